/*
 * Binds board entries to rows of the single_board layout, showing each entry's name, post and
 * image. It draws from the list it was given until setFilter swaps in a copy. onCreateViewHolder
 * also reads "mobile" and "grpid" from the "MyPref" preferences into adapter fields each time it
 * builds a holder.
 */
package com.bravelia.lplapp.BoardActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bravelia.lplapp.R;

import java.util.ArrayList;

public class BoardAdapter extends RecyclerView.Adapter<BoardAdapter.MyViewHolder> {
    /**
     * The constructor keeps the caller's list itself, so changes the caller makes show up after a
     * notify, until setFilter replaces it.
     */
    ArrayList<ModelBoard.Ledger_Value> myList;
    Context context;
    SharedPreferences.Editor editor;
    String mobile, grpid;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView cname,txt_contactname,txt_mobile,txt_officeadd;
        ImageView thumbnail;
        CardView card_view1;
        RelativeLayout ll;

        public MyViewHolder(View itemView) {
            super(itemView);
            cname = (TextView) itemView.findViewById(R.id.txt_firmname);
            txt_contactname=(TextView) itemView.findViewById(R.id.txt_contactname);
            txt_mobile=(TextView) itemView.findViewById(R.id.txt_mobile);
            txt_officeadd=(TextView) itemView.findViewById(R.id.txt_post);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            card_view1 = (CardView) itemView.findViewById(R.id.card_view1);
            ll = (RelativeLayout) itemView.findViewById(R.id.ll);
        }
    }


    public BoardAdapter(ArrayList<ModelBoard.Ledger_Value> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }

    @Override
    public BoardAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_board, parent, false);
        // Runs once per created holder, not per bind, so the fields hold the values read at the
        // latest holder creation.
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        mobile = pref.getString("mobile", null);
        grpid = pref.getString("grpid", null);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final BoardAdapter.MyViewHolder holder, final int position) {

        final ModelBoard.Ledger_Value model = myList.get(position);

        // The name goes to txt_contactname and the post to txt_mobile; txt_firmname and txt_post
        // keep what the layout gives them.
        holder.txt_contactname.setText(model.getBname());
        holder.txt_mobile.setText(model.getPost());



        // SOURCE keeps the downloaded original on disk, so rebinding the same URL reloads from
        // there rather than from the network.
        Glide.with(context)
                .load(model.getImgurl())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .fitCenter()
                .into(holder.thumbnail);

        // Requests the same URL again with no target, which only fills Glide's caches for it.
        Glide.with(context).load(model.getImgurl()).preload();


    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Copies newList into a fresh list, so later edits to the argument do not reach the adapter;
     * an empty argument gives zero rows.
     */
    public void setFilter(ArrayList<ModelBoard.Ledger_Value> newList) {
        myList = new ArrayList<>();
        myList.addAll(newList);
        notifyDataSetChanged();
    }
}
