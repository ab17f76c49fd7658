package com.dranoto.xyol.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * STAND-IN for the game's update service, not the real one: it answers the client's start-up
 * version check with the newest version it holds, {"version": n}. It holds the client's own
 * version, so the client finds no newer one.
 */
public class UpdateService implements HttpHandler {

	/** The newest client version this service knows of. */
	private final int newestVersion;

	public UpdateService(int newestVersion) {
		this.newestVersion = newestVersion;
	}

	public void handle(HttpExchange exchange) throws IOException {
		byte[] body = ("{\"version\":" + newestVersion + "}").getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}
}
