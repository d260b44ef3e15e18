/*
 * Shows a fixed array of strings in a RecyclerView, one row per element. Each row is inflated from
 * the list-item layout and wrapped in a TextItemViewHolder, whose bind call then gets the string
 * at that row's position.
 */
package com.bravelia.lplapp.FantasyActivity;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravelia.lplapp.R;

public class RecyclerViewAdapter extends RecyclerView.Adapter<TextItemViewHolder> {
    /**
     * This is the array passed to the constructor, kept as the same reference; the count and
     * binding read its length and elements directly.
     */
    String []items;
    public RecyclerViewAdapter(String[] s) {
        items=s;
    }
    @NonNull
    @Override
    public TextItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.recycler_view_list_item, parent, false);
        return new TextItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TextItemViewHolder holder, int position) {
        holder.bind(items[position]);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    /**
     * The row position doubles as the item id, so ids follow positions and not contents.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
