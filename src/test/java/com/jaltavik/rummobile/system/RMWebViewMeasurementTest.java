/*
 * Checks how WebView page loads are measured: a loadUrl made with the tracing advice in front,
 * then either the client's onPageFinished followed by the page script's HTMLOUT callback, or a
 * received error, and finally the http_requests record that reaches the test server. The page's
 * own part is played by calling showHTML on the registered JavaScript interface with the params
 * the injected script carries.
 */
package com.jaltavik.rummobile.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.jaltavik.rummobile.RMAgentTestBase;
import com.jaltavik.rummobile.tracing.RMTraceAPI;
import com.jaltavik.rummobile.tracing.RMWeaver;
import com.jaltavik.rummobile.tracing.measurement.RMHttpRequestTrace;

import org.aspectj.lang.JoinPoint;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RMWebViewMeasurementTest extends RMAgentTestBase {

	private static final String PAGE = "http://shop.example/catalog?page=2&sort=price,name";

	/**
	 * The app's loadUrl call, with the advice before it as the weaver places it.
	 */
	private WebView tracedLoad() throws Exception {
		startAgent();
		WebView webView = new WebView(RuntimeEnvironment.getApplication());
		JoinPoint jp = RMWeaver.call(webView, WebView.class, "loadUrl", "java.lang.String", PAGE);
		// Runs the advice only when both generated guards allow it, as woven code does, then makes
		// the real call.
		if (RMTraceAPI.ajc$if$9ab35ec3() && RMTraceAPI.ajc$if$1$e09b6929()) {
			RMTraceAPI.aspectOf().beforeWebViewLoadUrl(jp);
		}
		webView.loadUrl(PAGE);
		return webView;
	}

	/**
	 * The page's part: the script that the client injected hands the page to HTMLOUT.
	 */
	private static void runInjectedScript(WebView webView, String html) {
		// After onPageFinished the last loaded url is the injected script; its final quoted
		// argument, between the last ",'" and "');", is the params string passed back to showHTML.
		String script = shadowOf(webView).getLastLoadedUrl();
		String params = script.substring(script.lastIndexOf(",'") + 2, script.lastIndexOf("');"));
		((RMWebViewMeasurement) shadowOf(webView).getJavascriptInterface("HTMLOUT")).showHTML(html, params);
	}

	@Test
	public void aWebViewLoadThatFinishesReachesTheHttpRequestsBatch() throws Exception {
		WebView webView = tracedLoad();
		webView.getWebViewClient().onPageFinished(webView, PAGE);
		runInjectedScript(webView, "<head><title>Catalog</title></head>");
		sendNow();

		JSONObject load = record("http_requests", "url", PAGE);
		assertEquals("shop.example", load.getString("hostname"));
		assertEquals("Async", load.getString("type"));
		assertEquals("200", load.getString("response"));
		// 35 is the character count of the html given to showHTML, and 23 that of
		// "?page=2&sort=price,name".
		assertEquals("35", load.getString("total_received"));
		assertEquals("23", load.getString("total_sent"));
	}

	@Test
	public void aWebViewLoadThatFailsReachesTheBatchWithItsError() throws Exception {
		WebView webView = tracedLoad();
		// Error -2 arrives before onPageFinished; the recorded error is the URL-encoded
		// description, then " , Code Error :" and the code.
		webView.getWebViewClient().onReceivedError(webView, -2, "host lookup failed", PAGE);
		webView.getWebViewClient().onPageFinished(webView, PAGE);
		sendNow();

		JSONObject load = record("http_requests", "url", PAGE);
		assertEquals("404", load.getString("response"));
		assertEquals("host+lookup+failed+%2C+Code+Error+%3A-2", load.getString("error"));
		// After an error no script was loaded, so the last loaded url is still the page.
		assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void aParameterWithoutEqualsLeavesTheLoadUnfinished() throws Exception {
		// The params end in "hashcode", which has no "=", and with such params nothing is recorded
		// or left queued for sending.
		WebView webView = tracedLoad();
		((RMWebViewMeasurement) shadowOf(webView).getJavascriptInterface("HTMLOUT")).showHTML("<head></head>", "{args=" + PAGE + ", hashcode}");
		sendNow();

		assertTrue(server.received("http_requests").isEmpty());
		assertTrue(RMHttpRequestTrace.getMapHttpRequestSend().isEmpty());
	}
}
