// Stand-in for the events feed server (not reachable here): serves eventi.json on this machine
// at http://localhost:8089/eventi.json, the address of the app's url_update_eventi string.
// Start it from the project folder with: java stubs/eventi-feed/src/eventifeed/EventiFeed.java
package eventifeed;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class EventiFeed {

	public static final int PORT = 8089;

	/**
	 * Serves the JSON array held in the file, read again at each request.
	 */
	public static HttpServer start(int port, Path file) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/eventi.json", exchange -> {
			byte[] body = Files.readAllBytes(file);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(PORT, Path.of("stubs/eventi-feed/eventi.json"));
		System.out.println("Events feed on http://localhost:" + PORT + "/eventi.json");
	}
}
