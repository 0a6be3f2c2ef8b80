/*
 * Drives the profile screen end to end after a demo login: renaming, changing the intro, setting a
 * picture from the album or the camera, deleting it, and logging out. Each change made through the
 * UI is then checked against the server's copy of the user through me(), so the assertions do not
 * rest on what the screen shows. The album path needs photo permissions granted and Album
 * registered as the media provider before the gallery opens. The camera path plays the camera's
 * part by writing an image to the output URI that the app put in its capture intent.
 */
package mars.nomad.com.a3_More.p2_MyProfile;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import mars.nomad.com.a0_Init.p2_Intro.ActivityIntro;
import mars.nomad.com.a0_common.DataBase.Room.UserInfoData.UserInfoData;
import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import mars.nomad.com.a3_More.MoreTestBase;
import mars.nomad.com.a3_More.R;
import mars.nomad.com.b3_commongallery.ActivityCommonGallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Name, intro and picture of the profile, and logging out. */
public class MyProfileTest extends MoreTestBase {

    /**
     * Logout comes last because it ends at the intro screen, which leaves no profile screen to act
     * on.
     */
    @Test
    public void changeNameIntroAndAlbumPictureThenLogOut() throws Exception {
        ActivityMain main = loginDemo();
        ActivityMyProfile profile = open(main, mars.nomad.com.a1_Main.R.id.linearLayoutProfileSetting, ActivityMyProfile.class);
        // The demo account starts with the name Demo, and the second test relies on the same
        // starting name.
        assertEquals("Demo", text(profile, R.id.textViewUserName));

        enter(profile, R.id.linearLayoutNameLayer, "Layla");
        enter(profile, R.id.linearLayoutChangeIntro, "I learn Korean");
        waitFor(() -> "I learn Korean".equals(text(profile, R.id.textViewIntro)));
        assertEquals("Layla", text(profile, R.id.textViewUserName));
        // Read back from the server rather than from the screen, so this checks that both values
        // were actually sent.
        UserInfoData kept = me();
        assertEquals("Layla", kept.getUser_name());
        assertEquals("I learn Korean", kept.getIntro());

        // a picture from the album, uploaded to the file server
        grantPhotoPermissions();
        // A 64x48 PNG in the app's external files dir; its path is the one that Album hands out.
        File photo = picture("album.png");
        // Registered under the media authority so that the gallery's MediaStore queries reach
        // Album, which answers each of them with its one row.
        ShadowContentResolver.registerProviderInternal("media", new Album(photo.getPath()));
        tap(profile, R.id.frameLayoutProfilePic);
        // The picture dialog lists its choices as texts, so the album entry is found by its string
        // rather than by an id.
        tapText(dialog().getWindow().getDecorView(), profile.getString(mars.nomad.com.a0_common.R.string.common_album));
        ActivityCommonGallery gallery = waitForScreen(ActivityCommonGallery.class);
        RecyclerView grid = gallery.findViewById(mars.nomad.com.b3_commongallery.R.id.recyclerViewGallery);
        // One child, matching the single row that Album returns for any query.
        waitFor(() -> grid.getChildCount() == 1);
        tap(grid.getChildAt(0));
        tap(gallery, mars.nomad.com.b3_commongallery.R.id.textViewConfirm);
        // Hands the gallery's result back to the profile screen, which then sends the chosen file.
        returnResult(profile, gallery);
        // Polled because the upload finishes only after the result has been handled.
        waitFor(() -> me().getProfile_path() != null);

        // logging out asks first and ends at the intro
        tap(profile, R.id.relativeLayoutLogout);
        // Logout asks before acting, and only the positive button carries it out.
        assertEquals(profile.getString(R.string.setting_real_logout), alertText());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertNotNull(waitForScreen(ActivityIntro.class));
    }

    @Test
    public void cameraPictureThenDeleteAndAnEmptyNameIsRefused() throws Exception {
        // Runs on a fresh demo login, so the name checked at the end of the first step is the
        // starting Demo.
        ActivityMain main = loginDemo();
        ActivityMyProfile profile = open(main, mars.nomad.com.a1_Main.R.id.linearLayoutProfileSetting, ActivityMyProfile.class);

        // an empty name is refused in the dialog and nothing is sent
        tap(profile, R.id.linearLayoutNameLayer);
        // The dialog opened by the name row; it uses the same editTextInput and relativeLayoutOk
        // ids that enter() fills for both name and intro.
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.editTextInput)).setText("");
        tap(d.findViewById(R.id.relativeLayoutOk));
        // The refusal shows as a toast and the dialog stays open, so it is dismissed by hand
        // before the next step.
        assertEquals("Enter introduce", ShadowToast.getTextOfLatestToast());
        assertEquals(true, d.isShowing());
        d.dismiss();
        // The server still has the old name, which shows that nothing was sent.
        assertEquals("Demo", me().getUser_name());

        // the camera writes the photo where the app asked, then the app uploads it
        grantPhotoPermissions();
        tap(profile, R.id.frameLayoutProfilePic);
        tapText(dialog().getWindow().getDecorView(), profile.getString(mars.nomad.com.a0_common.R.string.common_camera));
        // The capture intent is taken from the activity's queue of activities started for a
        // result, so no camera is launched.
        android.content.Intent capture = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes an 800x600 JPEG at the file path of the output URI; the app looks for the photo
        // there and not in any result data.
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
        // The data is null because, with EXTRA_OUTPUT set, the image sits at the given URI and the
        // result carries no payload.
        shadowOf(profile).receiveResult(capture, android.app.Activity.RESULT_OK, null);
        waitFor(() -> me().getProfile_path() != null);

        // and deletes it
        tap(profile, R.id.frameLayoutProfilePic);
        // The same picture dialog, now with delete chosen; the server's path going back to null
        // shows that the delete reached it.
        tapText(dialog().getWindow().getDecorView(), profile.getString(mars.nomad.com.a0_common.R.string.common_profile_delete));
        waitFor(() -> me().getProfile_path() == null);
    }

    @Test
    public void aCameraResultAfterTheScreenWasRecreatedIsReported() throws Exception {
        ActivityMain main = loginDemo();
        ActivityMyProfile profile = open(main, mars.nomad.com.a1_Main.R.id.linearLayoutProfileSetting, ActivityMyProfile.class);
        grantPhotoPermissions();
        tap(profile, R.id.frameLayoutProfilePic);
        tapText(dialog().getWindow().getDecorView(), profile.getString(mars.nomad.com.a0_common.R.string.common_camera));
        // Taken from the first instance before it is destroyed, so the result below answers a
        // request made by the old screen.
        android.content.Intent capture = shadowOf(profile).getNextStartedActivityForResult().intent;
        // the screen is made again while the camera runs (a rotation)
        ActivityMyProfile again = recreate(profile);
        // The result reaches the new instance, and the new instance reports the no-selected-image
        // alert.
        shadowOf(again).receiveResult(capture, android.app.Activity.RESULT_OK, null);
        waitForAlert(again.getString(mars.nomad.com.a0_common.R.string.common_no_selected_image));
    }

    /** Opens the name or intro dialog, types the text and confirms. */
    private void enter(ActivityMyProfile profile, int layer, String value) {
        // The layer id picks which dialog opens; both dialogs share the input and OK ids used
        // below.
        tap(profile, layer);
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.editTextInput)).setText(value);
        tap(d.findViewById(R.id.relativeLayoutOk));
        // Waits for the changed toast, which marks the step as done.
        waitFor(() -> profile.getString(R.string.common_changed).equals(ShadowToast.getTextOfLatestToast()));
        // Cleared because the name and the intro show the same toast text, so without this the
        // next enter() call could be satisfied by this toast.
        ShadowToast.reset();
    }

    /**
     * Fetches the current user from the server synchronously.
     */
    private UserInfoData me() {
        try {
            // A failed call or an empty body makes body() null, and the NullPointerException is
            // caught below along with the IO errors.
            return api().getMyProfile().execute().body().getUserInfoData();
        } catch (Exception e) {
            // Rethrown unchecked, so callers need no try blocks, including the waitFor lambdas.
            throw new RuntimeException(e);
        }
    }

    private static String text(ActivityMyProfile a, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is absent from the layout.
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    private void grantPhotoPermissions() {
        // Granted to the application before the picture dialog is opened; both tests call this
        // before choosing album or camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO);
    }

    private File picture(String name) throws Exception {
        // getExternalFilesDir(null) is the root of the app's own external files directory.
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        // Written before the provider is registered, so the path that Album returns points at a
        // real file.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** The device's media store holding one image. */
    public static class Album extends ContentProvider {
        /**
         * The one path that every query returns, in the DATA column.
         */
        private final String path;

        Album(String path) {
            this.path = path;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The uri, projection, selection and sort order are all ignored, so every query yields
            // the same single-row cursor whatever the caller asked for.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports PNG, which matches the format picture() writes.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert stores nothing and returns null, and delete and
            // update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
