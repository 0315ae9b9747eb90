package com.jaltavik.rummobile.tracing;

import com.jaltavik.rummobile.config.RMConfig;
import org.apache.http.client.ResponseHandler;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.CFlowCounter;
import org.aspectj.runtime.reflect.Factory;

@Aspect
public class RMTraceAPI {
	
	/**
	 * Shared by every traced call, because the aspect is a single instance; a value written
	 * through the setter below replaces the handler for all later advice.
	 */
	ResponseHandler<String> responseHandler;
	
	/**
	 * Holds the cause when the singleton could not be created; it stays null when setup succeeded.
	 */
	private static Throwable ajc$initFailureCause;
	public static RMTraceAPI ajc$perSingletonInstance;
	public static CFlowCounter ajc$cflowCounter$0;
	public static CFlowCounter ajc$cflowCounter$1;
	private static JoinPoint.StaticPart ajc$tjp_0;
	private static JoinPoint.StaticPart ajc$tjp_1;
	
	// Guards for the if() pointcuts: each one checks a single trace permission.
	
	public static final boolean ajc$if$189c9f6a() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_XML_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$1d4359a2() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	/**
	 * WebView HTTP tracing has its own permission, separate from TRACE_HTTP_REQUESTS, so the two
	 * can be enabled on their own.
	 */
	public static final boolean ajc$if$d421aeed() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_WEBVIEW_HTTP_REQUESTS);
	}
	
	public static final boolean ajc$if$1$a1898353() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_HTTP_REQUESTS);
	}
	
	public static final boolean ajc$if$2d487763() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_WEBVIEW_HTTP_REQUESTS);
	}
	
	public static final boolean ajc$if$1$8fa321c9() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_HTTP_REQUESTS);
	}
	
	public static final boolean ajc$if$7df34770() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_WEBVIEW_HTTP_REQUESTS);
	}
	
	public static final boolean ajc$if$1$df514ed6() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_HTTP_REQUESTS);
	}
	
	public static final boolean ajc$if$9ab35ec3() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_WEBVIEW_HTTP_REQUESTS);
	}
	
	public static final boolean ajc$if$1$e09b6929() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_HTTP_REQUESTS);
	}
	
	public static final boolean ajc$if$e54553d8() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_JSON_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$d0785345() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$369fab73() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$28ce9af7() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$ca77c485() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$230ca5a5() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$f505b1d1() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$cdbc52d9() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$d2e9299e() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$f7f5706c() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$8986323c() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$63949e0e() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$e0302f49() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$c2e04e61() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$55ee2238() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$6a8b8292() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$111fc539() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$6c234a71() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$3baf1047() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$aa76b7a3() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$ae2aa37e() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$e0a95a8c() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$7484ec1b() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$43e67d4f() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$65927db5() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$b4b3d675() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$7cd0256d() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$b4e01fbd() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$a1226715() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$47b5e115() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$5487b80d() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$64fb191d() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$d6cd8289() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$5c9c5321() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$89cd6cb6() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$5b5cd254() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$fbdd05cc() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$fde6887e() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$93dfbcdf() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$54ad000b() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$b646f746() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$e25225c4() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$e7f2273d() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$d1add3ed() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$490142d7() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$62b66313() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$5c21d62a() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_FILE_IO_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$30a578f4() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$5ef06607() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_FILE_IO_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$88dc35d1() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$d0bb1783() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_FILE_IO_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$3fbe234d() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$9425c109() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_FILE_IO_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$b455b2d3() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$6bae52be() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_FILE_IO_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$31f1c988() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$797dc0d3() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_FILE_IO_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$eb271c9d() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$6f38e451() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_FILE_IO_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$d8449e1b() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$4db67b0b() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_MEDIA_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$fd2d39f0() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$6c23eea7() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_MEDIA_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$930928c() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static RMTraceAPI aspectOf()
	{
		if (RMTraceAPI.ajc$perSingletonInstance == null)
		{
			// aspectOf never builds the instance itself: if ajc$postClinit did not run, or static
			// setup threw, every call fails here, and the exception carries ajc$initFailureCause
			// so the first failure stays visible to the caller.
			throw new org.aspectj.lang.NoAspectBoundException("com_jaltavik_rummobile_tracing_RMTraceAPI", RMTraceAPI.ajc$initFailureCause);
		}
		return RMTraceAPI.ajc$perSingletonInstance;
	}
	
	/**
	 * Unlike aspectOf, this never throws, so it can be used to check whether static setup
	 * succeeded before asking for the instance.
	 */
	public static boolean hasAspect()
	{
		return RMTraceAPI.ajc$perSingletonInstance != null;
	}
	
	private static void ajc$postClinit()
	{
		// The single instance is created only after ajc$preClinit has filled the join point parts
		// and cflow counters, so advice run through aspectOf never sees those statics unset.
		RMTraceAPI.ajc$perSingletonInstance = new RMTraceAPI();
	}
	
	// Accessors for the responseHandler field, used from inlined advice.
	public static ResponseHandler ajc$inlineAccessFieldGet$com_jaltavik_rummobile_tracing_RMTraceAPI$com_jaltavik_rummobile_tracing_RMTraceAPI$responseHandler(RMTraceAPI api) {
		return api.responseHandler;
	}
	
	public static void ajc$inlineAccessFieldSet$com_jaltavik_rummobile_tracing_RMTraceAPI$com_jaltavik_rummobile_tracing_RMTraceAPI$responseHandler(RMTraceAPI api,
			ResponseHandler responseHandler) {
		api.responseHandler = responseHandler;
	}
	
	// Builds the static join point parts and the cflow counters.
	private static void ajc$preClinit() {
		Factory factory = new Factory("RMTraceAPI.aj", RMTraceAPI.class);
		// The last argument of makeSJP is the source position recorded for the join point; it is
		// reported through JoinPoint.StaticPart and has no effect on matching.
		ajc$tjp_0 = factory.makeSJP("method-call",
				factory.makeMethodSig("1", "loadUrl", "android.webkit.WebView", "java.lang.String", "url", "", "void"),
				1086);
		ajc$tjp_1 = factory.makeSJP("method-call",
				factory.makeMethodSig("1", "setWebViewClient", "android.webkit.WebView", "android.webkit.WebViewClient",
				"client", "", "void"), 1208);
		// Each CFlowCounter tracks how deeply the current thread is nested inside a matched
		// control flow. They are created here, before the singleton exists, so any advice that
		// tests a counter finds it non-null.
		ajc$cflowCounter$1 = new CFlowCounter();
		ajc$cflowCounter$0 = new CFlowCounter();
	}
	
	/**
	 * This lets a checked Throwable leave a method that declares no checked exceptions: the
	 * unchecked cast to T is erased, so the original exception is rethrown unchanged and never
	 * wrapped. The RuntimeException return type exists only so callers can write "throw
	 * rethrow$(e)" and satisfy the compiler.
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
