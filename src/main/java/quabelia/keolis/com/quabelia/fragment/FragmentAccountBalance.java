/*
 * Shows the transit card balance. Each time the screen resumes it sends a login request built from
 * the stored card and ID numbers, then writes the returned balance into the text view. It also
 * saves the next load date in preferences, where the add-funds message screen reads it back. The
 * two buttons pass navigation to the host activity, which must implement Event. A progress bar in
 * the layout, not the base class wait dialog, marks the request while it is in flight. onStart
 * logs two analytics events each time the screen starts.
 */
package quabelia.keolis.com.quabelia.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import quabelia.keolis.com.quabelia.R;
import quabelia.keolis.com.quabelia.interfaces.Event;
import quabelia.keolis.com.quabelia.soapRequestResponse.APIClient;
import quabelia.keolis.com.quabelia.soapRequestResponse.AppApiInterface;
import quabelia.keolis.com.quabelia.soapRequestResponse.AppLogin.AppLoginBody;
import quabelia.keolis.com.quabelia.soapRequestResponse.AppLogin.AppLoginData;
import quabelia.keolis.com.quabelia.soapRequestResponse.AppLogin.AppLoginEnvelope;
import quabelia.keolis.com.quabelia.soapRequestResponse.AppLogin.AppLoginResultData;
import quabelia.keolis.com.quabelia.soapRequestResponse.AppLogin.AppLoginResultEnvelope;
import quabelia.keolis.com.quabelia.util.ApplicationConstants;
import quabelia.keolis.com.quabelia.util.Util;

import com.flurry.android.FlurryAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentAccountBalance extends BaseFragment {
    /* Views of this fragment. */
    private View view;
    private TextView textView_account_balance_money;
    private ProgressBar progress_bar;
    private Button button_add_fund;
    private Button button_payments;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_account_balance, container, false);
        textView_account_balance_money = (TextView) view.findViewById(R.id.textView_account_balance_money);
        progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
        button_add_fund = (Button) view.findViewById(R.id.button_add_fund);
        button_payments = (Button) view.findViewById(R.id.button_payments);
        // Only the listeners are set here; the balance request waits for onResume, so it repeats
        // on every return to the screen.
        initEvent();
        return view;
    }

    private void initEvent(){
        // The host must implement Event, or this cast throws ClassCastException; the add-funds
        // button passes 1 and the host decides what 1 opens.
        button_add_fund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Event) getActivity()).onItemClick(1);
            }
        });
        // The payments button passes 6 to the same handler.
        button_payments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Event) getActivity()).onItemClick(6);
            }
        });
    }

    @Override
    public void onStart() {
        // Runs on every start, so each return to this screen logs both events again.
        super.onStart();
        // send to Flurry analytics
        FlurryAgent.logEvent("Balance Checked");
        FlurryAgent.logEvent("FragmentAccountBalance");
    }

    @Override
    public void onResume() {
        super.onResume();
        getBalance();
    }

    /**
     * This function is used to get Card Balance.
     */
    private void getBalance() {
        // The bar stays visible until one of the two callbacks hides it.
        progress_bar.setVisibility(View.VISIBLE);
        AppApiInterface apiService =
                APIClient.getClientLogin().create(AppApiInterface.class);
        AppLoginData appLoginData = new AppLoginData();
        // The request id is the same fixed literal on every call.
        appLoginData.setReqid("12345");
        appLoginData.setOwnercode(ApplicationConstants.OWNER_CODE);
        appLoginData.setPassword(ApplicationConstants.OWNER_PASSWORD);
        // The card and ID numbers are read from preferences at call time, so a newly stored card
        // is used on the next resume.
        appLoginData.setCardnumber(Util.getStringPreference(getContext(), ApplicationConstants.CARD_NUMBER));
        appLoginData.setCodeid(Util.getStringPreference(getContext(), ApplicationConstants.ID_NUMBER));

        AppLoginBody appLoginBody = new AppLoginBody();
        appLoginBody.setAppLoginData(appLoginData);

        // The data object is wrapped in a body and then an envelope, which together form the SOAP
        // request that requestAppLogin sends.
        AppLoginEnvelope appLoginEnvelope = new AppLoginEnvelope();
        appLoginEnvelope.setAppLoginBody(appLoginBody);
        Call<AppLoginResultEnvelope> call = apiService.requestAppLogin(appLoginEnvelope);
        // enqueue returns at once, and on Android Retrofit delivers the callbacks on the main
        // thread, so the callbacks can update the views directly.
        call.enqueue(new Callback<AppLoginResultEnvelope>() {
            @Override
            public void onResponse(Call<AppLoginResultEnvelope> call, Response<AppLoginResultEnvelope> response) {
                // A screen left before the reply has no context for its resources or dialogs,
                // and its progress was closed with its view.
                if (!isAdded()) {
                    return;
                }
                try {
                    Log.e("response", response.body().toString());
                    Log.e("response", call.toString());
                    // A null body or any missing level of the response chain throws into the catch
                    // below, which then shows "$ 0.0" and the connection error.
                    AppLoginResultData appLoginResultData = response.body().getAppLoginResponseBody().getLoginResultBody().getAppLoginResultData();
                    // Only a success flag equal to KEY_SUCCESS shows the balance; for example a
                    // balance of 12.5 is shown as "$ 12.5".
                    if (appLoginResultData.getSuccess() == ApplicationConstants.KEY_SUCCESS) {
                        textView_account_balance_money.setText("$ " + appLoginResultData.getBalance());
                        if (appLoginResultData.getNextLoadDate() != null) {
                            // Trimmed so that Util.checkLoadDate later sees the bare date; a reply
                            // with no date stores an empty string instead.
                            Util.setStringPreference(getContext(), ApplicationConstants.NEXT_LOAD_DATE, appLoginResultData.getNextLoadDate().trim());
                        } else {
                            Util.setStringPreference(getContext(), ApplicationConstants.NEXT_LOAD_DATE, "");
                        }
                    } else {
                        // On failure the server reason is shown, and openMessageDialog skips it
                        // when the reason is null or blank.
                        openMessageDialog(appLoginResultData.getReason());
                        // The failure branch stores null, while a success with no date stores an
                        // empty string.
                        Util.setStringPreference(getContext(), ApplicationConstants.NEXT_LOAD_DATE, null);
                    }
                } catch (Exception e) {
                    e.toString();
                    textView_account_balance_money.setText("$ 0.0");
                    openMessageDialog(getResources().getString(R.string.error_in_connection));
                }
                // Runs after either branch of the try, so the bar is hidden once a response
                // reaches an added fragment.
                progress_bar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<AppLoginResultEnvelope> call, Throwable t) {
                // Log error here since request failed
                try {
                    // Network and conversion failures arrive here; the balance is reset to "$0.0"
                    // and no dialog is opened.
                    Log.e("onFailure", call.toString());
                    System.out.println(t.getLocalizedMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                textView_account_balance_money.setText("$0.0");
                progress_bar.setVisibility(View.GONE);
            }
        });

    }


}
