package quabelia.keolis.com.quabelia.soapRequestResponse.history.payment;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The card-history rows of the diffgram.
 */
@Root(name = "DocumentElement", strict = false)
public class DocumentElement {
    /**
     * Inline list: the Transaction rows sit directly under DocumentElement, with no wrapper
     * element.
     */
    @ElementList(inline = true)
    private ArrayList<Transaction> transactions;

    public ArrayList<Transaction> getTransactions() {
        return transactions;
    }

    public void setTransactions(ArrayList<Transaction> transactions) {
        this.transactions = transactions;
    }
}
