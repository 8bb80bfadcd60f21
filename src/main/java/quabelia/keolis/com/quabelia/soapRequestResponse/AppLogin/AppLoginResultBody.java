/*
 * Middle layer of the login reply, holding the AppLoginResult element as AppLoginResultData. The
 * field stays null when that element is missing, since it is optional, and other children are
 * ignored because strict is off. toString nests the data's own toString for logging.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.AppLogin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "AppLoginResponse", strict = false)
public class AppLoginResultBody {

    @Element(name = "AppLoginResult", required = false)
    private AppLoginResultData appLoginResultData;

    public AppLoginResultData getAppLoginResultData() {
        return appLoginResultData;
    }

    public void setAppLoginResultData(AppLoginResultData appLoginResultData) {
        this.appLoginResultData = appLoginResultData;
    }

    @Override
    public String toString() {
        return "AppLoginResultBody{" +
                "appLoginResultData=" + appLoginResultData +
                '}';
    }
}
