/*
 * Holds the views of one menu row and makes the whole row clickable, passing the row's layout
 * position to the shared Event. The layout position is what the user sees on screen, and it can
 * briefly differ from the adapter position while updates are pending.
 */
package quabelia.keolis.com.quabelia.adapterAndHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import quabelia.keolis.com.quabelia.R;
import quabelia.keolis.com.quabelia.interfaces.Event;

public class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ConstraintLayout parentPanel;
    public TextView textView_menu;
    public ImageView imageView_menu_icon;
    public Event event;

    public MenuViewHolder(View itemView, Event _event) {
        super(itemView);
        this.parentPanel = (ConstraintLayout) itemView.findViewById(R.id.parentPanel);
        this.imageView_menu_icon = (ImageView) itemView.findViewById(R.id.imageView_menu_icon);
        this.textView_menu = (TextView) itemView.findViewById(R.id.textView_menu);
        this.event = _event;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        event.onItemClick(getLayoutPosition());
    }
}
