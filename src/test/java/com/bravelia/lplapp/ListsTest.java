/*
 * Robolectric tests of the board and teams lists, run against the test HTTP server that JobTest
 * provides. They check the rows and photos the lists show, that the squad adapter reports a change
 * after a scroll to its end, and that a missing server or an error reply gives one "Network
 * Issues" toast and no list. They also check that no toast appears once the screens are destroyed.
 * The tests that stop or replace the server start it again in finally, so later tests still get
 * the usual server.
 */
package com.bravelia.lplapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bravelia.lplapp.BoardActivity.BoardActivity;
import com.bravelia.lplapp.FantasyActivity.FantasyHome;
import com.bravelia.lplapp.TeamsActivity.TeamsActivity;

import java.time.Duration;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ListsTest extends JobTest {
    @Test
    public void boardListsNamePostAndPhoto() throws Exception {
        BoardActivity board = Robolectric.setupActivity(BoardActivity.class);
        final RecyclerView list = board.findViewById(R.id.recycle);
        until(() -> list.getChildCount() == 3);
        // Order matters only for the first row, which must be the chairman; the treasurer may be
        // any later row.
        assertTrue(texts(list).startsWith("\nRamesh Gupta\nChairman\n"));
        assertTrue(texts(list).contains("Anil Bose\nTreasurer"));
        final ImageView photo = list.getChildAt(0).findViewById(R.id.thumbnail);
        // The photo is awaited rather than asserted at once, because it is set only after the rows
        // appear.
        until(() -> photo.getDrawable() != null);
    }

    @Test
    public void squadOfTeamFourRefreshesWhenScrolledToItsEnd() throws Exception {
        TeamsActivity teams = Robolectric.setupActivity(TeamsActivity.class);
        final RecyclerView list = teams.findViewById(R.id.recycle);
        until(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(7, list.getAdapter().getItemCount());
        assertTrue(texts(list).startsWith("\nHari Iyer\n"));
        // Seven rows are expected, and Arun Mehta must not be among them.
        assertFalse(texts(list).contains("Arun Mehta"));

        // This is a one-element array, because the anonymous observer can only capture effectively
        // final locals, and it still has to record the callback.
        final boolean[] refreshed = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshed[0] = true;
            }
        });
        // Position 6 is the last of the seven items. The looper clock is then advanced by 1600 ms,
        // so work posted with a delay after the scroll can run.
        list.scrollToPosition(6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(refreshed[0]);
    }

    @Test
    public void networkIssuesToastOnceWithoutTheServer() throws Exception {
        stopServer();
        try {
            Robolectric.setupActivity(BoardActivity.class);
            until(() -> ShadowToast.shownToastCount() > 0);
            // The looper runs two more seconds, so a second toast from any later failure would
            // raise the count above one and fail the test.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals("Network Issues", ShadowToast.getTextOfLatestToast());
        } finally {
            startServer();
        }
    }

    @Test
    public void anErrorStatusShowsNetworkIssues() throws Exception {
        HttpServer errors = serveErrors();
        try {
            BoardActivity board = Robolectric.setupActivity(BoardActivity.class);
            until(() -> ShadowToast.shownToastCount() > 0);
            assertEquals("Network Issues", ShadowToast.getTextOfLatestToast());
            // The adapter stays null, because an error reply must not build a list.
            assertNull(((RecyclerView) board.findViewById(R.id.recycle)).getAdapter());
        } finally {
            errors.stop(0);
            startServer();
        }
    }

    @Test
    public void noToastForAnErrorAfterItsScreenHasGone() throws Exception {
        HttpServer errors = serveErrors();
        try {
            // The teams screen is destroyed right away, so its request is answered only after the
            // screen is gone.
            Robolectric.buildActivity(TeamsActivity.class).setup().pause().stop().destroy();
            ActivityController<FantasyHome> fantasy = Robolectric.buildActivity(FantasyHome.class).setup();
            ((ViewPager) fantasy.get().findViewById(R.id.viewpager)).setCurrentItem(1);
            assertEquals(3, fantasy.get().getSupportFragmentManager().getFragments().size());
            fantasy.pause().stop().destroy();
            loaded();
            assertEquals(0, ShadowToast.shownToastCount());
        } finally {
            errors.stop(0);
            startServer();
        }
    }
}
