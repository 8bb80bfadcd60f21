/*
 * Shows the customer service screen: two tappable phone numbers that place a direct call, and two
 * links that open in the app's web view screen. A number tap stores its number in phone_no and
 * calls initiateCall, which either dials or asks for the call permission. The permission answer
 * comes back to onRequestPermissionsResult, which runs initiateCall again with the same stored
 * number.
 */
package quabelia.keolis.com.quabelia.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import quabelia.keolis.com.quabelia.R;
import quabelia.keolis.com.quabelia.WebViewActivity;

/**
 * @class FragmentCustomerService
 * Represent the customer service fragment
 */
public class FragmentCustomerService extends BaseFragment {

    private View view;
    private TextView textView_ccn;
    private TextView textView_tdd_number;
    private TextView textView_ladot_link;

    /**
     * Holds the number of the last tapped phone view, and stays empty until a tap. It must outlive
     * the permission request, so that the retry after a grant dials the same number.
     */
    String phone_no = "";
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * carrying any other code are ignored there.
     */
    private final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1001;

    /**
     * Triggered when fragment view created
     *
     * @param inflater  the layout inflater
     * @param container the container
     * @param saved     the saved bundle
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {

        view = inflater.inflate(R.layout.view_customer_service, container, false);
        textView_ccn = view.findViewById(R.id.textView_ccn);
        textView_tdd_number = view.findViewById(R.id.textView_tdd_number);
        setEvent();
        return view;
    }

    /**
     * Initialize button event
     */
    private void setEvent() {

        textView_ccn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone_no = getResources().getString(R.string.customer_care_number);
                initiateCall();
            }
        });

        textView_tdd_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone_no = getResources().getString(R.string.tdd_number);
                initiateCall();
            }
        });

        // The link view is looked up here, not in onCreateView, so setEvent must run only after
        // view has been inflated.
        textView_ladot_link = view.findViewById(R.id.textView_ladot_link);
        String linkText = getString(R.string.ladot_link);
        // Wrapping the text in <u> tags makes the link show underlined.
        textView_ladot_link.setText(Html.fromHtml("<u>" + linkText + "</u>"));

        textView_ladot_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent linkIntent = new Intent(getActivity(), WebViewActivity.class);
                linkIntent.putExtra("TITLE", getString(R.string.app_name));
                // The same string resource is both shown as the link text and loaded as the page
                // address.
                linkIntent.putExtra("URL", getString(R.string.ladot_link));
                startActivity(linkIntent);
            }
        });

        view.findViewById(R.id.tvPrivacyPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent privacyIntent = new Intent(getActivity(), WebViewActivity.class);
                privacyIntent.putExtra("TITLE", getString(R.string.privacy_policy));
                privacyIntent.putExtra("URL", "https://www.ladottransit.com/privacy.html");
                startActivity(privacyIntent);
            }
        });
    }

    /**
     * @override onResume Triggered when fragment resume
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * @return void
     * @description Initiate a telephone call with the number stored in phone_no,
     * requesting the call permission first if it is not granted
     */
    private void initiateCall() {

        // ACTION_CALL dials without asking the user and needs CALL_PHONE granted at run time.
        // Without this check, startActivity would throw a SecurityException.
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

            // The fragment's own requestPermissions is used rather than the activity's, so the
            // answer is delivered to this fragment's onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                    MY_PERMISSIONS_REQUEST_CALL_PHONE);
        } else {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            // phone_no is appended to the tel: scheme as it is, with no reformatting.
            callIntent.setData(Uri.parse("tel:" + phone_no));
            startActivity(callIntent);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {

                // An empty result array means the request was cancelled. Only a grant places the
                // call; a denial returns without any message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initiateCall();
                } else {
                    return;
                }

            }

        }
    }

}
