package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's content server (the CMS and the quiz and schedule API), for tests and the
 * start. It answers from stubs/data.json, computing each answer from the query, and serves the
 * images in stubs/img. Image and Video fields become absolute URLs on the host the request came
 * to. Point the app at it with the system property api.host.
 */
public class ContentServer {
	private static final String[] CMS = { "api_count.php", "api_foto.php", "api_image.php",
			"api_news.php", "api_video.php" };
	private static final String[] DBL = { "api_quiz.php", "api_schedule.php" };
	/** Query keys that pick items by the field of the same name, which the answer leaves out. */
	private static final String[] FILTERS = { "catid", "location" };

	private final JSONObject data;

	private ContentServer() throws IOException, JSONException {
		data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data.json")),
				StandardCharsets.UTF_8));
	}

	/** Starts the server on a free loopback port and returns its base URL. */
	public static String start() throws IOException, JSONException {
		final ContentServer content = new ContentServer();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			try {
				content.handle(exchange);
			} catch (Exception e) {
				send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private void handle(HttpExchange exchange) throws IOException, JSONException {
		String path = exchange.getRequestURI().getPath();
		String file = path.substring(path.lastIndexOf('/') + 1);
		if (path.startsWith("/img/") && Files.isRegularFile(Paths.get("stubs/img", file))) {
			send(exchange, 200, "image/png", Files.readAllBytes(Paths.get("stubs/img", file)));
		} else if (path.equals("/web/cms_aadc/api/" + file) && Arrays.asList(CMS).contains(file)
				|| path.equals("/cms_dbl/api/" + file) && Arrays.asList(DBL).contains(file)) {
			Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
			String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
			byte[] body = answer(file, query, host).toString().getBytes(StandardCharsets.UTF_8);
			send(exchange, 200, "application/json", body);
		} else {
			send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	private JSONArray answer(String file, Map<String, String> query, String host) throws JSONException {
		String name = file.substring("api_".length(), file.length() - ".php".length());
		JSONArray result = new JSONArray();
		if (name.equals("count")) {
			JSONArray items = data.optJSONArray(query.getOrDefault("type", ""));
			if (items != null) {
				result.put(new JSONObject().put("Type", query.get("type")).put("jumlah",
						String.valueOf(items.length())));
			}
			return result;
		}
		// api_image.php keeps its items under its type (footer); the others under their name.
		JSONArray items = data.optJSONArray(name.equals("image") ? query.getOrDefault("type", "") : name);
		int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : Integer.MAX_VALUE;
		for (int i = 0; items != null && i < items.length() && result.length() < limit; i++) {
			JSONObject item = new JSONObject(items.getJSONObject(i).toString());
			boolean wanted = true;
			for (String filter : FILTERS) {
				Object value = item.remove(filter);
				wanted &= !query.containsKey(filter) || query.get(filter).equals(String.valueOf(value));
			}
			for (String field : new String[] { "Image", "Video" }) {
				if (item.has(field)) {
					item.put(field, host + item.getString(field));
				}
			}
			if (wanted) {
				result.put(item);
			}
		}
		return result;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> query = new HashMap<String, String>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return query;
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
