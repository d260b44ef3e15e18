/*
 * Puts ThiredFragment straight into the activity's content area, with no layout of its own.
 */
package com.bravelia.lplapp.TeamsActivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Hosts ThiredFragment, the squad list.
 */
public class TeamsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new ThiredFragment()).commit();
        }
    }
}
