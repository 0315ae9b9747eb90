package com.jaltavik.rummobile.system;

import android.webkit.JavascriptInterface;

import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.models.RMFinishMeasurement;
import com.jaltavik.rummobile.provider.RumMobileAgent;
import com.jaltavik.rummobile.tracing.RMTraceAPI;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Classe permettant de retourner les données javaScript caché d'une WebView
 */
public class RMWebViewMeasurement {

	/**
	 * Termine la mesure d'une WebView à partir des données du JavaScript
	 * @param html HTML décrit par le JavaScript
	 * @param params Arguments décrit par le JavaScript
	 */
	@JavascriptInterface
	public void showHTML(String html, String params) {
		RMLogging.RMVerbose(">> RMWebViewMeasurement showHTML");
		String destination = "";
		int idWebView = 0;
		//Objet utilisé pour les details de la mesure terminée d'une WebView
        RMFinishMeasurement detailsFinishMeasurement = null;
		try {
			detailsFinishMeasurement = new RMFinishMeasurement();
			detailsFinishMeasurement.setCpuInfosAfter(RumMobileAgent.cpuInfosRunnable);
			// Received size is counted in UTF-8 bytes, not characters.
			detailsFinishMeasurement.setSizeReceived(html.getBytes("UTF-8").length);
			
			HashMap<String,String> mapArgs = new HashMap<String, String>();
			// params is expected as {key=value, key=value}, so the first and last characters are
			// dropped. The pairs are split at ", " as the map's text joins them, so a URL keeps its
			// commas. Keys are trimmed but values are not.
			params = params.substring(1, params.length() - 1);
			String[] splitVirgule = params.split(", ");
			for(int i = 0; i < splitVirgule.length;i++){
				// Limit 2 keeps any further '=' inside the value. A pair without '=' throws, and
				// the measurement is then never finished.
				String[] splitEqual = splitVirgule[i].split("=",2);
				mapArgs.put(splitEqual[0].trim(),splitEqual[1]);
			}
			Set<String> keys = mapArgs.keySet();
			Iterator<String> it = keys.iterator();
			while(it.hasNext()){
				String key = it.next();
				if(key.equalsIgnoreCase("args")){
					destination = mapArgs.get("args");
				}else if(key.equalsIgnoreCase("hashcode")){
					String h = mapArgs.get("hashcode");
					detailsFinishMeasurement.setHashCode(h);
				}else if(key.equalsIgnoreCase("idwebview")){
					String id = mapArgs.get("idwebview");
					idWebView = Integer.parseInt(id);
				}
			}

			int indiceEnd = destination.lastIndexOf("?");
			if (indiceEnd > 0){
				String requete = destination.substring(destination.lastIndexOf("?"));
				detailsFinishMeasurement.setSizeSent(requete.length());
			}else{
				detailsFinishMeasurement.setSizeSent(0);
			}
			detailsFinishMeasurement.setArguments(destination);

			// 0 means no idwebview was given, so the id is left unset.
			if(idWebView != 0)
				detailsFinishMeasurement.setIdWebView(idWebView);
			RMTraceAPI.httpRequestTrace.finishWebViewMeasurement(detailsFinishMeasurement);
		}
		catch (UnsupportedEncodingException e) {
			RMLogging.RMException(e);
		} catch (Exception e) {
			RMLogging.RMException(e);
		}
		RMLogging.RMVerbose("<< RMWebViewMeasurement showHTML");
	}
}
