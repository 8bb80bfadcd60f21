/*
 * Drives HomeActivity through its drawer, dashboard tiles and the screens they open, checking
 * titles, the highlighted row, saved preferences, started intents and notifications. The static
 * helpers here are shared with CardRulesTest and ContactDetailsTest: they read the fragment
 * currently in R.id.container, and they lay the drawer out by hand so that its rows exist. Tests
 * log in through loggedInAs with PAST, wait on backend replies with waitFor, and idle the main
 * looper after each tap that replaces a fragment. The last test runs TestPaymentGateway.main
 * against the URL of a locally started gateway and checks what it prints.
 */
package quabelia.keolis.com.quabelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import quabelia.keolis.com.quabelia.fragment.FragmentAccountBalance;
import quabelia.keolis.com.quabelia.fragment.FragmentAddFunds;
import quabelia.keolis.com.quabelia.fragment.FragmentChangeLanguage;
import quabelia.keolis.com.quabelia.fragment.FragmentCustomerService;
import quabelia.keolis.com.quabelia.fragment.FragmentDashboard;
import quabelia.keolis.com.quabelia.fragment.FragmentHistory;
import quabelia.keolis.com.quabelia.fragment.FragmentMostFrequentTrips;
import quabelia.keolis.com.quabelia.fragment.FragmentNotification;
import quabelia.keolis.com.quabelia.fragment.FragmentScheduleATrip;
import quabelia.keolis.com.quabelia.util.ApplicationConstants;
import quabelia.keolis.com.quabelia.util.Util;
import stubs.gateway.GatewayStandIn;

public class HomeTest extends AppTestBase {
    /**
     * Load date given to loggedInAs by most tests here and in CardRulesTest; the dashboard test
     * also expects this value to be stored in NEXT_LOAD_DATE after the balance loads, even when
     * login passed an empty one.
     */
    static final String PAST = "01/15/2024";

    /**
     * Opens home for the given code with the default card and PAST, without waiting for any reply.
     */
    HomeActivity home(String code) throws Exception {
        loggedInAs(CARD, code, PAST);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Runs every task queued on the main looper; fragment transactions and click handlers posted
     * there take effect only after this call.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * view() searches only inside this fragment's view, not the toolbar or the drawer, which are
     * looked up on the activity.
     */
    static Fragment screen(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static View view(HomeActivity home, int id) {
        return screen(home).getView().findViewById(id);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String title(HomeActivity home) {
        return text(home.findViewById(R.id.textView_title));
    }

    /** The drawer row as the next frame lays it out. */
    static TextView menuRow(HomeActivity home, int position) {
        // The drawer is measured and laid out by hand at 600 by 600 pixels so the scrolled-to row
        // gets a view holder without a real frame; without this, findViewHolderForAdapterPosition
        // would return null.
        RecyclerView menu = home.findViewById(R.id.recyclerView_nevigation);
        menu.scrollToPosition(position);
        menu.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 600, 600);
        return menu.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.textView_menu);
    }

    /**
     * Clicks the layout holding the row text, then idles so the selected screen has replaced the
     * fragment before the caller reads it.
     */
    static void tapMenu(HomeActivity home, int position) {
        ((View) menuRow(home, position).getParent()).performClick();
        idle();
    }

    /**
     * The balance comes from a backend reply, so this waits until the current fragment shows "$ "
     * plus the expected amount.
     */
    void waitForBalance(HomeActivity home, String balance) throws Exception {
        waitFor(() -> ("$ " + balance).equals(text(view(home, R.id.textView_account_balance_money))));
    }

    @Test
    public void drawerHighlightsEntryTitlesInSavedLanguageAndBackReturns() throws Exception {
        loggedInAs(CARD, CODE, PAST);
        // The language is saved before the activity starts, so the first layout is already in
        // Spanish.
        Util.setStringPreference(context(), ApplicationConstants.KEY_LANGUAGE, "es");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView menu = home.findViewById(R.id.recyclerView_nevigation);
        // Thirteen rows, positions 0 to 12; the tests use 0 dashboard, 1 add funds, 2 account
        // balance, 3 card, 8 customer service, 9 contact details, 10 change language, 11 settings
        // and 12 logout.
        assertEquals(13, menu.getAdapter().getItemCount());

        tapMenu(home, 2);
        assertTrue(screen(home) instanceof FragmentAccountBalance);
        assertEquals("Saldo de la cuenta", title(home));
        assertEquals("Saldo de la cuenta", text(menuRow(home, 2)));
        // The selected row's text is drawn in white and the other rows in gray.
        assertEquals(home.getColor(R.color.colorWhite), menuRow(home, 2).getCurrentTextColor());
        assertEquals(home.getColor(R.color.colorGray), menuRow(home, 0).getCurrentTextColor());

        home.findViewById(R.id.imageView_notification).performClick();
        idle();
        assertTrue(screen(home) instanceof FragmentNotification);
        assertEquals("Notificaciones", title(home));

        // Back from notifications returns to the dashboard, and back on the dashboard finishes the
        // activity.
        home.onBackPressed();
        idle();
        assertTrue(screen(home) instanceof FragmentDashboard);
        assertEquals("Panel", title(home));
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void dashboardShowsAndStoresBalanceNotifiesAndOpensTiles() throws Exception {
        // Low-fund notices are on and login gives an empty load date, so the balance reply alone
        // supplies both stored values and the notice.
        Util.setBooleanPreference(context(), ApplicationConstants.PREF_NOTIFICATION_LOW_FUND, true);
        loggedInAs(CARD, CODE, "");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitForBalance(home, "7.50");
        assertEquals("7.50", Util.getStringPreference(home, ApplicationConstants.KEY_BAL));
        assertEquals(PAST, Util.getStringPreference(home, ApplicationConstants.NEXT_LOAD_DATE));
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // A balance of 7.50 posts the low_bal notice; CardRulesTest shows that 42.00 posts none.
        assertEquals(home.getString(R.string.low_bal),
                shadowOf(shadowOf(notifications).getNotification(0)).getContentText().toString());

        // For this account the add-funds tile starts AddFundsActivity; in CardRulesTest another
        // card is refused at the same tile.
        view(home, R.id.ll_af).performClick();
        assertEquals(AddFundsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Tile i must open screens[i]; pressing back after each one returns to the dashboard so
        // the next tile is on screen.
        int[] tiles = {R.id.ll_ab, R.id.ll_mft, R.id.ll_h, R.id.ll_cs, R.id.ll_sat};
        Class<?>[] screens = {FragmentAccountBalance.class, FragmentMostFrequentTrips.class,
                FragmentHistory.class, FragmentCustomerService.class, FragmentScheduleATrip.class};
        for (int i = 0; i < tiles.length; i++) {
            view(home, tiles[i]).performClick();
            idle();
            assertEquals(screens[i], screen(home).getClass());
            home.onBackPressed();
            idle();
        }
    }

    @Test
    public void accountBalanceShowsBalanceAndSwitchesScreens() throws Exception {
        HomeActivity home = home(CODE);
        tapMenu(home, 2);
        waitForBalance(home, "7.50");
        // Both buttons replace the fragment inside home: add fund opens add funds, and payments
        // opens history.
        view(home, R.id.button_add_fund).performClick();
        idle();
        assertTrue(screen(home) instanceof FragmentAddFunds);
        tapMenu(home, 2);
        view(home, R.id.button_payments).performClick();
        idle();
        assertTrue(screen(home) instanceof FragmentHistory);
    }

    @Test
    public void addFundsTabOpensCardFormEndingInComingSoon() throws Exception {
        HomeActivity home = home(CODE);
        tapMenu(home, 1);
        // The first tab is the credit-card form; its button starts AddFundsActivity as a separate
        // activity.
        TabLayout tabs = (TabLayout) view(home, R.id.tabs);
        assertEquals("Credit Card", tabs.getTabAt(0).getText().toString());
        view(home, R.id.button_add_funds).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(AddFundsActivity.class.getName(), started.getComponent().getClassName());

        AddFundsActivity form = Robolectric.buildActivity(AddFundsActivity.class, started).setup().get();
        // Valid values in FIELDS order, with a 16-digit Visa number, pass every check, so the form
        // ends in a "Coming soon" toast and shows no dialog.
        String[] values = {"40", "45", "Dana Rivera", "4111111111111111", "1299", "123"};
        for (int i = 0; i < values.length; i++) {
            ((TextView) form.findViewById(CardRulesTest.FIELDS[i])).setText(values[i]);
        }
        form.findViewById(R.id.button_add_funds).performClick();
        idle();
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
        assertEquals(null, dialogMessage());
    }

    @Test
    public void cardScreenShowsHolderOrRefusalReason() throws Exception {
        HomeActivity home = home(CODE);
        tapMenu(home, 3);
        // The card screen fills in after the holder reply: the card number, and the holder name
        // with the last name first.
        waitFor(() -> "40312876".equals(text(view(home, R.id.textView_card_number))));
        assertEquals("Rivera Dana", text(view(home, R.id.textView_user_name)));

        // A code with no holder shows the server's refusal text in a dialog.
        HomeActivity stranger = home("9999");
        tapMenu(stranger, 3);
        waitFor(() -> "Code ID Not Found".equals(dialogMessage()));
    }

    @Test
    public void notificationsShowLowBalanceRow() throws Exception {
        HomeActivity home = home(CODE);
        waitForBalance(home, "7.50");
        home.findViewById(R.id.imageView_notification).performClick();
        idle();
        RecyclerView rows = (RecyclerView) view(home, R.id.recyclerView);
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(View.GONE, view(home, R.id.textView).getVisibility());
        // The list lays out no rows until it is measured and laid out, so this is done before row
        // 0 is read.
        rows.measure(0, 0);
        rows.layout(0, 0, 600, 600);
        assertEquals(home.getString(R.string.low_bal),
                text(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textView_msg)));
        // performClick returns true only when the row has a click listener.
        assertTrue(rows.findViewHolderForAdapterPosition(0).itemView.performClick());
    }

    @Test
    public void customerServiceDialsAndOpensWebPages() throws Exception {
        // CALL_PHONE is granted before the screen opens; with it, the two number links start
        // ACTION_CALL intents.
        shadowOf((android.app.Application) context()).grantPermissions(Manifest.permission.CALL_PHONE);
        HomeActivity home = home(CODE);
        tapMenu(home, 8);
        view(home, R.id.textView_ccn).performClick();
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:1-800-555-0100", call.getDataString());
        view(home, R.id.textView_tdd_number).performClick();
        assertEquals("tel:1-800-555-0199", shadowOf(home).getNextStartedActivity().getDataString());

        // The link starts WebViewActivity with TITLE and URL extras.
        view(home, R.id.textView_ladot_link).performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("Quabelia", link.getStringExtra("TITLE"));
        assertEquals("https://www.transit.example/", link.getStringExtra("URL"));

        // The privacy page is built from the started intent to check its title and the URL loaded
        // into the WebView.
        view(home, R.id.tvPrivacyPolicy).performClick();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Privacy Policy", text(page.findViewById(R.id.textView_title)));
        assertEquals("https://www.ladottransit.com/privacy.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void changeLanguageSwitchesScreenTitleAndMenuAtOnce() throws Exception {
        HomeActivity home = home(CODE);
        tapMenu(home, 10);
        assertTrue(screen(home) instanceof FragmentChangeLanguage);
        // Choosing Spanish saves es and relabels the current screen, the title and the drawer on
        // the same activity instance.
        view(home, R.id.textView_es).performClick();
        idle();
        assertEquals("es", Util.getStringPreference(home, ApplicationConstants.KEY_LANGUAGE));
        assertEquals("Inglés", text(view(home, R.id.textView_en)));
        assertEquals("Cambiar idioma", title(home));
        assertEquals("Panel", text(menuRow(home, 0)));

        view(home, R.id.textView_en).performClick();
        idle();
        assertEquals("en", Util.getStringPreference(home, ApplicationConstants.KEY_LANGUAGE));
        assertEquals("Spanish", text(view(home, R.id.textView_es)));
        assertEquals("Change Language", title(home));
        assertEquals("Dashboard", text(menuRow(home, 0)));
    }

    @Test
    public void settingsSwitchesPersistAndOpenContactDetails() throws Exception {
        HomeActivity home = home(CODE);
        tapMenu(home, 11);
        int[] switches = {R.id.switch_notification, R.id.switch_notification_low_fund, R.id.switch_touch_id};
        // Each switch starts off, so one tap each turns the three preferences on.
        for (int id : switches) {
            view(home, id).performClick();
        }
        assertTrue(Util.getBooleanPreference(home, ApplicationConstants.PREF_NOTIFICATION, false));
        assertTrue(Util.getBooleanPreference(home, ApplicationConstants.PREF_NOTIFICATION_LOW_FUND, false));
        assertEquals(ApplicationConstants.FINGERPRINT_SELECTED,
                Util.getIntegerPreference(home, ApplicationConstants.PREF_FINGERPRINT, 0));

        // Leaving settings and opening it again shows that the switches are read back from the
        // saved preferences.
        tapMenu(home, 0);
        tapMenu(home, 11);
        for (int id : switches) {
            assertTrue(((android.widget.CompoundButton) view(home, id)).isChecked());
        }
        view(home, R.id.textView_contact_details).performClick();
        assertEquals(ContactDetailsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutFromMenuAndHeaderClearsLoadDate() throws Exception {
        // Pass 0 logs out from drawer row 12 and pass 1 from the header icon; both must clear
        // NEXT_LOAD_DATE, start login and finish home.
        for (int i = 0; i < 2; i++) {
            HomeActivity home = home(CODE);
            // The balance reply stores the load date, so waiting for it ensures there is a date
            // for logout to clear.
            waitForBalance(home, "7.50");
            if (i == 0) {
                tapMenu(home, 12);
            } else {
                home.findViewById(R.id.imageView_logout).performClick();
            }
            assertEquals("", Util.getStringPreference(home, ApplicationConstants.NEXT_LOAD_DATE));
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            assertTrue(home.isFinishing());
        }
    }

    @Test
    public void paymentGatewayPrintsStandInTransactionId() throws Exception {
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        // System.out is swapped for a UTF-8 capture stream while main runs; the finally block
        // restores it and stops the gateway even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            // GATEWAY_URL is pointed at the started gateway before main runs.
            PaymentGateway.GATEWAY_URL = gateway.getUrl();
            System.setOut(new PrintStream(printed, true, "UTF-8"));
            TestPaymentGateway.main(new String[0]);
        } finally {
            System.setOut(out);
            gateway.stop();
        }
        String text = printed.toString("UTF-8");
        // The expected output is Success, whitespace, then "TransId: " and digits, such as Success
        // on one line and TransId: 12345 on the next.
        assertTrue(text, text.matches("Success\\s+TransId: \\d+\\s*"));
    }
}
