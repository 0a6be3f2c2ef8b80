/*
 * Opens a web page in an in-app WebView with a close button and an optional top bar. onCreate runs
 * initView, whose WebView settings must be in place before loadUrl. It then reads title,
 * hasTitleBar and fullUrl from the Intent. Back first walks the WebView's history and closes the
 * screen only when none is left, while the close button finishes at once.
 */
package mars.nomad.com.b4_commonwebview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import mars.nomad.com.c3_baseaf.BaseActivity;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;

/**
 * Shows the page "fullUrl" with the title "title" in the top bar; "hasTitleBar" 1 means the page brings its own
 * title bar, so the screen's top bar is hidden.
 */
public class ActivityCommonWebView extends BaseActivity {

    private FrameLayout frameLayoutTopBar;
    private ImageButton imageButtonClose;
    private TextView textViewTitle;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        setEvent();
        setLightStatusBar(getWindow().getDecorView(), this);

        try {
            textViewTitle.setText(getIntent().getStringExtra("title"));
            // Any value other than 1 keeps the top bar visible, including a missing extra, which
            // reads as 0.
            frameLayoutTopBar.setVisibility(getIntent().getIntExtra("hasTitleBar", 0) == 1 ? View.GONE : View.VISIBLE);
            webView.loadUrl(getIntent().getStringExtra("fullUrl"));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    protected void initView() {
        try {
            setContentView(R.layout.activity_common_webview);
            frameLayoutTopBar = findViewById(R.id.frameLayoutTopBar);
            imageButtonClose = findViewById(R.id.imageButtonClose);
            textViewTitle = findViewById(R.id.textViewTitle);
            webView = findViewById(R.id.webView);

            mContext = this;
            // JavaScript and DOM storage are enabled so pages that rely on scripts and local
            // storage can run.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            // A plain WebViewClient makes links open inside this WebView rather than in an
            // external browser.
            webView.setWebViewClient(new WebViewClient());
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    protected void setEvent() {
        try {
            imageButtonClose.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    finish();
                }
            }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    public void onBackPressed() {
        // The null check covers an initView that failed before webView was assigned.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
