/*
 * Stand-in for the game's web API, for trying and testing the app on this machine: a small HTTP
 * server on localhost that answers a GET of /a/b/ or /a/b with the file a/b.json of the folder it
 * is given, and 404 when there is none. Start: java stubs/ApiStub.java stubs/data [port]
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ApiStub {

	public static void main(String[] args) throws Exception {
		Path folder = Paths.get(args[0]);
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
			Path file = folder.resolve(path + ".json");
			byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (body != null) out.write(body);
			}
		});
		server.start();
		System.out.println("ApiStub: " + folder + " on http://localhost:" + port + "/");
	}
}
