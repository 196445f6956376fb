package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for the product's update server, which can't be had. It serves the newest version and
 * its package, and the background pictures in a folder, to the app's DownloadJob. It binds to the
 * loopback address only.
 *
 * Run with the JDK alone:
 *   java stubs/UpdateServer.java <port> <versionCode> <packageFile> <backgroundsFolder>
 * Port 0 takes a free port; the bound port is printed. The app finds the server through the
 * "update_server" meta-data in its manifest (http://localhost:8088/ by default).
 *
 * Plain HTTP GET, plain-text answers:
 *   /version            the versionCode, one line
 *   /package            the bytes of packageFile
 *   /backgrounds        the names of the files in backgroundsFolder, one a line
 *   /backgrounds/<name> the bytes of that file
 * Anything else, or a missing file, answers 404. The folder is read at each request.
 *
 * Tests call start(0, ...), read getAddress().getPort() and call stop(0) when done.
 */
public class UpdateServer implements HttpHandler {
	final int versionCode;
	final File packageFile;
	final File backgrounds;

	UpdateServer(int versionCode, File packageFile, File backgrounds) {
		this.versionCode = versionCode;
		this.packageFile = packageFile;
		this.backgrounds = backgrounds;
	}

	public static HttpServer start(int port, int versionCode, File packageFile, File backgrounds) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new UpdateServer(versionCode, packageFile, backgrounds));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 4) {
			System.err.println("usage: java stubs/UpdateServer.java <port> <versionCode> <packageFile> <backgroundsFolder>");
			System.exit(2);
		}
		HttpServer server = start(Integer.parseInt(args[0]), Integer.parseInt(args[1]), new File(args[2]), new File(args[3]));
		System.out.println("UpdateServer listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.equals("/version")) {
			send(exchange, (versionCode + "\n").getBytes("UTF-8"));
		} else if (path.equals("/package")) {
			send(exchange, packageFile);
		} else if (path.equals("/backgrounds")) {
			StringBuilder names = new StringBuilder();
			File[] files = backgrounds.listFiles();
			if (files != null) {
				Arrays.sort(files);
				for (File file : files) {
					if (file.isFile()) {
						names.append(file.getName()).append('\n');
					}
				}
			}
			send(exchange, names.toString().getBytes("UTF-8"));
		} else if (path.startsWith("/backgrounds/")) {
			// Only a plain name inside the folder is served.
			send(exchange, new File(backgrounds, new File(path.substring("/backgrounds/".length())).getName()));
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		}
	}

	static void send(HttpExchange exchange, File file) throws IOException {
		if (!file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(200, file.length());
		OutputStream out = exchange.getResponseBody();
		try {
			Files.copy(file.toPath(), out);
		} finally {
			out.close();
		}
	}

	static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		try {
			out.write(body);
		} finally {
			out.close();
		}
	}
}
