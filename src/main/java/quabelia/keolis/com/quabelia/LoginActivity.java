/*
 * Runs the login screen: it fills the card and code fields from stored preferences, checks the
 * input, sends a SOAP login request through Retrofit and, on success, stores the returned account
 * values and opens the home screen. A fingerprint prompt can start the same login path: after a
 * recognised finger, the stored credentials are put into the fields and initLogin runs. A help
 * dialog can place phone calls, and it asks for the call permission first when needed. The login
 * flow, the biometric callbacks and the permission result all share the activity's fields: the
 * input views, calling_number and the one progress dialog.
 */
package quabelia.keolis.com.quabelia;

import android.Manifest;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import quabelia.keolis.com.quabelia.soapRequestResponse.APIClient;
import quabelia.keolis.com.quabelia.soapRequestResponse.AppApiInterface;
import quabelia.keolis.com.quabelia.soapRequestResponse.AppLogin.AppLoginBody;
import quabelia.keolis.com.quabelia.soapRequestResponse.AppLogin.AppLoginData;
import quabelia.keolis.com.quabelia.soapRequestResponse.AppLogin.AppLoginEnvelope;
import quabelia.keolis.com.quabelia.soapRequestResponse.AppLogin.AppLoginResultData;
import quabelia.keolis.com.quabelia.soapRequestResponse.AppLogin.AppLoginResultEnvelope;
import quabelia.keolis.com.quabelia.util.ApplicationConstants;
import quabelia.keolis.com.quabelia.util.LocaleHelper;
import quabelia.keolis.com.quabelia.util.Util;

import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    private View view, view_splash, view_login;
    private TextView textView_newUser, textView_forget_id_number, textView_login_with_touch;
    private EditText editText_quabelia_card_number, editText_quabelia_code_id_number;
    private CheckBox checkbox_remember_me;
    private Button button_login;

    private final int SPLASH_DISPLAY_LENGTH = 2000;
    /**
     * Filled from preferences in doInitialization and used only there to prefill the fields.
     */
    private String card_no = "", id_no = "";
    private ImageView imageView_finger;

    /*BIOMETRIC*/
    private Executor executor;
    /**
     * Built once in setupBiometric and reused by doFingerPrint on every resume, so setupBiometric
     * must run before the first onResume.
     */
    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;
    /**
     * Created lazily by showProgress and reused for every later request.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        doInitialization();
    }

    /**
     * Views are looked up before setupBiometric and initClickEvent, because the callbacks and
     * listeners write to these fields.
     */
    private void doInitialization() {
        view = findViewById(R.id.view);

        textView_newUser = (TextView) findViewById(R.id.textView_newUser);

        editText_quabelia_card_number = (EditText) findViewById(R.id.editText_quabelia_card_number);
        editText_quabelia_code_id_number = (EditText) findViewById(R.id.editText_quabelia_code_id_number);

        checkbox_remember_me = (CheckBox) findViewById(R.id.checkbox_remember_me);
        button_login = (Button) findViewById(R.id.button_login);
        textView_forget_id_number = (TextView) findViewById(R.id.textView_forget_id_number);

        imageView_finger = (ImageView) findViewById(R.id.imageView_finger);
        textView_login_with_touch = (TextView) findViewById(R.id.textView_login_with_touch);
        setupBiometric();
        initClickEvent();

        card_no = Util.getStringPreference(getApplicationContext(), ApplicationConstants.CARD_NUMBER);
        id_no = Util.getStringPreference(getApplicationContext(), ApplicationConstants.ID_NUMBER);
        // The fields are prefilled only when the remember flag is set and both stored values
        // exist.
        if (Util.getBooleanPreference(getApplicationContext(), ApplicationConstants.IS_REMEMBER_ME, false)) {
            if (card_no != null && id_no != null) {
                editText_quabelia_card_number.setText(card_no);
                editText_quabelia_code_id_number.setText(id_no);
            }
        }

        // The checkbox mirrors the stored flag, so checkRememberMe saves the same choice again
        // unless the user changes it.
        if (Util.getBooleanPreference(getApplicationContext(), ApplicationConstants.IS_REMEMBER_ME, false)) {
            checkbox_remember_me.setChecked(true);
        } else {
            checkbox_remember_me.setChecked(false);
        }

    }

    private void setupBiometric() {

        executor = ContextCompat.getMainExecutor(this);
        // Callbacks run on the main executor, so they can change the views directly.
        biometricPrompt = new BiometricPrompt(LoginActivity.this, executor, new BiometricPrompt.AuthenticationCallback() {

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // The biometric result does not carry the credentials, so the ones stored by the
                // last successful login are put into the fields first.
                editText_quabelia_card_number.setText(Util.getStringPreference(getApplicationContext(), ApplicationConstants.CARD_NUMBER));
                editText_quabelia_code_id_number.setText(Util.getStringPreference(getApplicationContext(), ApplicationConstants.ID_NUMBER));
                // Runs the same checks as the button, so a stored card number that fails
                // validation shows a message instead of logging in.
                initLogin();
            }

            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // Errors include the user pressing the Exit negative button or cancelling the
                // prompt, and each of them closes this screen.
                finish();
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                // An unrecognised finger leaves the prompt open for another try.
            }
        });

        promptInfo = new BiometricPrompt.PromptInfo.Builder().setTitle("Authentication required !")
                .setDescription("Place your fingerprint to continue.")
                .setNegativeButtonText("Exit").build();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen can show the fingerprint prompt
        // again.
        doFingerPrint();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the saved locale applies to the resources used by this screen.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    private void initClickEvent() {
        textView_newUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegistrationActivity.class));
            }
        });

        button_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initLogin();
            }
        });

        textView_forget_id_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openForgetMessageDialog();
            }
        });
    }

    /**
     * This is the shared entry for the login button, a recognised fingerprint and authSuccess.
     * Connectivity is checked first, then input validation, and only when both pass is a request
     * sent.
     */
    private void initLogin()
    {
        if (Util.checkInternetConnection(getApplicationContext()))
        {
            if (checkValidation()) {
                doLogin(editText_quabelia_card_number.getText().toString(), editText_quabelia_code_id_number.getText().toString()); }
        } else { openMessageDialog(getResources().getString(R.string.msg_no_internet)); }
    }

    /**
     * Stores or clears the remember flag and the credentials. In doLogin it runs only after an
     * accepted login, and the lines after it write the credentials again whatever the checkbox
     * says, so only the flag decides whether doInitialization prefills the fields.
     */
    private void checkRememberMe() {
        if (checkbox_remember_me.isChecked()) {
            Util.LogError("checkRememberMe", "Selected");
            Util.setBooleanPreference(getApplicationContext(), ApplicationConstants.IS_REMEMBER_ME, true);
            Util.setStringPreference(getApplicationContext(), ApplicationConstants.CARD_NUMBER, editText_quabelia_card_number.getText().toString().trim());
            Util.setStringPreference(getApplicationContext(), ApplicationConstants.ID_NUMBER, editText_quabelia_code_id_number.getText().toString().trim());
        } else {
            Util.LogError("checkRememberMe", "Not Selected");
            Util.setBooleanPreference(getApplicationContext(), ApplicationConstants.IS_REMEMBER_ME, false);
            Util.setStringPreference(getApplicationContext(), ApplicationConstants.CARD_NUMBER, null);
            Util.setStringPreference(getApplicationContext(), ApplicationConstants.ID_NUMBER, null);
        }
    }

    private void openValidationMessageDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.round_dialog);
        dialog.setContentView(R.layout.dialog_msg_cardnumber);

        Button button_ok = (Button) dialog.findViewById(R.id.button_ok);
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Each of the four numbered views and the call button dials the customer care number resource,
     * while the TDD view dials the TDD number resource. Only the call button also closes the
     * dialog.
     */
    private void openForgetMessageDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.round_dialog);
        dialog.setContentView(R.layout.dialog_forget);

        TextView textView_no_1 = (TextView) dialog.findViewById(R.id.textView_no_1);
        TextView textView_no_2 = (TextView) dialog.findViewById(R.id.textView_no_2);
        TextView textView_no_3 = (TextView) dialog.findViewById(R.id.textView_no_3);
        TextView textView_no_4= (TextView) dialog.findViewById(R.id.textView_no_4);
        TextView textView_tdd_number= (TextView) dialog.findViewById(R.id.textView_tdd_number);
        Button button_cancel = (Button) dialog.findViewById(R.id.button_cancel);
        Button button_call = (Button) dialog.findViewById(R.id.button_call);

        textView_no_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calling_number = getResources().getText(R.string.customer_care_number).toString();
                initiateCall();
            }
        });

        textView_no_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calling_number = getResources().getText(R.string.customer_care_number).toString();
                initiateCall();
            }
        });

        textView_no_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calling_number = getResources().getText(R.string.customer_care_number).toString();
                initiateCall();
            }
        });

        textView_no_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calling_number = getResources().getText(R.string.customer_care_number).toString();
                initiateCall();
            }
        });
        textView_tdd_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calling_number = getResources().getText(R.string.tdd_number).toString();
                initiateCall();
            }
        });
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        button_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calling_number = getResources().getText(R.string.customer_care_number).toString();
                initiateCall();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Kept in a field so that a call held up by the permission request can be placed with the same
     * number once access is granted.
     */
    String calling_number = "";
    /**
     * Used to match the permission result in onRequestPermissionsResult with this request.
     */
    private final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1001;

    /**
     * Without CALL_PHONE granted, this only asks for it and places no call, and
     * onRequestPermissionsResult calls this method again after a grant.
     */
    private void initiateCall() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                    MY_PERMISSIONS_REQUEST_CALL_PHONE);
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + calling_number));
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                // The result array is empty when the permission request is interrupted, so a call
                // is placed only on an explicit grant.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initiateCall();
                }
                break;
            }
        }
    }

    /**
     * The checks run in order, and only the first failure is shown. For example, "1234567" gives
     * the 8-digit message, while "12345678" with an empty code gives the code message. Lengths are
     * measured after trimming.
     */
    private boolean checkValidation() {
        if (editText_quabelia_card_number.getText().toString().trim().equals("")) {
            openMessageDialog(getResources().getString(R.string.msg_card_number));
            return false;
        } else if (editText_quabelia_card_number.getText().toString().trim().length() != 8) {
            openMessageDialog(getResources().getString(R.string.msg_card_number_8digit));
            return false;
        } else if (editText_quabelia_code_id_number.getText().toString().trim().equals("")) {
            openMessageDialog(getResources().getString(R.string.msg_code_id));
            return false;
        }
        return true;
    }

    /**
     * Shared by validation, connectivity and server replies, so reply callbacks can reach it after
     * the screen has closed.
     */
    private void openMessageDialog(String message) {
        // A screen destroyed before a reply has no window for a dialog.
        if (isDestroyed()) {
            return;
        }
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.round_dialog);
        dialog.setContentView(R.layout.dialog_message);
        Button button_cancel = (Button) dialog.findViewById(R.id.button_cancel);
        TextView textView_msg = (TextView) dialog.findViewById(R.id.textView_msg);
        textView_msg.setText(message);
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the request from the inside out: the data object goes into the body, and the body
     * goes into the envelope. The call is queued asynchronously and one of the two callbacks below
     * ends it. The card and code sent are read again from the fields and trimmed.
     */
    private void doLogin(String cardNumber, String codeId) {
        // The dialog cannot be cancelled, so the user cannot start a second request while this one
        // is pending.
        showProgress();
        AppApiInterface apiService = APIClient.getClientLogin().create(AppApiInterface.class);
        AppLoginData appLoginData = new AppLoginData();
        appLoginData.setReqid("12345");
        appLoginData.setOwnercode(ApplicationConstants.OWNER_CODE);
        appLoginData.setPassword(ApplicationConstants.OWNER_PASSWORD);
        appLoginData.setCardnumber(editText_quabelia_card_number.getText().toString().trim());
        appLoginData.setCodeid(editText_quabelia_code_id_number.getText().toString().trim());

        AppLoginBody body = new AppLoginBody();
        body.setAppLoginData(appLoginData);

        AppLoginEnvelope request = new AppLoginEnvelope();
        request.setAppLoginBody(body);

        Call<AppLoginResultEnvelope> call = apiService.requestAppLogin(request);
        call.enqueue(new Callback<AppLoginResultEnvelope>() {
            @Override
            public void onResponse(Call<AppLoginResultEnvelope> call, Response<AppLoginResultEnvelope> response) {
                try {
                    // Only HTTP 200 is parsed, and every other status shows the generic connection
                    // error.
                    if (response.code() == 200) {
                        Log.e("response", response.body().toString());
                        Log.e("response", call.toString());
                        // A null anywhere in this chain, including a null body, throws and falls
                        // into the catch below, which shows the connection error.
                        AppLoginResultData appLoginResultData = response.body().getAppLoginResponseBody().getLoginResultBody().getAppLoginResultData();
                        // The success value is compared with the constant using ==, so the
                        // getter's return type decides whether this compares values or references.
                        if (appLoginResultData.getSuccess() == ApplicationConstants.KEY_SUCCESS) {
                            // The remember-me choice is stored only for credentials the server
                            // accepted.
                            checkRememberMe();
                            // The credentials are stored after every accepted login, so a later
                            // fingerprint login can fill the fields even when remember-me is off.
                            Util.setStringPreference(getApplicationContext(), ApplicationConstants.CARD_NUMBER, editText_quabelia_card_number.getText().toString().trim());
                            Util.setStringPreference(getApplicationContext(), ApplicationConstants.ID_NUMBER, editText_quabelia_code_id_number.getText().toString().trim());
                            // A missing next-load date is stored as an empty string, not null, so
                            // readers on the home screen get a value.
                            if (appLoginResultData.getNextLoadDate() != null) {
                                Util.setStringPreference(getApplicationContext(), ApplicationConstants.NEXT_LOAD_DATE, appLoginResultData.getNextLoadDate().trim());
                            } else {
                                Util.setStringPreference(getApplicationContext(), ApplicationConstants.NEXT_LOAD_DATE, "");
                            }
                            Util.setStringPreference(getApplicationContext(), ApplicationConstants.LOAD_VALUE, appLoginResultData.getLoadValue());
                            Util.setStringPreference(getApplicationContext(), ApplicationConstants.LOAD_AMOUNT, appLoginResultData.getLoadAmount());
                            startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                            finish();
                        } else {
                            // The server's text is compared exactly, after trimming. This one
                            // reason is replaced by a localized message, and any other reason is
                            // shown as sent.
                            if (appLoginResultData.getReason().trim().equals("Card Number and Code ID Do Not Match")) {
                                openMessageDialog(getResources().getString(R.string.do_not));
                            } else {
                                openMessageDialog(appLoginResultData.getReason());
                            }
                            // A rejected login clears any next-load date kept from earlier.
                            Util.setStringPreference(getApplicationContext(), ApplicationConstants.NEXT_LOAD_DATE, null);
                        }

                    } else {
                        openMessageDialog(getResources().getString(R.string.error_in_connection));
                    }

                } catch (Exception e) {
                    // The catch sends parsing failures to the same user message and the same
                    // preference reset as a rejected login.
                    openMessageDialog(getResources().getString(R.string.error_in_connection));
                    e.toString();
                    Util.setStringPreference(getApplicationContext(), ApplicationConstants.NEXT_LOAD_DATE, null);
                }
                // Runs after every branch, including the catch, so the progress dialog never stays
                // up after a reply.
                hideProgress();
            }

            @Override
            public void onFailure(Call<AppLoginResultEnvelope> call, Throwable t) {
                try {
                    openMessageDialog(getResources().getString(R.string.error_in_connection));
                    Log.e("onFailure", call.toString());
                    System.out.println(t.getLocalizedMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideProgress();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A progress dialog still up when the screen goes would leak its window.
        hideProgress();
        super.onDestroy();
    }

    /**
     * A single dialog is reused, and errors from show are caught and only printed.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.msg_please_wait));
            progressDialog.setCancelable(false);
        }
        try {
            if (progressDialog != null) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call whether or not the dialog was ever created or shown, which lets onDestroy and
     * both callbacks call it without checks.
     */
    private void hideProgress() {
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fingerprint icon and label end up visible only when every check passes. These are API
     * level M or higher, a biometric sensor usable at weak strength, a secure lock screen,
     * successful key and cipher setup, and the fingerprint preference being selected. When all of
     * these pass, the prompt opens at once. Each reason for not offering it writes a message to
     * msg, and an empty msg means no check failed.
     */
    public void doFingerPrint() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
            String msg = "";
            try {

                BiometricManager biometricManager = BiometricManager.from(this);
                KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

                // Asks whether a weak-class biometric can be used now. Results that are not listed
                // leave msg empty, so the later checks decide.
                int canAuthenticate = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);

                switch (canAuthenticate) {
                    case BiometricManager.BIOMETRIC_SUCCESS:
                        break;
                    case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                        msg = "No fingerprint configured.";
                        imageView_finger.setVisibility(View.INVISIBLE);
                        textView_login_with_touch.setVisibility(View.INVISIBLE);
                        break;
                    case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                        msg = "Authentication hardware is unavailable!";
                        imageView_finger.setVisibility(View.INVISIBLE);
                        textView_login_with_touch.setVisibility(View.INVISIBLE);
                        break;
                    case BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED:
                        msg = "Fingerprint authentication not supported";
                        imageView_finger.setVisibility(View.INVISIBLE);
                        textView_login_with_touch.setVisibility(View.INVISIBLE);
                        break;
                    case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                        msg = "Fingerprint authentication not supported";
                        imageView_finger.setVisibility(View.INVISIBLE);
                        textView_login_with_touch.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        break;
                }

                // This is checked after the biometric switch, so its message replaces any earlier
                // one. Either way, the icon is hidden.
                if (keyguardManager != null) {
                    if (!keyguardManager.isKeyguardSecure()) {
                        // Without a secure lock screen the fingerprint login is hidden.
                        msg = "Secure lock screen not enabled";
                        imageView_finger.setVisibility(View.INVISIBLE);
                        textView_login_with_touch.setVisibility(View.INVISIBLE);
                    }
                }

                // generateKey and cipherInit must both return true before the stored preference is
                // consulted. If either fails, the icon and label are hidden again.
                if (msg.equalsIgnoreCase("")) {
                    imageView_finger.setVisibility(View.VISIBLE);
                    textView_login_with_touch.setVisibility(View.VISIBLE);
                    if (generateKey()) {
                        if (cipherInit()) {
                            // The preference defaults to not selected, so a user who never opted
                            // in gets no prompt.
                            int pref_fingerprint = Util.getIntegerPreference(getApplicationContext(), ApplicationConstants.PREF_FINGERPRINT, ApplicationConstants.FINGERPRINT_NO_SELECTED);
                            if (pref_fingerprint == ApplicationConstants.FINGERPRINT_SELECTED) {
                                // Opens the prompt. Its result comes back through the callback set
                                // in setupBiometric.
                                biometricPrompt.authenticate(promptInfo);
                            } else {
                                imageView_finger.setVisibility(View.INVISIBLE);
                                textView_login_with_touch.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            imageView_finger.setVisibility(View.INVISIBLE);
                            textView_login_with_touch.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        imageView_finger.setVisibility(View.INVISIBLE);
                        textView_login_with_touch.setVisibility(View.INVISIBLE);
                    }
                }

            } catch (SecurityException e) {
                e.printStackTrace();
                // A SecurityException leaves the icon and label visible and logs the exception
                // text as the message.
                imageView_finger.setVisibility(View.VISIBLE);
                textView_login_with_touch.setVisibility(View.VISIBLE);
                msg = e.toString();
            }
            Util.LogError("doFinger", msg);
        } else {
            // Devices below API level M never see the fingerprint option.
            imageView_finger.setVisibility(View.INVISIBLE);
            textView_login_with_touch.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hook from the base activity. It reuses the normal login path, so connectivity and validation
     * checks still apply.
     */
    @Override
    public void authSuccess() {
        initLogin();
    }
}
