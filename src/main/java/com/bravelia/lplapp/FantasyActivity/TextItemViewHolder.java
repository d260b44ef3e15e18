/*
 * Holds one list row and its text view. The view is looked up once, at construction, so bind,
 * called by RecyclerViewAdapter for each position, only has to set the text.
 */
package com.bravelia.lplapp.FantasyActivity;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravelia.lplapp.R;

public class TextItemViewHolder extends RecyclerView.ViewHolder {
    private TextView textView;
    public TextItemViewHolder(@NonNull View itemView) {
        super(itemView);
        textView =  itemView.findViewById(R.id.list_item);
    }
    public void bind(String text) {
        textView.setText(text);
    }
}
