/*
 * Maps the SOAP Body of a new-applicant reply down to its NewApplicantResponse element. Because
 * strict is false, other children of Body are skipped when the reply is read.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.NewApplicant;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Body",strict = false)
public class NewApplicantResponseBody {
    /**
     * The element is optional and is qualified with the service namespace, the same one the
     * request data types use.
     */
    @Element(name = "NewApplicantResponse",required = false)
    @Namespace(reference = "https://https://payments.example/App")
    private NewApplicantResponse newApplicantResponse;

    public NewApplicantResponse getNewApplicantResponse() {
        return newApplicantResponse;
    }

    public void setNewApplicantResponse(NewApplicantResponse newApplicantResponse) {
        this.newApplicantResponse = newApplicantResponse;
    }

    /**
     * NewApplicantResponse defines no toString, so the nested value prints as its default Object
     * form, or null when absent.
     */
    @Override
    public String toString() {
        return "NewApplicantResponseBody{" +
                "newApplicantResponse=" + newApplicantResponse +
                '}';
    }
}
