import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.macro.RMCustomTrace;
import com.jaltavik.rummobile.provider.RumMobileAgent;
import com.jaltavik.rummobile.tracing.RMTraceAPI;
import com.jaltavik.rummobile.tracing.RMWeaver;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.aspectj.lang.JoinPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.RMStubServer;

/**
 * The library as an app uses it, run under Robolectric: mvn test -Dtest=RumMobileExample
 */
@RunWith(RobolectricTestRunner.class)
public class RumMobileExample {

	/**
	 * Needs a webservice on loopback that answers the agent's posts; RMStubServer with port 0
	 * takes any free port, and getUrl gives where it listens.
	 */
	@Test
	public void run() throws Exception {
		// the stand-in webservice on a free loopback port
		RMStubServer server = new RMStubServer(0, "my-token", Paths.get("stubs/config.properties"));

		// the app starts the agent with its context, its token and the webservice's URL
		Context context = RuntimeEnvironment.getApplication();
		// start returns before the session is posted and the configuration fetched, as both run on
		// a thread of their own.
		RumMobileAgent.start(context, "my-token", server.getUrl());
		// SCHEDULER stays null until startTimer first runs; this waits for it with no time limit.
		while (RMConfig.SCHEDULER == null) {
			Thread.sleep(100);
		}

		// a method of the app, traced
		String id = RMCustomTrace.RM_TRACE_METHOD_START();
		Thread.sleep(50);
		RMCustomTrace.RM_TRACE_METHOD_STOP(id);

		// an image decode and an HTTP request of the app, with the advice around them as the
		// weaver would place it
		RMTraceAPI aspect = RMTraceAPI.aspectOf();
		String path = context.getFilesDir() + "/logo.png";
		FileOutputStream out = new FileOutputStream(path);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		JoinPoint decode = RMWeaver.call(null, BitmapFactory.class, "decodeFile", "java.lang.String", path);
		// The advice goes in the woven order: before with the join point, the call itself, then
		// after-returning with the call's result and the same join point.
		aspect.beforeDecodeFiles(decode);
		Bitmap logo = BitmapFactory.decodeFile(path);
		aspect.afterReturningDecodeFiles(logo, decode);

		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(server.getUrl() + "catalog");
		JoinPoint execute = RMWeaver.call(client, HttpClient.class, "execute", "org.apache.http.client.methods.HttpUriRequest", get);
		aspect.beforeHttpResponse(execute);
		HttpResponse response = client.execute(get);
		aspect.afterReturningHttpResponse(response, execute);
		EntityUtils.consume(response.getEntity());
		Thread.sleep(200);

		// an error of the agent goes to the agent log
		RMLogging.RMError("something went wrong");

		// the send task, run now rather than in SEND_FREQUENCY seconds, off the UI thread
		Thread send = new Thread(RumMobileAgent::executeBackgroundTask);
		send.start();
		send.join();
		// Stops the periodic task before the received posts are read, so no later send adds to
		// them.
		RumMobileAgent.shutdown();

		for (String action : new String[] { "authentify", "config", "interactions", "http_requests", "agent_logs" }) {
			for (RMStubServer.Post post : server.received(action)) {
				// A post with no json prints as the action name alone.
				System.out.println(action + ": " + (post.json != null ? post.json : ""));
			}
		}
		server.stop();
	}
}
