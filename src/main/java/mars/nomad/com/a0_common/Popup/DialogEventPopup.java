/*
 * Shows an event popup whose HTML body comes from a PopupData record and is rendered in a WebView,
 * with one button that closes it and one that hides it for today. The constructor runs the setup
 * steps in a fixed order: window, views, text direction, click handlers, data, then page load.
 * Choosing the today-no-see button, touching outside the window, or onDismiss running while that
 * button is selected marks the record never-show-again and saves it through PopupDataRepository.
 * The class is also an Html.ImageGetter: it returns a placeholder drawable at once and swaps in
 * the downloaded bitmap when a background task finishes.
 */
package mars.nomad.com.a0_common.Popup;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;

import mars.nomad.com.a0_common.DataBase.Room.PopupData.PopupData;
import mars.nomad.com.a0_common.DataBase.Room.PopupData.PopupDataRepository;
import mars.nomad.com.a0_common.R;
import mars.nomad.com.c2_customview.Dialog.BaseNsDialog;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l0_base.Util.FlavorUtil;
import mars.nomad.com.l12_applicationutil.Date.NSDate;
import mars.nomad.com.l4_language.NsLanguagePack;

/**
 * 이벤트 팝업
 */
public class DialogEventPopup extends BaseNsDialog implements DialogInterface.OnDismissListener, Html.ImageGetter {

    private Context context;
    private WebView webViewEvent;
    private LinearLayout linearLayoutArea;
    private RelativeLayout relativeLayoutTodayNoSee,
            relativeLayoutClose,
            relativeLayoutEventPopupRoot;
    /**
     * This is the record the dialog shows, edits and saves. It is set once in the constructor, and
     * every handler mutates this same instance.
     */
    private PopupData data;


    public DialogEventPopup(@NonNull Context context, PopupData data) {
        super(context);
        this.context = context;
        this.data = data;
        setWindow();
        // initView must run before setLanguage, setEvent and loadWebView, because each of them
        // dereferences views that initView finds. If the lookup fails, each later step hits a null
        // view and logs its own error instead of throwing.
        initView();
        setLanguage();
        setEvent();
        initData();
        loadWebView();
    }

    @Override
    protected void initView() {
        try {
            // Views are looked up only after the layout is set, since findViewById searches the
            // content view.
            setContentView(R.layout.dialog_event_popup);
            relativeLayoutTodayNoSee = findViewById(R.id.relativeLayoutTodayNoSee);
            relativeLayoutClose = findViewById(R.id.relativeLayoutClose);
            relativeLayoutEventPopupRoot = findViewById(R.id.relativeLayoutEventPopupRoot);
            webViewEvent = findViewById(R.id.webViewEvent);
            linearLayoutArea = findViewById(R.id.linearLayoutArea);

            NsLanguagePack.setTextLanguage(relativeLayoutEventPopupRoot);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void initData() {
    }

    @Override
    protected void setEvent() {
        try {
            // The today-no-see action stamps the record with today's date in the
            // NSDate.dateFormatDate format, sets never-show-again and saves the record.
            relativeLayoutTodayNoSee.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    try {
                        Calendar calendar = Calendar.getInstance();
                        data.setToday(NSDate.dateFormatDate.format(calendar.getTime()));
                        data.setNeverShowAgain(true);
                        PopupDataRepository.getInstance().save(data);
                    } catch (Exception e) {
                        ErrorController.showError(e);
                    }
                    // Dismiss sits outside the try, so the dialog closes even when saving fails.
                    DialogEventPopup.this.dismiss();
                }
            }));

            // The plain close button dismisses the dialog and leaves the record unchanged.
            relativeLayoutClose.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    DialogEventPopup.this.dismiss();
                }
            }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void setLanguage() {
        try {
            // Right-to-left layout is used for the arab flavor, compared ignoring case, and
            // left-to-right for every other flavor. A null flavor would throw here and be logged.
            if (FlavorUtil.getInstance().getFlavor().equalsIgnoreCase("arab")) {
                linearLayoutArea.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                linearLayoutArea.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void loadWebView() {
        try {
            webViewEvent.getSettings().setLoadsImagesAutomatically(true);
            // JavaScript is enabled so that scripts inside the record's HTML body run.
            webViewEvent.getSettings().setJavaScriptEnabled(true);

            // Overview mode together with a wide viewport makes pages wider than the dialog zoom
            // out to fit.
            webViewEvent.getSettings().setLoadWithOverviewMode(true);
            webViewEvent.getSettings().setUseWideViewPort(true);

            webViewEvent.getSettings().setDisplayZoomControls(false);
            webViewEvent.getSettings().setDefaultTextEncodingName("UTF-8");

            // A transparent background lets the dialog's own background show around the HTML.
            webViewEvent.setBackgroundColor(Color.TRANSPARENT);
            webViewEvent.setWebChromeClient(new WebChromeClient());

            ErrorController.showMessage("[webview] : " + data.getContents());
            // Below API 23 (M), the charset is passed as the encoding argument of loadData. From M
            // on, it goes inside the MIME type and the encoding argument is null.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                ErrorController.showMessage("[DEBUG] " + "-------------------------------------------------");
                ErrorController.showMessage("[DEBUG] " + "low version..");
                webViewEvent.loadData(data.getContents(), "text/html", "UTF-8");
            } else {
                webViewEvent.loadData(data.getContents(), "text/html; charset=UTF-8", null);
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            // Unlike the today-no-see click handler, this path sets never-show-again without
            // stamping the date.
            if (relativeLayoutTodayNoSee.isSelected()) {
                data.setNeverShowAgain(true);
                PopupDataRepository.getInstance().save(data);
            }

            dismiss();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        ErrorController.showMessage("[DEBUG] " + "event : " + event.getAction());
        // ACTION_OUTSIDE arrives only when the window watches outside touches. For example, with a
        // hit rect of (40,200)-(680,1100), a touch at (10,50) falls outside, so the record is
        // saved, the dialog closes and false is returned. Every other event goes to the default
        // handling.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            Rect dialogBounds = new Rect();
            getWindow().getDecorView().getHitRect(dialogBounds);

            if (!dialogBounds.contains((int) event.getX(), (int) event.getY())) {
                data.setNeverShowAgain(true);
                PopupDataRepository.getInstance().save(data);
                dismiss();
                return false;
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public Drawable getDrawable(String source) {
        LevelListDrawable levelListDrawable = new LevelListDrawable();
        try {
            Drawable empty = getContext().getResources().getDrawable(R.drawable.default_img_10_3_android);
            levelListDrawable.addLevel(0, 0, empty);
            levelListDrawable.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight());
            new LoadImage().execute(source, levelListDrawable);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
        return levelListDrawable;
    }

    @Override
    public void onDetachedFromWindow() {
        // The superclass call runs first, then the WebView is destroyed once the window detaches.
        super.onDetachedFromWindow();
        try {
            webViewEvent.destroy();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Background download for getDrawable. Its arguments are the image URL string and the
     * LevelListDrawable to fill, in that order.
     */
    class LoadImage extends AsyncTask<Object, Void, Bitmap> {

        private LevelListDrawable mDrawable;

        @Override
        protected Bitmap doInBackground(Object... args) {
            String source = (String) args[0];
            mDrawable = (LevelListDrawable) args[1];
            // Try-with-resources closes the stream whether decoding succeeds or throws.
            try (InputStream is = new URL(source).openStream()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The image is decoded at reduced size: inSampleSize is 8 below API 24 (N) and 4
                // from N on. For example, a 1600x1200 image becomes 200x150 or 400x300.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    options.inSampleSize = 8;
                } else {
                    options.inSampleSize = 4;
                }

                return BitmapFactory.decodeStream(is, null, options);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            ErrorController.showMessage("[DEBUG] " + "onPostExecute drawable " + mDrawable);
            ErrorController.showMessage("[DEBUG] " + "onPostExecute bitmap " + bitmap);
            if (bitmap != null) {
                BitmapDrawable d = new BitmapDrawable(bitmap);
                mDrawable.addLevel(1, 1, d);
                mDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                mDrawable.setLevel(1);
            }
        }
    }
}
