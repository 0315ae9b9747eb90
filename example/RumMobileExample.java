import android.content.Context;

import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.macro.RMCustomTrace;
import com.jaltavik.rummobile.provider.RumMobileAgent;

import java.nio.file.Paths;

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

	@Test
	public void run() throws Exception {
		// the stand-in webservice on a free loopback port
		RMStubServer server = new RMStubServer(0, "my-token", Paths.get("stubs/config.properties"));

		// the app starts the agent with its context, its token and the webservice's URL
		Context context = RuntimeEnvironment.getApplication();
		RumMobileAgent.start(context, "my-token", server.getUrl());
		while (RMConfig.SCHEDULER == null) {
			Thread.sleep(100);
		}

		// a method of the app, traced
		String id = RMCustomTrace.RM_TRACE_METHOD_START();
		Thread.sleep(50);
		RMCustomTrace.RM_TRACE_METHOD_STOP(id);

		// an error of the agent goes to the agent log
		RMLogging.RMError("something went wrong");

		// the send task, run now rather than in SEND_FREQUENCY seconds
		RumMobileAgent.executeBackgroundTask();
		RumMobileAgent.shutdown();

		for (String action : new String[] { "authentify", "config", "interactions", "agent_logs" }) {
			for (RMStubServer.Post post : server.received(action)) {
				System.out.println(action + ": " + (post.json != null ? post.json : ""));
			}
		}
		server.stop();
	}
}
