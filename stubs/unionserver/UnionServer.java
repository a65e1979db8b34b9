/*
 * Stand-in for the game's union server, which can't be had here: a small HTTP server on
 * 127.0.0.1 that answers the SDK's update check, login authentication and order requests with
 * JSON computed from the posted form.
 */
package unionserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * Binds and starts on construction. Each request's url-encoded form is parsed and answered by kind
 * with status 200, even when answering throws, which yields a fail body. Login keeps one uid per
 * sid, with new ones numbered from 100000; each accepted order takes the next billno, counted up
 * from the start time, and leaves it in lastBillno.
 */
public class UnionServer {
	private final HttpServer server;
	/** The newest version offered and its download address. */
	public volatile String version;
	public volatile String url;
	public volatile String lastBillno;
	private final Map<String, String> uids = new ConcurrentHashMap<String, String>();
	private final AtomicLong nextBillno = new AtomicLong(System.currentTimeMillis());

	public UnionServer(int port, String version, String url) throws IOException {
		this.version = version;
		this.url = url;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/game/update", handler("update"));
		server.createContext("/user/login", handler("login"));
		server.createContext("/pay/order", handler("order"));
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private HttpHandler handler(final String kind) {
		return new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body;
				try {
					body = answer(kind, form(exchange.getRequestBody())).toString().getBytes("UTF-8");
				} catch (Exception e) {
					body = ("{\"msg\":\"fail\",\"error\":" + JSONObject.quote(e.toString()) + "}").getBytes("UTF-8");
				}
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		};
	}

	private JSONObject answer(String kind, Map<String, String> form) throws Exception {
		JSONObject json = new JSONObject();
		if (kind.equals("update")) {
			json.put("msg", "success");
			json.put("update", new JSONObject().put("version", version).put("url", url));
		} else if (kind.equals("login")) {
			String sid = form.get("sid");
			if (sid == null || sid.isEmpty())
				return json.put("msg", "fail");
			json.put("msg", "success");
			json.put("uid", uids.computeIfAbsent(sid, s -> String.valueOf(100000 + uids.size())));
			json.put("token", UUID.randomUUID().toString());
			json.put("channelid", form.get("channelid"));
		} else {
			if (isEmpty(form.get("uid")) || isEmpty(form.get("goodsid")) || !(money(form.get("money")) > 0))
				return json.put("msg", "fail");
			lastBillno = String.valueOf(nextBillno.incrementAndGet());
			json.put("msg", "success");
			json.put("billno", lastBillno);
			json.put("webextension", form.get("payext"));
		}
		return json;
	}

	private static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}

	private static double money(String value) {
		try {
			return Double.parseDouble(value);
		} catch (Exception e) {
			return 0;
		}
	}

	private static Map<String, String> form(InputStream in) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(in.readAllBytes(), "UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return form;
	}
}
