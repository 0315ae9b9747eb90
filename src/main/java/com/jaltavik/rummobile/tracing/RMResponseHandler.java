/*
 * Turns an HTTP response into its body text, throwing for any status outside 200–299. When the
 * tracing aspect's condition holds, it also stores the raw response in the shared
 * RMTraceAPI.hashMapHttpResponse map, keyed by the body's hash code as a string. handleResponse
 * raises the aspect's control-flow counter, picks the plain or recording path, and lowers the
 * counter in a finally block so it stays balanced even when the body throws.
 */
package com.jaltavik.rummobile.tracing;

import com.jaltavik.rummobile.logging.RMLogging;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.util.EntityUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class RMResponseHandler extends BasicResponseHandler {
	final RMTraceAPI outer;
	private static JoinPoint.StaticPart ajc$tjp_0;

	static {
		// Builds the join point's static part before any handleResponse call passes it to
		// Factory.makeJP.
		ajc$preClinit();
		RMTraceAPI.ajc$cflowCounter$0.inc();
		RMTraceAPI.ajc$cflowCounter$0.dec();
	}

	public RMResponseHandler(RMTraceAPI api) {
		super();
		outer = api;
	}

	public String handleResponse(final HttpResponse response) throws HttpResponseException, IOException {
		JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, response);
		// the counter marks this call as running inside the tracing aspect's control flow
		RMTraceAPI.ajc$cflowCounter$0.inc();
		try {
			// the response is only recorded when the aspect's pointcut test holds
			if (RMTraceAPI.ajc$if$a2049768()) {
				return (String) handleResponse_aroundBody1$advice(this, response, joinPoint, RMTraceAPI.aspectOf(), null, joinPoint);
			}
			return handleResponse_aroundBody0(this, response, joinPoint);
		} finally {
			RMTraceAPI.ajc$cflowCounter$0.dec();
		}
	}

	private static final String handleResponse_aroundBody0(RMResponseHandler ajc$this, HttpResponse response, JoinPoint joinPoint) throws IOException {
		int status = response.getStatusLine().getStatusCode();
		// For example, 204 passes, while 199 or 301 throws ClientProtocolException.
		if (status < 200 || status >= 300) {
			throw new ClientProtocolException("Unexpected response status: " + status);
		}
		HttpEntity entity = response.getEntity();
		// A response without an entity yields null rather than an empty string.
		return entity != null ? EntityUtils.toString(entity) : null;
	}

	private static final Object handleResponse_aroundBody1$advice(RMResponseHandler ajc$this, HttpResponse response, JoinPoint joinPoint, RMTraceAPI aspectInstance, AroundClosure aroundClosure, JoinPoint argsJoinPoint) throws IOException {
		// The body is read first, so a bad status propagates before anything is recorded.
		Object proceed = handleResponse_aroundBody0(ajc$this, response, joinPoint);
		try {
			// Element 0 is the response argument given to handleResponse.
			Object[] objArr = argsJoinPoint.getArgs();
			// keep the raw response, keyed by the hash of the returned body
			RMTraceAPI.hashMapHttpResponse.put(Integer.toString(proceed.hashCode()), (HttpResponse) objArr[0]);
		} catch (Exception e) {
			// A null body makes hashCode throw; the exception is logged here and null is still
			// returned.
			RMLogging.RMException(e);
		}
		return proceed;
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("RMTraceAPI.aj", RMResponseHandler.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "handleResponse", "com.jaltavik.rummobile.tracing.RMResponseHandler", "org.apache.http.HttpResponse", "response", "org.apache.http.client.HttpResponseException:java.io.IOException", "java.lang.String"), 784);
	}
}
