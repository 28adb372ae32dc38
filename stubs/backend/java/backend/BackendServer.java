// Stand-in for the servers the app talks to: its own (api.example, dev-api.example, services.example,
// api.backend.example, service.example, apps.example) and the Facebook Graph API (graph.facebook.com).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One in-memory store behind every host name, on http (port backend.httpPort, default 80) and https
 * (backend.httpsPort, default 443, key from backend.keystore, default stubs/backend/server.p12).
 * Requests are dispatched by path alone; parameters come from the query string, a form body or a
 * JSON body.
 *
 * Data file (JSON), all parts optional:
 * {"users":[{"fbUid":"1001","fbToken":"token-1001","name":"..","gender":"male"|"female","email":"..",
 *            "phone":"..","city":"..","identify":"..","address":".."}],
 *  "news":[{"id":1,"title":"..","content":"<p>..</p>","featureImage":"http://api.example/images/n1.png",
 *           "thumbnailImage":"http://api.example/images/n1_s.png","facebookPostId":"post_1",
 *           "postedAt":"dd/MM/yyyy HH:mm:ss"}],
 *  "posts":{"post_1":{"likes":["1002"],"comments":[{"id":"c1","from":{"id":"1002","name":".."},"message":".."}]}}}
 * A user is one record per uid, shared by both app APIs and the Graph API (which finds it by fbToken).
 * Comments are kept newest first; a comments cursor is the id of the last comment returned.
 */
public class BackendServer implements HttpHandler {
	private static final int PAGE_SIZE = 10;
	private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");
	private static final Pattern FQL_POST = Pattern.compile("post_id\\s*=\\s*\"([^\"]*)\"");
	private static final Pattern FQL_USER = Pattern.compile("user_id\\s*=\\s*\"([^\"]*)\"");
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static BackendServer sInstance;

	private final Map<String, JsonObject> mUsers = new LinkedHashMap<>();
	private final List<JsonObject> mNews = new ArrayList<>();
	private final Map<String, JsonObject> mPosts = new HashMap<>();
	private final Set<String> mImagePaths = new HashSet<>();
	private final List<String> mRequests = Collections.synchronizedList(new ArrayList<>());
	private final Set<String> mSecureRequests = Collections.synchronizedSet(new HashSet<>());
	/** Paths answered with an empty error reply, as a failing server answers them. */
	public final Set<String> broken = Collections.synchronizedSet(new HashSet<>());
	private JsonArray mDevices = new JsonArray();
	private int mCommentCount;

	private record Reply(int code, String type, byte[] body) {
	}

	public static synchronized BackendServer start(String dataJson) throws IOException {
		if (sInstance == null) {
			BackendServer backend = new BackendServer();
			InetAddress host = InetAddress.getByName("127.0.0.1");
			HttpServer http = HttpServer.create(new InetSocketAddress(host, Integer.getInteger("backend.httpPort", 80)), 0);
			HttpsServer https = HttpsServer.create(new InetSocketAddress(host, Integer.getInteger("backend.httpsPort", 443)), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			for (HttpServer server : new HttpServer[] { http, https }) {
				server.createContext("/", backend);
				server.setExecutor(Executors.newCachedThreadPool());
				server.start();
			}
			sInstance = backend;
		}
		sInstance.seed(dataJson);
		return sInstance;
	}

	public static void main(String[] args) throws IOException {
		start(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8));
		System.out.println("Backend stand-in running with data from " + args[0]);
	}

	private static SSLContext sslContext() throws IOException {
		char[] password = "changeit".toCharArray();
		try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "stubs/backend/server.p12"))) {
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			keyStore.load(in, password);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keyStore, password);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(kmf.getKeyManagers(), null, null);
			return context;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	private synchronized void seed(String dataJson) {
		JsonObject data = JsonParser.parseString(dataJson).getAsJsonObject();
		mUsers.clear();
		mNews.clear();
		mPosts.clear();
		mImagePaths.clear();
		mRequests.clear();
		mSecureRequests.clear();
		broken.clear();
		mDevices = new JsonArray();
		mCommentCount = 0;
		for (JsonElement user : array(data, "users")) {
			mUsers.put(user.getAsJsonObject().get("fbUid").getAsString(), user.getAsJsonObject().deepCopy());
		}
		for (JsonElement news : array(data, "news")) {
			JsonObject item = news.getAsJsonObject().deepCopy();
			mNews.add(item);
			for (String key : new String[] { "featureImage", "thumbnailImage" }) {
				if (item.has(key)) {
					mImagePaths.add(URI.create(item.get(key).getAsString()).getPath());
				}
			}
		}
		// newest first
		mNews.sort(Comparator.comparing((JsonObject n) -> LocalDateTime.parse(n.get("postedAt").getAsString(), DATE_FORMAT))
				.thenComparing(n -> n.get("id").getAsInt()).reversed());
		if (data.has("posts")) {
			for (Map.Entry<String, JsonElement> post : data.getAsJsonObject("posts").entrySet()) {
				JsonObject copy = post(post.getKey());
				copy.add("likes", array(post.getValue().getAsJsonObject(), "likes").deepCopy());
				copy.add("comments", array(post.getValue().getAsJsonObject(), "comments").deepCopy());
			}
		}
	}

	// Inspection for tests

	public synchronized JsonObject user(String fbUid) {
		JsonObject user = mUsers.get(fbUid);
		return user == null ? null : user.deepCopy();
	}

	public synchronized JsonArray devices() {
		return mDevices.deepCopy();
	}

	public synchronized JsonArray likes(String postId) {
		return post(postId).getAsJsonArray("likes").deepCopy();
	}

	public synchronized JsonArray comments(String postId) {
		return post(postId).getAsJsonArray("comments").deepCopy();
	}

	/** Each request is logged under the lock it is handled under: one seen here has taken effect. */
	public List<String> requests() {
		synchronized (mRequests) {
			return new ArrayList<>(mRequests);
		}
	}

	/** Whether a request ("POST /path") has come over https. */
	public boolean secure(String request) {
		return mSecureRequests.contains(request);
	}

	// Dispatch

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Reply reply;
		try {
			String method = exchange.getRequestMethod();
			String path = exchange.getRequestURI().getPath();
			Map<String, String> params = params(exchange);
			synchronized (this) {
				String request = method + " " + path;
				mRequests.add(request);
				if (exchange instanceof HttpsExchange) {
					mSecureRequests.add(request);
				}
				reply = broken.contains(path) ? new Reply(500, "text/plain", new byte[0]) : route(method, path, params);
			}
		} catch (Exception e) {
			JsonObject error = new JsonObject();
			error.addProperty("error", String.valueOf(e));
			reply = json(500, error);
		}
		exchange.getResponseHeaders().set("Content-Type", reply.type());
		exchange.sendResponseHeaders(reply.code(), reply.body().length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply.body());
		}
	}

	private Reply route(String method, String path, Map<String, String> params) throws IOException {
		String[] parts = path.substring(1).split("/");
		if (path.startsWith("/api/0/")) {
			return newApi(path.substring("/api/0/".length()), params);
		}
		if (path.startsWith("/vff/api/services/") || path.startsWith("/app/api/services/")) {
			return earlierApi(path.substring(path.indexOf("/services/") + "/services/".length()), params);
		}
		// Any /{id}/picture gets a 200 reply with a PNG here, whatever the method; the Graph API
		// by default answers that path with a redirect to the image.
		if (mImagePaths.contains(path) || (parts.length == 2 && parts[1].equals("picture"))) {
			return png(path);
		}
		if (path.equals("/me") || path.equals("/fql") || (parts.length == 2 && (parts[1].equals("likes") || parts[1].equals("comments")))) {
			return graph(method, parts, params);
		}
		JsonObject error = new JsonObject();
		error.addProperty("error", "Unknown path " + path);
		return json(404, error);
	}

	// New API (VffService)

	private Reply newApi(String action, Map<String, String> params) {
		JsonObject reply = new JsonObject();
		switch (action) {
			case "register" :
				if (missing(params, "fbUid", "fbToken", reply)) {
					return json(200, reply);
				}
				saveUser(params.get("fbUid"), params);
				reply.addProperty("result", true);
				return json(200, reply);
			case "register_device" :
				if (missing(params, "token", "notificationToken", reply)) {
					return json(200, reply);
				}
				JsonObject device = new JsonObject();
				for (String key : new String[] { "token", "type", "notificationToken" }) {
					device.addProperty(key, params.get(key));
				}
				for (int i = mDevices.size() - 1; i >= 0; i--) {
					JsonObject old = mDevices.get(i).getAsJsonObject();
					if (old.get("token").equals(device.get("token")) && old.get("notificationToken").equals(device.get("notificationToken"))) {
						mDevices.remove(i);
					}
				}
				mDevices.add(device);
				reply.addProperty("result", true);
				return json(200, reply);
			case "news" :
				int offset = Math.max(0, number(params.get("offset"), 0));
				int limit = Math.max(0, number(params.get("limit"), 20));
				JsonArray result = new JsonArray();
				for (int i = offset; i < Math.min(mNews.size(), offset + limit); i++) {
					JsonObject news = new JsonObject();
					for (String key : new String[] { "id", "title", "content", "featureImage", "thumbnailImage", "facebookPostId", "postedAt" }) {
						news.add(key, mNews.get(i).get(key));
					}
					result.add(news);
				}
				reply.add("result", result);
				return json(200, reply);
			default :
				reply.addProperty("error_code", "404");
				reply.addProperty("error_message", "Unknown action " + action);
				return json(404, reply);
		}
	}

	private static boolean missing(Map<String, String> params, String first, String second, JsonObject reply) {
		for (String key : new String[] { first, second }) {
			if (blank(params.get(key))) {
				reply.addProperty("error_code", "400");
				reply.addProperty("error_message", key + " is required");
				return true;
			}
		}
		return false;
	}

	// Earlier API (JsonParser)

	private Reply earlierApi(String action, Map<String, String> params) {
		JsonObject reply = new JsonObject();
		switch (action) {
			case "news/get" :
				int page = number(params.get("page"), 0);
				int totalPage = (mNews.size() + PAGE_SIZE - 1) / PAGE_SIZE;
				JsonArray data = new JsonArray();
				for (int i = (page - 1) * PAGE_SIZE; page >= 1 && i < Math.min(mNews.size(), page * PAGE_SIZE); i++) {
					JsonObject news = new JsonObject();
					news.add("id", mNews.get(i).get("id"));
					news.add("t", mNews.get(i).get("title"));
					news.add("c", mNews.get(i).get("content"));
					news.add("ia", mNews.get(i).get("thumbnailImage"));
					data.add(news);
				}
				reply.addProperty("status", page >= 1 && page <= totalPage);
				reply.addProperty("totalpage", totalPage);
				reply.add("data", data);
				return json(200, reply);
			case "news/detail" :
				JsonObject found = null;
				for (JsonObject news : mNews) {
					if (news.get("id").getAsString().equals(params.get("id"))) {
						found = news;
					}
				}
				reply.addProperty("status", found != null);
				if (found != null) {
					reply.add("t", found.get("title"));
					reply.add("c", found.get("content"));
					reply.add("i", found.get("featureImage"));
				}
				return json(200, reply);
			case "user/get" :
				JsonObject user = mUsers.get(params.getOrDefault("fb_uid", ""));
				reply.addProperty("status", user != null);
				if (user != null) {
					JsonObject info = new JsonObject();
					for (String key : new String[] { "name", "gender", "email", "phone", "city", "identify", "address" }) {
						info.addProperty(key, user.has(key) ? user.get(key).getAsString() : "");
					}
					info.addProperty("gender", "female".equals(info.get("gender").getAsString()) ? "1" : "0");
					JsonArray list = new JsonArray();
					list.add(info);
					reply.add("data", list);
				}
				return json(200, reply);
			case "user/register" :
				String uid = params.get("fb_uid");
				if (blank(uid) || blank(params.get("fb_token"))) {
					reply.addProperty("status", false);
					reply.addProperty("message", (blank(uid) ? "fb_uid" : "fb_token") + " is required");
					return json(200, reply);
				}
				boolean known = mUsers.containsKey(uid);
				saveUser(uid, params);
				reply.addProperty("status", true);
				reply.addProperty("message", known ? "Updated" : "Registered");
				return json(200, reply);
			case "user/updateDeviceToken" :
				String deviceToken = params.get("device_token");
				boolean status = !blank(deviceToken) && !deviceToken.equals("null");
				if (status && mUsers.containsKey(params.get("fb_uid"))) {
					saveUser(params.get("fb_uid"), params);
				}
				reply.addProperty("status", status);
				return json(200, reply);
			default :
				reply.addProperty("status", false);
				reply.addProperty("message", "Unknown service " + action);
				return json(404, reply);
		}
	}

	/** Merges request fields into the user's one record; both APIs' names land on the same keys. */
	private void saveUser(String uid, Map<String, String> fields) {
		JsonObject user = mUsers.computeIfAbsent(uid, key -> new JsonObject());
		user.addProperty("fbUid", uid);
		for (Map.Entry<String, String> field : fields.entrySet()) {
			String value = field.getValue();
			switch (field.getKey()) {
				case "fbUid" :
				case "fb_uid" :
				case "isRegister" :
					break;
				case "fb_token" :
					user.addProperty("fbToken", value);
					break;
				case "fbUserName" :
					user.addProperty("name", value);
					break;
				case "gender" :
					// "0"/"1" from the earlier API, a boolean (true = male) from the new one
					boolean male = value.equals("0") || value.equals("true") || value.equals("male");
					user.addProperty("gender", male ? "male" : "female");
					break;
				default :
					user.addProperty(field.getKey(), value);
			}
		}
	}

	// Graph API

	private Reply graph(String method, String[] parts, Map<String, String> params) {
		JsonObject me = null;
		for (JsonObject user : mUsers.values()) {
			if (user.has("fbToken") && user.get("fbToken").getAsString().equals(params.get("access_token"))) {
				me = user;
			}
		}
		if (me == null) {
			return graphError("Invalid OAuth access token.", 190);
		}
		String myId = me.get("fbUid").getAsString();
		JsonObject reply = new JsonObject();
		if (parts[0].equals("me")) {
			reply.addProperty("id", myId);
			for (String key : new String[] { "name", "gender", "email" }) {
				if (me.has(key) && !me.get(key).getAsString().isEmpty()) {
					reply.add(key, me.get(key));
				}
			}
			return json(200, reply);
		}
		if (parts[0].equals("fql")) {
			String query = params.getOrDefault("q", "");
			Matcher post = FQL_POST.matcher(query);
			Matcher user = FQL_USER.matcher(query);
			if (!post.find() || !user.find()) {
				return graphError("(#601) Parser error: post_id and user_id are required", 601);
			}
			JsonArray data = new JsonArray();
			if (post(post.group(1)).getAsJsonArray("likes").contains(GSON.toJsonTree(user.group(1)))) {
				JsonObject row = new JsonObject();
				row.addProperty("user_id", user.group(1));
				data.add(row);
			}
			reply.add("data", data);
			return json(200, reply);
		}
		JsonObject post = post(parts[0]);
		if (parts[1].equals("likes")) {
			JsonArray likes = post.getAsJsonArray("likes");
			if (method.equals("GET")) {
				JsonArray data = new JsonArray();
				for (int i = 0; i < Math.min(likes.size(), number(params.get("limit"), 25)); i++) {
					String uid = likes.get(i).getAsString();
					JsonObject like = new JsonObject();
					like.addProperty("id", uid);
					if (mUsers.containsKey(uid) && mUsers.get(uid).has("name")) {
						like.add("name", mUsers.get(uid).get("name"));
					}
					data.add(like);
				}
				JsonObject summary = new JsonObject();
				summary.addProperty("total_count", likes.size());
				reply.add("data", data);
				reply.add("summary", summary);
				return json(200, reply);
			}
			likes.remove(GSON.toJsonTree(myId));
			if (method.equals("POST")) {
				likes.add(myId);
			}
			reply.addProperty("success", true);
			return json(200, reply);
		}
		JsonArray comments = post.getAsJsonArray("comments");
		if (method.equals("POST")) {
			String message = params.get("message");
			if (blank(message)) {
				return graphError("(#100) Missing message", 100);
			}
			JsonObject comment = new JsonObject();
			String id;
			do {
				id = parts[0] + "_" + (++mCommentCount);
			} while (comments.toString().contains("\"" + id + "\""));
			comment.addProperty("id", id);
			JsonObject from = new JsonObject();
			from.addProperty("id", myId);
			from.add("name", me.has("name") ? me.get("name") : GSON.toJsonTree(""));
			comment.add("from", from);
			comment.addProperty("message", message);
			JsonArray updated = new JsonArray();
			updated.add(comment);
			updated.addAll(comments);
			post.add("comments", updated);
			reply.add("id", comment.get("id"));
			return json(200, reply);
		}
		String after = params.getOrDefault("after", "");
		int start = 0;
		if (!after.isEmpty()) {
			start = comments.size();
			for (int i = 0; i < comments.size(); i++) {
				if (comments.get(i).getAsJsonObject().get("id").getAsString().equals(after)) {
					start = i + 1;
				}
			}
		}
		int limit = Math.max(1, number(params.get("limit"), 25));
		int end = Math.min(comments.size(), start + limit);
		JsonArray data = new JsonArray();
		for (int i = start; i < end; i++) {
			data.add(comments.get(i));
		}
		reply.add("data", data);
		// like the Graph API, no paging when no comment is returned
		if (start < end) {
			JsonObject cursors = new JsonObject();
			cursors.addProperty("before", id(comments.get(start)));
			cursors.addProperty("after", id(comments.get(end - 1)));
			JsonObject paging = new JsonObject();
			paging.add("cursors", cursors);
			if (end < comments.size()) {
				paging.addProperty("next", "https://graph.facebook.com/" + parts[0] + "/comments?limit=" + limit + "&after=" + id(comments.get(end - 1)));
			}
			reply.add("paging", paging);
		}
		return json(200, reply);
	}

	private JsonObject post(String postId) {
		return mPosts.computeIfAbsent(postId, key -> {
			JsonObject post = new JsonObject();
			post.add("likes", new JsonArray());
			post.add("comments", new JsonArray());
			return post;
		});
	}

	private static Reply graphError(String message, int code) {
		JsonObject error = new JsonObject();
		error.addProperty("message", message);
		error.addProperty("type", "OAuthException");
		error.addProperty("code", code);
		JsonObject reply = new JsonObject();
		reply.add("error", error);
		return json(400, reply);
	}

	// Pictures: a solid square whose colour follows the path

	private static Reply png(String path) throws IOException {
		BufferedImage image = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
		for (int x = 0; x < 60; x++) {
			for (int y = 0; y < 60; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return new Reply(200, "image/png", out.toByteArray());
	}

	// Helpers

	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new LinkedHashMap<>();
		decode(exchange.getRequestURI().getRawQuery(), "UTF-8", params);
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		Matcher charset = Pattern.compile("charset=([\\w-]+)").matcher(type);
		String encoding = charset.find() ? charset.group(1) : "UTF-8";
		String body = new String(exchange.getRequestBody().readAllBytes(), encoding).trim();
		if (body.startsWith("{")) {
			for (Map.Entry<String, JsonElement> field : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
				if (field.getValue().isJsonPrimitive()) {
					params.put(field.getKey(), field.getValue().getAsString());
				}
			}
		} else {
			decode(body, encoding, params);
		}
		return params;
	}

	private static void decode(String query, String encoding, Map<String, String> params) throws IOException {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			if (!pair.isEmpty()) {
				int eq = pair.indexOf('=');
				String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), encoding);
				params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), encoding));
			}
		}
	}

	private static Reply json(int code, JsonElement body) {
		return new Reply(code, "application/json; charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
	}

	private static JsonArray array(JsonObject parent, String key) {
		return parent.has(key) ? parent.getAsJsonArray(key) : new JsonArray();
	}

	private static String id(JsonElement comment) {
		return comment.getAsJsonObject().get("id").getAsString();
	}

	private static int number(String text, int fallback) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	private static boolean blank(String text) {
		return text == null || text.trim().isEmpty();
	}
}
