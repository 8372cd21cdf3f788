// Stand-in for the bravator ad server, not the real one: see README.md. It serves the ads in a
// folder, in name order and round again: for each ad <adID>.json is the response body and
// <adID>.png, if there, its image, Base64 in the X-Ad-Image header. An IA request for an ad of
// the folder is answered 200 OK, any other 404. It listens on this machine's loopback address.
package com.bravator.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

public class AdServer {
	private final File folder;
	private final HttpServer server;
	private int next = 0;

	/** Port 0 takes a free port. */
	public AdServer(File folder, int port) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/ad", this::serveAd);
		server.createContext("/ia", this::serveIA);
		server.start();
	}

	/** The address to give the SDK. */
	public String getUrl() {
		return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void serveAd(HttpExchange exchange) throws IOException {
		File[] bodies = folder.listFiles((dir, name) -> name.endsWith(".json"));
		if (bodies == null || bodies.length == 0) {
			reply(exchange, 404, "");
			return;
		}
		Arrays.sort(bodies);
		File body = bodies[next++ % bodies.length];
		File image = new File(folder, body.getName().replaceAll("\\.json$", ".png"));
		if (image.exists()) {
			exchange.getResponseHeaders().add("X-Ad-Image",
					Base64.getEncoder().encodeToString(Files.readAllBytes(image.toPath())));
		}
		reply(exchange, 200, new String(Files.readAllBytes(body.toPath()), StandardCharsets.UTF_8));
	}

	private void serveIA(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getQuery();
		String adID = query == null ? "" : query.replaceFirst("^adID=", "");
		boolean known = Arrays.asList(folder.list()).contains(adID + ".json");
		reply(exchange, known ? 200 : 404, known ? "OK" : "");
	}

	private static void reply(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	/** Arguments: the ads folder (stubs/ads) and the port (8089). */
	public static void main(String[] args) throws IOException {
		AdServer server = new AdServer(new File(args.length > 0 ? args[0] : "stubs/ads"),
				args.length > 1 ? Integer.parseInt(args[1]) : 8089);
		System.out.println("Ad server stand-in at " + server.getUrl());
	}
}
