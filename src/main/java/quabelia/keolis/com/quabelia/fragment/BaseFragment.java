/*
 * Gives each screen a shared base that applies the saved language, shows a rounded message dialog
 * and manages one reusable wait dialog. The language is applied when the fragment is attached and
 * again when it is created. Subclasses call showProgress before slow work and hideProgress after
 * it. The wait dialog is built lazily on the first show and reused after that. onDestroyView
 * closes a wait dialog that is still visible, so it does not outlive the view. onResume keeps the
 * soft keyboard hidden each time a screen comes back.
 */
package quabelia.keolis.com.quabelia.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import quabelia.keolis.com.quabelia.R;
import quabelia.keolis.com.quabelia.util.ApplicationConstants;
import quabelia.keolis.com.quabelia.util.LocaleHelper;
import quabelia.keolis.com.quabelia.util.Util;

public class BaseFragment extends Fragment {
    /**
     * Locale-adjusted context built in onCreate from the saved language preference.
     */
    private Context context;
    /**
     * Stays null until the first showProgress call, then holds the same dialog for the rest of the
     * fragment's life.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = LocaleHelper.setLocale(getContext(), Util.getStringPreference(getContext(), ApplicationConstants.KEY_LANGUAGE));
    }

    /**
     * This function is use for showing the message on dialog.
     */
    public void openMessageDialog(String message) {
        // Null, empty or whitespace-only text shows nothing, so callers can pass a server reason
        // that may be missing.
        if (message != null && !message.isEmpty() && !message.isBlank()) {
            final Dialog dialog = new Dialog(getContext());
            // requestWindowFeature has to run before setContentView, otherwise Android throws when
            // it adds the content.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.round_dialog);
            dialog.setContentView(R.layout.dialog_message);
            Button button_cancel = (Button) dialog.findViewById(R.id.button_cancel);
            final TextView textView_msg = (TextView) dialog.findViewById(R.id.textView_msg);
            textView_msg.setText(message);
            button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onAttach(Context newBase) {
        super.onAttach(LocaleHelper.onAttach(newBase));
    }

    /**
     * This function is used for set progress dialog with message parameter.
     */
    public void showProgress() {
        // Built only once, so two showProgress calls with no hide between them still leave a
        // single dialog on screen.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getResources().getString(R.string.msg_please_wait));
            // Not cancelable, so the back key cannot close it; only hideProgress or onDestroyView
            // can.
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /*
     * This function is used to hide the ProgressBar dialog.
     * */
    public void hideProgress() {
        // Call only after showProgress has created the dialog, because the field is read here with
        // no null check.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // A reply that comes after the view is gone is not shown, so its progress is closed here.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the keyboard stays closed when any subclass screen returns.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
