/*
 * Exercises the bookmarked-episode list screen (ActivityBookmarkList) under Robolectric. Each test
 * logs in with the demo account, bookmarks episodes through the app's own view-model call, and
 * opens the list from the main screen or its drawer. Assertions read the adapter's rows in order.
 * Together the tests cover paging five rows at a time, category filtering (also after the activity
 * is recreated), what tapping a row starts, delete mode, and the notice shown for an empty list.
 */
package nomad.com.a4_storage.p1_BookmarkList;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import mars.nomad.com.a0_common.DataModel.EpisodeDataModel;
import mars.nomad.com.a0_common.View.Dialog.DialogPurchaseContents;
import mars.nomad.com.a0_common.View.DialogSubscribe;
import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import nomad.com.a4_storage.R;
import nomad.com.a4_storage.StorageTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The bookmarked episodes, page by page, by category; open one; delete the selected ones. */
public class BookmarkListTest extends StorageTestBase {

    /**
     * Row-view ids come from the common module's R, unlike the screen ids taken from
     * nomad.com.a4_storage.R; clickIn looks them up inside a single row view, so the same id in
     * other rows does not interfere.
     */
    private static final int CELL = mars.nomad.com.a0_common.R.id.frameLayoutCell;
    private static final int CHECK = mars.nomad.com.a0_common.R.id.imageButtonCheckBox;

    /**
     * Keeps list order, so each assertEquals checks the order of rows as well as which episodes
     * are shown.
     */
    private static List<Integer> seqs(List<EpisodeDataModel> rows) {
        return rows.stream().map(EpisodeDataModel::getEpisode_seq).collect(Collectors.toList());
    }

    @Test
    @Config(qualifiers = "h200dp")   // a short screen: five rows run past its end
    public void myVideosListsPagesFiltersOpensAndDeletes() throws Exception {
        ActivityMain main = loginDemo();
        // Newest first, this order gives 101, 401, 501, 406, 405, 404, 403, 402; 101 is a CONTENTS
        // episode and does not appear in this LECTURE list. That leaves seven rows: a first page
        // of five and a second of two.
        bookmark(402, 403, 404, 405, 406, 501, 401, 101);   // six of one lecture, one of another, one CONTENTS episode
        click(main, mars.nomad.com.a1_Main.R.id.linearLayoutMyVideo);
        ActivityBookmarkList screen = waitForScreen(ActivityBookmarkList.class);
        RecyclerView list = screen.findViewById(R.id.recyclerViewList);

        // newest first, five to a page; the next page comes at the end of the list
        assertEquals(List.of(401, 501, 406, 405, 404), seqs(rows(screen, R.id.recyclerViewList, 5)));
        // rows(..., 7) below waits until the adapter holds the five first-page rows plus the two
        // of the second page, so the second page must be appended rather than replace the first.
        scrollToEnd(list);
        assertEquals(List.of(401, 501, 406, 405, 404, 403, 402), seqs(rows(screen, R.id.recyclerViewList, 7)));

        // the categories the server sent, then All
        assertEquals(List.of("أساسيات الهانغول", "إتقان القواعد", "All"), pickCategory(screen, 1));
        // Position 1 is the second server category, so only 501 is left.
        assertEquals(List.of(501), seqs(rows(screen, R.id.recyclerViewList, 1)));
        assertEquals("إتقان القواعد", ((TextView) screen.findViewById(R.id.textViewCategory)).getText().toString());
        // Position 2 is All. Waiting for five rows means the list is back to a first page only,
        // not the seven rows loaded before filtering.
        pickCategory(screen, 2);
        rows(screen, R.id.recyclerViewList, 5);

        // the first episode of a free lecture opens the player
        Intent player = startedBy(() -> clickIn(row(list, 0), CELL));
        // startedBy catches the intent without starting the activity, so the player class is
        // checked by its name string.
        assertEquals("mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.ActivityMoviePlayer2", player.getComponent().getClassName());
        // The default 0 makes a missing extra fail rather than match.
        assertEquals(401, player.getIntExtra("episodeSeq", 0));

        // delete mode, two selected, the question, deleted
        tap(screen, R.id.relativeLayoutDelete);
        // With All restored, rows 1 and 2 are 501 and 406; these are the two selected.
        clickIn(row(list, 1), CHECK);
        clickIn(row(list, 2), CHECK);
        // The second tap on the delete button, with rows selected, brings up the confirmation
        // alert that confirmAlert answers.
        tap(screen, R.id.relativeLayoutDelete);
        confirmAlert();
        // The list holds five rows both before and after the delete (seven minus two), so waiting
        // on a count would pass at once; comparing the sequence numbers shows that 501 and 406
        // really went.
        waitFor(() -> seqs(shown(list)).equals(List.of(401, 405, 404, 403, 402)));
    }

    @Test
    public void theScreenTurnsWithTheCategorySheetUp() throws Exception {
        // Both categories need a bookmark (401 and 501), so the filter after recreation visibly
        // removes a row.
        ActivityMain main = loginDemo();
        bookmark(401, 501);
        click(main, mars.nomad.com.a1_Main.R.id.linearLayoutMyVideo);
        ActivityBookmarkList screen = waitForScreen(ActivityBookmarkList.class);
        rows(screen, R.id.recyclerViewList, 2);
        tap(screen, R.id.linearLayoutCategory);

        // The category sheet is left open on purpose, so the test covers recreating the screen
        // while it is up.
        ActivityBookmarkList turned = recreate(screen);   // as the device turning does
        assertEquals(List.of("أساسيات الهانغول", "إتقان القواعد", "All"), pickCategory(turned, 1));
        // The picked category filters the recreated screen's own list down to the single 501 row.
        assertEquals(List.of(501), seqs(rows(turned, R.id.recyclerViewList, 1)));
    }

    @Test
    public void theGateOffersPurchaseOrSubscriptionInsteadOfThePlayer() throws Exception {
        ActivityMain main = loginDemo();
        bookmark(402, 501);   // a later episode of a free lecture, a lecture sold for points
        tap(main, mars.nomad.com.a1_Main.R.id.imageButtonNav);
        tap(main, mars.nomad.com.a1_Main.R.id.linearLayoutMenu2);   // drawer: my videos
        ActivityBookmarkList screen = waitForScreen(ActivityBookmarkList.class);
        RecyclerView list = screen.findViewById(R.id.recyclerViewList);
        // 501 was bookmarked last, so it is row 0 and 402 is row 1.
        assertEquals(List.of(501, 402), seqs(rows(screen, R.id.recyclerViewList, 2)));

        // A null intent means the tap asked for no activity; the dialog type checked next tells
        // which gate stopped it.
        assertNull(startedBy(() -> clickIn(row(list, 0), CELL)));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogPurchaseContents);
        // The purchase dialog is dismissed before the second row is tapped, so that row is tapped
        // with the list in front again.
        ShadowDialog.getLatestDialog().dismiss();
        assertNull(startedBy(() -> clickIn(row(list, 1), CELL)));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogSubscribe);
    }

    @Test
    public void aListWithoutBookmarksOfItsTypeShowsTheNotice() throws Exception {
        ActivityMain main = loginDemo();
        // The only bookmark is a LECTURE episode, so the CONTENTS list opened below must be empty.
        bookmark(401);   // a LECTURE episode only
        tap(main, mars.nomad.com.a1_Main.R.id.linearLayoutMyClass);   // the CONTENTS list
        ActivityBookmarkList screen = waitForScreen(ActivityBookmarkList.class);
        waitFor(() -> screen.findViewById(R.id.linearLayoutNoList).getVisibility() == View.VISIBLE);
        // The category bar is hidden along with the empty list.
        assertEquals(View.GONE, screen.findViewById(R.id.relativeLayoutCategory).getVisibility());
        // The notice text is compared with the module's string resource, not a literal, so the
        // check does not depend on the device language.
        assertEquals(screen.getString(R.string.save_no_my_lecture), ((TextView) screen.findViewById(R.id.textViewNoResultText)).getText().toString());
    }
}
