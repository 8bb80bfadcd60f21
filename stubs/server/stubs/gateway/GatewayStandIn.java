// Plain stand-in for the card-payment gateway PaymentGateway posts to: a local HTTP server that declines every sale, with a fresh transaction id.
package stubs.gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Answers every sale in the gateway's url-encoded reply form, always declined (unpaid):
 * response=2, responsetext=DECLINE, with a fresh transaction id.
 */
public final class GatewayStandIn {
    private final AtomicLong nextId = new AtomicLong(System.currentTimeMillis() % 1_000_000_000L * 10);
    private HttpServer server;

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to set as PaymentGateway.GATEWAY_URL. */
    public synchronized String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/transact";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String reply = "response=2&responsetext=DECLINE&authcode=&transactionid=" + nextId.incrementAndGet() + "&type=sale";
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Starts the stand-in, points PaymentGateway at it, runs TestPaymentGateway, stops. */
    public static void main(String[] args) throws Exception {
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            quabelia.keolis.com.quabelia.PaymentGateway.GATEWAY_URL = gateway.getUrl();
            quabelia.keolis.com.quabelia.TestPaymentGateway.main(args);
        } finally {
            gateway.stop();
        }
    }
}
