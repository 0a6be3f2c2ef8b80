/*
 * Logs in with push mask 7, which has all three bits set, toggles rows on the alarm screen and
 * waits each time for MyInfoDb's local mask to change. A login from elsewhere confirms that the
 * server kept the last value. A toggle that is refused because that login ended the session leaves
 * both the local mask and the selection on the reopened screen as they were.
 */
package mars.nomad.com.a3_More.p1_Setting;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import mars.nomad.com.a0_common.DataBase.MyInfoDb;
import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import mars.nomad.com.a3_More.MoreTestBase;
import mars.nomad.com.a3_More.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Push flags as a bit mask (1 new episodes, 2 events, 4 notices). */
public class AlarmSettingTest extends MoreTestBase {

    @Test
    public void togglesSendTheMaskAndARefusalKeepsThem() throws Exception {
        ActivityMain main = loginDemo();
        ActivitySetting setting = open(main, mars.nomad.com.a1_Main.R.id.imageButtonSetting, ActivitySetting.class);
        ActivityAlarmSetting alarm = open(setting, R.id.frameLayoutAlarmSetting, ActivityAlarmSetting.class);
        assertEquals("1111", flags(alarm));                       // MyInfoDb: 7 from the login

        tap(alarm, R.id.frameLayoutNotice);
        // Clearing notices (4) from 7 leaves 3; with one flag off, the all row is deselected too,
        // which gives 0011.
        waitFor(() -> MyInfoDb.getInstance().getPushSet() == 3);
        assertEquals("0011", flags(alarm));
        tap(alarm, R.id.frameLayoutAllAlarm);
        // Selecting all sets every bit again: 1 | 2 | 4 = 7.
        waitFor(() -> MyInfoDb.getInstance().getPushSet() == 7);
        assertEquals("1111", flags(alarm));
        tap(alarm, R.id.frameLayoutEvent);
        // Clearing events (2) from 7 gives 5.
        waitFor(() -> MyInfoDb.getInstance().getPushSet() == 5);
        assertEquals(5, loginElsewhere().getPushSet());           // the server keeps it (and the app's session ends)

        tap(alarm, R.id.frameLayoutNewEpisode);                    // refused: no session
        // The refusal shows up as a toast with that text, and the local mask must stay 5.
        waitFor(() -> "490".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, MyInfoDb.getInstance().getPushSet());

        alarm.finish();
        alarm = open(setting, R.id.frameLayoutAlarmSetting, ActivityAlarmSetting.class);
        // Mask 5 is 1 (new episodes) plus 4 (notices), so the rows read all off, notice on, event
        // off, new episode on, which gives 0101.
        assertEquals("0101", flags(alarm));
        assertFalse(alarm.findViewById(R.id.frameLayoutAllAlarm).isSelected());
        assertTrue(alarm.findViewById(R.id.frameLayoutNotice).isSelected());
    }

    /** all, notice, event, new episode: 1 when selected */
    private String flags(ActivityAlarmSetting a) {
        StringBuilder b = new StringBuilder();
        for (int id : new int[]{R.id.frameLayoutAllAlarm, R.id.frameLayoutNotice, R.id.frameLayoutEvent, R.id.frameLayoutNewEpisode}) {
            b.append(a.findViewById(id).isSelected() ? '1' : '0');
        }
        return b.toString();
    }
}
