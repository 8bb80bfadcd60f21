/*
 * Exercises the contact-details form, reached from the drawer and from settings: loading the
 * holder's data, the city and zip pickers, phone-then-email validation, saving to the backend,
 * deleting the account, and the handling of refusals and error replies. Each test logs in with
 * loggedInAs, opens a screen, and compares the form fields with the backend holder record read
 * through stored. Replies arrive off the main thread, so assertions after a request go through
 * waitFor. One test points APIClient.BASE_URL at a local HttpServer whose replies it releases one
 * at a time through a semaphore.
 */
package quabelia.keolis.com.quabelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Semaphore;

import quabelia.keolis.com.quabelia.soapRequestResponse.APIClient;

public class ContactDetailsTest extends AppTestBase {

    /**
     * Opens home and taps drawer row menuRow; the row is scrolled to and the looper idled first,
     * because findViewHolderForAdapterPosition returns null for a row that has not been laid out.
     */
    private HomeActivity home(String code, int menuRow) throws InterruptedException {
        loggedInAs(CARD, code, "01/15/2024");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView menu = home.findViewById(R.id.recyclerView_nevigation);
        menu.scrollToPosition(menuRow);
        shadowOf(Looper.getMainLooper()).idle();
        menu.findViewHolderForAdapterPosition(menuRow).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Joins the text of the given EditTexts with "|" so several fields compare in one assertion;
     * the separator is added only after some text has been gathered, so leading empty fields leave
     * no mark.
     */
    private static String field(Activity screen, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(text.length() > 0 ? "|" : "").append(((EditText) screen.findViewById(id)).getText());
        }
        return text.toString();
    }

    /**
     * Reads the holder record for CODE and joins the values of the requested keys with "|"; a key
     * missing from the map appears as the text null, as String.join writes it.
     */
    private String stored(String... keys) {
        Map<String, String> holder = backend.holder(CODE);
        return String.join("|", Arrays.stream(keys).map(holder::get).toArray(String[]::new));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Opens the field's picker dialog, clicks list row position in it, and checks that the pick
     * also closes the dialog.
     */
    private static void pick(Activity screen, int field, int position) {
        screen.findViewById(field).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        shadowOf((ListView) picker.findViewById(R.id.listView_city)).performItemClick(position);
        assertFalse(picker.isShowing());
    }

    /**
     * Taps submit, waits until the expected dialog message appears, then dismisses that dialog so
     * it does not stay open over the next step.
     */
    private void submitted(Activity screen, String message) throws InterruptedException {
        screen.findViewById(R.id.button_submit).performClick();
        waitFor(() -> message.equals(dialogMessage()));
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void contactDetailsFromTheDrawerLoadPickAndUpdateTheHolder() throws Exception {
        // Drawer row 9 shows contact details inside home.
        HomeActivity home = home(CODE, 9);
        waitFor(() -> !field(home, R.id.editText_email).isEmpty());
        assertEquals("dana.rivera@mail.example|(213) 555-0147|1200 Maple Ave|Apt 4|Los Angeles|CA|90015",
                field(home, R.id.editText_email, R.id.editText_phone, R.id.editText_mailing_address,
                        R.id.editText_mailing_apt, R.id.editText_mailing_city, R.id.editText_mailing_state,
                        R.id.editText_mailing_zip));
        // The hand-typed state is overwritten by the city pick: city row 4 sets both city and
        // state, then zip row 0 sets the zip, as the next assertion shows.
        type(home, R.id.editText_mailing_state, "NV");
        pick(home, R.id.editText_mailing_city, 4);
        pick(home, R.id.editText_mailing_zip, 0);
        assertEquals("BURBANK|CA|90001", field(home, R.id.editText_mailing_city, R.id.editText_mailing_state,
                R.id.editText_mailing_zip));
        // The phone is stored as digits only, and the e-mail with its surrounding spaces trimmed
        // but its letter case kept.
        type(home, R.id.editText_phone, "(818) 555-0199");
        type(home, R.id.editText_email, "  dana@Post-1.mail.example ");
        submitted(home, home.getString(R.string.update_successful));
        assertEquals("8185550199|dana@Post-1.mail.example|BURBANK|CA|90001", stored("phone", "email", "mcity", "mstate", "mzipcode"));
        // the reload shows the stored (trimmed) e-mail
        waitFor(() -> field(home, R.id.editText_email).equals("dana@Post-1.mail.example"));
    }

    @Test
    public void contactDetailsFromSettingsUpdateTheHolder() throws Exception {
        // Row 11 is settings, whose contact-details link starts ContactDetailsActivity as a screen
        // of its own.
        HomeActivity home = home(CODE, 11);
        home.findViewById(R.id.textView_contact_details).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ContactDetailsActivity.class.getName(), next.getComponent().getClassName());
        ContactDetailsActivity screen = Robolectric.buildActivity(ContactDetailsActivity.class, next).setup().get();
        waitFor(() -> !field(screen, R.id.editText_email).isEmpty());
        // City row 20 gives the city checked in the stored record.
        pick(screen, R.id.editText_mailing_city, 20);
        type(screen, R.id.editText_email, "sam@Post-1.mail.example");
        submitted(screen, screen.getString(R.string.update_successful));
        assertEquals("sam@Post-1.mail.example|LOS ANGELES", stored("email", "mcity"));
    }

    @Test
    public void phoneThenEmailAreCheckedOnBothScreensBeforeAnythingIsSent() throws Exception {
        HomeActivity home = home(CODE, 9);
        waitFor(() -> !field(home, R.id.editText_email).isEmpty());
        ContactDetailsActivity screen = Robolectric.buildActivity(ContactDetailsActivity.class).setup().get();
        waitFor(() -> !field(screen, R.id.editText_email).isEmpty());
        // The same four checks run on the embedded form and on the standalone screen, in order:
        // empty phone, a nine-digit phone, empty e-mail, then an e-mail with no dot after the @.
        for (Activity form : new Activity[]{home, screen}) {
            String phone = form.getString(R.string.phone), email = form.getString(R.string.email);
            type(form, R.id.editText_phone, "");
            submitted(form, phone + form.getString(R.string.cannot_be_empty));
            type(form, R.id.editText_phone, "818555019");
            submitted(form, form.getString(R.string.enter_correct) + phone + ".");
            type(form, R.id.editText_phone, "8185550199");
            type(form, R.id.editText_email, "");
            submitted(form, email + form.getString(R.string.cannot_be_empty));
            type(form, R.id.editText_email, "dana@mail");
            submitted(form, form.getString(R.string.invalid_email));
        }
        // No submit got through, so the stored phone and e-mail are still the values loaded at the
        // start.
        assertEquals("2135550147|dana.rivera@mail.example", stored("phone", "email"));
    }

    @Test
    public void deleteAccountFromContactDetailsReturnsToLoginAndTheCardNoLongerLogsIn() throws Exception {
        HomeActivity home = home(CODE, 9);
        waitFor(() -> !field(home, R.id.editText_email).isEmpty());
        // btnDelete starts DeleteActivity; confirming there removes the holder, finishes the
        // screen and starts login.
        home.findViewById(R.id.btnDelete).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        DeleteActivity delete = Robolectric.buildActivity(DeleteActivity.class, next).setup().get();
        delete.findViewById(R.id.button_delete).performClick();
        waitFor(delete::isFinishing);
        Intent login = shadowOf(delete).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // With the holder gone, logging in again with the same card and code shows the do_not
        // message.
        assertNull(backend.holder(CODE));

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        type(again, R.id.editText_quabelia_card_number, CARD);
        type(again, R.id.editText_quabelia_code_id_number, CODE);
        again.findViewById(R.id.button_login).performClick();
        waitFor(() -> again.getString(R.string.do_not).equals(dialogMessage()));
    }

    /** Idles the main looper once the pending reply has been posted to it. */
    private static void replyArrives() throws InterruptedException {
        // Sleeps in 10 ms steps, at most 500 times, which is about five seconds, while nothing is
        // queued on the main looper; it idles the looper even if nothing arrived, and the caller's
        // assertion decides the outcome.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anErrorReplyToAScreenAlreadyLeftIsDropped() throws Exception {
        // answers each request with an error status, once the test lets it
        Semaphore answer = new Semaphore(0);
        // Port 0 lets the system choose a free loopback port, which is read back to build
        // BASE_URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Each request blocks until the test releases one permit, so the 500 reply can be held
            // back until the screen has been left.
            answer.acquireUninterruptibly();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        APIClient.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            // Rows 9 and 3 each open a screen that sends a request; tapping row 10 leaves it
            // before the reply, and once the error reply is handled no dialog may be showing.
            for (int screen : new int[]{9, 3}) {
                loggedInAs(CARD, CODE, "01/15/2024");
                HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
                HomeTest.tapMenu(home, screen);
                HomeTest.tapMenu(home, 10);
                // Leaving the screen also closed its progress dialog.
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
                answer.release();
                replyArrives();
                assertNull(dialogMessage());
            }
            ActivityController<ContactDetailsActivity> screen = Robolectric.buildActivity(ContactDetailsActivity.class).setup();
            // The standalone screen is destroyed while its request is pending; its progress dialog
            // is closed, and the late error shows nothing.
            screen.pause().stop().destroy();
            assertFalse(screen.get().progressDialog.isShowing());
            answer.release();
            replyArrives();
            assertNull(dialogMessage());
        } finally {
            // Spare permits let any handler still blocked finish, so server.stop is not left
            // waiting on it.
            answer.release(10);
            server.stop(0);
        }
    }

    @Test
    public void refusalsShowTheServersReason() throws Exception {
        String reason = "Code ID Not Found";
        // Code 9999 has no holder, so the initial load, the update and the delete each show the
        // server's reason text.
        HomeActivity home = home("9999", 9);
        waitFor(() -> reason.equals(dialogMessage()));
        ShadowDialog.getLatestDialog().dismiss();
        type(home, R.id.editText_phone, "8185550199");
        type(home, R.id.editText_email, "dana@mail.example");
        submitted(home, reason);

        DeleteActivity delete = Robolectric.buildActivity(DeleteActivity.class).setup().get();
        delete.findViewById(R.id.button_delete).performClick();
        waitFor(() -> reason.equals(dialogMessage()));
        // A refused delete stays on the screen and starts no login.
        assertNull(shadowOf(delete).getNextStartedActivity());

        // With the backend stopped, the connection fails and error_in_connection is shown instead
        // of a reason.
        backend.stop();
        submitted(home, home.getString(R.string.error_in_connection));
    }
}
