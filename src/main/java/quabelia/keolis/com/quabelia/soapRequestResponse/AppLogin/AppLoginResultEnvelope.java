package quabelia.keolis.com.quabelia.soapRequestResponse.AppLogin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * AppLogin response envelope. strict=false skips every child except Body, which may still be null.
 */
@Root(name = "Envelope", strict = false)
public class AppLoginResultEnvelope {
    @Element(name = "Body", required = false)
    private AppLoginResponseBody appLoginResponseBody;

    public AppLoginResponseBody getAppLoginResponseBody() {
        return appLoginResponseBody;
    }

    public void setAppLoginResponseBody(AppLoginResponseBody appLoginResponseBody) {
        this.appLoginResponseBody = appLoginResponseBody;
    }
}
