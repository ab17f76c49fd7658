package com.dranoto.xyol.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * STAND-IN for the game's download server, not the real one: it serves the files of a folder
 * (stubs/download: maps, their tiles, a sprite, map-pack icons that the client's assets lack)
 * over GET by their flat name, and answers 404 for a file it does not hold.
 */
public class DownloadService implements HttpHandler {

	private final File folder;

	/** Files the server acts as if it lacked, for trying the client's failure paths. */
	private final Set<String> withheld = new HashSet<String>();

	/** Files whose next request is answered 503, as by a server too busy to send them then. */
	private final Set<String> refusedOnce = new HashSet<String>();

	public DownloadService(File folder) {
		this.folder = folder;
	}

	/**
	 * Makes the server lack these files from now on (none: it holds its whole folder again), and
	 * drops the refusals that refuseOnce left.
	 */
	public synchronized void withhold(String... names) {
		withheld.clear();
		withheld.addAll(Arrays.asList(names));
		refusedOnce.clear();
	}

	/** Makes the server refuse the next request for each of these files, and send them after. */
	public synchronized void refuseOnce(String... names) {
		refusedOnce.addAll(Arrays.asList(names));
	}

	/** The folder's file of that name, or null: what the game server makes its answers of. */
	File held(String name) {
		File f = new File(folder, name);
		return f.isFile() ? f : null;
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		File f;
		int code;
		synchronized (this) {
			f = withheld.contains(name) ? null : held(name);
			code = refusedOnce.remove(name) ? 503 : f == null ? 404 : 200;
		}
		byte[] body = code != 200 ? new byte[0] : Files.readAllBytes(f.toPath());
		exchange.sendResponseHeaders(code, body.length > 0 ? body.length : -1);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}
}
