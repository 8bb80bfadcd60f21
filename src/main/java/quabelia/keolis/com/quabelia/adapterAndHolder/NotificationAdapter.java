/*
 * Shows at most one row, a low-balance notice, driven by the balance string stored in preferences
 * under KEY_BAL. getItemCount parses that value and returns 1 only when it is below 10.
 * onBindViewHolder reads and parses the preference again rather than caching it, so the count and
 * the text follow the latest stored balance. A tap on the row passes its adapter position to the
 * supplied Event.
 */
package quabelia.keolis.com.quabelia.adapterAndHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import quabelia.keolis.com.quabelia.R;
import quabelia.keolis.com.quabelia.interfaces.Event;
import quabelia.keolis.com.quabelia.util.ApplicationConstants;
import quabelia.keolis.com.quabelia.util.Util;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    private Event event;
    private Context context;

    public NotificationAdapter(Context context,Event event) {
        this.context = context;
        this.event = event;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_row_notification, viewGroup, false);

        return new NotificationViewHolder(view,event);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int i) {
        // Binding only happens for positions below getItemCount, and that returned 1 only after
        // this same parse succeeded. The early return therefore covers just a balance that changed
        // to 10 or more between the two reads.
        if (!(Double.parseDouble(Util.getStringPreference(context, ApplicationConstants.KEY_BAL)) < 10)) {
            return;
        }
        holder.textView_msg.setText(context.getResources().getString(R.string.low_bal));
    }

    // A single low-balance notice is shown while the stored balance is below 10.
    @Override
    public int getItemCount() {
        // For example, "9.99" gives 1 row, while "10" and "25.5" give 0.
        int count;
        try {
            if (!(Double.parseDouble(Util.getStringPreference(context, ApplicationConstants.KEY_BAL)) < 10)) {
                count=0;
            }
            else {
                count=1;
            }
        } catch (Exception e) {
            count=0;
            e.printStackTrace();
        }
        return count;

    }

    public static class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private Event event;
        private TextView textView_msg;

        public NotificationViewHolder(View itemView, Event event) {
            super(itemView);
            this.event = event;
            textView_msg =itemView.findViewById(R.id.textView_msg);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

           // The position can be RecyclerView.NO_POSITION (-1) if the row is tapped while the
           // adapter has pending updates.
           event.onItemClick(getAdapterPosition());


        }


    }

}
