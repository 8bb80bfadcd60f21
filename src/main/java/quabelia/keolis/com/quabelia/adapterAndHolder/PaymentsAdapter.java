/*
 * Renders a list of payment-history Transactions in one row layout with three sections. Binding
 * picks the sections by transaction type. Taxi, dial-ride and IVR rows show a company name, logo,
 * contact number, amount, time, driver and vehicle ids. Every other type shows only a signed
 * amount and a time. The company name is mapped to a logo and a phone number by two parallel
 * case-insensitive chains over the string fields. The number found is written back into the
 * Transaction, so the shared list is changed as a side effect of binding. Only the contact area is
 * clickable, and it reports the row position to the Event.
 */
package quabelia.keolis.com.quabelia.adapterAndHolder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import quabelia.keolis.com.quabelia.R;
import quabelia.keolis.com.quabelia.interfaces.Event;
import quabelia.keolis.com.quabelia.soapRequestResponse.history.payment.Transaction;
import quabelia.keolis.com.quabelia.util.ApplicationConstants;
import quabelia.keolis.com.quabelia.util.Util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PaymentsAdapter extends RecyclerView.Adapter<PaymentsAdapter.PaymentsViewHolder> {


    private Context context;
    private Event event;
    private ArrayList<Transaction> transactions;

    /**
     * These name strings are the keys that getCabImage and getCustomerNumber match
     * case-insensitively. Each group of spelling variants resolves to one logo and one number, so
     * a new alias has to be added to both chains.
     */
    private String Yellow_Cab="Yellow Cab";
    private String Yellow_Cab_no="(800) 652-8294";

    private String Beverly_Hills_Cab="Beverly Hills Cab";
    private String Beverly_Hills_Cab_no="(800) 273-6611";

    private String United_Independent_Taxi="United Independent Taxi";
    private String United_Indepent_Taxi="United Indepent Taxi";
    private String United_Independent_Taxi_no="(800) 822-8294";



    private String Bell_Cab="Bell Cab";
    private String Bell_Cab_no="(800) 666-6664";

    private String Checker_Cab="Checker Cab";
    private String LA_Checker_Cab="LA Checker Cab";
    private String LA_Checker="LA Checker";
    private String Checker_Cab_no="(800) 300-5007";


    private String Independent_Taxi="Independent Taxi";
    private String ITOA="ITOA";
    private String Independent_Taxi_no="(800) 521-8294";


    private String City_Cab="City Cab";
    private String City_Cab_no="(818) 780-1000";

    private String United_Taxi_Of_San_Fernando_Valley="United Taxi Of San Fernando Valley";
    private String United_Taxi_Of_S_F_Valley="United Taxi of S.F Valley";
    private String United_Taxi_Of_San_Fernando_Valley_no="(800) 290-5600";


    private String United_Checker="United Checker";
    private String United_Checker_Cab="United Checker Cab";
    private String United_Checker_Cab_no="(310)834-1121";

    private String DIAL_A_RIDE="Dial-A-Ride";
    private String DIALARIDE = "DIALRIDE";
    private String DIAL_A_RIDE_NO="(818) 908-1901";

    /**
     * The list is kept by reference, and getItemCount reads its size live, so any change to it
     * needs a notify call on this adapter.
     */
    public PaymentsAdapter(Context context, Event event, ArrayList<Transaction> transactions) {
        this.context = context;
        this.transactions = transactions;
        this.event = event;
    }

    public PaymentsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_row_payments, viewGroup, false);
        PaymentsViewHolder vh = new PaymentsViewHolder(view, event);
        // All three sections start hidden, and onBindViewHolder turns on only the ones that fit
        // the row's type.
        vh.ll_zero.setVisibility(View.GONE);
        vh.ll_type_one.setVisibility(View.GONE);
        vh.rl_type_two.setVisibility(View.GONE);
        return vh;
    }

    public void onBindViewHolder(PaymentsViewHolder paymentsViewHolder, int i) {

        Transaction transaction = transactions.get(i);
        // The taxi and dial-ride types must match case exactly, while the IVR type is compared
        // ignoring case.
        if ((transaction.getTransaction_Type().equals(ApplicationConstants.TRANSACTION_TYPE_TAXI)
                | transaction.getTransaction_Type().equals(ApplicationConstants.TRANSACTION_TYPE_DIALRIDE))
                || transaction.getTransaction_Type().equalsIgnoreCase(ApplicationConstants.TRANSACTION_TYPE_IVR)) {


            paymentsViewHolder.ll_zero.setVisibility(View.VISIBLE);
            paymentsViewHolder.ll_type_one.setVisibility(View.VISIBLE);
            paymentsViewHolder.rl_type_two.setVisibility(View.GONE);


            // Dial-ride rows always use the fixed dial-ride name, number and van icon, whatever
            // getCab_company holds.
            if (transaction.getTransaction_Type().equals(ApplicationConstants.TRANSACTION_TYPE_DIALRIDE)) {
                paymentsViewHolder.textView_cab_name.setText(DIAL_A_RIDE);
                paymentsViewHolder.imageView_cab_icon.setImageResource(getCabImage(DIAL_A_RIDE));
                // Storing the number on the Transaction means later readers of
                // getCab_company_contact see the value that was displayed.
                transaction.setCab_company_contact(getCustomerNumber(DIAL_A_RIDE)); // dailaridenumber;
                paymentsViewHolder.textView_customer.setText(transaction.getCab_company_contact());
                paymentsViewHolder.imageView_cab_id.setImageDrawable(context.getResources().getDrawable(R.mipmap.van_icon));
            } else {

                // When the company name is blank, the name, logo and contact views keep their
                // layout defaults.
                if (transaction.getCab_company() != null && !transaction.getCab_company().trim().equals("")) {
                    paymentsViewHolder.textView_cab_name.setText(transaction.getCab_company().trim());
                    paymentsViewHolder.imageView_cab_icon.setImageResource(getCabImage(transaction.getCab_company().trim()));
                    transaction.setCab_company_contact(getCustomerNumber(transaction.getCab_company().trim()));
                    paymentsViewHolder.textView_customer.setText(transaction.getCab_company_contact());
                    paymentsViewHolder.imageView_cab_id.setImageDrawable(context.getResources().getDrawable(R.mipmap.orange_car));
                }
            }



            try {
                if (transaction.getAmount() != null && !transaction.getAmount().trim().equals("")) {

                        // The stored amount is negated before display. For example, "-12.5"
                        // becomes 12.5, which is formatted as "12.50" and shown as "-$ 12.50".
                        float amount=Float.parseFloat(transaction.getAmount());
                        amount=amount*-1;

                    // String.format follows the default locale, so some devices produce "12,50".
                    // The next line turns that comma back into a dot.
                    String formattedAmount= String.format("%.2f", amount);
                    formattedAmount = formattedAmount.replaceAll(",", ".");
                    paymentsViewHolder.textView_amount.setText("-$ " + formattedAmount);

                    Log.e("amount",transaction.getAmount());
                }

            } catch (Exception ex) {
                Util.LogError("Payment Adapter", ex.toString());
            }

            if (transaction.getTransaction_Date() != null && !transaction.getTransaction_Date().trim().equals("")) {
                // getDateTimeFromSqlDate returns "" on a parse failure, which blanks the time
                // view.
                paymentsViewHolder.textView_time.setText(getDateTimeFromSqlDate(transaction.getTransaction_Date().trim()));
            }

            if (transaction.getDriverid() != null && !transaction.getDriverid().trim().equals("")) {
                paymentsViewHolder.textView_driver.setText(context.getResources().getString(R.string.driver_id) + " - " + transaction.getDriverid().trim());
            }

            if (transaction.getVehicleid() != null && !transaction.getVehicleid().trim().equals("")) {
                // Dial-ride rows label the id with the vehicle-id string and all other ride rows
                // with the cab-id string.
                if (transaction.getTransaction_Type().equals(ApplicationConstants.TRANSACTION_TYPE_DIALRIDE)) {
                    paymentsViewHolder.textView_cab_id.setText(context.getResources().getString(R.string.vehicle_id) + " - " + transaction.getVehicleid().trim());
                } else {
                    paymentsViewHolder.textView_cab_id.setText(context.getResources().getString(R.string.cab_id) + " - " + transaction.getVehicleid().trim());
                }

            }
        } else {


            // Non-ride rows, for example balance top-ups, use only the second section with a
            // signed amount.
            paymentsViewHolder.ll_zero.setVisibility(View.GONE);
            paymentsViewHolder.ll_type_one.setVisibility(View.GONE);
            paymentsViewHolder.rl_type_two.setVisibility(View.VISIBLE);
            try {

                String amount = transaction.getAmount().trim();

                // A null amount throws here and lands in the catch below, leaving the amount text
                // untouched.
                Float fl=Float.parseFloat(amount);

                    // Positive values show with a plus sign, for example "25" gives "+$ 25.00". A
                    // value of exactly "0" matches neither branch, so nothing is written for it.
                    if (fl > 0) {
                        // When the language preference is English, the formatted text is used as
                        // is. Otherwise a locale comma decimal is replaced with a dot.
                        if (Util.getStringPreference(context, ApplicationConstants.KEY_LANGUAGE).equals(ApplicationConstants.KEY_EN_LANGUAGE)) {
                            paymentsViewHolder.textView_amount_added.setText("+$ " + String.format("%.2f", Float.parseFloat(transaction.getAmount().trim())));
                        } else {
                            paymentsViewHolder.textView_amount_added.setText("+$ " + String.format("%.2f", Float.parseFloat(transaction.getAmount().trim())).replace(",", "."));
                        }
                    } else if (transaction.getAmount().trim().startsWith("-")) {

                            // For example, "-7.5" becomes 7.5 and is shown as "-$ 7.50". The extra
                            // text view is cleared and set to bold.
                            float positiveAmount = fl * -1;
                            String formattedAmount= String.format("%.2f", positiveAmount);
                            formattedAmount = formattedAmount.replaceAll(",", ".");
                            paymentsViewHolder.textView_amount_minus_text.setText("");
                            paymentsViewHolder.textView_amount_added.setText("-$ " + formattedAmount);
                            paymentsViewHolder.textView_amount_minus_text.setTypeface(null, Typeface.BOLD);
                        }

            }  catch (Exception e) {

                Util.LogError("Payment Adapter", e.toString());

            }
            String date = transaction.getTransaction_Date();

            // TextUtils.isEmpty treats both null and "" as empty, so missing dates leave the view
            // as it is.
            if (!TextUtils.isEmpty(date))
                paymentsViewHolder.textView_added_time.setText(getDateTimeFromSqlDate(date.trim()));
        }


    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    /**
     * Views are looked up once per holder. The click listener is attached only to the contact
     * section, not to the whole row.
     */
    public static class PaymentsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private RelativeLayout ll_zero;
        private LinearLayout ll_type_one;
        private RelativeLayout rl_type_two;
        private TextView textView_cab_name;
        private ImageView imageView_cab_icon;
        private ImageView imageView_cab_id;
        private TextView textView_amount;
        private TextView textView_time;
        private TextView textView_customer;
        private TextView textView_driver;
        private TextView textView_cab_id;
        private TextView textView_amount_added;
        private TextView textView_added_time;
        private LinearLayout ll_cab_contact;
        private TextView textView_amount_minus_text;
        private Event event;

        public PaymentsViewHolder(View itemView, Event event) {
            super(itemView);

            this.event = event;

            ll_zero = itemView.findViewById(R.id.ll_zero);
            ll_type_one = itemView.findViewById(R.id.ll_type_one);
            rl_type_two = itemView.findViewById(R.id.rl_type_two);
            textView_cab_name = itemView.findViewById(R.id.textView_cab_name);
            imageView_cab_icon = itemView.findViewById(R.id.imageView_cab_icon);
            imageView_cab_id = itemView.findViewById(R.id.imageView_cab_id);
            textView_amount = itemView.findViewById(R.id.textView_amount);
            textView_time = itemView.findViewById(R.id.textView_time);
            textView_customer = itemView.findViewById(R.id.textView_customer);
            textView_driver = itemView.findViewById(R.id.textView_driver);
            textView_cab_id = itemView.findViewById(R.id.textView_cab_id);
            textView_amount_added = itemView.findViewById(R.id.textView_amount_added);
            textView_added_time = itemView.findViewById(R.id.textView_added_time);
            ll_cab_contact = itemView.findViewById(R.id.ll_cab_contact);
            textView_amount_minus_text = itemView.findViewById(R.id.textView_added_money);

            ll_cab_contact.setOnClickListener(this);

        }


        @Override
        public void onClick(View view) {
            // Only the position is passed on, so the Event handler must look up the Transaction
            // itself.
            event.onItemClick(getAdapterPosition());
        }
    }

    /**
     * Expects a 24-hour time and a numeric zone offset such as -0800, as SimpleDateFormat's Z
     * requires. Returns "" when parsing fails. The output pattern is "MM/dd/yyyy - hh:mm a".
     */
    public String getDateTimeFromSqlDate(String DateTime) {
        String returnDate = "";

        // The literal 'T' separates date and time, and Z needs an offset such as +0000. Any other
        // shape throws ParseException, which the catch below absorbs.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Date date;
        try {
            date = format.parse(DateTime);
            System.out.println("date:" + date);
            // The parsed instant is formatted in the device's default time zone, so the clock time
            // shown can differ from the one in the input string.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy - hh:mm a");
            System.out.println(dateFormat.format(date));

            // Some locales render the AM/PM marker as "a. m." or "p. m.". These two replacements
            // normalise both forms to AM and PM.
            returnDate = dateFormat.format(date).replaceAll("a. m.", "AM");
            returnDate = returnDate.replaceAll("p. m.", "PM");
        } catch (Exception ex) {

            ex.printStackTrace();
        }

        return returnDate;
    }

    /**
     * The first matching group wins, and 0 is returned when no name matches.
     */
    private int getCabImage(String cab) {
        int cabImage = 0;
        if (cab.equalsIgnoreCase(Yellow_Cab)){
            cabImage=R.mipmap.yellow_cab;
        }else if (cab.equalsIgnoreCase(Beverly_Hills_Cab)){
            cabImage=R.mipmap.beverly_cab;
        }else if (cab.equalsIgnoreCase(United_Independent_Taxi) | cab.equalsIgnoreCase(United_Indepent_Taxi)){
            cabImage=R.mipmap.united_cab;
        }else if (cab.equalsIgnoreCase(Bell_Cab)){
            cabImage = R.mipmap.bell_cab;
        }else if(cab.equalsIgnoreCase(Checker_Cab) | cab.equalsIgnoreCase(LA_Checker_Cab) | cab.equalsIgnoreCase(LA_Checker)){
            cabImage=R.mipmap.checker_cab;
        }else if (cab.equalsIgnoreCase(Independent_Taxi) | cab.equalsIgnoreCase(ITOA)) {
            cabImage = R.mipmap.independent_cab;
        }else if ( cab.equalsIgnoreCase(City_Cab)){
            cabImage=R.mipmap.city_cab;
        }else if (cab.equalsIgnoreCase(United_Taxi_Of_San_Fernando_Valley) | cab.equalsIgnoreCase(United_Taxi_Of_S_F_Valley)){
            cabImage = R.mipmap.united_taxi_cab;
        }else if (cab.equalsIgnoreCase(United_Checker_Cab) | cab.equalsIgnoreCase(United_Checker)) {
            cabImage = R.mipmap.united_checker_cab;
        } else if (cab.equalsIgnoreCase(DIAL_A_RIDE) | cab.equalsIgnoreCase(DIALARIDE)) {
            cabImage = R.mipmap.van_logo;
        }
        return cabImage;
    }

    /**
     * The match order is the same as in getCabImage. Unknown names give "", which binding then
     * shows as empty contact text.
     */
    private String getCustomerNumber(String cab) {
        String customerNo="";
        if (cab.equalsIgnoreCase(Yellow_Cab)){
            customerNo=Yellow_Cab_no;
        }else if (cab.equalsIgnoreCase(Beverly_Hills_Cab)){
            customerNo=Beverly_Hills_Cab_no;
        }else if (cab.equalsIgnoreCase(United_Independent_Taxi) | cab.equalsIgnoreCase(United_Indepent_Taxi)){
            customerNo=United_Independent_Taxi_no;
        }else if (cab.equalsIgnoreCase(Bell_Cab)){
            customerNo = Bell_Cab_no;
        }else if(cab.equalsIgnoreCase(Checker_Cab) | cab.equalsIgnoreCase(LA_Checker_Cab) | cab.equalsIgnoreCase(LA_Checker)){
            customerNo=Checker_Cab_no;
        }else if (cab.equalsIgnoreCase(Independent_Taxi) | cab.equalsIgnoreCase(ITOA)) {
            customerNo = Independent_Taxi_no;
        }else if ( cab.equalsIgnoreCase(City_Cab)){
            customerNo=City_Cab_no;
        }else if (cab.equalsIgnoreCase(United_Taxi_Of_San_Fernando_Valley) | cab.equalsIgnoreCase(United_Taxi_Of_S_F_Valley)){
            customerNo = United_Taxi_Of_San_Fernando_Valley_no;
        }else if (cab.equalsIgnoreCase(United_Checker_Cab) | cab.equalsIgnoreCase(United_Checker)) {
            customerNo = United_Checker_Cab_no;
        } else if (cab.equalsIgnoreCase(DIAL_A_RIDE) | cab.equalsIgnoreCase(DIALARIDE)) {
            customerNo = DIAL_A_RIDE_NO;
        }
        return customerNo;
    }

    // Each position gets its own view type, so rows are never recycled across positions.
    public int getItemViewType(int position) {
        // Binding leaves views unchanged when a field is blank or fails to parse. Because each
        // holder is tied to one position, those views show layout defaults rather than values left
        // over from another row.
        return position;
    }
}
