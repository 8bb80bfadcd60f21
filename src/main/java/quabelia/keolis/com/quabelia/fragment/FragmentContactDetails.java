/*
 * Lets the card holder view and edit contact details. Each onResume fetches the holder's record
 * with a card-holder-info request keyed by the stored ID number and fills seven text fields. The
 * submit button checks the phone and email, then sends every field back in an update request. A
 * successful update runs the same fetch again, so the form is refilled from the server. The city
 * and zip fields open list dialogs built from fixed arrays, and picking a city also sets the
 * state. Both requests show progress before they are enqueued and hide it in their Retrofit
 * callbacks.
 */
package quabelia.keolis.com.quabelia.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import quabelia.keolis.com.quabelia.ContactDetailsActivity;
import quabelia.keolis.com.quabelia.DeleteActivity;
import quabelia.keolis.com.quabelia.R;
import quabelia.keolis.com.quabelia.soapRequestResponse.APIClient;
import quabelia.keolis.com.quabelia.soapRequestResponse.AppApiInterface;
import quabelia.keolis.com.quabelia.soapRequestResponse.UpdateCardHolderInfo.UpdateCardHolderEnvelope;
import quabelia.keolis.com.quabelia.soapRequestResponse.UpdateCardHolderInfo.UpdateCardHolderInfoBody;
import quabelia.keolis.com.quabelia.soapRequestResponse.UpdateCardHolderInfo.UpdateCardHolderInfoData;
import quabelia.keolis.com.quabelia.soapRequestResponse.UpdateCardHolderInfo.UpdateCardHolderInfoEnvelope;
import quabelia.keolis.com.quabelia.soapRequestResponse.UpdateCardHolderInfo.UpdateCardHolderInfoResult;
import quabelia.keolis.com.quabelia.soapRequestResponse.quabeliaCard.Envelope;
import quabelia.keolis.com.quabelia.soapRequestResponse.quabeliaCard.GetCardHolderInfoBody;
import quabelia.keolis.com.quabelia.soapRequestResponse.quabeliaCard.GetCardHolderInfoData;
import quabelia.keolis.com.quabelia.soapRequestResponse.quabeliaCard.GetCardHolderInfoEnvelope;
import quabelia.keolis.com.quabelia.soapRequestResponse.quabeliaCard.GetCardHolderInfoResult;
import quabelia.keolis.com.quabelia.util.ApplicationConstants;
import quabelia.keolis.com.quabelia.util.UsPhoneNumberFormatter;
import quabelia.keolis.com.quabelia.util.Util;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentContactDetails extends BaseFragment {

    /**
     * Inflated anew on every onCreateView call, so setEvent attaches its listeners to fresh
     * widgets each time.
     */
    private View view;
    private ImageView imageView_back;
    /**
     * Shared state for the screen: the fetch callback writes these fields, while callUpdateAPI and
     * checkValidation read them. The two selection dialogs also write the city, state and zip
     * fields.
     */
    private EditText editText_email,editText_phone,editText_mailing_address,editText_mailing_apt,editText_mailing_city,editText_mailing_zip,editText_mailing_state;
    private Button button_submit;
    private String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+";
    private Button btnDelete;
    
    /**
     * Backs the city dialog. The tapped row position indexes this same array, so entries are
     * written to the field exactly as listed and in this order.
     */
    private String[] array_city={"ARLETA ","BALDWIN HILLS","BEVERLY HILLS","BOYLE HEIGHTS","BURBANK","CALABASAS","CANOGA PARK","CHATSWORTH","CULVER CITY","EAGLE ROCK","ENCINO","GARDENA","GRANADA HILLS","HANSEN HILL","HARBOR CITY","HIGHLAND PARK","HOLLYWOOD","LAKE BALBOA","LAKE VIEW TERRACE","LOMITA","LOS ANGELES","MAR VISTA","MARINA DEL REY","MISSION HILLS","NORTH HILLS","NORTH HOLLYWOOD","NORTHRIDGE","PACIFIC PALISADES","PACOIMA","PANORAMA CITY","PLAYA DEL REY","PLAYA VISTA","PORTER RANCH","RESEDA","SAN FERNANDO","SAN PEDRO","SANTA MONICA","SEPULVEDA","SHERMAN OAKS","SHERWOOD FOREST","STUDIO CITY","SUN VALLEY","SUNLAND","SYLMAR","TARZANA","TOLUCA LAKE","TOPANGA","TORRANCE","TUJUNGA","VALLEY GLEN","VALLEY VILLAGE","VAN NUYS","VENICE","WEST HILLS","WEST HOLLYWOOD","WEST LOS ANGELES","WESTCHESTER","WILMINGTON","WINNETKA","WOODLAND HILLS"};
    /**
     * Backs the zip dialog in the same way. It is not linked to array_city, so choosing a zip
     * never changes the city or state.
     */
    private String[] array_zip_code={"90001","90002","90003","90004","90005","90006","90007","90008","90010","90011","90012","90013","90014","90015","90016","90017","90018","90019","90020","90021","90022","90023","90024","90025","90026","90027","90028","90029","90031","90032","90033","90034","90035","90036","90037","90038","90039","90041","90042","90043","90044","90045","90046","90047","90048","90049","90056","90057","90058","90059","90061","90062","90063","90064","90065","90066","90067","90068","90069","90071","90077","90093","90094","90210","90213","90230","90232","90247","90248","90272","90290","90291","90292","90293","90402","90501","90502","90710","90717","90731","90732","90744","91040","91042","91302","91303","91304","91306","91307","91311","91316","91324","91325","91326","91328","91331","91335","91340","91342","91343","91344","91345","91346","91352","91353","91356","91364","91367","91401","91402","91403","91405","91406","91409","91411","91412","91413","91423","91436","91504","91601","91602","91604","91605","91606","91607","91615"};




    /**
     * Builds the form and wires its listeners only. The data load waits for onResume, which runs
     * after the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view= inflater.inflate(R.layout.view_contact_details, container, false);
        imageView_back=(ImageView)view.findViewById(R.id.imageView_back);
        editText_email=(EditText)view.findViewById(R.id.editText_email);
        editText_phone=(EditText)view.findViewById(R.id.editText_phone);
        editText_mailing_address=(EditText)view.findViewById(R.id.editText_mailing_address);
        editText_mailing_apt=(EditText)view.findViewById(R.id.editText_mailing_apt);
        editText_mailing_city=(EditText)view.findViewById(R.id.editText_mailing_city);
        editText_mailing_state=(EditText)view.findViewById(R.id.editText_mailing_state);
        editText_mailing_zip=(EditText)view.findViewById(R.id.editText_mailing_zip);
        button_submit=(Button)view.findViewById(R.id.button_submit);
        btnDelete = view.findViewById(R.id.btnDelete);

        setEvent();
        return view;
    }

    /**
     * It is used to set event
     */
    private void setEvent() {
        // Added as a text watcher, so it sees the setText calls made when server data fills the
        // phone field as well as typing. checkValidation and callUpdateAPI strip any non-digit
        // characters the field ends up holding.
        UsPhoneNumberFormatter addLineNumberFormatter = new UsPhoneNumberFormatter(new WeakReference<EditText>(editText_phone));
        editText_phone.addTextChangedListener(addLineNumberFormatter);

        button_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A failed check has already shown its own dialog and nothing is sent; only a
                // fully valid form reaches the update request.
                if(checkValidation())
                {
                    callUpdateAPI();
                }
            }
        });

        editText_mailing_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 1 selects the mailing-city title. The dialog also accepts 0 for a plain city
                // title, which this class never passes.
                openCitySelectionDialog(1);
            }
        });
        editText_mailing_zip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flag as for the city dialog, choosing the mailing zip title.
                openZipCodeSelectionDialog(1);
            }
        });


        // Opens DeleteActivity; when the user comes back, onResume reloads the record.
        btnDelete.setOnClickListener(v -> startActivity(new Intent(requireContext(), DeleteActivity.class)));

    }

    /**
     * It is used on resume
     */
    @Override
    public void onResume() {
        super.onResume();

        // Asks for the soft keyboard to stay hidden whenever the screen resumes, even if a field
        // has focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Runs on every resume, so coming back from any other screen refetches the record and
        // overwrites edits not yet submitted.
        requestCardHolderInfo();
    }


    /**
     * It is used to launch contact details
     */
    private void launchContactDetails() {
        // Starts ContactDetailsActivity with a plain intent carrying no extras.
        Intent intent=new Intent(getContext(), ContactDetailsActivity.class);
        startActivity(intent);
    }

    /**
     * Loads the card holder's contact details from the server into the form.
     */
    private void requestCardHolderInfo() {
        // Paired with hideProgress at the end of each callback path. A reply that arrives after
        // the screen is gone returns early without calling it.
        showProgress();
        AppApiInterface apiInterface = APIClient.getClient().create(AppApiInterface.class);
        GetCardHolderInfoData getCardHolderInfoData = new GetCardHolderInfoData();
        getCardHolderInfoData.setOwnercode(ApplicationConstants.OWNER_CODE);
        getCardHolderInfoData.setPassword(ApplicationConstants.OWNER_PASSWORD);
        // The stored ID number is the only per-user key in the request; the owner code and
        // password come from constants.
        getCardHolderInfoData.setCodeid(Util.getStringPreference(getContext(),ApplicationConstants.ID_NUMBER));

        Util.LogError("GetTaxiTripData",getCardHolderInfoData.toString());

        GetCardHolderInfoBody getCardHolderInfoBody = new GetCardHolderInfoBody();
        getCardHolderInfoBody.setData(getCardHolderInfoData);

        GetCardHolderInfoEnvelope profileEnvelope = new GetCardHolderInfoEnvelope();
        profileEnvelope.setBody(getCardHolderInfoBody);

        // enqueue returns at once. The reply arrives later in one of the two callbacks below, so
        // the form stays as it was until then.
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
                    // Only HTTP 200 is parsed; any other status shows the generic connection error
                    // and leaves the form untouched.
                    if (response.code() == 200) {
                        Log.e("response", response.body().toString());
                        Log.e("response", call.toString());

                        // A missing body, inner body, response or result throws
                        // NullPointerException here, and the catch turns that into the connection
                        // error dialog.
                        GetCardHolderInfoResult result=response.body().getBody().getResponse().getResult();

                        // The seven fields below are handled alike: a non-null value is trimmed
                        // into its field, so " 90012 " becomes "90012". A null clears the field,
                        // so text from an earlier load is not left behind.
                        if(result.getSuccess()== ApplicationConstants.KEY_SUCCESS)
                        {
                            if(result.getEmail()!=null && !result.getEmail().equals(null))
                            {
                                editText_email.setText(result.getEmail().trim());
                            }
                            else
                            {
                                editText_email.setText(null);
                            }

                            if(result.getPhone()!=null && !result.getPhone().equals(null))
                            {
                                editText_phone.setText(result.getPhone().trim());
                            }
                            else
                            {
                                editText_phone.setText(null);
                            }

                            if(result.getMaddress()!=null && !result.getMaddress().equals(null))
                            {
                                editText_mailing_address.setText(result.getMaddress().trim());
                            }
                            else
                            {
                                editText_mailing_address.setText(null);
                            }

                            if(result.getMaddress2()!=null && !result.getMaddress2().equals(null))
                            {
                                editText_mailing_apt.setText(result.getMaddress2().trim());
                            }
                            else
                            {
                                editText_mailing_apt.setText(null);
                            }
                            if(result.getMcity()!=null && !result.getMcity().equals(null))
                            {
                                editText_mailing_city.setText(result.getMcity().trim());
                            }
                            else
                            {
                                editText_mailing_city.setText(null);
                            }

                            if(result.getMstate()!=null && !result.getMstate().equals(null))
                            {
                                editText_mailing_state.setText(result.getMstate().trim());
                            }
                            else
                            {
                                editText_mailing_state.setText(null);
                            }

                            if(result.getMzipcode()!=null && !result.getMzipcode().equals(null))
                            {
                                editText_mailing_zip.setText(result.getMzipcode().trim());
                            }
                            else
                            {
                                editText_mailing_zip.setText(null);
                            }
                        }
                        else
                        {
                            // A blank or null reason shows nothing, leaving the form as it was
                            // with only the progress hidden below.
                            String message = result.getReason();
                            if (message != null && !message.isEmpty()) {
                                openMessageDialog(message);
                            }
                        }
                    } else {
                        openMessageDialog(getResources().getString(R.string.error_in_connection));
                    }
                }catch (Exception e){
                    e.toString();
                    openMessageDialog(getResources().getString(R.string.error_in_connection));
                }
                // Placed after the try/catch so the success, rejection, bad-status and exception
                // paths all hide the progress.
                hideProgress();
            }

            @Override
            public void onFailure(Call<Envelope> call, Throwable t) {
                // Log error here since request failed

                try {
                    // The dialog and logging are wrapped so that an exception here cannot skip
                    // hideProgress below.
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



    
    /**
     * Sends every form field, with empty ones as empty strings, so the server receives the whole
     * record rather than only changed parts.
     */
    private void callUpdateAPI() {
        showProgress();
        AppApiInterface apiInterface = APIClient.getClient().create(AppApiInterface.class);
        UpdateCardHolderInfoData data = new UpdateCardHolderInfoData();
        data.setT_ownercode(ApplicationConstants.OWNER_CODE);
        data.setT_password(ApplicationConstants.OWNER_PASSWORD);
        data.setT_codeid(Util.getStringPreference(getContext(),ApplicationConstants.ID_NUMBER));
        data.setT_email(editText_email.getText().toString().trim());
        // Reduced to digits with the same regex checkValidation counted: "(213) 555-0142" becomes
        // "2135550142", ten digits.
        data.setT_phone(editText_phone.getText().toString().trim().replaceAll("[^\\d]", ""));
        data.setT_maddress(editText_mailing_address.getText().toString().trim());
        data.setT_maddress2(editText_mailing_apt.getText().toString().trim());
        data.setT_mcity(editText_mailing_city.getText().toString().trim());
        data.setT_mstate(editText_mailing_state.getText().toString().trim());
        data.setT_mzipcode(editText_mailing_zip.getText().toString().trim());

        Util.LogError("GetTaxiTripData",data.toString());

        UpdateCardHolderInfoBody updateCardHolderInfoBody = new UpdateCardHolderInfoBody();
        updateCardHolderInfoBody.setData(data);

        UpdateCardHolderInfoEnvelope profileEnvelope = new UpdateCardHolderInfoEnvelope();
        profileEnvelope.setBody(updateCardHolderInfoBody);

        // The reply comes back in its own envelope type, distinct from the one the fetch uses.
        final Call<UpdateCardHolderEnvelope> call = apiInterface.updateCardHolderInfo(profileEnvelope);
        call.enqueue(new Callback<UpdateCardHolderEnvelope>() {
            @Override
            public void onResponse(Call<UpdateCardHolderEnvelope> call, Response<UpdateCardHolderEnvelope> response) {
                // A screen left before the reply has no context for its resources or dialogs,
                // and its progress was closed with its view.
                if (!isAdded()) {
                    return;
                }
                try {
                    if (response.code() == 200) {
                        Log.e("response", response.body().toString());
                        Log.e("response", call.toString());

                        UpdateCardHolderInfoResult result=response.body().getBody().getResponse().getResult();

                        if(result.getSuccess()== ApplicationConstants.KEY_SUCCESS)
                        {
                            // Reloading refills the form with what the server now stores, so the
                            // user sees the saved values rather than the typed ones.
                            requestCardHolderInfo();
                            openMessageDialog(getResources().getString(R.string.update_successful));
                            // The reload's reply hides the progress, so the form stays covered
                            // until it is refilled.
                            return;
                        }
                        else
                        {
                            // A rejected update triggers no reload, so the user's edits stay in
                            // the form for correction.
                            openMessageDialog(result.getReason());
                        }
                    } else {
                        openMessageDialog(getResources().getString(R.string.error_in_connection));
                    }
                }catch (Exception e){
                    e.toString();
                    openMessageDialog(getResources().getString(R.string.error_in_connection));
                }
                // Reached by rejection, bad status and exceptions; the success branch has already
                // returned before this point.
                hideProgress();
            }

            @Override
            public void onFailure(Call<UpdateCardHolderEnvelope> call, Throwable t) {
                // Log error here since request failed

                try {
                    openMessageDialog(getResources().getString(R.string.error_in_connection));
                    Log.e("onFailure", call.toString());
                    System.out.println(t.getLocalizedMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Ends the progress for transport failures, where no response was received at all.
                hideProgress();
            }
        });
    }

    /**
     * It is used to check the validation
     */
    private boolean checkValidation() {
        // Checks run in a fixed order and stop at the first failure, so only one message shows:
        // empty phone, phone digit count, empty email, then email pattern. The mailing address
        // fields are not checked.
        if(editText_phone.getText().toString().trim().equals("")) {
            // The message starts with the field's hint text, so it names the field as the layout
            // labels it.
            openMessageDialog(editText_phone.getHint().toString() + getResources().getString(R.string.cannot_be_empty));
            return false;
        } else if (editText_phone.getText().toString().trim().replaceAll("[^\\d]", "").length()!=10){
            openMessageDialog(getResources().getString(R.string.enter_correct)+editText_phone.getHint().toString() + ".");
            return false;
        } else if(editText_email.getText().toString().trim().equals("")) {
            openMessageDialog(editText_email.getHint().toString() + getResources().getString(R.string.cannot_be_empty));
            return false;
        } else if(!editText_email.getText().toString().trim().matches(emailPattern)) {
            openMessageDialog(getResources().getString(R.string.invalid_email));
            return false;
        } else {
            return true;
        }
    }


    /**
     * It is used to open city selection dialog
     */
    private void openCitySelectionDialog(final int selection) {
        // A new dialog is built on each tap and dismissed on selection or cancel, so nothing is
        // kept between openings.
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow();
        dialog.setContentView(R.layout.dialog_city);
        dialog.setCancelable(true);
        TextView textView_title = (TextView) dialog.findViewById(R.id.textView_title);
        ListView listView = (ListView) dialog.findViewById(R.id.listView_city);
        // Only 0 and 1 set a title; any other value keeps the title the dialog_city layout
        // defines.
        if (selection == 0) {
            textView_title.setText(getResources().getString(R.string.select_city));
        } else if (selection == 1) {
            textView_title.setText(getResources().getString(R.string.select_mailing_city));
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.view_list_item, array_city);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Index i matches array_city because the adapter was built from that array.
                editText_mailing_city.setText(array_city[i]);
                // Any city choice also sets the state to CA, replacing whatever state the server
                // or user entered.
                editText_mailing_state.setText("CA");

                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * It is used to open zip code selection dialog
     */
    private void openZipCodeSelectionDialog(final int selection) {
        // Reuses the city dialog layout and its list view id, with only the title and data
        // changed.
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow();
        dialog.setContentView(R.layout.dialog_city);
        dialog.setCancelable(true);
        TextView textView_title = (TextView) dialog.findViewById(R.id.textView_title);
        ListView listView = (ListView) dialog.findViewById(R.id.listView_city);
        if (selection == 0) {
            textView_title.setText(getResources().getString(R.string.select_zip_code));
        } else if (selection == 1) {
            textView_title.setText(getResources().getString(R.string.select_mailing_zip_code));
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.view_list_item, array_zip_code);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Writes only the zip; the city and state fields keep their current text.
                editText_mailing_zip.setText(array_zip_code[i]);

                dialog.cancel();
            }
        });
        dialog.show();
    }

}
