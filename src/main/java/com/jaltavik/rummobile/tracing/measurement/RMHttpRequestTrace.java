/*
 * Times HTTP requests and WebView page loads and gathers device and network details for each one,
 * keeping the records in two shared static maps. A start call builds an RMHttpRequest with the
 * before-values and puts it in the pending map under the hash code string from the start details.
 * One of three finish methods later finds that entry, has detailsMeasurementHttp record the end
 * time, duration and after-values, adds request-specific fields, and moves it into the send map
 * that getMapHttpRequestSend exposes. Each step sits between an increment and a decrement of
 * RMTraceAPI.ajc$cflowCounter$0; the decrement is in a finally block, so the pair stays balanced
 * when a step throws. Most exceptions are logged through RMLogging.RMException rather than thrown,
 * so an entry whose finish fails before the move stays pending.
 */
package com.jaltavik.rummobile.tracing.measurement;

import android.content.Context;
import android.net.Uri;

import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.constant.RMConstant;
import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.models.RMFinishMeasurement;
import com.jaltavik.rummobile.models.RMHttpRequest;
import com.jaltavik.rummobile.models.RMStartMeasurement;
import com.jaltavik.rummobile.provider.RumMobileAgent;
import com.jaltavik.rummobile.sample.RMSampler;
import com.jaltavik.rummobile.system.RMBattery;
import com.jaltavik.rummobile.system.RMInfosDevice;
import com.jaltavik.rummobile.system.RMSystemMeasurement;
import com.jaltavik.rummobile.tracing.RMTraceAPI;
import com.jaltavik.rummobile.tracing.measurement.interfaces.RMInterfaceHttpRequestTrace;

import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;

/**
 * RMTraceMeasurement class to get startTime and finishtime and calculate
 * total exec time.
 */
public class RMHttpRequestTrace implements RMInterfaceHttpRequestTrace {

	// door to keep the infos
	static {
		// Both maps are created here, when the class loads and before any instance exists, so the
		// != null checks in the finish methods pass. The field declarations further down have no
		// initializer, so these assignments are not reset afterwards.
		RMTraceAPI.ajc$cflowCounter$0.inc();
		try {
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				RMHttpRequestTrace.mapHttpRequest = new ConcurrentHashMap<String, RMHttpRequest>();
			} catch (final Throwable RMCaughtException) {
				// An ExceptionInInitializerError is rethrown unchanged, without a counter
				// decrement. Any other Throwable first has the counter decremented and is then
				// rethrown, so class initialisation fails in both cases.
				if (RMCaughtException instanceof ExceptionInInitializerError) {
					throw (ExceptionInInitializerError) RMCaughtException;
				}
				RMTraceAPI.ajc$cflowCounter$0.dec();
				throw RMCaughtException;
			}
			RMTraceAPI.ajc$cflowCounter$0.dec();

			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				RMHttpRequestTrace.mapHttpRequestSend = new ConcurrentHashMap<String, RMHttpRequest>();
			} catch (final Throwable RMCaughtException) {
				if (RMCaughtException instanceof ExceptionInInitializerError) {
					throw (ExceptionInInitializerError) RMCaughtException;
				}
				RMTraceAPI.ajc$cflowCounter$0.dec();
				throw RMCaughtException;
			}
			RMTraceAPI.ajc$cflowCounter$0.dec();

		} catch (final Throwable RMCaughtException) {
			if (RMCaughtException instanceof ExceptionInInitializerError) {
				throw (ExceptionInInitializerError) RMCaughtException;
			}
			RMTraceAPI.ajc$cflowCounter$0.dec();
			throw RMCaughtException;
		}
		RMTraceAPI.ajc$cflowCounter$0.dec();
	}

	/**
	 * Pending records, keyed by the hash code string from the start details. An entry stays here
	 * from startHttpRequestMeasurement until a finish method matches its key. Each finish method
	 * reads the record back by key for every field instead of holding one reference to it.
	 */
	private static Map<String, RMHttpRequest> mapHttpRequest;

	/**
	 * Completed records, put here under the same key at the end of each finish that reaches the
	 * move step. Nothing in this class removes entries from it, and getMapHttpRequestSend returns
	 * this map itself.
	 */
	private static Map<String, RMHttpRequest> mapHttpRequestSend;

	/**
	 * Sets no fields: the constructor only raises and lowers RMTraceAPI.ajc$cflowCounter$0 in
	 * balanced pairs, so every instance works on the same two static maps.
	 */
	public RMHttpRequestTrace() {
		RMTraceAPI.ajc$cflowCounter$0.inc();
		RMTraceAPI.ajc$cflowCounter$0.dec();
		RMTraceAPI.ajc$cflowCounter$0.inc();
		try {
			RMTraceAPI.ajc$cflowCounter$0.inc();
			RMTraceAPI.ajc$cflowCounter$0.dec();
			RMTraceAPI.ajc$cflowCounter$0.inc();
			RMTraceAPI.ajc$cflowCounter$0.dec();
		} finally {
			RMTraceAPI.ajc$cflowCounter$0.dec();
		}
	}

	/**
	 * Records the before-state of one traced call. It copies CPU info, class, method, category,
	 * thread, hash code and WebView id from the start details, takes memory and battery from
	 * static fields, stamps the start times, and stores the record in mapHttpRequest. A second
	 * start with the same hash code replaces the earlier pending record. Any Exception is logged
	 * and swallowed, so the traced call itself is not interrupted.
	 */
	@Override
	public void startHttpRequestMeasurement(
			final RMStartMeasurement detailsStartMeasurement) {
		RMTraceAPI.ajc$cflowCounter$0.inc();
		try {

			// To keep starts detailsStartMeasurement in one object
			final RMHttpRequest itemHttp;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				// A fresh record for each start; nothing is shared between two starts, even when
				// they carry the same hash code.
				itemHttp = new RMHttpRequest();
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			// CPU infos Before call method Setting/Viewing
			final String cpuInfos;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				cpuInfos = detailsStartMeasurement.getCpuInfosBefore();
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				itemHttp.setCpuInfosBefore(cpuInfos);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			// Memory Infos Before
			final String memory;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				// Memory and battery are not part of the start details. They are whatever
				// RumMobileAgent.memoryInfosRunnable and RMBattery.BatteryLevelText hold at this
				// moment, and detailsMeasurementHttp reads the same two fields again for the
				// after-values.
				memory = RumMobileAgent.memoryInfosRunnable;
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				itemHttp.setMemoryUsageBefore(memory);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			// Battery Level Before call method
			final String batterylevel;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				batterylevel = RMBattery.BatteryLevelText;
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				itemHttp.setBatteryBefore(batterylevel);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			// Simple name class
			final String fullNameClass;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				fullNameClass = detailsStartMeasurement.getClassName();
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			// Both splits use the same class name, so classNameSplit.length - 1 is the last index
			// of fullNameSplit. "a.b.Foo" gives "Foo", and a name with no dot is kept whole. A null
			// class name throws here, and the entry is never registered.
			final String[] fullNameSplit;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				fullNameSplit = fullNameClass.split("[.]");
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}
			final String className;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				className = detailsStartMeasurement.getClassName();
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			final String[] classNameSplit;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				classNameSplit = className.split("[.]");
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			final String simpleName = fullNameSplit[classNameSplit.length - 1];
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				itemHttp.setClassName(simpleName);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			// Method name
			final String method;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				method = detailsStartMeasurement.getMethod();
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				itemHttp.setMethod(method);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			// Category
			final String category;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				category = detailsStartMeasurement.getCategory();
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				itemHttp.setCategory(category);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			// Thread Name
			final String threadName;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				threadName = detailsStartMeasurement.getThreadName();
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				itemHttp.setThread(threadName);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			// The HashCode of this object for the table hashMap
			final String hashCode;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				// This string also becomes the map key in the put below, so a finish method must
				// pass the same string to find this record.
				hashCode = detailsStartMeasurement.getHashCode();
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				itemHttp.setHashCode(hashCode);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			// The Id of the WebView of this object
			final int id;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				// finishWebViewMeasurement can find this record by WebView id when its own hash
				// code differs. An id of 0 never triggers that lookup.
				id = detailsStartMeasurement.getIdWebView();
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				itemHttp.setIdWebView(id);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			// Finish Sent for the Sended Item
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				// Both flags start false. detailsMeasurementHttp sets the finish flag to true as
				// its last step, and nothing in this class changes the finish-sent flag.
				itemHttp.setFinishSent(false);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			// changing status.
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				itemHttp.setFinish(false);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			// Start Time
			final long longStartTime;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				// Two clocks are kept. System.nanoTime, stored as a decimal string in currentTime,
				// is the base that detailsMeasurementHttp subtracts from to get the duration.
				// System.currentTimeMillis is only formatted into the readable start time. A
				// nanoTime value has no fixed origin, so the stored string means nothing outside
				// this process.
				longStartTime = System.nanoTime();
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}
			final String nanoStartTime;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				nanoStartTime = Long.toString(longStartTime);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}
			final Long mstartTime;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				mstartTime = System.currentTimeMillis();
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}
			final String timestart;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				timestart = RMSystemMeasurement
						.dateFormat(mstartTime);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				itemHttp.setStartTime(timestart);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				itemHttp.setCurrentTime(nanoStartTime);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			// Try to add the infos Details into the HashMap mapHttpRequest
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				// The put comes last, after every field is filled, so a record only becomes
				// visible to the finish methods once it is complete. If any earlier step throws,
				// nothing is stored, and a later finish for this hash code finds no key and leaves
				// both maps unchanged.
				mapHttpRequest.put(detailsStartMeasurement.getHashCode(), itemHttp);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			final boolean running;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				// The sampler is started from the first traced call that finds it stopped, using
				// the context held in RMConfig.CONTEXT. If starting it throws, the exception is
				// logged, but the record already put above stays pending.
				running = RMSampler.isRunning();
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}
			if (!running) {
				final Context CONTEXT;
				RMTraceAPI.ajc$cflowCounter$0.inc();
				try {
					CONTEXT = RMConfig.CONTEXT;
				} finally {
					RMTraceAPI.ajc$cflowCounter$0.dec();
				}
				RMTraceAPI.ajc$cflowCounter$0.inc();
				try {
					RMSampler.start(CONTEXT);
				} finally {
					RMTraceAPI.ajc$cflowCounter$0.dec();
				}
			}
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				// Set at the end of the try block, so a start that throws skips this update.
				RMSampler.lastTimeOfCallMethod = System.currentTimeMillis();
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}
		} catch (final Exception e) {
			RMTraceAPI.ajc$cflowCounter$0.inc();
			RMTraceAPI.ajc$cflowCounter$0.dec();
			// Logging Generic Exception
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				RMLogging.RMException(e);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}
		} finally {
			RMTraceAPI.ajc$cflowCounter$0.dec();
		}

	}

	/**
	 * Completes a record for an HttpClient request. getHttpRequestDetails runs first, whether or
	 * not the hash code matches a pending record. On a match, detailsMeasurementHttp fills the end
	 * values, then method, host, port, URL and sizes are copied from those details. The type is
	 * set to "Sync", the connection type comes from RMInfosDevice, and the record moves from
	 * mapHttpRequest to mapHttpRequestSend. Exceptions are logged and swallowed; one thrown before
	 * the move leaves the record pending.
	 */
	@Override
	public void finishHttpRequestMeasurement(
			final RMFinishMeasurement detailsFinishMeasurement) {
		RMTraceAPI.ajc$cflowCounter$0.inc();
		try {

			// Type of the http request
			final String method;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				// The type string, for example "HttpGet", decides which request class
				// getHttpRequestDetails casts the arguments to.
				method = detailsFinishMeasurement.getTypeHttpRequest();
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			final HttpResponse httpRepsonse;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				httpRepsonse = detailsFinishMeasurement
						.getHttpRepsonse();
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			final Object args;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				args = detailsFinishMeasurement.getArguments();
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			final RMHttpRequest httpRequestDetails;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				httpRequestDetails = getHttpRequestDetails(
						method, httpRepsonse, args);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			if (RMHttpRequestTrace.mapHttpRequest != null) {
				// Set indexHashMap
				final String indexItem;
				RMTraceAPI.ajc$cflowCounter$0.inc();
				try {
					indexItem = detailsFinishMeasurement.getHashCode();
				} finally {
					RMTraceAPI.ajc$cflowCounter$0.dec();
				}

				// If the current key is found
				final boolean containsKey;
				RMTraceAPI.ajc$cflowCounter$0.inc();
				try {
					// The lookup is exact on the string key, unlike the case-insensitive
					// comparison in finishWebViewMeasurement. An unmatched finish changes neither
					// map.
					containsKey = RMHttpRequestTrace.mapHttpRequest.containsKey(indexItem);
				} finally {
					RMTraceAPI.ajc$cflowCounter$0.dec();
				}
				if (containsKey) {
					// update object dataitems
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						// Runs before the fields below are copied. It catches its own exceptions,
						// so if it fails the copying still goes on, with whatever end values it
						// managed to write.
						this.detailsMeasurementHttp(indexItem,
								detailsFinishMeasurement);
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}

					// Method
					final RMHttpRequest item;
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						// Each field fetches the record by key again. Every get returns the object
						// that detailsMeasurementHttp just updated, unless another thread removes
						// the key in between. In that case get returns null, and the resulting
						// NullPointerException is logged by the outer catch.
						item = mapHttpRequest.get(indexItem);
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}
					final String httpMethod;
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						httpMethod = httpRequestDetails
								.getHttpMethod();
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						item.setHttpMethod(httpMethod);
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}

					// Hostname
					final RMHttpRequest item1;
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						item1 = mapHttpRequest.get(indexItem);
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}
					final String hostName;
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						hostName = httpRequestDetails.getHostName();
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						item1.setHostName(hostName);
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}

					// Port
					final RMHttpRequest item2;
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						item2 = mapHttpRequest.get(indexItem);
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}
					final String port;
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						port = httpRequestDetails.getPort();
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						item2.setPort(port);
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}

					// Url
					final RMHttpRequest item3;
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						item3 = mapHttpRequest.get(indexItem);
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}
					final String url;
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						url = httpRequestDetails.getUrl();
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						item3.setUrl(url);
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}

					// Received
					final RMHttpRequest item4;
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						item4 = mapHttpRequest.get(indexItem);
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}
					final String received;
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						received = httpRequestDetails
								.getTotalReceived();
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						item4.setTotalReceived(received);
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}

					// Sent
					final RMHttpRequest item5;
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						item5 = mapHttpRequest.get(indexItem);
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}
					final String sent;
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						sent = httpRequestDetails
								.getTotalSent();
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						item5.setTotalSent(sent);
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}

					// Request type
					final RMHttpRequest item6;
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						item6 = mapHttpRequest.get(indexItem);
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						// HttpClient requests are labelled "Sync" on this path, while
						// finishWebViewMeasurement uses "Async".
						item6.setType("Sync");
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}

					// Network infos
					final RMHttpRequest item7;
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						item7 = mapHttpRequest.get(indexItem);
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}
					final Context CONTEXT;
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						CONTEXT = RMConfig.CONTEXT;
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}
					final String connection;
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						// The URLConnection and WebView paths store the fixed
						// RMConstant.NAME_CONNECTION. This path instead asks RMInfosDevice for the
						// current network name, through the shared RMConfig.CONTEXT.
						connection = RMInfosDevice
								.nameNetworkConnection(CONTEXT);
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						item7.setConnectionType(connection);
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}

					final boolean httpException;
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						httpException = detailsFinishMeasurement.isHttpException();
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}
					// When the finish details flag an HTTP exception, response and error come from
					// the details' own error code and message instead of from the parsed
					// HttpResponse.
					if (httpException) {

						// Response et error
						final RMHttpRequest item8;
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							item8 = mapHttpRequest.get(indexItem);
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}
						final String codeError;
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							codeError = detailsFinishMeasurement
									.getCodeErreur();
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							item8.setResponse(codeError);
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}

						final RMHttpRequest item9;
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							item9 = mapHttpRequest.get(indexItem);
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}
						final String error;
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							error = detailsFinishMeasurement
									.getErreur();
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							item9.setError(error);
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}
					} else {
						final RMHttpRequest item11;
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							item11 = mapHttpRequest.get(indexItem);
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}
						final String response;
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							response = httpRequestDetails
									.getResponse();
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							item11.setResponse(response);
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}

						final String response1;
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							response1 = httpRequestDetails
									.getResponse();
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}
						final boolean isOk;
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							// A response that differs from RMConstant.HTTP_RESPONSE, ignoring
							// case, also copies the error from the parsed details. That includes
							// the empty response left when httpResponse was null. For a PUT, that
							// error holds the response headers; for GET and POST it is empty.
							isOk = response1.equalsIgnoreCase(RMConstant.HTTP_RESPONSE);
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}
						if (!isOk) {
							final RMHttpRequest item10;
							RMTraceAPI.ajc$cflowCounter$0.inc();
							try {
								item10 = mapHttpRequest.get(indexItem);
							} finally {
								RMTraceAPI.ajc$cflowCounter$0.dec();
							}
							final String error;
							RMTraceAPI.ajc$cflowCounter$0.inc();
							try {
								error = httpRequestDetails
										.getError();
							} finally {
								RMTraceAPI.ajc$cflowCounter$0.dec();
							}
							RMTraceAPI.ajc$cflowCounter$0.inc();
							try {
								item10.setError(error);
							} finally {
								RMTraceAPI.ajc$cflowCounter$0.dec();
							}
						}
					}

					// Move the item to the map of items ready to send
					final Map<String, RMHttpRequest> mapHttpRequestSend1;
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						mapHttpRequestSend1 = RMHttpRequestTrace.mapHttpRequestSend;
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						// The same object is put into the send map before it is removed from the
						// pending map. At every moment the record is in at least one of the two
						// maps.
						mapHttpRequestSend1.put(indexItem, mapHttpRequest
								.get(indexItem));
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}

					// delete the item from the hashmap of exec time
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						RMHttpRequestTrace.mapHttpRequest.remove(indexItem);
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}
				}
			}
			// Time of the last traced call
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				// Set whether or not a pending record matched, but skipped when the try block
				// throws.
				RMSampler.lastTimeOfCallMethod = System.currentTimeMillis();
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

		} catch (final Exception e) {
			RMTraceAPI.ajc$cflowCounter$0.inc();
			RMTraceAPI.ajc$cflowCounter$0.dec();
			// Logging Generic Exception
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				RMLogging.RMException(e);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}
		}

		finally {
			RMTraceAPI.ajc$cflowCounter$0.dec();
		}

	}

	/**
	 * Completes a record for a URLConnection, reading every field from the connection itself. Host
	 * and path come from its URL, the method is "GET" or "POST" depending on getDoOutput, and the
	 * received size comes from getContentLength. The sent size comes from the content-length
	 * request property, and the connection type from RMConstant.NAME_CONNECTION. The record then
	 * moves to mapHttpRequestSend, as on the HttpClient path.
	 */
	@Override
	public void finishHttpOpenconnexionMeasurement(
			final RMFinishMeasurement detailsFinishMeasurement) {

		RMTraceAPI.ajc$cflowCounter$0.inc();
		try {

			final URLConnection objectConnection;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				objectConnection = detailsFinishMeasurement
						.getObjectConnection();
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			final URL connectionUrl;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				// Read before the pending check, so a null connection throws here. The exception
				// is logged and any pending record is left untouched.
				connectionUrl = objectConnection.getURL();
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			if (RMHttpRequestTrace.mapHttpRequest != null) {
				final String indexHashMap;
				RMTraceAPI.ajc$cflowCounter$0.inc();
				try {
					indexHashMap = detailsFinishMeasurement
							.getHashCode();
				} finally {
					RMTraceAPI.ajc$cflowCounter$0.dec();
				}

				// verifie si l'element est dans la liste
				final boolean containsKey;
				RMTraceAPI.ajc$cflowCounter$0.inc();
				try {
					containsKey = RMHttpRequestTrace.mapHttpRequest
							.containsKey(indexHashMap);
				} finally {
					RMTraceAPI.ajc$cflowCounter$0.dec();
				}
				if (containsKey) {
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						detailsMeasurementHttp(indexHashMap,
								detailsFinishMeasurement);
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}

					// set Host
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						mapHttpRequest.get(indexHashMap).setHostName(
								connectionUrl.getHost());
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}

					final int port;
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						port = connectionUrl.getPort();
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}
					// Set Port: a URL without one gives "0", as on the HttpClient path
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						mapHttpRequest.get(indexHashMap).setPort(
								port < 0 ? "0" : Integer.toString(port));
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}
					// Set URL
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						mapHttpRequest
								.get(indexHashMap)
								.setUrl(
										new StringBuilder(String.valueOf(connectionUrl
												.getHost())).append(
												connectionUrl.getPath()).toString());
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}

					// Set en mode synchrone
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						mapHttpRequest.get(indexHashMap).setType("Sync");
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}

					// Set Method
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						// Defaults to GET; a connection with output enabled is relabelled POST
						// below. The request method of the connection is never read, so a PUT over
						// URLConnection is also recorded as POST.
						mapHttpRequest.get(indexHashMap).setHttpMethod("GET");
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}

					// Connection type
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						mapHttpRequest.get(indexHashMap).setConnectionType(
								RMConstant.NAME_CONNECTION);
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}

					final boolean doOutput;
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						doOutput = detailsFinishMeasurement.getObjectConnection()
								.getDoOutput();
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}
					if (doOutput) {
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							mapHttpRequest.get(indexHashMap).setHttpMethod("POST");
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}
					}

					// Set totalReceived
					try {
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							// getContentLength returns -1 when the length is unknown, so "-1" can
							// be stored. Only an exception falls back to "0".
							mapHttpRequest
									.get(indexHashMap)
									.setTotalReceived(
											Integer.toString(
													detailsFinishMeasurement
															.getObjectConnection()
															.getContentLength()));
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}
					} catch (final Exception e) {
						RMTraceAPI.ajc$cflowCounter$0.inc();
						RMTraceAPI.ajc$cflowCounter$0.dec();
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							mapHttpRequest.get(indexHashMap).setTotalReceived("0");
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							RMLogging.RMException(e);
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}
					}

					// Response and error
					final boolean httpException;
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						httpException = detailsFinishMeasurement.isHttpException();
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}
					if (httpException) {

						// Set response
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							// On an HTTP exception the sent size is forced to "0", while the
							// received size keeps the value getContentLength gave above.
							mapHttpRequest.get(indexHashMap).setResponse(
									detailsFinishMeasurement.getCodeErreur());
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}

						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							mapHttpRequest.get(indexHashMap).setTotalSent("0");
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}

						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							mapHttpRequest.get(indexHashMap).setError(
									detailsFinishMeasurement.getErreur());
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}
					} else {
						// Set Status == 200
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							// On success the response is the constant RMConstant.HTTP_RESPONSE,
							// not a code read from the connection, and the error is cleared to an
							// empty string.
							mapHttpRequest.get(indexHashMap).setResponse(RMConstant.HTTP_RESPONSE);
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}

						final RMHttpRequest item;
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							item = mapHttpRequest
									.get(indexHashMap);
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							item.setError("");
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}

						// Set TotalSent
						try {
							final URLConnection connection;
							RMTraceAPI.ajc$cflowCounter$0.inc();
							try {
								connection = detailsFinishMeasurement
										.getObjectConnection();
							} finally {
								RMTraceAPI.ajc$cflowCounter$0.dec();
							}

							final String contentLength;
							RMTraceAPI.ajc$cflowCounter$0.inc();
							try {
								// URLConnection.getRequestProperty throws IllegalStateException
								// once the connection is open, and the second catch turns that
								// into "0" as well. A header value that is not a number, such as
								// "12a", takes the NumberFormatException catch. Parsing and
								// printing normalises the value: "042" is stored as "42", while "
								// 42" throws.
								contentLength = connection
										.getRequestProperty("content-length");
							} finally {
								RMTraceAPI.ajc$cflowCounter$0.dec();
							}
							if (contentLength != null) {
								// datas are sent
								RMTraceAPI.ajc$cflowCounter$0.inc();
								try {
									mapHttpRequest
											.get(indexHashMap)
											.setTotalSent(
													Long.toString(Long
															.parseLong(contentLength)));
								} finally {
									RMTraceAPI.ajc$cflowCounter$0.dec();
								}
							} else {
								// No data sent
								RMTraceAPI.ajc$cflowCounter$0.inc();
								try {
									// Equivalent to storing "0": with no content-length request
									// property, nothing is counted as sent.
									mapHttpRequest
											.get(indexHashMap)
											.setTotalSent(
													Long.toString(Long
															.parseLong("0")));
								} finally {
									RMTraceAPI.ajc$cflowCounter$0.dec();
								}
							}
						} catch (final NumberFormatException e) {
							RMTraceAPI.ajc$cflowCounter$0.inc();
							RMTraceAPI.ajc$cflowCounter$0.dec();
							// No data sent
							RMTraceAPI.ajc$cflowCounter$0.inc();
							try {
								mapHttpRequest.get(indexHashMap).setTotalSent("0");
							} finally {
								RMTraceAPI.ajc$cflowCounter$0.dec();
							}
							RMTraceAPI.ajc$cflowCounter$0.inc();
							try {
								RMLogging.RMException(e);
							} finally {
								RMTraceAPI.ajc$cflowCounter$0.dec();
							}
						} catch (final Exception f) {
							RMTraceAPI.ajc$cflowCounter$0.inc();
							RMTraceAPI.ajc$cflowCounter$0.dec();
							// No data sent
							RMTraceAPI.ajc$cflowCounter$0.inc();
							try {
								mapHttpRequest.get(indexHashMap).setTotalSent("0");
							} finally {
								RMTraceAPI.ajc$cflowCounter$0.dec();
							}
							RMTraceAPI.ajc$cflowCounter$0.inc();
							try {
								RMLogging.RMException(f);
							} finally {
								RMTraceAPI.ajc$cflowCounter$0.dec();
							}
						}
					}

					// On envoi un item pret a stocker
					final Map<String, RMHttpRequest> mapHttpRequestSend1;
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						mapHttpRequestSend1 = RMHttpRequestTrace.mapHttpRequestSend;
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						// Same put-then-remove order as in finishHttpRequestMeasurement, keyed by
						// the finish hash code.
						mapHttpRequestSend1.put(indexHashMap, mapHttpRequest
								.get(indexHashMap));
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}

					// on supprime de la hasMap principal
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						RMHttpRequestTrace.mapHttpRequest.remove(indexHashMap);
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}
				}
			}

			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				RMSampler.lastTimeOfCallMethod = System.currentTimeMillis();
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}
		} catch (final Exception e) {
			RMTraceAPI.ajc$cflowCounter$0.inc();
			RMTraceAPI.ajc$cflowCounter$0.dec();
			// Logging Generic Exception
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				RMLogging.RMException(e);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

		} finally {
			RMTraceAPI.ajc$cflowCounter$0.dec();
		}
	}

	/**
	 * Completes a record for a WebView load. The loop looks for the first pending key that matches
	 * the finish hash code. If a record carries the same non-zero WebView id as the finish, it
	 * first rewrites the finish hash code to that record's own. At most one record is completed
	 * per call. Port is always "0", the method "GET" and the type "Async".
	 */
	@Override
	public void finishWebViewMeasurement(
			final RMFinishMeasurement detailsFinishMeasurement) {
		RMTraceAPI.ajc$cflowCounter$0.inc();
		try {

			final Uri url;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				// The argument object is turned into text with toString and parsed as an Android
				// Uri. Null arguments throw here, outside the inner catch. Because this method has
				// only a finally around it, that exception reaches the caller.
				url = Uri.parse(detailsFinishMeasurement.getArguments()
						.toString());
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			if (RMHttpRequestTrace.mapHttpRequest != null) {
				try {

					// loop for find and add infos for the current object
					Set<String> keysHttpRequest;

					// ConcurrentHashMap key iterators are weakly consistent, so removing the
					// matched key inside the loop does not throw, and the loop breaks right after
					// that removal.
					for (final Iterator<String> iterator = (keysHttpRequest = RMHttpRequestTrace.mapHttpRequest
							.keySet()).iterator(); iterator.hasNext();) {

						final String indexhashMapHttpRequest;
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							indexhashMapHttpRequest = iterator.next();
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}
						final String keyHttpRequest;
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							keyHttpRequest = indexhashMapHttpRequest;
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}

						final String hashCodeObject;
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							// Read before the WebView id check so that, when the ids match, the
							// finish can take this record's hash code.
							hashCodeObject = mapHttpRequest.get(
									keyHttpRequest).getHashCode();
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}

						// Verifie que on peut match les deux item
						final int idObjectHttpRequest;
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							idObjectHttpRequest = mapHttpRequest.get(
									keyHttpRequest).getIdWebView();
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}

						final int idWebView;
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							idWebView = detailsFinishMeasurement.getIdWebView();
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}
						// Example: a record started with hash code "a1" and WebView id 7, and a
						// finish with hash code "b2" and id 7. When the loop reaches "a1", the
						// finish hash code becomes "a1" and the comparison below matches. With id
						// 0 no rewrite happens, so only an equal hash code can match. The rewrite
						// changes the caller's RMFinishMeasurement object.
						if (idWebView == idObjectHttpRequest) {
							final int idWebView1;
							RMTraceAPI.ajc$cflowCounter$0.inc();
							try {
								idWebView1 = detailsFinishMeasurement.getIdWebView();
							} finally {
								RMTraceAPI.ajc$cflowCounter$0.dec();
							}
							if (idWebView1 != 0) {
								RMTraceAPI.ajc$cflowCounter$0.inc();
								try {
									detailsFinishMeasurement
											.setHashCode(hashCodeObject);
								} finally {
									RMTraceAPI.ajc$cflowCounter$0.dec();
								}
							}
						}

						// verifie si il y a un match a mettre a jour les
						// informations
						final String indexHashMap;
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							indexHashMap = detailsFinishMeasurement
									.getHashCode();
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}

						final boolean matches;
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							// Compared ignoring case, but records are read back with the exact key
							// from the iterator, so the gets below still find the entry.
							matches = indexHashMap.equalsIgnoreCase(keyHttpRequest);
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}
						if (!matches) {
							continue;
						}

						// update object dataitems
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							detailsMeasurementHttp(keyHttpRequest,
									detailsFinishMeasurement);
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}

						// Method
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							mapHttpRequest.get(keyHttpRequest).setHttpMethod("GET");
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}

						// Hostname
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							// Uri.getHost returns null for a Uri without a host. Calling toString
							// on it then throws, the catch below logs it, and the record stays
							// pending.
							mapHttpRequest.get(keyHttpRequest).setHostName(
									url.getHost().toString());
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}

						// Port
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							// WebView loads always store port "0", even when the URL names one.
							mapHttpRequest.get(keyHttpRequest).setPort("0");
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}

						// Url
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							mapHttpRequest.get(keyHttpRequest).setUrl(
									url.toString());
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}

						// Request type
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							mapHttpRequest.get(keyHttpRequest).setType(
									"Async");
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}

						// Network infos
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							mapHttpRequest.get(keyHttpRequest).setConnectionType(
									RMConstant.NAME_CONNECTION);
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}

						// set Response
						final boolean httpException;
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							httpException = detailsFinishMeasurement.isHttpException();
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}
						if (httpException) {

							RMTraceAPI.ajc$cflowCounter$0.inc();
							try {
								// An HTTP exception is stored as response "404" whatever the
								// actual code was; the code goes into the error text below
								// instead. The received size becomes an empty string.
								mapHttpRequest.get(keyHttpRequest).setResponse(
										"404");
							} finally {
								RMTraceAPI.ajc$cflowCounter$0.dec();
							}

							RMTraceAPI.ajc$cflowCounter$0.inc();
							try {
								mapHttpRequest.get(keyHttpRequest)
										.setTotalReceived("");
							} finally {
								RMTraceAPI.ajc$cflowCounter$0.dec();
							}

							// TotalSent
							if (url != null) {
								final String encodedQuery;
								RMTraceAPI.ajc$cflowCounter$0.inc();
								try {
									encodedQuery = url.getEncodedQuery();
								} finally {
									RMTraceAPI.ajc$cflowCounter$0.dec();
								}
								if (encodedQuery != null) {
									RMTraceAPI.ajc$cflowCounter$0.inc();
									try {
										mapHttpRequest
												.get(keyHttpRequest)
												.setTotalSent(
														Integer.toString(url
																.getEncodedQuery()
																.length()));
									} finally {
										RMTraceAPI.ajc$cflowCounter$0.dec();
									}
								}
							}

							RMTraceAPI.ajc$cflowCounter$0.inc();
							try {
								// Example: the message "timeout" with code "-8" gives "timeout ,
								// Code Error :-8". A null message becomes "null" through
								// String.valueOf.
								mapHttpRequest
										.get(keyHttpRequest)
										.setError(
												new StringBuilder(String
														.valueOf(detailsFinishMeasurement
																.getErreur()))
														.append(" , Code Error :")
														.append(detailsFinishMeasurement
																.getCodeErreur())
														.toString());
							} finally {
								RMTraceAPI.ajc$cflowCounter$0.dec();
							}

						} else {
							RMTraceAPI.ajc$cflowCounter$0.inc();
							try {
								mapHttpRequest.get(keyHttpRequest).setResponse(
										RMConstant.HTTP_RESPONSE);
							} finally {
								RMTraceAPI.ajc$cflowCounter$0.dec();
							}
							// TotalReceived
							RMTraceAPI.ajc$cflowCounter$0.inc();
							// On success both sizes are the ints reported by the finish details,
							// not values read from the page or the Uri.
							try {
								mapHttpRequest
										.get(keyHttpRequest)
										.setTotalReceived(
												Integer.toString(detailsFinishMeasurement
														.getSizeReceived()));
							} finally {
								RMTraceAPI.ajc$cflowCounter$0.dec();
							}
							// TotalSent
							RMTraceAPI.ajc$cflowCounter$0.inc();
							try {
								mapHttpRequest.get(keyHttpRequest).setTotalSent(
										Integer.toString(detailsFinishMeasurement
												.getSizeSent()));
							} finally {
								RMTraceAPI.ajc$cflowCounter$0.dec();
							}
						}
						// On envoi un item pret a stocker
						final Map<String, RMHttpRequest> mapHttpRequestSend1;
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							mapHttpRequestSend1 = RMHttpRequestTrace.mapHttpRequestSend;
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}

						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							mapHttpRequestSend1.put(keyHttpRequest,
									mapHttpRequest.get(keyHttpRequest));
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}

						// on supprime de la hasMap principal
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							mapHttpRequest.remove(keyHttpRequest);
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}

						// Only the first matching record is completed; other pending records with
						// the same WebView id wait for a later finish.
						break;
					}

					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						// Runs after a match or after a loop that found none. A caught exception
						// skips it, because the catch follows the return.
						RMSampler.lastTimeOfCallMethod = System.currentTimeMillis();
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}
					return;

				} catch (final Exception exception) {
					RMTraceAPI.ajc$cflowCounter$0.inc();
					RMTraceAPI.ajc$cflowCounter$0.dec();
					// Logging Generic Exception
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						RMLogging.RMException(exception);
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}
				}
			}
		}
		finally {
			RMTraceAPI.ajc$cflowCounter$0.dec();
		}
	}

	/**
	 * Fills the end-side fields of a pending record for all three finish methods. It sets the
	 * duration from the stored nanoTime start, the formatted end time, and CPU after from the
	 * finish details. It takes memory and battery from the same static fields the start read,
	 * derives Foreground or Background from the recorded thread name, and finally sets the finish
	 * flag. It expects the key to be present; a missing key makes the first field access throw,
	 * which is logged here, and the caller carries on.
	 */
	private void detailsMeasurementHttp(
			final String indexElementHttpRequestHashMap,
			final RMFinishMeasurement detailsFinishMeasurement) {
		RMTraceAPI.ajc$cflowCounter$0.inc();
		try {

			// get the element from the list
			final RMHttpRequest item;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				item = mapHttpRequest
						.get(indexElementHttpRequestHashMap);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			// End Time
			final long longEndTime;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				longEndTime = System.nanoTime();
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			final long longStartTime;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				// The start string written by startHttpRequestMeasurement is parsed back to a
				// long. A record whose currentTime is not a number throws here, before any end
				// field is set.
				longStartTime = Long.parseLong(RMHttpRequestTrace.mapHttpRequest
						.get(indexElementHttpRequestHashMap).getCurrentTime());
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			// nanoseconds to seconds
			final double ExecDbleTime = (longEndTime - longStartTime) / 1E09;
			final String ExecStringTime;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				ExecStringTime = Double.toString(ExecDbleTime);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			final String ConvertExecUsTime;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				ConvertExecUsTime = RMSystemMeasurement.
						convertExecTime(ExecStringTime);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				item.setExecutionTime(ConvertExecUsTime);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			// end Time
			final RMHttpRequest item1;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				item1 = mapHttpRequest
						.get(indexElementHttpRequestHashMap);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			final Long endTime;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				endTime = System.currentTimeMillis();
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			final String dateFormat;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				dateFormat = RMSystemMeasurement.dateFormat(endTime);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				item1.setEndTime(dateFormat);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			// CPU infos call method
			final RMHttpRequest item2;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				item2 = mapHttpRequest
						.get(indexElementHttpRequestHashMap);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}
			final String cpuInfos;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				cpuInfos = detailsFinishMeasurement.getCpuInfosAfter();
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				item2.setCpuInfosAfter(cpuInfos);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			// Memory Infos
			final RMHttpRequest item3;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				item3 = mapHttpRequest
						.get(indexElementHttpRequestHashMap);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}
			final String memory;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				memory = RumMobileAgent.memoryInfosRunnable;
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				item3.setMemoryUsageAfter(memory);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			// Battery Level Infos
			final RMHttpRequest item4;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				item4 = mapHttpRequest
						.get(indexElementHttpRequestHashMap);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}
			final String batterylevel;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				batterylevel = RMBattery.BatteryLevelText;
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				item4.setBatteryAfter(batterylevel);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			// environnement
			final RMHttpRequest item5;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				item5 = mapHttpRequest
						.get(indexElementHttpRequestHashMap);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			final boolean mainThread;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				// Only a thread named "main", in any letter case, counts as Foreground. A null
				// thread name throws here and leaves the finish flag false.
				mainThread = item5.getThread().equalsIgnoreCase("main");
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}
			if (mainThread) {
				RMTraceAPI.ajc$cflowCounter$0.inc();
				try {
					mapHttpRequest.get(indexElementHttpRequestHashMap)
							.setEnvironnement("Foreground");
				} finally {
					RMTraceAPI.ajc$cflowCounter$0.dec();
				}
			} else {
				RMTraceAPI.ajc$cflowCounter$0.inc();
				try {
					mapHttpRequest.get(indexElementHttpRequestHashMap)
							.setEnvironnement("Background");
				} finally {
					RMTraceAPI.ajc$cflowCounter$0.dec();
				}
			}

			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				// Set last, so a true finish flag means every earlier step of this method
				// completed.
				mapHttpRequest.get(indexElementHttpRequestHashMap).setFinish(true);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

		} catch (final Exception e) {
			RMTraceAPI.ajc$cflowCounter$0.inc();
			RMTraceAPI.ajc$cflowCounter$0.dec();
			// Logging Generic Exception
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				RMLogging.RMException(e);
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}
		}
		finally {
			RMTraceAPI.ajc$cflowCounter$0.dec();
		}

	}

	/**
	 * Method to get details of request
	 * 
	 * @param typeRequest
	 *            String type of class http Client example ->HttpGet
	 * @param httpResponse
	 *            HttpResponse response object
	 * @param args
	 *            Object request object
	 * @return RMHttpRequest request details
	 */
	@Override
	public RMHttpRequest getHttpRequestDetails(final String typeRequest,
			final HttpResponse httpResponse, final Object args) {
		RMTraceAPI.ajc$cflowCounter$0.inc();
		try {

			// These defaults stay when the type matches none of the three names or the response is
			// null. Method, response, URL, error and host stay empty, received is 0, sent is "0",
			// and the port is 80, which is then stored as "80".
			final String defaultLoad = "";
			final String totalSentByDefault = "0";
			String method = "";
			String response = "";
			long totalReceived = 0;
			String totalSent = totalSentByDefault;
			String url = "";
			String error = "";
			int port = 80;
			String host = defaultLoad;

			final RMHttpRequest rumHttpRequestDetails;
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				rumHttpRequestDetails = new RMHttpRequest();
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}

			// The branches only fill locals, and the setters run after them. An exception in a
			// branch therefore skips every setter, for example a ClassCastException when args is
			// not the named class, or a null response entity. The new object is then returned
			// without these values.
			try {

				final boolean isGet;
				RMTraceAPI.ajc$cflowCounter$0.inc();
				try {
					// The type name is trimmed and matched without regard to case, so " httpget "
					// selects the GET branch.
					isGet = typeRequest.trim().equalsIgnoreCase("HttpGet");
				} finally {
					RMTraceAPI.ajc$cflowCounter$0.dec();
				}
				if (isGet) {

					if (httpResponse != null) {
						// Response
						final StatusLine statusLine;
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							statusLine = httpResponse.getStatusLine();
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}

						final int statusCode;
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							statusCode = statusLine.getStatusCode();
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}

						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							response = Integer.toString(statusCode);
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}

						// TotalReceived
						final HttpEntity responseEntity;
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							responseEntity = httpResponse.getEntity();
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}

						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							// HttpEntity.getContentLength returns a negative number when the
							// length is unknown, and that value is stored as is.
							totalReceived = responseEntity.getContentLength();
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}
					}

					// add method GET
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						method = ((HttpGet) args).getMethod();
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}

					// Host
					final URI uri;
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						uri = ((HttpGet) args).getURI();
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						host = uri.getHost();
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}

					// Port
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						// URI.getPort returns -1 when the URI names no port, and the check after
						// the setters turns that into "0".
						port = ((HttpGet) args).getURI().getPort();
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}

					// URL
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						url = ((HttpGet) args).getURI().toString();
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}

					// A GET counts nothing as sent.
					totalSent = totalSentByDefault;
				} else {
					final boolean isPost;
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						isPost = typeRequest.trim().equalsIgnoreCase("HttpPost");
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}
					if (isPost) {

						if (httpResponse != null) {
							// Response
							final StatusLine statusLine;
							RMTraceAPI.ajc$cflowCounter$0.inc();
							try {
								statusLine = httpResponse
										.getStatusLine();
							} finally {
								RMTraceAPI.ajc$cflowCounter$0.dec();
							}

							final int statusCode;
							RMTraceAPI.ajc$cflowCounter$0.inc();
							try {
								statusCode = statusLine.getStatusCode();
							} finally {
								RMTraceAPI.ajc$cflowCounter$0.dec();
							}

							RMTraceAPI.ajc$cflowCounter$0.inc();
							try {
								response = Integer.toString(statusCode);
							} finally {
								RMTraceAPI.ajc$cflowCounter$0.dec();
							}

							// TotalReceived
							final HttpEntity responseEntity;
							RMTraceAPI.ajc$cflowCounter$0.inc();
							try {
								responseEntity = httpResponse
										.getEntity();
							} finally {
								RMTraceAPI.ajc$cflowCounter$0.dec();
							}

							RMTraceAPI.ajc$cflowCounter$0.inc();
							try {
								totalReceived = responseEntity.getContentLength();
							} finally {
								RMTraceAPI.ajc$cflowCounter$0.dec();
							}
						}

						// add method
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							method = ((HttpPost) args).getMethod();
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}

						// Host
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							host = ((HttpPost) args).getURI().getHost();
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}

						// Port
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							port = ((HttpPost) args).getURI().getPort();
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}

						// URL
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							url = ((HttpPost) args).getURI().toString();
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}

						// TotalSent
						final HttpEntity entity;
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							entity = ((HttpPost) args).getEntity();
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}
						// With a request body, its content length becomes the sent size, negative
						// if unknown; without one, the sent size stays "0".
						if (entity != null) {
							final long sentLength;
							RMTraceAPI.ajc$cflowCounter$0.inc();
							try {
								sentLength = ((HttpPost) args)
										.getEntity().getContentLength();
							} finally {
								RMTraceAPI.ajc$cflowCounter$0.dec();
							}
							RMTraceAPI.ajc$cflowCounter$0.inc();
							try {
								totalSent = Long.toString(sentLength);
							} finally {
								RMTraceAPI.ajc$cflowCounter$0.dec();
							}
						} else {
							totalSent = totalSentByDefault;
						}

					} else {
						final boolean isPut;
						RMTraceAPI.ajc$cflowCounter$0.inc();
						try {
							isPut = typeRequest.trim().equalsIgnoreCase("HttpPut");
						} finally {
							RMTraceAPI.ajc$cflowCounter$0.dec();
						}
						if (isPut) {

							if (httpResponse != null) {
								// Response
								final StatusLine statusLine;
								RMTraceAPI.ajc$cflowCounter$0.inc();
								try {
									statusLine = httpResponse
											.getStatusLine();
								} finally {
									RMTraceAPI.ajc$cflowCounter$0.dec();
								}

								final int statusCode;
								RMTraceAPI.ajc$cflowCounter$0.inc();
								try {
									statusCode = statusLine
											.getStatusCode();
								} finally {
									RMTraceAPI.ajc$cflowCounter$0.dec();
								}

								RMTraceAPI.ajc$cflowCounter$0.inc();
								try {
									response = Integer.toString(statusCode);
								} finally {
									RMTraceAPI.ajc$cflowCounter$0.dec();
								}

								// TotalReceived
								final HttpEntity responseEntity;
								RMTraceAPI.ajc$cflowCounter$0.inc();
								try {
									responseEntity = httpResponse
											.getEntity();
								} finally {
									RMTraceAPI.ajc$cflowCounter$0.dec();
								}

								RMTraceAPI.ajc$cflowCounter$0.inc();
								try {
									totalReceived = responseEntity.getContentLength();
								} finally {
									RMTraceAPI.ajc$cflowCounter$0.dec();
								}
							}
							// error
							if (httpResponse != null) {
								final Header[] allHeaders;
								RMTraceAPI.ajc$cflowCounter$0.inc();
								try {
									allHeaders = httpResponse.getAllHeaders();
								} finally {
									RMTraceAPI.ajc$cflowCounter$0.dec();
								}
								RMTraceAPI.ajc$cflowCounter$0.inc();
								try {
									// Only the PUT branch fills the error, with all response
									// headers joined by Arrays.toString in the form "[h1, h2]".
									// GET and POST leave it empty.
									error = Arrays.toString(allHeaders);
								} finally {
									RMTraceAPI.ajc$cflowCounter$0.dec();
								}
							}

							// add method
							RMTraceAPI.ajc$cflowCounter$0.inc();
							try {
								method = ((HttpPut) args).getMethod();
							} finally {
								RMTraceAPI.ajc$cflowCounter$0.dec();
							}

							// Host
							RMTraceAPI.ajc$cflowCounter$0.inc();
							try {
								host = ((HttpPut) args).getURI().getHost();
							} finally {
								RMTraceAPI.ajc$cflowCounter$0.dec();
							}

							// Port
							RMTraceAPI.ajc$cflowCounter$0.inc();
							try {
								port = ((HttpPut) args).getURI().getPort();
							} finally {
								RMTraceAPI.ajc$cflowCounter$0.dec();
							}

							// URL
							RMTraceAPI.ajc$cflowCounter$0.inc();
							try {
								url = ((HttpPut) args).getURI().toString();
							} finally {
								RMTraceAPI.ajc$cflowCounter$0.dec();
							}

							// TotalSent
							final HttpEntity entity;
							RMTraceAPI.ajc$cflowCounter$0.inc();
							try {
								entity = ((HttpPut) args).getEntity();
							} finally {
								RMTraceAPI.ajc$cflowCounter$0.dec();
							}
							if (entity != null) {
								final long sentLength;
								RMTraceAPI.ajc$cflowCounter$0.inc();
								try {
									sentLength = ((HttpPut) args)
											.getEntity().getContentLength();
								} finally {
									RMTraceAPI.ajc$cflowCounter$0.dec();
								}
								RMTraceAPI.ajc$cflowCounter$0.inc();
								try {
									totalSent = Long.toString(sentLength);
								} finally {
									RMTraceAPI.ajc$cflowCounter$0.dec();
								}
							} else {
								totalSent = totalSentByDefault;
							}
						}
					}

				}

				// Hostname
				RMTraceAPI.ajc$cflowCounter$0.inc();
				try {
					rumHttpRequestDetails.setHostName(host);
				} finally {
					RMTraceAPI.ajc$cflowCounter$0.dec();
				}

				// Url
				RMTraceAPI.ajc$cflowCounter$0.inc();
				try {
					rumHttpRequestDetails.setUrl(url);
				} finally {
					RMTraceAPI.ajc$cflowCounter$0.dec();
				}

				// Status Response
				RMTraceAPI.ajc$cflowCounter$0.inc();
				try {
					rumHttpRequestDetails.setResponse(response);
				} finally {
					RMTraceAPI.ajc$cflowCounter$0.dec();
				}

				// Received
				RMTraceAPI.ajc$cflowCounter$0.inc();
				try {
					rumHttpRequestDetails.setTotalReceived(Long
							.toString(totalReceived));
				} finally {
					RMTraceAPI.ajc$cflowCounter$0.dec();
				}

				// Sent
				RMTraceAPI.ajc$cflowCounter$0.inc();
				try {
					rumHttpRequestDetails.setTotalSent(totalSent);
				} finally {
					RMTraceAPI.ajc$cflowCounter$0.dec();
				}

				// Method
				RMTraceAPI.ajc$cflowCounter$0.inc();
				try {
					rumHttpRequestDetails.setHttpMethod(method);
				} finally {
					RMTraceAPI.ajc$cflowCounter$0.dec();
				}

				// Port
				RMTraceAPI.ajc$cflowCounter$0.inc();
				try {
					rumHttpRequestDetails.setPort(Integer.toString(port));
				} finally {
					RMTraceAPI.ajc$cflowCounter$0.dec();
				}

				// Error
				RMTraceAPI.ajc$cflowCounter$0.inc();
				try {
					rumHttpRequestDetails.setError(error);
				} finally {
					RMTraceAPI.ajc$cflowCounter$0.dec();
				}

				if (port < 0) {

					// Port
					RMTraceAPI.ajc$cflowCounter$0.inc();
					try {
						rumHttpRequestDetails.setPort("0");
					} finally {
						RMTraceAPI.ajc$cflowCounter$0.dec();
					}
				}

			} catch (final Exception e) {
				RMTraceAPI.ajc$cflowCounter$0.inc();
				RMTraceAPI.ajc$cflowCounter$0.dec();
				// Logging Generic Exception
				RMTraceAPI.ajc$cflowCounter$0.inc();
				try {
					RMLogging.RMException(e);
				} finally {
					RMTraceAPI.ajc$cflowCounter$0.dec();
				}
			}
			// Returned even after a logged failure and never null, so callers can read it without
			// a null check, though its fields may then be unset.
			return rumHttpRequestDetails;
		} finally {
			RMTraceAPI.ajc$cflowCounter$0.dec();
		}
	}

	/**
	 * Get mapHttpRequestSend Hash Map data to select only ready Http request.
	 * 
	 * @return The mapHttpRequestSend.
	 */

	public static Map<String, RMHttpRequest> getMapHttpRequestSend() {
		// Returns the shared map itself, not a copy. Entries added by later finishes appear in it,
		// and a caller that removes entries changes what this class holds.
		RMTraceAPI.ajc$cflowCounter$0.inc();
		try {
			RMTraceAPI.ajc$cflowCounter$0.inc();
			try {
				return mapHttpRequestSend;
			} finally {
				RMTraceAPI.ajc$cflowCounter$0.dec();
			}
		} finally {
			RMTraceAPI.ajc$cflowCounter$0.dec();
		}
	}

}
