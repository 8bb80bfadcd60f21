/*
 * Hosts the signed-in home screen: a navigation drawer menu whose entries swap fragments into one
 * container and set the toolbar title. fillMenu builds the menu list and its adapter, and
 * onItemClick turns a list position into a screen by switching on that entry's string resource id.
 * The id is kept in the static string_id, which setSelectedFlag uses to highlight the row and
 * refreshView uses to re-read the title in the stored language. onCreate must build the drawer and
 * menu before opening position 0 (the dashboard). Each onResume re-checks fingerprint readiness
 * and may ask once whether to use it.
 */
package quabelia.keolis.com.quabelia;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import quabelia.keolis.com.quabelia.adapterAndHolder.MenuAdapter;
import quabelia.keolis.com.quabelia.fragment.FragmentAccountBalance;
import quabelia.keolis.com.quabelia.fragment.FragmentAddFunds;
import quabelia.keolis.com.quabelia.fragment.FragmentChangeLanguage;
import quabelia.keolis.com.quabelia.fragment.FragmentQuabeLia;
import quabelia.keolis.com.quabelia.fragment.FragmentContactDetails;
import quabelia.keolis.com.quabelia.fragment.FragmentCustomerService;
import quabelia.keolis.com.quabelia.fragment.FragmentDashboard;
import quabelia.keolis.com.quabelia.fragment.FragmentHistory;
import quabelia.keolis.com.quabelia.fragment.FragmentMostFrequentTrips;
import quabelia.keolis.com.quabelia.fragment.FragmentNotification;
import quabelia.keolis.com.quabelia.fragment.FragmentScheduleATrip;
import quabelia.keolis.com.quabelia.fragment.FragmentSetting;
import quabelia.keolis.com.quabelia.interfaces.Event;
import quabelia.keolis.com.quabelia.model.Menu;
import quabelia.keolis.com.quabelia.util.ApplicationConstants;
import quabelia.keolis.com.quabelia.util.LocaleHelper;
import quabelia.keolis.com.quabelia.util.Util;

import java.util.ArrayList;

public class HomeActivity extends BaseActivity implements Event {
    /**
     * Name resource id of the screen now shown; refreshView reads it to re-render the title, so
     * every onItemClick path sets it before refreshView runs.
     */
    public static int string_id;
    public static boolean isQuabeLiaCard = false;
    public ArrayList<Menu> menus;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private DrawerLayout drawerLayout;
    /**
     * Created once and reused, so returning to the dashboard keeps the same fragment instance,
     * while every other entry gets a fresh fragment on each click.
     */
    private FragmentDashboard fragmentDashboard;
    private TextView textView_title;
    private ImageView imageView_hamburger, imageView_notification, imageView_logout;
    private int selectedFlag;
    private MenuAdapter menuAdapter;
    private ImageView imageView_menu_close;

    /**
     * Order matters: drawerLayout must exist before onItemClick(0), because openFragment closes
     * the drawer, and fillMenu must run first so that menus and menuAdapter are set when
     * onItemClick reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        imageView_hamburger = (ImageView) findViewById(R.id.imageView_hamburger);
        textView_title = (TextView) findViewById(R.id.textView_title);
        imageView_notification = (ImageView) findViewById(R.id.imageView_notification);
        imageView_logout = (ImageView) findViewById(R.id.imageView_logout);
        configureNavigationDrawer();
        fillMenu();
        onItemClick(0);
        setEvents();
    }

    /**
     * Wraps the base context through LocaleHelper.onAttach before the activity uses it, so
     * resources resolve in the language chosen by the user.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * List order fixes the positions that callers pass to onItemClick: 0 is the dashboard and 7 is
     * notifications. Moving an entry shifts those numbers. Each entry's name string id also acts
     * as its key in onItemClick and setSelectedFlag, so the ids must stay distinct.
     */
    private void fillMenu() {
        menus = new ArrayList<>();
        Menu o1 = new Menu();
        o1.setName_str(R.string.dashboard);
        o1.setImg_ico(R.mipmap.dashboard_unselected);
        o1.setImg_ico_selected(R.mipmap.dashboard_selected);
        menus.add(o1);

        Menu o2 = new Menu();
        o2.setName_str(R.string.add_funds);
        o2.setImg_ico(R.mipmap.dollar_unselected);
        o2.setImg_ico_selected(R.mipmap.dollar_selected);
        menus.add(o2);

        Menu o3 = new Menu();
        o3.setName_str(R.string.acc_balance);
        o3.setImg_ico(R.mipmap.wallet_unselected_unselected);
        o3.setImg_ico_selected(R.mipmap.wallet_selected);
        menus.add(o3);

        Menu o4 = new Menu();
        o4.setName_str(R.string.quabelia_card);
        o4.setImg_ico(R.mipmap.card_unselected);
        o4.setImg_ico_selected(R.mipmap.card_selected);
        menus.add(o4);

        Menu o5 = new Menu();
        o5.setName_str(R.string.schedule_a_trip);
        o5.setImg_ico(R.mipmap.call_unselected);
        o5.setImg_ico_selected(R.mipmap.call_selected);
        menus.add(o5);

        Menu o6 = new Menu();
        o6.setName_str(R.string.my_fev_trip);
        o6.setImg_ico(R.mipmap.favourite_trips_ico_unselected);
        o6.setImg_ico_selected(R.mipmap.favourite_trips_ico_selected);
        menus.add(o6);

        Menu o7 = new Menu();
        o7.setName_str(R.string.history);
        o7.setImg_ico(R.mipmap.history_unselected);
        o7.setImg_ico_selected(R.mipmap.history_selected);
        menus.add(o7);

        Menu o8 = new Menu();
        o8.setName_str(R.string.notifications);
        o8.setImg_ico(R.mipmap.notification_unselected);
        o8.setImg_ico_selected(R.mipmap.notification_selected);
        menus.add(o8);


        Menu o9 = new Menu();
        o9.setName_str(R.string.customer_service);
        o9.setImg_ico(R.mipmap.customer_service_unselected);
        o9.setImg_ico_selected(R.mipmap.customer_service_ico);
        menus.add(o9);

        Menu o10 = new Menu();
        o10.setName_str(R.string.contact_details);
        o10.setImg_ico(R.mipmap.contact_details_unselected);
        o10.setImg_ico_selected(R.mipmap.contact_details_selected);
        menus.add(o10);

        Menu o11 = new Menu();
        o11.setName_str(R.string.change_language);
        o11.setImg_ico(R.mipmap.change_language_unselected);
        o11.setImg_ico_selected(R.mipmap.change_language_selected);
        menus.add(o11);

        Menu o12 = new Menu();
        o12.setName_str(R.string.settings);
        o12.setImg_ico(R.mipmap.setting_unselected);
        o12.setImg_ico_selected(R.mipmap.setting_selected);
        menus.add(o12);

        Menu o13 = new Menu();
        o13.setName_str(R.string.logout);
        o13.setImg_ico(R.mipmap.logout_unselected);
        o13.setImg_ico_selected(R.mipmap.logout_selected);
        menus.add(o13);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_nevigation);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The activity is passed as the Event listener, so a row tap comes back through
        // onItemClick with that row's position.
        menuAdapter = new MenuAdapter(this, menus, this);
        recyclerView.setAdapter(menuAdapter);

        // Vertical dividers drawn between rows with the divider drawable instead of the default
        // list divider.
        DividerItemDecoration itemDecorator = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        recyclerView.addItemDecoration(itemDecorator);

        imageView_menu_close = (ImageView) findViewById(R.id.imageView_menu_close);

        // The close icon inside the drawer only closes it and leaves the current screen unchanged.
        imageView_menu_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
            }
        });

        recyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void setEvents() {
        // Hides the soft keyboard before opening the drawer so it does not stay over the menu.
        imageView_hamburger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        // Position 7 is the notifications entry in fillMenu's order, so this shortcut opens the
        // same screen as tapping that row.
        imageView_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(7);
            }
        });

        imageView_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogout();
            }
        });
    }

    private void configureNavigationDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    }

    /**
     * The home/up button opens the drawer from the start edge. Every item, matched or not, is
     * reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                drawerLayout.openDrawer(Gravity.START);
                return true;
        }
        return true;
    }

    /**
     * Uses replace with no back stack entry, so the container always holds one fragment and back
     * presses go through onBackPressed instead of popping fragments. The drawer is closed after
     * the commit is queued, so choosing a row also dismisses the menu.
     */
    private void openFragment(final Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit(); // save the changes
        drawerLayout.closeDrawers();
    }

    /**
     * Resets the toolbar icons to their default (notification shown, logout hidden) before the
     * switch, so each case only sets what differs. For example, the dashboard shows logout and the
     * notifications screen hides its own shortcut. The position must be a valid index into menus.
     */
    @Override
    public void onItemClick(final int position) {
        hideKeyBoard();
        imageView_notification.setVisibility(View.VISIBLE);
        imageView_logout.setVisibility(View.GONE);
        if (fragmentDashboard == null) {
            fragmentDashboard = new FragmentDashboard();
        }

        // The switch runs on the entry's string id, not on the position, so adding rows to
        // fillMenu does not change which fragment an id opens.
        string_id = menus.get(position).getName_str();
        setSelectedFlag(string_id);
        switch (string_id) {
            case R.string.dashboard:
                openFragment(fragmentDashboard);
                textView_title.setText(getResources().getString(menus.get(position).getName_str()));
                imageView_logout.setVisibility(View.VISIBLE);
                break;
            case R.string.add_funds:
                openFragment(new FragmentAddFunds());
                textView_title.setText(getResources().getString(menus.get(position).getName_str()));
                break;
            case R.string.acc_balance:
                openFragment(new FragmentAccountBalance());
                textView_title.setText(getResources().getString(menus.get(position).getName_str()));
                break;
            case R.string.quabelia_card:
                openFragment(new FragmentQuabeLia());
                textView_title.setText(getResources().getString(menus.get(position).getName_str()));
                break;
            case R.string.schedule_a_trip:
                openFragment(new FragmentScheduleATrip());
                textView_title.setText(getResources().getString(menus.get(position).getName_str()));
                break;
            case R.string.history:
                openFragment(new FragmentHistory());
                textView_title.setText(getResources().getString(menus.get(position).getName_str()));
                break;
            case R.string.notifications:
                openFragment(new FragmentNotification());
                textView_title.setText(getResources().getString(menus.get(position).getName_str()));
                imageView_notification.setVisibility(View.INVISIBLE);
                break;
            case R.string.customer_service:
                openFragment(new FragmentCustomerService());
                textView_title.setText(getResources().getString(menus.get(position).getName_str()));
                break;
            case R.string.contact_details:
                openFragment(new FragmentContactDetails());
                textView_title.setText(getResources().getString(menus.get(position).getName_str()));
                break;
            case R.string.change_language:
                openFragment(new FragmentChangeLanguage());
                textView_title.setText(getResources().getString(menus.get(position).getName_str()));
                break;
            case R.string.settings:
                openFragment(new FragmentSetting());
                textView_title.setText(getResources().getString(menus.get(position).getName_str()));
                break;
            case R.string.my_fev_trip:
                openFragment(new FragmentMostFrequentTrips());
                // This title comes straight from the resource id instead of the menu entry; both
                // give the same string, since this entry's name is my_fev_trip.
                textView_title.setText(getResources().getString(R.string.my_fev_trip));
                break;
            case R.string.logout:
                // The logout entry opens no fragment; it leaves the activity through doLogout.
                doLogout();
                break;
        }

        if (string_id == R.string.quabelia_card) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Runs after the switch and sets the title again from string_id using the stored
        // language's resources, overriding the text set above with the activity's own resources.
        refreshView();
    }

    /**
     * Clears the stored NEXT_LOAD_DATE to an empty string, then starts LoginActivity and finishes
     * this one, so back from the login screen does not return here.
     */
    public void doLogout() {
        Util.setStringPreference(getApplicationContext(), ApplicationConstants.NEXT_LOAD_DATE, "");
        startActivity(new Intent(HomeActivity.this, LoginActivity.class));
        finish();
    }

    /**
     * Matches entries by string id, not position. Since the ids in fillMenu are distinct, exactly
     * one row is marked selected and the rest are cleared. notifyDataSetChanged then redraws every
     * row with its selected or unselected icon.
     */
    public void setSelectedFlag(int selectedFlag) {
        this.selectedFlag = selectedFlag;
        for (int i = 0; i < menus.size(); i++) {
            if (menus.get(i).getName_str() == selectedFlag) {
                menus.get(i).setSelected(true);
            } else {
                menus.get(i).setSelected(false);
            }
        }
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Back on the dashboard uses the default behaviour. Back on any other screen returns to the
     * dashboard, because openFragment keeps no back stack to pop.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentDashboard) {
            super.onBackPressed();
        } else {
            onItemClick(0);
        }
    }

    /**
     * Runs the fingerprint check on every resume, so the prompt can reappear until the user makes
     * a choice that is stored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        doFingerPrint();
    }

    /**
     * Closes the drawer 500 ms after a configuration change, on a Handler bound to the calling
     * (main) thread's looper, so the close runs after the new configuration has been applied.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                drawerLayout.closeDrawers();
            }
        }, 500);

    }

    /**
     * Only runs on API level 23 (M) and above, where FingerprintManager exists. Each failed check
     * overwrites msg, so the last failure wins: with no hardware and no lock screen, msg ends as
     * the lock screen message. An empty msg means every check passed.
     */
    public void doFingerPrint() {
        String msg = "";
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
            try {
                if (fingerprintManager != null) {
                    if (!fingerprintManager.isHardwareDetected()) {
                        msg = "Fingerprint authentication not supported";
                    }

                    if (!fingerprintManager.hasEnrolledFingerprints()) {
                        msg = "No fingerprint configured.";
                    }
                }
                if (keyguardManager != null) {
                    if (!keyguardManager.isKeyguardSecure()) {
                        msg = "Secure lock screen not enabled";
                    }
                }

                // Short-circuit order: generateKey runs only when all checks passed, and
                // cipherInit only when generateKey returned true.
                if (msg.equalsIgnoreCase("") && generateKey() && cipherInit()) {

                    // The prompt appears only while the preference is neither FINGERPRINT_SELECTED
                    // nor FINGERPRINT_NOT_SELECTED. An unset preference reads as the default
                    // FINGERPRINT_NO_SELECTED, so first-time users are asked, and either dialog
                    // button stops further prompts.
                    if (Util.getIntegerPreference(getApplicationContext(), ApplicationConstants.PREF_FINGERPRINT, ApplicationConstants.FINGERPRINT_NO_SELECTED) != ApplicationConstants.FINGERPRINT_SELECTED &&
                            Util.getIntegerPreference(getApplicationContext(), ApplicationConstants.PREF_FINGERPRINT, ApplicationConstants.FINGERPRINT_NO_SELECTED) != ApplicationConstants.FINGERPRINT_NOT_SELECTED) {
                        showTouchIdDialog();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                msg = e.toString();
            }
            // msg is logged as an error even when empty, that is, when every check passed.
            Util.LogError("doFinger", msg);
        }
    }

    private void showTouchIdDialog() {
        // Not cancelable, so back or an outside tap cannot close it. Only the two buttons close
        // it, and each stores a choice.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.round_dialog);
        dialog.setContentView(R.layout.dialog_touch_id);
        dialog.setCancelable(false);
        // set the custom dialog components - text and buttons
        final Button buttonAllow = (Button) dialog.findViewById(R.id.button_allow);
        TextView textViewMsg = (TextView) dialog.findViewById(R.id.textView_msg);
        Button buttonCancel = (Button) dialog.findViewById(R.id.button_cancel);

        // either button closes the dialog and stores the user's choice
        buttonAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Util.setIntegerPreference(getApplicationContext(), ApplicationConstants.PREF_FINGERPRINT, ApplicationConstants.FINGERPRINT_SELECTED);
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.setIntegerPreference(getApplicationContext(), ApplicationConstants.PREF_FINGERPRINT, ApplicationConstants.FINGERPRINT_NOT_SELECTED);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void authSuccess() {

    }

    /**
     * Builds a context for the language in KEY_LANGUAGE via LocaleHelper.setLocale and reads the
     * title from that context's resources. The same context is handed to the menu adapter, so row
     * labels change language without recreating the activity.
     */
    public void refreshView() {

        String language = Util.getStringPreference(this, ApplicationConstants.KEY_LANGUAGE);
        final Context context = LocaleHelper.setLocale(this, language);
        final Resources resources = context.getResources();

        textView_title.setText(resources.getString(string_id));

        menuAdapter.setContext(context);
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Acts only when some view holds focus, since its window token is needed to hide the keyboard.
     * With no focus it does nothing.
     */
    public void hideKeyBoard() {
        View view = HomeActivity.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) HomeActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
