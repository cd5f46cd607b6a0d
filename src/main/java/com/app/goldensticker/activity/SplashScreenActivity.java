package com.app.goldensticker.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.goldensticker.util.Utility;

/**
 * The launcher. A notification's payload, given as the "bundle" extra, is stored for
 * MainActivity.setHomeData to open its target; then the home screen opens.
 */
public class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String payload = getIntent().getStringExtra("bundle");
        // Only a launch from a notification carries the payload. A plain launch leaves earlier
        // stored data as it is.
        if (payload != null) {
            Utility.setNotificationData(this, payload);
            Utility.setFromNotification(this, true);
        }
        startActivity(new Intent(this, MainActivity.class));
        // Finished so that back from the home screen doesn't return to the splash screen.
        finish();
    }
}
