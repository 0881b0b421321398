package com.baidu.tuanlib;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

/** An HTTP server on 127.0.0.1 for tests: each path answers a fixed status and body, and requests are recorded. */
public final class LocalServer implements HttpHandler {
    private final HttpServer server;
    /**
     * Path to {status, body}, read on server threads, hence the concurrent map.
     */
    private final Map<String, Object[]> answers = new ConcurrentHashMap<String, Object[]>();
    /**
     * Each entry is "METHOD URI body", for example "POST /bad a=1".
     */
    public final List<String> requests = new CopyOnWriteArrayList<String>();
    /** While set, answers wait for it to be counted down. */
    public volatile CountDownLatch hold;

    public LocalServer() throws IOException {
        // Port 0 lets the OS pick a free port, which url() then reads back; a backlog of 0 leaves
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A single context on "/" sends every path to handle.
        server.createContext("/", this);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void answer(String path, int status, byte[] body) {
        answers.put(path, new Object[] {status, body});
    }

    public void answer(String path, int status, String body) {
        // Converts with the platform default charset.
        answer(path, status, body.getBytes());
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads the whole request body before recording, so POST parameters appear in requests.
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
        // hold is read once into a local, so a concurrent change cannot fall between the null
        // check and the await.
        CountDownLatch latch = hold;
        if (latch != null) {
            try {
                latch.await();
            } catch (InterruptedException e) {
                // Keeps the interrupt flag and goes on to answer rather than failing the exchange.
                Thread.currentThread().interrupt();
            }
        }
        // Looked up by path alone, so "/deal?&id=7" is answered by the "/deal" entry; an unknown
        // path gets 404 with no body.
        Object[] answer = answers.get(exchange.getRequestURI().getPath());
        int status = answer == null ? 404 : (Integer) answer[0];
        byte[] out = answer == null ? new byte[0] : (byte[]) answer[1];
        // A length of -1 tells the server there is no body, used both for 404 and for an empty
        // registered body.
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    /** Runs the main looper until the condition holds or 10 s pass. */
    public static void await(Condition condition) throws InterruptedException {
        // Gives up after 10 s without throwing, so a timeout shows up only in the caller's own
        // assertions.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs callbacks posted just as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public interface Condition {
        boolean met();
    }
}
