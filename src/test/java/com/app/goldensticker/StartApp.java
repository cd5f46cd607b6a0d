/*
 * Runs splash and home as the launcher would, waits until home has loaded, and gives pending work
 * time to arrive. It then prints the badge text, the slider page count and the item count of each
 * home row, and draws the decor view into a PNG.
 */
package com.app.goldensticker;

import static com.app.goldensticker.AppTestSupport.BACKEND;
import static com.app.goldensticker.AppTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.goldensticker.activity.MainActivity;
import com.app.goldensticker.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the app in Robolectric as the launcher starts it, against the backend stand-in,
 * prints what the home screen shows and writes a screenshot to target/home.png. Not part of the
 * default test run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + BACKEND.apiUrl());
        // Splash is built without an intent, as from the launcher, and home is then built from the
        // intent splash started.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        await(() -> main.findViewById(R.id.loutMain).getVisibility() == View.VISIBLE);
        // The pause lets responses and images finish on other threads; await with a condition that
        // is always true then runs the main looper once, so their results are posted before the
        // screen is read.
        Thread.sleep(1500);
        await(() -> true);

        System.out.println("Home screen:");
        System.out.println("  notifications badge: " + ((TextView) main.findViewById(R.id.txtCountNotification)).getText());
        int[] lists = {R.id.rcImageList, R.id.rcVideoList, R.id.rcQuatesList, R.id.rcStickerList, R.id.rcSpecialList};
        String[] names = {"images", "frames", "quotes", "stickers", "special"};
        System.out.println("  slider pages: " + ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
        for (int i = 0; i < lists.length; i++) {
            RecyclerView list = main.findViewById(lists[i]);
            // A row whose adapter was never set is printed as 0 items rather than throwing.
            System.out.println("  " + names[i] + " row: " + (list.getAdapter() == null ? 0 : list.getAdapter().getItemCount()) + " items");
        }

        View root = main.getWindow().getDecorView();
        // NATIVE graphics mode makes this draw real pixels. The bitmap matches the laid-out decor
        // view, and target/home.png is resolved against the working directory.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/home.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}
