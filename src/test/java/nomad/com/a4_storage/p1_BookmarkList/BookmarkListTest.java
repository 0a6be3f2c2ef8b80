package nomad.com.a4_storage.p1_BookmarkList;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

import mars.nomad.com.a0_common.DataModel.EpisodeDataModel;
import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import nomad.com.a4_storage.R;
import nomad.com.a4_storage.StorageTestBase;

import static org.junit.Assert.assertEquals;

/** Job 36: the bookmarked episodes, page by page, by category; open one; delete the selected ones. */
public class BookmarkListTest extends StorageTestBase {

    private static final int CELL = mars.nomad.com.a0_common.R.id.frameLayoutCell;
    private static final int CHECK = mars.nomad.com.a0_common.R.id.imageButtonCheckBox;

    private static List<Integer> seqs(List<EpisodeDataModel> rows) {
        return rows.stream().map(EpisodeDataModel::getEpisode_seq).collect(Collectors.toList());
    }

    @Test
    @Config(qualifiers = "h200dp")   // a short screen: five rows run past its end
    public void myVideosListsPagesFiltersOpensAndDeletes() throws Exception {
        ActivityMain main = loginDemo();
        bookmark(402, 403, 404, 405, 406, 501, 401, 101);   // six of one lecture, one of another, one CONTENTS episode
        click(main, mars.nomad.com.a1_Main.R.id.linearLayoutMyVideo);
        ActivityBookmarkList screen = waitForScreen(ActivityBookmarkList.class);
        RecyclerView list = screen.findViewById(R.id.recyclerViewList);

        // newest first, five to a page; the next page comes at the end of the list
        assertEquals(List.of(401, 501, 406, 405, 404), seqs(rows(screen, R.id.recyclerViewList, 5)));
        scrollToEnd(list);
        assertEquals(List.of(401, 501, 406, 405, 404, 403, 402), seqs(rows(screen, R.id.recyclerViewList, 7)));

        // the categories the server sent, then All
        assertEquals(List.of("أساسيات الهانغول", "إتقان القواعد", "All"), pickCategory(screen, 1));
        assertEquals(List.of(501), seqs(rows(screen, R.id.recyclerViewList, 1)));
        assertEquals("إتقان القواعد", ((TextView) screen.findViewById(R.id.textViewCategory)).getText().toString());
        pickCategory(screen, 2);
        rows(screen, R.id.recyclerViewList, 5);

        // the first episode of a free lecture opens the player
        Intent player = startedBy(() -> clickIn(row(list, 0), CELL));
        assertEquals("mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.ActivityMoviePlayer2", player.getComponent().getClassName());
        assertEquals(401, player.getIntExtra("episodeSeq", 0));

        // delete mode, two selected, the question, deleted
        tap(screen, R.id.relativeLayoutDelete);
        clickIn(row(list, 1), CHECK);
        clickIn(row(list, 2), CHECK);
        tap(screen, R.id.relativeLayoutDelete);
        confirmAlert();
        waitFor(() -> !seqs(rows(screen, R.id.recyclerViewList, 5)).contains(501));   // the list is loaded again
        assertEquals(List.of(401, 405, 404, 403, 402), seqs(rows(screen, R.id.recyclerViewList, 5)));
    }
}
