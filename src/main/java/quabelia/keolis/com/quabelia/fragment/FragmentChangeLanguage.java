/*
 * Lets the user switch between English and Spanish, using the two text views as a toggle whose
 * highlight follows the saved language preference. Each select method restyles both labels and
 * also writes the choice to preferences. A tap then reloads the two labels through a context built
 * for the new locale and asks HomeActivity to refresh itself. The inflated view is kept in a field
 * and reused by later onCreateView calls.
 */
package quabelia.keolis.com.quabelia.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import quabelia.keolis.com.quabelia.HomeActivity;
import quabelia.keolis.com.quabelia.R;
import quabelia.keolis.com.quabelia.util.ApplicationConstants;
import quabelia.keolis.com.quabelia.util.LocaleHelper;
import quabelia.keolis.com.quabelia.util.Util;

public class FragmentChangeLanguage extends BaseFragment {
    private View view;
    private TextView textView_en;
    private TextView textView_es;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the cached view means a returning fragment only finds the labels again and
        // rebinds the listeners.
        if (view == null) {
            view = inflater.inflate(R.layout.view_change_language, container, false);
        }
        textView_en = view.findViewById(R.id.textView_en);
        textView_es = view.findViewById(R.id.textView_es);
        // Any stored value other than the English key selects Spanish, and because selecting also
        // saves, an unrecognised value is replaced by the Spanish key.
        if (Util.getStringPreference(getContext(), ApplicationConstants.KEY_LANGUAGE).equals(ApplicationConstants.KEY_EN_LANGUAGE)) {
            selectEn();
        } else {
            selectEs();
        }
        textView_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectEn();
                // The choice is saved before refreshView reads the preference back, so these two
                // calls must stay in this order.
                refreshView();
            }
        });
        textView_es.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectEs();
                refreshView();
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context newBase) {
        // Hands the locale-wrapped context to BaseFragment.onAttach, which wraps it again before
        // the framework receives it.
        super.onAttach(LocaleHelper.onAttach(newBase));
    }

    /**
     * Highlights English in green with a white check mark, resets Spanish to plain white with no
     * drawables, and saves the English key.
     */
    private void selectEn() {
        textView_en.setTextColor(getResources().getColor(R.color.white));
        textView_en.setBackgroundColor(getResources().getColor(R.color.colorButtonGreen));
        textView_en.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.check_white), null);

        textView_es.setTextColor(getResources().getColor(R.color.colorGrayMaterial));
        textView_es.setBackgroundColor(getResources().getColor(R.color.white));
        textView_es.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        Util.setStringPreference(getContext(), ApplicationConstants.KEY_LANGUAGE, ApplicationConstants.KEY_EN_LANGUAGE);
    }

    /**
     * Mirrors selectEn, except that the unselected English text turns black rather than material
     * gray.
     */
    private void selectEs() {

        textView_es.setTextColor(getResources().getColor(R.color.white));
        textView_es.setBackgroundColor(getResources().getColor(R.color.colorButtonGreen));
        textView_es.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.check_white), null);

        textView_en.setTextColor(getResources().getColor(R.color.colorBlack));
        textView_en.setBackgroundColor(getResources().getColor(R.color.white));
        textView_en.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        Util.setStringPreference(getContext(), ApplicationConstants.KEY_LANGUAGE, ApplicationConstants.KEY_ES_LANGUAGE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void refreshView() {
        // Strings come from a newly localised context rather than getResources(), so the labels
        // change language at once without recreating the fragment; the call after these lines
        // needs a HomeActivity host.
        Context context = LocaleHelper.setLocale(getContext(), Util.getStringPreference(getContext(), ApplicationConstants.KEY_LANGUAGE));
        Resources resources = context.getResources();
        textView_en.setText(resources.getString(R.string.english));
        textView_es.setText(resources.getString(R.string.spanish));
        ((HomeActivity) getActivity()).refreshView();
    }


}
