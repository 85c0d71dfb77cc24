/*
 * Stand-in for the app's backend (not the real service): a small HTTP server on 127.0.0.1 built on
 * the JDK's com.sun.net.httpserver and gson. Its state lives in memory, seeded from data.json on
 * the class path; every answer is computed from that state and the request. The contract it
 * follows is shared/map/api.md (envelope, parameters, error codes, object shapes).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class MeiServer {
	static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

	/** Picture kinds and their colours; each is served as one plain square PNG. */
	private static final Object[][] KINDS = {
		{"city", 0x8FB3D9}, {"part", 0xF0A0B8}, {"service", 0xF4C2C2}, {"brand", 0xB0A0D0},
		{"bea", 0xE8B4A0}, {"avatar", 0xC0C0C0}, {"bg", 0xF6E0E6}, {"ad", 0xF08080},
		{"guide", 0xA0D0C0}, {"card", 0xE0C070}, {"step", 0xD0E0F0}, {"product", 0xC8D8A8},
		{"cert", 0xD8C8A8}, {"exam", 0xA8C8D8}, {"icon", 0x9090D0}, {"photo", 0xE0B0D0},
		{"splash", 0xF8D8E0}, {"tag", 0xFFB060}, {"coupon", 0xFF9090}, {"yanzhi", 0xF0C0F0}
	};

	private final HttpServer http;
	private final ExecutorService pool;
	private final Map<String, byte[]> images = new HashMap<>();
	/** Pictures posted to /upload, by their path ("img/upload/N.jpg"). */
	private final Map<String, byte[]> uploads = new HashMap<>();
	final Store store;

	private MeiServer(HttpServer http, ExecutorService pool) throws IOException {
		this.http = http;
		this.pool = pool;
		this.store = new Store("http://127.0.0.1:" + port() + "/");
		for (Object[] kind : KINDS) {
			images.put((String) kind[0], png((Integer) kind[1]));
		}
	}

	/** Starts a server on 127.0.0.1; port 0 takes any free port (see port()). */
	public static MeiServer start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		ExecutorService pool = Executors.newFixedThreadPool(4);
		MeiServer server = new MeiServer(http, pool);
		http.createContext("/", server::handle);
		http.setExecutor(pool);
		http.start();
		log("started on " + server.store.base);
		return server;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** Base URL of the server, ending in "/". */
	public String url() {
		return store.base;
	}

	/** The SMS code last sent to the phone and not yet used, null when none (tests read it here). */
	public String smsCode(String phone) {
		synchronized (store) {
			String[] code = store.codes.get(phone);
			return code == null ? null : code[0];
		}
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
	}

	static void log(String line) {
		System.out.println("[MeiServer] " + line);
	}

	// ---------------------------------------------------------------------------------------------
	// dispatch

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
			if (path.equals("upload") && "POST".equals(ex.getRequestMethod())) {
				send(ex, 200, "application/json; charset=utf-8", GSON.toJson(upload(readBody(ex.getRequestBody()))).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("img/upload/")) {
				byte[] picture;
				synchronized (uploads) {
					picture = uploads.get(path);
				}
				send(ex, picture == null ? 404 : 200, "image/jpeg", picture == null ? new byte[0] : picture);
			} else if (path.startsWith("img/")) {
				String kind = path.substring(4).replaceFirst("/.*", "");
				byte[] png = images.get(kind);
				send(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
			} else if (path.endsWith(".apk")) {
				byte[] apk;
				synchronized (store) {
					apk = apk(Users.version(store));
				}
				send(ex, 200, "application/vnd.android.package-archive", apk);
			} else if (path.endsWith(".html") || path.startsWith("web/") || path.startsWith("beautician/product/")) {
				send(ex, 200, "text/html; charset=utf-8", page(path, ex.getRequestURI().getQuery()));
			} else {
				Req req = new Req(ex.getRequestURI().getRawQuery(), readBody(ex.getRequestBody()));
				JsonObject answer;
				synchronized (store) {
					answer = dispatch(path, req);
				}
				if (answer == null) {
					send(ex, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
					log(path + " -> 404");
				} else {
					String json = GSON.toJson(answer);
					log(path + " " + req + " -> " + (json.length() > 300 ? json.substring(0, 300) + "..." : json));
					send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace(System.out);
			send(ex, 200, "application/json; charset=utf-8", GSON.toJson(fail("999", "server error")).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** Keeps the posted picture bytes and answers the URL they are served under. */
	private JsonObject upload(byte[] body) {
		if (body.length == 0) {
			return fail("999", "empty upload");
		}
		String path;
		synchronized (uploads) {
			path = "img/upload/" + (uploads.size() + 1) + ".jpg";
			uploads.put(path, body);
		}
		log("upload " + body.length + " bytes -> " + path);
		return ok(o("url", store.base + path));
	}

	/** Hands the call to the family that owns the path; null when nobody does. */
	private JsonObject dispatch(String path, Req req) {
		JsonObject out = Users.handle(path, req, store);
		if (out == null) {
			out = Shop.handle(path, req, store);
		}
		if (out == null) {
			out = Orders.handle(path, req, store);
		}
		return out;
	}

	private static byte[] readBody(InputStream in) throws IOException {
		return in.readAllBytes();
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Cache-Control", "no-store");
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
	}

	private static byte[] png(int rgb) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = image.createGraphics();
		g.setColor(new Color(rgb));
		g.fillRect(0, 0, 64, 64);
		g.dispose();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(image, "png", bytes);
		return bytes.toByteArray();
	}

	/** A small zip standing in for the APK of the offered version: one entry naming the version. */
	private static byte[] apk(String version) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
			zip.write(("<manifest package=\"com.galriria.yimei.mei\" android:versionName=\"" + version + "\" />")
					.getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		return bytes.toByteArray();
	}

	/**
	 * Releases a new app version: customer/sysconf offers it from now on; when forced, the version
	 * offered before becomes deprecated.
	 */
	public void release(String version, boolean forced) {
		synchronized (store) {
			Users.release(store, version, forced);
		}
	}

	/** A tiny web page whose title tells which page was asked for. */
	private static byte[] page(String path, String query) {
		String name = path.replaceFirst("\\.html$", "").replaceFirst("^web/", "");
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>"
				+ "<body><h1>" + name + "</h1><p>" + (query == null ? "" : query.replace("<", "&lt;")) + "</p></body></html>";
		return html.getBytes(StandardCharsets.UTF_8);
	}

	// ---------------------------------------------------------------------------------------------
	// envelope and JSON helpers

	static JsonObject ok(JsonObject payload) {
		JsonObject out = new JsonObject();
		out.addProperty("status", 0);
		out.addProperty("code", "0000");
		out.addProperty("msg", "ok");
		if (payload != null) {
			for (Map.Entry<String, JsonElement> e : payload.entrySet()) {
				out.add(e.getKey(), e.getValue());
			}
		}
		return out;
	}

	static JsonObject ok() {
		return ok(null);
	}

	static JsonObject fail(String code, String msg) {
		JsonObject out = new JsonObject();
		out.addProperty("status", 1);
		out.addProperty("code", code);
		out.addProperty("msg", msg);
		return out;
	}

	/** An object from key, value pairs; values go through j(). */
	static JsonObject o(Object... kv) {
		JsonObject out = new JsonObject();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			out.add((String) kv[i], j(kv[i + 1]));
		}
		return out;
	}

	static JsonElement j(Object v) {
		if (v == null) {
			return JsonNull.INSTANCE;
		} else if (v instanceof JsonElement) {
			return (JsonElement) v;
		} else if (v instanceof String) {
			return new JsonPrimitive((String) v);
		} else if (v instanceof Number) {
			return new JsonPrimitive((Number) v);
		} else if (v instanceof Boolean) {
			return new JsonPrimitive((Boolean) v);
		} else if (v instanceof Collection) {
			JsonArray array = new JsonArray();
			for (Object item : (Collection<?>) v) {
				array.add(j(item));
			}
			return array;
		}
		return GSON.toJsonTree(v);
	}

	static String s(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	static int i(JsonObject o, String key, int def) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? def : e.getAsInt();
	}

	static List<String> strings(JsonObject o, String key) {
		List<String> out = new ArrayList<>();
		JsonElement e = o == null ? null : o.get(key);
		if (e != null && e.isJsonArray()) {
			for (JsonElement item : e.getAsJsonArray()) {
				out.add(item.getAsString());
			}
		}
		return out;
	}

	// ---------------------------------------------------------------------------------------------

	/**
	 * The parameters of one call: query string and body together. The body may be a JSON object or
	 * a form; list values may come as JSON arrays, JSON text, repeated keys (k=a&k=b, k[]=a) or a
	 * comma list. null, "null" and "" count as absent.
	 */
	static final class Req {
		private final Map<String, List<String>> values = new LinkedHashMap<>();
		private final Map<String, JsonElement> json = new HashMap<>();

		Req(String rawQuery, byte[] body) {
			form(rawQuery);
			String text = new String(body, StandardCharsets.UTF_8).trim();
			if (text.startsWith("{")) {
				try {
					for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
						put(e.getKey(), e.getValue());
					}
				} catch (RuntimeException e) {
					form(text);
				}
			} else {
				form(text);
			}
		}

		private void form(String raw) {
			if (raw == null || raw.isEmpty()) {
				return;
			}
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String key = decode(eq < 0 ? pair : pair.substring(0, eq)).replaceFirst("\\[\\d*\\]$", "");
				add(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
			}
		}

		private static String decode(String s) {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		}

		private void put(String key, JsonElement v) {
			if (v.isJsonArray()) {
				for (JsonElement item : v.getAsJsonArray()) {
					add(key, item.isJsonPrimitive() ? item.getAsString() : item.toString());
				}
				values.computeIfAbsent(key, k -> new ArrayList<>());
			} else if (v.isJsonObject()) {
				json.put(key, v);
			} else if (!v.isJsonNull()) {
				add(key, v.getAsString());
			}
		}

		private void add(String key, String v) {
			if (v.isEmpty() || "null".equals(v)) {
				return;
			}
			if (v.startsWith("{") || v.startsWith("[")) {
				try {
					put(key, JsonParser.parseString(v));
					return;
				} catch (RuntimeException e) {
					// not JSON text: keep it as a plain value
				}
			}
			values.computeIfAbsent(key, k -> new ArrayList<>()).add(v);
		}

		String str(String key) {
			List<String> v = values.get(key);
			return v == null || v.isEmpty() ? null : v.get(0);
		}

		String str(String key, String def) {
			String v = str(key);
			return v == null ? def : v;
		}

		int num(String key, int def) {
			try {
				String v = str(key);
				return v == null ? def : (int) Double.parseDouble(v);
			} catch (NumberFormatException e) {
				return def;
			}
		}

		Double dbl(String key) {
			try {
				String v = str(key);
				return v == null ? null : Double.valueOf(v);
			} catch (NumberFormatException e) {
				return null;
			}
		}

		/** A list value; a single value holding commas is split. */
		List<String> list(String key) {
			List<String> v = values.get(key);
			if (v == null) {
				return new ArrayList<>();
			}
			if (v.size() == 1 && v.get(0).contains(",")) {
				return new ArrayList<>(Arrays.asList(v.get(0).split("\\s*,\\s*")));
			}
			return new ArrayList<>(v);
		}

		JsonObject obj(String key) {
			JsonElement e = json.get(key);
			return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
		}

		boolean has(String key) {
			return values.containsKey(key) || json.containsKey(key);
		}

		@Override
		public String toString() {
			Map<String, Object> shown = new LinkedHashMap<>();
			for (Map.Entry<String, List<String>> e : values.entrySet()) {
				if (!Arrays.asList("device_id", "version", "dlfrom", "os_type", "os_version", "device_type", "operator", "net").contains(e.getKey())) {
					shown.put(e.getKey(), e.getValue().size() == 1 ? e.getValue().get(0) : e.getValue());
				}
			}
			shown.putAll(json);
			return shown.toString();
		}
	}
}
