/*
 * Startup screen that checks, right after its layout is set, whether a language has been saved in
 * preferences. If none has, it turns on two notification preferences and shows a full-screen,
 * non-cancelable language picker; each tap in the picker saves the chosen language right away, and
 * the submit button opens LoginActivity. If a language is already saved, it goes straight to
 * LoginActivity and finishes. The startup check runs through a Handler post that onDestroy
 * removes. Each resume clears notification id 0, and the base context is wrapped by LocaleHelper
 * before the activity attaches.
 */
package quabelia.keolis.com.quabelia;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import quabelia.keolis.com.quabelia.util.ApplicationConstants;
import quabelia.keolis.com.quabelia.util.LocaleHelper;
import quabelia.keolis.com.quabelia.util.Util;

public class SplashActivity extends AppCompatActivity {

    /**
     * A zero delay still does not run the check inline: the runnable waits until onCreate returns
     * and the main thread reaches the queued message.
     */
    private final int SPLASH_DISPLAY_LENGTH = 0;
    private ProgressDialog progressDialog;
    private Handler handler;
    /**
     * Posted from onCreate and removed in onDestroy, so a screen destroyed before the message runs
     * never starts the language check or opens the dialog.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run()
        {
                checkLanguageSelection();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        // A Handler built with no arguments binds to the current thread's looper, here the main
        // thread, so checkLanguageSelection runs on the UI thread where it may show a dialog.
        handler = new Handler();
        handler.postDelayed(runnable, SPLASH_DISPLAY_LENGTH);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clear the notification with id 0

        try {
            ((NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);
        } catch (Exception e) {
            // Any failure in getting the service or cancelling is printed and ignored, so the
            // screen still resumes normally.
            e.printStackTrace();
        }

    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // The activity is attached with the context LocaleHelper.onAttach returns, so resources
        // for this screen are resolved through that wrapped context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * A null stored language marks a first launch. The dialog does not block, so
     * setInitSettingFlags runs as soon as it is shown, before the user confirms anything.
     */
    private void checkLanguageSelection() {
        if (Util.getStringPreference(getApplicationContext(), ApplicationConstants.KEY_LANGUAGE) == null) {
            openLanguageDialog();
            setInitSettingFlags();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            // Finishing removes the splash from the back stack, so Back from the login screen does
            // not return here.
            finish();
        }
    }

    /**
     * Sets both notification preferences to on. It is reached only while no language is stored, so
     * later changes the user makes to these preferences are not overwritten on the next start.
     */
    private void setInitSettingFlags() {
        Util.setBooleanPreference(getApplicationContext(), ApplicationConstants.PREF_NOTIFICATION_LOW_FUND, true);
        Util.setBooleanPreference(getApplicationContext(), ApplicationConstants.PREF_NOTIFICATION, true);
    }

    /**
     * Builds the picker. Tapping either language row highlights that row with a check mark and
     * clears the other row. It also relabels the title, the button and both rows in the chosen
     * language and saves that language code at once, so the stored value is whichever row was
     * tapped last before submit.
     */
    private void openLanguageDialog() {
        final Dialog dialog = new Dialog(SplashActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.colorWhite);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }

        dialog.setContentView(R.layout.language_dialog);
        // Back and outside taps cannot dismiss the dialog, so the submit button is the only way
        // forward.
        dialog.setCancelable(false);

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        final TextView textView_en = (TextView) dialog.findViewById(R.id.textView_en);
        final TextView textView_es = (TextView) dialog.findViewById(R.id.textView_es);
        final Button button_submit = (Button) dialog.findViewById(R.id.button_submit);
        final TextView toolbar_text = (TextView) dialog.findViewById(R.id.textView_title);
        {
            textView_en.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    textView_en.setTextColor(getResources().getColor(R.color.white));
                    textView_en.setBackgroundColor(getResources().getColor(R.color.colorButtonGreen));
                    textView_en.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, getResources().getDrawable(R.mipmap.check_white), null);

                    textView_es.setTextColor(getResources().getColor(R.color.colorGrayMaterial));
                    textView_es.setBackgroundColor(getResources().getColor(R.color.white));
                    textView_es.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, null, null);

                    button_submit.setText("NEXT");
                    textView_es.setText("Spanish");
                    Util.setStringPreference(SplashActivity.this, ApplicationConstants.KEY_LANGUAGE, ApplicationConstants.KEY_EN_LANGUAGE);

                    toolbar_text.setText("Choose language");
                    textView_en.setText("English");
                }
            });


            textView_es.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    textView_es.setTextColor(getResources().getColor(R.color.white));
                    textView_es.setBackgroundColor(getResources().getColor(R.color.colorButtonGreen));
                    textView_es.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, getResources().getDrawable(R.mipmap.check_white), null);

                    textView_en.setTextColor(getResources().getColor(R.color.colorBlack));
                    textView_en.setBackgroundColor(getResources().getColor(R.color.white));
                    textView_en.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, null, null);

                    textView_es.setText("Español");
                    Util.setStringPreference(SplashActivity.this, ApplicationConstants.KEY_LANGUAGE, ApplicationConstants.KEY_ES_LANGUAGE);

                    button_submit.setText("Siguiente");
                    toolbar_text.setText("Elige lengua");
                    textView_en.setText("Inglés");
                }
            });

            // English is stored as the default before the dialog appears, so a language is saved
            // even if the user never taps a row.
            Util.setStringPreference(this, ApplicationConstants.KEY_LANGUAGE, ApplicationConstants.KEY_EN_LANGUAGE);

            button_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finish only requests the close; the activity stays usable until this handler
                    // returns, so the startActivity and cancel calls below still take effect.
                    finish();
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    dialog.cancel();

                }
            });

            // Runs the English listener so the dialog opens with English highlighted and all
            // labels set, which matches the default just stored.
            textView_en.callOnClick();
            dialog.show();
        }
    }

    /**
     * Creates the progress dialog once, on first use, and reuses that instance on later calls.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.msg_please_wait));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }
}
