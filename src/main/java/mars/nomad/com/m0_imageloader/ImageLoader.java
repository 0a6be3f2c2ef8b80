package mars.nomad.com.m0_imageloader;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

import mars.nomad.com.l0_base.Logger.ErrorController;

// Glide image loading with a grey default image while loading and when the image is missing.
public class ImageLoader {

    private static final int DEFAULT_COLOR = 0xFF9E9E9E;

    // Key of the cached profile images; renewed after the profile picture changes.
    private static String sigString = String.valueOf(System.currentTimeMillis());

    public static void updateSigString() {
        sigString = String.valueOf(System.currentTimeMillis());
    }

    private static RequestOptions defaultOptions() {
        // A new instance per call, so options changed for one load never carry over to another.
        return new RequestOptions()
                .placeholder(new ColorDrawable(DEFAULT_COLOR))
                .error(new ColorDrawable(DEFAULT_COLOR));
    }

    // Loads baseUrl + path (e.g. a thumbnail on the file server).
    public static void loadImageWithDefaultKL(Context context, ImageView imageView, String baseUrl, String path) {
        try {
            Glide.with(context).load(baseUrl + path).apply(defaultOptions()).into(imageView);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    // Loads the profile image of the user (baseUrl + "profile/" + userId); with useSignature the cached copy
    // is only reused until updateSigString() is called.
    public static void loadProfileWithKL(Context context, ImageView imageView, String baseUrl, String userId, boolean useSignature) {
        try {
            RequestOptions options = defaultOptions();
            if (useSignature) {
                options = options.signature(new ObjectKey(sigString));
            }
            // Without useSignature, Glide may serve a cached image for the same URL after the
            // picture has changed.
            Glide.with(context).load(baseUrl + "profile/" + userId).apply(options).into(imageView);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    // Loads an image file stored on the device.
    public static void loadLocalThumbImage(ImageView imageView, Context context, String path) {
        try {
            Glide.with(context).load(new File(path)).apply(defaultOptions()).into(imageView);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}
