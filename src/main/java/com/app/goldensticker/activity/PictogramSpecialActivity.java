/*
 * Shows the source entries of one category for the "Special" listing. onCreate copies four intent
 * extras into static fields, and initView sets up the banner ad, a custom toolbar header and the
 * list views. getData then sends the main category, category and sub-category ids to
 * GetSourceListAsync. The result arrives through setData or setNoData, which switch between the
 * list and the no-data panel. The static fields are shared by every instance and stay set after
 * the screen closes.
 */
package com.app.goldensticker.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.goldensticker.R;
import com.app.goldensticker.adapter.SourceListAdapter;
import com.app.goldensticker.async.GetSourceListAsync;
import com.app.goldensticker.model.RequestModel;
import com.app.goldensticker.model.ResponseModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class PictogramSpecialActivity extends AppCompatActivity {

    private RecyclerView rcList;
    private RelativeLayout loutNoData;
    private LinearLayout loutTop;
    private ProgressBar probr;
    private TextView txtNoDataMessage;
    private SourceListAdapter sourceListAdapter;
    private Toolbar toolbar;
    /**
     * Public and static: each onCreate overwrites all four, so they hold the extras of the latest
     * instance, which may be null when an extra is absent.
     */
    public static String catId = "", title = "", MaincatId = "", subCatId = "";
    private AdView adView;
    AdView googleadview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pictogram_special);

        catId = getIntent().getStringExtra("catId");
        title = getIntent().getStringExtra("title");
        MaincatId = getIntent().getStringExtra("MaincatId");
        subCatId = getIntent().getStringExtra("subCatId");
        initView();
    }

    private void initView() {

        googleadview=findViewById(R.id.banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        googleadview.loadAd(adRequest);

        toolbar = findViewById(R.id.toolbar);
        // setHeaderView calls getSupportActionBar, so the toolbar must become the action bar
        // first. The custom view is turned on and the default title and up arrow are turned off,
        // so the inflated header takes their place.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setHeaderView(title);
        loutTop = findViewById(R.id.loutTop);
        loutNoData = findViewById(R.id.loutNoData);
        probr = findViewById(R.id.probr);
        txtNoDataMessage = findViewById(R.id.txtNoDataMessage);
        rcList = findViewById(R.id.rcList);

        // Mode 1 is the first-load path, which shows the spinner and hides the list and top bar
        // before the request goes out.
        getData(PictogramSpecialActivity.this, 1);
    }


    /**
     * The title parameter hides the static field of the same name. In this header the chat button
     * is always shown, unlike on the main category screen, where it depends on the id.
     */
    public void setHeaderView(String title) {
        LayoutInflater mInflater = LayoutInflater.from(this);

        // Inflated with a null parent, so the root's layout params are ignored until the action
        // bar attaches the view through setCustomView.
        View customView = mInflater.inflate(R.layout.actionbar, null);

        TextView actionBarTitle = customView.findViewById(R.id.action_bar_title);
        actionBarTitle.setText(title);

        ImageView imgNavigation = customView.findViewById(R.id.imgNavigation);

        ImageView imgWhatsapp=customView.findViewById(R.id.imgWhatsapp);
        imgWhatsapp.setVisibility(View.VISIBLE);

        imgNavigation.setImageResource(R.drawable.icon_back);

        getSupportActionBar().setCustomView(customView);

        imgNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The same explicit-component chat launch as on the main category screen, with
                    // a different number; a failed launch is only logged.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
                    intent.putExtra("jid", PhoneNumberUtils.stripSeparators("123456789") + "@s.whatsapp.net");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Any mode other than 1 sends the request without touching the views, so the current screen
     * stays until the result arrives. The activity argument is handed to the loader along with the
     * tag "Special".
     */
    public void getData(Activity activity, int mode) {

        if (mode == 1) {
            loutNoData.setVisibility(View.VISIBLE);
            txtNoDataMessage.setVisibility(View.GONE);
            loutTop.setVisibility(View.GONE);
            probr.setVisibility(View.VISIBLE);
            rcList.setVisibility(View.GONE);
        }

        RequestModel requestModel = new RequestModel();
        requestModel.setMain_Category_Id(MaincatId);
        requestModel.setCategory_Id(catId);
        requestModel.setSub_Category_Id(subCatId);
        requestModel.setLanguage_Id("");

        new GetSourceListAsync(activity, requestModel, "Special");

    }

    /**
     * The response must not be null. A list with items hides the panel and shows the list and top
     * bar. A null or empty list makes exactly the same view changes as setNoData.
     */
    public void setData(Activity activity, ResponseModel responseModel) {

        if (responseModel.getSourceList() != null && responseModel.getSourceList().size() > 0) {
            loutNoData.setVisibility(View.GONE);
            rcList.setVisibility(View.VISIBLE);
            loutTop.setVisibility(View.VISIBLE);
            // The layout manager and adapter are rebuilt on every result, so a repeated call
            // replaces the earlier list.
            rcList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            sourceListAdapter = new SourceListAdapter(activity, responseModel.getSourceList(), "Special");
            rcList.setAdapter(sourceListAdapter);
        } else {
            loutNoData.setVisibility(View.VISIBLE);
            txtNoDataMessage.setVisibility(View.VISIBLE);
            rcList.setVisibility(View.GONE);
            probr.setVisibility(View.GONE);
        }


    }

    public void setNoData() {
        loutNoData.setVisibility(View.VISIBLE);
        txtNoDataMessage.setVisibility(View.VISIBLE);
        rcList.setVisibility(View.GONE);
        probr.setVisibility(View.GONE);
    }
}
