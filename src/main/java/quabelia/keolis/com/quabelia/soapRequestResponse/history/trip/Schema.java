/*
 * Empty target for the schema element; strict = false lets all its content be skipped.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.history.trip;

import org.simpleframework.xml.Root;

@Root(name = "schema", strict = false)
public class Schema {
    private Object object;
}
