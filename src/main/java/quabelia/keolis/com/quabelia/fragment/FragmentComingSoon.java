/*
 * Shows a coming-soon image whose drawable is picked from the stored language preference each time
 * the view is requested, reusing one inflated view across calls.
 */
package quabelia.keolis.com.quabelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import quabelia.keolis.com.quabelia.R;
import quabelia.keolis.com.quabelia.util.ApplicationConstants;
import quabelia.keolis.com.quabelia.util.Util;

public class FragmentComingSoon extends BaseFragment {


    private View view;
    private ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

       // The view is inflated once and kept in the field, so later calls skip inflation and lookup
       // but still rerun the language check below.
       if(view==null) {
            view = inflater.inflate(R.layout.view_coming_soon, container, false);
            imageView = view.findViewById(R.id.imageView);
        }


        if(Util.getStringPreference(getContext(),ApplicationConstants.KEY_LANGUAGE).equals(ApplicationConstants.KEY_EN_LANGUAGE)) {

            imageView.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.coming_soon));
        }
        else {

            imageView.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.coming_soon_spanish));
        }
        return view;
    }

}
