/*
 * Shows a popup as a translucent full-screen dialog that loads the item's HTML contents into a
 * WebView, with a close control and a toggleable "don't show again" mark. The constructor sets up
 * the window, finds the views, wires the handlers and starts loading. Every dismissal reaches
 * onDismiss, which saves the never-show-again flag if the mark is selected and always reports
 * success to the callback. A load error closes the dialog. Also included are an HTML ImageGetter,
 * which returns a placeholder at once and swaps in a bitmap downloaded by LoadImage, a helper that
 * converts rgb() colors to hex and renders the contents as HTML text, a sample-size helper, and
 * recursive cache-deletion helpers.
 */
package mars.nomad.com.a0_common.Popup;

import android.app.Dialog;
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
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;

import mars.nomad.com.a0_common.DataBase.Room.PopupData.PopupData;
import mars.nomad.com.a0_common.DataBase.Room.PopupData.PopupDataRepository;
import mars.nomad.com.a0_common.R;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.Date.NSDate;
import mars.nomad.com.l12_applicationutil.String.StringProcesser;

public class DialogPopupWebView extends Dialog implements DialogInterface.OnDismissListener, Html.ImageGetter {
    private LinearLayout linearLayoutRoot;
    private ImageView imageViewPopup;
    private ImageView imageViewNoShow;
    private LinearLayout linearLayoutClose;
    private LinearLayout linearLayoutNoShow;
    private WebView webView;

    private PopupData mItem;
    /**
     * Receives true once per dismissal, from onDismiss.
     */
    private CommonCallback.SingleObjectCallback<Boolean> callback;

    private TextView textViewContents;

    public DialogPopupWebView(Context context, final PopupData item, final CommonCallback.SingleObjectCallback<Boolean> callback) {
        // With a cancelable, cancel-on-outside dialog, back presses and outside taps also dismiss
        // it and so run onDismiss.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        setContentView(R.layout.dialog_popup_webview);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        getWindow().setDimAmount(0.9f);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        mItem = item;
        this.callback = callback;

        // Views must be found before setEvent and loadWebView use them. If a lookup fails, the
        // later NPE is caught and logged inside each method.
        initView();
        setEvent();
        loadWebView();
    }

    private void initText(){
        try{
            String contents = mItem.getContents();

            // Worked example: "color: rgb(255, 0, 16);" splits into "color: " and "(255, 0, 16);".
            // In the loop, idx points at ")", the text between "(" and ")" gives 255, 0 and 16,
            // and these become hex "ff", "0" and "10". Each is passed through
            // StringProcesser.datePadding and joined after "#", and the text from ")" onward is
            // appended.
            String[] tempList = contents.split("rgb");

            String result = "";
            // The piece before the first "rgb" has no color and is kept as is.
            result += tempList[0];
            for(int i=1; i<tempList.length; i++){
                String temp = tempList[i];
                int idx = temp.indexOf(")");
                String rgb = temp.substring(1, idx);
                String[] _rgb = rgb.split(",");

                int r = Integer.valueOf(_rgb[0].replace(" ", ""));
                int g = Integer.valueOf(_rgb[1].replace(" ", ""));
                int b = Integer.valueOf(_rgb[2].replace(" ", ""));

                String _hex = "#";
                _hex += StringProcesser.datePadding(Integer.toHexString(r));
                _hex += StringProcesser.datePadding(Integer.toHexString(g));
                _hex += StringProcesser.datePadding(Integer.toHexString(b));

                String tt = _hex + temp.substring(idx, temp.length());
                result += tt;
            }

            ErrorController.showMessage("[DEBUG] event popup contents : "+result);
            // From API N, fromHtml needs an explicit mode; legacy mode matches the older
            // one-argument behaviour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textViewContents.setText( Html.fromHtml( result, Html.FROM_HTML_MODE_LEGACY));
            } else {
                textViewContents.setText( Html.fromHtml( result ));
            }
        } catch (Exception e){
            ErrorController.showError(e);
        }
    }

    private void initView() {
        try {

            linearLayoutRoot = findViewById(R.id.linearLayoutRoot);
            linearLayoutClose = findViewById(R.id.linearLayoutClose);
            linearLayoutNoShow = findViewById(R.id.linearLayoutNoShow);
            imageViewNoShow = findViewById(R.id.imageViewNoShow);
            webView = findViewById(R.id.webView);
            textViewContents = findViewById(R.id.textViewContents);
        } catch (final Exception e) {
            ErrorController.showError(e);
        }
    }

    private void setEvent() {
        try {

            setOnDismissListener(this);

            linearLayoutClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // The mark is read at click time, so the user can toggle it any number of
                        // times before closing.
                        if(imageViewNoShow.isSelected()){
                            mItem.setNeverShowAgain(true);
                            mItem.setToday(NSDate.dateFormatDate.format(Calendar.getInstance().getTime()));

                            // onDismiss also saves when the mark is selected, so this path saves
                            // the item twice, with the date set first.
                            PopupDataRepository.getInstance().save(mItem);
                        }
                    } catch (final Exception e){
                        ErrorController.showError(e);
                    }

                    close();
                }
            });

            linearLayoutNoShow.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The selected state of the image is the only record of the user's choice; no
                    // field mirrors it.
                    imageViewNoShow.setSelected(!imageViewNoShow.isSelected());
                }
            });


        } catch (final Exception e) {
            ErrorController.showError(e);
        }

    }

    private void close(){
        try{
            dismiss();
        } catch (final Exception e){
            ErrorController.showError(e);
        }
    }

    private void loadWebView() {
        try {
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");

            // A transparent background lets the translucent dialog theme show through wherever the
            // HTML doesn't paint.
            webView.setBackgroundColor( Color.TRANSPARENT );

            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    // Any HTTP error or load error, including one on a subresource, closes the
                    // dialog. The isShowing check keeps later errors from closing it again once it
                    // is dismissed.
                    super.onReceivedHttpError(view, request, errorResponse);
                    if (isShowing()) {
                        close();
                    }
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    if (isShowing()) {
                        close();
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

            });

            ErrorController.showMessage("[webview] : "+mItem.getContents());
            // Below API M the charset goes in the encoding argument; from M it goes in the MIME
            // type, with a null encoding.
            if( android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M ) {
                ErrorController.showMessage("[DEBUG] -------------------------------------------------");
                ErrorController.showMessage("[DEBUG] low version..");
                webView.loadData( mItem.getContents() , "text/html", "UTF-8");
            } else {
                webView.loadData( mItem.getContents(), "text/html; charset=UTF-8", null );
            }
        } catch (final Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try{
            // Runs on every dismissal path: close button, back, outside tap or load error. Without
            // the mark, nothing is saved, but the callback still fires.
            if(imageViewNoShow.isSelected()){
                mItem.setNeverShowAgain(true);
                PopupDataRepository.getInstance().save(mItem);
            }
            // The callback always gets true; a null callback only reaches the catch and is logged.
            callback.onSuccess(true);
        } catch (final Exception e){
            ErrorController.showError(e);
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        ErrorController.showMessage("[DEBUG] event : "+event.getAction());

        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            Rect dialogBounds = new Rect();
            getWindow().getDecorView().getHitRect(dialogBounds);

            // Like DialogPopupLink, an outside point sets never-show-again and saves even when the
            // mark is not selected. The later close also runs onDismiss.
            if (!dialogBounds.contains((int)event.getX(), (int)event.getY())) {
                mItem.setNeverShowAgain(true);
                PopupDataRepository.getInstance().save(mItem);

                //dialog밖 클릭 시
                close();
                return false;
            }
        }
        return super.onTouchEvent(event);
    }

    private void initUrl(){

    }

    @Override
    public Drawable getDrawable(String s) {
        // Html calls this synchronously and keeps the returned object. Level 0 holds the
        // placeholder, sized to its intrinsic bounds, until LoadImage adds the real bitmap at
        // level 1.
        LevelListDrawable drawable = new LevelListDrawable();
        try {
            Drawable empty = getContext().getResources().getDrawable(R.drawable.default_img_10_3_android);
            drawable.addLevel(0, 0, empty);
            drawable.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight());
            new LoadImage().execute(s, drawable);
        } catch (Exception e){
            ErrorController.showError(e);
        }
        return drawable;
    }

    /**
     * doInBackground runs off the main thread and stores the drawable that was passed in, and
     * onPostExecute, on the main thread, finishes it.
     */
    class LoadImage extends AsyncTask<Object, Void, Bitmap> {
        private LevelListDrawable mDrawable;

        @Override
        protected Bitmap doInBackground(Object... args) {
            // Arguments must be in the order getDrawable passes them: the source URL string, then
            // the LevelListDrawable.
            String source = (String) args[0];
            mDrawable = (LevelListDrawable) args[1];

            try (InputStream is = new URL(source).openStream()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false; // 이미지 전체를 가져옴

                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N ){
                    // A decoder sample size of 8 divides each side by 8, and 4 divides it by 4.
                    // For example, a 1600x1200 image decodes to 200x150 below API N and to 400x300
                    // otherwise.
                    options.inSampleSize = 8;
                }
                else {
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

            // Any failed open, fetch or decode leads to null, so the placeholder stays.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            ErrorController.showMessage("[DEBUG] onPostExecute drawable " + mDrawable);
            ErrorController.showMessage("[DEBUG] onPostExecute bitmap " + bitmap);

            if (bitmap != null) {
                BitmapDrawable d = new BitmapDrawable(bitmap);
                // Switching the level and bounds changes the drawable in place. Setting the same
                // text again makes the TextView lay it out with the new size.
                mDrawable.addLevel(1, 1, d);
                mDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                mDrawable.setLevel(1);

                CharSequence t = textViewContents.getText();
                textViewContents.setText(t);
            }
        }
    }

        /**
         * Doubles the factor while both halved sides, divided by it, still reach the requested
         * size. For example, an image 2000 wide and 1000 high with a request of 500x250 gives
         * halves 1000 and 500: factor 1 and factor 2 both pass, and at factor 4 the height drops
         * to 125, below 250, so 4 is returned. Inputs at or under the request return 1.
         */
        public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

            // 이미지의 원래 크기
            final int height = options.outHeight;
            final int width = options.outWidth;
            int inSampleSize = 1;

            if (height > reqHeight || width > reqWidth) {

                final int halfHeight = height / 2;
                final int halfWidth = width / 2;

                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                while ((halfHeight / inSampleSize) >= reqHeight
                        && (halfWidth / inSampleSize) >= reqWidth) {
                    inSampleSize *= 2;
                }
            }

            return inSampleSize;
        }

    public void clearAppCache(Context context, File dir) {
        File fileDirectory = dir;

        // A null directory means the app's cache directory. Subdirectories are handled by the
        // static clearApplicationCache, which recurses the same way.
        if(fileDirectory == null )
            fileDirectory = context.getCacheDir();
        if( fileDirectory == null )
            return;

        File[] files = fileDirectory.listFiles();

        // Any exception, including one from a null listing, ends the loop silently, and files
        // already deleted stay deleted.
        try {
            for (int i = 0; i < files.length; i++) {
                if(files[i].isDirectory()) {
                    clearApplicationCache(context, files[i]);
                } else {
                    files[i].delete();
                }
            }
        }catch( Exception e){}
    }

    public static void clearApplicationCache(Context context, File dir) {
        File fileDirectory = dir;

        if(fileDirectory == null )
            fileDirectory = context.getCacheDir();
        if( fileDirectory == null )
            return;
        File[] files = fileDirectory.listFiles();

        try {
            for (int i = 0; i < files.length; i++) {
                if(files[i].isDirectory()) {
                    clearApplicationCache(context, files[i]);
                } else {
                    files[i].delete();
                }
            }
        }catch( Exception e){}
    }

    @Override
    public void onDetachedFromWindow() {
        // The WebView is destroyed after the base call when the dialog window is detached. A
        // failure here is only logged.
        super.onDetachedFromWindow();
        try{
            webView.destroy();
        } catch (Exception e){
            ErrorController.showError(e);
        }
    }

}
