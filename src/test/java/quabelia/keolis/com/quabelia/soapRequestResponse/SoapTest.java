/*
 * Checks each AppApiInterface operation end to end without the screens. send builds the request
 * envelope by reflection from the interface method's parameter type and fills its @Element fields
 * from name and value pairs. It then checks the namespaces that Persister writes, posts the
 * envelope through APIClient, and returns the parsed reply. The tests compare those replies with
 * the back-end's state, both after accepted calls and after refused ones.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.core.Persister;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import quabelia.keolis.com.quabelia.AppTestBase;
import quabelia.keolis.com.quabelia.soapRequestResponse.AppLogin.AppLoginResultData;
import quabelia.keolis.com.quabelia.soapRequestResponse.AppLogin.AppLoginResultEnvelope;
import quabelia.keolis.com.quabelia.soapRequestResponse.NewApplicant.NewApplicantResponseEnvelope;
import quabelia.keolis.com.quabelia.soapRequestResponse.NewApplicant.NewApplicantResultData;
import quabelia.keolis.com.quabelia.soapRequestResponse.UpdateCardHolderInfo.UpdateCardHolderEnvelope;
import quabelia.keolis.com.quabelia.soapRequestResponse.deleteAccount.DeleteAccountResponseEnvelope;
import quabelia.keolis.com.quabelia.soapRequestResponse.deleteAccount.DeleteAccountResultData;
import quabelia.keolis.com.quabelia.soapRequestResponse.history.trip.GetTaxiTripResponseEnvelope;
import quabelia.keolis.com.quabelia.util.ApplicationConstants;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Headers;
import stubs.farecard.FareCardServer;

public class SoapTest extends AppTestBase {
    private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";

    /**
     * Builds the operation's request with the owner code, password and the given elements, checks
     * what Persister writes (SOAP envelope and body; the operation and its elements in the
     * namespace its SOAPAction names), sends it through APIClient and returns the parsed reply.
     */
    private static Object send(String operation, String... elements) throws Exception {
        // The interface method is picked by name. findFirst().get() throws NoSuchElementException
        // for a name the interface does not declare.
        Method method = Arrays.stream(AppApiInterface.class.getMethods())
                .filter(m -> m.getName().equals(operation)).findFirst().get();
        // The envelope's type is the method's first parameter type, and it must have a no-argument
        // constructor.
        Object envelope = method.getParameterTypes()[0].getDeclaredConstructor().newInstance();
        // The envelope holds the body, and the body holds the data, each as its first
        // non-synthetic declared field.
        Field bodyField = onlyField(envelope.getClass());
        Object body = bodyField.getType().getDeclaredConstructor().newInstance();
        Field dataField = onlyField(body.getClass());
        Object data = dataField.getType().getDeclaredConstructor().newInstance();
        // The owner code and password are filled in for every request, and later pairs can
        // override them. Map.of is immutable, so it is wrapped in a HashMap to allow put and
        // remove.
        Map<String, String> values = new HashMap<>(Map.of("t_ownercode", ApplicationConstants.OWNER_CODE,
                "t_password", ApplicationConstants.OWNER_PASSWORD));
        // The arguments alternate between a name and its value. An odd count runs past the end of
        // the array.
        for (int i = 0; i < elements.length; i += 2) {
            values.put(elements[i], elements[i + 1]);
        }
        // The loop walks up the superclasses so that inherited @Element fields are filled too.
        // Each value is removed from the map once it is set.
        for (Class<?> type = data.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                Element element = field.getAnnotation(Element.class);
                if (element != null && values.containsKey(element.name())) {
                    field.setAccessible(true);
                    field.set(data, values.remove(element.name()));
                }
            }
        }
        // Every given name must match some @Element field. A misspelled "t_phon" would remain in
        // the map as "{t_phon=...}" and fail this assertion.
        assertEquals("{}", values.toString());
        dataField.set(body, data);
        bodyField.set(envelope, body);

        StringWriter xml = new StringWriter();
        new Persister().write(envelope, xml);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        org.w3c.dom.Element root = factory.newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml.toString()))).getDocumentElement();
        // The "*", "*" lookup lists every descendant element in document order. Item 0 is
        // therefore the Body and item 1 is the operation element.
        NodeList inside = root.getElementsByTagNameNS("*", "*");
        // The second Headers entry carries the SOAPAction. With its prefix removed, it must equal
        // the operation element's namespace, then "/", then its local name.
        String action = method.getAnnotation(Headers.class).value()[1].replace("SOAPAction: ", "");
        assertEquals(SOAP + "Envelope " + SOAP + "Body " + action, root.getNamespaceURI() + root.getLocalName()
                + " " + inside.item(0).getNamespaceURI() + inside.item(0).getLocalName()
                + " " + inside.item(1).getNamespaceURI() + "/" + inside.item(1).getLocalName());
        // Every element below the operation must share the operation's namespace.
        for (int i = 2; i < inside.getLength(); i++) {
            assertEquals(inside.item(1).getNamespaceURI(), inside.item(i).getNamespaceURI());
        }
        // Login goes through the login client and every other operation through the main client.
        Retrofit client = operation.equals("requestAppLogin") ? APIClient.getClientLogin() : APIClient.getClient();
        // execute runs the call synchronously, and body() is the reply parsed into the method's
        // return type.
        return ((Call<?>) method.invoke(client.create(AppApiInterface.class), envelope)).execute().body();
    }

    private static Field onlyField(Class<?> type) {
        Field field = Arrays.stream(type.getDeclaredFields()).filter(f -> !f.isSynthetic()).findFirst().get();
        field.setAccessible(true);
        return field;
    }

    private static NewApplicantResultData apply() throws Exception {
        return ((NewApplicantResponseEnvelope) send("submitNewApplicant", "t_lname", "Nguyen", "t_fname", "Ana",
                "t_dob", "04/02/1950")).getNewApplicantResponseBody().getNewApplicantResponse().getNewApplicantResultData();
    }

    private static DeleteAccountResultData delete(String code) throws Exception {
        return ((DeleteAccountResponseEnvelope) send("deleteAccount", "t_codeid", code)).getBody().getResponse().getData();
    }

    @Test
    public void eachOperationIsWrittenAsTheBackEndNeedsAndItsReplyIsRead() throws Exception {
        AppLoginResultData login = ((AppLoginResultEnvelope) send("requestAppLogin", "t_reqid", "1",
                "t_cardnumber", CARD, "t_codeid", CODE)).getAppLoginResponseBody().getLoginResultBody().getAppLoginResultData();
        // The request id sent as "1" comes back as the Success flag's companion, and the balance
        // and next load date come from the holder line in the data.
        assertEquals("1 7.50 01/15/2024", login.getSuccess() + " " + login.getBalance() + " " + login.getNextLoadDate());
        // the values these replies carry are checked where the screens show them
        for (String query : new String[]{"getCardHolderInfo", "getTaxiTripResponse", "getCardHistoryResponse",
                "getfrequencyTripResponse"}) {
            // These queries are only checked to parse into a non-null reply.
            assertNotNull(send(query, "t_codeid", CODE));
        }
        assertEquals(1, ((UpdateCardHolderEnvelope) send("updateCardHolderInfo", "t_codeid", CODE, "t_phone", "8185550199"))
                .getBody().getResponse().getResult().getSuccess());
        // The back-end's holder copy is read after the reply, so it shows the stored phone change.
        assertEquals("8185550199", backend.holder(CODE).get("phone"));
        assertEquals(1, apply().getSuccess());
        // Every stored applicant value is joined here, so any extra element written by the request
        // would also show up in this string.
        assertEquals("Nguyen Ana 04/02/1950", String.join(" ", backend.applicants().get(0).values()));
        DeleteAccountResultData deleted = delete(CODE);
        assertEquals("1 Account Deleted", deleted.getSuccess() + " " + deleted.getMessage());
        // After the deletion, the holder's code is no longer known to the back-end.
        assertNull(backend.holder(CODE));
    }

    @Test
    public void refusalsAndAnEmptyHistoryAreRead() throws Exception {
        apply();
        // The first application is accepted. The second, with the same names and date of birth, is
        // refused as a duplicate.
        NewApplicantResultData again = apply();
        assertEquals("0 " + FareCardServer.DUPLICATE, again.getSuccess() + " " + again.getMessage());
        // Code 9999 belongs to no holder, so the deletion is refused with the not-found reason.
        DeleteAccountResultData deleted = delete("9999");
        assertEquals("0 Code ID Not Found Failed", deleted.getSuccess() + " " + deleted.getReason() + " " + deleted.getMessage());
        // For an unknown code, the trip query gives an empty diffgram, which is read as a null
        // element rather than as an error.
        assertNull(((GetTaxiTripResponseEnvelope) send("getTaxiTripResponse", "t_codeid", "9999"))
                .getBody().getResponse().getResult().getDiffgr().getElement());
    }
}
