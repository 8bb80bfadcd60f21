package quabelia.keolis.com.quabelia.interfaces;

import quabelia.keolis.com.quabelia.adapterAndHolder.ScheduleTripViaPhoneAdapter;

/**
 * Click callback that gives an adapter type together with the ScheduleTripViaPhoneAdapter
 * instance.
 */
public interface AdapterEvent {

    void onItemClick(int adapterType, ScheduleTripViaPhoneAdapter scheduleTripViaPhoneAdapter);

}
