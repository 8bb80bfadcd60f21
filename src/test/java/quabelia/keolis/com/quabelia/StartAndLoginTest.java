/*
 * Robolectric tests that drive the app's launcher activity, the login screen and the home screen's
 * fingerprint offer by clicking their views, then check the dialogs shown, the intents started and
 * the preferences stored. Preferences written by one activity persist for the rest of the test,
 * which is how each test proves that a later start behaves differently: no second language dialog,
 * a refilled login form, a fingerprint choice that sticks. Backend replies arrive asynchronously,
 * so tests that log in poll with waitFor before asserting, and helpers read started intents from
 * each activity's shadow.
 */
package quabelia.keolis.com.quabelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.biometrics.BiometricManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import quabelia.keolis.com.quabelia.util.ApplicationConstants;
import quabelia.keolis.com.quabelia.util.Util;

public class StartAndLoginTest extends AppTestBase {

    /**
     * Resolves the launcher activity through the package manager instead of naming a class, so the
     * test follows whichever activity the manifest marks MAIN/LAUNCHER; get(0) takes the first
     * match and throws if nothing resolves.
     */
    private Activity launch() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context().getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ResolveInfo launcher = context().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        waitFor(() -> true);
        return activity;
    }

    /**
     * setup runs create, start and resume, so any refill from stored preferences has already
     * happened when the activity is returned.
     */
    private LoginActivity startLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Always fills both fields, even with empty strings, so a leftover value from an earlier call
     * never reaches the next validation check.
     */
    private static void tryLogin(LoginActivity activity, String card, String code) {
        ((EditText) activity.findViewById(R.id.editText_quabelia_card_number)).setText(card);
        ((EditText) activity.findViewById(R.id.editText_quabelia_code_id_number)).setText(code);
        activity.findViewById(R.id.button_login).performClick();
    }

    private static String field(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String pref(String key) {
        return Util.getStringPreference(context(), key);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so consecutive calls on the same
     * activity see consecutive starts.
     */
    private static void assertStarted(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }

    /**
     * peekNextStartedActivity leaves the intent queued while polling, so assertStarted can still
     * consume and check it afterwards.
     */
    private void waitForStart(Activity from, Class<?> expected) throws Exception {
        ShadowActivity shadow = shadowOf(from);
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        assertStarted(from, expected);
    }

    /**
     * Compound drawables come in left, top, right, bottom order; index 2 is the right-hand
     * drawable, the tick on the selected language row.
     */
    private static boolean marked(TextView row) {
        return row.getCompoundDrawables()[2] != null;
    }

    @Test
    public void firstRunPicksLanguageThenLaterRunsGoToLogin() throws Exception {
        Activity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView en = dialog.findViewById(R.id.textView_en);
        TextView es = dialog.findViewById(R.id.textView_es);
        assertTrue(marked(en));
        assertFalse(marked(es));
        // Read with a default of false, so these pass only if the first run actually wrote true
        // for both notification settings.
        assertTrue(Util.getBooleanPreference(context(), ApplicationConstants.PREF_NOTIFICATION, false));
        assertTrue(Util.getBooleanPreference(context(), ApplicationConstants.PREF_NOTIFICATION_LOW_FUND, false));

        // Picking Spanish stores "es" and relabels the open dialog immediately, before submit is
        // pressed.
        es.performClick();
        assertEquals("es", pref(ApplicationConstants.KEY_LANGUAGE));
        assertTrue(marked(es));
        assertFalse(marked(en));
        assertEquals("Siguiente", ((TextView) dialog.findViewById(R.id.button_submit)).getText().toString());
        assertEquals("Elige lengua", ((TextView) dialog.findViewById(R.id.textView_title)).getText().toString());
        dialog.findViewById(R.id.button_submit).performClick();
        assertStarted(splash, LoginActivity.class);

        // A second launch, with the language already stored, must go straight to login without
        // showing a new dialog.
        Activity again = launch();
        assertStarted(again, LoginActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loginStoresTheAccountAndOpensHome() throws Exception {
        LoginActivity activity = startLogin();
        // The card is padded with spaces, yet the stored value must equal CARD, so the input is
        // trimmed before it is saved.
        tryLogin(activity, " " + CARD + " ", CODE);
        waitForStart(activity, HomeActivity.class);
        assertEquals(CARD, pref(ApplicationConstants.CARD_NUMBER));
        assertEquals(CODE, pref(ApplicationConstants.ID_NUMBER));
        // The reply's values are stored as exact strings, keeping the two decimal places of
        // "45.00" and the month-first date.
        assertEquals("01/15/2024", pref(ApplicationConstants.NEXT_LOAD_DATE));
        assertEquals("45.00", pref(ApplicationConstants.LOAD_VALUE));
        assertEquals("40.00", pref(ApplicationConstants.LOAD_AMOUNT));
    }

    @Test
    public void loginChecksNetworkFirstThenEachFieldInOrder() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the connection can be restored after the offline check.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        LoginActivity activity = startLogin();
        // With no active network, even empty fields produce the no-internet message, proving the
        // network is checked before any field.
        tryLogin(activity, "", "");
        assertEquals(activity.getString(R.string.msg_no_internet), dialogMessage());

        shadowOf(cm).setActiveNetworkInfo(online);
        tryLogin(activity, "", "");
        assertEquals(activity.getString(R.string.msg_card_number), dialogMessage());
        // Seven digits fail the length check, which comes after the empty check.
        tryLogin(activity, "1234567", "");
        assertEquals(activity.getString(R.string.msg_card_number_8digit), dialogMessage());
        // A code of only spaces is treated as empty, so the code is trimmed before validation.
        tryLogin(activity, CARD, "  ");
        assertEquals(activity.getString(R.string.msg_code_id), dialogMessage());
    }

    @Test
    public void refusalIsLocalizedAndABadReplyShowsTheConnectionError() throws Exception {
        LoginActivity activity = startLogin();
        // A code other than CODE gets a refusal whose localized do_not text must appear once the
        // asynchronous reply lands.
        tryLogin(activity, CARD, "7734");
        String doNot = activity.getString(R.string.do_not);
        waitFor(() -> doNot.equals(dialogMessage()));

        // Clicking again reuses the values still in the form; with the backend stopped the reply
        // fails, the connection error is shown and no activity starts.
        backend.stop();
        activity.findViewById(R.id.button_login).performClick();
        String error = activity.getString(R.string.error_in_connection);
        waitFor(() -> error.equals(dialogMessage()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rememberMeRefillsTheNextStartAndUntickedClears() throws Exception {
        LoginActivity first = startLogin();
        // The box starts unticked, as the third start confirms, so this click turns remember-me
        // on.
        first.findViewById(R.id.checkbox_remember_me).performClick();
        tryLogin(first, CARD, CODE);
        waitForStart(first, HomeActivity.class);

        LoginActivity second = startLogin();
        assertEquals(CARD, field(second, R.id.editText_quabelia_card_number));
        assertEquals(CODE, field(second, R.id.editText_quabelia_code_id_number));
        // Unticking before a successful login must clear the saved credentials, as the third start
        // shows.
        second.findViewById(R.id.checkbox_remember_me).performClick();
        second.findViewById(R.id.button_login).performClick();
        waitForStart(second, HomeActivity.class);

        LoginActivity third = startLogin();
        assertEquals("", field(third, R.id.editText_quabelia_card_number));
        assertEquals("", field(third, R.id.editText_quabelia_code_id_number));
        assertFalse(((CheckBox) third.findViewById(R.id.checkbox_remember_me)).isChecked());
    }

    @Test
    public void forgottenIdNumbersCallAfterTheGrant() throws Exception {
        LoginActivity activity = startLogin();
        activity.findViewById(R.id.textView_forget_id_number).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first number row needs CALL_PHONE, so it only requests the permission; Robolectric
        // records that request as a started ACTION_REQUEST_PERMISSIONS intent, which must be
        // consumed before the call intent can be read.
        dialog.findViewById(R.id.textView_no_1).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric does not deliver the permission result on its own, so the test calls the
        // callback, which must then place the pending call.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertCall(activity, R.string.customer_care_number);
        // With the permission now granted, the TDD row calls straight away.
        dialog.findViewById(R.id.textView_tdd_number).performClick();
        assertCall(activity, R.string.tdd_number);
    }

    private static void assertCall(Activity activity, int number) {
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + activity.getString(number), call.getDataString());
    }

    private ActivityController<HomeActivity> homeOnFingerprintDevice() {
        // The account and every sensor condition are set before setup, so HomeActivity's checks
        // during creation find hardware, one enrolled fingerprint, a secure keyguard and biometric
        // support.
        loggedInAs(CARD, CODE, "01/15/2024");
        ShadowFingerprintManager sensor = Shadow.extract(context().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        shadowOf(context().getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        ShadowBiometricManager biometric = Shadow.extract(context().getSystemService(BiometricManager.class));
        biometric.setCanAuthenticate(true);
        // The controller is returned rather than the activity so a test can drive later lifecycle
        // steps such as pause and resume.
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    private static Dialog touchIdDialog() {
        // The fingerprint offer is recognised by its button_allow view among the dialogs still
        // showing; the result is null when none is open.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.button_allow) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void touchIdCancelledIsAskedOnceAndKeepsLoginPlain() throws Exception {
        ActivityController<HomeActivity> home = homeOnFingerprintDevice();
        touchIdDialog().findViewById(R.id.button_cancel).performClick();
        assertEquals(ApplicationConstants.FINGERPRINT_NOT_SELECTED,
                Util.getIntegerPreference(context(), ApplicationConstants.PREF_FINGERPRINT, 0));
        // Pausing and resuming home must not offer the fingerprint dialog again once the user has
        // declined it.
        home.pause().resume();
        assertNull(touchIdDialog());

        LoginActivity login = startLogin();
        // After a refusal the login screen hides the finger icon and opens no biometric prompt.
        assertEquals(View.INVISIBLE, login.findViewById(R.id.imageView_finger).getVisibility());
        assertNull(ShadowBiometricPrompt.getCurrentPrompt());
    }

    @Test
    public void touchIdAllowedOpensThePromptWhoseSuccessLogsIn() throws Exception {
        homeOnFingerprintDevice();
        touchIdDialog().findViewById(R.id.button_allow).performClick();
        assertEquals(ApplicationConstants.FINGERPRINT_SELECTED,
                Util.getIntegerPreference(context(), ApplicationConstants.PREF_FINGERPRINT, 0));

        LoginActivity login = startLogin();
        // With fingerprint chosen, the login screen shows the icon and opens the prompt by itself,
        // without a click.
        assertEquals(View.VISIBLE, login.findViewById(R.id.imageView_finger).getVisibility());
        waitFor(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        // an unrecognised finger leaves the prompt for another try
        ShadowBiometricPrompt.failCurrentSessionOnce();
        waitFor(() -> true);
        assertFalse(login.isFinishing());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        // A successful scan logs in with the stored account, filling the card field with CARD
        // before home starts.
        waitForStart(login, HomeActivity.class);
        assertEquals(CARD, field(login, R.id.editText_quabelia_card_number));
    }
}
