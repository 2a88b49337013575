/*
 * Wraps the JDK HttpServer on a loopback port chosen by the system; every path goes to one context
 * that sends the handler's bytes with status 200. If the handler throws, the exchange is closed
 * without a reply, so the client sees a failed request. url builds addresses with the real port,
 * stop shuts the server down, and waitFor polls a condition while pumping Robolectric's main
 * looper.
 */
package dalrinex.libary;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

/** An HTTP server on 127.0.0.1 for the tests; each answer is what the handler returns. */
public class LocalServer {

    public interface Handler {
        byte[] answer(HttpExchange exchange) throws Exception;
    }

    private final HttpServer server;

    public LocalServer(Handler handler) throws IOException {
        // Port 0 lets the system pick a free port, read back in url; backlog 0 means the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                byte[] body = handler.answer(exchange);
                // A fixed length is declared; for an empty body, length 0 means chunked transfer
                // in HttpServer.
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            } catch (Exception e) {
                exchange.close();
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        // A delay of 0 stops at once, without waiting for open exchanges.
        server.stop(0);
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 20 ms; on timeout it returns silently, leaving the caller's assertion to
        // fail. Idling runs work posted to the main looper, such as AsyncTask results.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
