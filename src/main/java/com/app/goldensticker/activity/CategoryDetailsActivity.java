/*
 * Shows the layout for a category details screen and does nothing else when the activity is
 * created.
 */
package com.app.goldensticker.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.goldensticker.R;

public class CategoryDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_details);
    }
}
