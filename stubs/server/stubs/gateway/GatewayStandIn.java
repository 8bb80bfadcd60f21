// Plain stand-in for the card-payment gateway PaymentGateway posts to: a local HTTP server that declines every sale, with a fresh transaction id.
package stubs.gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Answers a form POST (username, password, type, amount, ccnumber, ccexp) in the gateway's
 * url-encoded reply form. A sale is always declined (unpaid): response=2, responsetext=DECLINE.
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
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String type = form.getOrDefault("type", "");
            String reply;
            if (!"sale".equals(type)) {
                reply = "response=3&responsetext=Invalid+transaction+type&authcode=&transactionid=&type=" + type;
            } else if (form.getOrDefault("ccnumber", "").isEmpty() || form.getOrDefault("amount", "").isEmpty()) {
                reply = "response=3&responsetext=Missing+card+or+amount&authcode=&transactionid=&type=sale";
            } else {
                reply = "response=2&responsetext=DECLINE&authcode=&transactionid=" + nextId.incrementAndGet() + "&type=sale";
            }
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> parse(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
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
