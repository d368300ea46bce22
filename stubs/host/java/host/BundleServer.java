/* The host, not part of the app: the level bundle server on http://127.0.0.1:80. It answers
 * /bundles/<level>.zip by zipping the folder <level>/ of its root, and 404 when there is none.
 * The hosts file points cdn.studio.example here. */
package host;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import java.util.stream.Stream;

final class BundleServer {
	static void start(Path root) {
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
			server.createContext("/bundles/", exchange -> {
				String name = exchange.getRequestURI().getPath().substring("/bundles/".length());
				Path level = root.resolve(name.replaceFirst("\\.zip$", ""));
				if (!name.endsWith(".zip") || !Files.isDirectory(level)) {
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
					return;
				}
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				try (ZipOutputStream zip = new ZipOutputStream(body); Stream<Path> files = Files.walk(level)) {
					for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
						zip.putNextEntry(new ZipEntry(root.relativize(file).toString().replace('\\', '/')));
						Files.copy(file, zip);
						zip.closeEntry();
					}
				}
				exchange.sendResponseHeaders(200, body.size());
				exchange.getResponseBody().write(body.toByteArray());
				exchange.close();
			});
			server.start();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
