/*
 * Lists teams with their point totals in rows of the single_myteam layout, the same layout
 * AdapterMyTeam uses for players. The holder hides the mobile text and the minus and add buttons,
 * so rows here only display and take no actions.
 */
package com.bravelia.lplapp.FantasyActivity;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravelia.lplapp.R;

import java.util.ArrayList;

public class AdapterAllTeam extends RecyclerView.Adapter<AdapterAllTeam.MyViewHolder> {
    /**
     * Holds the caller's list until setFilter replaces it with a copy.
     */
    ArrayList<ModelAllTeam.Ledger_Value> myList;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView cname, txt_contactname, txt_mobile, txt_officeadd, txt_point;
        ImageView thumbnail;
        CardView card_view1;
        RelativeLayout ll;
        ImageButton minus, add;

        public MyViewHolder(View itemView) {
            super(itemView);
            cname = (TextView) itemView.findViewById(R.id.txt_firmname);
            txt_contactname = (TextView) itemView.findViewById(R.id.txt_contactname);
            txt_mobile = (TextView) itemView.findViewById(R.id.txt_mobile);
            txt_officeadd = (TextView) itemView.findViewById(R.id.txt_post);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            card_view1 = (CardView) itemView.findViewById(R.id.card_view1);
            txt_point = (TextView) itemView.findViewById(R.id.txt_point);
            // Hidden once at holder creation; nothing in this adapter shows these views again, so
            // reused holders keep them hidden.
            txt_mobile.setVisibility(View.GONE);
            ll = (RelativeLayout) itemView.findViewById(R.id.ll);
            minus = (ImageButton) itemView.findViewById(R.id.minus);
            add = (ImageButton) itemView.findViewById(R.id.add);
            minus.setVisibility(View.GONE);
            add.setVisibility(View.GONE);
        }
    }


    public AdapterAllTeam(ArrayList<ModelAllTeam.Ledger_Value> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }

    @Override
    public AdapterAllTeam.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_myteam, parent, false);

        return new AdapterAllTeam.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AdapterAllTeam.MyViewHolder holder, final int position) {

        final ModelAllTeam.Ledger_Value model = myList.get(position);

        // The team name goes in txt_contactname; the other text fields keep their layout defaults.
        holder.txt_contactname.setText(model.getTname());
        // The total is appended as given, e.g. a total of "57" shows "Points - 57".
        holder.txt_point.setText("Points - " + model.getTotal());



    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Copies newList, so later changes to the argument are not shown; notifyDataSetChanged redraws
     * all rows.
     */
    public void setFilter(ArrayList<ModelAllTeam.Ledger_Value> newList) {
        myList = new ArrayList<>();
        myList.addAll(newList);
        notifyDataSetChanged();
    }
}
