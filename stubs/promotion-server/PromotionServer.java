/*
 * Stand-in for the game maker's promotion service (an ad service): a plain local HTTP server that
 * answers what the promotion plug-ins ask for from the files in its folder and keeps the logs they
 * send. Nothing it answers is written in this code; every answer is a file under the served folder.
 *
 * Run:   java stubs/promotion-server/PromotionServer.java [port] [folder]
 *        (port 8765 and folder stubs/promotion-server/files by default; binds 127.0.0.1 only)
 * Tests: PromotionServer s = PromotionServer.start(0, new File("stubs/promotion-server/files"));
 *        ... s.getPort(), s.getLogs() ... s.stop();
 *
 * Base paths: /f2fpromtionservice/ and /promtionservice/ (the plug-ins' two defaults); the same
 * files are served under both.
 *
 *   PromtionOptServlet?type=checkMoreGame       -> checkMoreGame.json  (GET or POST; the plug-ins
 *                                                  post adviewPageName and chaneId, not needed)
 *   PromtionOptServlet?type=showFullPromotion   -> showFullPromotion_<launchMode>.xml, launchMode
 *       &packageName=..&chanelId=..&launchMode=p   "p" or "l"; "p" when absent or unknown
 *   PromtionOptServlet?type=promotionLog        -> keeps and prints the logs, answers with
 *                                                  promotionLog.json
 *       Log fields, in the query (GET) or an application/x-www-form-urlencoded body (POST):
 *         type=promotionLog   the operation (the query's "type" wins over the body's)
 *         logType=<kind>      repeatable: the log's kind, e.g. clickRollPromotion
 *         info=<text>         repeatable: the log's value; the n-th info pairs with the n-th
 *                             logType, so one request can carry several logs
 *         packageName, chanelId, gameName   optional, printed with each log
 *       Each log is kept as the text "<logType> <info>" ("<logType>" when info is empty).
 *   any other path under a base                 -> the file of that relative path (list XMLs,
 *                                                  icons, images), 404 when missing
 *
 * The files name their own URLs with the host http://127.0.0.1:8765/; in .xml and .json answers
 * that prefix is rewritten to the port the server really listens on, so a test's server on a
 * free port hands out links that lead back to itself.
 */
package promotionserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PromotionServer {

	public static final int DEFAULT_PORT = 8765;
	public static final String[] BASE_PATHS = { "/f2fpromtionservice/", "/promtionservice/" };
	public static final String SERVLET = "PromtionOptServlet";
	/** The host the files use in the links they hold. */
	public static final String FILE_HOST = "http://127.0.0.1:" + DEFAULT_PORT + "/";

	private final File mDir;
	private final HttpServer mServer;
	private final ExecutorService mExecutor;
	private final List<String> mLogs = Collections.synchronizedList(new ArrayList<String>());
	private volatile boolean mVerbose = false;

	private PromotionServer(int pPort, File pDir) throws IOException {
		mDir = pDir.getCanonicalFile();
		if (!mDir.isDirectory()) {
			throw new IOException("not a folder: " + pDir);
		}
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", pPort), 0);
		for (String base : BASE_PATHS) {
			mServer.createContext(base, this::handle);
		}
		mServer.createContext("/", ex -> send(ex, 404, "text/plain; charset=utf-8", bytes("not found\n")));
		mExecutor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "promotion-server");
			t.setDaemon(true);
			return t;
		});
		mServer.setExecutor(mExecutor);
	}

	/** Starts a server on 127.0.0.1:pPort (0 = any free port) serving the files of pDir. */
	public static PromotionServer start(int pPort, File pDir) throws IOException {
		PromotionServer server = new PromotionServer(pPort, pDir);
		server.mServer.start();
		return server;
	}

	public int getPort() {
		return mServer.getAddress().getPort();
	}

	/** The base URL the plug-ins are given, e.g. http://127.0.0.1:8765/f2fpromtionservice/ */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort() + BASE_PATHS[0];
	}

	public void stop() {
		mServer.stop(0);
		mExecutor.shutdownNow();
	}

	/** Every promotion log received so far, in order, each as "<logType> <info>". */
	public List<String> getLogs() {
		synchronized (mLogs) {
			return new ArrayList<String>(mLogs);
		}
	}

	public void clearLogs() {
		mLogs.clear();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		File dir = args.length > 1 ? new File(args[1]) : defaultDir();
		PromotionServer server = start(port, dir);
		server.mVerbose = true;
		System.out.println("promotion server stand-in on " + server.getBaseUrl() + " serving " + server.mDir);
	}

	/** files/ next to this source file, found from the working folder. */
	private static File defaultDir() {
		File fromRoot = new File("stubs/promotion-server/files");
		return fromRoot.isDirectory() ? fromRoot : new File("files");
	}

	// ===========================================================
	// Requests
	// ===========================================================

	private void handle(HttpExchange pExchange) throws IOException {
		try {
			String path = pExchange.getRequestURI().getPath();
			String base = null;
			for (String b : BASE_PATHS) {
				if (path.startsWith(b)) {
					base = b;
					break;
				}
			}
			String rest = base == null ? "" : path.substring(base.length());
			int status;
			if (rest.equals(SERVLET)) {
				status = handleServlet(pExchange);
			} else {
				status = sendFile(pExchange, rest);
			}
			if (mVerbose) {
				System.out.println(pExchange.getRequestMethod() + " " + pExchange.getRequestURI() + " -> " + status);
			}
		} catch (Exception e) {
			send(pExchange, 500, "text/plain; charset=utf-8", bytes("error: " + e + "\n"));
		} finally {
			pExchange.close();
		}
	}

	private int handleServlet(HttpExchange pExchange) throws IOException {
		Map<String, List<String>> query = parseForm(pExchange.getRequestURI().getRawQuery());
		Map<String, List<String>> form = new LinkedHashMap<String, List<String>>();
		if ("POST".equalsIgnoreCase(pExchange.getRequestMethod())) {
			String body = new String(readAll(pExchange.getRequestBody()), StandardCharsets.UTF_8);
			form = parseForm(body);
		}
		String type = first(query, "type");
		if (type == null) {
			type = first(form, "type");
		}
		if ("checkMoreGame".equals(type)) {
			return sendFile(pExchange, "checkMoreGame.json");
		}
		if ("showFullPromotion".equals(type)) {
			String mode = first(query, "launchMode");
			if (mode == null) {
				mode = first(form, "launchMode");
			}
			if (!"l".equals(mode)) {
				mode = "p";
			}
			return sendFile(pExchange, "showFullPromotion_" + mode + ".xml");
		}
		if ("promotionLog".equals(type)) {
			Map<String, List<String>> fields = new LinkedHashMap<String, List<String>>(query);
			for (Map.Entry<String, List<String>> e : form.entrySet()) {
				fields.computeIfAbsent(e.getKey(), k -> new ArrayList<String>()).addAll(e.getValue());
			}
			takeLogs(fields);
			return sendFile(pExchange, "promotionLog.json");
		}
		send(pExchange, 400, "text/plain; charset=utf-8", bytes("unknown type: " + type + "\n"));
		return 400;
	}

	private void takeLogs(Map<String, List<String>> pFields) {
		List<String> kinds = pFields.getOrDefault("logType", Collections.<String>emptyList());
		List<String> infos = pFields.getOrDefault("info", Collections.<String>emptyList());
		String context = "packageName=" + orEmpty(first(pFields, "packageName")) + " chanelId="
				+ orEmpty(first(pFields, "chanelId")) + " gameName=" + orEmpty(first(pFields, "gameName"));
		int n = Math.max(kinds.size(), infos.size());
		for (int i = 0; i < n; i++) {
			String kind = i < kinds.size() ? kinds.get(i) : "";
			String info = i < infos.size() ? infos.get(i) : "";
			String log = info.isEmpty() ? kind : kind + " " + info;
			mLogs.add(log);
			System.out.println("[promotion log] " + log + "   (" + context + ")");
		}
	}

	// ===========================================================
	// Files
	// ===========================================================

	private int sendFile(HttpExchange pExchange, String pRelative) throws IOException {
		File file = resolve(pRelative);
		if (file == null) {
			send(pExchange, 404, "text/plain; charset=utf-8", bytes("not found: " + pRelative + "\n"));
			return 404;
		}
		byte[] data = Files.readAllBytes(file.toPath());
		String name = file.getName().toLowerCase();
		if (name.endsWith(".xml") || name.endsWith(".json")) {
			String text = new String(data, StandardCharsets.UTF_8);
			data = bytes(text.replace(FILE_HOST, "http://127.0.0.1:" + getPort() + "/"));
		}
		send(pExchange, 200, contentType(name), data);
		return 200;
	}

	/** The file at pRelative inside the served folder, or null when missing or outside it. */
	private File resolve(String pRelative) throws IOException {
		if (pRelative == null || pRelative.isEmpty()) {
			return null;
		}
		File file = new File(mDir, pRelative).getCanonicalFile();
		if (!file.getPath().startsWith(mDir.getPath() + File.separator) || !file.isFile()) {
			return null;
		}
		return file;
	}

	private static String contentType(String pName) {
		if (pName.endsWith(".png")) return "image/png";
		if (pName.endsWith(".jpg") || pName.endsWith(".jpeg")) return "image/jpeg";
		if (pName.endsWith(".xml")) return "text/xml; charset=utf-8";
		if (pName.endsWith(".json")) return "application/json; charset=utf-8";
		return "application/octet-stream";
	}

	private static void send(HttpExchange pExchange, int pStatus, String pType, byte[] pBody) throws IOException {
		pExchange.getResponseHeaders().set("Content-Type", pType);
		boolean head = "HEAD".equalsIgnoreCase(pExchange.getRequestMethod());
		pExchange.sendResponseHeaders(pStatus, head ? -1 : pBody.length);
		if (!head) {
			try (OutputStream out = pExchange.getResponseBody()) {
				out.write(pBody);
			}
		}
	}

	// ===========================================================
	// Helpers
	// ===========================================================

	private static Map<String, List<String>> parseForm(String pEncoded) {
		Map<String, List<String>> map = new LinkedHashMap<String, List<String>>();
		if (pEncoded == null || pEncoded.isEmpty()) {
			return map;
		}
		for (String pair : pEncoded.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			map.computeIfAbsent(key, k -> new ArrayList<String>()).add(value);
		}
		return map;
	}

	private static String first(Map<String, List<String>> pMap, String pKey) {
		List<String> values = pMap.get(pKey);
		return values == null || values.isEmpty() ? null : values.get(0);
	}

	private static String orEmpty(String pValue) {
		return pValue == null ? "" : pValue;
	}

	private static byte[] readAll(InputStream pIn) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = pIn.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static byte[] bytes(String pText) {
		return pText.getBytes(StandardCharsets.UTF_8);
	}
}
