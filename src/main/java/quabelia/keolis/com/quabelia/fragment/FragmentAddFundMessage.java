/*
 * Shows the add-funds prompt and lets the user into the funding activity only while
 * Util.checkLoadDate accepts the stored next load date. When loading is not allowed, the button is
 * greyed as soon as the view is built. A tap then disables clicks, greys the button again and
 * shows an already-added message. When loading is allowed, a tap opens AddFundsActivity.
 */
package quabelia.keolis.com.quabelia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import quabelia.keolis.com.quabelia.AddFundsActivity;
import quabelia.keolis.com.quabelia.R;
import quabelia.keolis.com.quabelia.util.ApplicationConstants;
import quabelia.keolis.com.quabelia.util.Util;

public class FragmentAddFundMessage extends BaseFragment {
    /* Views of this fragment. */
    private Button button_add_funds;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_add_funds_msg, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        button_add_funds = (Button) view.findViewById(R.id.button_add_funds);
        // The date comes from the preference that the balance screen writes after each balance
        // reply.
        if (!Util.checkLoadDate(Util.getStringPreference(getContext(), ApplicationConstants.NEXT_LOAD_DATE))) {
            button_add_funds.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.round_button_gray, null));
        }

        setEvent();
    }

    private void setEvent() {
        button_add_funds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at tap time, so a date stored after the view was built is still
                // honoured.
                if (Util.checkLoadDate(Util.getStringPreference(getContext(), ApplicationConstants.NEXT_LOAD_DATE))) {
                    startActivity(new Intent(getContext(), AddFundsActivity.class));
                } else {
                    // setClickable(false) stops later taps, so the message appears at most once
                    // for each view.
                    button_add_funds.setClickable(false);
                    button_add_funds.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.round_button_gray, null));
                    openMessageDialog(getResources().getString(R.string.fund_alredy_added));
                }
            }
        });
    }


}
