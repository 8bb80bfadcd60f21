/*
 * Shows the user's taxi trip history in a list and lets a tap on a row phone that trip's cab
 * company contact. onCreateView builds the RecyclerView around the trips list, which this fragment
 * and TripsAdapter both read, then starts requestTrips. requestTrips sends a SOAP envelope through
 * Retrofit and refills that same list when the reply arrives. A row click comes back through
 * Event, is stored in selected_cab_position and goes to initiateCall. initiateCall either asks for
 * CALL_PHONE or dials, and after a grant onRequestPermissionsResult runs initiateCall again with
 * the stored position.
 */
package quabelia.keolis.com.quabelia.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import quabelia.keolis.com.quabelia.R;
import quabelia.keolis.com.quabelia.adapterAndHolder.TripsAdapter;
import quabelia.keolis.com.quabelia.interfaces.Event;
import quabelia.keolis.com.quabelia.soapRequestResponse.APIClient;
import quabelia.keolis.com.quabelia.soapRequestResponse.AppApiInterface;
import quabelia.keolis.com.quabelia.soapRequestResponse.history.trip.GetTaxiTripBody;
import quabelia.keolis.com.quabelia.soapRequestResponse.history.trip.GetTaxiTripData;
import quabelia.keolis.com.quabelia.soapRequestResponse.history.trip.GetTaxiTripEnvelope;
import quabelia.keolis.com.quabelia.soapRequestResponse.history.trip.GetTaxiTripResponseEnvelope;
import quabelia.keolis.com.quabelia.soapRequestResponse.history.trip.Trip;
import quabelia.keolis.com.quabelia.util.ApplicationConstants;
import quabelia.keolis.com.quabelia.util.Util;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentTrips extends BaseFragment implements Event {

    private View view;
    private RecyclerView recyclerView_trips;
    private TripsAdapter tripsAdapter;
    /**
     * The adapter holds this same instance, so it is only changed in place with clear and addAll;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<Trip> trips = new ArrayList<>();
    private RecyclerView.LayoutManager mLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_trips, container, false);
        recyclerView_trips = view.findViewById(R.id.recyclerView_trips);
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView_trips.setLayoutManager(mLayoutManager);
        // Passing this as the Event listener routes row clicks to onItemClick below.
        tripsAdapter = new TripsAdapter(getContext(), trips, this);
        recyclerView_trips.setAdapter(tripsAdapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_history));
        recyclerView_trips.addItemDecoration(itemDecoration);
        // The fetch starts on each view creation, so a fragment whose view is rebuilt reloads its
        // trips.
        requestTrips();
        return view;
    }


    /**
     * Builds the request from the owner constants and the stored ID number, wraps it as data, then
     * body, then envelope, and enqueues it without blocking. The showProgress here is matched by
     * hideProgress in both callbacks, except on the early return when the fragment is no longer
     * added.
     */
    private void requestTrips() {
        showProgress();
        AppApiInterface aai = APIClient.getClient().create(AppApiInterface.class);
        GetTaxiTripData data = new GetTaxiTripData();
        data.setOwnercode(ApplicationConstants.OWNER_CODE);
        data.setPassword(ApplicationConstants.OWNER_PASSWORD);
        // codeid is read from saved preferences at request time, so it reflects whatever ID number
        // was last stored.
        data.setCodeid(Util.getStringPreference(getContext(), ApplicationConstants.ID_NUMBER));
        Util.LogError("GetTaxiTripData", data.toString());

        GetTaxiTripBody body = new GetTaxiTripBody();
        body.setGetTaxiTripData(data);
        GetTaxiTripEnvelope envelope = new GetTaxiTripEnvelope();
        envelope.setGetTaxiTripBody(body);

        Call<GetTaxiTripResponseEnvelope> call = aai.getTaxiTripResponse(envelope);
        // Retrofit on Android delivers these callbacks on the main thread, which is why they can
        // touch the adapter and dialogs directly.
        call.enqueue(new Callback<GetTaxiTripResponseEnvelope>() {
            @Override
            public void onResponse(Call<GetTaxiTripResponseEnvelope> call, Response<GetTaxiTripResponseEnvelope> response) {
                // A screen left before the reply has no context for its resources or dialogs,
                // and its progress was closed with its view.
                if (!isAdded()) {
                    return;
                }
                try {
                    Log.e("response", response.body().toString());
                    Log.e("response", call.toString());
                    // Clearing first keeps a repeated request from adding the same trips twice.
                    trips.clear();
                    tripsAdapter.notifyDataSetChanged();
                    // A null anywhere in this chain, from the body down to the trips list, throws
                    // into the catch. Because the list was already cleared, the screen then shows
                    // no rows instead of crashing.
                    trips.addAll(response.body().getBody().getResponse().getResult().getDiffgr().getElement().getTrips());
                    if (trips != null) {
                        tripsAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.toString();
                    // An error status comes without a body; a reply without trips is an empty
                    // list, not an error.
                    if (response.code() != 200) {
                        openMessageDialog(getResources().getString(R.string.error_in_connection));
                    }
                }
                // Reached on both the success and the error path, since the catch does not
                // rethrow.
                hideProgress();
            }

            @Override
            public void onFailure(Call<GetTaxiTripResponseEnvelope> call, Throwable t) {
                // Runs when no HTTP reply was obtained; it only logs, shows no message to the
                // user, and closes the progress.
                try {
                    Log.e("onFailure", call.toString());
                    System.out.println(t.getLocalizedMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideProgress();
            }
        });

    }

    /***
     *
     * on click place call to the cab company
     * */

    int selected_cab_position = -1;
    /**
     * The request code is matched in onRequestPermissionsResult. selected_cab_position starts at
     * -1 and is set by onItemClick before the first initiateCall, so a call is never built from
     * the initial value.
     */
    private final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1001;

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left to the superclass call above.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // Android returns empty result arrays when the permission dialog is interrupted, so
            // the length check keeps that case from being read as a grant.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Re-enters initiateCall with the position stored before the dialog; with the
                // permission now granted it takes the dialing branch.
                initiateCall();
            }
        }
    }

    private void initiateCall(){
        // Without CALL_PHONE it only requests the permission and returns, and the call happens
        // later through the grant callback. With it, ACTION_CALL dials at once without the
        // dialer's confirmation.
        if (ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
        } else {

            Intent intent = new Intent(Intent.ACTION_CALL);
            // The URI is built before the contact is checked; a contact of 0123 gives tel:0123.
            intent.setData(Uri.parse("tel:" + trips.get(selected_cab_position).getCab_Company_contac()));
            // A trip with a null or empty contact does nothing on tap, even though the permission
            // was granted.
            if (trips.get(selected_cab_position).getCab_Company_contac() != null && !trips.get(selected_cab_position).getCab_Company_contac().equals("")) {
                startActivity(intent);
            }
        }
    }

    @Override
    public void onItemClick(int adapter_position) {
        // The position indexes trips directly, since the adapter displays that same list.
        selected_cab_position = adapter_position;
        initiateCall();
    }


}
