/*
 * RecyclerView adapter for the menu list. Each Menu item is drawn in a selected or an unselected
 * style according to its isSelected flag, with its icons and label taken from resource ids the
 * item holds. Row taps go through MenuViewHolder to the Event given here. The caller changes the
 * selection flags in the list and must notify the adapter before the new styles show.
 */
package quabelia.keolis.com.quabelia.adapterAndHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import quabelia.keolis.com.quabelia.R;
import quabelia.keolis.com.quabelia.interfaces.Event;
import quabelia.keolis.com.quabelia.model.Menu;

import java.util.ArrayList;

public class MenuAdapter extends RecyclerView.Adapter<MenuViewHolder> {

    private Context context;
    private ArrayList<Menu> menus;
    private Event event;

    public MenuAdapter(Context context, ArrayList<Menu> menus, Event event) {
        this.context = context;
        this.menus = menus;
        this.event = event;
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View listItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_menu, viewGroup, false);
        MenuViewHolder viewHolder = new MenuViewHolder(listItem, event);
        return viewHolder;
    }

    /**
     * Replaces the context used to resolve colors and strings on later binds; rows already bound
     * keep their current look until they are bound again.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, final int position) {
        // Both branches set the background, icon, label and text color, so a recycled holder never
        // keeps the other state's style.
        if (menus.get(position).isSelected()) {
            holder.parentPanel.setBackgroundColor(context.getResources().getColor(R.color.colorMenuBackground));
            holder.imageView_menu_icon.setImageResource(menus.get(position).getImg_ico_selected());
            holder.textView_menu.setText(context.getResources().getString(menus.get(position).getName_str()));
            holder.textView_menu.setTextColor(context.getResources().getColor(R.color.colorWhite));
        } else {
            holder.parentPanel.setBackgroundColor(context.getResources().getColor(R.color.colorLightGrayMenu));
            holder.imageView_menu_icon.setImageResource(menus.get(position).getImg_ico());
            holder.textView_menu.setText(context.getResources().getString(menus.get(position).getName_str()));
            holder.textView_menu.setTextColor(context.getResources().getColor(R.color.colorGray));
        }
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }
}
