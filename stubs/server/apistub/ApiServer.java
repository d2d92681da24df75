// Stand-in for the app's API server (the real one can't be had): see README.md.
// It answers each path from <data folder>/<path>.json, so each run or test feeds its own data,
// records every request it gets (gzip bodies unpacked, so it also serves as the analytics
// collector), and answers a JSON error for a path it holds nothing for. The collector's tagging endpoints
// (sdk-selected_manager/...) are answered by Tagging, from the tags saved to this server.
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public final class ApiServer {
    /** One request as the server got it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    private final HttpServer server;
    /** Answers requests side by side, as the real server does: one slow request holds up no other. */
    private final ExecutorService threads = Executors.newCachedThreadPool();
    private final File dataDir;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final Tagging tagging;

    private ApiServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(threads);
        tagging = new Tagging(dataDir, baseUrl());
        server.start();
    }

    /** Starts on this machine's loopback address; port 0 picks a free port. */
    public static ApiServer start(int port, File dataDir) throws IOException {
        return new ApiServer(port, dataDir);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        server.stop(0);
        threads.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        byte[] raw = exchange.getRequestBody().readAllBytes();
        if (raw.length > 1 && (raw[0] & 0xff) == 0x1f && (raw[1] & 0xff) == 0x8b) {
            raw = new GZIPInputStream(new ByteArrayInputStream(raw)).readAllBytes();
        }
        String body = new String(raw, StandardCharsets.UTF_8);
        requests.add(new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(), body));
        File file = new File(dataDir, path + ".json");
        byte[] answer;
        int status;
        if (Tagging.handles(path) && (answer = tagging.answer(path, exchange.getRequestHeaders().getFirst("Content-Type"), raw)) != null) {
            status = 200;
        } else if (!path.isEmpty() && !path.contains("..") && file.isFile()) {
            answer = Files.readAllBytes(file.toPath());
            status = 200;
        } else {
            answer = ("{\"result\":\"0\",\"message\":\"the API stand-in holds no data for " + path.replace("\"", "'")
                    + "\"}").getBytes(StandardCharsets.UTF_8);
            status = 404;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** java apistub.ApiServer PORT DATA_FOLDER */
    public static void main(String[] args) throws IOException {
        ApiServer s = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("API stand-in at " + s.baseUrl() + " serving " + new File(args[1]).getAbsolutePath());
    }
}
