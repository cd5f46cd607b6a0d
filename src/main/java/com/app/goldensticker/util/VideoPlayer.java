/*
 * Video player view built on JzvdStd that keeps its fullscreen button hidden. Each playback state
 * callback sets the button to GONE, so it stays hidden whichever state the player moves through.
 * The setUp overrides only delegate to the base class.
 */
package com.app.goldensticker.util;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

public class VideoPlayer extends JzvdStd {

    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);
    }

    @Override
    public void setUp(String url, String title, int screen) {
        super.setUp(url, title, screen);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        fullscreenButton.setVisibility(GONE);
    }

    @Override
    public void onStatePrepared() {
        // Unlike the other state callbacks, this one does not call the base handling; it only
        // hides the button.
        fullscreenButton.setVisibility(GONE);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        fullscreenButton.setVisibility(GONE);
    }

    @Override
    public void onStateError() {
        super.onStateError();
        fullscreenButton.setVisibility(GONE);
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        fullscreenButton.setVisibility(GONE);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        fullscreenButton.setVisibility(GONE);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        fullscreenButton.setVisibility(GONE);
    }
}
