/*
 * Settings screen that binds three switches to stored preferences and opens the contact-details
 * screen. onCreateView finds the views, then setView sets each switch from its stored preference,
 * and only then does setEvent attach listeners that write each change straight back. Running
 * setView first means the initial setChecked calls fire no listener and rewrite nothing.
 * Notification settings are stored as booleans that default to false. The touch ID setting is an
 * integer preference, and its row is shown only on Android M and later.
 */
package quabelia.keolis.com.quabelia.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import quabelia.keolis.com.quabelia.ContactDetailsActivity;
import quabelia.keolis.com.quabelia.R;
import quabelia.keolis.com.quabelia.util.ApplicationConstants;
import quabelia.keolis.com.quabelia.util.Util;

public class FragmentSetting extends BaseFragment {

    private View view;

    private SwitchCompat switch_notification, switch_notification_low_fund, switch_touch_id;

    private TextView textView_contact_details, textView_touch_id;

    private View view_touch_id;

    private ImageView imageView_contact_details;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_setting, container, false);

        switch_notification = (SwitchCompat) view.findViewById(R.id.switch_notification);
        switch_notification_low_fund = (SwitchCompat) view.findViewById(R.id.switch_notification_low_fund);
        switch_touch_id = (SwitchCompat) view.findViewById(R.id.switch_touch_id);

        textView_contact_details = (TextView) view.findViewById(R.id.textView_contact_details);
        imageView_contact_details = (ImageView) view.findViewById(R.id.imageView_contact_details);

        textView_touch_id = (TextView) view.findViewById(R.id.textView_touch_id);
        view_touch_id = view.findViewById(R.id.view_touch_id);

        setView();
        setEvent();
        return view;
    }

    private void setView() {
        // Build.VERSION_CODES.M is API level 23. On older versions the touch ID label, its row
        // view and its switch are all hidden, and the fingerprint preference is never read.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView_touch_id.setVisibility(View.VISIBLE);
            view_touch_id.setVisibility(View.VISIBLE);
            switch_touch_id.setVisibility(View.VISIBLE);
            //for retrieve vaiable
            if (Util.getIntegerPreference(getContext(), ApplicationConstants.PREF_FINGERPRINT, ApplicationConstants.FINGERPRINT_NO_SELECTED) == ApplicationConstants.FINGERPRINT_SELECTED) {
                switch_touch_id.setChecked(true);
            } else {
                switch_touch_id.setChecked(false);
            }
        } else {
            textView_touch_id.setVisibility(View.GONE);
            view_touch_id.setVisibility(View.GONE);
            switch_touch_id.setVisibility(View.GONE);
        }

        //for retrieve vaiable
        if (Util.getBooleanPreference(getContext(), ApplicationConstants.PREF_NOTIFICATION, false) == true) {
            switch_notification.setChecked(true);
        } else {
            switch_notification.setChecked(false);
        }

        //for retrieve vaiable
        if (Util.getBooleanPreference(getContext(), ApplicationConstants.PREF_NOTIFICATION_LOW_FUND, false) == true) {
            switch_notification_low_fund.setChecked(true);
        } else {
            switch_notification_low_fund.setChecked(false);
        }
    }

    private void setEvent() {
        // Each toggle is saved the moment it changes; the screen has no save step, so leaving it
        // keeps whatever was last switched.
        switch_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Log.e("isChecked", "true");
                    Util.setBooleanPreference(getContext(), ApplicationConstants.PREF_NOTIFICATION, true);
                } else {
                    Log.e("isChecked", "false");
                    Util.setBooleanPreference(getContext(), ApplicationConstants.PREF_NOTIFICATION, false);
                }
            }
        });

        switch_notification_low_fund.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Log.e("isChecked", "true");
                    Util.setBooleanPreference(getContext(), ApplicationConstants.PREF_NOTIFICATION_LOW_FUND, true);
                } else {
                    Log.e("isChecked", "false");
                    Util.setBooleanPreference(getContext(), ApplicationConstants.PREF_NOTIFICATION_LOW_FUND, false);
                }
            }
        });

        // Stores one of two integer constants instead of a boolean. setView turns the switch on
        // only for FINGERPRINT_SELECTED.
        switch_touch_id.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Log.e("isChecked", "true");
                    Util.setIntegerPreference(getContext(), ApplicationConstants.PREF_FINGERPRINT, ApplicationConstants.FINGERPRINT_SELECTED);
                } else {
                    Log.e("isChecked", "false");
                    Util.setIntegerPreference(getContext(), ApplicationConstants.PREF_FINGERPRINT, ApplicationConstants.FINGERPRINT_NOT_SELECTED);
                }
            }
        });

        // The text label and the icon next to it both open the same screen through
        // launchContactDetails.
        textView_contact_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchContactDetails();
            }
        });

        imageView_contact_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchContactDetails();
            }
        });

    }

    /**
     * Opens ContactDetailsActivity as a separate activity started from this fragment's context, so
     * this settings screen stays on the back stack.
     */
    private void launchContactDetails() {
        startActivity(new Intent(getContext(), ContactDetailsActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
