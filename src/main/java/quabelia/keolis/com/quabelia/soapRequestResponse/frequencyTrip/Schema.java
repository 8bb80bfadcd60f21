/*
 * Empty placeholder for the result's inline schema; strict=false lets all of its children be
 * skipped.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.frequencyTrip;

import org.simpleframework.xml.Root;

@Root(name="schema",strict = false)
public class Schema {
    private Object object;

}
