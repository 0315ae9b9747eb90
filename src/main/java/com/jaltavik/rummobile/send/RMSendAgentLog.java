/*
 * Drains up to a fixed number of entries from the caller's event map into a JSON array, removing
 * each one it takes, and turns that array into an upload request. The request carries the action,
 * token, session id and the events, either as plain JSON or as gzip plus Base64 text, whichever is
 * smaller in bytes. It is not sent here but stored with status "ready" in the agent's shared
 * request queue map.
 */
package com.jaltavik.rummobile.send;

import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.constant.RMConstant;
import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.models.RMEventLog;
import com.jaltavik.rummobile.models.RMQueueSendHttpRequest;
import com.jaltavik.rummobile.provider.RumMobileAgent;
import com.jaltavik.rummobile.send.interfaces.RMInterfaceSendLog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class RMSendAgentLog implements RMInterfaceSendLog {

    public RMSendAgentLog() {
    }

    @Override
    public void postLog(String url, Map<String, RMEventLog> eventLog) {
        RMLogging.RMVerbose(">> RMSendLog postLog");
        JSONArray arrayEvent = new JSONArray();
        String tmpSendEvent = "";
        String keyHashMapToSend = "";
        RMEventLog tmpEvent;
        // A null or empty map skips collection, so the array stays empty and nothing is queued.
        if (eventLog != null && eventLog.size() > 0) {
            try {
                RMLogging.RMDebug("Start send Log");
                int iteratorSize = 0;

                // iteratorSize counts entries taken; with a cap of 3 and 5 entries, 3 are removed
                // and sent and 2 stay in the map for a later call.
                for (Iterator<String> iterator = eventLog.keySet().iterator(); iterator.hasNext(); ++iteratorSize) {
                    if (iteratorSize == RMConstant.RM_TRACE_MAX_ELEMENTS_TO_SEND) {
                        break;
                    }
                    String keyHashMap = iterator.next();

                    keyHashMapToSend = keyHashMap;
                    JSONObject objEvent = new JSONObject();
                    tmpEvent = eventLog.get(keyHashMapToSend);
                    objEvent.put("start_time", tmpEvent.getStartTime());
                    // The log text is URL-encoded as UTF-8 before it goes into the JSON.
                    objEvent.put("event", URLEncoder.encode(tmpEvent.getLog(), "UTF-8"));
                    objEvent.put("connection", RMConstant.NAME_CONNECTION);
                    arrayEvent.put(objEvent);
                    // Removing the entry from the caller's map is what keeps it from being sent
                    // twice.
                    iterator.remove();
                }

                RMLogging.RMDebug("Send Agent Log (Elements to send : " + arrayEvent.length() + ")");
            } catch (Exception e) {
                // If an exception ends the loop early, the events already added stay in the array
                // and are still queued below.
                RMLogging.RMException(e);
            }
        }

        // Runs only when at least one event was collected.
        if (arrayEvent.length() > 0) {
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
                nameValuePairs.add(new BasicNameValuePair("action", "agent_logs"));
                String token = RMConfig.TOKEN;
                nameValuePairs.add(new BasicNameValuePair("token", token));
                String sessionId = RMConfig.SESSION_ID;
                nameValuePairs.add(new BasicNameValuePair("session_id", sessionId));
                String sendEvent = arrayEvent.toString();
                String compressGzipheaderString = "";
                String uncompressEvent = "";

                compressGzipheaderString = RMMethodHttpClient.compressGzipBase64(sendEvent);
                // Sizes are compared in bytes, not characters.
                int sizeCompressGzipheaderString = compressGzipheaderString.getBytes().length;
                uncompressEvent = arrayEvent.toString();
                int sizeuncompressGzipheaderString = uncompressEvent.getBytes().length;
                // Send the compressed payload only when it is smaller than the plain JSON
                if (sizeuncompressGzipheaderString > sizeCompressGzipheaderString) {
                    tmpSendEvent = arrayEvent.toString();
                    compressGzipheaderString = RMMethodHttpClient.compressGzipBase64(tmpSendEvent);
                    // The same "json" key carries either form of the payload.
                    nameValuePairs.add(new BasicNameValuePair("json", compressGzipheaderString));
                } else {
                    tmpSendEvent = arrayEvent.toString();
                    nameValuePairs.add(new BasicNameValuePair("json", tmpSendEvent));
                }

                RMQueueSendHttpRequest queueSendInteraction = new RMQueueSendHttpRequest(url, "ready", nameValuePairs);
                Map<String, RMQueueSendHttpRequest> queueSendRequest = RumMobileAgent.queueSendRequest;
                // The key is the current nanoTime in decimal with an "l" suffix, for example
                // "123456789l".
                queueSendRequest.put(Long.toString(System.nanoTime()) + "l", queueSendInteraction);
            } catch (Exception e) {
                RMLogging.RMException(e);
            }
        }

        RMLogging.RMVerbose("<< RMSendLog postLog");
    }
}
