/*
 * Shows the frequent trips for the user whose id is stored in preferences, with a street address
 * for each trip's dropoff point, and lets a tap on a trip place a phone call to that trip's cab
 * company contact. onCreateView builds the list and starts requestTrips. Its asynchronous reply
 * refills the trips list that the adapter shares, then resolves each dropoff GPS string through
 * getLocation. onItemClick stores the tapped position and calls initiateCall, which either dials
 * or asks for the call permission; a grant arrives in onRequestPermissionsResult, which calls
 * initiateCall again with the stored position.
 */
package quabelia.keolis.com.quabelia.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import quabelia.keolis.com.quabelia.R;
import quabelia.keolis.com.quabelia.adapterAndHolder.MostFrequentTripsAdapter;
import quabelia.keolis.com.quabelia.interfaces.Event;
import quabelia.keolis.com.quabelia.soapRequestResponse.APIClient;
import quabelia.keolis.com.quabelia.soapRequestResponse.AppApiInterface;
import quabelia.keolis.com.quabelia.soapRequestResponse.frequencyTrip.Envelope;
import quabelia.keolis.com.quabelia.soapRequestResponse.frequencyTrip.FrequentTrips;
import quabelia.keolis.com.quabelia.soapRequestResponse.frequencyTrip.GetfrequencyTripBody;
import quabelia.keolis.com.quabelia.soapRequestResponse.frequencyTrip.GetfrequencyTripData;
import quabelia.keolis.com.quabelia.soapRequestResponse.frequencyTrip.GetfrequencyTripEnvelope;
import quabelia.keolis.com.quabelia.util.ApplicationConstants;
import quabelia.keolis.com.quabelia.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentMostFrequentTrips extends BaseFragment implements Event {

    private View view;
    private RecyclerView.LayoutManager mLayoutManager;
    private MostFrequentTripsAdapter tripsAdapter;
    private RecyclerView recyclerView;
    /**
     * The adapter is handed this same list object, so it is changed in place (cleared and
     * refilled) rather than replaced, and each change is followed by a notify so the rows follow.
     */
    private ArrayList<FrequentTrips> trips = new ArrayList<>();
    /**
     * Request code sent with the permission request and matched in onRequestPermissionsResult, so
     * that a reply is known to belong to the call flow.
     */
    private final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1001;
    /**
     * Stays -1 until a row is tapped. onItemClick sets it before initiateCall reads it, and it
     * must still hold the same value when a permission grant triggers the retried call.
     */
    int selected_cab_position = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each call inflates a fresh view and adapter and sends a new request, so coming back to
        // this screen fetches the trips again.
        view = inflater.inflate(R.layout.view_most_frequent_trips, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);

        // Passing this as the Event listener routes row taps to onItemClick.
        tripsAdapter = new MostFrequentTripsAdapter(getContext(), trips, this);
        recyclerView.setAdapter(tripsAdapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_history));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // The request runs asynchronously, so the view is returned empty and filled when the reply
        // arrives.
        requestTrips();
        return view;
    }

    private void requestTrips() {
        // Both callbacks hide this progress after their try/catch, so it closes whether or not the
        // reply parses.
        showProgress();
        AppApiInterface service = APIClient.getClient().create(AppApiInterface.class);
        // The request nests data inside a body inside an envelope. The owner code and password
        // come from constants, and the code id comes from the stored ID_NUMBER preference.
        GetfrequencyTripData getfrequencyTripData = new GetfrequencyTripData();
        getfrequencyTripData.setOwnercode(ApplicationConstants.OWNER_CODE);
        getfrequencyTripData.setPassword(ApplicationConstants.OWNER_PASSWORD);
        getfrequencyTripData.setCodeid(Util.getStringPreference(getContext(), ApplicationConstants.ID_NUMBER));
        Log.e("frequencyTripRequest", getfrequencyTripData.toString());
        Util.LogError("GetfrequencyTripData", getfrequencyTripData.toString());
        GetfrequencyTripBody getfrequencyTripBody = new GetfrequencyTripBody();
        getfrequencyTripBody.setGetfrequencyTripData(getfrequencyTripData);
        Log.e("frequencyTripBody", getfrequencyTripBody.getGetfrequencyTripData().toString());
        GetfrequencyTripEnvelope getfrequencyTripEnvelope = new GetfrequencyTripEnvelope();
        getfrequencyTripEnvelope.setGetfrequencyTripBody(getfrequencyTripBody);

        Log.e("frequencyTripEnvelope", getfrequencyTripEnvelope.toString());
        Call<Envelope> call = service.getfrequencyTripResponse(getfrequencyTripEnvelope);
        // enqueue sends the call off the calling thread; Retrofit on Android delivers these
        // callbacks on the main thread, where the adapter may be updated.
        call.enqueue(new Callback<Envelope>() {
            @Override
            public void onResponse(Call<Envelope> call, Response<Envelope> response) {
                try {
                    Log.e("response0", response.body().toString());
                    Log.e("response1", call.toString());
                    Log.e("response3", response.message().toString());
                    Log.e("response4", response.toString());
                    trips.clear();
                    tripsAdapter.notifyDataSetChanged();
                    // Clearing and then adding keeps the adapter's list reference valid. From this
                    // point, a null anywhere along the response path throws into the catch with
                    // the list already cleared, and the adapter already told so.
                    trips.addAll(response.body().getBody().getResponse().getResult().getDiffgr().getElement().getTrips());
                    Log.e("trips", trips.toString());
                    if(trips != null) {
                        tripsAdapter.notifyDataSetChanged();
                        // One address lookup runs per trip, and its result is written back onto
                        // that trip. The values are set after the notify above, so rows show them
                        // when they are next bound.
                        for (int i = 0; i < trips.size(); i++) {
                            trips.get(i).setLocation(getLocation(trips.get(i).getDropoffgps()));
                        }
                    }

                    Log.e("trips_loc",""+getLocation(trips.get(1).getDropoffgps()));
                } catch (Exception ex) {
                    // Any exception while reading the reply is dropped here, and the progress is
                    // still hidden below.
                    ex.toString();
                }
                hideProgress();
            }

            @Override
            public void onFailure(Call<Envelope> call, Throwable t) {
                try {
                    // A transport failure only logs, and the list keeps whatever it showed before.
                    Log.e("onFailure", call.toString());
                    System.out.println(t.getLocalizedMessage());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                hideProgress();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //Call Management
    private void initiateCall() {

        // Without the call permission, the permission is requested and this returns; the dial
        // happens only after a later grant, through onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
            return;
        }

        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + trips.get(selected_cab_position).getCab_Company_contac()));
        // The dial starts only when the contact is neither null nor empty; otherwise the tap does
        // nothing.
        if (trips.get(selected_cab_position).getCab_Company_contac() != null && !trips.get(selected_cab_position).getCab_Company_contac().equals("")) {
            startActivity(callIntent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                // Only a grant of the first requested permission retries the call; a denial or an
                // empty result array does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initiateCall();
                }
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        selected_cab_position = position;
        initiateCall();
    }

    /**
     * Turns a "latitude,longitude" string into one address string through the platform Geocoder,
     * returning "Unknown Address." when the lookup fails or returns null. For example, " 48.85,
     * 2.35" splits on the comma into " 48.85" and " 2.35", and removing the spaces gives 48.85 and
     * 2.35.
     */
    private String getLocation(String gpsLoc) {
        String address = "Unknown Address.";
        // If parsing fails, both stay 0 and the lookup still runs for 0,0.
        double latitude = 0, longitude = 0;
        try {
            String[] str = gpsLoc.split(",");
            // Coordinates are only taken when both parts parse
            double parsedLatitude = Double.valueOf(str[0].replaceAll(" ", ""));
            // A string with no comma, such as "48.85", gives a one-element array, so str[1]
            // throws. Text that is not a number throws NumberFormatException. Both are caught
            // below.
            longitude = Double.valueOf(str[1].replaceAll(" ", ""));
            latitude = parsedLatitude;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
        try {
            // At most one result is requested. An empty list makes get(0) throw into the catch,
            // which keeps the default text.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder("");

                // Line indices run from 0 through getMaxAddressLineIndex inclusive. The lines are
                // joined with no separator, and the substring " EE. UU" in any line is replaced
                // with "USA".
                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i).replace(" EE. UU", "USA"));
                }
                address = strReturnedAddress.toString();
                Log.e("My Current", latitude + "," + longitude + " : " + strReturnedAddress.toString());
            } else {
                Log.e("My Current", latitude + "," + longitude + " : " + "No Address returned!");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // Any geocoder error, including an I/O failure or an empty result, ends here and the
            // default text is returned.
            Log.e("My Current", latitude + "," + longitude + " : Canont get Address!");
        }
        return (address);
    }

}
