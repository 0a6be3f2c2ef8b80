package mars.nomad.com.a1_Main.p1_Main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import mars.nomad.com.a0_korean_language_2019.AppTestBase;
import mars.nomad.com.a1_Main.R;
import mars.nomad.com.m0_http.RetrofitSender2;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the main screen's tests: what the user sees of its pagers, lists and dialogs. */
public abstract class MainTestBase extends AppTestBase {

    /** Waits until the condition holds, the clock running meanwhile (frames lay out new pages, replies arrive). */
    protected void until(BooleanSupplier condition) {
        // 10 s of wall-clock time, shorter than waitFor's 30 s.
        long end = System.currentTimeMillis() + 10000;
        RuntimeException last = null;
        while (true) {
            try {
                // Only RuntimeExceptions are retried and kept as the timeout's cause; an
                // AssertionError stops the wait at once.
                if (condition.getAsBoolean()) return;
            } catch (RuntimeException e) {   // a page not made yet
                last = e;
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out", last);
            // Advances the looper clock 100 ms each round so delayed posts run; settle gives
            // background threads time to reply.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            settle(10);
        }
    }

    /** Lets the clock run a little (frames, debounced clicks) and the replies arrive. */
    protected void pass() {
        // 700 ms of looper time is past the 600 ms click guard, so the next click counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        settle(300);
    }

    /** The page a pager of the root shows now (its fragment's view). */
    protected static View shownPage(View root, int pagerId) {
        ViewPager pager = root.findViewById(pagerId);
        // Requires the adapter to be a FragmentStatePagerAdapter. getView() is null until the
        // fragment has a view, and callers then throw, which until() retries.
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return page.getView();
    }

    /** The main screen's current tab. */
    protected static View tab(Activity main) {
        return shownPage(main.findViewById(R.id.drawerLayout), R.id.viewPagerMain);
    }

    /** The level page of the current video tab (page number, arrows, contents pages). */
    protected static View levelPage(Activity main) {
        return shownPage(tab(main), R.id.viewPagerVideo);
    }

    /** The content the level page shows (title, hearts, episodes). */
    protected static View contentPage(Activity main) {
        return shownPage(levelPage(main), R.id.viewPagerVideoList);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the shown view of the root that has this text. */
    protected void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no view shows " + text);
        v.performClick();
        pass();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // Matches the whole text exactly. The first match in depth-first order wins, and hidden
        // subtrees are skipped.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Clicks a view of the list's item at the position, scrolling it into view first. */
    protected void clickItem(RecyclerView list, int position, int viewId) {
        // Only items in view get a holder; otherwise findViewHolderForAdapterPosition returns
        // null.
        list.scrollToPosition(position);
        pass();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        holder.itemView.findViewById(viewId).performClick();
        pass();
    }

    protected static int count(RecyclerView list) {
        // 0 until the adapter is set, so until(count == n) can poll before the list exists.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Scrolls the list to its end as a user's drag does (the app then asks for the next page). */
    protected void scrollToEnd(RecyclerView list) {
        // A list that fits the screen never scrolls, so the next page would never be asked for;
        // this fails instead of waiting.
        if (!list.canScrollVertically(1)) throw new AssertionError("the list fits the screen");
        // 100000 px overshoots on purpose; RecyclerView stops at its end.
        list.scrollBy(0, 100000);
        pass();
    }

    /** The screen the app started last (not created), or null. */
    protected static Intent started() {
        Intent last = null, i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) last = i;
        return last;
    }

    protected static Dialog shownDialog() {
        // Only the latest dialog is checked; an older one still showing is not returned.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The device's network: Wi-Fi or mobile data, announced as Android does. */
    protected static void network(int type) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        // Sticky, so receivers registered after this still get the broadcast when they register.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));   // sticky, as Android keeps it
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user leaves the app (home key) and comes back to the screen. */
    protected void leaveAndReturn(Activity screen) {
        for (ActivityController<?> c : controllers) {
            // The full leave-and-return lifecycle, applied only to this screen.
            if (c.get() == screen) c.userLeaving().pause().stop().restart().start().resume();
        }
        pass();
    }

    /** A call to the stub server in the app's own session (what the user does elsewhere, e.g. on the web); returns the reply. */
    protected static String serverCall(String method, String path, String form) throws Exception {
        // Uses the app's BASE_URL and TOKEN, so the server counts the call as the same user's.
        HttpURLConnection c = (HttpURLConnection) new URL(RetrofitSender2.BASE_URL + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", RetrofitSender2.TOKEN);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The request is sent here. A non-2xx reply throws an IOException from getInputStream.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
