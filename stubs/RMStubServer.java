package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the collecting webservice, which can't be had here: a small HTTP server on the
 * loopback address that takes the agent's form posts, checks the token it was started with
 * (answering "-1" to another), answers "config" with the params of a settings file, decodes each
 * batch's json (plain, or URL-encoded base64 of gzip) and keeps and prints what it received.
 *
 * Run: java stubs/RMStubServer.java PORT TOKEN [SETTINGS]   (SETTINGS: stubs/config.properties)
 */
public class RMStubServer {

	/**
	 * One post the server received, with its batch decoded.
	 */
	public static class Post {
		public final String action;
		public final Map<String, String> params;
		public final String json;

		Post(String action, Map<String, String> params, String json) {
			this.action = action;
			this.params = params;
			this.json = json;
		}
	}

	private final HttpServer server;
	private final String token;
	private final Path settings;
	private final List<Post> received = new CopyOnWriteArrayList<Post>();
	private boolean print;

	public RMStubServer(int port, String token, Path settings) throws IOException {
		this.token = token;
		this.settings = settings;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * The posts received with this action, oldest first.
	 */
	public List<Post> received(String action) {
		List<Post> posts = new ArrayList<Post>();
		for (Post post : received) {
			if (post.action.equals(action)) {
				posts.add(post);
			}
		}
		return posts;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String answer;
		try {
			Map<String, String> params = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String action = String.valueOf(params.get("action"));
			// the batches' json, or the session's or the location's
			String json = params.containsKey("json") ? decode(params.get("json"))
					: params.containsKey("session") ? params.get("session") : params.get("localization");
			if (!token.equals(params.get("token"))) {
				answer = "-1";
			} else if (action.equals("config")) {
				answer = config();
			} else {
				answer = "1";
			}
			received.add(new Post(action, params, json));
			if (print) {
				System.out.println(action + " -> " + answer + (json != null ? " " + json : ""));
			}
		} catch (Exception e) {
			answer = "0";
			e.printStackTrace();
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (String pair : body.split("&")) {
			int equal = pair.indexOf('=');
			if (equal > 0) {
				params.put(URLDecoder.decode(pair.substring(0, equal), "UTF-8"), URLDecoder.decode(pair.substring(equal + 1), "UTF-8"));
			}
		}
		return params;
	}

	/**
	 * A batch is plain json, or json gzipped, in base64 and URL-encoded.
	 */
	static String decode(String value) throws IOException {
		if (value.startsWith("[") || value.startsWith("{")) {
			return value;
		}
		byte[] gzip = Base64.getMimeDecoder().decode(URLDecoder.decode(value, "UTF-8"));
		InputStream in = new GZIPInputStream(new ByteArrayInputStream(gzip));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toString("UTF-8");
	}

	/**
	 * The config answer: {"params":[{"id":1,"value":"1"}, ...]} from the settings' id=value lines.
	 */
	private String config() throws IOException {
		Properties properties = new Properties();
		Reader reader = Files.newBufferedReader(settings, StandardCharsets.UTF_8);
		try {
			properties.load(reader);
		} finally {
			reader.close();
		}
		Map<Integer, String> byId = new TreeMap<Integer, String>();
		for (String id : properties.stringPropertyNames()) {
			byId.put(Integer.valueOf(id.trim()), properties.getProperty(id).trim());
		}
		StringBuilder json = new StringBuilder("{\"params\":[");
		for (Map.Entry<Integer, String> entry : byId.entrySet()) {
			if (json.charAt(json.length() - 1) != '[') {
				json.append(',');
			}
			json.append("{\"id\":").append(entry.getKey()).append(",\"value\":\"").append(entry.getValue()).append("\"}");
		}
		return json.append("]}").toString();
	}

	public static void main(String[] args) throws IOException {
		Path settings = Paths.get(args.length > 2 ? args[2] : "stubs/config.properties");
		RMStubServer stub = new RMStubServer(Integer.parseInt(args[0]), args[1], settings);
		stub.print = true;
		System.out.println("Listening on " + stub.getUrl());
	}
}
