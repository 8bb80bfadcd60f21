/*
 * SOAP body wrapper for the login request in Simple XML, holding an AppLoginData as its AppLogin
 * element. The element may be absent, and with strict off, unknown elements are skipped when
 * reading.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.AppLogin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soap:Body", strict = false)
public class AppLoginBody {

    @Element(name = "AppLogin", required = false)
    private AppLoginData appLoginData;

    public AppLoginData getAppLoginData() {
        return appLoginData;
    }

    public void setAppLoginData(AppLoginData appLoginData) {
        this.appLoginData = appLoginData;
    }
}
