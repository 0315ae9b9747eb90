/*
 * Turns finished HTTP request traces from a shared map into one JSON batch and queues that batch
 * for upload instead of sending it directly. postHttpRequest walks the map and serializes each
 * finished trace. It marks each one as sent and removes it from the map. It then wraps the batch
 * in form fields carrying the action, token and session id, and picks gzip-Base64 or plain JSON by
 * size. The result goes into RumMobileAgent.queueSendRequest with status "ready". The method is
 * synchronized, so calls on one instance do not interleave.
 */
package com.jaltavik.rummobile.send;

import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.constant.RMConstant;
import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.models.RMHttpRequest;
import com.jaltavik.rummobile.models.RMObject;
import com.jaltavik.rummobile.models.RMQueueSendHttpRequest;
import com.jaltavik.rummobile.provider.RumMobileAgent;
import com.jaltavik.rummobile.send.interfaces.RMInterfaceSendHttpRequest;
import com.jaltavik.rummobile.system.RMBattery;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Manage : POST Http Request.
 */
public class RMSendHttpRequest implements RMInterfaceSendHttpRequest
{
    @Override
    public synchronized void postHttpRequest(String urlServer, Map<String, RMHttpRequest> listHttpRequest) {
        RMLogging.RMVerbose(">> RMSendHttpRequest postHttpRequest");
        JSONArray jA = new JSONArray();
        String jSontoSend = "";
        String key = "";
        if (listHttpRequest != null) {
            if (listHttpRequest.size() > 0) {
                try {
                    RMLogging.RMDebug("Start send Http Request");
                    Iterator<String> transportIterator = listHttpRequest.keySet().iterator();
                    int i = 0;
                    while (transportIterator.hasNext()) {
                        // The cap counts every key visited, finished or not, so unfinished entries
                        // use up the budget. With a cap of 3 and three unfinished keys first,
                        // nothing is batched this call even if later keys are finished.
                        if (i == RMConstant.RM_TRACE_MAX_ELEMENTS_TO_SEND) {
                            break;
                        }
                        key = transportIterator.next();
                        JSONObject jO = new JSONObject();
                        // Unfinished traces are skipped and stay in the map, so a later call sees
                        // them again.
                        if (listHttpRequest.get(key).isFinish()) {
                            listHttpRequest.get(key).setFinishSent(true);
                            jO.put("cpu_before", listHttpRequest.get(key).getCpuInfosBefore());
                            jO.put("memory_before", listHttpRequest.get(key).getMemoryUsageBefore());
                            jO.put("connection", listHttpRequest.get(key).getConnectionType());
                            // A missing battery reading, either Java null or the text "null" in
                            // any letter case, falls back to the current
                            // RMBattery.BatteryLevelText, so battery_before is always present.
                            if (listHttpRequest.get(key).getBatteryBefore() != null) {
                                if (listHttpRequest.get(key).getBatteryBefore().equalsIgnoreCase("null")) {
                                    jO.put("battery_before", RMBattery.BatteryLevelText);
                                } else {
                                    jO.put("battery_before", listHttpRequest.get(key).getBatteryBefore());
                                }
                            } else {
                                jO.put("battery_before", RMBattery.BatteryLevelText);
                            }
                            jO.put("cpu_after", listHttpRequest.get(key).getCpuInfosAfter());
                            jO.put("memory_after", listHttpRequest.get(key).getMemoryUsageAfter());
                            // Same fallback as above for the reading taken after the request.
                            if (listHttpRequest.get(key).getBatteryAfter() != null) {
                                if (listHttpRequest.get(key).getBatteryAfter().equalsIgnoreCase("null")) {
                                    jO.put("battery_after", RMBattery.BatteryLevelText);
                                } else {
                                    jO.put("battery_after", listHttpRequest.get(key).getBatteryAfter());
                                }
                            } else {
                                jO.put("battery_after", RMBattery.BatteryLevelText);
                            }
                            jO.put("thread", listHttpRequest.get(key).getThread());
                            jO.put("environnement", listHttpRequest.get(key).getEnvironnement());
                            jO.put("category", listHttpRequest.get(key).getCategory());
                            jO.put("start_time", listHttpRequest.get(key).getStartTime());
                            jO.put("end_time", listHttpRequest.get(key).getEndTime());
                            jO.put("execution_time", listHttpRequest.get(key).getExecutionTime());
                            jO.put("class", listHttpRequest.get(key).getClassName());
                            jO.put("method", listHttpRequest.get(key).getMethod());
                            jO.put("http_method", listHttpRequest.get(key).getHttpMethod());
                            jO.put("hostname", listHttpRequest.get(key).getHostName());
                            // Port is always sent as an empty string; hostname and url carry the
                            // address.
                            jO.put("port", "");
                            jO.put("url", listHttpRequest.get(key).getUrl());
                            jO.put("type", listHttpRequest.get(key).getType());
                            // Error text is URL-encoded as UTF-8, so a space becomes "+" and other
                            // symbols become %XX. With no error the key is left out entirely.
                            if (listHttpRequest.get(key).getError() != null) {
                                jO.put("error", URLEncoder.encode(listHttpRequest.get(key).getError(), "UTF-8"));
                            }
                            jO.put("response", listHttpRequest.get(key).getResponse());
                            jO.put("total_received", listHttpRequest.get(key).getTotalReceived());
                            jO.put("total_sent", listHttpRequest.get(key).getTotalSent());
                            jA.put(RMObject.cleanDictionaryForJson(jO));
                            // A finished entry is taken out of the map once added to the batch, so
                            // it is not sent twice. The iterator removes it, so the walk goes on in
                            // any map.
                            transportIterator.remove();
                        }
                        i++;
                    }
                    RMLogging.RMDebug("Send Http Request (Elements to send : " + jA.length() + ")");
                } catch (Exception ex) {
                    RMLogging.RMException(ex);
                }
                try {
                    // Nothing is queued when the walk found no finished trace.
                    if (jA.length() > 0) {
                        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
                        nameValuePairs.add(new BasicNameValuePair("action", "http_requests"));
                        nameValuePairs.add(new BasicNameValuePair("token", RMConfig.TOKEN));
                        nameValuePairs.add(new BasicNameValuePair("session_id", RMConfig.SESSION_ID));
                        // Base64 adds about a third to the gzip output, and gzip has fixed header
                        // overhead, so a short batch often ends up sent as plain JSON.
                        jSontoSend = RMMethodHttpClient.compressGzipBase64(jA.toString());
                        // Send the compressed form only when it is smaller than the plain JSON
                        if (jSontoSend.getBytes().length < jA.toString().getBytes().length) {
                            nameValuePairs.add(new BasicNameValuePair("json", jSontoSend));
                        } else {
                            nameValuePairs.add(new BasicNameValuePair("json", jA.toString()));
                        }
                        RMQueueSendHttpRequest qsHttpRequest = new RMQueueSendHttpRequest(urlServer, "ready", nameValuePairs);
                        // The queued entry is keyed by the nanosecond clock reading with "h"
                        // appended and starts in the "ready" state with the target URL and form
                        // fields.
                        RumMobileAgent.queueSendRequest.put(Long.toString(System.nanoTime()) + "h", qsHttpRequest);
                    }
                } catch (Exception exception) {
                    RMLogging.RMException(exception);
                }
            }
        }
        RMLogging.RMVerbose("<< RMSendHttpRequest postHttpRequest");
    }
}
