/*
 * Empty placeholder for the inline schema; strict=false skips all of its content.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.history.payment;

import org.simpleframework.xml.Root;

@Root(name="schema",strict = false)
public class Schema {
    private Object object;

}
