/*
 * Fills each single_board row with a squad player's name and a photo that Glide loads from the
 * player's image URL. RecyclerView inflates rows through onCreateViewHolder, which finds the two
 * views once per row. onBindViewHolder then rebinds them for each position from myList, whose size
 * getItemCount reports.
 */
package com.bravelia.lplapp.TeamsActivity;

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

import java.util.ArrayList;

/**
 * Binds squad players (name and photo) into single_board rows.
 */
public class Member_Adapter extends RecyclerView.Adapter<Member_Adapter.MyViewHolder> {
    /**
     * The caller's list is kept by reference; its changes show only after the adapter is notified.
     */
    ArrayList<ModelMember.Ledger_Value> myList;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_contactname;
        ImageView thumbnail;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_contactname = (TextView) itemView.findViewById(R.id.txt_contactname);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        }
    }

    public Member_Adapter(ArrayList<ModelMember.Ledger_Value> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }

    @Override
    public Member_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent but not attached, because RecyclerView attaches rows
        // itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_board, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final Member_Adapter.MyViewHolder holder, final int position) {
        final ModelMember.Ledger_Value model = myList.get(position);
        holder.txt_contactname.setText(model.getPname());
        // SOURCE keeps the downloaded original on disk, and fitCenter scales it to fit the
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
