/*
 * Shows the categories under one main category chosen by the caller. onCreate reads the category
 * id and title from the starting intent. initView then wires the banner ad, the back button and
 * the list, and starts GetCategoryListAsync. The loader reports back through setData, which fills
 * the list. The id is also kept in a static field shared by every instance, and the id "5" shows
 * an extra chat button in the bar.
 */
package com.app.goldensticker.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.goldensticker.R;
import com.app.goldensticker.adapter.CategoryListAdapter;
import com.app.goldensticker.async.GetCategoryListAsync;
import com.app.goldensticker.model.RequestModel;
import com.app.goldensticker.model.ResponseModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainCategoryActivity extends AppCompatActivity {

    private RecyclerView rcList;
    private LinearLayout loutBackground;
    private ImageView imgNavigation;
    private ImageView imgWhatsapp;
    private TextView actionBarTitle;
    private ProgressBar probr;

    /**
     * Static, so it holds the id of the most recently created instance; every onCreate overwrites
     * it.
     */
    public static String catId="";
    String title="";
    private AdView adView;
    AdView googleadView;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_category);

        // Read before initView, because initView builds the request and sets the bar title from
        // these values.
        catId=getIntent().getStringExtra("catId");
        title=getIntent().getStringExtra("title");

        initView();
    }

    private void initView() {
        googleadView=findViewById(R.id.banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        googleadView.loadAd(adRequest);

        loutBackground = findViewById(R.id.loutBackground);
        probr = findViewById(R.id.probr);
        imgNavigation = findViewById(R.id.imgNavigation);
        imgWhatsapp=findViewById(R.id.imgWhatsapp);
        imgNavigation.setImageResource(R.drawable.icon_back);

        imgNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        actionBarTitle = findViewById(R.id.action_bar_title);
        rcList = findViewById(R.id.rcList);
        // Vertical and not reversed, so categories appear top to bottom in the order the adapter
        // receives them.
        rcList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        imgNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        // Only the main category id is set on this request; the other RequestModel fields keep
        // their defaults.
        RequestModel requestModel=new RequestModel();
        requestModel.setMain_Category_Id(catId);

        // No reference to the loader is kept: its constructor starts the request, and the result
        // comes back through setData on this activity.
        new GetCategoryListAsync(this,requestModel);
        actionBarTitle.setText(title);

        // This is a string comparison, so only the exact id "5" shows the chat button, and every
        // other id hides it.
        if(catId.equals("5")){
            imgWhatsapp.setVisibility(View.VISIBLE);
            imgWhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // Opens a fixed conversation screen in another app by explicit component.
                        // The contact is passed as a "jid" extra built from a number with its
                        // separators stripped. If that app is missing, startActivity throws, and
                        // the catch only logs it, so the tap shows nothing.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
                        intent.putExtra("jid", PhoneNumberUtils.stripSeparators("15550000000") + "@s.whatsapp.net");
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
        }
        else
        {
            imgWhatsapp.setVisibility(View.GONE);
        }

    }

    /**
     * Hides the spinner first, so it disappears even when the response has no list; a null list
     * leaves the RecyclerView empty. The adapter receives the passed activity and the tag "Main".
     */
    public void setData(Activity activity, ResponseModel responseModel){
        probr.setVisibility(View.GONE);
        if (responseModel.getCategoryList()!=null){
            CategoryListAdapter categoryListAdapter=new CategoryListAdapter(activity,responseModel.getCategoryList(),"Main");
            rcList.setAdapter(categoryListAdapter);
        }


    }
}
