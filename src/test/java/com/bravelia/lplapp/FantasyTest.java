/*
 * Drives FantasyHome's four pages under Robolectric against the local league server. It checks
 * team creation, adding and removing players, captain and vice-captain roles, the standing, player
 * points, error toasts and the rules text. Several tests first set up a team for this test's
 * device with direct form posts, then open a page through page, which waits until the page's
 * fragment has a view and its progress dialogs have closed. Waits go through until, which idles
 * the main looper so that replies arrive. rows reads a list by binding fresh holders for every
 * item, while name reads a row already on screen.
 */
package com.bravelia.lplapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bravelia.lplapp.FantasyActivity.FantasyHome;
import com.bravelia.lplapp.FantasyActivity.FragmentCreateTeam;
import com.bravelia.lplapp.FantasyActivity.PlayerPointFragment;
import com.bravelia.lplapp.FantasyActivity.RulesFragment;
import com.bravelia.lplapp.FantasyActivity.StandingFragment;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class FantasyTest extends JobTest {
    /**
     * The last FantasyHome that page opened; each call to page builds a new one.
     */
    private FantasyHome home;

    @Test
    public void withoutATeamAskForANameThenCreateIt() throws Exception {
        View page = page(0, FragmentCreateTeam.class);
        // The pager's texts open with an empty text, followed by the first two page titles.
        assertTrue(texts(home.findViewById(R.id.viewpager)).startsWith("\nMy Team\nStanding\n"));
        final View entry = page.findViewById(R.id.rl_teamname);
        // A new device has no team yet, so the name entry appears once the load replies.
        until(() -> entry.getVisibility() == View.VISIBLE);
        EditText name = page.findViewById(R.id.txt_teamname);
        // Saving with the field empty must set this error on it.
        page.findViewById(R.id.btnsave).performClick();
        assertEquals("Please Create Team", name.getError());

        // The device id keeps the name unique on the one server all tests share.
        final String tname = "Strikers " + deviceid;
        name.setText(tname);
        page.findViewById(R.id.btnsave).performClick();
        final View list = page.findViewById(R.id.rl_list);
        until(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, entry.getVisibility());
        assertEquals(tname, ((TextView) page.findViewById(R.id.txt_team)).getText().toString());

        // A freshly opened page that shows the name proves the server stored it.
        final TextView shown = page(0, FragmentCreateTeam.class).findViewById(R.id.txt_team);
        until(() -> tname.equals(shown.getText().toString()));
    }

    @Test
    public void addAPlayerPickedFromTheSuggestionsAndShowRefusals() throws Exception {
        // The team is made directly on the server so the page opens with the player list.
        post("create_team.php", "tname", "Pickers " + deviceid, "deviceid", deviceid);
        View page = page(0, FragmentCreateTeam.class);
        final RecyclerView team = page.findViewById(R.id.recycle);
        until(() -> team.getAdapter() != null);

        Dialog dialog = openAddPlayer(page);
        // Applying with no player picked shows a toast and leaves the dialog open.
        dialog.findViewById(R.id.btn_apply).performClick();
        assertEquals("Please Select Area", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        pickDevPatel(dialog).findViewById(R.id.btn_apply).performClick();
        until(() -> team.getChildCount() == 1);
        assertEquals("Dev Patel", name(team, 0));

        // Adding the same player a second time is refused in an alert dialog.
        pickDevPatel(openAddPlayer(page)).findViewById(R.id.btn_apply).performClick();
        until(() -> "Player already in your team".equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    @Test
    public void removeAPlayerAfterYes() throws Exception {
        post("create_team.php", "tname", "Leavers " + deviceid, "deviceid", deviceid);
        post("insert_player.php", "pname", "Chris Dias", "deviceid", deviceid);
        final RecyclerView team = page(0, FragmentCreateTeam.class).findViewById(R.id.recycle);
        until(() -> team.getChildCount() == 1);

        team.getChildAt(0).findViewById(R.id.minus).performClick();
        // Answering yes in the confirmation dialog removes the row.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> team.getAdapter().getItemCount() == 0);
        assertEquals("Player removed", ShadowToast.getTextOfLatestToast());
        // The server's own list confirms the removal, not just the screen.
        assertFalse(post("get_myteam.php", "deviceid", deviceid).contains("Chris Dias"));
    }

    @Test
    public void captainAndViceCaptainRetagRowsAndAMovedRoleRestarts() throws Exception {
        post("create_team.php", "tname", "Leaders " + deviceid, "deviceid", deviceid);
        post("insert_player.php", "pname", "Arun Mehta", "deviceid", deviceid);
        post("insert_player.php", "pname", "Dev Patel", "deviceid", deviceid);
        final RecyclerView team = page(0, FragmentCreateTeam.class).findViewById(R.id.recycle);
        until(() -> team.getChildCount() == 2);

        // Row 1 holds Dev Patel, so he becomes captain and his name gains the "( C )" tag.
        role(team, 1, R.id.rd1_captain);
        until(() -> name(team, 1).equals("Dev Patel    ( C )"));
        role(team, 0, R.id.rd1_vc);
        until(() -> name(team, 0).equals("Arun Mehta     (VC)"));
        // Giving the two roles to two different players keeps the screen open.
        assertFalse(home.isFinishing());
        // Arun Mehta's row shows his plain 45 points; the role appears only in the name.
        assertTrue(rows(team).startsWith("Arun Mehta     (VC) Points - 45\nDev Patel    ( C ) Points"));

        // Moving the captaincy to the current vice-captain makes the activity finish and start
        // FantasyHome again.
        role(team, 0, R.id.rd1_captain);
        until(() -> home.isFinishing());
        assertEquals(FantasyHome.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // 141 fits Arun Mehta as captain (45 × 2 = 90) plus 51 for Dev Patel with no role. That 51
        // is also what gives 169.5 = 51 × 2 + 45 × 1.5 in the standing test.
        assertTrue(post("get_allteams.php").contains("\"Leaders " + deviceid + "\",\"total\":\"141\""));
    }

    @Test
    public void standingListsTotalsBestFirstAndRefreshes() throws Exception {
        String top = "Top " + deviceid;
        String low = "Low " + deviceid;
        // Distinct device ids give the two teams separate owners on the server.
        post("create_team.php", "tname", top, "deviceid", deviceid + "-top");
        post("insert_player.php", "pname", "Dev Patel", "deviceid", deviceid + "-top");
        post("insert_player.php", "pname", "Arun Mehta", "deviceid", deviceid + "-top");
        post("save_captain.php", "pname", "Dev Patel", "deviceid", deviceid + "-top", "permission", "1");
        post("save_captain.php", "pname", "Arun Mehta", "deviceid", deviceid + "-top", "permission", "2");
        post("create_team.php", "tname", low, "deviceid", deviceid + "-low");
        post("insert_player.php", "pname", "Hari Iyer", "deviceid", deviceid + "-low");

        View page = page(1, StandingFragment.class);
        final RecyclerView list = page.findViewById(R.id.recycle);
        until(() -> list.getAdapter() != null);
        String rows = rows(list);
        // Hari Iyer alone gives the low team 40; the top team's 169.5 is higher, so it must come
        // first.
        assertTrue(rows.contains(top + " Points - 169.5\n"));
        assertTrue(rows.indexOf(top + " Points - 169.5\n") < rows.indexOf(low + " Points - 40\n"));

        post("create_team.php", "tname", "Late " + deviceid, "deviceid", deviceid + "-late");
        // Refresh must reload the standing, so a team made after the first load appears with 0
        // points.
        page.findViewById(R.id.imgbtn_refresh).performClick();
        until(() -> rows(list).contains("Late " + deviceid + " Points - 0\n"));
    }

    @Test
    public void playersPointsListEveryPlayer() throws Exception {
        final RecyclerView list = page(2, PlayerPointFragment.class).findViewById(R.id.recycle);
        until(() -> list.getAdapter() != null);
        // 14 players, the same count that openAddPlayer waits for among the suggestions.
        assertEquals(14, list.getAdapter().getItemCount());
        assertTrue(rows(list).startsWith("Arun Mehta Points - 45\n"));
    }

    @Test
    public void anErrorStatusShowsNetworkIssuesOnEachList() throws Exception {
        HttpServer errors = serveErrors();
        try {
            // My team's name and players, the standing and the players' points.
            page(1, StandingFragment.class);
            // Opening page 1 also makes pages 0 and 2, because ViewPager keeps one page on each
            // side by default; that is why four loads fail.
            until(() -> ShadowToast.shownToastCount() == 4);
            assertEquals("Network Issues", ShadowToast.getTextOfLatestToast());
        } finally {
            errors.stop(0);
            // The real server is put back so that later tests in this JVM find it.
            startServer();
        }
    }

    @Test
    public void rulesTellTheTeamSizeAndTheRoles() throws Exception {
        String rules = texts(page(3, RulesFragment.class));
        assertTrue(rules.contains("up to 11 players"));
        assertTrue(rules.contains("captain, whose points count double"));
        assertTrue(rules.contains("vice-captain, whose points count one and a half times"));
    }

    /** Opens FantasyHome at that page and returns the page's view once it is made and its loads replied. */
    private View page(int position, final Class<? extends Fragment> type) throws Exception {
        // A new activity is made on each call, so every page starts from a fresh load.
        home = Robolectric.setupActivity(FantasyHome.class);
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(position);
        // This is a one-element array because the lambda can only capture effectively final
        // locals.
        final View[] view = {null};
        until(() -> {
            for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment)) {
                    view[0] = fragment.getView();
                }
            }
            return view[0] != null;
        });
        // Waits for the page's progress dialogs so that its data is bound before the test reads
        // it.
        loaded();
        return view[0];
    }

    /** Opens the add-player dialog and waits for its suggestions of every player. */
    private static Dialog openAddPlayer(View page) throws Exception {
        page.findViewById(R.id.btn_addplayer).performClick();
        Dialog dialog = dialogWith(R.id.autoComplete_area);
        final AutoCompleteTextView pick = dialog.findViewById(R.id.autoComplete_area);
        // 14 suggestions means the full player list has arrived.
        until(() -> pick.getAdapter() != null && pick.getAdapter().getCount() == 14);
        return dialog;
    }

    /** In the add-player dialog, picks Dev Patel from the suggestions for "dev". */
    private static Dialog pickDevPatel(Dialog dialog) throws Exception {
        final AutoCompleteTextView pick = dialog.findViewById(R.id.autoComplete_area);
        ((Filterable) pick.getAdapter()).getFilter().filter("dev");
        until(() -> pick.getAdapter().getCount() == 1);
        // Calls the field's item-click listener for the single filtered row; the assert then
        // checks that the name was filled in.
        pick.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("Dev Patel", pick.getText().toString());
        return dialog;
    }

    /** Gives the player on that row the role of that radio button. */
    private static void role(RecyclerView team, int row, int button) {
        team.getChildAt(row).findViewById(R.id.add).performClick();
        // The role dialog is the showing dialog that holds the rd_gender group.
        Dialog dialog = dialogWith(R.id.rd_gender);
        ((RadioButton) dialog.findViewById(button)).setChecked(true);
        dialog.findViewById(R.id.btn_apply).performClick();
    }

    private static String name(RecyclerView list, int row) {
        // This reads a laid-out child, so the row must be on screen.
        return ((TextView) list.getChildAt(row).findViewById(R.id.txt_contactname)).getText().toString();
    }

    /** "name points" of every row, as the list's adapter binds it, one per line. */
    @SuppressWarnings("unchecked")
    private static String rows(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Binding fresh holders for every position also counts rows that are not laid out,
            // which getChildAt would miss.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // Every row read this way must have both a txt_contactname and a txt_point view.
            rows.append(((TextView) holder.itemView.findViewById(R.id.txt_contactname)).getText()).append(' ')
                    .append(((TextView) holder.itemView.findViewById(R.id.txt_point)).getText()).append('\n');
        }
        return rows.toString();
    }
}
