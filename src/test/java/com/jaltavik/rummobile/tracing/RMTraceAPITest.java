/*
 * Exercises the tracing advice by hand: each test builds with RMWeaver the JoinPoint a woven call
 * would carry, runs the before advice, the real call and the after advice in that order, then
 * flushes and reads the interactions or http_requests records from the test server. It covers
 * image decoding, SQLite calls, file I/O, VideoView, screen loads of an activity with fragments,
 * screen display, HttpClient and HttpURLConnection requests, and how settings and the trace flag
 * turn tracing off or cap it.
 */
package com.jaltavik.rummobile.tracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.widget.VideoView;

import com.jaltavik.rummobile.RMAgentTestBase;
import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.constant.RMConstant;
import com.jaltavik.rummobile.models.RMInteractions;
import com.jaltavik.rummobile.tracing.measurement.RMHttpRequestTrace;
import com.jaltavik.rummobile.tracing.measurement.RMInteractionsTrace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.aspectj.lang.JoinPoint;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RMTraceAPITest extends RMAgentTestBase {

	/**
	 * The single aspect instance on which the advice methods are called.
	 */
	private final RMTraceAPI aspect = RMTraceAPI.aspectOf();

	/**
	 * An app's screen as woven code runs it: the advice around its own onCreate and onResume,
	 * and around its fragments' lifecycle calls.
	 */
	public static class ShopActivity extends Activity {
		@Override
		protected void onCreate(Bundle state) {
			woven(this, "onCreate", () -> {
				super.onCreate(state);
				// Adds as many fragments as the "fragments" extra asks for, each under its own
				// tag, inside the woven onCreate.
				for (int i = 0; i < getIntent().getIntExtra("fragments", 0); i++) {
					getFragmentManager().beginTransaction().add(new ShopFragment(), "shop" + i).commit();
				}
			});
		}

		/**
		 * Left unwoven, so the activity's onStart adds no interaction.
		 */
		@Override
		protected void onStart() {
			super.onStart();
		}

		@Override
		protected void onResume() {
			woven(this, "onResume", super::onResume);
		}
	}

	/**
	 * Its woven onResume sleeps 50 ms, so a screen with two fragments takes at least 100 ms before
	 * its load closes.
	 */
	public static class ShopFragment extends Fragment {
		@Override
		public void onStart() {
			woven(this, "onStart", super::onStart);
		}

		@Override
		public void onResume() {
			woven(this, "onResume", () -> {
				super.onResume();
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			});
		}
	}

	/**
	 * Runs body between before and after advice, choosing the activity advice for an Activity and
	 * the fragment advice for anything else; the after advice sits in finally so it runs even if
	 * body throws.
	 */
	private static void woven(Object target, String method, Runnable body) {
		RMTraceAPI aspect = RMTraceAPI.aspectOf();
		JoinPoint jp = RMWeaver.execution(target, method);
		if (target instanceof Activity) {
			aspect.beforeCallMethodOnCreate(jp);
		} else {
			aspect.beforeCallMethodOnCreateFragment(jp);
		}
		try {
			body.run();
		} finally {
			if (target instanceof Activity) {
				aspect.afterCallMethodOnCreate(jp);
			} else {
				aspect.afterCallMethodOnCreateFragment(jp);
			}
		}
	}

	/**
	 * setup drives the activity through create, start and resume, with the fragment count in its
	 * intent.
	 */
	private static void showScreen(int fragments) {
		Robolectric.buildActivity(ShopActivity.class, new Intent().putExtra("fragments", fragments)).setup();
	}

	/**
	 * A 4x4 PNG in a temp file, so decodeFile and decodeStream return a real bitmap.
	 */
	private File image() throws Exception {
		File file = File.createTempFile("image", ".png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/**
	 * A decodeFile call as woven code makes it: the guards of its pointcut, then the advice
	 * around the real call.
	 */
	private Bitmap tracedDecode(String path) {
		JoinPoint jp = RMWeaver.call(null, BitmapFactory.class, "decodeFile", "java.lang.String", path);
		// Both guards are read once, so the after advice runs only when the before advice did.
		boolean traced = RMTraceAPI.interactionsEnabled1() && RMTraceAPI.imagesInteractionsEnabled1();
		if (traced) {
			aspect.beforeDecodeFiles(jp);
		}
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (traced) {
			aspect.afterReturningDecodeFiles(bitmap, jp);
		}
		return bitmap;
	}

	@Test
	public void anImageDecodeReachesTheInteractionsBatch() throws Exception {
		startAgent();
		assertNotNull(tracedDecode(image().getPath()));
		// The stream variant is driven by hand, with no guards.
		InputStream stream = new java.io.FileInputStream(image());
		JoinPoint jp = RMWeaver.call(null, BitmapFactory.class, "decodeStream", "java.io.InputStream", stream);
		aspect.beforeDecodeStreams(jp);
		Bitmap bitmap = BitmapFactory.decodeStream(stream);
		aspect.afterReturningDecodeStreams(bitmap, jp);
		stream.close();
		// Two interactions are expected, one per decode.
		sendInteractions(2);

		assertEquals("Images", record("interactions", "method", "decodeStream").getString("category"));

		JSONObject decode = record("interactions", "method", "decodeFile");
		assertEquals("Images", decode.getString("category"));
		assertEquals("BitmapFactory", decode.getString("class"));
		// The arguments carry the temp file's path, whose name begins with "image".
		assertTrue(decode.getString("arguments").contains("image"));
		assertTrue(Double.parseDouble(decode.getString("execution_time")) >= 0);
	}

	@Test
	public void databaseCallsReachTheInteractionsBatch() throws Exception {
		startAgent();
		// An in-memory database; name is the primary key, so a second insert of "apple" conflicts.
		SQLiteDatabase db = SQLiteDatabase.create(null);
		db.execSQL("create table shop (name text primary key)");
		android.content.ContentValues values = new android.content.ContentValues();
		values.put("name", "apple");

		JoinPoint insert = RMWeaver.call(db, SQLiteDatabase.class, "insert", "java.lang.String:java.lang.String:android.content.ContentValues", "shop", null, values);
		aspect.beforeInsertDatabase(insert);
		db.insert("shop", null, values);
		aspect.afterInsertDatabase(insert);

		// With "apple" already present, IGNORE leaves the row and returns -1, while REPLACE
		// replaces it and returns a row id.
		for (int conflict : new int[] { SQLiteDatabase.CONFLICT_REPLACE, SQLiteDatabase.CONFLICT_IGNORE }) {
			JoinPoint upsert = RMWeaver.call(db, SQLiteDatabase.class, "insertWithOnConflict", "java.lang.String:java.lang.String:android.content.ContentValues:int", "shop", null, values, conflict);
			aspect.beforeInsertWithOnConflictDatabase(upsert);
			long row = db.insertWithOnConflict("shop", null, values, conflict);
			aspect.afterInsertWithOnConflictDatabase(upsert);
			assertEquals(conflict == SQLiteDatabase.CONFLICT_IGNORE, row == -1);
		}

		String[] args = { "apple" };
		JoinPoint query = RMWeaver.call(db, SQLiteDatabase.class, "rawQueryWithFactory", "android.database.sqlite.SQLiteDatabase$CursorFactory:java.lang.String:[Ljava.lang.String;:java.lang.String", null, "select * from shop where name = ?", args, "shop");
		aspect.beforeRawQueryWithFactoryDatabase(query);
		assertEquals(1, db.rawQueryWithFactory(null, "select * from shop where name = ?", args, "shop").getCount());
		aspect.afterRawQueryWithFactoryDatabase(query);

		CancellationSignal signal = new CancellationSignal();
		JoinPoint queryWithFactory = RMWeaver.call(db, SQLiteDatabase.class, "queryWithFactory", "android.database.sqlite.SQLiteDatabase$CursorFactory:boolean:java.lang.String:[Ljava.lang.String;:java.lang.String:[Ljava.lang.String;:java.lang.String:java.lang.String:java.lang.String:java.lang.String:android.os.CancellationSignal", null, false, "shop", null, null, null, null, null, null, null, signal);
		aspect.beforeQueryWithFactoryDatabase2(queryWithFactory);
		assertEquals(1, db.queryWithFactory(null, false, "shop", null, null, null, null, null, null, null, signal).getCount());
		aspect.afterQueryWithFactoryDatabase2(queryWithFactory);

		JoinPoint delete = RMWeaver.call(db, SQLiteDatabase.class, "delete", "java.lang.String:java.lang.String:[Ljava.lang.String;", "shop", null, null);
		aspect.beforeDeleteDatabase(delete);
		assertEquals(1, db.delete("shop", null, null));
		aspect.afterDeleteDatabase(delete);
		// Six interactions: the insert, the two upserts, the raw query, the query and the delete.
		sendInteractions(6);

		for (String method : new String[] { "insert", "rawQueryWithFactory", "queryWithFactory", "delete" }) {
			assertEquals("Database", record("interactions", "method", method).getString("category"));
		}
		List<String> upserts = new ArrayList<String>();
		for (JSONObject record : records("interactions")) {
			if (record.getString("method").equals("insertWithOnConflict")) {
				assertEquals("Database", record.getString("category"));
				assertEquals("SQLiteDatabase", record.getString("class"));
				upserts.add(record.getString("arguments"));
			}
		}
		// Sorted because the order of records is not fixed; the last argument is the conflict
		// constant, 4 for IGNORE and 5 for REPLACE.
		Collections.sort(upserts);
		assertEquals("[( shop )( null )( name=apple )( 4 ), ( shop )( null )( name=apple )( 5 )]", upserts.toString());
		// args is concatenated as an array, so its identity-based toString appears; using the same
		// array object makes the expected text match.
		assertEquals("( null )( select * from shop where name = ? )( " + args + " )( shop )",
				record("interactions", "method", "rawQueryWithFactory").getString("arguments"));
		assertEquals("SQLiteDatabase", record("interactions", "method", "queryWithFactory").getString("class"));
	}

	@Test
	public void fileCreateWriteAndDeleteReachTheInteractionsBatch() throws Exception {
		startAgent();
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "basket.txt");

		// Empty paramTypes, since createNewFile takes no arguments.
		JoinPoint create = RMWeaver.call(file, File.class, "createNewFile", "");
		aspect.beforeFileIoCreateFile(create);
		assertTrue(file.createNewFile());
		aspect.afterFileIoCreateFile(create);

		FileWriter writer = new FileWriter(file);
		JoinPoint write = RMWeaver.call(writer, FileWriter.class, "write", "java.lang.String", "apple");
		aspect.beforeFileIoWrite(write);
		writer.write("apple");
		aspect.afterFileIoWrite(write);
		writer.close();

		JoinPoint delete = RMWeaver.call(file, File.class, "delete", "");
		aspect.beforeFileIoDelete(delete);
		assertTrue(file.delete());
		aspect.afterFileIoDelete(delete);
		sendInteractions(3);

		assertEquals("File I/O", record("interactions", "method", "createNewFile").getString("category"));
		assertEquals("( apple )", record("interactions", "method", "write").getString("arguments"));
		// Every before advice has been matched by its after advice, and the listener map is empty
		// again.
		assertTrue(RMInteractionsTrace.mapListener.isEmpty());
		assertEquals("File", record("interactions", "method", "delete").getString("class"));
	}

	@Test
	public void aVideoViewCallReachesTheInteractionsBatch() throws Exception {
		startAgent();
		VideoView video = new VideoView(RuntimeEnvironment.getApplication());

		JoinPoint jp = RMWeaver.call(video, VideoView.class, "setVideoPath", "java.lang.String", "/sdcard/clip.mp4");
		aspect.beforeVideoView(jp);
		video.setVideoPath("/sdcard/clip.mp4");
		aspect.afterVideoView(jp);
		sendInteractions(1);

		JSONObject media = record("interactions", "method", "setVideoPath");
		assertEquals("Media", media.getString("category"));
		assertEquals("VideoView", media.getString("class"));
	}

	@Test
	public void eachScreenLoadClosesAtItsLastFragmentsOnResume() throws Exception {
		startAgent();
		// Two screens with two fragments each, and one without any.
		showScreen(2);
		showScreen(2);
		showScreen(0);
		// each screen's onCreate and load, and the onStart of each fragment
		sendInteractions(10);

		List<Double> loads = new ArrayList<Double>();
		for (JSONObject record : records("interactions")) {
			assertEquals("View Loading", record.getString("category"));
			// Each screen's load is recorded as the activity's onResume; the fragments' own
			// onResume calls never appear as records.
			if (record.getString("method").equals("onResume")) {
				assertTrue(record.getString("class").endsWith("ShopActivity"));
				loads.add(Double.parseDouble(record.getString("execution_time")));
			}
		}
		assertEquals(10, records("interactions").size());
		Collections.sort(loads);
		assertEquals(3, loads.size());
		// without fragments the load closes at the activity's own onResume; with them, at the end
		// of its last fragment's
		assertTrue(loads.get(0) < 0.1);
		// Two fragments sleeping 50 ms each put both loads with fragments at 0.1 or more, and
		// under 1.
		assertTrue(loads.get(1) >= 0.1 && loads.get(2) < 1);
		assertNotNull(record("interactions", "method", "onCreate"));
		// a closed screen load no longer waits among the running interactions
		for (RMInteractions running : RMInteractionsTrace.mapInteractions.values()) {
			assertFalse(running.isFinish());
		}
	}

	@Test
	public void aScreenDisplayIsRecordedUnderItsClass() throws Exception {
		startAgent();
		// The finish names the screen as "[com.shop.Catalog Display]", from which the record takes
		// class com.shop.Catalog and method Display; the finish time is a nanoTime reading as
		// text.
		RMInteractionsTrace.StartViewDisplayMesurement("com.shop.Catalog", "1", "2026-01-01 10:00:00.000");
		RMInteractionsTrace.FinishViewDisplayMesurement("[com.shop.Catalog Display]", Long.toString(System.nanoTime()), "2026-01-01 10:00:01.000");
		sendInteractions(1);

		JSONObject display = record("interactions", "method", "Display");
		assertEquals("com.shop.Catalog", display.getString("class"));
		assertEquals("Screen Display", display.getString("category"));
	}

	@Test
	public void withViewLoadingOffNoScreenIsRecorded() throws Exception {
		// With the setting given as "0" before start, two screens' worth of woven calls leave no
		// running interaction and no record.
		setConfig(4, "0");
		startAgent();
		showScreen(2);
		sendNow();

		assertTrue(RMInteractionsTrace.mapInteractions.isEmpty());
		assertTrue(records("interactions").isEmpty());
	}

	/**
	 * Mirrors around advice: before, then the after-returning advice with the response, or the
	 * after-throwing advice with the exception, which is rethrown.
	 */
	private HttpResponse tracedExecute(HttpClient client, org.apache.http.client.methods.HttpUriRequest request) throws Exception {
		JoinPoint jp = RMWeaver.call(client, HttpClient.class, "execute", "org.apache.http.client.methods.HttpUriRequest", request);
		aspect.beforeHttpResponse(jp);
		try {
			HttpResponse response = client.execute(request);
			aspect.afterReturningHttpResponse(response, jp);
			return response;
		} catch (Exception e) {
			aspect.afterThrowingHttpResponse(e, jp);
			throw e;
		}
	}

	@Test
	public void httpClientRequestsReachTheHttpRequestsBatch() throws Exception {
		startAgent();
		HttpClient client = new DefaultHttpClient();
		// Each entity is consumed so the client's connection is released before the next request.
		EntityUtils.consume(tracedExecute(client, new HttpGet(server.getUrl() + "shop?item=1")).getEntity());
		HttpPost post = new HttpPost(server.getUrl() + "basket");
		post.setEntity(new StringEntity("item=apple"));
		EntityUtils.consume(tracedExecute(client, post).getEntity());
		sendNow();

		JSONObject get = record("http_requests", "http_method", "GET");
		assertEquals("200", get.getString("response"));
		assertEquals("127.0.0.1", get.getString("hostname"));
		assertEquals(server.getUrl() + "shop?item=1", get.getString("url"));
		assertEquals("execute", get.getString("method"));
		assertEquals("HttpClient", get.getString("class"));
		assertEquals("Sync", get.getString("type"));
		// 10 is the length of the body "item=apple".
		assertEquals("10", record("http_requests", "http_method", "POST").getString("total_sent"));
	}

	@Test
	public void aFailingHttpClientRequestIsNamedByRMNetworkFailure() throws Exception {
		startAgent();
		// A free port closed again, so the connect fails with ConnectException, which the test
		// expects and swallows; the failure is still recorded, under response 503.
		ServerSocket closed = new ServerSocket(0);
		int port = closed.getLocalPort();
		closed.close();
		try {
			tracedExecute(new DefaultHttpClient(), new HttpGet("http://127.0.0.1:" + port + "/"));
		} catch (java.net.ConnectException expected) {
		}
		sendNow();

		JSONObject failed = record("http_requests", "response", "503");
		assertEquals("CannotConnectToHost", failed.getString("error"));
	}

	@Test
	public void aUrlConnectionRequestReachesTheHttpRequestsBatch() throws Exception {
		startAgent();
		HttpURLConnection connection = (HttpURLConnection) new URL(server.getUrl() + "catalog").openConnection();
		JoinPoint jp = RMWeaver.call(connection, HttpURLConnection.class, "getInputStream", "");
		aspect.beforeUrlConnectionInputStream(jp);
		InputStream in = connection.getInputStream();
		// The after advice runs right after getInputStream, before the stream is closed.
		aspect.afterReturningUrlConnectionInputStream(jp);
		in.close();
		// The queued request keeps the server's port as text.
		assertEquals(Integer.toString(server.getPort()), RMHttpRequestTrace.getMapHttpRequestSend().values().iterator().next().getPort());
		sendNow();

		// The url is recorded as host and path, without scheme or port.
		JSONObject request = record("http_requests", "url", "127.0.0.1/catalog");
		assertEquals("200", request.getString("response"));
		assertEquals("GET", request.getString("http_method"));
		assertEquals("2", request.getString("total_received"));
	}

	@Test
	public void withTracingOffTheCallIsMadeAndNothingIsRecorded() throws Exception {
		startAgent();
		// Clearing the trace flag after start leaves the decode working; the sleep below gives any
		// stray recording time to show before the maps are checked.
		RMConstant.rumMobileDisableFeatures(RMConstant.RM_TRACE_ENABLED_FLAG);

		assertNotNull(tracedDecode(image().getPath()));
		Thread.sleep(200);

		assertTrue(RMInteractionsTrace.mapListener.isEmpty());
		assertTrue(RMInteractionsTrace.mapInteractionsSend.isEmpty());
		assertTrue(RMHttpRequestTrace.getMapHttpRequestSend().isEmpty());
	}

	@Test
	public void maxLimitInterceptionStopsTracingTheCategory() throws Exception {
		// With the setting given as "2", only two of three decodes are recorded, and afterwards
		// the image interactions permission reads false.
		setConfig(29, "2");
		startAgent();
		String path = image().getPath();

		for (int i = 0; i < 3; i++) {
			assertNotNull(tracedDecode(path));
		}
		sendInteractions(2);
		Thread.sleep(200);

		assertEquals(2, records("interactions").size());
		assertFalse(RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_IMAGES_INTERACTIONS));
	}
}
