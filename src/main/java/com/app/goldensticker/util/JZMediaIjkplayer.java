/*
 * Adapts IjkMediaPlayer to Jzvd's JZMediaInterface. prepare creates a player for the current data
 * source, registers this object for all of its events and prepares it asynchronously; the control
 * methods then forward to that player. Each player event is re-posted to JZMediaManager's
 * main-thread handler and passed to the current Jzvd, if there is one. prepare must run before
 * start, pause, isPlaying, seekTo and the surface, volume and speed setters, which use the player
 * without a null check.
 */
package com.app.goldensticker.util;

import android.view.Surface;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JzvdMgr;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Player backend for Jzvd that plays through IjkPlayer and reports its events to the current
 * player on the main thread.
 */
public class JZMediaIjkplayer extends JZMediaInterface implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnVideoSizeChangedListener {

    /**
     * Null until prepare; each prepare call replaces it.
     */
    private IjkMediaPlayer ijkMediaPlayer;

    @Override
    public void start() {
        ijkMediaPlayer.start();
    }

    @Override
    public void prepare() {
        // Each call creates a new player; this method does not release an earlier instance.
        ijkMediaPlayer = new IjkMediaPlayer();
        ijkMediaPlayer.setOnPreparedListener(this);
        ijkMediaPlayer.setOnCompletionListener(this);
        ijkMediaPlayer.setOnBufferingUpdateListener(this);
        ijkMediaPlayer.setOnSeekCompleteListener(this);
        ijkMediaPlayer.setOnErrorListener(this);
        ijkMediaPlayer.setOnInfoListener(this);
        ijkMediaPlayer.setOnVideoSizeChangedListener(this);
        // jzDataSource comes from JZMediaInterface; its current URL and its header map are passed
        // to the player.
        ijkMediaPlayer.setDataSource(jzDataSource.getCurrentUrl().toString(), jzDataSource.headerMap);
        ijkMediaPlayer.prepareAsync();
    }

    @Override
    public void pause() {
        ijkMediaPlayer.pause();
    }

    @Override
    public boolean isPlaying() {
        return ijkMediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        ijkMediaPlayer.seekTo(time);
    }

    @Override
    public void release() {
        // The null check makes release before any prepare do nothing.
        if (ijkMediaPlayer != null) ijkMediaPlayer.release();
    }

    @Override
    public long getCurrentPosition() {
        // Returns 0 before prepare, so progress can be queried at any time.
        return ijkMediaPlayer != null ? ijkMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return ijkMediaPlayer != null ? ijkMediaPlayer.getDuration() : 0;
    }

    @Override
    public void setSurface(Surface surface) {
        ijkMediaPlayer.setSurface(surface);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        ijkMediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setSpeed(float speed) {
        ijkMediaPlayer.setSpeed(speed);
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Playback starts as soon as the player is prepared, before the Jzvd is told.
        ijkMediaPlayer.start();
        post(new Runnable() {
            @Override
            public void run() {
                // The current Jzvd is read when the runnable runs, so the event reaches whichever
                // player is current at that moment, or none.
                if (JzvdMgr.getCurrentJzvd() != null) JzvdMgr.getCurrentJzvd().onPrepared();
            }
        });
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        post(new Runnable() {
            @Override
            public void run() {
                if (JzvdMgr.getCurrentJzvd() != null) JzvdMgr.getCurrentJzvd().onAutoCompletion();
            }
        });
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, final int percent) {
        post(new Runnable() {
            @Override
            public void run() {
                // percent is final so the posted runnable can capture it.
                if (JzvdMgr.getCurrentJzvd() != null) JzvdMgr.getCurrentJzvd().setBufferProgress(percent);
            }
        });
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        post(new Runnable() {
            @Override
            public void run() {
                if (JzvdMgr.getCurrentJzvd() != null) JzvdMgr.getCurrentJzvd().onSeekComplete();
            }
        });
    }

    @Override
    public boolean onError(IMediaPlayer mp, final int what, final int extra) {
        post(new Runnable() {
            @Override
            public void run() {
                if (JzvdMgr.getCurrentJzvd() != null) JzvdMgr.getCurrentJzvd().onError(what, extra);
            }
        });
        // Returning true reports the error to the player as handled.
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, final int what, final int extra) {
        post(new Runnable() {
            @Override
            public void run() {
                if (JzvdMgr.getCurrentJzvd() != null) JzvdMgr.getCurrentJzvd().onInfo(what, extra);
            }
        });
        // Returning false reports the info event as not handled.
        return false;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        // The size is stored on the manager right away, before the posted call tells the Jzvd it
        // changed.
        JZMediaManager.instance().currentVideoWidth = width;
        JZMediaManager.instance().currentVideoHeight = height;
        post(new Runnable() {
            @Override
            public void run() {
                if (JzvdMgr.getCurrentJzvd() != null) JzvdMgr.getCurrentJzvd().onVideoSizeChanged();
            }
        });
    }

    private void post(Runnable runnable) {
        // Every event runs on the manager's single main-thread handler, in the order it was
        // posted.
        JZMediaManager.instance().mainThreadHandler.post(runnable);
    }
}
