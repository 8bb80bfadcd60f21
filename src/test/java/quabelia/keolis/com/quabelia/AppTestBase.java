package quabelia.keolis.com.quabelia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import quabelia.keolis.com.quabelia.soapRequestResponse.APIClient;
import quabelia.keolis.com.quabelia.util.ApplicationConstants;
import quabelia.keolis.com.quabelia.util.Util;
import stubs.farecard.FareCardServer;
import stubs.ftp.FtpStandIn;
import stubs.keystore.AndroidKeyStoreProvider;

/**
 * Starts the fare-card back-end stand-in on 127.0.0.1 with the sample data and points the app's
 * endpoint settings at it; the FTP stand-in is started by the tests that upload.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Card number and code ID of the sample holder with a low balance and a past load date. */
    protected static final String CARD = "40312876";
    protected static final String CODE = "5821";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    protected FareCardServer backend;
    protected FtpStandIn ftp;
    protected Path ftpRoot;

    @Before
    public void startBackend() throws Exception {
        backend = new FareCardServer(Paths.get("stubs/farecard-sample.txt"));
        backend.start();
        APIClient.BASE_URL = backend.getBaseUrl();
        APIClient.LOGIN_BASE_URL = backend.getBaseUrl();
        AndroidKeyStoreProvider.install();
    }

    @After
    public void stopStandIns() {
        backend.stop();
        if (ftp != null) {
            ftp.stop();
        }
    }

    protected void startFtp() throws Exception {
        ftpRoot = tmp.newFolder("ftp").toPath();
        ftp = new FtpStandIn(ftpRoot);
        ftp.start();
        ApplicationConstants.FTP_LINK = "127.0.0.1";
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores what a successful login stores, for screens started behind it. */
    protected void loggedInAs(String card, String code, String nextLoadDate) {
        Util.setStringPreference(context(), ApplicationConstants.KEY_LANGUAGE, ApplicationConstants.KEY_EN_LANGUAGE);
        Util.setStringPreference(context(), ApplicationConstants.CARD_NUMBER, card);
        Util.setStringPreference(context(), ApplicationConstants.ID_NUMBER, code);
        Util.setStringPreference(context(), ApplicationConstants.NEXT_LOAD_DATE, nextLoadDate);
    }

    /** Runs the main looper until the condition holds (replies come from the stand-ins' threads). */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** The text of R.id.textView_msg in the newest dialog, or null. */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(R.id.textView_msg);
        return message == null ? null : message.getText().toString();
    }
}
