/*
 * Shows either a notification list or a text view in its place, choosing between them from the
 * stored balance each time the screen resumes. The view and its list are built once and reused on
 * later onCreateView calls.
 */
package quabelia.keolis.com.quabelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import quabelia.keolis.com.quabelia.R;
import quabelia.keolis.com.quabelia.adapterAndHolder.NotificationAdapter;
import quabelia.keolis.com.quabelia.interfaces.Event;
import quabelia.keolis.com.quabelia.util.ApplicationConstants;
import quabelia.keolis.com.quabelia.util.Util;

public class FragmentNotification extends BaseFragment implements Event {

    private View view;
    private RecyclerView.LayoutManager mLayoutManager;
    private NotificationAdapter notificationAdapter;
    private RecyclerView recyclerView;
    private TextView textView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in a field, so inflation and adapter setup happen only on the first
        // onCreateView of this instance; later calls return the same view.
        if(view==null) {
            view = inflater.inflate(R.layout.view_notification, container, false);
            recyclerView = view.findViewById(R.id.recyclerView);
            textView = view.findViewById(R.id.textView);
            mLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(mLayoutManager);

            // The adapter gets no list from here. This fragment is passed as the Event listener,
            // and its onItemClick does nothing.
            notificationAdapter = new NotificationAdapter(getContext(), this);
            recyclerView.setAdapter(notificationAdapter);

            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_history));
            recyclerView.addItemDecoration(dividerItemDecoration);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            String bal = Util.getStringPreference(getContext(), ApplicationConstants.KEY_BAL);
            // The balance string picks the layout. "12.5" parses to 12.5, which is at least 10, so
            // the text shows; "9.99" parses below 10, so the list shows.
            if(Double.parseDouble(bal)>=10) {
                //RecyclerView visibility GONE
                // and TextView visibility VISIBLE
                recyclerView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
            }else{
                //RecyclerView visibility VISIBLE
                // and TextView visibility GONE
                recyclerView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            //RecyclerView visibility GONE
            // and TextView visibility VISIBLE
            recyclerView.setVisibility(View.GONE);
            // A missing preference makes Double.parseDouble throw NullPointerException, and
            // non-numeric text such as "abc" throws NumberFormatException. In both cases the text
            // view is shown, as for a balance of 10 or more.
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(int position) {

    }
}
