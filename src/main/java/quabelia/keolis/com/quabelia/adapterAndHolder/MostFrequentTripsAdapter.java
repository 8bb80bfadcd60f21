/*
 * RecyclerView adapter for frequent trips. Each row shows the trip's cab company with a logo and a
 * phone number looked up from a fixed name table, the location, and the trip count with a singular
 * or plural label. Lookups trim the company name and compare without regard to case, with several
 * spellings mapped to the same company. Binding writes the looked-up number back into the
 * FrequentTrips item, and a tap on a row's company area reports its position through the Event.
 * The class also has a helper that reformats timestamps for display.
 */
package quabelia.keolis.com.quabelia.adapterAndHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import quabelia.keolis.com.quabelia.R;
import quabelia.keolis.com.quabelia.interfaces.Event;
import quabelia.keolis.com.quabelia.soapRequestResponse.frequencyTrip.FrequentTrips;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MostFrequentTripsAdapter extends RecyclerView.Adapter<MostFrequentTripsAdapter.MostFrequentTripsViewHolder> {

    /**
     * Name and number table shared by getCabImage and getCustomerNumber. Both check the names in
     * the same order, so a name added here needs a branch in each method.
     */
    private String Yellow_Cab = "Yellow Cab";
    private String Yellow_Cab_no = "(800) 652-8294";

    private String Beverly_Hills_Cab = "Beverly Hills Cab";
    private String Beverly_Hills_Cab_no = "(800) 273-6611";

    private String United_Independent_Taxi = "United Independent Taxi";
    private String United_Indepent_Taxi = "United Indepent Taxi";
    private String United_Independent_Taxi_no = "(800) 822-8294";

    private String Bell_Cab = "Bell Cab";
    private String Bell_Cab_no = "(800) 666-6664";

    private String Checker_Cab = "Checker Cab";
    private String LA_Checker_Cab = "LA Checker Cab";
    private String LA_Checker = "LA Checker";
    private String Checker_Cab_no = "(800) 300-5007";

    private String Independent_Taxi = "Independent Taxi";
    private String ITOA = "ITOA";
    private String Independent_Taxi_no = "(800) 521-8294";

    private String City_Cab = "City Cab";
    private String City_Cab_no = "(818) 780-1000";

    private String United_Taxi_Of_San_Fernando_Valley = "United Taxi Of San Fernando Valley";
    private String United_Taxi_Of_S_F_Valley = "United Taxi of S.F Valley";
    private String United_Taxi_Of_San_Fernando_Valley_no = "(800) 290-5600";

    private String United_Checker = "United Checker";
    private String United_Checker_Cab = "United Checker Cab";
    private String United_Checker_Cab_no = "(310)834-1121";

    private String DIAL_A_RIDE = "Dial-A-Ride";
    private String DIALARIDE = "DIALRIDE";
    private String DIAL_A_RIDE_NO = "(818) 908-1901";

    private Context context;
    private ArrayList<FrequentTrips> trips;
    private Event event;

    public MostFrequentTripsAdapter(Context context, ArrayList<FrequentTrips> trips, Event event) {
        this.context = context;
        this.trips = trips;
        this.event = event;
    }

    @NonNull
    @Override
    public MostFrequentTripsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_row_most_frequent_trips, parent, false);
        MostFrequentTripsViewHolder viewHolder = new MostFrequentTripsViewHolder(listItem, event);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MostFrequentTripsViewHolder holder, int position) {
        FrequentTrips frequentTrip = trips.get(position);

        // When the company is null or blank, the cab icon, name and number views are cleared, so
        // a reused row shows nothing of the trip it held before.
        if (frequentTrip.getCabCompany() != null && !frequentTrip.getCabCompany().trim().equals("")) {

            holder.imageView_cab_icon.setImageResource(getCabImage(frequentTrip.getCabCompany().trim()));
            holder.textView_cab_name.setText(frequentTrip.getCabCompany().trim());

            // The number is stored on the model, so after binding the list item itself carries it,
            // for example for code that handles the row's click. An unknown company stores an
            // empty string.
            frequentTrip.setCab_Company_contac(getCustomerNumber(frequentTrip.getCabCompany().trim()));
            holder.textView_contact_no.setText(frequentTrip.getCab_Company_contac());
        } else {
            holder.imageView_cab_icon.setImageResource(0);
            holder.textView_cab_name.setText("");
            holder.textView_contact_no.setText("");
        }
        // The location text is shown only when the drop-off GPS value is present, even though the
        // text itself comes from getLocation.
        if (frequentTrip.getDropoffgps() != null && !frequentTrip.getDropoffgps().trim().equals("")) {

            holder.textView_location.setText(frequentTrip.getLocation());
        } else {
            holder.textView_location.setText("");
        }

        if(frequentTrip.getNumberofTrips()!= null && !frequentTrip.getNumberofTrips().trim().equals("")){
            holder.textView_trip_no.setText(frequentTrip.getNumberofTrips().trim());

            // Only the exact value "1" gets the singular label; "3" or any other value gets the
            // plural.
            if(frequentTrip.getNumberofTrips().equals("1")){
                holder.textView_trips.setText(context.getResources().getText(R.string.small_trip));
            }else{
                holder.textView_trips.setText(context.getResources().getText(R.string.small_trips));
            }
        } else {
            holder.textView_trip_no.setText("");
            holder.textView_trips.setText("");
        }
    }

    /**
     * Returns the logo of the first matching name. An unknown name returns 0, which
     * setImageResource treats as no image.
     */
    private int getCabImage(String cab) {
        if (cab.equalsIgnoreCase(Yellow_Cab)) {
            return R.mipmap.yellow_cab;
        } else if (cab.equalsIgnoreCase(Beverly_Hills_Cab)) {
            return R.mipmap.beverly_cab;
        } else if (cab.equalsIgnoreCase(United_Independent_Taxi) | cab.equalsIgnoreCase(United_Indepent_Taxi)) {
            return R.mipmap.united_cab;
        } else if (cab.equalsIgnoreCase(Bell_Cab)) {
            return R.mipmap.bell_cab;
        } else if (cab.equalsIgnoreCase(Checker_Cab) | cab.equalsIgnoreCase(LA_Checker_Cab) | cab.equalsIgnoreCase(LA_Checker)) {
            return R.mipmap.checker_cab;
        } else if (cab.equalsIgnoreCase(Independent_Taxi) | cab.equalsIgnoreCase(ITOA)) {
            return R.mipmap.independent_cab;
        } else if (cab.equalsIgnoreCase(City_Cab)) {
            return R.mipmap.city_cab;
        } else if (cab.equalsIgnoreCase(United_Taxi_Of_San_Fernando_Valley) | cab.equalsIgnoreCase(United_Taxi_Of_S_F_Valley)) {
            return R.mipmap.united_taxi_cab;
        } else if (cab.equalsIgnoreCase(United_Checker_Cab) | cab.equalsIgnoreCase(United_Checker)) {
            return R.mipmap.united_checker_cab;
        } else if(cab.equalsIgnoreCase(DIAL_A_RIDE)|cab.equalsIgnoreCase(DIALARIDE)){
            return R.mipmap.van_logo;
        }
        return 0;
    }

    /**
     * Uses the same matching as getCabImage but returns the phone number, or an empty string when
     * no name matches.
     */
    private String getCustomerNumber(String cab) {
        if (cab.equalsIgnoreCase(Yellow_Cab)) {
            return Yellow_Cab_no;
        } else if (cab.equalsIgnoreCase(Beverly_Hills_Cab)) {
            return Beverly_Hills_Cab_no;
        } else if (cab.equalsIgnoreCase(United_Independent_Taxi) | cab.equalsIgnoreCase(United_Indepent_Taxi)) {
            return United_Independent_Taxi_no;
        } else if (cab.equalsIgnoreCase(Bell_Cab)) {
            return Bell_Cab_no;
        } else if (cab.equalsIgnoreCase(Checker_Cab) | cab.equalsIgnoreCase(LA_Checker_Cab) | cab.equalsIgnoreCase(LA_Checker)) {
            return Checker_Cab_no;
        } else if (cab.equalsIgnoreCase(Independent_Taxi) | cab.equalsIgnoreCase(ITOA)) {
            return Independent_Taxi_no;
        } else if (cab.equalsIgnoreCase(City_Cab)) {
            return City_Cab_no;
        } else if (cab.equalsIgnoreCase(United_Taxi_Of_San_Fernando_Valley) | cab.equalsIgnoreCase(United_Taxi_Of_S_F_Valley)) {
            return United_Taxi_Of_San_Fernando_Valley_no;
        } else if (cab.equalsIgnoreCase(United_Checker_Cab) | cab.equalsIgnoreCase(United_Checker)) {
            return United_Checker_Cab_no;
        } else if(cab.equalsIgnoreCase(DIAL_A_RIDE)|cab.equalsIgnoreCase(DIALARIDE)){
            return DIAL_A_RIDE_NO;
        }
        return "";
    }

    @Override
    public int getItemCount() {
        return trips.size();
    }

    /**
     * Only ll_ccn, the company block, is clickable. The position comes from getAdapterPosition and
     * may be NO_POSITION (-1) if the item has just been removed.
     */
    public static class MostFrequentTripsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Event event;
        private ImageView imageView_cab_icon;
        private TextView textView_cab_name;
        private TextView textView_location;
        private TextView textView_contact_no;
        private TextView textView_trip_no;
        private TextView textView_trips;
        private LinearLayout ll_ccn;

        public MostFrequentTripsViewHolder(View itemView, Event event) {
            super(itemView);
            this.event = event;

            ll_ccn = (LinearLayout) itemView.findViewById(R.id.ll_ccn);
            imageView_cab_icon = (ImageView) itemView.findViewById(R.id.imageView_cab_icon);
            textView_cab_name = (TextView) itemView.findViewById(R.id.textView_cab_name);
            textView_location = (TextView) itemView.findViewById(R.id.textView_location);
            textView_contact_no = (TextView) itemView.findViewById(R.id.textView_contact_no);
            textView_trip_no = (TextView) itemView.findViewById(R.id.textView_trip_no);
            textView_trips = (TextView) itemView.findViewById(R.id.textView_trips);
            ll_ccn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            event.onItemClick(getAdapterPosition());
        }
    }

    /**
     * Parses a timestamp that has a numeric zone offset and formats it as month/day/year, a dash,
     * then 12-hour time with AM or PM, in the device's default time zone. For example, 13:05 in
     * that zone prints as 01:05 PM. A string that does not parse returns an empty string.
     */
    public String getDateTimeFromSqlDate(String timestamp) {
        // 'HH' is the 24-hour field, as the timestamps carry no AM/PM marker. 'Z' expects a
        // numeric offset such as -0800.
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        try {

            Date date = simpleDateFormat.parse(timestamp);
            System.out.println("date:" + date);
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM/dd/yyyy - hh:mm a");
            System.out.println(simpleDateFormat1.format(date));
            String strTimeFormat = simpleDateFormat1.format(date);
            strTimeFormat = strTimeFormat.replaceAll("AM", "AM");
            strTimeFormat = strTimeFormat.replaceAll("PM", "PM");
            return strTimeFormat;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
