/*
 * Posts URL-encoded form fields to a server with Apache HttpClient and packs the HTTP status code
 * and body text into a response object. If anything throws, it instead stores code 0 and the
 * exception message. Two helpers handle payloads: one gzips a string, Base64-encodes it and
 * URL-encodes the result for use as a form value. The other undoes only the Base64 and gzip steps
 * on raw bytes. The methods share no state, and each logs its entry and exit.
 */
package com.jaltavik.rummobile.send;

import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;

import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.models.RMResponseHttpClient;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class RMMethodHttpClient {

	//Constructor
	public RMMethodHttpClient(){
	}

	//Send event to the server
	public static RMResponseHttpClient sendHttpRequestToServer(String url, List<NameValuePair> nameValuePairs,
			String paramAction) {
		RMLogging.RMVerbose(">> RMMethodHttpClient sendHttpRequestToServer");

		RMResponseHttpClient serverReponse  = new RMResponseHttpClient();
		// A new client is built for every call, and its connection manager is shut down in the
		// finally block, so no connection outlives the call.
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);

		try {
			RMLogging.RMDebug("Start Send Request");
			// Any failure from here to the end of the read, including an encoding or network
			// error, lands in the catch and yields code 0.
			UrlEncodedFormEntity urlEncoded = new UrlEncodedFormEntity(nameValuePairs);
			httppost.setEntity(urlEncoded);
			HttpResponse response = httpclient.execute(httppost);
			
			//Read the response body
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			StringBuilder sb = new StringBuilder();
			String bufferedStr = null;
			
			//Get Status Code of Response
			int codeResponse = response.getStatusLine().getStatusCode();
			
			// readLine drops line terminators, so a body of "a\nb" is stored as "ab".
			while ((bufferedStr = br.readLine()) != null) {
				sb.append(bufferedStr);
			}
			String datareponse = sb.toString();
			serverReponse.setResponsevalue(datareponse);
			serverReponse.setResponsecode(codeResponse);
		} catch (Exception e) {
			serverReponse.setResponsevalue(e.getMessage());
			// Code 0 marks a local failure rather than a status the server sent.
			serverReponse.setResponsecode(0);
			RMLogging.RMError(new StringBuilder("Send Event (Error : ").append(e.getMessage())
					.append(" )").toString());
			RMLogging.RMException(e);
		} finally {
			// releases the connection and its response stream
			httpclient.getConnectionManager().shutdown();
		}
		RMLogging.RMVerbose("<< RMMethodHttpClient sendHttpRequestToServer");
		return serverReponse;
	}

	//Compress by Gzip Base64
	public static String compressGzipBase64(String str) throws IOException {
		String outStr = "";
		RMLogging.RMVerbose(">> RMMethodHttpClient compressGzipBase64");
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			Base64OutputStream b64os = new Base64OutputStream(baos,
					Base64.DEFAULT);
			// The gzip stream writes into the Base64 stream, which writes into baos, so bytes are
			// compressed first and then encoded.
			GZIPOutputStream gzip = new GZIPOutputStream(b64os);
			gzip.write(str.getBytes("UTF-8"));
			gzip.close();
			b64os.close();
			// Base64 output is ASCII, so reading it back as UTF-8 loses nothing.
			outStr = new String(baos.toByteArray(), "UTF-8");
		} catch (Exception e) {
			RMLogging.RMException(e);
		}
		RMLogging.RMVerbose("<< RMMethodHttpClient compressGzipBase64");
		// A caught exception is only logged, so the caller still gets a string back. URL-encoding
		// escapes Base64's '+', '/', '=' and the line breaks that Base64.DEFAULT inserts.
		return URLEncoder.encode(outStr, "UTF-8");
	}

	//Decompress by Gzip Base64
	public static byte[] decompressGzipBase64(byte[] contentBytes) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		RMLogging.RMVerbose(">> RMMethodHttpClient decompressGzipBase64");
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(contentBytes);
			Base64InputStream b64is = new Base64InputStream(bis, Base64.DEFAULT);
			GZIPInputStream gin = new GZIPInputStream(b64is);

			byte[] buf = new byte[4096];
			int bytesRead = 0;
			// The loop copies 4096-byte chunks until read returns -1. If decoding fails midway,
			// the bytes already written to out are still returned.
			while (-1 != (bytesRead = gin.read(buf))) {
				out.write(buf, 0, bytesRead);
			}
			gin.close();
		} catch (Exception e) {
			RMLogging.RMException(e);
		}
		RMLogging.RMVerbose("<< RMMethodHttpClient decompressGzipBase64");
		return out.toByteArray();
	}
}
