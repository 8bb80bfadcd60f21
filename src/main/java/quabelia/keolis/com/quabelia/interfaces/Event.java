/*
 * Click callback that passes a row's adapter position to its listener.
 */
package quabelia.keolis.com.quabelia.interfaces;

public interface Event {

    void onItemClick(int adapter_position);

}
