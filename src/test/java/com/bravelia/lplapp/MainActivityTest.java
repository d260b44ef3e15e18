/*
 * Robolectric test of MainActivity. It waits until the match list has an adapter and the ad URL is
 * stored in the MyPref preferences. It then checks the match titles and the stored ad and website
 * URLs. Finally it checks the intent a match click starts and the activity each of the three
 * buttons opens.
 */
package com.bravelia.lplapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;

import com.bravelia.lplapp.BoardActivity.BoardActivity;
import com.bravelia.lplapp.FantasyActivity.FantasyHome;
import com.bravelia.lplapp.MatchDetails.tab_file;
import com.bravelia.lplapp.TeamsActivity.TeamsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends JobTest {
    @Test
    public void listsMatchesStoresAdAndOpensEachPart() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        final SharedPreferences prefs = main.getSharedPreferences("MyPref", 0);
        final ListView matches = main.findViewById(R.id.list_matches);
        until(() -> matches.getAdapter() != null && prefs.contains("ad_url"));

        assertEquals("Lions vs Tigers", matches.getAdapter().getItem(0));
        assertEquals("Tigers vs Lions", matches.getAdapter().getItem(1));
        assertTrue(prefs.getString("ad_url", "").endsWith("/apps/league/ad.html"));
        assertTrue(prefs.getString("website", "").endsWith("/apps/league/site.html"));

        // Position 1 is the second match, "Tigers vs Lions", so the extras carry id 2 with Tigers
        // as team1 and Lions as team2.
        matches.performItemClick(null, 1, 1);
        Intent match = shadowOf(main).getNextStartedActivity();
        assertEquals(tab_file.class.getName(), match.getComponent().getClassName());
        assertEquals("2", match.getStringExtra("id"));
        assertEquals("Tigers", match.getStringExtra("team1"));
        assertEquals("Lions", match.getStringExtra("team2"));
        assertEquals("2", match.getStringExtra("cur_inning"));

        // The buttons and parts arrays pair up by index. getNextStartedActivity removes the intent
        // it returns, so each pass sees only the activity its own click started.
        int[] buttons = {R.id.btn_board, R.id.btn_teams, R.id.btn_fantasy};
        Class<?>[] parts = {BoardActivity.class, TeamsActivity.class, FantasyHome.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(parts[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
