/*
 * Inflates the rules layout and returns it, with no data loading and no state. Passing false for
 * attach leaves adding the view to the container to the fragment manager.
 */
package com.bravelia.lplapp.FantasyActivity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravelia.lplapp.R;

public class RulesFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_rules,container,false);

        return view;
    }
}
