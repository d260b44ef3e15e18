/*
 * Binds each player in a shared list into a row that shows the player's name, a "Points - " label
 * and a photo that Glide loads. RecyclerView calls onCreateViewHolder to inflate a row and find
 * its views once. It then calls onBindViewHolder for each position to fill that row from myList.
 * getItemCount reads the same list, so the list must not change size unless the adapter is
 * notified.
 */
package com.bravelia.lplapp.FantasyActivity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bravelia.lplapp.R;
import com.bravelia.lplapp.TeamsActivity.ModelMember;

import java.util.ArrayList;

/**
 * Read-only list of every player with points and photo. It reuses the single_myteam row layout
 * and hides its buttons, like AdapterAllTeam.
 */
public class AdapterPlayer extends RecyclerView.Adapter<AdapterPlayer.MyViewHolder> {
    /**
     * This is the caller's list itself, not a copy, so growing or clearing it elsewhere changes
     * what getItemCount reports.
     */
    ArrayList<ModelMember.Ledger_Value> myList;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_contactname, txt_point;
        ImageView thumbnail;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_contactname = (TextView) itemView.findViewById(R.id.txt_contactname);
            txt_point = (TextView) itemView.findViewById(R.id.txt_point);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            // These are hidden once per inflated row; recycled rows keep them gone, so binding
            // never has to touch them.
            itemView.findViewById(R.id.minus).setVisibility(View.GONE);
            itemView.findViewById(R.id.add).setVisibility(View.GONE);
        }
    }

    public AdapterPlayer(ArrayList<ModelMember.Ledger_Value> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }

    @Override
    public AdapterPlayer.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_myteam, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AdapterPlayer.MyViewHolder holder, final int position) {
        final ModelMember.Ledger_Value model = myList.get(position);
        holder.txt_contactname.setText(model.getPname());
        // Points is a server string, so "45" shows as "Points - 45"; a null value would show as
        // "Points - null".
        holder.txt_point.setText("Points - " + model.getPoints());
        // SOURCE keeps the downloaded original on disk, and fitCenter scales it to fit inside the
        // thumbnail without cropping.
        Glide.with(context)
                .load(model.getImgurl())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .fitCenter()
                .into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }
}
