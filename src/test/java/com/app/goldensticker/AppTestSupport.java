package com.app.goldensticker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.app.goldensticker.backend.BackendStub;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in once and points the app's API setting, and Java's HTTP proxy setting
 * for the app's picture hosts, at it; waits on the main looper for what the app shows.
 */
public final class AppTestSupport {
    /**
     * Built when the class is first touched; tests call BACKEND.toString() only to force this
     * before the app reads the properties.
     */
    public static final BackendStub BACKEND = start();

    private static BackendStub start() {
        try {
            // Port 0 lets the system pick a free port; the real port is read back from apiUrl.
            BackendStub backend = new BackendStub(0);
            System.setProperty("goldensticker.api", backend.apiUrl());
            // Plain HTTP requests to other hosts go through the backend as a proxy, so picture
            // URLs on those hosts reach it too.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(URI.create(backend.apiUrl()).getPort()));
            return backend;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * FileProvider keeps the storage roots it first saw; each Robolectric test has storage of its
     * own, so the roots are read again.
     */
    public static void forgetFileProviderRoots() {
        try {
            // Reads a private static field of the androidx class; if that field is renamed this
            // throws IllegalStateException.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lays the list out on a phone-sized screen and gives the view of the row at position. */
    public static View row(RecyclerView list, int position) {
        // Without an exact measure and layout the RecyclerView binds no rows and no view holder is
        // found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Throws NullPointerException when the position is not among the rows laid out on a
        // 1080x1920 screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idle only runs work already posted; results from background threads arrive later,
            // hence the retry loop with a sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The condition is checked before the deadline, so a condition that holds on the last
            // pass still passes.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
