/*
 * Adds timed paging to a ViewPager. turnPage advances one page with animation and then reschedules
 * itself on a main-thread handler. It therefore repeats until stopAutoScroll removes it.
 */
package com.app.goldensticker.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that turns to the next page every interval milliseconds, wrapping to the first,
 * between startAutoScroll and stopAutoScroll.
 */
public class AutoScrollViewPager extends ViewPager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Delay in milliseconds between page turns; 3000 by default.
     */
    private long interval = 3000;
    private boolean scrolling;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // With no adapter or only one page nothing moves, but the runnable still reschedules
            // itself.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // The modulo wraps the last page to the first: with 4 pages, item 3 goes to
                // (3+1)%4 = 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
        // Restarting applies the new interval at once instead of after the pending turn.
        if (scrolling) startAutoScroll();
    }

    public void startAutoScroll() {
        // Removing first stops a repeated start from queuing two runnables, which would double the
        // paging rate.
        handler.removeCallbacks(turnPage);
        scrolling = true;
        handler.postDelayed(turnPage, interval);
    }

    public void stopAutoScroll() {
        scrolling = false;
        handler.removeCallbacks(turnPage);
    }
}
