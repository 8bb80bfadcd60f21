/*
 * List adapter that shows each string of the given list as one text row in an AdapterView.
 */
package quabelia.keolis.com.quabelia.adapterAndHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import quabelia.keolis.com.quabelia.R;

import java.util.ArrayList;

public class AreaAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> list;
    private LayoutInflater flater;

    public AreaAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
        flater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused. Because the parent
        // passed is null, the layout's root parameters are dropped and the list gives the row
        // default sizing.
        View rowview = flater.inflate(R.layout.view_row_area, null, true);
        // The row layout's root is the TextView itself
        TextView textView = (TextView) rowview;
        textView.setText(list.get(position));
        return rowview;    }

    @Override
    public int getCount() {
        // The count comes straight from the caller's list, so changes to that list appear after
        // the caller calls notifyDataSetChanged.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
