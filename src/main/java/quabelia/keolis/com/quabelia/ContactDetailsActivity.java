/*
 * Shows the signed-in card holder's contact details and sends edits back to the server. Each time
 * the screen comes to the front, requestCardHolderInfo posts a GetCardHolderInfo SOAP envelope
 * built from the owner constants and the stored ID number, then fills the seven form fields from
 * the reply. Submit runs checkValidation on phone and email and, if both pass, callUpdateAPI sends
 * every field and reloads the form after a successful update. The city and zip fields open
 * pick-list dialogs instead of taking typed input. One shared progress dialog covers each request:
 * showProgress opens it before a call, the reply callbacks close it, and onDestroy closes it if it
 * is still up.
 */
package quabelia.keolis.com.quabelia;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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

/**
 * The form's state lives only in the EditText views, and both requests read from or write to those
 * views directly, so the views must be bound in onCreate before any request can start.
 */
public class ContactDetailsActivity extends BaseActivity {
    /**
     * Created on the first showProgress call and then reused for every later request, so
     * hideProgress and onDestroy always act on the same instance.
     */
    public ProgressDialog progressDialog;
    private ImageView imageView_back;
    private EditText editText_email;
    private EditText editText_phone;
    private EditText editText_mailing_address;
    private EditText editText_mailing_apt;
    private EditText editText_mailing_city;
    private EditText editText_mailing_state;
    private EditText editText_mailing_zip;
    private Button button_submit;
    private String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+";
    /**
     * Choices for the mailing city picker. A list position indexes straight into this array. The
     * first entry ends in a space, and callUpdateAPI trims that space before sending.
     */
    private String[] array_city = {"ARLETA ", "BALDWIN HILLS", "BEVERLY HILLS", "BOYLE HEIGHTS", "BURBANK", "CALABASAS",
            "CANOGA PARK", "CHATSWORTH", "CULVER CITY", "EAGLE ROCK", "ENCINO", "GARDENA", "GRANADA HILLS",
            "HANSEN HILL", "HARBOR CITY", "HIGHLAND PARK", "HOLLYWOOD", "LAKE BALBOA", "LAKE VIEW TERRACE", "LOMITA",
            "LOS ANGELES", "MAR VISTA", "MARINA DEL REY", "MISSION HILLS", "NORTH HILLS", "NORTH HOLLYWOOD", "NORTHRIDGE",
            "PACIFIC PALISADES", "PACOIMA", "PANORAMA CITY", "PLAYA DEL REY", "PLAYA VISTA", "PORTER RANCH", "RESEDA",
            "SAN FERNANDO", "SAN PEDRO", "SANTA MONICA", "SEPULVEDA", "SHERMAN OAKS", "SHERWOOD FOREST", "STUDIO CITY",
            "SUN VALLEY", "SUNLAND", "SYLMAR", "TARZANA", "TOLUCA LAKE", "TOPANGA", "TORRANCE", "TUJUNGA", "VALLEY GLEN",
            "VALLEY VILLAGE", "VAN NUYS", "VENICE", "WEST HILLS", "WEST HOLLYWOOD", "WEST LOS ANGELES",
            "WESTCHESTER", "WILMINGTON", "WINNETKA", "WOODLAND HILLS"};

    /**
     * Choices for the mailing zip picker, kept in ascending order. The chosen entry is copied into
     * the zip field unchanged.
     */
    private String[] array_zip_code = {"90001", "90002", "90003", "90004", "90005", "90006", "90007", "90008", "90010",
            "90011", "90012", "90013", "90014", "90015", "90016", "90017", "90018", "90019", "90020", "90021", "90022",
            "90023", "90024", "90025", "90026", "90027", "90028", "90029", "90031", "90032", "90033", "90034", "90035",
            "90036", "90037", "90038", "90039", "90041", "90042", "90043", "90044", "90045", "90046", "90047", "90048",
            "90049", "90056", "90057", "90058", "90059", "90061", "90062", "90063", "90064", "90065", "90066", "90067",
            "90068", "90069", "90071", "90077", "90093", "90094", "90210", "90213", "90230", "90232", "90247", "90248",
            "90272", "90290", "90291", "90292", "90293", "90402", "90501", "90502", "90710", "90717", "90731", "90732",
            "90744", "91040", "91042", "91302", "91303", "91304", "91306", "91307", "91311", "91316", "91324", "91325",
            "91326", "91328", "91331", "91335", "91340", "91342", "91343", "91344", "91345", "91346", "91352", "91353",
            "91356", "91364", "91367", "91401", "91402", "91403", "91405", "91406", "91409", "91411", "91412", "91413",
            "91423", "91436", "91504", "91601", "91602", "91604", "91605", "91606", "91607", "91615"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or each lookup finds
        // nothing.
        setContentView(R.layout.view_contact_details);

        imageView_back = (ImageView) findViewById(R.id.imageView_back);
        editText_email = (EditText) findViewById(R.id.editText_email);
        editText_phone = (EditText) findViewById(R.id.editText_phone);
        editText_mailing_address = (EditText) findViewById(R.id.editText_mailing_address);
        editText_mailing_apt = (EditText) findViewById(R.id.editText_mailing_apt);
        editText_mailing_city = (EditText) findViewById(R.id.editText_mailing_city);
        editText_mailing_state = (EditText) findViewById(R.id.editText_mailing_state);
        editText_mailing_zip = (EditText) findViewById(R.id.editText_mailing_zip);
        button_submit = (Button) findViewById(R.id.button_submit);

        // Runs after every view is bound, because each listener it attaches refers to those
        // fields.
        setEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden whenever the screen returns, including on return from
        // DeleteActivity.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Runs on every resume, so returning to this screen refills the fields from the server and
        // replaces any edits not yet submitted.
        requestCardHolderInfo();
    }

    /**
     * Overrides the BaseActivity hook with no action on this screen.
     */
    @Override
    public void authSuccess() {

    }

    /**
     * Attaches every input behaviour. Validation and updates start only from the submit button,
     * and the city and zip values are set only through their dialogs.
     */
    private void setEvent() {
        // The formatter changes the phone text as it is typed. For that reason, both validation
        // and the update strip out every non-digit before they count or send the number.
        UsPhoneNumberFormatter addLineNumberFormatter = new UsPhoneNumberFormatter(new WeakReference<EditText>(editText_phone));
        editText_phone.addTextChangedListener(addLineNumberFormatter);
        // Starts DeleteActivity with no extras and leaves this screen on the back stack.
        findViewById(R.id.btnDelete).setOnClickListener(v -> startActivity(new Intent(this, DeleteActivity.class)));

        button_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // checkValidation shows its own message when it fails, so a failed check only
                // needs to skip the request.
                if (checkValidation()) {

                    callUpdateAPI();

                }
            }
        });

        editText_mailing_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The argument 1 selects the mailing-city title inside the dialog.
                openCitySelectionDialog(1);
            }
        });

        editText_mailing_zip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The argument 1 selects the mailing-zip title inside the dialog.
                openZipCodeSelectionDialog(1);
            }
        });

        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactDetailsActivity.this.finish();
            }
        });
    }

    /**
     * Builds the request in three layers, data inside a body inside an envelope, then queues it.
     * The reply arrives later through the callback, so this method returns while the progress
     * dialog is still showing.
     */
    private void requestCardHolderInfo() {
        showProgress();

        AppApiInterface apiService = APIClient.getClient().create(AppApiInterface.class);

        GetCardHolderInfoData data = new GetCardHolderInfoData();
        data.setOwnercode(ApplicationConstants.OWNER_CODE);
        data.setPassword(ApplicationConstants.OWNER_PASSWORD);
        // The card ID comes from a stored preference rather than from this screen, so it must
        // already be saved before this screen opens.
        data.setCodeid(Util.getStringPreference(ContactDetailsActivity.this, ApplicationConstants.ID_NUMBER));

        Util.LogError("GetTaxiTripData", data.toString());

        GetCardHolderInfoBody body = new GetCardHolderInfoBody();
        body.setData(data);

        GetCardHolderInfoEnvelope envelope = new GetCardHolderInfoEnvelope();
        envelope.setBody(body);

        // The same envelope type is returned whether the server reports success or failure, and
        // the result object inside it tells the two apart.
        Call<Envelope> call = apiService.getCardHolderInfo(envelope);

        call.enqueue(new Callback<Envelope>() {
            @Override
            public void onResponse(Call<Envelope> call, Response<Envelope> response) {
                // A screen destroyed before the reply has no window for a dialog, and onDestroy
                // has already closed the progress.
                if (isDestroyed()) {
                    return;
                }
                try {

                    // Only HTTP 200 is parsed. Any other status shows the generic connection-error
                    // message.
                    if (response.code() == 200) {
                        Log.e("response", response.body().toString());
                        Log.e("response", call.toString());

                        // This chain of getters sits inside the try block, so a missing body or a
                        // missing inner level throws. The catch then turns that into the
                        // connection-error message instead of a crash.
                        GetCardHolderInfoResult result = response.body().getBody().getResponse().getResult();

                        // Only the success code fills the form. Any other code shows the reason
                        // text sent by the server, and the fields keep their current contents.
                        if (result.getSuccess() == ApplicationConstants.KEY_SUCCESS) {


                            // Each value is trimmed before it is shown. A null value empties its
                            // field, so nothing from earlier input remains.
                            if (result.getEmail() != null && !result.getEmail().equals(null)) {
                                editText_email.setText(result.getEmail().trim());
                            } else {
                                editText_email.setText(null);
                            }
                            if (result.getPhone() != null && !result.getPhone().equals(null)) {
                                editText_phone.setText(result.getPhone().trim());
                            } else {
                                editText_phone.setText(null);
                            }
                            if (result.getMaddress() != null && !result.getMaddress().equals(null)) {
                                editText_mailing_address.setText(result.getMaddress().trim());
                            } else {
                                editText_mailing_address.setText(null);
                            }
                            if (result.getMaddress2() != null && !result.getMaddress2().equals(null)) {
                                editText_mailing_apt.setText(result.getMaddress2().trim());
                            } else {
                                editText_mailing_apt.setText(null);
                            }
                            if (result.getMcity() != null && !result.getMcity().equals(null)) {
                                editText_mailing_city.setText(result.getMcity().trim());
                            } else {
                                editText_mailing_city.setText(null);
                            }
                            if (result.getMstate() != null && !result.getMstate().equals(null)) {
                                editText_mailing_state.setText(result.getMstate().trim());
                            } else {
                                editText_mailing_state.setText(null);
                            }
                            if (result.getMzipcode() != null && !result.getMzipcode().equals(null)) {
                                editText_mailing_zip.setText(result.getMzipcode().trim());
                            } else {
                                editText_mailing_zip.setText(null);
                            }


                        } else {
                            openMessageDialog(result.getReason());
                        }

                    } else {
                        openMessageDialog(getResources().getString(R.string.error_in_connection));
                    }

                } catch (Exception e) {
                    String er = e.toString();
                    openMessageDialog(getResources().getString(R.string.error_in_connection));
                }

                // Reached on every path, because all exceptions are caught above, so the progress
                // dialog never stays up after a response to a screen still shown.
                hideProgress();
            }

            @Override
            public void onFailure(Call<Envelope> call, Throwable t) {
                // A screen destroyed before the reply has no window for a dialog, and onDestroy
                // has already closed the progress.
                if (isDestroyed()) {
                    return;
                }
                try {
                    openMessageDialog(getResources().getString(R.string.error_in_connection));
                    Log.e("onFailure", call.toString());
                    System.out.println(t.getLocalizedMessage());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                hideProgress();
            }
        });
    }

    /**
     * Reads all seven fields at the moment of the call. Only phone and email have been checked by
     * this point, so the address fields may be sent empty.
     */
    private void callUpdateAPI() {
        showProgress();

        AppApiInterface apiService = APIClient.getClient().create(AppApiInterface.class);

        UpdateCardHolderInfoData data = new UpdateCardHolderInfoData();
        data.setT_ownercode(ApplicationConstants.OWNER_CODE);
        data.setT_password(ApplicationConstants.OWNER_PASSWORD);
        data.setT_codeid(Util.getStringPreference(ContactDetailsActivity.this, ApplicationConstants.ID_NUMBER));
        data.setT_email(editText_email.getText().toString().trim());
        // Only digits are sent, whatever the formatter inserted. For example, "(123) 456-7890"
        // becomes "1234567890".
        data.setT_phone(editText_phone.getText().toString().trim().replaceAll("[^\\d]", ""));
        data.setT_maddress(editText_mailing_address.getText().toString().trim());
        data.setT_maddress2(editText_mailing_apt.getText().toString().trim());
        data.setT_mcity(editText_mailing_city.getText().toString().trim());
        data.setT_mstate(editText_mailing_state.getText().toString().trim());
        data.setT_mzipcode(editText_mailing_zip.getText().toString().trim());

        Util.LogError("GetTaxiTripData", data.toString());

        UpdateCardHolderInfoBody body = new UpdateCardHolderInfoBody();
        body.setData(data);

        UpdateCardHolderInfoEnvelope envelope = new UpdateCardHolderInfoEnvelope();
        envelope.setBody(body);

        // The update reply uses its own envelope type, separate from the one returned by the info
        // request.
        Call<UpdateCardHolderEnvelope> call = apiService.updateCardHolderInfo(envelope);

        call.enqueue(new Callback<UpdateCardHolderEnvelope>() {
            @Override
            public void onResponse(Call<UpdateCardHolderEnvelope> call, Response<UpdateCardHolderEnvelope> response) {
                // A screen destroyed before the reply has no window for a dialog, and onDestroy
                // has already closed the progress.
                if (isDestroyed()) {
                    return;
                }
                try {

                    if (response.code() == 200) {
                        Log.e("response", response.body().toString());
                        Log.e("response", call.toString());

                        UpdateCardHolderInfoResult result = response.body().getBody().getResponse().getResult();

                        if (result.getSuccess() == ApplicationConstants.KEY_SUCCESS) {

                            // The reload starts before the message opens, so the fields end up
                            // showing what the server now holds rather than what was typed.
                            requestCardHolderInfo();

                            openMessageDialog(getResources().getString(R.string.update_successful));
                            // The reload's reply hides the progress, so the form stays covered
                            // until it is refilled.
                            return;

                        } else {
                            // On failure the server's reason is shown.
                            openMessageDialog(result.getReason());
                        }
                    } else {
                        openMessageDialog(getResources().getString(R.string.error_in_connection));
                    }

                } catch (Exception e) {
                    String er = e.toString();
                    openMessageDialog(getResources().getString(R.string.error_in_connection));
                }

                // Reached only when the update did not succeed, because the success branch returns
                // above and leaves hiding the progress to the reload.
                hideProgress();
            }

            @Override
            public void onFailure(Call<UpdateCardHolderEnvelope> call, Throwable t) {
                // A screen destroyed before the reply has no window for a dialog, and onDestroy
                // has already closed the progress.
                if (isDestroyed()) {
                    return;
                }
                try {
                    openMessageDialog(getResources().getString(R.string.error_in_connection));
                    Log.e("onFailure", call.toString());
                    System.out.println(t.getLocalizedMessage());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                hideProgress();
            }
        });
    }

    /**
     * Checks the phone first, then the email, and stops at the first failure with a single
     * message. The address fields are not checked. An empty-field message is built from the
     * field's hint followed by a fixed suffix.
     */
    private boolean checkValidation() {

        String phoneVal = editText_phone.getText().toString().trim();
        if (phoneVal.equals("")) {
            openMessageDialog(editText_phone.getHint().toString() + getResources().getString(R.string.cannot_be_empty));
            return false;
        } else if (editText_phone.getText().toString().trim().replaceAll("[^\\d]", "").length() != 10) {
            openMessageDialog(getResources().getString(R.string.enter_correct) + editText_phone.getHint().toString() + ".");
            return false;
        }


        String emailVal = editText_email.getText().toString().trim();
        if (emailVal.equals("")) {
            openMessageDialog(editText_email.getHint().toString() + getResources().getString(R.string.cannot_be_empty));
            return false;
        } else if (!editText_email.getText().toString().trim().matches(emailPattern)) {
            openMessageDialog(getResources().getString(R.string.invalid_email));
            return false;
        }

        return true;
    }

    /**
     * Builds a new dialog on every call, so two messages shown close together stack, and each must
     * be closed on its own.
     */
    private void openMessageDialog(String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.round_dialog);
        dialog.setContentView(R.layout.dialog_message);

        final Button button_cancel = (Button) dialog.findViewById(R.id.button_cancel);
        final TextView textView_msg = (TextView) dialog.findViewById(R.id.textView_msg);

        // The caller's text is shown exactly as given, including reason text taken straight from
        // the server.
        textView_msg.setText(msg);

        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * FLAG picks the title: 0 gives the city title and 1 gives the mailing-city title, while any
     * other value leaves the layout's own title. Whatever the FLAG, a selection always writes to
     * the mailing city field.
     */
    private void openCitySelectionDialog(final int FLAG) {


        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow();

        dialog.setContentView(R.layout.dialog_city);
        // Lets back or an outside tap close the list without changing any field.
        dialog.setCancelable(true);

        final TextView textView_title = dialog.findViewById(R.id.textView_title);
        final ListView listView_city = dialog.findViewById(R.id.listView_city);


        if (FLAG == 0) {
            textView_title.setText(getResources().getString(R.string.select_city));
        } else if (FLAG == 1) {
            textView_title.setText(getResources().getString(R.string.select_mailing_city));
        }


        // The adapter and the click handler both use array_city, so a clicked position maps to the
        // same entry that was shown.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(ContactDetailsActivity.this, R.layout.view_list_item, array_city);
        listView_city.setAdapter(arrayAdapter);

        listView_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                editText_mailing_city.setText(array_city[position]);
                // Choosing any city also sets the state field to "CA", so state is never picked on
                // its own.
                editText_mailing_state.setText("CA");

                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Uses the same layout and list view ID as the city dialog, with only the title and the data
     * swapped. FLAG picks the title in the same way as in the city dialog.
     */
    private void openZipCodeSelectionDialog(final int FLAG) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow();

        dialog.setContentView(R.layout.dialog_city);
        dialog.setCancelable(true);

        final TextView textView_title = dialog.findViewById(R.id.textView_title);
        final ListView listView_city = dialog.findViewById(R.id.listView_city);

        if (FLAG == 0) {
            textView_title.setText(getResources().getString(R.string.select_zip_code));
        } else if (FLAG == 1) {
            textView_title.setText(getResources().getString(R.string.select_mailing_zip_code));
        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(ContactDetailsActivity.this, R.layout.view_list_item, array_zip_code);
        listView_city.setAdapter(arrayAdapter);

        listView_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only the zip field changes. City and state keep whatever values they already
                // had.
                editText_mailing_zip.setText(array_zip_code[position]);

                dialog.cancel();
            }
        });

        dialog.show();
    }


    @Override
    protected void onDestroy() {
        // A progress dialog still up when the screen goes would leak its window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /* show progress dialog*/

    public void showProgress() {

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(ContactDetailsActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.msg_please_wait));
            progressDialog.setCancelable(false);
        }

        progressDialog.show();
    }

    /*hide progress dialog*/

    public void hideProgress() {

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
