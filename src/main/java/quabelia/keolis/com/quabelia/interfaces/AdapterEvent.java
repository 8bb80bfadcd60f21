package quabelia.keolis.com.quabelia.interfaces;

import quabelia.keolis.com.quabelia.adapterAndHolder.ScheduleTripViaPhoneAdapter;

/**
 * Click callback that gives the clicked row's position together with the ScheduleTripViaPhoneAdapter
 * instance.
 */
public interface AdapterEvent {

    void onItemClick(int position, ScheduleTripViaPhoneAdapter scheduleTripViaPhoneAdapter);

}
