// Stand-in for the fare-card SOAP back-end, for runs and tests: answers every AppApiInterface call on 127.0.0.1 from a plain data file.
package stubs.farecard;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import quabelia.keolis.com.quabelia.util.ApplicationConstants;

/**
 * The fare-card back-end for runs and tests. Both APIClient base URLs are pointed at
 * {@link #getBaseUrl()}; every operation is a SOAP POST to "App.asmx", dispatched on its SOAPAction,
 * which must name the body's operation element.
 *
 * <p>Data file: one record a line, fields split by "|", blank lines and lines starting with "#"
 * skipped. Every field must be present (empty fields allowed):
 * <pre>
 * holder|card|codeid|lname|fname|email|phone|maddress|maddress2|mcity|mstate|mzipcode|balance|nextloaddate|loadvalue|loadamount
 * trip|codeid|Tripid|Transactiondate|Actualmileage|Passenger|AuthorizeAmount|Balance|pickupaddr|dropoffaddr|Cab_Company|Vehicleid|Driverid
 * frequent|codeid|NumberofTrips|Dropoffgps|CabCompany
 * payment|codeid|Transaction_ID|Transaction_Type|Transaction_Date|Amount|CustomerID|cab_company|Vehicleid|Driverid
 * </pre>
 * Row fields after codeid are sent under those element names; trip and payment rows also carry the
 * holder's card number (Cardnumber, cardnum), frequent rows the CodeID.
 *
 * <p>Rules: the owner code and password must be ApplicationConstants.OWNER_CODE/OWNER_PASSWORD
 * (read at request time); login needs card number and code ID of one holder; the other operations
 * answer for the code ID; an update changes the holder, a deletion removes it with its rows; an
 * applicant with the name and date of birth of an earlier one is refused as "Duplicate Submittion".
 */
public class FareCardServer {

    public static final String NOT_MATCH = "Card Number and Code ID Do Not Match";
    public static final String DUPLICATE = "Duplicate Submittion";
    private static final String BAD_OWNER = "Invalid Owner Code or Password";
    private static final String NOT_FOUND = "Code ID Not Found";

    private static final List<String> HOLDER = Arrays.asList("card", "codeid", "lname", "fname", "email",
            "phone", "maddress", "maddress2", "mcity", "mstate", "mzipcode", "balance", "nextloaddate",
            "loadvalue", "loadamount");
    private static final List<String> TRIP = Arrays.asList("codeid", "Tripid", "Transactiondate",
            "Actualmileage", "Passenger", "AuthorizeAmount", "Balance", "pickupaddr", "dropoffaddr",
            "Cab_Company", "Vehicleid", "Driverid");
    private static final List<String> FREQUENT = Arrays.asList("codeid", "NumberofTrips", "Dropoffgps",
            "CabCompany");
    private static final List<String> PAYMENT = Arrays.asList("codeid", "Transaction_ID", "Transaction_Type",
            "Transaction_Date", "Amount", "CustomerID", "cab_company", "Vehicleid", "Driverid");
    /** Update request elements (t_ + name) and the holder fields they change. */
    private static final List<String> UPDATABLE = Arrays.asList("email", "phone", "maddress", "maddress2",
            "mcity", "mstate", "mzipcode");

    /** Holders by code ID, in file order. */
    private final Map<String, Map<String, String>> holders = new LinkedHashMap<>();
    private final List<Map<String, String>> trips = new ArrayList<>();
    private final List<Map<String, String>> frequent = new ArrayList<>();
    private final List<Map<String, String>> payments = new ArrayList<>();
    private final List<Map<String, String>> applicants = new ArrayList<>();
    private HttpServer server;

    public FareCardServer(Path dataFile) throws IOException {
        int number = 0;
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            number++;
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\|", -1);
            String[] values = Arrays.copyOfRange(parts, 1, parts.length);
            switch (parts[0].trim()) {
                case "holder":
                    Map<String, String> holder = record(HOLDER, values, number);
                    holders.put(holder.get("codeid"), holder);
                    break;
                case "trip":
                    trips.add(record(TRIP, values, number));
                    break;
                case "frequent":
                    frequent.add(record(FREQUENT, values, number));
                    break;
                case "payment":
                    payments.add(record(PAYMENT, values, number));
                    break;
                default:
                    throw new IllegalArgumentException("line " + number + ": unknown record " + parts[0]);
            }
        }
    }

    private static Map<String, String> record(List<String> columns, String[] values, int number) {
        if (values.length != columns.size()) {
            throw new IllegalArgumentException("line " + number + ": " + columns.size() + " fields expected after the"
                    + " record name, found " + values.length);
        }
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < values.length; i++) {
            map.put(columns.get(i), values[i].trim());
        }
        return map;
    }

    /** Binds 127.0.0.1 on a free port and starts answering. */
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/App.asmx", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** "http://127.0.0.1:port/", the value for APIClient.BASE_URL and LOGIN_BASE_URL. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** A copy of the holder of this code ID (keys as in the holder line of the data file), or null. */
    public synchronized Map<String, String> holder(String codeId) {
        Map<String, String> holder = holders.get(codeId);
        return holder == null ? null : new LinkedHashMap<>(holder);
    }

    /** Copies of the accepted applicants: request element names without "t_", owner code and password left out. */
    public synchronized List<Map<String, String>> applicants() {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> applicant : applicants) {
            copy.add(new LinkedHashMap<>(applicant));
        }
        return copy;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, fault("Client", "POST only"));
                return;
            }
            Element operation;
            try (InputStream in = exchange.getRequestBody()) {
                operation = operation(parse(in));
            }
            String name = operation.getLocalName();
            String action = exchange.getRequestHeaders().getFirst("SOAPAction");
            action = action == null ? "" : action.replace("\"", "").trim();
            if (!action.endsWith("/" + name)) {
                send(exchange, 500, fault("Client", "Server did not recognize the value of HTTP Header SOAPAction: "
                        + action + "."));
                return;
            }
            Map<String, String> request = new LinkedHashMap<>();
            for (Node n = operation.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    request.put(n.getLocalName(), n.getTextContent().trim());
                }
            }
            String result;
            synchronized (this) {
                result = answer(name, request);
            }
            if (result == null) {
                send(exchange, 500, fault("Client", "Unknown operation " + name + "."));
                return;
            }
            String namespace = operation.getNamespaceURI() == null ? "" : operation.getNamespaceURI();
            send(exchange, 200, envelope("<" + name + "Response xmlns=\"" + escape(namespace) + "\"><" + name
                    + "Result>" + result + "</" + name + "Result></" + name + "Response>"));
        } catch (Exception e) {
            send(exchange, 500, fault("Server", String.valueOf(e.getMessage())));
        }
    }

    private static Document parse(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        return builder.parse(in);
    }

    /** The first element inside the envelope's Body. */
    private static Element operation(Document document) {
        Element root = document.getDocumentElement();
        if (!"Envelope".equals(root.getLocalName())) {
            throw new IllegalArgumentException("no SOAP Envelope");
        }
        for (Node body = root.getFirstChild(); body != null; body = body.getNextSibling()) {
            if (body instanceof Element && "Body".equals(body.getLocalName())) {
                for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element) {
                        return (Element) n;
                    }
                }
            }
        }
        throw new IllegalArgumentException("empty SOAP Body");
    }

    /** The inner XML of the operation's Result element, or null for an unknown operation. */
    private String answer(String operation, Map<String, String> in) {
        boolean owner = ApplicationConstants.OWNER_CODE.equals(in.get("t_ownercode"))
                && ApplicationConstants.OWNER_PASSWORD.equals(in.get("t_password"));
        Map<String, String> holder = owner ? holders.get(in.get("t_codeid")) : null;
        switch (operation) {
            case "AppLogin":
                if (!owner) {
                    return fields("Reqid", in.get("t_reqid"), "Success", "0", "Reason", BAD_OWNER, "Message", "Failed");
                }
                if (holder == null || !holder.get("card").equals(in.get("t_cardnumber"))) {
                    return fields("Reqid", in.get("t_reqid"), "Success", "0", "Reason", NOT_MATCH, "Message", "Failed");
                }
                return fields("Reqid", in.get("t_reqid"), "Success", "1", "Message", "Success",
                        "Balance", holder.get("balance"), "LoadAmount", holder.get("loadamount"),
                        "LoadValue", holder.get("loadvalue"), "NextLoadDate", holder.get("nextloaddate"));
            case "NewApplicant":
                return newApplicant(owner, in);
            case "GetCardHolderInfo":
                if (holder == null) {
                    return fields("Success", "0", "Reason", owner ? NOT_FOUND : BAD_OWNER);
                }
                return fields("Success", "1", "Cardnumber", holder.get("card"), "Lname", holder.get("lname"),
                        "Fname", holder.get("fname"), "Email", holder.get("email"), "Phone", holder.get("phone"),
                        "Maddress", holder.get("maddress"), "Maddress2", holder.get("maddress2"),
                        "Mcity", holder.get("mcity"), "Mstate", holder.get("mstate"), "Mzipcode", holder.get("mzipcode"));
            case "UpdateCardHolderInfo":
                if (holder == null) {
                    return fields("Success", "0", "Reason", owner ? NOT_FOUND : BAD_OWNER);
                }
                for (String field : UPDATABLE) {
                    if (in.containsKey("t_" + field)) {
                        holder.put(field, in.get("t_" + field));
                    }
                }
                return fields("Success", "1");
            case "GetCardHistory":
                return diffgram("Transaction", rows(payments, holder, "cardnum"));
            case "GetTaxiTrip":
                return diffgram("Trip", rows(trips, holder, "Cardnumber"));
            case "GetfrequencyTrip":
                return diffgram("Transaction", rows(frequent, holder, "CodeID"));
            case "appDeletion":
                if (holder == null) {
                    return fields("Success", "0", "Reason", owner ? NOT_FOUND : BAD_OWNER, "Message", "Failed");
                }
                holders.remove(holder.get("codeid"));
                for (List<Map<String, String>> table : Arrays.asList(trips, frequent, payments)) {
                    table.removeIf(row -> row.get("codeid").equals(holder.get("codeid")));
                }
                return fields("Success", "1", "Message", "Account Deleted");
            default:
                return null;
        }
    }

    private String newApplicant(boolean owner, Map<String, String> in) {
        if (!owner) {
            return fields("Success", "0", "Message", "Failed", "Reason", BAD_OWNER);
        }
        String lname = in.getOrDefault("t_lname", "");
        String fname = in.getOrDefault("t_fname", "");
        String dob = in.getOrDefault("t_dob", "");
        if (lname.isEmpty() || fname.isEmpty() || dob.isEmpty()) {
            return fields("Success", "0", "Message", "Failed",
                    "Reason", "Last name, first name and date of birth are required");
        }
        for (Map<String, String> applicant : applicants) {
            if (applicant.get("lname").equalsIgnoreCase(lname) && applicant.get("fname").equalsIgnoreCase(fname)
                    && applicant.get("dob").equals(dob)) {
                return fields("Success", "0", "Message", DUPLICATE,
                        "Reason", "An application with this name and date of birth was already submitted");
            }
        }
        Map<String, String> applicant = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : in.entrySet()) {
            String key = entry.getKey().startsWith("t_") ? entry.getKey().substring(2) : entry.getKey();
            if (!key.equals("ownercode") && !key.equals("password")) {
                applicant.put(key, entry.getValue());
            }
        }
        applicants.add(applicant);
        return fields("Success", "1", "Message", "Application Submitted");
    }

    /** The holder's rows of a table, each led by the element that names the holder. */
    private static List<Map<String, String>> rows(List<Map<String, String>> table, Map<String, String> holder,
                                                  String lead) {
        List<Map<String, String>> rows = new ArrayList<>();
        if (holder == null) {
            return rows;
        }
        for (Map<String, String> row : table) {
            if (row.get("codeid").equals(holder.get("codeid"))) {
                Map<String, String> out = new LinkedHashMap<>();
                out.put(lead, lead.equals("CodeID") ? holder.get("codeid") : holder.get("card"));
                out.putAll(row);
                out.remove("codeid");
                rows.add(out);
            }
        }
        return rows;
    }

    /** An inline schema and a diffgram of the rows; without rows the diffgram is empty, as a data set writes it. */
    private static String diffgram(String table, List<Map<String, String>> rows) {
        StringBuilder xml = new StringBuilder();
        xml.append("<xs:schema id=\"NewDataSet\" xmlns=\"\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"")
                .append(" xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\">")
                .append("<xs:element name=\"NewDataSet\" msdata:IsDataSet=\"true\" msdata:MainDataTable=\"")
                .append(table).append("\" msdata:UseCurrentLocale=\"true\"><xs:complexType>")
                .append("<xs:choice minOccurs=\"0\" maxOccurs=\"unbounded\"><xs:element name=\"").append(table)
                .append("\"><xs:complexType><xs:sequence>");
        if (!rows.isEmpty()) {
            for (String column : rows.get(0).keySet()) {
                xml.append("<xs:element name=\"").append(column).append("\" type=\"xs:string\" minOccurs=\"0\"/>");
            }
        }
        xml.append("</xs:sequence></xs:complexType></xs:element></xs:choice></xs:complexType></xs:element>")
                .append("</xs:schema>")
                .append("<diffgr:diffgram xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\"")
                .append(" xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\">");
        if (!rows.isEmpty()) {
            xml.append("<DocumentElement xmlns=\"\">");
            for (int i = 0; i < rows.size(); i++) {
                xml.append("<").append(table).append(" diffgr:id=\"").append(table).append(i + 1)
                        .append("\" msdata:rowOrder=\"").append(i).append("\">");
                for (Map.Entry<String, String> cell : rows.get(i).entrySet()) {
                    xml.append(fields(cell.getKey(), cell.getValue()));
                }
                xml.append("</").append(table).append(">");
            }
            xml.append("</DocumentElement>");
        }
        return xml.append("</diffgr:diffgram>").toString();
    }

    /** Name/value pairs as elements; null or empty values are left out. */
    private static String fields(String... pairs) {
        StringBuilder xml = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null && !pairs[i + 1].isEmpty()) {
                xml.append("<").append(pairs[i]).append(">").append(escape(pairs[i + 1]))
                        .append("</").append(pairs[i]).append(">");
            }
        }
        return xml.toString();
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>" + body + "</soap:Body></soap:Envelope>";
    }

    private static String fault(String code, String message) {
        return envelope("<soap:Fault><faultcode>soap:" + code + "</faultcode><faultstring>" + escape(message)
                + "</faultstring></soap:Fault>");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange exchange, int status, String xml) throws IOException {
        byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
