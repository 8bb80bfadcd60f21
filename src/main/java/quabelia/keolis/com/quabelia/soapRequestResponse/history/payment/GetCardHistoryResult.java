/*
 * Splits the card-history result into its inline schema and the diffgram holding the data rows.
 * Unlike the frequent-trip result, it sets strict=false, so extra children are skipped.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.history.payment;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetCardHistoryResult",strict = false)
public class GetCardHistoryResult {
    @Element(name = "schema", required = false)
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
     * A missing diffgram leaves this field null, so getDiffgr can return null.
     */
    @Element(name = "diffgram", required = false)
    private diffgr diffgr;

}
