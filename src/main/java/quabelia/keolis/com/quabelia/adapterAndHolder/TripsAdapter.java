/*
 * Binds a list of trip records into the rows of a RecyclerView, one row per Trip.
 * onCreateViewHolder inflates a row and builds a TripsViewHolder that caches the row's views and
 * passes taps on its contact area to the shared Event callback with the row position.
 * onBindViewHolder clears every view and then fills each one whose trip field is non-blank,
 * formatting the date through getDateTimeFromSqlDate and the amount and mileage as numbers. The
 * company name drives two parallel lookups, getCabImage and getCustomerNumber, which map the same
 * case-insensitive names and aliases to a logo resource and a contact number.
 */
package quabelia.keolis.com.quabelia.adapterAndHolder;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import quabelia.keolis.com.quabelia.R;
import quabelia.keolis.com.quabelia.interfaces.Event;
import quabelia.keolis.com.quabelia.soapRequestResponse.history.trip.Trip;
import quabelia.keolis.com.quabelia.util.ApplicationConstants;
import quabelia.keolis.com.quabelia.util.Util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The adapter keeps the list it was given by reference, not a copy, so getItemCount and
 * onBindViewHolder always read that same list.
 */
public class TripsAdapter extends RecyclerView.Adapter<TripsAdapter.TripsViewHolder> {
    private ArrayList<Trip> trips;
    private Event event;
    private Context context;
    /**
     * Company names come in groups of one or more spellings that share the phone number declared
     * after them. Both lookup methods compare a trip's company against these strings ignoring
     * case, so an alias added here must be added to both of them.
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


    /**
     * The Context supplies resources and the language preference during binding, and the Event is
     * handed to every holder this adapter creates.
     */
    public TripsAdapter(Context context, ArrayList<Trip> trips, Event event) {
        this.context = context;
        this.trips = trips;
        this.event = event;
    }

    @Override
    public TripsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout parameters resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_row_trips, parent, false);
        return new TripsViewHolder(view, event);
    }

    @Override
    public void onBindViewHolder(TripsViewHolder holder, int position) {
        Trip trip = trips.get(position);
        // A reused row starts empty, so a field this trip lacks shows nothing of the trip before.
        holder.textView_time.setText("");
        holder.textView_amount.setText("");
        holder.imageView_cab_id.setImageDrawable(null);
        holder.imageView_cab_icon.setImageDrawable(null);
        holder.textView_cab_name.setText("");
        holder.textView_customer.setText("");
        holder.textView_passengers.setText("");
        holder.textView_miles.setText("");
        holder.textView_driver.setText("");
        holder.textView_cab_id.setText("");
        holder.textView_source.setText("");
        holder.textView_destination.setText("");
        // getDateTimeFromSqlDate turns a null or unparsable date into an empty string, so this log
        // line runs even before the null check below.
        Log.e("triptime" ,getDateTimeFromSqlDate(trip.getTransactiondate()));
        if (trip.getTransactiondate() != null) {
            if (!trip.getTransactiondate().trim().equals("")) {
                holder.textView_time.setText(getDateTimeFromSqlDate(trip.getTransactiondate().trim()));
            }
        }


        try {
            if (trip.getAuthorizeAmount() != null) {
                if (!trip.getAuthorizeAmount().trim().equals("")) {
                    if (Util.getStringPreference(context, ApplicationConstants.KEY_LANGUAGE).equals(ApplicationConstants.KEY_EN_LANGUAGE)) {
                        // Float.parseFloat throws on non-numeric text; the catch below logs the
                        // error, and the amount text stays empty from the clearing above. As an
                        // example, "12.5" is shown as "$ 12.50".
                        holder.textView_amount.setText("$" + " " + String.format("%.2f", Float.parseFloat(trip.getAuthorizeAmount().trim())));
                    } else {
                        // String.format uses the device's default locale, which may write a
                        // decimal comma. For a language other than English, 12.5 may format as
                        // "12,50", which this replace turns into "12.50".
                        holder.textView_amount.setText("$" + " " + String.format("%.2f", Float.parseFloat(trip.getAuthorizeAmount().trim())).replace(",", "."));
                    }
                }
            }
        } catch (Exception e) {
            Util.LogError("Trips Adaper", e.toString());
        }

        if (trip.getCab_Company() != null) {
            if (!trip.getCab_Company().trim().equals("")) {
                // The single | evaluates both comparisons, which gives the same result here
                // because equalsIgnoreCase has no side effects. Only the two spellings of this van
                // service get the van icon; every other company name gets the car icon.
                if ((trip.getCab_Company().trim().equalsIgnoreCase(DIAL_A_RIDE))| trip.getCab_Company().trim().equalsIgnoreCase(DIALARIDE)) {
                    holder.imageView_cab_id.setImageDrawable(context.getResources().getDrawable(R.mipmap.van_icon));
                } else {
                    {
                        holder.imageView_cab_id.setImageDrawable(context.getResources().getDrawable(R.mipmap.orange_car));
                    }
                }
                // An unknown company makes getCabImage return 0, which is the value passed here as
                // the resource id.
                holder.imageView_cab_icon.setImageResource(getCabImage(trip.getCab_Company().trim()));
                holder.textView_cab_name.setText(trip.getCab_Company().trim());
                // The looked-up number is stored on the Trip object itself, so the trip in the
                // list keeps it after binding. An unknown company stores an empty string.
                trip.setCab_Company_contac(getCustomerNumber(trip.getCab_Company().trim()));
                holder.textView_customer.setText(trip.getCab_Company_contac());
            }
        }
        if (trip.getPassenger() != null) {
            if (!trip.getPassenger().trim().equals("")) {
                holder.textView_passengers.setText(trip.getPassenger().trim());
            }
        }
        // Like the other fields, a missing or blank mileage leaves its text empty.
        if (trip.getActualmileage() != null && !trip.getActualmileage().trim().equals("")) {
            String miles = trip.getActualmileage().trim();
            Log.e("miles", miles);
            float mile = Float.parseFloat(miles);
            // Values up to 1.0 take the singular unit. For example, 0.5 shows "0.5 mile" and 2.3
            // shows "2.3 miles". Float-to-string concatenation keeps at least one decimal place,
            // so "5" displays as "5.0 miles".
            if (mile <= 1.0) {
                holder.textView_miles.setText(mile + " " + context.getResources().getString(R.string.mile));
            } else {
                holder.textView_miles.setText(mile + " " + context.getResources().getString(R.string.miles));
            }
        }
        if (trip.getDriverid() != null) {
            if (!trip.getDriverid().trim().equals("")) {
                holder.textView_driver.setText(context.getResources().getString(R.string.driver_id) + " - " + trip.getDriverid().trim());
            }
        }
        if (trip.getVehicleid() != null) {
            if (!trip.getVehicleid().trim().equals("")) {
                // A trip without a company gets the cab label.
                if (trip.getCab_Company() != null && ((trip.getCab_Company().trim().equalsIgnoreCase(DIAL_A_RIDE))| trip.getCab_Company().trim().equalsIgnoreCase(DIALARIDE))) {
                    holder.textView_cab_id.setText(context.getResources().getString(R.string.vehicle_id) + " - " + trip.getVehicleid().trim());
                } else {
                    holder.textView_cab_id.setText(context.getResources().getString(R.string.cab_id) + " - " + trip.getVehicleid().trim());
                }

            }
        }

        if (trip.getPickupaddr() != null) {
            if (!trip.getPickupaddr().trim().equals("")) {
                holder.textView_source.setText(trip.getPickupaddr().trim());
            }
        }
        if (trip.getDropoffaddr() != null) {
            if (!trip.getDropoffaddr().equals("")) {
                holder.textView_destination.setText(trip.getDropoffaddr().trim());
            }
        }
    }

    /**
     * Returns a logo resource for a trimmed company name by checking each group of spellings in
     * turn, case-insensitively. A name that matches no group returns 0.
     */
    private int getCabImage(String cab_company) {
        if (cab_company.equalsIgnoreCase(Yellow_Cab)) {
            return R.mipmap.yellow_cab;
        } else if (cab_company.equalsIgnoreCase(Beverly_Hills_Cab)) {
            return R.mipmap.beverly_cab;
        } else if (cab_company.equalsIgnoreCase(United_Independent_Taxi)|cab_company.equalsIgnoreCase(United_Indepent_Taxi)) {
            return R.mipmap.united_cab;
        } else if (cab_company.equalsIgnoreCase(Bell_Cab)) {
            return R.mipmap.bell_cab;
        } else if (cab_company.equalsIgnoreCase(Checker_Cab) | cab_company.equalsIgnoreCase(LA_Checker_Cab)| cab_company.equalsIgnoreCase(LA_Checker) ) {
            return R.mipmap.checker_cab;
        }
        else if (cab_company.equalsIgnoreCase(Independent_Taxi)|cab_company.equalsIgnoreCase(ITOA)) {
            return R.mipmap.independent_cab;
        }else if (cab_company.equalsIgnoreCase(City_Cab)) {
            return R.mipmap.city_cab;
        }
        else if (cab_company.equalsIgnoreCase(United_Taxi_Of_San_Fernando_Valley)|cab_company.equalsIgnoreCase(United_Taxi_Of_S_F_Valley)) {
            return R.mipmap.united_taxi_cab;
        }
        else if (cab_company.equalsIgnoreCase(United_Checker_Cab)|cab_company.equalsIgnoreCase(United_Checker)) {
            return R.mipmap.united_checker_cab;
        }
        else if ((cab_company.equalsIgnoreCase(DIAL_A_RIDE))| cab_company.equalsIgnoreCase(DIALARIDE)) {
            return R.mipmap.van_logo;
        }else {
            return 0;
        }
    }

    /**
     * Uses the same branches in the same order as getCabImage, so the logo and the number of a row
     * always belong to the same company group. No match returns an empty string rather than null,
     * so the customer text view gets blank text.
     */
    private String getCustomerNumber(String cab_company) {
        if (cab_company.equalsIgnoreCase(Yellow_Cab)) {
            return Yellow_Cab_no;
        } else if (cab_company.equalsIgnoreCase(Beverly_Hills_Cab)) {
            return Beverly_Hills_Cab_no;
        } else if (cab_company.equalsIgnoreCase(United_Independent_Taxi)|cab_company.equalsIgnoreCase(United_Indepent_Taxi)) {
            return United_Independent_Taxi_no;
        } else if (cab_company.equalsIgnoreCase(Bell_Cab)) {
            return Bell_Cab_no;
        } else if (cab_company.equalsIgnoreCase(Checker_Cab) | cab_company.equalsIgnoreCase(LA_Checker_Cab)| cab_company.equalsIgnoreCase(LA_Checker)) {
            return Checker_Cab_no;
        }
        else if (cab_company.equalsIgnoreCase(Independent_Taxi)|cab_company.equalsIgnoreCase(ITOA)) {
            return Independent_Taxi_no;
        }else if (cab_company.equalsIgnoreCase(City_Cab)) {
            return City_Cab_no;
        }else if (cab_company.equalsIgnoreCase(United_Taxi_Of_San_Fernando_Valley)|cab_company.equalsIgnoreCase(United_Taxi_Of_S_F_Valley)) {
            return United_Taxi_Of_San_Fernando_Valley_no;
        }
        else if (cab_company.equalsIgnoreCase(United_Checker_Cab)|cab_company.equalsIgnoreCase(United_Checker)) {
            return United_Checker_Cab_no;
        }
        else if ((cab_company.equalsIgnoreCase(DIAL_A_RIDE))| cab_company.equalsIgnoreCase(DIALARIDE)) {
            return DIAL_A_RIDE_NO;
        }else {
            return "";
        }
    }

    @Override
    public int getItemCount() {
        // The row count tracks the list's current size, so rows added to or removed from the list
        // appear only when the adapter is notified.
        return trips.size();
    }

    /**
     * Finds each row view once when the holder is created, so binding can reuse the cached
     * references instead of searching the layout again.
     */
    public static class TripsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView_time;
        ImageView imageView_cab_id;
        TextView textView_amount;
        ImageView imageView_cab_icon;
        TextView textView_cab_name;
        TextView textView_passengers;
        TextView textView_miles;
        TextView textView_driver;
        TextView textView_cab_id;
        TextView textView_source;
        TextView textView_destination;
        TextView textView_customer;
        private Event event;
        LinearLayout ll_cab_contact;

        public TripsViewHolder(View itemView, Event event) {
            super(itemView);
            this.event = event;
            textView_time = (TextView) itemView.findViewById(R.id.textView_time);
            imageView_cab_id = (ImageView) itemView.findViewById(R.id.imageView_cab_id);
            textView_amount = (TextView) itemView.findViewById(R.id.textView_amount);
            imageView_cab_icon = (ImageView) itemView.findViewById(R.id.imageView_cab_icon);
            textView_cab_name = (TextView) itemView.findViewById(R.id.textView_cab_name);
            textView_passengers = (TextView) itemView.findViewById(R.id.textView_passengers);
            textView_miles = (TextView) itemView.findViewById(R.id.textView_miles);
            textView_driver = (TextView) itemView.findViewById(R.id.textView_driver);
            textView_cab_id = (TextView) itemView.findViewById(R.id.textView_cab_id);
            textView_source = (TextView) itemView.findViewById(R.id.textView_source);
            textView_destination = (TextView) itemView.findViewById(R.id.textView_destination);
            textView_customer = (TextView) itemView.findViewById(R.id.textView_customer);
            ll_cab_contact = (LinearLayout) itemView.findViewById(R.id.ll_cab_contact);
            // Only the cab contact area listens for taps; a tap elsewhere on the row reports
            // nothing to the Event.
            ll_cab_contact.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed or its data is changing, and the Event receives that value unchanged.
            event.onItemClick(getAdapterPosition());

        }
    }


    public String getDateTimeFromSqlDate(String sqlDate) {
        // Parses an ISO-like timestamp with a numeric RFC 822 offset such as -0800, using HH (0 to
        // 23). Any parse failure, including a null input, is caught and yields an empty string, so
        // callers never receive null.
        DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        try {
            // The parsed Date is an absolute instant, and the new format renders it in the
            // device's default time zone. For example, a time part of 10:00:00-0800 on a device
            // set to UTC is shown as 06:00 PM.
            Date date = originalFormat.parse(sqlDate);
            System.out.println("date:" + date);
            // hh is the 12-hour hour with a leading zero, and a is the locale's AM/PM marker, so
            // 14:05 becomes "02:05 PM" in an English locale.
            SimpleDateFormat newFormat = new SimpleDateFormat("MM/dd/yyyy - hh:mm a");
            System.out.println(newFormat.format(date));
            // Some locales write the marker as "a. m." or "p. m."; these replacements rewrite them
            // as AM and PM. They are regular expressions, so each dot matches any character.
            String date_text=  newFormat.format(date).replaceAll("a. m.","AM").replaceAll("p. m.","PM");
            Log.e("date", date_text);
            return date_text;

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }
}
