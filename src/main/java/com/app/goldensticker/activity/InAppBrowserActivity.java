/*
 * Displays a web page inside the app. The header shows the "title" extra, the back icon closes the
 * screen, and the WebView loads the "url" extra.
 */
package com.app.goldensticker.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.goldensticker.R;

/**
 * Shows the page given as the "url" extra under a header with the "title" extra and a back button.
 */
public class InAppBrowserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app_browser);
        TextView actionBarTitle = findViewById(R.id.action_bar_title);
        // A missing extra gives null, which TextView shows as empty text.
        actionBarTitle.setText(getIntent().getStringExtra("title"));
        ImageView imgNavigation = findViewById(R.id.imgNavigation);
        imgNavigation.setImageResource(R.drawable.icon_back);
        imgNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = findViewById(R.id.webView);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
