package com.dranoto.xyol.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/**
 * STAND-IN services on this machine (loopback) for the start and the tests: one HTTP server that
 * holds the stand-ins of the game's outside services. start() also sets the client's settings
 * (xyol.server, xyol.download, xyol.proxy, xyol.update, xyol.pay) to point at it; they must be
 * set before the client's HttpConnectManager and XYOL_Activity classes load.
 * Run alone: java com.dranoto.xyol.stubs.StandIns [port]
 */
public class StandIns {

	/** The client version the update stand-in holds as the newest (Game_Canvas.XY_CLN_VER). */
	public static final int CLIENT_VERSION = 210;

	private static HttpServer server;

	/** The game server stand-in of the running server. */
	public static GameServer gameServer;

	/** The billing stand-in of the running server. */
	public static BillingService billing;

	/** The download server stand-in, serving the files of stubs/download. */
	public static DownloadService downloadService;

	/** Starts the stand-ins once per process and returns host:port. */
	public static synchronized String start(int port) throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			String host = "127.0.0.1:" + server.getAddress().getPort();
			server.createContext("/res/version", new UpdateService(CLIENT_VERSION));
			gameServer = new GameServer("http://" + host + "/xiyou_main/Start_java");
			server.createContext("/xiyou_main/", gameServer);
			billing = new BillingService();
			server.createContext("/pay", billing);
			downloadService = new DownloadService(new File("stubs/download"));
			gameServer.downloads = downloadService;
			server.createContext("/res/240320png/", downloadService);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
		String host = "127.0.0.1:" + server.getAddress().getPort();
		System.setProperty("xyol.server", "http://" + host + "/xiyou_main/Start_java");
		System.setProperty("xyol.download", "http://" + host + "/res/240320png/");
		System.setProperty("xyol.update", "http://" + host + "/res/version");
		System.setProperty("xyol.proxy", host);
		System.setProperty("xyol.pay", "http://" + host + "/pay");
		return host;
	}

	public static void main(String[] args) throws IOException {
		String host = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("stand-ins listening on " + host);
		System.out.println("-Dxyol.server=" + System.getProperty("xyol.server")
				+ " -Dxyol.download=" + System.getProperty("xyol.download")
				+ " -Dxyol.update=" + System.getProperty("xyol.update")
				+ " -Dxyol.proxy=" + System.getProperty("xyol.proxy")
				+ " -Dxyol.pay=" + System.getProperty("xyol.pay"));
	}
}
