/*
 * Supplies player suggestions to an auto-complete field, showing each player's pname in a
 * groupitems row. It keeps two lists: mStringFilterList is the full list given to the constructor,
 * and groupList is what the view currently shows. ValueFilter searches the full list, and
 * publishResults swaps groupList for the matches. getModifyList exposes the list on screen, so a
 * caller can turn a clicked position into the right player.
 */
package com.bravelia.lplapp.FantasyActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.bravelia.lplapp.R;

import java.util.ArrayList;
import java.util.List;

public class MyteamAdapter extends BaseAdapter implements Filterable {
    private Context context;
    private LayoutInflater inflater;
    private List<ModelMyteam> groupList;
    List<ModelMyteam> mStringFilterList;
    ValueFilter valueFilter;
    private AppCompatActivity activity;

    /**
     * Both lists start as the caller's own list object, so until a filter runs the adapter reads
     * the same list the caller holds.
     */
    public MyteamAdapter(Context paramContext, int txtviewid,
                                List<ModelMyteam> listPlayer) {
        this.context = paramContext;
        this.groupList = listPlayer;
        mStringFilterList = listPlayer;
    }

    public int getCount() {
        return this.groupList.size();
    }

    public Object getItem(int paramInt) {
        return this.groupList.get(paramInt);
    }

    /**
     * Positions double as ids, so an id changes whenever a filter swaps groupList.
     */
    public long getItemId(int paramInt) {
        return paramInt;
    }

    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched from the context when the first row is drawn.
        if (this.inflater == null) {
            this.inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // Recycled rows are reused; only their text is reset below.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.groupitems, null);
        }

        TextView txtpname = (TextView) convertView.findViewById(R.id.groupname);
        txtpname.setText(this.groupList.get(position).getPname());


        return convertView;
    }
    @Override
    public Filter getFilter() {
        if (valueFilter == null) {

            valueFilter = new ValueFilter();
        }

        return valueFilter;
    }
    private class ValueFilter extends Filter {

        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A case-insensitive substring test on pname or plid; typing "one" keeps a player
            // named "Player One" because "PLAYER ONE" contains "ONE". Matches are copied into new
            // ModelMyteam objects.
            if (constraint != null && constraint.length() > 0) {
                List<ModelMyteam> filterList = new ArrayList<>();
                for (int i = 0; i < mStringFilterList.size(); i++) {
                    if ((mStringFilterList.get(i).getPname().toUpperCase())
                            .contains(constraint.toString().toUpperCase()) || (mStringFilterList.get(i).getPlid().toUpperCase())
                            .contains(constraint.toString().toUpperCase())) {
                        String pname = mStringFilterList.get(i).getPname();
                        String plid = mStringFilterList.get(i).getPlid();
                        filterList.add(new ModelMyteam(plid,pname));
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = mStringFilterList.size();
                results.values = mStringFilterList;
            }
            return results;
        }


        //Invoked in the UI thread to publish the filtering results in the user interface.
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Swapped on the UI thread; the position of any later click refers to this list.
            groupList = (ArrayList<ModelMyteam>) results.values;
            notifyDataSetChanged();
        }
    }
    public List<ModelMyteam> getModifyList() {
        return groupList;
    }
}
