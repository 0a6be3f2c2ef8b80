/*
 * Runs createThumb and then upload on one background thread shared by all instances, and hands the
 * outcome back on the main thread through deliver. createThumb decodes the image at a power-of-two
 * sample size, scales its longer side down to at most THUMB_SIZE and writes a JPEG into the app
 * cache. upload posts that file as multipart with targetType and targetSeq, and deletes it once
 * the call succeeds or fails. Errors while making the thumbnail or building the request also reach
 * the callback, as onFailed.
 */
package mars.nomad.com.b5_fileupload.Upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

// Makes a downscaled JPEG of an image file and uploads it to the file server.
public class NsFileUploadPresenter {

    /**
     * Upper bound in pixels for the longer side of the thumbnail.
     */
    private static final int THUMB_SIZE = 640;
    /**
     * JPEG quality on the 0 to 100 scale that compress takes.
     */
    private static final int JPEG_QUALITY = 85;

    /**
     * Static, so thumbnails from all presenters are made one at a time; the network calls are
     * enqueued asynchronously and can overlap.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so deliver runs callbacks on the UI thread whatever thread the
     * network callback arrives on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Calls back (on the main thread) with the stored path on the file server.
    public void createThumbAndUploadImage(final Context context, final String userId, final String fullPath, final String targetType, final String targetSeq, final CommonCallback.SingleObjectCallback<String> callback) {
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The thumbnail must exist before upload, which reads the file from disk.
                        File thumb = createThumb(context, userId, fullPath);
                        upload(thumb, targetType, targetSeq, callback);
                    } catch (Exception e) {
                        ErrorController.showError(e);
                        // String.valueOf turns a null exception message into the text "null"
                        // instead of passing null on.
                        deliver(callback, false, String.valueOf(e.getMessage()));
                    }
                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private File createThumb(Context context, String userId, String fullPath) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only outWidth and outHeight are filled; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fullPath, options);
        int sample = 1;
        // Doubles the sample while halving once more still leaves at least THUMB_SIZE. For
        // 4000x3000: 4000/2=2000 gives 2, 4000/4=1000 gives 4, 4000/8=500 stops, so the image
        // decodes at about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // Returns null when the file cannot be decoded, which becomes the IOException below and
        // then onFailed.
        Bitmap bitmap = BitmapFactory.decodeFile(fullPath, options);
        if (bitmap == null) {
            throw new IOException("Cannot read the image " + fullPath);
        }
        // min(1f, …) never enlarges. A 1000x750 decode gives 640/1000=0.64 and a 640x480 result,
        // while 500x300 keeps scale 1.
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // Math.max(1, …) keeps both sides at least one pixel for very thin images whose short side
        // would round to 0, which createScaledBitmap rejects.
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);

        // Written to the cache directory; the user id and millisecond time keep names apart
        // between calls.
        File thumb = new File(context.getCacheDir(), "thumb_" + userId + "_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream even when compress throws.
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            thumbBitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        }
        return thumb;
    }

    private void upload(final File thumb, String targetType, String targetSeq, final CommonCallback.SingleObjectCallback<String> callback) {
        // The file travels as form field "file" under the thumbnail's own name, typed image/jpeg.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", thumb.getName(), RequestBody.create(MediaType.parse("image/jpeg"), thumb));
        RetrofitSender2.initAndGetFileEndPoint(NsFileUploadApi.class)
                .upload(filePart,
                        MultipartBody.Part.createFormData("targetType", targetType),
                        MultipartBody.Part.createFormData("targetSeq", targetSeq))
                .enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<NsFileUploadResponse>() {
                    @Override
                    public void onSuccess(NsFileUploadResponse response) {
                        // The cache file is deleted before delivering, on both paths, so it is
                        // gone by the time the caller hears back.
                        thumb.delete();
                        deliver(callback, true, response.getFullPath());
                    }

                    @Override
                    public void onFailed(String message) {
                        thumb.delete();
                        deliver(callback, false, message);
                    }
                }));
    }

    /**
     * Posts to the main thread and catches exceptions thrown by the caller's callback, so they are
     * reported instead of escaping on the UI thread.
     */
    private void deliver(final CommonCallback.SingleObjectCallback<String> callback, final boolean success, final String value) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (success) {
                        callback.onSuccess(value);
                    } else {
                        callback.onFailed(value);
                    }
                } catch (Exception e) {
                    ErrorController.showError(e);
                }
            }
        });
    }
}
