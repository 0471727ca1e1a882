package api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's API server, which can't be had here. It answers
 * GET /api/RadioJavan/<slug>/<kind> (kind 0 mp3, 1 podcast, 2 video) from catalogue.tsv beside it
 * (kind, slug, artist, song, description, media file, image file or -) with a JSON array of the
 * item, its URLs under the host that the request named, and serves those files under /media/.
 * Run from the project's root: java stubs/api/FeedServer.java [port]
 */
public class FeedServer {
	static final Path DIR = Paths.get("stubs", "api");
	// How many times each file has been served so far: the item's download count.
	private static final Map<String, Integer> served = new ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("FeedServer on port " + server.getAddress().getPort());
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(
				InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/api/RadioJavan/", FeedServer::item);
		server.createContext("/media/", FeedServer::media);
		server.start();
		return server;
	}

	static void item(HttpExchange exchange) throws IOException {
		String[] parts = exchange.getRequestURI().getPath().split("/");
		List<String> lines = Files.readAllLines(DIR.resolve("catalogue.tsv"));
		for (int id = 1; parts.length == 5 && id <= lines.size(); id++) {
			String[] f = lines.get(id - 1).split("\t");
			if (!f[0].equals(parts[4]) || !f[1].equals(parts[3]))
				continue;
			String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/media/";
			String image = f[6].equals("-") ? "null" : quote(base + f[6]);
			String json = "[{\"id\":" + id + ",\"songname\":" + quote(f[3])
					+ ",\"artistname\":" + quote(f[2]) + ",\"imageurl\":" + image
					+ ",\"imageurlthumb\":" + image + ",\"mp3url\":" + quote(base + f[5])
					+ ",\"description\":" + quote(f[4]) + ",\"filesize\":"
					+ quote(String.valueOf(Files.size(DIR.resolve("files").resolve(f[5]))))
					+ ",\"count\":" + quote(String.valueOf(served.getOrDefault(f[5], 0))) + "}]";
			send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(exchange, 404, "no such item".getBytes(StandardCharsets.UTF_8));
	}

	static void media(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/media/".length());
		Path file = DIR.resolve("files").resolve(name);
		if (name.contains("/") || !Files.isRegularFile(file)) {
			send(exchange, 404, "no such file".getBytes(StandardCharsets.UTF_8));
			return;
		}
		served.merge(name, 1, Integer::sum);
		send(exchange, 200, Files.readAllBytes(file));
	}

	static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
