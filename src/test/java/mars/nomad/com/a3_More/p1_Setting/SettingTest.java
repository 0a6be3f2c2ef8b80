/*
 * One test walks through the settings screen's entries in order. It checks marketing consent kept
 * in NsPreference across a reopen and the learning-record reset behind a confirm alert, verified
 * through the server's recent list. It also checks the terms URL handed to the common web view,
 * the QnA dialog's mailto intent, the app info screen and cache deletion behind a confirm alert.
 * The steps after the reopen all act on the reopened ActivitySetting instance.
 */
package mars.nomad.com.a3_More.p1_Setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import mars.nomad.com.a0_common.DataBase.SharedPreference.NsPreference;
import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import mars.nomad.com.a3_More.MoreTestBase;
import mars.nomad.com.a3_More.R;
import mars.nomad.com.a3_More.p8_version.ActivityVersion;
import mars.nomad.com.b4_commonwebview.ActivityCommonWebView;
import mars.nomad.com.m0_http.RetrofitSender2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen from the drawer. */
public class SettingTest extends MoreTestBase {

    @Test
    public void settingsFromTheDrawer() throws Exception {
        ActivityMain main = loginDemo();
        ActivitySetting setting = open(main, mars.nomad.com.a1_Main.R.id.imageButtonSetting, ActivitySetting.class);

        // the marketing consent (given at join) keeps its state when the screen opens again; mobile data stays off
        assertTrue(setting.findViewById(R.id.frameLayoutMarketingSetting).isSelected());
        tap(setting, R.id.frameLayoutMarketingSetting);
        // The toggle is saved asynchronously, so the test waits on the preference before finishing
        // the screen; the reopened screen must then show the consent unselected.
        waitFor(() -> !NsPreference.isMarketingAlarm(main));
        setting.finish();
        setting = open(main, mars.nomad.com.a1_Main.R.id.imageButtonSetting, ActivitySetting.class);
        assertFalse(setting.findViewById(R.id.frameLayoutMarketingSetting).isSelected());
        // The mobile-data preference is only read here, never toggled.
        assertFalse(NsPreference.isMobileData(main));

        // reset learning record: asks, then the server forgets the progress
        api().setContentsView(101, 50, 0).execute();
        assertEquals(1, api().getRecentList().execute().body().getRecentView().size());
        tap(setting, R.id.frameLayoutInitRecord);
        assertEquals(setting.getString(R.string.setting_real_delete_data), alertText());
        answer(AlertDialog.BUTTON_POSITIVE);
        // The reset's reply arrives asynchronously, and the toast text is the signal that it
        // finished.
        waitFor(() -> "clear".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, api().getRecentList().execute().body().getRecentView().size());

        // terms in the common web view
        ActivityCommonWebView web = open(setting, R.id.frameLayoutTerm, ActivityCommonWebView.class);
        // The terms page URL is built from the Retrofit base URL and passed to the web view under
        // the fullUrl extra.
        assertEquals(RetrofitSender2.BASE_URL + "/m/terms_private", web.getIntent().getStringExtra("fullUrl"));

        // the QnA dialog writes a mail to the support address
        tap(setting, R.id.frameLayoutQnA);
        Dialog qna = ShadowDialog.getLatestDialog();
        tap(qna.findViewById(R.id.textViewEmail));
        // Tapping the address starts an ACTION_SENDTO intent whose mailto target is the support
        // address from resources, and it also closes the dialog.
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + setting.getString(R.string.setting_qna_email), mail.getDataString());
        assertFalse(qna.isShowing());

        // app info
        open(setting, R.id.frameLayoutAppInfo, ActivityVersion.class);

        // delete cache: asks, then clears
        File cached = new File(setting.getCacheDir(), "cached.bin");
        // A file is written into the cache directory first, so the deletion shows up as that file
        // no longer existing.
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        tap(setting, R.id.frameLayoutDeleteCache);
        assertEquals(setting.getString(R.string.real_cache_delete), alertText());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(cached.exists());
        // This toast's text ends with a period, unlike the one shown after the record reset.
        assertEquals("clear.", ShadowToast.getTextOfLatestToast());
    }
}
