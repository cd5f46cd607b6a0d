/*
 * Stand-in for IjkPlayer's IjkMediaPlayer, a native media engine that is not served here. It decodes
 * nothing: it keeps its data source, state and position, and calls its listeners on the main
 * looper: prepared after prepareAsync, seek complete after seekTo, and an error when prepared with
 * no data source. With no decoder there is no duration, so playback never reaches completion.
 */
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    private static final int IDLE = 0, PREPARING = 1, PREPARED = 2, PLAYING = 3, PAUSED = 4, RELEASED = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private int state = IDLE;
    private long position;

    private OnPreparedListener onPreparedListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnErrorListener onErrorListener;

    public void setDataSource(String path, Map<String, String> headers) {
        // Headers are dropped here; IjkPlayer sends them with requests for the source.
        this.dataSource = path;
    }

    public void prepareAsync() {
        state = PREPARING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != PREPARING) return;
                if (dataSource == null) {
                    state = IDLE;
                    if (onErrorListener != null) onErrorListener.onError(IjkMediaPlayer.this, 1, 0);
                    return;
                }
                state = PREPARED;
                if (onPreparedListener != null) onPreparedListener.onPrepared(IjkMediaPlayer.this);
            }
        });
    }

    public void start() {
        if (state == PREPARED || state == PAUSED) state = PLAYING;
    }

    public void pause() {
        if (state == PLAYING) state = PAUSED;
    }

    public boolean isPlaying() {
        return state == PLAYING;
    }

    public void seekTo(long msec) {
        position = Math.max(msec, 0);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != RELEASED && onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        return 0;
    }

    public void release() {
        state = RELEASED;
    }

    public void setSurface(Surface surface) {
    }

    public void setVolume(float left, float right) {
    }

    /**
     * Playback speed is ignored here, while IjkPlayer changes the playback rate.
     */
    public void setSpeed(float speed) {
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
    }
}
