/*
 * Shows the fantasy league as a swipeable pager whose pages and titles all come from
 * ViewPagerAdapter.
 */
package com.bravelia.lplapp.FantasyActivity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.bravelia.lplapp.R;

/**
 * The fantasy league: ViewPagerAdapter's four pages, their titles shown as tabs.
 */
public class FantasyHome extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fantasy_home);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter gets the support fragment manager, the one through which the pages appear as
        // fragments of this activity.
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
    }
}
