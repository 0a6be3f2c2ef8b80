package nomad.com.a4_storage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import mars.nomad.com.a0_common.DataBase.Room.KLSubTitle.KLSubTitle;
import mars.nomad.com.a0_common.DataModel.EpisodeDataModel;
import mars.nomad.com.a0_common.DataModel.KLSentenceWrapperData;
import mars.nomad.com.a0_common.mvvm.KLViewModel;
import mars.nomad.com.a0_korean_language_2019.AppTestBase;
import mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.mvvm.MoviePlayerViewModel;
import mars.nomad.com.c2_customview.Adapter.NsBaseRecyclerViewAdapter;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import nomad.com.a4_storage.p1_BookmarkList.Dialog.DialogContentsList;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the storage tests: the user's bookmarks and sentences made as the app makes them, list rows, dialogs. */
public abstract class StorageTestBase extends AppTestBase {

    /** Bookmarks the episodes, in this order, as the episode heart does (KLViewModel.processBookmark). */
    protected void bookmark(int... episodeSeqs) {
        // Each bookmark is finished before the next starts, so the server gets them in argument
        // order; the newest-first checks depend on that order.
        for (int seq : episodeSeqs) {
            EpisodeDataModel episode = new EpisodeDataModel();
            episode.setEpisode_seq(seq);
            // done() fails the test if the bookmark call reports a failure.
            new KLViewModel().processBookmark(episode, done());
            waitFor(() -> episode.getIs_bookmark() == 1);
        }
    }

    /** Stores the subtitles, in this order, as the player's heart does (MoviePlayerViewModel.saveSentence). */
    protected void storeSentences(int... subtitleSeqs) {
        for (int seq : subtitleSeqs) {
            KLSubTitle subtitle = new KLSubTitle();
            subtitle.setSubtitle_seq(seq);
            // One-element array so the callback can set a flag the waiting lambda reads.
            boolean[] stored = new boolean[1];
            new MoviePlayerViewModel().saveSentence(subtitle, new CommonCallback.SingleObjectCallback<KLSubTitle>() {
                @Override public void onSuccess(KLSubTitle s) { stored[0] = true; }
                @Override public void onFailed(String message) { throw new AssertionError(message); }
            });
            waitFor(() -> stored[0]);
        }
    }

    private static CommonCallback.SingleObjectCallback<Boolean> done() {
        return new CommonCallback.SingleObjectCallback<Boolean>() {
            @Override public void onSuccess(Boolean ok) { }
            @Override public void onFailed(String message) { throw new AssertionError(message); }
        };
    }

    /** The rows of a list once its adapter holds the given count. */
    @SuppressWarnings("unchecked")
    protected <T> List<T> rows(Activity activity, int listId, int count) {
        RecyclerView list = activity.findViewById(listId);
        // The count must match exactly; a list that passes it keeps the wait going.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // The list is copied, but the rows are the adapter's own objects, so a test can watch a
        // row's fields change later.
        return new ArrayList<>(((NsBaseRecyclerViewAdapter<?, T>) list.getAdapter()).getData());
    }

    /** The rows the list holds now. */
    @SuppressWarnings("unchecked")
    protected static <T> List<T> shown(RecyclerView list) {
        // An unset adapter counts as an empty list.
        return list.getAdapter() == null ? new ArrayList<>() : new ArrayList<>(((NsBaseRecyclerViewAdapter<?, T>) list.getAdapter()).getData());
    }

    /** Waits for a search screen's answer that nothing was found. */
    protected void waitForNoResult(Activity search) {
        waitFor(() -> search.findViewById(R.id.linearLayoutNoKeyword).getVisibility() == View.GONE
                && search.findViewById(R.id.linearLayoutNoResult).getVisibility() == View.VISIBLE);
    }

    /** The view of a list row, the list laid out as on a phone screen (rows beyond it are not made). */
    protected View row(RecyclerView list, int position) {
        // Holders exist only for rows laid out on screen, so a position past the phone screen has
        // no holder here.
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected void layOut(View view) {
        // 1080 px wide exactly and at most 1920 px high, so a short list takes only the height it
        // needs.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Runs the work that measuring and laying out posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls a list to its end as a user's finger does; at the end the next page is asked for. */
    protected void scrollToEnd(RecyclerView list) {
        // 100000 px goes past the end of any list these tests build.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<Integer> episodes(List<KLSentenceWrapperData> rows) {
        return rows.stream().map(w -> w.getEpisode().getEpisode_seq()).collect(Collectors.toList());
    }

    /** The row's sentence pager (the app gives it the id position + 1). */
    protected static ViewPager pagerIn(View v) {
        // Depth-first: the first pager found wins; null when the view holds none.
        if (v instanceof ViewPager) return (ViewPager) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewPager p = pagerIn(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    /** The list of sentences on the shown page of an episode row's pager. */
    protected RecyclerView sentences(RecyclerView list, int position) {
        ViewPager pager = pagerIn(row(list, position));
        // The pager's pages come only after the row is laid out; laying the row out again gives
        // them their size.
        waitFor(() -> pager.getChildCount() > 0);
        row(list, position);
        // A pager with zero height means the row's sentences are folded away.
        if (pager.getHeight() == 0) throw new AssertionError("the sentences of row " + position + " are not shown");
        return pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.recyclerViewSentenceList);
    }

    /** Opens the screen's category sheet and picks the row at the position; returns the titles it offered. */
    protected List<String> pickCategory(FragmentActivity screen, int position) {
        tap(screen, R.id.linearLayoutCategory);
        DialogContentsList sheet = (DialogContentsList) screen.getSupportFragmentManager().findFragmentByTag("");
        RecyclerView list = sheet.getView().findViewById(R.id.recyclerViewContentsList);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is laid out as it is read, so titles below the screen are read too.
            titles.add(((TextView) row(list, i).findViewById(R.id.textViewContentsTitle)).getText().toString());
        }
        clickIn(row(list, position), R.id.frameLayoutCell);
        return titles;
    }

    /** Taps a view of the screen a second after the last tap (the app ignores taps closer together). */
    protected void tap(Activity activity, int id) {
        clickIn(activity.getWindow().getDecorView(), id);
    }

    protected void clickIn(View parent, int id) {
        tap(parent.findViewById(id));
    }

    protected void tap(View view) {
        // The second of idle time gets past the app's guard against quick taps; the idle after the
        // click runs what the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the alert the screen shows now. */
    protected void answerAlert(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is an alert that is still showing.
        if (!(d instanceof AlertDialog) || !d.isShowing()) throw new AssertionError("no alert shown");
        ((AlertDialog) d).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void confirmAlert() {
        answerAlert(DialogInterface.BUTTON_POSITIVE);
    }

    /** The screen the app asks to start on the action (not started here); null when none. */
    protected Intent startedBy(Runnable action) {
        // Earlier recorded starts are drained, so the returned intent comes from the action alone.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        action.run();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
