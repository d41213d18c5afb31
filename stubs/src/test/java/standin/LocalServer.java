// Stand-in for the subscription, activation and logging servers: one HTTP server on 127.0.0.1:80 that logs every request
// (and answers 404 at /missing).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class LocalServer {

	private static HttpServer server;
	private static final List<String> log = new ArrayList<>();
	private static volatile String subscription = "fail|3";

	public static synchronized void start() {
		if (server != null) return;
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		server.createContext("/", LocalServer::handle);
		server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; }));
		server.start();
	}

	public static void reset() {
		subscription = "fail|3";
		synchronized (log) { log.clear(); }
	}

	public static void setSubscriptionAnswer(String answer) {
		subscription = answer;
	}

	public static List<String> requests() {
		synchronized (log) { return new ArrayList<>(log); }
	}

	/** Waits up to about ms milliseconds (counted in steps: the test clock may stand still). */
	public static boolean awaitRequest(String contains, long ms) {
		synchronized (log) {
			for (long i = 0; i <= ms / 20; i++) {
				for (String r : log) if (r.contains(contains)) return true;
				try { log.wait(20); } catch (InterruptedException e) { Thread.currentThread().interrupt(); return false; }
			}
		}
		return false;
	}

	private static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String query = ex.getRequestURI().getRawQuery();
		byte[] body = ex.getRequestBody().readAllBytes();
		synchronized (log) { log.add(query == null ? path : path + "?" + query); log.notifyAll(); }
		if (path.equals("/games/ChkSubs.php") || path.equals("/subscription/ChkSubs.php")) body = subscription.getBytes(StandardCharsets.UTF_8);
		else if (path.equals("/subscription/ActivationStatus.php")) body = "success".getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(path.equals("/missing") ? 404 : 200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) { out.write(body); }
	}
}
