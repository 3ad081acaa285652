/*
 * Stand-in for the vendor's web site (www.vendor.example and www.ralvelor.com), which cannot be
 * had here. It serves the files under stubs/site at their paths, and under /update/ the database
 * zips that the build makes in target/assets, or those in the folder given as its argument. What
 * no file holds is a 404. It listens on 127.0.0.1 port 80, which the app's URLs use; stubs/hosts
 * maps the two host names there (java -Djdk.net.hosts.file=stubs/hosts).
 *
 * Run from the project's root: java stubs/SiteStub.java [zip folder]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class SiteStub {

	public static void main(String[] args) throws IOException {
		Path site = Paths.get("stubs/site").toAbsolutePath().normalize();
		Path zips = Paths.get(args.length > 0 ? args[0] : "target/assets").toAbsolutePath().normalize();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> serve(exchange, site, path(exchange)));
		server.createContext("/update/", exchange -> serve(exchange, zips, path(exchange).substring("/update/".length())));
		server.start();
		System.out.println("SiteStub serving " + site + " and " + zips + " on 127.0.0.1:80");
	}

	/** The request's path as sent: the app's URLs may start it with "//", which URI reads as a host. */
	private static String path(HttpExchange exchange) {
		return exchange.getRequestURI().toString().replaceFirst("[?#].*", "");
	}

	/** Sends the file at path under root, the index page for "/", or a 404. */
	private static void serve(HttpExchange exchange, Path root, String path) throws IOException {
		String name = path.replaceAll("/+", "/").replaceFirst("^/", "");
		Path file = root.resolve(name.isEmpty() ? "index.html" : name).normalize();
		boolean found = file.startsWith(root) && Files.isRegularFile(file);
		byte[] body = found ? Files.readAllBytes(file) : "Not found".getBytes();
		if (found && name.endsWith(".html")) {
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		}
		exchange.sendResponseHeaders(found ? 200 : 404, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
