// Stand-in for androidvimeoplayer's VimeoPlayerView (not served by any registry): a FrameLayout holding a WebView that shows
// Vimeo's player page for a video id; it follows its owner's lifecycle (pauses with it, is destroyed with it).
package com.ct7ct7ct7.androidvimeoplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class VimeoPlayerView extends FrameLayout implements LifecycleObserver {
    private final WebView webView;

    public VimeoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initialize(boolean hideOverlay, int videoId) {
        webView.loadUrl("https://player.vimeo.com/video/" + videoId + (hideOverlay ? "?controls=0" : ""));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        webView.onResume();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        webView.onPause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        webView.destroy();
    }
}
