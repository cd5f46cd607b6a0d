/*
 * Lists the available sticker packs. initView reads the title from the intent, installs the custom
 * back-button header and passes this activity to GetStickerPackListAsync. setResponseData shows a
 * four-column grid built with StickerListAdapter in "List" mode, and setResponseNoData hides the
 * grid and shows a message instead.
 */
package com.app.goldensticker.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.goldensticker.R;
import com.app.goldensticker.adapter.StickerListAdapter;
import com.app.goldensticker.async.GetStickerPackListAsync;
import com.app.goldensticker.model.ResponseModel;
import com.google.android.gms.ads.InterstitialAd;

public class StickerPackListActivity extends AppCompatActivity {

    private InterstitialAd interstitialAd;
    private Toolbar toolbar;
    private ProgressBar probr;
    private TextView txtNodata;
    private LinearLayout loutMain;
    private RecyclerView rcList;

    StickerListAdapter stickerListAdapter;
    String title = "";

    String TAG = "AAAAAAAAA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_list);

        initView();
    }

    private void initView() {
        title = getIntent().getStringExtra("title");
        /************** Toolbar Code Start *****************/
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Add Custom Title
        setHeaderView(title);
        /************** Toolbar Code End *****************/

        probr = findViewById(R.id.probr);
        txtNodata = findViewById(R.id.txtNodata);
        loutMain = findViewById(R.id.loutMain);
        rcList = findViewById(R.id.rcList);
        // The task receives this activity, whose setResponseData and setResponseNoData display the
        // result.
        new GetStickerPackListAsync(this);
    }

    /**
     * Inflates the shared action bar layout with the given title; tapping the back icon finishes
     * this activity.
     */
    public void setHeaderView(String title) {
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.actionbar, null);

        TextView txtTitle = mCustomView.findViewById(R.id.action_bar_title);
        txtTitle.setText(title);

        ImageView imgNavigation = mCustomView.findViewById(R.id.imgNavigation);
        imgNavigation.setImageResource(R.drawable.icon_back);
        getSupportActionBar().setCustomView(mCustomView);

        imgNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Acts only on a non-null response whose sticker list has entries; an empty list leaves the
     * progress bar showing.
     */
    public void setResponseData(Activity context, final ResponseModel responseModel) {

        if (responseModel != null && responseModel.getStickerList().size() > 0) {
            probr.setVisibility(View.GONE);
            txtNodata.setVisibility(View.GONE);
            rcList.setVisibility(View.VISIBLE);

            // Four columns, the same grid as the pack details screen, but the adapter gets the
            // "List" mode string.
            rcList.setLayoutManager(new GridLayoutManager(this, 4));
            stickerListAdapter = new StickerListAdapter(context, responseModel.getStickerList(), "List");
            rcList.setAdapter(stickerListAdapter);
        }
    }

    /**
     * Shows the server's message when it is non-empty, otherwise keeps the layout's default text;
     * responseModel must not be null.
     */
    public void setResponseNoData(Activity context, ResponseModel responseModel) {

        probr.setVisibility(View.GONE);
        txtNodata.setVisibility(View.VISIBLE);
        rcList.setVisibility(View.GONE);
        if (responseModel.getMessage() != null && responseModel.getMessage().length() > 0) {
            txtNodata.setText(responseModel.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
