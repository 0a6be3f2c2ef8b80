package nomad.com.a4_storage.p2_sentence;

import android.content.Intent;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

import mars.nomad.com.a0_common.DataBase.Room.KLSubTitle.KLSubTitle;
import mars.nomad.com.a0_common.DataModel.KLSentenceWrapperData;
import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import nomad.com.a4_storage.R;
import nomad.com.a4_storage.StorageTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The stored sentences by episode, by category; the heart; delete episodes' sentences; play from a sentence. */
public class SentenceListTest extends StorageTestBase {

    @Test
    @Config(qualifiers = "h200dp")   // a short screen: five rows run past its end
    public void listsByEpisodeFiltersHeartsDeletesAndPlays() throws Exception {
        ActivityMain main = loginDemo();
        // 1005 is stored before the sentences of the other episodes, so 101 is the oldest episode;
        // 1051 is stored last, so 501 is the newest.
        storeSentences(1001, 1002, 1003, 1004, 1005, 1011, 1021, 1031, 1041, 1051);   // five of 101, one of five other episodes
        tap(main, mars.nomad.com.a1_Main.R.id.linearLayoutMySentence);
        ActivitySentenceList screen = waitForScreen(ActivitySentenceList.class);
        RecyclerView list = screen.findViewById(R.id.recyclerViewList);

        // by episode, newest first, five episodes to a page; the next page at the end of the list
        assertEquals(List.of(501, 401, 201, 103, 102), episodes(rows(screen, R.id.recyclerViewList, 5)));
        // The opened row's view gets reused by rows loaded later; none of them may show the open
        // arrow.
        clickIn(row(list, 0), R.id.frameLayoutCell);   // 501's row opened; the rows that reuse its view stay closed
        scrollToEnd(list);
        assertEquals(List.of(501, 401, 201, 103, 102, 101), episodes(rows(screen, R.id.recyclerViewList, 6)));
        // Only the rows attached to the list have views to check.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertFalse(list.getChildAt(i).findViewById(R.id.imageViewArrow).isSelected());
        }

        // one category (the categories the server sent, then All)
        assertEquals(List.of("دراما الحياة اليومية", "كلمات أغاني الكيبوب", "أساسيات الهانغول", "إتقان القواعد", "All"), pickCategory(screen, 0));
        // The first category holds episodes 103, 102 and 101 of the stored ones.
        assertEquals(List.of(103, 102, 101), episodes(rows(screen, R.id.recyclerViewList, 3)));

        // episode 101: its five sentences on one page; the heart removes the first and restores it
        RecyclerView sentences = sentences(list, 2);
        // The adapter's own list, so is_stored changes can be watched on it.
        List<KLSubTitle> shown = ((mars.nomad.com.c2_customview.Adapter.NsBaseRecyclerViewAdapter<?, KLSubTitle>) sentences.getAdapter()).getData();
        assertEquals(List.of(1001, 1002, 1003, 1004, 1005), shown.stream().map(KLSubTitle::getSubtitle_seq).collect(Collectors.toList()));
        View heart = row(sentences, 0).findViewById(R.id.relativeLayoutHeart);
        assertTrue(heart.isSelected());
        tap(heart);
        waitFor(() -> shown.get(0).getIs_stored() == 0);
        assertFalse(heart.isSelected());
        tap(heart);
        // A second tap stores the sentence again.
        waitFor(() -> shown.get(0).getIs_stored() == 1);
        assertTrue(heart.isSelected());

        // a sentence opens the player at it
        Intent player = startedBy(() -> clickIn(row(sentences, 1), R.id.frameLayoutCell));
        assertEquals("mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.ActivityMoviePlayer2", player.getComponent().getClassName());
        assertEquals(101, player.getIntExtra("episodeSeq", 0));
        // The player gets the sentence as well as its episode.
        assertEquals(1002, player.getIntExtra("subTitleSeq", 0));

        // delete the sentences of the selected episode after the question
        tap(screen, R.id.relativeLayoutDelete);
        // Row 0 of the filtered list is 103, so its sentences are deleted.
        clickIn(row(list, 0), R.id.imageButtonCheckBox);
        tap(screen, R.id.relativeLayoutDelete);
        confirmAlert();
        assertEquals(List.of(101, 102), episodes(rows(screen, R.id.recyclerViewList, 2)));   // 101's restored sentence is its newest
    }
}
