/*
 * Shows the dashboard: a balance fetched from the server, tiles that hand navigation to the
 * hosting activity, an add-funds entry and a low-balance notification. Each resume runs
 * getBalance, which sends an asynchronous login request built from the stored card and id numbers.
 * On success it saves the balance and next load date in preferences. Those saved values link the
 * pieces: showLowFundNotification reads the balance back, and the add-funds tile reads the next
 * load date to decide whether AddFundsActivity may open. refreshView relabels the tiles in the
 * stored language on each resume.
 */
package quabelia.keolis.com.quabelia.fragment;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import quabelia.keolis.com.quabelia.AddFundsActivity;
import quabelia.keolis.com.quabelia.R;
import quabelia.keolis.com.quabelia.SplashActivity;
import quabelia.keolis.com.quabelia.interfaces.Event;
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

import com.flurry.android.FlurryAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @class FragmentDashboard
 * represents the dashboard fragment
 */
public class FragmentDashboard extends BaseFragment {

    /**
     * Tile containers. The first five forward a fixed index to the hosting activity, and
     * addFundsLinearLayout opens add funds.
     */
    private LinearLayout ll_ab, ll_mft, ll_h, ll_cs, ll_sat, addFundsLinearLayout;


    private TextView textView_account_balance_money;
    private TextView textView_account_balance;
    private TextView textView_favourite;
    private TextView textView_history;
    private TextView textView_customer_service;
    private TextView textView_schedule_a_trip;

    private ProgressBar progress_bar;

    private View view;

    /**
     * @override onCreateView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.view_dashboard, container, false);


        ll_ab = view.findViewById(R.id.ll_ab);
        ll_mft = view.findViewById(R.id.ll_mft);
        ll_h = view.findViewById(R.id.ll_h);
        ll_cs = view.findViewById(R.id.ll_cs);
        ll_sat = view.findViewById(R.id.ll_sat);

        textView_account_balance_money = view.findViewById(R.id.textView_account_balance_money);
        textView_account_balance = view.findViewById(R.id.textView_account_balance);
        textView_favourite = view.findViewById(R.id.textView_favourite);
        textView_history = view.findViewById(R.id.textView_history);
        textView_customer_service = view.findViewById(R.id.textView_customer_service);
        textView_schedule_a_trip = view.findViewById(R.id.textView_schedule_a_trip);
        progress_bar = view.findViewById(R.id.progress_bar);

        addFundsLinearLayout = view.findViewById(R.id.ll_af);


        setEvent();
        return view;
    }

    /**
     * set button events
     */
    private void setEvent() {

        addFundsLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the date saved by the last balance reply. Util.checkLoadDate decides from
                // it whether funds may be added now; otherwise the already-added message is shown.
                String dateStr = Util.getStringPreference(getContext(), ApplicationConstants.NEXT_LOAD_DATE);
                if (Util.checkLoadDate(dateStr)) {
                    Intent addFundIntent = new Intent(getContext(), AddFundsActivity.class);
                    startActivity(addFundIntent);
                } else {
                    openMessageDialog(getResources().getString(R.string.fund_alredy_added));
                }
            }
        });


        // The hosting activity must implement Event, or this cast throws. The activity maps the
        // index to a screen, and each tile below sends its own index.
        ll_ab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Event) getActivity()).onItemClick(2);

            }

        });

        ll_mft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Event) getActivity()).onItemClick(5);

            }

        });
        ll_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Event) getActivity()).onItemClick(6);

            }

        });
        ll_cs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Event) getActivity()).onItemClick(8);

            }

        });
        ll_sat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Event) getActivity()).onItemClick(4);

            }

        });

    }

    /**
     * @override onStart
     */
    @Override
    public void onStart() {
        super.onStart();

        FlurryAgent.setReportLocation(true);
        // Runs on every start, so each time the dashboard becomes visible one visit event is
        // logged.
        FlurryAgent.logEvent("Dashboard visited");
    }

    /**
     * @override onResume
     */
    @Override
    public void onResume() {
        super.onResume();

        // Both run on every resume, so coming back from add funds or from a language change
        // refreshes the balance and the labels.
        getBalance();
        refreshView();
    }

    /**
     * @return void
     * @description Get Account Balance from server
     */
    private void getBalance() {

        // Stays visible until the reply or failure callback hides it.
        progress_bar.setVisibility(View.VISIBLE);

        // The request nests the data inside a body inside an envelope, and requestAppLogin sends
        // that envelope.
        AppApiInterface apiService = APIClient.getClientLogin().create(AppApiInterface.class);
        AppLoginData appLoginData = new AppLoginData();
        appLoginData.setReqid("12345");
        appLoginData.setOwnercode(ApplicationConstants.OWNER_CODE);
        appLoginData.setPassword(ApplicationConstants.OWNER_PASSWORD);
        // The card and id numbers come from saved preferences, while the owner code and password
        // are fixed constants.
        appLoginData.setCardnumber(Util.getStringPreference(getContext(), ApplicationConstants.CARD_NUMBER));
        appLoginData.setCodeid(Util.getStringPreference(getContext(), ApplicationConstants.ID_NUMBER));

        AppLoginBody appLoginBody = new AppLoginBody();
        appLoginBody.setAppLoginData(appLoginData);

        AppLoginEnvelope appLoginEnvelope = new AppLoginEnvelope();
        appLoginEnvelope.setAppLoginBody(appLoginBody);


        Call<AppLoginResultEnvelope> call = apiService.requestAppLogin(appLoginEnvelope);
        // enqueue runs the call off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread. That is why the views can be updated inside them.
        call.enqueue(new Callback<AppLoginResultEnvelope>() {
            @Override
            public void onResponse(Call<AppLoginResultEnvelope> call, Response<AppLoginResultEnvelope> response) {
                // A screen left before the reply has no context for its resources or dialogs,
                // and its progress was closed with its view.
                if (!isAdded()) {
                    return;
                }

                // Retrofit gives a null body for unsuccessful responses. Any null in this chain
                // throws, is caught below and shows "$ 0.0" and the connection error.
                try {
                    Log.e("response", response.body().toString());
                    Log.e("response", call.toString());
                    AppLoginResultData appLoginResultData = response.body().getAppLoginResponseBody().getLoginResultBody().getAppLoginResultData();
                    // Only a success flag equal to KEY_SUCCESS updates the balance; any other
                    // value shows the server's reason in a dialog.
                    if (appLoginResultData.getSuccess() == ApplicationConstants.KEY_SUCCESS) {
                        textView_account_balance_money.setText("$ " + appLoginResultData.getBalance());
                        // The balance is also stored under KEY_BAL, because
                        // showLowFundNotification reads it from there rather than from this reply.
                        Util.setStringPreference(getContext(), ApplicationConstants.KEY_BAL, appLoginResultData.getBalance());

                        // A missing date is stored as an empty string, so the add-funds check does
                        // not see a date left over from an earlier reply.
                        if (appLoginResultData.getNextLoadDate() != null) {
                            Util.setStringPreference(getContext(), ApplicationConstants.NEXT_LOAD_DATE, appLoginResultData.getNextLoadDate().trim());
                        } else {
                            Util.setStringPreference(getContext(), ApplicationConstants.NEXT_LOAD_DATE, "");
                        }



                        // Called only after KEY_BAL has been written, so the check uses this
                        // reply's balance.
                        showLowFundNotification();
                    } else {
                        openMessageDialog(appLoginResultData.getReason());
                        // A rejected login clears the saved next load date, and the add-funds tile
                        // reads that date next.
                        Util.setStringPreference(getContext(), ApplicationConstants.NEXT_LOAD_DATE, null);
                    }

                } catch (Exception exception) {
                    exception.toString();
                    textView_account_balance_money.setText("$ 0.0");
                    openMessageDialog(getResources().getString(R.string.error_in_connection));
                }


                // Reached after both the success branch and the catch, so the progress bar is
                // hidden whether or not parsing worked.
                progress_bar.setVisibility(View.GONE);


            }

            @Override
            public void onFailure(Call<AppLoginResultEnvelope> call, Throwable t) {
                try {
                    Log.e("onFailure", call.toString());
                    System.out.println(t.getLocalizedMessage());
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // Network or conversion failures show a zero balance with no dialog, unlike the
                // error dialog shown in onResponse.
                textView_account_balance_money.setText("$0.0");
                progress_bar.setVisibility(View.GONE);

            }
        });

    }

    //notification
    private void showLowFundNotification() {

        // The low-fund alert is opt-in: while the preference is unset, the default false skips it.
        if (Util.getBooleanPreference(getContext(), ApplicationConstants.PREF_NOTIFICATION_LOW_FUND, false)) {

            try {
                // The stored balance is parsed as a double. For example, "7.5" gives 7.5 < 10 and
                // posts the alert, while "10" does not. A null or non-numeric value throws, the
                // exception is caught below, and nothing is posted.
                if (Double.parseDouble(Util.getStringPreference(getContext(), ApplicationConstants.KEY_BAL)) < 10) {

                    // The builder and the channel below use this same id, so on Android 8 and
                    // later the notification goes to the channel created here.
                    String CHANNEL_ID = "notify_001"; // The id of the channel.

                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(getContext().getApplicationContext(), CHANNEL_ID);

                    Intent ii = new Intent(getContext().getApplicationContext(), SplashActivity.class);
                    // Tapping the notification opens SplashActivity. Recent Android releases
                    // require an explicit mutability flag such as FLAG_IMMUTABLE on pending
                    // intents.
                    PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), 0, ii, PendingIntent.FLAG_IMMUTABLE);

                    NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                    bigText.bigText(getResources().getString(R.string.low_bal));
                    bigText.setBigContentTitle("Quabelia");
                    bigText.setSummaryText(getResources().getString(R.string.low_bal));

                    mBuilder.setContentIntent(pendingIntent);
                    mBuilder.setSmallIcon(R.drawable.ic_stat_name);
                    mBuilder.setContentTitle("Quabelia");
                    mBuilder.setContentText(getResources().getString(R.string.low_bal));
                    // PRIORITY_MAX only affects devices older than Android 8; from Android 8 on,
                    // the channel's importance applies instead.
                    mBuilder.setPriority(Notification.PRIORITY_MAX);
                    mBuilder.setStyle(bigText);

                    NotificationManager mNotificationManager =
                            (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);

                    // Channels exist from API 26; there, a notification without a registered
                    // channel is not shown. Creating an existing channel again is harmless, so
                    // this can run on every alert.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel channel = new NotificationChannel(
                                CHANNEL_ID,
                                "Channel human readable title",
                                NotificationManager.IMPORTANCE_DEFAULT);
                        mNotificationManager.createNotificationChannel(channel);
                    }


                    // The fixed id 0 means each new low-balance alert replaces the previous one
                    // instead of stacking.
                    mNotificationManager.notify(0, mBuilder.build());
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }

        }
    }

    private void refreshView() {
        // The result of setLocale supplies resources for the language saved under KEY_LANGUAGE.
        // The labels therefore follow the in-app language choice rather than the fragment's own
        // resources.
        Resources resources = LocaleHelper.setLocale(getContext(), Util.getStringPreference(getContext(), ApplicationConstants.KEY_LANGUAGE)).getResources();
        textView_account_balance.setText(resources.getString(R.string.acc_balance));
        textView_favourite.setText(resources.getString(R.string.my_fev_trip));
        textView_history.setText(resources.getString(R.string.history));
        textView_customer_service.setText(resources.getString(R.string.customer_service));
        textView_schedule_a_trip.setText(resources.getString(R.string.schedule_a_trip));
    }

}
