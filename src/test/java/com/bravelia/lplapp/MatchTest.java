/*
 * Robolectric tests of the match screen tab_file, built by open with the same extras MainActivity
 * sends. They check the tab labels, the scorecard shown in each tab, and the tab colours: green
 * for the current tab and gray for the others. They also check which tabs are enabled, the ad URL
 * taken from the stored preferences, and that tapping the ad opens the stored website once.
 */
package com.bravelia.lplapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.bravelia.lplapp.MatchDetails.tab_file;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * tab_file with Android's own TabHost, TabSpec and TabActivity instead of Robolectric's stand-ins,
 * and each tab's ScoreActivity started by Robolectric where LocalActivityManager would start it.
 */
@Config(shadows = {MatchTest.RealTabHost.class, MatchTest.RealTabSpec.class, MatchTest.RealTabActivity.class,
        MatchTest.ChildActivities.class})
public class MatchTest extends JobTest {
    @Test
    public void firstInningsShowsOnlyItsTabUnderTheStoredAd() throws Exception {
        String base = System.getProperty("server.url");
        // commit writes the preferences synchronously, so they are in place before tab_file is
        // created and reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit()
                .putString("ad_url", base + "/ad.html").putString("website", base + "/site.html").commit();
        // With cur_inning 1, the second tab must be shown but disabled, since its innings has not
        // started.
        tab_file tabs = open("1", "Lions", "Tigers", "1");
        TabWidget widget = tabs.getTabWidget();
        until(() -> texts(tabs.getTabHost().getTabContentView()).startsWith("Arun Mehta  34 (28)\n"));
        assertEquals("Lions\nTigers\n", texts(widget));
        assertTrue(((ImageView) widget.getChildAt(1).findViewById(R.id.imageView)).getDrawable() != null);
        assertFalse(widget.getChildAt(1).isEnabled());
        assertEquals(Color.GREEN, color(widget, 0));

        WebView ad = tabs.findViewById(R.id.GifImageView);
        assertEquals(base + "/ad.html", shadowOf(ad).getLastLoadedUrl());
        // A full down, move and up gesture is sent. The check that follows proves it starts
        // exactly one activity.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
        }
        Intent site = shadowOf((Activity) tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(base + "/site.html", site.getDataString());
        assertNull(shadowOf((Activity) tabs).getNextStartedActivity());
    }

    @Test
    public void secondInningsOpensOnItsTabAndEachTabShowsItsInnings() throws Exception {
        tab_file tabs = open("2", "Tigers", "Lions", "2");
        final TabHost host = tabs.getTabHost();
        // No preferences are written in this test, so a tap on the ad must start nothing.
        tabs.findViewById(R.id.GifImageView).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertNull("no website stored", shadowOf((Activity) tabs).getNextStartedActivity());
        until(() -> texts(host.getTabContentView()).startsWith("Dev Patel  44 (30)\nEshan Rao"));
        // cur_inning 2 opens on tab index 1.
        assertEquals(1, host.getCurrentTab());
        assertEquals(Color.GREEN, color(host.getTabWidget(), 1));

        host.setCurrentTab(0);
        until(() -> texts(host.getTabContentView()).startsWith("Hari Iyer  71 (52)\n"));
        // split drops trailing empty strings, so three lines means three batters in the first
        // innings of match 2.
        assertEquals(3, texts(host.getTabContentView()).split("\n").length);
        assertEquals(Color.GREEN, color(host.getTabWidget(), 0));
        assertEquals(Color.GRAY, color(host.getTabWidget(), 1));
    }

    private static tab_file open(String id, String team1, String team2, String inning) {
        Intent intent = new Intent().putExtra("id", id).putExtra("team1", team1).putExtra("team2", team2)
                .putExtra("cur_inning", inning);
        return Robolectric.buildActivity(tab_file.class, intent).setup().get();
    }

    private static int color(TabWidget widget, int tab) {
        // The cast requires each tab to have a plain colour background. Any other drawable throws
        // ClassCastException.
        return ((ColorDrawable) widget.getChildAt(tab).getBackground()).getColor();
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivityGroup {
    }

    /** Starts each tab's activity once, without a window of its own, so that its view joins the tab. */
    @Implements(LocalActivityManager.class)
    public static class ChildActivities {
        /**
         * The started activities are held by tab id, so returning to a tab reuses its activity
         * instead of starting another.
         */
        private final Map<String, Activity> started = new HashMap<>();

        @Implementation
        @SuppressWarnings("unchecked")
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            if (!started.containsKey(id)) {
                Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
                // The activity is only created, started and resumed, never attached as a top-level
                // screen, so it has no window of its own.
                started.put(id, Robolectric.buildActivity(type, intent).create().start().resume().get());
            }
            // TabHost takes the returned window's decor view as the tab's content.
            return started.get(id).getWindow();
        }
    }
}
