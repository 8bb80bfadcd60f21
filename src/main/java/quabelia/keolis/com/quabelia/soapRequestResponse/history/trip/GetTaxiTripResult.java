/*
 * Holds the two children of GetTaxiTripResult: the schema element, mapped onto the empty Schema
 * class, and the diffgram, reached through diffgr down to its DocumentElement.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.history.trip;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetTaxiTripResult")
public class GetTaxiTripResult {

    /**
     * Optional, so a result without a diffgram leaves diffgr null.
     */
    @Element(name = "diffgram", required = false)
    private diffgr diffgr;

    @Element(name = "schema", data = false, required = false)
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
}
