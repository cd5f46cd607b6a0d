/*
 * Shows a vertically scrolling list of sub-categories for the category whose id and title arrive
 * as Intent extras, along with a banner ad and an interstitial ad. onCreate sets the layout and
 * calls initView. initView wires the views, stores the extras in static fields, puts the category
 * id into a RequestModel and passes it with the activity to GetSubCategoryListAsync. setData hides
 * the progress bar and, when the response has a sub-category list, attaches a CategoryListAdapter
 * to the RecyclerView. Because catId, title and interstitialAd are static, other classes can read
 * them without a reference to this activity.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.goldensticker.R;
import com.app.goldensticker.adapter.CategoryListAdapter;
import com.app.goldensticker.async.GetSubCategoryListAsync;
import com.app.goldensticker.model.RequestModel;
import com.app.goldensticker.model.ResponseModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class CategoryListActivity extends AppCompatActivity {

    CategoryListAdapter categoryListAdapter;
    AdView googleadview;

    /**
     * Static, so it holds the value from whichever instance most recently ran initView.
     */
    public  static  String catId = "";
    public  static  String title = "";


    InterstitialAd interstitialAdgoogle;
    public static InterstitialAd interstitialAd;
    private AdView adView;
    private Toolbar toolbar;
    private LinearLayout loutBackground;
    private ProgressBar probr;
    private RecyclerView rcList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        initView();
    }

    private void initView()
    {
        googleadview = findViewById(R.id.banner);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        googleadview.loadAd(adRequest);
        // getStringExtra returns null when the extra is missing, and that null then goes into the
        // request and the title text.
        catId = getIntent().getStringExtra("catId");
        title = getIntent().getStringExtra("title");
        loutBackground = findViewById(R.id.loutBackground);
        ImageView imgNavigate = findViewById(R.id.imgNavigation);
        TextView txtTitle = findViewById(R.id.action_bar_title);
        txtTitle.setText(title);
        imgNavigate.setImageResource(R.drawable.icon_back);
        imgNavigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        probr = findViewById(R.id.probr);
        rcList = findViewById(R.id.rcList);
        // Vertical and not reversed, so rows stack from top to bottom.
        rcList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,false));
        imgNavigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RequestModel objModel=new RequestModel();
        // The request carries only the main category id read just above.
        objModel.setMain_Category_Id(catId);
        // The async object is not stored; it receives only this activity and the request.
        new GetSubCategoryListAsync(this,objModel);
        showinterestialAd();
    }



    private void showinterestialAd() {
        // Each run replaces the shared static reference with a new ad object.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admoob_interestial));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // show runs only if the ad already reports being loaded at this point; otherwise nothing
        // is shown here.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public void setHeaderView(String headerName)
    {
        // With a null root, layout parameters from the XML root view are not applied.
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar_category, null);
        TextView txtTitle = view.findViewById(R.id.action_bar_title);
        txtTitle.setText(headerName);
        ImageView imgNavigate = view.findViewById(R.id.imgNavigation);
        imgNavigate.setImageResource(R.drawable.icon_back);
        getSupportActionBar().setCustomView(view);
    }

    public void setData(Activity activity, ResponseModel responseModel) {
        // The bar is hidden before the null check, so when no list arrives it still disappears and
        // the list stays empty.
        probr.setVisibility(View.GONE);
        if (responseModel.getSubCategoryList() != null) {
            CategoryListAdapter categoryListAdapter = new CategoryListAdapter(activity, responseModel.getSubCategoryList(),"Sub");
            rcList.setAdapter(categoryListAdapter);
        }
    }
}
