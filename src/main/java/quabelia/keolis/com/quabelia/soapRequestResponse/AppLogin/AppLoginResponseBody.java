/*
 * Outer layer of the login reply, mapping the namespaced AppLoginResponse element into
 * AppLoginResultBody. Unlike the other login classes, strict mode is left at its default and the
 * element is required. A body that lacks AppLoginResponse or has unmapped children therefore fails
 * to deserialize.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.AppLogin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Body")
public class AppLoginResponseBody {

    @Element(name = "AppLoginResponse")
    @Namespace(reference = "https://https://farepayments.transit.example/App")
    private AppLoginResultBody loginResultBody;

    public AppLoginResultBody getLoginResultBody() {
        return loginResultBody;
    }

    public void setLoginResultBody(AppLoginResultBody loginResultBody) {
        this.loginResultBody = loginResultBody;
    }

    @Override
    public String toString() {
        return "AppLoginResponseBody{" +
                "loginResultBody=" + loginResultBody +
                '}';
    }
}
