/*
 * Runs a three-step applicant sign-up, then previews and submits it.
 * launchFragmentWithPopulatedData takes the step the data came from. It merges that step's fields
 * into one shared NewApplicantData, swaps the container to the next step's fragment and repaints
 * the step header through setTopProgress. After step three a full-screen preview dialog shows
 * everything, and Submit hands the three document lists to FileUploadExecutor with this activity
 * as its FileUpload listener. uploaded() then sends the applicant as a SOAP envelope through
 * Retrofit, and a success reply opens a confirmation screen whose phone links need the CALL_PHONE
 * permission.
 */
package quabelia.keolis.com.quabelia;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import quabelia.keolis.com.quabelia.fragment.FragmentRegistrationOne;
import quabelia.keolis.com.quabelia.fragment.FragmentRegistrationThree;
import quabelia.keolis.com.quabelia.fragment.FragmentRegistrationTwo;
import quabelia.keolis.com.quabelia.interfaces.FileUpload;
import quabelia.keolis.com.quabelia.soapRequestResponse.APIClient;
import quabelia.keolis.com.quabelia.soapRequestResponse.AppApiInterface;
import quabelia.keolis.com.quabelia.soapRequestResponse.NewApplicant.NewApplicantBody;
import quabelia.keolis.com.quabelia.soapRequestResponse.NewApplicant.NewApplicantData;
import quabelia.keolis.com.quabelia.soapRequestResponse.NewApplicant.NewApplicantEnvelope;
import quabelia.keolis.com.quabelia.soapRequestResponse.NewApplicant.NewApplicantResponseEnvelope;
import quabelia.keolis.com.quabelia.soapRequestResponse.NewApplicant.NewApplicantResultData;
import quabelia.keolis.com.quabelia.util.ApplicationConstants;
import quabelia.keolis.com.quabelia.util.FileUploadExecutor;
import quabelia.keolis.com.quabelia.util.LocaleHelper;
import quabelia.keolis.com.quabelia.util.Util;

import com.flurry.android.FlurryAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationActivity extends AppCompatActivity implements FileUpload {

    /**
     * Step header views: three step labels and the two bars between them, repainted by
     * setTopProgress.
     */
    private ImageView imageView_back;
    private TextView textView_1, textView_2, textView_3;
    private ProgressBar horizontal_progress_bar_1, horizontal_progress_bar_2;

    //Fragments
    private Fragment fragment_one, fragment_two, fragment_three;

    /**
     * Created lazily by showProgress and reused for every submission; onDestroy closes it if it is
     * still up.
     */
    private ProgressDialog progressDialog;

    /**
     * The shared applicant record. It is null until step one reports, and later steps and the
     * preview read or write into that same object.
     */
    private NewApplicantData newApplicantData;
    /**
     * Retrofit service built once per activity; saveNewApplicantDataOnServer uses it to post the
     * envelope.
     */
    AppApiInterface apiInterface = APIClient.getClient().create(AppApiInterface.class);

    /**
     * Number to dial, set by the confirmation links before initiateCall, so a call resumed after
     * the permission prompt still knows what to dial.
     */
    String phone_no = "";
    /**
     * Request code that onRequestPermissionsResult matches to pick out the call-permission answer.
     */
    private final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1001;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        initializeView();


    }

    /**
     * Binds the header views and builds the three step fragments once. The same instances are
     * reused for every forward move and every edit jump, so each step keeps its own state.
     */
    private void initializeView() {

        TextView textView_title = findViewById(R.id.textView_title);
        imageView_back = findViewById(R.id.imageView_back);
        textView_1 = findViewById(R.id.textView_1);
        textView_2 = findViewById(R.id.textView_2);
        textView_3 = findViewById(R.id.textView_3);
        horizontal_progress_bar_1 = findViewById(R.id.horizontal_progress_bar_1);
        horizontal_progress_bar_2 = findViewById(R.id.horizontal_progress_bar_2);

        fragment_one = new FragmentRegistrationOne();
        fragment_two = new FragmentRegistrationTwo();
        fragment_three = new FragmentRegistrationThree();
        // A new sign-up starts with no documents attached.
        FragmentRegistrationTwo.arrayList_senior_citizen.clear();
        FragmentRegistrationTwo.arrayList_having_disability.clear();
        FragmentRegistrationTwo.arrayList_low_income.clear();


        // Reuses the shared title view, so the text is set in code here rather than taken from the
        // layout.
        textView_title.setText(getResources().getString(R.string.register));

        // Listeners are wired before the first fragment goes in, so Back works from the first
        // frame.
        setOnClickEvent();
        // A null fragment is the signal for the first step; see the null branch of
        // launchFragmentWithPopulatedData.
        launchFragmentWithPopulatedData(null, null);

    }

    /**
     * The context returned by LocaleHelper.onAttach becomes the base, so every getResources()
     * string in this activity is looked up through it.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    /**
     * The header back arrow goes through onBackPressed, so it follows the same rules as the system
     * Back key.
     */
    private void setOnClickEvent() {

        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });
    }

    /**
     * Moves the flow one step forward from the given step. The mNewApplicantData argument carries
     * that step's fields. The step-two and step-three branches write into newApplicantData, so
     * they need step one to have stored it first.
     */
    public void launchFragmentWithPopulatedData(Fragment fragment, NewApplicantData mNewApplicantData) {

        // The container starts empty, so the first step is added rather than replaced.
        if (fragment == null) {

            FragmentTransaction ft_one = getSupportFragmentManager().beginTransaction();
            ft_one.add(R.id.container, fragment_one);
            // Skips a second back-stack entry with the same name, so repeated visits do not stack
            // up duplicate entries that Back would have to pop one by one.
            if (isNotInBackStack("General"))
                ft_one.addToBackStack("General");
            ft_one.commit();

            setTopProgress(getSupportFragmentManager().findFragmentById(R.id.container));
        } else if (fragment instanceof FragmentRegistrationOne) {

            // Step one's object becomes the shared record itself, not a copy of its fields. Later
            // steps only fill in their own fields on it.
            newApplicantData = mNewApplicantData;

            FragmentTransaction ft_two = getSupportFragmentManager().beginTransaction();
            ft_two.replace(R.id.container, fragment_two);
            if (isNotInBackStack("Document"))
                ft_two.addToBackStack("Document");
            ft_two.commit();

            setTopProgress(getSupportFragmentManager().findFragmentById(R.id.container));
        } else if (fragment instanceof FragmentRegistrationTwo) {

            // Only the document-step fields are copied, so the general-step values already held in
            // newApplicantData are kept.
            newApplicantData.setArrayList_senior_citizen(mNewApplicantData.getArrayList_senior_citizen());
            newApplicantData.setArrayList_having_disability(mNewApplicantData.getArrayList_having_disability());
            newApplicantData.setArrayList_low_income(mNewApplicantData.getArrayList_low_income());
            newApplicantData.setSenior(mNewApplicantData.getSenior());
            newApplicantData.setDisable(mNewApplicantData.getDisable());
            newApplicantData.setLowincome(mNewApplicantData.getLowincome());
            newApplicantData.setWheelchair(mNewApplicantData.getWheelchair());
            newApplicantData.setAs(mNewApplicantData.getAs());

            FragmentTransaction ft_three = getSupportFragmentManager().beginTransaction();
            ft_three.replace(R.id.container, fragment_three);
            if (isNotInBackStack("Emergency"))
                ft_three.addToBackStack("Emergency");
            ft_three.commit();

            setTopProgress(getSupportFragmentManager().findFragmentById(R.id.container));
        } else if (fragment instanceof FragmentRegistrationThree) {

            // Only the emergency-step fields are copied, and then the fixed owner credentials from
            // ApplicationConstants are attached before the record goes to preview.
            newApplicantData.setElname(mNewApplicantData.getElname());
            newApplicantData.setEfname(mNewApplicantData.getEfname());
            newApplicantData.setErelationship(mNewApplicantData.getErelationship());
            newApplicantData.setEphone(mNewApplicantData.getEphone());
            newApplicantData.setEpp(mNewApplicantData.getEpp());
            newApplicantData.setSignature(mNewApplicantData.getSignature());
            newApplicantData.setOwnercode(ApplicationConstants.OWNER_CODE);
            newApplicantData.setPassword(ApplicationConstants.OWNER_PASSWORD);

            // The last step opens the preview instead of another fragment, so nothing new goes
            // onto the back stack here.
            openPreviewPage();
        }
    }

    /**
     * Returns false as soon as any back-stack entry's name matches, ignoring case. For example,
     * with entries General and Document, a check for document gives false and a check for
     * Emergency gives true.
     */
    private boolean isNotInBackStack(String backstackName) {

        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {

            if (getSupportFragmentManager().getBackStackEntryAt(i).getName().equalsIgnoreCase(backstackName))
                return false;
        }
        return true;
    }

    /**
     * Builds a full-screen read-only summary of newApplicantData. Its buttons either submit,
     * close, or jump back to a step for editing. It expects the general, document and emergency
     * fields all to be filled.
     */
    @SuppressLint("SetTextI18n")
    public void openPreviewPage() {

        final Dialog dialog = new Dialog(RegistrationActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.colorWhite);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.setContentView(R.layout.view_preview);
        dialog.setCancelable(true);

        ImageView general_edit_iv = (ImageView) dialog.findViewById(R.id.general_edit_iv);
        ImageView document_edit_iv = (ImageView) dialog.findViewById(R.id.document_edit_iv);
        ImageView emergency_edit_iv = (ImageView) dialog.findViewById(R.id.emergency_edit_iv);

        ImageView imageView_back = (ImageView) dialog.findViewById(R.id.imageView_back);
        Button button_submit = (Button) dialog.findViewById(R.id.button_submit);

        TextView textView_last_name_val = (TextView) dialog.findViewById(R.id.textView_last_name_val);
        TextView textView_first_name_val = (TextView) dialog.findViewById(R.id.textView_first_name_val);
        TextView textView_mi_val = (TextView) dialog.findViewById(R.id.textView_mi_val);
        TextView textView_home_address_val = (TextView) dialog.findViewById(R.id.textView_home_address_val);
        TextView textView_apt_val = (TextView) dialog.findViewById(R.id.textView_apt_val);
        TextView textView_city_val = (TextView) dialog.findViewById(R.id.textView_city_val);
        TextView textView_state_val = (TextView) dialog.findViewById(R.id.textView_state_val);
        TextView textView_zip_val = (TextView) dialog.findViewById(R.id.textView_zip_val);
        LinearLayout ll_mailing_address = (LinearLayout) dialog.findViewById(R.id.ll_mailing_address);
        TextView textView_mailing_add_val = (TextView) dialog.findViewById(R.id.textView_mailing_add_val);
        TextView textView_mailing_add_apt_val = (TextView) dialog.findViewById(R.id.textView_mailing_add_apt_val);
        TextView textView_mailing_add_city_val = (TextView) dialog.findViewById(R.id.textView_mailing_add_city_val);
        TextView textView_mailing_add_state_val = (TextView) dialog.findViewById(R.id.textView_mailing_add_state_val);
        TextView textView_mailing_add_zip_val = (TextView) dialog.findViewById(R.id.textView_mailing_add_zip_val);
        TextView textView_home_phone_val = (TextView) dialog.findViewById(R.id.textView_home_phone_val);
        TextView textView_dob_val = (TextView) dialog.findViewById(R.id.textView_dob_val);
        TextView textView_email_address_val = (TextView) dialog.findViewById(R.id.textView_email_address_val);
        TextView textView_senior_citizen = (TextView) dialog.findViewById(R.id.textView_senior_citizen);
        TextView textView_senior_citizen_doc = (TextView) dialog.findViewById(R.id.textView_senior_citizen_doc);
        TextView textView_having_disability = (TextView) dialog.findViewById(R.id.textView_having_disability);
        TextView textView_having_disability_doc = (TextView) dialog.findViewById(R.id.textView_having_disability_doc);
        TextView textView_low_income = (TextView) dialog.findViewById(R.id.textView_low_income);
        TextView textView_low_income_doc = (TextView) dialog.findViewById(R.id.textView_low_income_doc);
        TextView textView_wheelchair_val = (TextView) dialog.findViewById(R.id.textView_wheelchair_val);
        TextView textView_access_services_val = (TextView) dialog.findViewById(R.id.textView_access_services_val);
        TextView textView_emergency_last_name_val = (TextView) dialog.findViewById(R.id.textView_emergency_last_name_val);
        TextView textView_emergency_first_name_val = (TextView) dialog.findViewById(R.id.textView_emergency_first_name_val);
        TextView textView_relationship_val = (TextView) dialog.findViewById(R.id.textView_relationship_val);
        TextView textView_primary_emergency_val = (TextView) dialog.findViewById(R.id.textView_primary_emergency_val);
        TextView textView_epp_val = (TextView) dialog.findViewById(R.id.textView_epp_val);
        TextView textView_signature_val = (TextView) dialog.findViewById(R.id.textView_signature_val);


        textView_last_name_val.setText(newApplicantData.getLname());

        textView_first_name_val.setText(newApplicantData.getFname());

        // A missing or empty middle initial shows N/A rather than a blank row. The apartment lines
        // below follow the same rule.
        if (newApplicantData.getMi() != null && !newApplicantData.getMi().equals(""))
            textView_mi_val.setText(newApplicantData.getMi());
        else
            textView_mi_val.setText("N/A");

        textView_home_address_val.setText(newApplicantData.getAddress());

        if (newApplicantData.getAddress2() != null && !newApplicantData.getAddress2().equals(""))
            textView_apt_val.setText(newApplicantData.getAddress2());
        else
            textView_apt_val.setText("N/A");

        // City is trimmed before display. The mailing city below is shown untrimmed.
        textView_city_val.setText(newApplicantData.getCity().trim());
        textView_state_val.setText(newApplicantData.getState());
        textView_zip_val.setText(newApplicantData.getZipcode());
        // The mailing block is always shown, whatever the mailing values are.
        ll_mailing_address.setVisibility(View.VISIBLE);
        textView_mailing_add_val.setText(newApplicantData.getMaddress());
        if (newApplicantData.getMaddress2() != null && !newApplicantData.getMaddress2().equals(""))
            textView_mailing_add_apt_val.setText(newApplicantData.getMaddress2());
        else
            textView_mailing_add_apt_val.setText("N/A");

        textView_mailing_add_city_val.setText(newApplicantData.getMcity());
        textView_mailing_add_state_val.setText(newApplicantData.getMstate());
        textView_mailing_add_zip_val.setText(newApplicantData.getMzipcode());

        // Needs at least 10 characters, or substring throws. For example, 0123456789 is shown as
        // (012) 345-6789, and any characters after the tenth are dropped.
        String hphone = newApplicantData.getHphone();
        textView_home_phone_val.setText(String.format("(%s) %s-%s",
                hphone.substring(0, 3),
                hphone.substring(3, 6),
                hphone.substring(6, 10)));

        textView_dob_val.setText(newApplicantData.getDob());
        textView_email_address_val.setText(newApplicantData.getEmail());

        // A flag value of exactly 1 shows the category and its document count. Any other value
        // hides both rows. The disability and low-income blocks below work the same way.
        if (newApplicantData.getSenior().equals("1")) {
            textView_senior_citizen.setVisibility(View.VISIBLE);
            textView_senior_citizen_doc.setVisibility(View.VISIBLE);

            // Counts 0 and 1 take the singular label and larger counts take the plural. For
            // example, three documents read (3) followed by the docs_uploaded string.
            if (newApplicantData.getArrayList_senior_citizen().size() == 0 |
                    newApplicantData.getArrayList_senior_citizen().size() == 1) {
                textView_senior_citizen_doc.setText("(" + newApplicantData.getArrayList_senior_citizen().size() + ")" + " " + getResources().getString(R.string.doc_uploaded));
            } else {
                textView_senior_citizen_doc.setText("(" + newApplicantData.getArrayList_senior_citizen().size() + ")" + " " + getResources().getString(R.string.docs_uploaded));
            }
        } else {
            textView_senior_citizen.setVisibility(View.GONE);
            textView_senior_citizen_doc.setVisibility(View.GONE);
        }

        if (newApplicantData.getDisable().equals("1")) {
            textView_having_disability.setVisibility(View.VISIBLE);
            textView_having_disability_doc.setVisibility(View.VISIBLE);

            if (newApplicantData.getArrayList_having_disability().size() == 0 |
                    newApplicantData.getArrayList_having_disability().size() == 1) {
                textView_having_disability_doc.setText("(" + newApplicantData.getArrayList_having_disability().size() + ")" + " " + getResources().getString(R.string.doc_uploaded));
            } else {
                textView_having_disability_doc.setText("(" + newApplicantData.getArrayList_having_disability().size() + ")" + " " + getResources().getString(R.string.docs_uploaded));
            }
        } else {
            textView_having_disability.setVisibility(View.GONE);
            textView_having_disability_doc.setVisibility(View.GONE);
        }

        if (newApplicantData.getLowincome().equals("1")) {
            textView_low_income.setVisibility(View.VISIBLE);
            textView_low_income_doc.setVisibility(View.VISIBLE);

            if (newApplicantData.getArrayList_low_income().size() == 0 |
                    newApplicantData.getArrayList_low_income().size() == 1) {
                textView_low_income_doc.setText("(" + newApplicantData.getArrayList_low_income().size() + ")" + " " + getResources().getString(R.string.doc_uploaded));
            } else {
                textView_low_income_doc.setText("(" + newApplicantData.getArrayList_low_income().size() + ")" + " " + getResources().getString(R.string.docs_uploaded));
            }
        } else {
            textView_low_income.setVisibility(View.GONE);
            textView_low_income_doc.setVisibility(View.GONE);
        }

        // Only the value 0 reads as no, and any other value reads as yes. The access-services and
        // EPP rows below use the same test.
        if (newApplicantData.getWheelchair().equals("0"))
            textView_wheelchair_val.setText(getResources().getString(R.string.no));
        else
            textView_wheelchair_val.setText(getResources().getString(R.string.yes));

        if (newApplicantData.getAs().equals("0"))
            textView_access_services_val.setText(getResources().getString(R.string.no));
        else
            textView_access_services_val.setText(getResources().getString(R.string.yes));

        textView_emergency_last_name_val.setText(newApplicantData.getElname());

        textView_emergency_first_name_val.setText(newApplicantData.getEfname());

        textView_relationship_val.setText(newApplicantData.getErelationship());

        String ephone = newApplicantData.getEphone();
        // Same ten-character layout as the home phone: area code in brackets, then three digits, a
        // dash and four digits.
        textView_primary_emergency_val.setText("(" + ephone.substring(0, 3) + ") " + ephone.substring(3, 6) + "-" + ephone.substring(6, 10));

        if (newApplicantData.getEpp().equals("0"))
            textView_epp_val.setText(getResources().getString(R.string.epp_no));
        else
            textView_epp_val.setText(getResources().getString(R.string.epp_yes));

        textView_signature_val.setText(newApplicantData.getSignature());


        // The preview's own back arrow only closes the dialog, leaving the step-three screen in
        // place.
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing())
                    dialog.cancel();
            }
        });

        // Closes the preview first. With a connection it starts the document upload, and the
        // applicant data is sent only later, from uploaded(). The analytics event is logged when
        // the upload starts, not when the server accepts the applicant.
        button_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing())
                    dialog.cancel();

                if (Util.checkInternetConnection(getApplicationContext())) {

                    uploadedFileOnServer();

                    FlurryAgent.logEvent("New User Registered");
                } else {

                    openMessageDialog(getResources().getString(R.string.msg_no_internet));
                }
            }
        });

        // Pops the top back-stack entry, then shows step one with a commit that is not added to
        // the back stack. The record keeps its current values while the user edits.
        general_edit_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.cancel();

                getSupportFragmentManager().popBackStackImmediate();
                getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment_one).commit();
            }
        });

        // Same jump as the general edit, but to the documents step.
        document_edit_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.cancel();

                getSupportFragmentManager().popBackStackImmediate();
                getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment_two).commit();
            }
        });

        // The emergency step is already on screen under the dialog, so closing the preview is
        // enough to edit it.
        emergency_edit_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Builds the upload for today's folder path from getFilePath, with the three document lists.
     * Any exception while building or starting it is only printed, so no dialog or progress
     * appears in that case.
     */
    private void uploadedFileOnServer() {

        try {

            FileUploadExecutor uploadExecutor = new FileUploadExecutor(
                    RegistrationActivity.this, this, getFilePath(),
                    newApplicantData.getArrayList_senior_citizen(),
                    newApplicantData.getArrayList_having_disability(),
                    newApplicantData.getArrayList_low_income());

            uploadExecutor.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dials phone_no at once if CALL_PHONE is granted. Otherwise it only asks for the permission,
     * and onRequestPermissionsResult calls this method again on a grant.
     */
    private void initiateCall() {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
        else {

            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phone_no));
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The fragments get their own requests through super; here the call permission request is
        // handled. A denial is logged and no call is made.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // Checks the first result only, since this request names one permission. An empty
            // result array counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                initiateCall();
            else
                Log.e("Phone Permission", "Cancelled");
        }

        Log.e("Phone Permission", "Error");
    }

    /**
     * Shows a small rounded dialog with the given text. Its button only dismisses it and takes no
     * further action.
     */
    private void openMessageDialog(String message) {

        final Dialog dialog = new Dialog(RegistrationActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.round_dialog);
        }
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

    @Override
    protected void onDestroy() {
        // A progress dialog still up when the screen goes would leak its window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Creates the dialog only on first use and makes it non-cancelable, so Back cannot close it
     * while the request runs.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(RegistrationActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.msg_please_wait));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * Expects showProgress to have run first, since progressDialog stays null until then.
     */
    private void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Marks the given step as current: it gets its name and the round green background. Earlier
     * steps get green ovals and later steps get gray ovals showing their numbers. Each bar is 100
     * once the step after it is reached, otherwise 0. Any other fragment type leaves the header
     * unchanged.
     */
    public void setTopProgress(Fragment fragment) {

        if (fragment instanceof FragmentRegistrationOne) {

            textView_1.setText(getResources().getString(R.string.general));
            textView_2.setText(getResources().getString(R.string.two));
            textView_3.setText(getResources().getString(R.string.three));
            textView_1.setBackground(getResources().getDrawable(R.drawable.round_button_green));
            textView_2.setBackground(getResources().getDrawable(R.drawable.oval_button_gray));
            textView_3.setBackground(getResources().getDrawable(R.drawable.oval_button_gray));
            horizontal_progress_bar_1.setProgress(0);
            horizontal_progress_bar_2.setProgress(0);
        } else if (fragment instanceof FragmentRegistrationTwo) {

            textView_1.setText(getResources().getString(R.string.one));
            textView_2.setText(getResources().getString(R.string.documents));
            textView_3.setText(getResources().getString(R.string.three));
            textView_1.setBackground(getResources().getDrawable(R.drawable.oval_button_green));
            textView_2.setBackground(getResources().getDrawable(R.drawable.round_button_green));
            textView_3.setBackground(getResources().getDrawable(R.drawable.oval_button_gray));
            horizontal_progress_bar_1.setProgress(100);
            horizontal_progress_bar_2.setProgress(0);
        } else if (fragment instanceof FragmentRegistrationThree) {

            textView_1.setText(getResources().getString(R.string.one));
            textView_2.setText(getResources().getString(R.string.two));
            textView_3.setText(getResources().getString(R.string.emergency));
            textView_1.setBackground(getResources().getDrawable(R.drawable.oval_button_green));
            textView_2.setBackground(getResources().getDrawable(R.drawable.oval_button_green));
            textView_3.setBackground(getResources().getDrawable(R.drawable.round_button_green));
            horizontal_progress_bar_1.setProgress(100);
            horizontal_progress_bar_2.setProgress(100);
        }
    }

    /**
     * On step one the activity finishes. Popping the General entry would remove fragment_one and
     * leave the container empty. On later steps the normal back-stack pop returns to the previous
     * step.
     */
    @Override
    public void onBackPressed() {

        Fragment selected_fragment = getSupportFragmentManager().findFragmentById(R.id.container);

        if (selected_fragment instanceof FragmentRegistrationOne)
            finish();
        else
            super.onBackPressed();
    }

    /**
     * Connectivity is checked again here because the upload may have taken a while. A dropped
     * connection shows the no-internet message and submits nothing.
     */
    @Override
    public void uploaded() {

        if (Util.checkInternetConnection(getApplicationContext())) {
            saveNewApplicantDataOnServer(newApplicantData);
        } else {

            openMessageDialog(getResources().getString(R.string.msg_no_internet));
        }
    }

    /**
     * Wraps the record in a body and then an envelope and sends it asynchronously. Retrofit on
     * Android delivers the callbacks on the main thread, so they can open dialogs directly. The
     * progress dialog shown here is closed in each callback.
     */
    private void saveNewApplicantDataOnServer(NewApplicantData mNewApplicantData) {

        showProgress();
        NewApplicantBody newApplicantBody = new NewApplicantBody();
        newApplicantBody.setNewApplicantData(mNewApplicantData);

        NewApplicantEnvelope newApplicantEnvelope = new NewApplicantEnvelope();
        newApplicantEnvelope.setNewApplicantBody(newApplicantBody);

        apiInterface.submitNewApplicant(newApplicantEnvelope).enqueue(new Callback<NewApplicantResponseEnvelope>() {
            @Override
            public void onResponse(Call<NewApplicantResponseEnvelope> call, Response<NewApplicantResponseEnvelope> response) {
                // A screen destroyed before the reply has no window for a dialog, and onDestroy
                // has already closed the progress.
                if (isDestroyed()) {
                    return;
                }
                try {
                    NewApplicantResponseEnvelope newApplicantResponseEnvelope = response.body();
                    // An empty body throws here, and the catch below shows the connection error.
                    Objects.requireNonNull(newApplicantResponseEnvelope);

                    // Walks envelope, body, response and result. A null at any level throws into
                    // the catch below, which shows the connection error.
                    NewApplicantResultData newApplicantResultData = newApplicantResponseEnvelope.getNewApplicantResponseBody().getNewApplicantResponse().getNewApplicantResultData();

                    if (newApplicantResultData.getSuccess() == ApplicationConstants.KEY_SUCCESS) {

                        openConfirmDialog();
                    } else {

                        // The server's message text, after trimming, is matched exactly to swap in
                        // the localized duplicate text. Any other failure shows the server's
                        // reason string unchanged.
                        if (newApplicantResultData.getMessage().trim().equals("Duplicate Submittion")) {

                            openMessageDialog(getResources().getString(R.string.duplicate));
                        } else {

                            openMessageDialog(newApplicantResultData.getReason());
                        }
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                    openMessageDialog(getResources().getString(R.string.error_in_connection));
                }

                // Runs after whichever dialog was opened, including the catch path, so the
                // progress dialog never stays up over a result.
                hideProgress();
            }

            @Override
            public void onFailure(Call<NewApplicantResponseEnvelope> call, Throwable t) {
                // A screen destroyed before the reply has no window for a dialog, and onDestroy
                // has already closed the progress.
                if (isDestroyed()) {
                    return;
                }
                try {
                    // The failure detail goes only to standard output, and the user sees the
                    // generic connection error.
                    System.out.println(t.getLocalizedMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openMessageDialog(getResources().getString(R.string.error_in_connection));
                hideProgress();
            }
        });
    }

    /**
     * Full-screen and not cancelable, so the OK button is the only way out. OK also finishes this
     * activity, which ends the sign-up.
     */
    public void openConfirmDialog() {

        final Dialog dialog = new Dialog(RegistrationActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.view_registration_confirm);
        dialog.setCancelable(false);

        Button button_ok = dialog.findViewById(R.id.button_ok);
        TextView textView_ccn = (TextView) dialog.findViewById(R.id.textView_ccn);
        TextView textView_tdd = (TextView) dialog.findViewById(R.id.textView_tdd_number);

        textView_ccn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // phone_no is set before initiateCall, so a permission prompt followed by a grant
                // still dials this number.
                phone_no = getResources().getString(R.string.customer_care_number);
                initiateCall();
            }
        });

        textView_tdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                phone_no = getResources().getString(R.string.tdd_number);
                initiateCall();
            }
        });

        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The analytics event is logged only while the dialog is showing. The dialog is
                // closed and the activity finished either way.
                if (dialog.isShowing())
                    FlurryAgent.logEvent("Confirmation Page OK Button Pressed");

                dialog.cancel();
                finish();
            }
        });

        dialog.show();

    }


    /**
     * Builds the upload folder path as a yyyyMMdd folder for today, in the device's default
     * locale, followed by a file name. Given a first name Ann, last name Lee and a date of birth
     * split on slashes into p0/p1/p2, the path ends in ALee followed by p2, p0 and p1. It needs a
     * non-empty first name and at least three slash-separated parts in the date of birth, or it
     * throws.
     */
    public String getFilePath() {

        Date date = new Date();
        String date_folder = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date);
        String[] dob = newApplicantData.getDob().split("/");
        String fname = newApplicantData.getFname().substring(0, 1);
        String lname = newApplicantData.getLname();
        String child_name = fname + lname + dob[2] + dob[0] + dob[1];
        String pathh = date_folder + "/" + child_name;

        // The built path is logged and printed for each call.
        Log.e("date", date_folder);
        Log.e("pathh", pathh);
        System.out.println(pathh);

        return pathh;
    }
}
