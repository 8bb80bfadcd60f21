/*
 * Lists ride phone numbers by area and places a call to the one the user picks. Each of two area
 * spinners fills one list of Cab rows, taxi or Dial-A-Ride, from a map of area name to cabs that
 * the populate methods build. A row tap comes back through onItemClick, which keeps at most one
 * row selected across both lists and slides the call button in or out. initiateCall is the single
 * dialing path: it reads calling_number, selected_cab_position and the adapter tapped last. If
 * CALL_PHONE is not granted, it asks for it and runs again from onRequestPermissionsResult once
 * granted.
 */
package quabelia.keolis.com.quabelia.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import quabelia.keolis.com.quabelia.R;
import quabelia.keolis.com.quabelia.adapterAndHolder.AreaAdapter;
import quabelia.keolis.com.quabelia.adapterAndHolder.ScheduleTripViaPhoneAdapter;
import quabelia.keolis.com.quabelia.interfaces.AdapterEvent;
import quabelia.keolis.com.quabelia.model.Cab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements AdapterEvent so that both row adapters, each built with this fragment, report row
 * taps back to onItemClick.
 */
public class FragmentScheduleATripVaiPhone extends BaseFragment implements AdapterEvent {

    /**
     * The row adapter whose list was tapped last, set by onItemClick. initiateCall compares it by
     * identity with the two adapters to learn which list selected_cab_position indexes. It stays
     * null until the first row tap.
     */
    ScheduleTripViaPhoneAdapter adapter;
    private View view;
    private NestedScrollView nestedScrollView;
    private LinearLayout linearLayout;
    private TextView textView_book_via_dial, textView_select_area_taxi, textView_msg, textView_ccn, textView_tdd_number, textView_cab_cancel;
    private Spinner spinner_area_dial_a_ride, spinner_area_taxi;
    private RecyclerView recyclerView_dial_a_ride, recyclerView;
    /**
     * Area names for the Dial-A-Ride spinner. Index 0 is the prompt row and every later entry is a
     * key of listMap_dial_a_ride, so a spinner position maps to a key by list index.
     */
    private ArrayList<String> list_area_dial_a_ride = new ArrayList<>();
    private Map<String, ArrayList<Cab>> listMap_dial_a_ride = new HashMap<String, ArrayList<Cab>>();
    private AreaAdapter areaAdapter_dial_a_ride, areaAdapter_taxi;
    private ScheduleTripViaPhoneAdapter scheduleTripViaPhoneAdapter;
    /**
     * Rows shown by scheduleTripViaPhoneAdapter. The Dial-A-Ride spinner handler empties and
     * refills this list in place for the chosen area, then notifies that adapter.
     */
    private ArrayList<Cab> cabs_dial_a_ride = new ArrayList<>();
    private RelativeLayout rl_sat_btn;
    private Button button_sat;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Both are loaded in onCreateView, before their first use in startSlideDownAnimation.
     */
    private Animation slideUpAnimation, slideDownAnimation;
    private ImageView mapInfoIV;
    /**
     * Taxi counterparts of the Dial-A-Ride area list, area map and row list above, kept by the
     * same rules.
     */
    private ArrayList<String> list_area_taxi = new ArrayList<>();
    private Map<String, ArrayList<Cab>> listMap_taxi = new HashMap<String, ArrayList<Cab>>();
    private ArrayList<Cab> cabs_taxi = new ArrayList<>();
    private ScheduleTripViaPhoneAdapter scheduleTripViaPhoneAdapter_taxi;
    /**
     * The mode the toggle link last switched to. It starts true, so the first toggle tap switches
     * to Dial-A-Ride mode.
     */
    private boolean isTaxi = true;
    /**
     * A non-empty value wins over selected_cab_position in initiateCall. It is filled from the
     * customer care and TDD links and the cancel-number dialog, and set back to "" by that dialog's
     * Cancel button and by the call button.
     */
    String calling_number = "";
    /**
     * Decides what initiateCall dials when calling_number is empty: -1 dials the customer care
     * number, -2 dials the TDD number, and 0 or more is a row index into whichever list `adapter`
     * points at. It starts at -1, so the call button falls back to customer care until a cab row
     * is picked, and only a picked row changes it.
     */
    int selected_cab_position = -1;

    /**
     * Request code sent with the CALL_PHONE request and matched in onRequestPermissionsResult, so
     * the call is retried only for this request.
     */
    private final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1001;

    public FragmentScheduleATripVaiPhone() {
    }

    /**
     * Binds every view before any listener or adapter setup, since setEvent and both populate
     * methods touch these fields directly.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.view_sat_via_phone, container, false);
        nestedScrollView = view.findViewById(R.id.nestedScrollView);
        linearLayout = view.findViewById(R.id.linearLayout);
        spinner_area_dial_a_ride = view.findViewById(R.id.spinner_area_dial_a_ride);
        recyclerView_dial_a_ride = view.findViewById(R.id.recyclerView_dial_a_ride);
        textView_book_via_dial = view.findViewById(R.id.textView_book_via_dial);
        textView_select_area_taxi = view.findViewById(R.id.textView_select_area_taxi);
        recyclerView = view.findViewById(R.id.recyclerView);
        textView_msg = view.findViewById(R.id.textView_msg);
        textView_ccn = view.findViewById(R.id.textView_ccn);
        textView_tdd_number = view.findViewById(R.id.textView_tdd_number);
        textView_cab_cancel = view.findViewById(R.id.textView_cab_cancel);
        spinner_area_taxi = view.findViewById(R.id.spinner_area_taxi);
        rl_sat_btn = view.findViewById(R.id.rl_sat_btn);
        button_sat = view.findViewById(R.id.button_sat);
        mapInfoIV = view.findViewById(R.id.map_info_iv);
        mapInfoIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMapDialog();
            }
        });
        // Each row adapter is built on one of this fragment's own lists, with this fragment as its
        // AdapterEvent. The spinner handlers can then refill the list an adapter reads, and taps
        // arrive in onItemClick.
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView_dial_a_ride.setLayoutManager(new LinearLayoutManager(getContext()));
        scheduleTripViaPhoneAdapter = new ScheduleTripViaPhoneAdapter(getContext(), this, cabs_dial_a_ride);
        recyclerView_dial_a_ride.setAdapter(scheduleTripViaPhoneAdapter);
        scheduleTripViaPhoneAdapter_taxi = new ScheduleTripViaPhoneAdapter(getContext(), this, cabs_taxi);
        recyclerView.setAdapter(scheduleTripViaPhoneAdapter_taxi);
        // Only the taxi list gets the divider drawable. The Dial-A-Ride list is left without item
        // decoration.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_history));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // These loads must come before the next call, because startSlideDownAnimation starts
        // slideDownAnimation from the field.
        slideUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up_animation);
        slideDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down_animation);
        // The call button starts hidden because no row is selected yet.
        startSlideDownAnimation(rl_sat_btn);
        // The populate calls below replace these area adapters with fresh ones after they fill the
        // area lists.
        areaAdapter_dial_a_ride = new AreaAdapter(getContext(), list_area_dial_a_ride);
        spinner_area_dial_a_ride.setAdapter(areaAdapter_dial_a_ride);
        areaAdapter_taxi = new AreaAdapter(getContext(), list_area_taxi);
        spinner_area_taxi.setAdapter(areaAdapter_taxi);
        // Listeners are attached first. Each populate call then fills its area list and map and
        // resets its spinner's adapter.
        setEvent();
        populateDialARideData();
        populateTaxiData();
        return view;
    }

    /**
     * Opens the map_preview layout in a full-screen dialog. It is cancelable, so back or the close
     * icon closes it, and the isShowing check skips the cancel once the dialog is already gone.
     */
    private void showMapDialog() {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.map_preview);
        dialog.setCancelable(true);
        ImageView imageView_close = dialog.findViewById(R.id.imageView_close);
        imageView_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });

        dialog.show();
    }

    /**
     * Wires the mode toggle, the call button, the info and help numbers, both area spinners and
     * the cancel-number link. All of them funnel into initiateCall, populate or onItemClick.
     */
    private void setEvent() {
        textView_book_via_dial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the mode. From taxi (isTaxi true) it relabels for Dial-A-Ride and sets
                // isTaxi false; a second tap goes back. Both branches hide the call button without
                // animation, since the visible rows change.
                if (!isTaxi) {
                    setTaxiResources();
                    isTaxi = true;
                    rl_sat_btn.setVisibility(View.GONE);
                } else {
                    setDialARideResources();
                    isTaxi = false;
                    rl_sat_btn.setVisibility(View.GONE);
                }
            }
        });

        button_sat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A number tapped earlier is not the picked cab's.
                calling_number = "";
                initiateCall();
            }
        });

        // Builds an HTML string from resource text, wrapping the two area-code numbers in font
        // tags colored from colorHeaderBlue. Html.fromHtml then renders it into textView_msg.
        String msg = getResources().getText(R.string.for_more_info) + "<font color='" + getResources().getColor(R.color.colorHeaderBlue) +
                "'>" + getResources().getText(R.string.area_codes_number1) + "</font>"
                + getResources().getText(R.string.or) + "<font color='" + getResources().getColor(R.color.colorHeaderBlue) +
                "'>" + getResources().getText(R.string.area_codes_number2) + "</font>"
                + getResources().getText(R.string.area_codes_at);

        textView_msg.setText(Html.fromHtml(msg));

        // Dials the number itself, so the picked cab's index stays for the call button.
        textView_ccn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calling_number = getResources().getString(R.string.customer_care_number);
                initiateCall();
            }
        });

        textView_tdd_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calling_number = getResources().getString(R.string.tdd_number);
                initiateCall();
            }
        });

        // Handles taxi area changes. The row list is rebuilt from the map for the chosen area,
        // with every flag in it cleared.
        spinner_area_taxi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                Log.e("position", "" + position);
                cabs_taxi.clear();
                boolean isSelected = false;
                // Position 0 is the prompt row from R.string.select_area, so choosing it leaves
                // cabs_taxi empty and the taxi list shows no rows.
                if (position != 0) {
                    // The name at this spinner position is the map key. Both come from
                    // populateTaxiData, which puts each listed area into the map, so the lookup
                    // finds a list.
                    ArrayList<Cab> cab_arr = listMap_taxi.get(list_area_taxi.get(position));
                    // Taxi Cab objects are shared among several areas. Clearing their flags here
                    // also drops any selection made on the same cab under another area.
                    for (int j = 0; j < cab_arr.size(); j++) {
                        cab_arr.get(j).setSelected(false);
                    }
                    cabs_taxi.addAll(cab_arr);
                }

                // Every taxi row was just unselected, so the call button stays up only while some
                // Dial-A-Ride row is still selected. Otherwise it is hidden at once, without the
                // slide animation.
                for (int i = 0; i < cabs_dial_a_ride.size(); i++) {
                    if (cabs_dial_a_ride.get(i).isSelected()) {
                        isSelected = true;
                    }
                }

                if (!isSelected)
                    rl_sat_btn.setVisibility(View.GONE);

                scheduleTripViaPhoneAdapter_taxi.notifyDataSetChanged();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Mirror of the taxi handler: it refills cabs_dial_a_ride for the chosen area and checks
        // the taxi list for a remaining selection.
        spinner_area_dial_a_ride.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                Log.e("position", "" + position);
                cabs_dial_a_ride.clear();
                boolean isSelected = false;

                if (position != 0) {

                    ArrayList<Cab> cab_arr = listMap_dial_a_ride.get(list_area_dial_a_ride.get(position));
                    for (int j = 0; j < cab_arr.size(); j++) {
                        cab_arr.get(j).setSelected(false);
                    }

                    cabs_dial_a_ride.addAll(cab_arr);
                }

                // The Dial-A-Ride rows were just reset, so only a selected taxi row keeps the call
                // button visible.
                for (int i = 0; i < cabs_taxi.size(); i++) {
                    if (cabs_taxi.get(i).isSelected()) {
                        isSelected = true;
                    }
                }

                if (!isSelected)
                    rl_sat_btn.setVisibility(View.GONE);


                scheduleTripViaPhoneAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // This link is visible only in Dial-A-Ride mode, because setDialARideResources shows it
        // and setTaxiResources hides it.
        textView_cab_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialogCancelNumber();

            }
        });
    }

    /**
     * Shows three numbers. Tapping one sets calling_number to that TextView's exact text and dials
     * it. The dialog is not dismissed after a call starts, so it is still there when the user
     * comes back.
     */
    private void openDialogCancelNumber() {
        // Not cancelable, so back or an outside tap will not close it. Only the Cancel button
        // closes it, and it clears calling_number.
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.round_dialog);
        dialog.setContentView(R.layout.dialog_cancel_number);
        dialog.setCancelable(false);
        final TextView textView_a1_no = dialog.findViewById(R.id.textView_a1_no);
        final TextView textView_a2a2b_no = dialog.findViewById(R.id.textView_a2a2b_no);
        final TextView textView_a3a3b3c_no = dialog.findViewById(R.id.textView_a3a3b3c_no);
        Button button_cancel = dialog.findViewById(R.id.button_cancel);

        textView_a1_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calling_number = textView_a1_no.getText().toString();
                initiateCall();
            }
        });

        textView_a2a2b_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calling_number = textView_a2a2b_no.getText().toString();
                initiateCall();
            }
        });

        textView_a3a3b3c_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calling_number = textView_a3a3b3c_no.getText().toString();
                initiateCall();
            }
        });

        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calling_number = "";
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sets taxi-mode labels, hides the cancel-number link and repopulates the taxi data. That
     * gives spinner_area_taxi a fresh adapter, which puts the prompt row back.
     */
    private void setTaxiResources() {
        textView_book_via_dial.setText(getContext().getResources().getString(R.string.book_via_dial));
        textView_cab_cancel.setVisibility(View.GONE);
        textView_select_area_taxi.setText(getContext().getResources().getString(R.string.select_area_taxi));
        populateTaxiData();
    }

    /**
     * Sets Dial-A-Ride labels, where the toggle now offers taxi booking, shows the cancel-number
     * link and repopulates the Dial-A-Ride areas and spinner adapter.
     */
    private void setDialARideResources() {
        textView_book_via_dial.setText(getContext().getResources().getString(R.string.book_via_taxi));
        textView_cab_cancel.setVisibility(View.VISIBLE);
        textView_select_area_taxi.setText(getContext().getResources().getString(R.string.select_area_dial));
        populateDialARideData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Toggles the tapped row and clears every other row in both lists, so at most one cab is
     * selected overall. It also records which adapter was tapped for initiateCall.
     */
    @Override
    public void onItemClick(int position, ScheduleTripViaPhoneAdapter scheduleTripViaPhoneAdapter) {

        this.adapter = scheduleTripViaPhoneAdapter;
        // Identity comparison: each adapter instance is bound to one row list, so this tells which
        // list the position indexes.
        if (scheduleTripViaPhoneAdapter == scheduleTripViaPhoneAdapter_taxi) {
            for (int i = 0; i < cabs_taxi.size(); i++) {
                if (i == position) {
                    // Tapping an unselected row 2 selects it, sets selected_cab_position to 2 and
                    // slides the button up. Tapping it again unselects it and slides the button
                    // down.
                    cabs_taxi.get(position).setSelected(!cabs_taxi.get(position).isSelected());

                    if (cabs_taxi.get(position).isSelected()) {
                        startSlideUpAnimation(rl_sat_btn);
                        // Unselecting leaves selected_cab_position as it was. Only a newly
                        // selected row moves it.
                        selected_cab_position = i;
                    } else
                        startSlideDownAnimation(rl_sat_btn);


                } else
                    cabs_taxi.get(i).setSelected(false);
            }

            // A selection in the taxi list clears every Dial-A-Ride flag, so the two lists never
            // both hold a selected row.
            for (int j = 0; j < cabs_dial_a_ride.size(); j++)
                cabs_dial_a_ride.get(j).setSelected(false);
        } else if (scheduleTripViaPhoneAdapter == this.scheduleTripViaPhoneAdapter) {
            for (int i = 0; i < cabs_dial_a_ride.size(); i++) {
                if (i == position) {
                    cabs_dial_a_ride.get(position).setSelected(!cabs_dial_a_ride.get(position).isSelected());

                    if (cabs_dial_a_ride.get(position).isSelected()) {
                        startSlideUpAnimation(rl_sat_btn);
                        selected_cab_position = i;
                    } else
                        startSlideDownAnimation(rl_sat_btn);

                } else
                    cabs_dial_a_ride.get(i).setSelected(false);
            }

            for (int j = 0; j < cabs_taxi.size(); j++)
                cabs_taxi.get(j).setSelected(false);
        }

        // Both adapters are refreshed because either branch changes flags in both lists.
        scheduleTripViaPhoneAdapter_taxi.notifyDataSetChanged();
        this.scheduleTripViaPhoneAdapter.notifyDataSetChanged();


    }

    private void scrollViweAtBottom() {
        nestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.scrollBy(textView_select_area_taxi.getScrollX(), 0);
            }
        });
    }

    /**
     * Makes the view visible first so that the slide-up animation plays on a shown view.
     */
    public void startSlideUpAnimation(View view) {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(slideUpAnimation);
    }

    /**
     * Sets the view to GONE and then starts the slide-down animation on it.
     */
    public void startSlideDownAnimation(View view) {
        view.setVisibility(View.GONE);
        view.startAnimation(slideDownAnimation);
    }

    /**
     * Places a phone call with ACTION_CALL, which dials directly instead of opening the dialer, so
     * CALL_PHONE must be granted first.
     */
    private void initiateCall() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            // Asks for the permission and stops. calling_number and selected_cab_position are left
            // untouched, so the retry from onRequestPermissionsResult dials the same target.
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL);

        // Order of choice: a non-empty calling_number wins, then the fixed -1 and -2 targets, then
        // a row of the tapped list. For example, with calling_number empty, position 1 and the
        // taxi adapter tapped last, the call goes to cabs_taxi row 1.
        if (calling_number.equals("")) {
            if (selected_cab_position == -1) {
                intent.setData(Uri.parse("tel:" + getResources().getText(R.string.customer_care_number)));
            } else if (selected_cab_position == -2) {
                intent.setData(Uri.parse("tel:" + getResources().getText(R.string.tdd_number)));
            } else {

                // adapter is set together with every non-negative selected_cab_position in
                // onItemClick, so one of these two branches names the list to read.
                if (adapter == scheduleTripViaPhoneAdapter_taxi) {
                    intent.setData(Uri.parse("tel:" + cabs_taxi.get(selected_cab_position).getCab_number()));
                } else if (adapter == scheduleTripViaPhoneAdapter) {
                    intent.setData(Uri.parse("tel:" + cabs_dial_a_ride.get(selected_cab_position).getCab_number()));
                }
            }
        } else {
            intent.setData(Uri.parse("tel:" + calling_number));
        }

        // The number text is appended to "tel:" exactly as stored, punctuation and spaces
        // included, and parsed as a URI.
        startActivity(intent);
    }

    /**
     * Retries the call only when this fragment's request code comes back granted. A denial leaves
     * the state in place for the next tap.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // grantResults is empty when the request was interrupted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initiateCall();
            }

        }
    }

    /**
     * Rebuilds the taxi area list and map from scratch, then rebinds the taxi spinner. It runs
     * from onCreateView and from every switch back to taxi mode.
     */
    private void populateTaxiData() {
        // Cleared first so that a repeat call does not add the area names twice.
        listMap_taxi.clear();
        list_area_taxi.clear();

        ArrayList<Cab> cab1_taxi = new ArrayList<>();
        ArrayList<Cab> cab2_taxi = new ArrayList<>();
        ArrayList<Cab> cab3_taxi = new ArrayList<>();
        ArrayList<Cab> cab4_taxi = new ArrayList<>();
        ArrayList<Cab> cab5_taxi = new ArrayList<>();
        ArrayList<Cab> cab6_taxi = new ArrayList<>();

        // Each Cab here is a single instance, reused across several area lists below, so its
        // selected flag is shared by every area that lists it.
        Cab city_Cab = new Cab();
        city_Cab.setCab_name("City Cab");
        city_Cab.setCab_number("(818) 780-1000");
        city_Cab.setCab_logo(R.mipmap.city_cab);

        Cab united_taxi = new Cab();
        united_taxi.setCab_name("United Taxi of San Fernando Valley");
        united_taxi.setCab_number("(800) 290-5600");
        united_taxi.setCab_logo(R.mipmap.united_taxi_cab);

        Cab yellow_cab = new Cab();
        yellow_cab.setCab_name("Yellow Cab");
        yellow_cab.setCab_number("(800) 652-8294");
        yellow_cab.setCab_logo(R.mipmap.yellow_cab);

        Cab beverly_hills_cab = new Cab();
        beverly_hills_cab.setCab_name("Beverly Hills Cab");
        beverly_hills_cab.setCab_number("(800) 273-6611");
        beverly_hills_cab.setCab_logo(R.mipmap.beverly_cab);

        Cab united_independent_taxi = new Cab();
        united_independent_taxi.setCab_name("United Independent Taxi");
        united_independent_taxi.setCab_number("(800) 822-8294");
        united_independent_taxi.setCab_logo(R.mipmap.united_cab);

        Cab bell_cab = new Cab();
        bell_cab.setCab_name("Bell Cab");
        bell_cab.setCab_number("(800) 666-6664");
        bell_cab.setCab_logo(R.mipmap.bell_cab);

        Cab checker_cab = new Cab();
        checker_cab.setCab_name("Checker Cab");
        checker_cab.setCab_number("(800) 300-5007");
        checker_cab.setCab_logo(R.mipmap.checker_cab);

        Cab independent_taxi = new Cab();
        independent_taxi.setCab_name("Independent Taxi");
        independent_taxi.setCab_number("(800) 521-8294");
        independent_taxi.setCab_logo(R.mipmap.independent_cab);

        Cab united_checker_cab = new Cab();
        united_checker_cab.setCab_name("United Checker Cab");
        united_checker_cab.setCab_number("(310) 834-1121");
        united_checker_cab.setCab_logo(R.mipmap.united_checker_cab);

        Cab dial_a_ride1 = new Cab();
        dial_a_ride1.setCab_name("Dial-A-Ride");
        dial_a_ride1.setCab_number("(818) 908-1901");
        dial_a_ride1.setCab_logo(R.mipmap.van_logo);

        Cab dial_a_ride2 = new Cab();
        dial_a_ride2.setCab_name("Dial-A-Ride");
        dial_a_ride2.setCab_number("(323) 666-0895");
        dial_a_ride2.setCab_logo(R.mipmap.van_logo);

        Cab dial_a_ride3 = new Cab();
        dial_a_ride3.setCab_name("Dial-A-Ride");
        dial_a_ride3.setCab_number("(323) 666-0895");
        dial_a_ride3.setCab_logo(R.mipmap.van_logo);

        Cab dial_a_ride4 = new Cab();
        dial_a_ride4.setCab_name("Dial-A-Ride");
        dial_a_ride4.setCab_number("(323) 290-2060");
        dial_a_ride4.setCab_logo(R.mipmap.van_logo);

        Cab dial_a_ride5 = new Cab();
        dial_a_ride5.setCab_name("Dial-A-Ride");
        dial_a_ride5.setCab_number("(323) 563-5695");
        dial_a_ride5.setCab_logo(R.mipmap.van_logo);

        Cab dial_a_ride6 = new Cab();
        dial_a_ride6.setCab_name("Dial-A-Ride");
        dial_a_ride6.setCab_number("(323) 357-6308");
        dial_a_ride6.setCab_logo(R.mipmap.van_logo);

        // The six area lists hold 2, 6, 7, 6, 5 and 1 cabs in this order. The map key strings must
        // match the area names added below character for character, because the spinner handler
        // looks up by the displayed name.
        cab1_taxi.add(city_Cab);
        cab1_taxi.add(united_taxi);

        listMap_taxi.put("San Fernando Valley (Area 1)", cab1_taxi);

        cab2_taxi.add(yellow_cab);
        cab2_taxi.add(beverly_hills_cab);
        cab2_taxi.add(united_independent_taxi);
        cab2_taxi.add(bell_cab);
        cab2_taxi.add(checker_cab);
        cab2_taxi.add(independent_taxi);

        listMap_taxi.put("Westside-Central (Area 2A)", cab2_taxi);

        cab3_taxi.add(yellow_cab);
        cab3_taxi.add(beverly_hills_cab);
        cab3_taxi.add(united_independent_taxi);
        cab3_taxi.add(bell_cab);
        cab3_taxi.add(checker_cab);
        cab3_taxi.add(independent_taxi);
        cab3_taxi.add(city_Cab);

        listMap_taxi.put("Eastside-Central (Area 2B)", cab3_taxi);

        cab4_taxi.add(bell_cab);
        cab4_taxi.add(united_independent_taxi);
        cab4_taxi.add(independent_taxi);
        cab4_taxi.add(checker_cab);
        cab4_taxi.add(yellow_cab);
        cab4_taxi.add(beverly_hills_cab);

        listMap_taxi.put("Southwest-Crenshaw (Area 3A)", cab4_taxi);

        cab5_taxi.add(bell_cab);
        cab5_taxi.add(united_independent_taxi);
        cab5_taxi.add(independent_taxi);
        cab5_taxi.add(checker_cab);
        cab5_taxi.add(yellow_cab);

        listMap_taxi.put("Southeast-Watts (Area 3B)", cab5_taxi);

        cab6_taxi.add(united_checker_cab);

        listMap_taxi.put("Harbor (Area 3C)", cab6_taxi);

        // Index 0 is the prompt row, which the spinner handler treats as no area chosen.
        list_area_taxi.add(getContext().getResources().getString(R.string.select_area));
        list_area_taxi.add("San Fernando Valley (Area 1)");
        list_area_taxi.add("Westside-Central (Area 2A)");
        list_area_taxi.add("Eastside-Central (Area 2B)");
        list_area_taxi.add("Southwest-Crenshaw (Area 3A)");
        list_area_taxi.add("Southeast-Watts (Area 3B)");
        list_area_taxi.add("Harbor (Area 3C)");

        // A new adapter is set on the spinner each time, which resets its selection and shows the
        // refreshed list.
        areaAdapter_taxi = new AreaAdapter(getContext(), list_area_taxi);
        spinner_area_taxi.setAdapter(areaAdapter_taxi);
        areaAdapter_taxi.notifyDataSetChanged();
    }

    /**
     * Rebuilds the Dial-A-Ride area list and map and rebinds that spinner. Each call creates new
     * Cab objects, so earlier selected flags do not carry over into the map.
     */
    private void populateDialARideData() {

        listMap_dial_a_ride.clear();
        list_area_dial_a_ride.clear();

        ArrayList<Cab> cab1 = new ArrayList<>();
        ArrayList<Cab> cab2 = new ArrayList<>();
        ArrayList<Cab> cab3 = new ArrayList<>();
        ArrayList<Cab> cab4 = new ArrayList<>();
        ArrayList<Cab> cab5 = new ArrayList<>();
        ArrayList<Cab> cab6 = new ArrayList<>();

        Cab city_Cab = new Cab();
        city_Cab.setCab_name("City Cab");
        city_Cab.setCab_number("(818) 780-1000");
        city_Cab.setCab_logo(R.mipmap.city_cab);

        Cab united_taxi = new Cab();
        united_taxi.setCab_name("United Taxi of San Fernando Valley");
        united_taxi.setCab_number("(800) 290-5600");
        united_taxi.setCab_logo(R.mipmap.united_taxi_cab);

        Cab yellow_cab = new Cab();
        yellow_cab.setCab_name("Yellow Cab");
        yellow_cab.setCab_number("(800) 652-8294");
        yellow_cab.setCab_logo(R.mipmap.yellow_cab);

        Cab beverly_hills_cab = new Cab();
        beverly_hills_cab.setCab_name("Beverly Hills Cab");
        beverly_hills_cab.setCab_number("(800) 273-6611");
        beverly_hills_cab.setCab_logo(R.mipmap.beverly_cab);

        Cab united_independent_taxi = new Cab();
        united_independent_taxi.setCab_name("United Independent Taxi");
        united_independent_taxi.setCab_number("(800) 822-8294");
        united_independent_taxi.setCab_logo(R.mipmap.united_cab);

        Cab bell_cab = new Cab();
        bell_cab.setCab_name("Bell Cab");
        bell_cab.setCab_number("(800) 666-6664");
        bell_cab.setCab_logo(R.mipmap.bell_cab);

        Cab checker_cab = new Cab();
        checker_cab.setCab_name("Checker Cab");
        checker_cab.setCab_number("(800) 300-5007");
        checker_cab.setCab_logo(R.mipmap.checker_cab);

        Cab independent_taxi = new Cab();
        independent_taxi.setCab_name("Independent Taxi");
        independent_taxi.setCab_number("(800) 521-8294");
        independent_taxi.setCab_logo(R.mipmap.independent_cab);

        Cab united_checker_cab = new Cab();
        united_checker_cab.setCab_name("United Checker Cab");
        united_checker_cab.setCab_number("(310) 834-1121");
        united_checker_cab.setCab_logo(R.mipmap.united_checker_cab);

        Cab dial_a_ride1 = new Cab();
        dial_a_ride1.setCab_name("Dial-A-Ride");
        dial_a_ride1.setCab_number("(818) 908-1901");
        dial_a_ride1.setCab_logo(R.mipmap.van_logo);

        Cab dial_a_ride2 = new Cab();
        dial_a_ride2.setCab_name("Dial-A-Ride");
        dial_a_ride2.setCab_number("(323) 666-0895");
        dial_a_ride2.setCab_logo(R.mipmap.van_logo);

        Cab dial_a_ride3 = new Cab();
        dial_a_ride3.setCab_name("Dial-A-Ride");
        dial_a_ride3.setCab_number("(323) 666-0895");
        dial_a_ride3.setCab_logo(R.mipmap.van_logo);

        Cab dial_a_ride4 = new Cab();
        dial_a_ride4.setCab_name("Dial-A-Ride");
        dial_a_ride4.setCab_number("(323) 290-2060");
        dial_a_ride4.setCab_logo(R.mipmap.van_logo);

        Cab dial_a_ride5 = new Cab();
        dial_a_ride5.setCab_name("Dial-A-Ride");
        dial_a_ride5.setCab_number("(323) 563-5695");
        dial_a_ride5.setCab_logo(R.mipmap.van_logo);

        Cab dial_a_ride6 = new Cab();
        dial_a_ride6.setCab_name("Dial-A-Ride");
        dial_a_ride6.setCab_number("(323) 357-6308");
        dial_a_ride6.setCab_logo(R.mipmap.van_logo);

        // Each Dial-A-Ride area gets exactly one Dial-A-Ride entry, so choosing an area shows a
        // single row.
        cab1.add(dial_a_ride1);

        listMap_dial_a_ride.put("San Fernando Valley (Area 1)", cab1);

        cab2.add(dial_a_ride2);

        listMap_dial_a_ride.put("Westside-Central (Area 2A)", cab2);

        cab3.add(dial_a_ride3);

        listMap_dial_a_ride.put("Eastside-Central (Area 2B)", cab3);

        cab4.add(dial_a_ride4);

        listMap_dial_a_ride.put("Southwest-Crenshaw (Area 3A)", cab4);

        cab5.add(dial_a_ride5);

        listMap_dial_a_ride.put("Southeast-Watts (Area 3B)", cab5);

        cab6.add(dial_a_ride6);

        listMap_dial_a_ride.put("Harbor (Area 3C)", cab6);

        // Same layout as the taxi list: the prompt row at index 0, then the six area names that
        // are keys in listMap_dial_a_ride.
        list_area_dial_a_ride.add(getContext().getResources().getString(R.string.select_area));
        list_area_dial_a_ride.add("San Fernando Valley (Area 1)");
        list_area_dial_a_ride.add("Westside-Central (Area 2A)");
        list_area_dial_a_ride.add("Eastside-Central (Area 2B)");
        list_area_dial_a_ride.add("Southwest-Crenshaw (Area 3A)");
        list_area_dial_a_ride.add("Southeast-Watts (Area 3B)");
        list_area_dial_a_ride.add("Harbor (Area 3C)");

        // Replacing the spinner adapter resets its selection, so the area list is shown fresh from
        // the prompt row.
        areaAdapter_dial_a_ride = new AreaAdapter(getContext(), list_area_dial_a_ride);
        spinner_area_dial_a_ride.setAdapter(areaAdapter_dial_a_ride);
        areaAdapter_dial_a_ride.notifyDataSetChanged();
    }
}
