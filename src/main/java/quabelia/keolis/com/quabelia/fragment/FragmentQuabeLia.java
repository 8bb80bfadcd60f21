/*
 * Shows the card number and holder name. Creating the view sends the same card-holder-info request
 * used by the contact screen, keyed by the stored ID number, and the reply fills two text views.
 * The add-fund button hands control to the hosting activity through its Event interface. Nothing
 * runs on resume, so the data is fetched only when the view is created.
 */
package quabelia.keolis.com.quabelia.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import quabelia.keolis.com.quabelia.R;
import quabelia.keolis.com.quabelia.interfaces.Event;
import quabelia.keolis.com.quabelia.soapRequestResponse.APIClient;
import quabelia.keolis.com.quabelia.soapRequestResponse.AppApiInterface;
import quabelia.keolis.com.quabelia.soapRequestResponse.quabeliaCard.Envelope;
import quabelia.keolis.com.quabelia.soapRequestResponse.quabeliaCard.GetCardHolderInfoBody;
import quabelia.keolis.com.quabelia.soapRequestResponse.quabeliaCard.GetCardHolderInfoData;
import quabelia.keolis.com.quabelia.soapRequestResponse.quabeliaCard.GetCardHolderInfoEnvelope;
import quabelia.keolis.com.quabelia.soapRequestResponse.quabeliaCard.GetCardHolderInfoResult;
import quabelia.keolis.com.quabelia.util.ApplicationConstants;
import quabelia.keolis.com.quabelia.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentQuabeLia extends BaseFragment{


    private View view;
    private TextView textView_user_name,textView_card_number;
    private Button button_add_fund;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * It is used to inflate view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated on every onCreateView, which also restarts the fetch below for the new widgets.
        view= inflater.inflate(R.layout.view_city_ride, container, false);

        textView_card_number=(TextView)view.findViewById(R.id.textView_card_number);
        textView_user_name=(TextView)view.findViewById(R.id.textView_user_name);

        button_add_fund=(Button)view.findViewById(R.id.button_add_fund);

        // The host activity must implement Event, or the cast throws ClassCastException on the
        // first tap; 1 is the value passed to its onItemClick.
        button_add_fund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Event)getActivity()).onItemClick(1);
            }
        });

        // The load starts here rather than in onResume. It repeats each time the view is
        // recreated, such as when the fragment returns from the back stack, but not when the
        // activity merely resumes.
        requestCardHolderInfo();

        return view;
    }

    /**
     * Loads the card holder's card number and name from the server.
     */
    private void requestCardHolderInfo() {
        // Every path ends in hideProgress: both success branches, the catch block in onResponse,
        // and onFailure. A new exit path needs the same call, or the progress indicator stays up;
        // a reply to a screen already left skips it, as the view's end closed the progress.
        showProgress();
        AppApiInterface apiInterface = APIClient.getClient().create(AppApiInterface.class);
        GetCardHolderInfoData getCardHolderInfoData = new GetCardHolderInfoData();
        getCardHolderInfoData.setOwnercode(ApplicationConstants.OWNER_CODE);
        getCardHolderInfoData.setPassword(ApplicationConstants.OWNER_PASSWORD);
        // The stored ID number selects the card holder; the owner code and password are fixed
        // constants.
        getCardHolderInfoData.setCodeid(Util.getStringPreference(getContext(),ApplicationConstants.ID_NUMBER));

        Util.LogError("GetTaxiTripData",getCardHolderInfoData.toString());

        GetCardHolderInfoBody getCardHolderInfoBody = new GetCardHolderInfoBody();
        getCardHolderInfoBody.setData(getCardHolderInfoData);

        GetCardHolderInfoEnvelope profileEnvelope = new GetCardHolderInfoEnvelope();
        profileEnvelope.setBody(getCardHolderInfoBody);

        // Asynchronous; the text views keep their layout values until a callback fills them.
        final Call<Envelope> call = apiInterface.getCardHolderInfo(profileEnvelope);
        call.enqueue(new Callback<Envelope>() {
            @Override
            public void onResponse(Call<Envelope> call, Response<Envelope> response) {
                // A screen left before the reply has no context for its resources or dialogs,
                // and its progress was closed with its view.
                if (!isAdded()) {
                    return;
                }
                try {
                    // Any status other than 200 shows the generic connection error.
                    if (response.code() == 200) {
                        Log.e("response", response.body().toString());
                        Log.e("response", call.toString());

                        // A null anywhere along this chain throws into the catch, which shows the
                        // connection error.
                        GetCardHolderInfoResult result=response.body().getBody().getResponse().getResult();

                        if(result.getSuccess()== ApplicationConstants.KEY_SUCCESS)
                        {
                            textView_card_number.setText(result.getCardnumber());
                            // Last name comes first with one space between, so last "L" and first
                            // "F" give "L F".
                            textView_user_name.setText(result.getLname()+" "+result.getFname());
                        }
                        else
                        {

                            // A rejection shows the server's reason and leaves both text views
                            // unchanged.
                            openMessageDialog(result.getReason());
                        }
                    } else {
                        openMessageDialog(getResources().getString(R.string.error_in_connection));
                    }
                }catch (Exception e){
                    e.toString();
                    openMessageDialog(getResources().getString(R.string.error_in_connection));
                }
                hideProgress();
            }

            @Override
            public void onFailure(Call<Envelope> call, Throwable t) {
                // Log error here since request failed

                try {
                    openMessageDialog(getResources().getString(R.string.error_in_connection));
                    Log.e("onFailure", call.toString());
                    System.out.println(t.getLocalizedMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Transport failures reach here with no response; the dialog is wrapped so this
                // call still runs if the dialog throws.
                hideProgress();
            }
        });
    }




    /**
     * It is used on resume
     */
    @Override
    public void onResume() {
        // Adds no reload, unlike the contact details screen, so coming back here shows the data
        // from the last view creation.
        super.onResume();

    }

}
