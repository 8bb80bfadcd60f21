/*
 * Maps the diffgram wrapper of the card-history result. It declares the msdata and diffgr
 * namespace prefixes used there and exposes its DocumentElement.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.history.payment;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({
        @Namespace(prefix = "msdata", reference = "urn:schemas-microsoft-com:xml-msdata"),
        @Namespace(prefix = "diffgr", reference = "urn:schemas-microsoft-com:xml-diffgram-v1")
})
@Root(name = "diffgr:diffgram")
public class diffgr {
    // Optional: a reply without DocumentElement leaves this null, so the table may be absent.
    @Element(name = "DocumentElement", required = false)
    private DocumentElement element;

    public DocumentElement getElement() {
        return element;
    }

    public void setElement(DocumentElement element) {
        this.element = element;
    }
}
