package com.bravelia.lplapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bravelia.lplapp.BoardActivity.BoardActivity;
import com.bravelia.lplapp.TeamsActivity.TeamsActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ListsTest extends JobTest {
    @Test
    public void boardListsNamePostAndPhoto() throws Exception {
        BoardActivity board = Robolectric.setupActivity(BoardActivity.class);
        final RecyclerView list = board.findViewById(R.id.recycle);
        until(() -> list.getChildCount() == 3);
        assertTrue(texts(list).startsWith("\nRamesh Gupta\nChairman\n"));
        assertTrue(texts(list).contains("Anil Bose\nTreasurer"));
        final ImageView photo = list.getChildAt(0).findViewById(R.id.thumbnail);
        until(() -> photo.getDrawable() != null);
    }

    @Test
    public void squadOfTeamFourRefreshesWhenScrolledToItsEnd() throws Exception {
        TeamsActivity teams = Robolectric.setupActivity(TeamsActivity.class);
        final RecyclerView list = teams.findViewById(R.id.recycle);
        until(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(7, list.getAdapter().getItemCount());
        assertTrue(texts(list).startsWith("\nHari Iyer\n"));
        assertFalse(texts(list).contains("Arun Mehta"));

        final boolean[] refreshed = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshed[0] = true;
            }
        });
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals("Network Issues", ShadowToast.getTextOfLatestToast());
        } finally {
            startServer();
        }
    }
}
