// Stand-in for the game's news web server: serves the RSS feed file stubs/host/newsticker.xml over HTTP on this machine.
package es.renredor.host;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class NewsFeed {
	public static HttpServer start(int port, String feedFile) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/newsticker.xml", exchange -> {
			byte[] body = Files.readAllBytes(Paths.get(feedFile));
			exchange.getResponseHeaders().add("Content-Type", "application/rss+xml; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}
}
