/*
 * Splits the frequent-trip result into its inline schema and the diffgram that carries the data
 * rows. Callers reach the trips through getDiffgr, then its DocumentElement.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.frequencyTrip;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetfrequencyTripResult")

public class GetfrequencyTripResult {
    /**
     * data=false marks the element as plain content rather than CDATA; Schema ignores everything
     * inside it.
     */
    @Element(name = "schema",required = false,data = false)
    private Schema schema;

    public Schema getSchema() {
        return schema;
    }

    public void setSchema(Schema schema) {
        this.schema = schema;
    }

    public diffgr getDiffgr() {
        return diffgr;
    }

    public void setDiffgr(diffgr diffgr) {
        this.diffgr = diffgr;
    }

    /**
     * Optional, so a missing diffgram leaves this null.
     */
    @Element(name = "diffgram", required = false)
    private diffgr diffgr;

}
