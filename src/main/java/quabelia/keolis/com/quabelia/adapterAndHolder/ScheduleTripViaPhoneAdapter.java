/*
 * Lists Cab entries for choosing a company to call and styles each row by the Cab's isSelected
 * flag. The adapter only reads that flag. Changing it is left to the AdapterEvent listener, which
 * gets the tapped layout position together with this adapter on each tap. Unselected rows show the
 * cab's own logo on white. Selected rows show a check mark on green with white text. A separate
 * helper can open a full-screen map preview dialog with a close button.
 */
package quabelia.keolis.com.quabelia.adapterAndHolder;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import quabelia.keolis.com.quabelia.R;
import quabelia.keolis.com.quabelia.interfaces.AdapterEvent;
import quabelia.keolis.com.quabelia.model.Cab;

import java.util.ArrayList;

public class ScheduleTripViaPhoneAdapter extends RecyclerView.Adapter<ScheduleTripViaPhoneAdapter.CabViewHolder> {


    private AdapterEvent event;
    private  Context mContext;
    private ArrayList<Cab> cabs;

    public ScheduleTripViaPhoneAdapter(Context context, AdapterEvent event,ArrayList<Cab> cabs) {
        this.mContext = context;
        this.event = event;
        this.cabs=cabs;
    }

    public CabViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_row_sat_via_phone, viewGroup, false);
        return new CabViewHolder(view,event,this );
    }

    /**
     * The dialog is cancelable, so the back button closes it as well as the close image.
     */
    private void showMapDialog() {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.map_preview);
        dialog.setCancelable(true);

        ImageView imageView= dialog.findViewById(R.id.imageView_close);


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The isShowing check limits the close button to cancelling a dialog that is still
                // on screen.
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });
        dialog.show();

    }

    @Override
    public void onBindViewHolder(final CabViewHolder holder, final int i) {

        Cab cab=cabs.get(i);

        // Both branches set every view, so a recycled holder never keeps the colours or icon of
        // the row it showed before.
        if(!cab.isSelected()) {
            holder.ll_background.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
            holder.imageView_log.setImageResource(cab.getCab_logo());
            holder.imageView_call.setImageResource(R.mipmap.call_ico_unselected);
            holder.textView_cab_name.setText(cab.getCab_name());
            holder.textView_cab_name.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
            holder.textView_cab_contact_no.setText(cab.getCab_number());
            holder.textView_cab_contact_no.setTextColor(mContext.getResources().getColor(R.color.colorGray));
        }

        else {
            holder.ll_background.setBackgroundColor(mContext.getResources().getColor(R.color.colorButtonGreen));
            // In the selected style, the check mark replaces the cab's logo, so the logo is not
            // visible while a row is selected.
            holder.imageView_log.setImageResource(R.mipmap.white_check);
            holder.imageView_call.setImageResource(R.mipmap.call_ico_selected);
            holder.textView_cab_name.setText(cab.getCab_name());
            holder.textView_cab_name.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            holder.textView_cab_contact_no.setText(cab.getCab_number());
            holder.textView_cab_contact_no.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        }

    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so a change to it or to any Cab's selection needs a
        // notify call before it shows.
        return cabs.size();
    }

    /**
     * ViewHolder
     ***/
    public static class CabViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        AdapterEvent event;
        ScheduleTripViaPhoneAdapter adapter;


        LinearLayout ll_background;
        ImageView imageView_log;
        ImageView imageView_call;
        TextView textView_cab_name;
        TextView textView_cab_contact_no;

        public CabViewHolder(View itemView, AdapterEvent event, ScheduleTripViaPhoneAdapter adapter) {

            super(itemView);

            this.event=event;
            this.adapter=adapter;

            ll_background=(LinearLayout) itemView.findViewById(R.id.ll_background);
            imageView_log=(ImageView) itemView.findViewById(R.id.imageView_log);
            imageView_call=(ImageView) itemView.findViewById(R.id.imageView_call);
            textView_cab_name=(TextView) itemView.findViewById(R.id.textView_cab_name);
            textView_cab_contact_no=(TextView) itemView.findViewById(R.id.textView_cab_contact_no);

            // The whole row is clickable, unlike in the payments list where only the contact area
            // is.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // The layout position is the one the user saw in the last layout pass, and it is
            // passed with this adapter so the listener has both the row and the adapter that owns
            // it.
            event.onItemClick(getLayoutPosition(),this.adapter);
        }
    }

}
