/*
 * Supplies the four tabs of the fantasy screen to a ViewPager. getItem builds a new fragment for a
 * position and getPageTitle returns the matching label, both keyed by the same positions 0 to 3.
 */
package com.bravelia.lplapp.FantasyActivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new FragmentCreateTeam() : position==1? new StandingFragment():
                position==2? new PlayerPointFragment():position==3? new RulesFragment():null;
    }

    /**
     * This count must match the cases handled in getItem and getPageTitle; positions past 3 yield
     * null there.
     */
    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "My Team" : position==1? "Standing":
                position==2? "Players points":position==3? "Rules":null;
    }
}
