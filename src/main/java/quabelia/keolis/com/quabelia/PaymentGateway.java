package quabelia.keolis.com.quabelia;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;

/**
 * Card-payment gateway client in plain Java. A sale is posted as a url-encoded form and the
 * gateway answers with url-encoded fields (response, responsetext, transactionid, ...).
 */
public class PaymentGateway {

    /**
     * Gateway endpoint. A setting, so runs can point it at another server.
     */
    public static String GATEWAY_URL = "https://gateway.payments.example/api/transact.php";

    private String username;
    private String password;

    public PaymentGateway(String username, String password) {
        this.username = username;
        this.password = password;
    }

    /**
     * Charges amount to the card (ccExp as MMYY) and returns the gateway's reply fields. Whether
     * the sale was approved is in those fields; only a failed exchange throws.
     */
    public HashMap<String, String> doSale(double amount, String ccNumber, String ccExp) throws Exception {
        String data = "username=" + encode(username)
                + "&password=" + encode(password)
                + "&type=sale"
                + "&amount=" + String.format(Locale.US, "%.2f", amount)
                + "&ccnumber=" + encode(ccNumber)
                + "&ccexp=" + encode(ccExp);
        return doPost(data);
    }

    private HashMap<String, String> doPost(String data) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(GATEWAY_URL).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            OutputStream out = connection.getOutputStream();
            out.write(data.getBytes("UTF-8"));
            out.close();

            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception("Gateway returned HTTP " + code);
            }

            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            return parse(body.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    private static HashMap<String, String> parse(String reply) throws Exception {
        HashMap<String, String> fields = new HashMap<>();
        for (String pair : reply.trim().split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return fields;
    }

    private static String encode(String value) throws Exception {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
