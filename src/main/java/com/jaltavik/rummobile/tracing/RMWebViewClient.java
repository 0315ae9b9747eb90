/*
 * Tracks the loading of a WebView page for the join point it was created with, and uses that join
 * point's hashCode as the key for the load. When a load fails, onReceivedError adds that key to
 * the shared RMTraceAPI.listErrorHashCodeWebView list and closes the measurement with the error
 * details. When a page finishes, onPageFinished looks for the key in that list: if it finds it, it
 * removes it and skips capture; if not, it injects JavaScript through loadUrl. Both callbacks
 * raise the shared ajc$cflowCounter$0 on entry and lower it in finally blocks.
 */
package com.jaltavik.rummobile.tracing;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaltavik.rummobile.models.RMFinishMeasurement;
import com.jaltavik.rummobile.provider.RumMobileAgent;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RMWebViewClient extends WebViewClient {
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    /**
     * The traced API object this client was created for.
     */
    final RMTraceAPI outer;
    /**
     * Supplies the key (hashCode) and the first argument for every measurement this client
     * reports.
     */
    private final JoinPoint thisJoinPoint;

    static {
        // Runs when the class loads, so ajc$tjp_0 is already set before onPageFinished passes it
        // to Factory.makeJP.
        ajc$preClinit();
    }

    RMWebViewClient(RMTraceAPI api, JoinPoint point) {
        this.outer = api;
        this.thisJoinPoint = point;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The whole callback runs inside the tracing aspect's control flow.
        RMTraceAPI.ajc$cflowCounter$0.inc();
        try {
            super.onPageFinished(view, url);
            Map hashMap = new HashMap();
            boolean hasFound = false;

            // getArgs()[0] needs a join point with at least one argument, or this line throws
            // ArrayIndexOutOfBoundsException.
            hashMap.put("args", this.thisJoinPoint.getArgs()[0]);
            hashMap.put("hashcode", Integer.valueOf(this.thisJoinPoint.hashCode()));
            // A load that already reported an error is not captured; its entry is consumed here.
            if (RMTraceAPI.listErrorHashCodeWebView.size() > 0) {
                for (int i = 0; i < RMTraceAPI.listErrorHashCodeWebView.size(); i++) {
                    if (RMTraceAPI.listErrorHashCodeWebView.get(i).intValue() == this.thisJoinPoint.hashCode()) {
                        // Removing an entry shifts the indices after it, so the loop must break
                        // here. It removes only one entry per finish, so a key added by two errors
                        // still suppresses a later finish.
                        RMTraceAPI.listErrorHashCodeWebView.remove(i);
                        hasFound = true;
                        break;
                    }
                }
            }
            if (!hasFound) {
                // Hands the page HTML and the measurement keys to the HTMLOUT JavaScript interface.
                String script = "javascript:window.HTMLOUT.showHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>','" + hashMap.toString().replace("\\", "\\\\").replace("'", "\\'") + "');";
                JoinPoint loadUrlJoinPoint = null;
                RMTraceAPI.ajc$cflowCounter$0.inc();
                try {
                    if (!RMTraceAPI.ajc$cflowCounter$0.isValid()) {
                        if (RMTraceAPI.ajc$if$9ab35ec3() && RMTraceAPI.ajc$if$1$e09b6929()) {
                            RMTraceAPI aspect = RMTraceAPI.aspectOf();
                            if (loadUrlJoinPoint == null) {
                                loadUrlJoinPoint = Factory.makeJP(ajc$tjp_0, this, view, script);
                            }
                            aspect.beforeWebViewLoadUrl(loadUrlJoinPoint);
                        }
                    }
                    // The script is loaded whether or not beforeWebViewLoadUrl ran.
                    view.loadUrl(script);
                } finally {
                    // Lowering the counter in finally keeps each inc matched, even when loadUrl
                    // throws.
                    RMTraceAPI.ajc$cflowCounter$0.dec();
                }
            }
        } finally {
            RMTraceAPI.ajc$cflowCounter$0.dec();
        }
    }


    @Override
    public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
        RMTraceAPI.ajc$cflowCounter$0.inc();
        try {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Adding the key first makes a later onPageFinished for the same join point skip HTML
            // capture.
            RMTraceAPI.listErrorHashCodeWebView.add(Integer.valueOf(this.thisJoinPoint.hashCode()));
            final RMFinishMeasurement attributs = new RMFinishMeasurement();
            attributs.setCpuInfosAfter(RumMobileAgent.cpuInfosRunnable);
            attributs.setHashCode(Integer.toString(this.thisJoinPoint.hashCode()));
            attributs.setArguments(this.thisJoinPoint.getArgs()[0]);
            attributs.setErreur(description);
            attributs.setCodeErreur(Integer.toString(errorCode));
            // Marks the measurement as failed; description and errorCode come straight from the
            // WebView callback.
            attributs.setHttpException(true);
            RMTraceAPI.httpRequestTrace.finishWebViewMeasurement(attributs);
        } finally {
            RMTraceAPI.ajc$cflowCounter$0.dec();
        }
    }


    private static void ajc$preClinit() {
        Factory factory = new Factory("RMTraceAPI.aj", RMWebViewClient.class);
        // Only ajc$tjp_0 is read by the shown code, as the static part of the join point built for
        // the loadUrl call.
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "loadUrl", "android.webkit.WebView", "java.lang.String", "url", "", "void"), 1234);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPageFinished", "com.jaltavik.rummobile.tracing.RMWebViewClient", "android.webkit.WebView:java.lang.String", "view:url", "", "void"), 1211);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onReceivedError", "com.jaltavik.rummobile.tracing.RMWebViewClient", "android.webkit.WebView:int:java.lang.String:java.lang.String", "view:errorCode:description:failingUrl", "", "void"), 1239);
    }
}
