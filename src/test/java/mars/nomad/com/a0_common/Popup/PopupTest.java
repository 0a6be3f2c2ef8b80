/*
 * Tests how the popups stored at start show on the main screen after the demo login, each kind as
 * its own dialog class. shown() reads Robolectric's record of shown dialogs and keeps those still
 * showing. It renders each as class name plus title, so the whole set can be compared as one
 * string. The tests close or hide popups and adjust a stored record where needed. restart() then
 * relaunches the app to see which popups come back.
 */
package mars.nomad.com.a0_common.Popup;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mars.nomad.com.a0_common.DataBase.Room.PopupData.PopupData;
import mars.nomad.com.a0_common.DataBase.Room.PopupData.PopupDataRepository;
import mars.nomad.com.a0_common.R;
import mars.nomad.com.a0_korean_language_2019.ActivityStart;
import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import mars.nomad.com.a1_Main.p1_Main.MainTestBase;
import mars.nomad.com.l12_applicationutil.Date.NSDate;

import static org.junit.Assert.assertEquals;

/** The popups stored at start show on the main screen by type; "don't show today" keeps one hidden for the day. */
public class PopupTest extends MainTestBase {

    @Test
    public void storedPopupsShowByTypeAndDontShowTodayHidesOneForTheDay() throws Exception {
        loginDemo();
        until(() -> shown().size() == 3);
        // The three expected dialogs, in the order they were shown; the event popup is listed
        // without a title.
        assertEquals("[DialogPopup Welcome, DialogPopupLink New paid lecture, DialogEventPopup]", shown().toString());

        popup(DialogPopup.class).findViewById(R.id.buttonCancel).performClick();   // don't show today
        pass();
        restart();
        // After the restart only Welcome stays hidden.
        assertEquals("[DialogPopupLink New paid lecture, DialogEventPopup]", shown().toString());
    }

    @Test
    public void closingDoesNotHideAndYesterdaysChoiceIsOver() throws Exception {
        loginDemo();
        until(() -> shown().size() == 3);
        popup(DialogPopup.class).findViewById(R.id.buttonLinkPopup).performClick();          // confirm: closes only
        // The event popup and the link popup are both hidden for today here.
        popup(DialogEventPopup.class).findViewById(R.id.relativeLayoutTodayNoSee).performClick();
        popup(DialogPopupLink.class).findViewById(R.id.buttonCancel).performClick();
        pass();
        // the link popup's "don't show today" was chosen yesterday
        PopupData[] link = new PopupData[1];
        PopupDataRepository.getInstance().findAll(list -> { for (PopupData p : list) if ("LINK".equals(p.getType())) link[0] = p; });
        until(() -> link[0] != null);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Moving the link popup's stored date to yesterday ends its choice: a date one day back no
        // longer matches today's, so after the restart the link popup shows again while the event
        // popup stays hidden.
        link[0].setToday(NSDate.dateFormatDate.format(yesterday.getTime()));
        PopupDataRepository.getInstance().save(link[0]);
        pass();

        restart();
        assertEquals("[DialogPopup Welcome, DialogPopupLink New paid lecture]", shown().toString());
    }

    /** Starts the app again (the stored account logs in) and waits for its popups. */
    private void restart() throws Exception {
        // Forgets the dialogs of the previous run, so shown() only sees those of the new start.
        ShadowDialog.reset();
        launch(ActivityStart.class, null);
        waitForScreen(ActivityMain.class);
        until(() -> !shown().isEmpty());
    }

    /** The popups showing: their class and title. */
    private static List<String> shown() {
        List<String> list = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dialogs that were shown and then dismissed stay in the record, so only those still
            // showing count.
            if (!d.isShowing()) continue;
            if (d instanceof DialogEventPopup) list.add("DialogEventPopup");
            else if (d instanceof DialogPopup || d instanceof DialogPopupLink)
                list.add(d.getClass().getSimpleName() + " " + ((TextView) d.findViewById(R.id.textViewTitle)).getText());
        }
        return list;
    }

    private static Dialog popup(Class<? extends Dialog> type) {
        // Returns the first showing dialog of that type; if there is none, the test fails.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) return d;
        throw new AssertionError("no " + type.getSimpleName());
    }
}
