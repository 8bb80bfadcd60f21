/*
 * Drives the home screen's cab-calling, frequent-trip and trip-and-payment history lists under
 * Robolectric, against the base class's back-end. Each test logs in, builds HomeActivity, taps one
 * row of the navigation list and idles the main looper. It then works spinners, list rows and
 * buttons the way a user would. Each dial is checked by taking the next started activity, which
 * must be an ACTION_CALL intent, so calls are consumed one by one in the order they were made.
 * Lists filled over HTTP are awaited with waitFor, and withRows restarts the back-end with extra
 * data rows for a single test.
 */
package quabelia.keolis.com.quabelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import quabelia.keolis.com.quabelia.soapRequestResponse.APIClient;
import stubs.farecard.FareCardServer;

public class TripsTest extends AppTestBase {

    /**
     * Logs in, builds HomeActivity through setup (create, start, resume), opens one navigation row
     * and idles so the click's posted work has run before the caller looks at the screen.
     */
    private HomeActivity home(int menuRow, boolean canCall) {
        loggedInAs(CARD, CODE, "01/15/2024");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The permission must be granted before any number is tapped. Without CALL_PHONE, a tap
        // only requests the permission and does not dial, as the second test shows.
        if (canCall) {
            shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        }
        row(home.findViewById(R.id.recyclerView_nevigation), menuRow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolls first and idles so a layout pass binds the row. findViewHolderForAdapterPosition
        // gives null for a position that has not been laid out, and itemView would then throw.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            // A separator goes in only once something has been appended, so leading empty texts
            // vanish. Three empty fields followed by "Cab ID - CC-2" give just "Cab ID - CC-2",
            // and all-empty fields give "". An empty field after a filled one still adds its bar:
            // "A", "", "B" gives "A||B".
            text.append(text.length() > 0 ? "|" : "").append(((TextView) row.findViewById(id)).getText());
        }
        return text.toString();
    }

    private static String dialed(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so two dials in a row must be
        // checked with two calls to this method.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // This is the URI's part after the scheme, decoded, so a number with spaces and brackets
        // compares as written, such as "(800) 666-6664".
        return call.getData().getSchemeSpecificPart();
    }

    private static void choose(Activity home, int spinner, int area) {
        ((Spinner) home.findViewById(spinner)).setSelection(area);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scheduleTripByPhoneListsAreaCabsAndDialsThePickedOne() {
        HomeActivity home = home(4, true);
        RecyclerView taxis = home.findViewById(R.id.recyclerView);
        View callBar = home.findViewById(R.id.rl_sat_btn);
        choose(home, R.id.spinner_area_taxi, 2);
        assertEquals(6, taxis.getAdapter().getItemCount());
        assertEquals("Bell Cab", text(row(taxis, 3), R.id.textView_cab_name));
        // The call bar stays hidden until a row is picked, and button_sat only dials a number
        // after that pick.
        assertEquals(View.GONE, callBar.getVisibility());
        row(taxis, 3).performClick();
        assertEquals(View.VISIBLE, callBar.getVisibility());
        home.findViewById(R.id.button_sat).performClick();
        assertEquals("(800) 666-6664", dialed(home));
        // dialing customer care keeps the picked cab for the call button
        home.findViewById(R.id.textView_ccn).performClick();
        assertEquals(home.getString(R.string.customer_care_number), dialed(home));
        home.findViewById(R.id.button_sat).performClick();
        assertEquals("(800) 666-6664", dialed(home));

        // After one click, the toggle shows the book_via_taxi text and hides the call bar again,
        // so a row must be picked from the second list before button_sat dials.
        TextView toggle = home.findViewById(R.id.textView_book_via_dial);
        toggle.performClick();
        assertEquals(home.getString(R.string.book_via_taxi), toggle.getText().toString());
        assertEquals(View.GONE, callBar.getVisibility());
        choose(home, R.id.spinner_area_dial_a_ride, 1);
        row(home.findViewById(R.id.recyclerView_dial_a_ride), 0).performClick();
        home.findViewById(R.id.button_sat).performClick();
        assertEquals("(818) 908-1901", dialed(home));
        home.findViewById(R.id.textView_cab_cancel).performClick();
        // The cancel dialog is the latest one shown. Its "no" row dials cancel_number_a2, and
        // button_cancel closes the dialog before the toggle is clicked back.
        Dialog cancel = ShadowDialog.getLatestDialog();
        cancel.findViewById(R.id.textView_a2a2b_no).performClick();
        assertEquals(home.getString(R.string.cancel_number_a2), dialed(home));
        cancel.findViewById(R.id.button_cancel).performClick();
        toggle.performClick();
        assertEquals(home.getString(R.string.book_via_dial), toggle.getText().toString());
    }

    @Test
    public void scheduleTripNumbersAskForThePhonePermissionThenDialAndTheMapOpensAndCloses() {
        HomeActivity home = home(4, false);
        home.findViewById(R.id.textView_ccn).performClick();
        // Without CALL_PHONE, the tap records a permission request, and the started activity that
        // follows is not a call.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        assertFalse(Intent.ACTION_CALL.equals(shadowOf(home).getNextStartedActivity().getAction()));
        // The grant comes first so that any permission check made inside the callback passes. The
        // callback then gets the request's own code, as the system would return it after the user
        // allows.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(home.getString(R.string.customer_care_number), dialed(home));
        home.findViewById(R.id.textView_tdd_number).performClick();
        assertEquals(home.getString(R.string.tdd_number), dialed(home));

        // The map opens as a dialog, and its close image must dismiss it, not just hide its
        // content.
        home.findViewById(R.id.map_info_iv).performClick();
        Dialog map = ShadowDialog.getLatestDialog();
        assertTrue(map.isShowing());
        map.findViewById(R.id.imageView_close).performClick();
        assertFalse(map.isShowing());
    }

    /** The fragment asks a new Geocoder for each row, which ShadowGeocoder's per-instance list cannot reach. */
    @Implements(Geocoder.class)
    public static class Places {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Every lookup answers with one address built from the coordinates, and the max
            // argument is ignored. For example, 34.0537, -118.2428 gives "Near 34.0537,-118.2428".
            Address place = new Address(Locale.US);
            place.setAddressLine(0, "Near " + latitude + "," + longitude);
            return Collections.singletonList(place);
        }
    }

    /** Restarts the back-end with the sample data and these lines. */
    private void withRows(String lines) throws Exception {
        // The new data file is the sample text with the given lines appended, so these rows come
        // after every sample row.
        Path data = tmp.newFile().toPath();
        Files.writeString(data, Files.readString(Paths.get("stubs/farecard-sample.txt")) + lines);
        // The old server is stopped before the new one starts, because the new one binds its own
        // free port. Both APIClient base URLs are then pointed at that new port.
        backend.stop();
        backend = new FareCardServer(data);
        backend.start();
        APIClient.BASE_URL = APIClient.LOGIN_BASE_URL = backend.getBaseUrl();
    }

    /** Binds the row at position into the holder that shows row 0, as a scrolled list reuses it. */
    @SuppressWarnings("unchecked")
    private static View reused(RecyclerView list, int position) {
        // Reuses the holder already showing row 0 and binds another position into it through the
        // adapter. Any field the new row lacks must therefore be cleared by the bind, not left
        // over from row 0.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    @Config(shadows = Places.class)
    public void mostFrequentTripsShowDropOffPlacesAndDialTheCompany() throws Exception {
        // Adds a frequent row for this code with empty count, place and company. It becomes the
        // last of the four rows, which reused binds below.
        withRows("frequent|5821|||\n");
        HomeActivity home = home(5, true);
        RecyclerView trips = home.findViewById(R.id.recyclerView);
        // The list fills from an HTTP reply, so waitFor polls until the adapter holds all four
        // rows.
        waitFor(() -> trips.getAdapter().getItemCount() == 4);
        assertEquals("Yellow Cab|Near 34.0537,-118.2428|5|trips", text(row(trips, 0), R.id.textView_cab_name,
                R.id.textView_location, R.id.textView_trip_no, R.id.textView_trips));
        // A count of 1 must use the singular "trip".
        assertEquals("1|trip", text(row(trips, 2), R.id.textView_trip_no, R.id.textView_trips));
        row(trips, 0).findViewById(R.id.ll_ccn).performClick();
        assertEquals("(800) 652-8294", dialed(home));
        // a trip without company, place or count shows none of the row before
        View row = reused(trips, 3);
        assertEquals("", text(row, R.id.textView_cab_name, R.id.textView_location,
                R.id.textView_contact_no, R.id.textView_trip_no, R.id.textView_trips));
        // With no company, the icon must be cleared as well as the texts.
        assertEquals(null, ((ImageView) row.findViewById(R.id.imageView_cab_icon)).getDrawable());
    }

    @Test
    public void historyShowsTripsAndPaymentsAndATripDialsItsCompany() throws Exception {
        // Three rows are added for this code. Two are a trip and a payment stamped 12:40 at -0800.
        // The third is a trip with nothing but the vehicle ID CC-2, which is bound into a reused
        // holder below.
        withRows("trip|5821|T-10040|2025-03-20T12:40:00-0800|3|1|9.00|0|A St|B St|City Cab|CC-1|D-1\n"
                + "payment|5821|P-90050|TAXI|2025-03-20T12:40:00-0800|-9.00|C-5821|City Cab|CC-1|D-1\n"
                + "trip|5821|T-10041|||||||||CC-2|\n");
        TimeZone zone = TimeZone.getDefault();
        // Setting the default zone to GMT-08:00 makes the -0800 stamps show as 12:40 PM. The
        // finally block restores the old zone so later tests keep their own.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-08:00"));
        try {
            HomeActivity home = home(6, true);
            RecyclerView trips = home.findViewById(R.id.recyclerView_trips);
            RecyclerView payments = home.findViewById(R.id.recyclerView_payments);
            // The two tabs load separately, so both counts are awaited together.
            waitFor(() -> trips.getAdapter().getItemCount() == 5 && payments.getAdapter().getItemCount() == 5);
            assertEquals("03/14/2025 - 09:30 AM|$ 12.50|Yellow Cab|4.2 miles|Driver ID - D-4471|Cab ID - YC-218|"
                    + "1200 Maple Ave, Los Angeles, CA|300 N Spring St, Los Angeles, CA", text(row(trips, 0),
                    R.id.textView_time, R.id.textView_amount, R.id.textView_cab_name, R.id.textView_miles,
                    R.id.textView_driver, R.id.textView_cab_id, R.id.textView_source, R.id.textView_destination));
            // A mileage of 1.0 must be written with the singular "mile".
            assertEquals("1.0 mile", text(row(trips, 1), R.id.textView_miles));
            assertEquals("Vehicle ID - DR-12", text(row(trips, 2), R.id.textView_cab_id));
            assertEquals("03/20/2025 - 12:40 PM", text(row(trips, 3), R.id.textView_time));
            row(trips, 0).findViewById(R.id.ll_cab_contact).performClick();
            assertEquals("(800) 652-8294", dialed(home));
            // a trip with only a vehicle ID shows none of the row before
            assertEquals("Cab ID - CC-2", text(reused(trips, 4), R.id.textView_time, R.id.textView_amount,
                    R.id.textView_cab_name, R.id.textView_passengers, R.id.textView_miles, R.id.textView_driver,
                    R.id.textView_source, R.id.textView_destination, R.id.textView_customer, R.id.textView_cab_id));

            assertEquals("Yellow Cab|-$ 12.50", text(row(payments, 0), R.id.textView_cab_name, R.id.textView_amount));
            assertEquals("Dial-A-Ride|(818) 908-1901", text(row(payments, 1), R.id.textView_cab_name, R.id.textView_customer));
            assertEquals("Bell Cab|-$ 8.25", text(row(payments, 2), R.id.textView_cab_name, R.id.textView_amount));
            View load = row(payments, 3);
            // Row 3 is a load rather than a ride. Its ride block is hidden, and the amount is
            // shown with a plus sign next to the load time.
            assertEquals(View.GONE, load.findViewById(R.id.ll_type_one).getVisibility());
            assertEquals("+$ 40.00|02/01/2025 - 08:00 AM", text(load, R.id.textView_amount_added, R.id.textView_added_time));
            assertEquals("03/20/2025 - 12:40 PM", text(row(payments, 4), R.id.textView_time));

            // an error reply is reported on both tabs, not shown as an empty history
            APIClient.BASE_URL = backend.getBaseUrl() + "gone/";
            // A fresh HomeActivity is opened for the failing load. The first one is kept only to
            // read the error string.
            home(6, true);
            String error = home.getString(R.string.error_in_connection);
            // Expects two error dialogs still showing with the connection error text, one for each
            // tab. Earlier dialogs are filtered out by whether they show and what their message
            // says.
            waitFor(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                    && d.findViewById(R.id.textView_msg) != null
                    && error.equals(((TextView) d.findViewById(R.id.textView_msg)).getText().toString())).count() == 2);
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
