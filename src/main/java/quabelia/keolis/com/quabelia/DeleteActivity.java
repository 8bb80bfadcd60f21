/*
 * Shows a localized confirmation and, on Delete, builds an appDeletion envelope from the app's
 * owner code and password plus the code ID kept in preferences, then enqueues it on the main
 * service. Retrofit delivers the reply on the main looper, so the callbacks may touch views and
 * dialogs directly. A success value equal to KEY_SUCCESS logs out. Any other value shows the
 * server's reason, and a non-200 code, an unreadable reply or a network failure shows the generic
 * connection error. progressDialog is shared by showProgress, hideProgress and onDestroy, so the
 * spinner is closed on both callback paths and when the screen goes.
 */
package quabelia.keolis.com.quabelia;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import quabelia.keolis.com.quabelia.soapRequestResponse.APIClient;
import quabelia.keolis.com.quabelia.soapRequestResponse.AppApiInterface;
import quabelia.keolis.com.quabelia.soapRequestResponse.deleteAccount.DeleteAccountResponseEnvelope;
import quabelia.keolis.com.quabelia.soapRequestResponse.deleteAccount.DeleteAccountResultData;
import quabelia.keolis.com.quabelia.soapRequestResponse.deleteAccount.input.DeleteAccountBody;
import quabelia.keolis.com.quabelia.soapRequestResponse.deleteAccount.input.DeleteAccountData;
import quabelia.keolis.com.quabelia.soapRequestResponse.deleteAccount.input.DeleteAccountEnvelope;
import quabelia.keolis.com.quabelia.util.ApplicationConstants;
import quabelia.keolis.com.quabelia.util.LocaleHelper;
import quabelia.keolis.com.quabelia.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks to confirm the account deletion, then sends appDeletion for the stored code ID. Success
 * returns to Login; cancel and back just close this screen.
 */
public class DeleteActivity extends AppCompatActivity {

    /**
     * Null until the first Delete tap, then reused by every later request.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete);

        ImageView imageView_back = findViewById(R.id.imageView_back);
        TextView textView_title = findViewById(R.id.textView_title);
        TextView textView_msg = findViewById(R.id.textView_msg);
        Button button_delete = findViewById(R.id.button_delete);
        Button button_cancel = findViewById(R.id.button_cancel);

        textView_title.setText(getResources().getString(R.string.delete_account));
        textView_msg.setText(getResources().getString(R.string.delete_account_msg));
        button_delete.setText(getResources().getString(R.string.delete));
        button_cancel.setText(getResources().getString(R.string.cancel));

        // One listener serves the back icon and Cancel, so both close the screen without sending
        // anything.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        imageView_back.setOnClickListener(close);
        button_cancel.setOnClickListener(close);

        button_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAccount();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * The spinner goes up first, then data, body and envelope are built from the inside out;
     * enqueue returns at once and the result arrives in the callback.
     */
    private void deleteAccount() {
        showProgress();
        AppApiInterface apiService = APIClient.getClient().create(AppApiInterface.class);

        DeleteAccountData data = new DeleteAccountData();
        data.setOwnercode(ApplicationConstants.OWNER_CODE);
        data.setPassword(ApplicationConstants.OWNER_PASSWORD);
        // The code ID is read when Delete is tapped, so it must already be stored under ID_NUMBER.
        data.setCodeid(Util.getStringPreference(getApplicationContext(), ApplicationConstants.ID_NUMBER));

        DeleteAccountBody body = new DeleteAccountBody();
        body.setData(data);

        DeleteAccountEnvelope envelope = new DeleteAccountEnvelope();
        envelope.setBody(body);

        // deleteAccount has to be created from APIClient.getClient(), which the line above does.
        Call<DeleteAccountResponseEnvelope> call = apiService.deleteAccount(envelope);
        call.enqueue(new Callback<DeleteAccountResponseEnvelope>() {
            @Override
            public void onResponse(Call<DeleteAccountResponseEnvelope> call, Response<DeleteAccountResponseEnvelope> response) {
                // Closed before any branch, so the message dialog never opens beneath a spinner.
                hideProgress();
                try {
                    if (response.code() == 200) {
                        // Walks envelope, body, response and data in one chain; a null at any step
                        // throws and ends in the catch below with the generic error.
                        DeleteAccountResultData result = response.body().getBody().getResponse().getData();
                        if (result.getSuccess() == ApplicationConstants.KEY_SUCCESS) {
                            doLogout();
                        } else {
                            // The server's own reason is shown as it stands, with no local text
                            // added.
                            openMessageDialog(result.getReason());
                        }
                    } else {
                        // Any HTTP status other than 200 is treated as a connection problem,
                        // whatever the body holds.
                        openMessageDialog(getResources().getString(R.string.error_in_connection));
                    }
                } catch (Exception e) {
                    openMessageDialog(getResources().getString(R.string.error_in_connection));
                }
            }

            @Override
            public void onFailure(Call<DeleteAccountResponseEnvelope> call, Throwable t) {
                hideProgress();
                Log.e("onFailure", call.toString());
                // Retrofit reaches this on no connection, on a timeout, or when the XML converter
                // cannot read the reply.
                openMessageDialog(getResources().getString(R.string.error_in_connection));
            }
        });
    }

    /**
     * Same as HomeActivity.doLogout: clears the next load date and opens Login. HomeActivity is
     * still below this screen, so the task is cleared to keep back from returning to it.
     */
    private void doLogout() {
        // The key is overwritten with an empty string, not removed.
        Util.setStringPreference(getApplicationContext(), ApplicationConstants.NEXT_LOAD_DATE, "");
        Intent intent = new Intent(DeleteActivity.this, LoginActivity.class);
        // Because the task is cleared, finish below only ends this screen's own part and back from
        // Login leaves the app.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void openMessageDialog(String message) {
        // A screen destroyed before a reply has no window for a dialog.
        if (isDestroyed()) {
            return;
        }
        final Dialog dialog = new Dialog(this);
        // requestWindowFeature must come before setContentView, otherwise Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.round_dialog);
        dialog.setContentView(R.layout.dialog_message);
        Button button_cancel = (Button) dialog.findViewById(R.id.button_cancel);
        TextView textView_msg = (TextView) dialog.findViewById(R.id.textView_msg);
        textView_msg.setText(message);
        // The button only closes the dialog; no action follows a message, so after a failure the
        // user stays here and may tap Delete again.
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // A progress dialog still up when the screen goes would leak its window.
        hideProgress();
        super.onDestroy();
    }

    private void showProgress() {
        // Built once; setCancelable(false) keeps back from closing the spinner while the request
        // runs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.msg_please_wait));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    private void hideProgress() {
        // Checks both the null and the showing state, so a call before any request, or a second
        // call, does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
