/*
 * Builds the home screen: a full-screen, right-to-left page with a side drawer, an auto-scrolling
 * slider, horizontal preview rows for several content groups and a banner ad. initView binds the
 * views, starts the ad and the home data load, and wires every tile, "more" link and drawer entry
 * to the screen it opens. The content area stays hidden until setHomeData receives a
 * ResponseModel; it then fills the slider and each non-empty row, or shows the no-data message
 * instead. setHomeData also opens a pending notification target once. The share entry downloads an
 * image when the storage permissions are granted, and otherwise requests them and retries in
 * onRequestPermissionsResult.
 */
package com.app.goldensticker.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.goldensticker.R;
import com.app.goldensticker.adapter.HomeImageListAdapter;
import com.app.goldensticker.adapter.HomeSliderAdapter;
import com.app.goldensticker.adapter.HomeStickerListAdapter;
import com.app.goldensticker.async.DownloadImageShareAsync;
import com.app.goldensticker.async.GetHomeDataAsync;
import com.app.goldensticker.model.CategoryModel;
import com.app.goldensticker.model.ResponseModel;
import com.app.goldensticker.util.AddsClass;
import com.app.goldensticker.util.AutoScrollViewPager;
import com.app.goldensticker.util.EqualSpacingItemDecoration;
import com.app.goldensticker.util.Global_App;
import com.app.goldensticker.util.RoundedLetterView;
import com.app.goldensticker.util.Utility;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import java.io.File;

/**
 * Each main category is passed as a string id: "1" images, "2" frames, "4" quotes and "5" the
 * special group. Stickers use their own list screen in the click handlers and the id "3" in the
 * home row.
 */
public class MainActivity extends AppCompatActivity {
    private AutoScrollViewPager pager;
    private DrawerLayout drawer;
    /**
     * Holds the slider adapter from the latest setHomeData call; the pager keeps its own reference
     * once set.
     */
    HomeSliderAdapter homeSliderAdapter;
    private ImageView imgMenu, imgCloseMenu;
    /**
     * The "More" links open the full list of one group. txtNoDataMessage is shown only when
     * setHomeData gets no usable data.
     */
    private TextView txtMenuShareNow, txtMenuRateUS, txtMenuTerms, txtImagesMore, txtStickrsMore,txtVideosMore,
            txtQuatesMore,txtSpecialMore,txtNoDataMessage;
    private RecyclerView rcImageList, rcStickerList,rcVideoList,rcQuatesList,rcSpecialList;
    /**
     * Tappable tiles that open a group's category screen; the special group uses a LinearLayout
     * instead.
     */
    private RelativeLayout loutImage, loutSticker,loutVideo,loutQuates;
    private LinearLayout loutSpecial;
    /**
     * Reused for the images, frames, quotes and special rows, so after setHomeData it holds the
     * adapter of the last row that was filled.
     */
    HomeImageListAdapter homeImageListAdapter;
    private DrawerLayout drawerLayout;
    private RoundedLetterView txtCountNotification;
    private LinearLayout loutMain;
    /**
     * Loading indicator, hidden as soon as setHomeData runs, whether or not data arrived.
     */
    private ProgressBar probr;
    /**
     * Created first in initView because the images tile calls it to show an ad before navigating.
     */
    AddsClass addsClass;

    private PublisherAdView mAdView;
    private RelativeLayout loutNotification;
    private ImageView imgLogo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, because the window rejects
        // feature requests once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Forces right-to-left layout for the whole window whatever the device locale, so the
        // drawer's START edge is on the right.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        setContentView(R.layout.activity_main);
        // Only after setContentView can initView find its views; calling it earlier would leave
        // every findViewById result null.
        initView();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();

        }
    }

    /**
     * Binds every view, starts the banner ad, hides the content area and starts the home data
     * load, then attaches all click listeners. It must run after setContentView, and dotsIndicator
     * and pager must be bound here because setHomeData uses them later.
     */
    private void initView() {
        addsClass=new AddsClass(MainActivity.this);
        drawer = findViewById(R.id.drawer_layout);
        pager = findViewById(R.id.pager);
        imgLogo = findViewById(R.id.imgLogo);
        imgMenu = findViewById(R.id.imgMenu);
        imgCloseMenu = findViewById(R.id.imgCloseMenu);
        txtMenuShareNow = findViewById(R.id.txtMenuShareNow);
        txtMenuRateUS = findViewById(R.id.txtMenuRateUS);
        txtMenuTerms = findViewById(R.id.txtMenuTerms);
        txtSpecialMore = findViewById(R.id.txtSpecialMore);
        loutNotification = findViewById(R.id.loutNotification);
        txtCountNotification = findViewById(R.id.txtCountNotification);
        dotsIndicator = findViewById(R.id.dots_indicator);
        loutImage = findViewById(R.id.loutImage);
        loutSticker = findViewById(R.id.loutSticker);
        loutVideo = findViewById(R.id.loutVideo);
        loutQuates = findViewById(R.id.loutQuates);
        loutSpecial = findViewById(R.id.loutSpecial);
        txtImagesMore = findViewById(R.id.txtImagesMore);
        rcImageList = findViewById(R.id.rcImageList);
        txtVideosMore = findViewById(R.id.txtVideosMore);
        rcVideoList = findViewById(R.id.rcVideoList);
        txtStickrsMore = findViewById(R.id.txtStickrsMore);
        rcStickerList = findViewById(R.id.rcStickerList);
        txtQuatesMore = findViewById(R.id.txtQuatesMore);
        txtNoDataMessage = findViewById(R.id.txtNoDataMessage);
        rcQuatesList = findViewById(R.id.rcQuatesList);
        rcSpecialList = findViewById(R.id.rcSpecialList);
        probr = findViewById(R.id.probr);
        loutMain= findViewById(R.id.loutMain);
        mAdView = findViewById(R.id.publisherAdView);

        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The content stays hidden until setHomeData decides between showing it and showing the
        // no-data message.
        loutMain.setVisibility(View.GONE);
        // The loader gets this activity and its result is not kept here; nothing else in this
        // class fills the home page, so the page stays empty until setHomeData is called.
        new GetHomeDataAsync(this);
        // The "More" links pass empty subCatId and catId, so the list screen receives only the
        // main category id and a title.
        txtImagesMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivity.this,SourceListActivity.class);
                intent.putExtra("subCatId","");
                intent.putExtra("catId","");
                intent.putExtra("MaincatId","1");
                intent.putExtra("title","الصور");
                startActivity(intent);
            }
        });

        txtVideosMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivity.this,SourceListActivity.class);
                intent.putExtra("subCatId","");
                intent.putExtra("catId","");
                intent.putExtra("MaincatId","2");
                intent.putExtra("title","Frame");
                startActivity(intent);
            }
        });

        txtQuatesMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivity.this,SourceListActivity.class);
                intent.putExtra("subCatId","");
                intent.putExtra("catId","");
                intent.putExtra("MaincatId","4");
                intent.putExtra("title","Quotes");
                startActivity(intent);
            }
        });

        txtStickrsMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivity.this,StickerPackListActivity.class);
                intent.putExtra("title","الملصقات");
                startActivity(intent);
            }
        });

        // The special group opens PictogramSpecialActivity rather than SourceListActivity, with
        // the same empty subcategory and category ids.
        txtSpecialMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivity.this,PictogramSpecialActivity.class);
                intent.putExtra("subCatId","");
                intent.putExtra("catId","");
                intent.putExtra("MaincatId","5");
                intent.putExtra("title","Goldensticker Special");
                startActivity(intent);
            }
        });

        // Among the tiles, only the images tile shows an ad from addsClass before opening its
        // category screen.
        loutImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addsClass.displayAddView();
                Intent i = new Intent(MainActivity.this, MainCategoryActivity.class);
                i.putExtra("catId", "1");
                i.putExtra("title", "الصور");
                startActivity(i);
            }
        });

        // Tiles open MainCategoryActivity with only catId and title, and no subcategory, unlike
        // the "More" links.
        loutVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, MainCategoryActivity.class);
                i.putExtra("catId", "2");
                i.putExtra("title", "Frame");
                startActivity(i);
            }
        });

        loutQuates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, MainCategoryActivity.class);
                i.putExtra("catId", "4");
                i.putExtra("title", "Quotes");
                startActivity(i);
            }
        });

        loutSpecial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, MainCategoryActivity.class);
                i.putExtra("catId", "5");
                i.putExtra("title", "Goldensticker Special");
                startActivity(i);
            }
        });

        imgCloseMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.START);
            }
        });

        // Closes the drawer, then opens the terms page in the in-app browser. A failure to start
        // the screen is caught and only logged.
        txtMenuTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.START);
                try {
                    Intent intent = new Intent(MainActivity.this,
                            InAppBrowserActivity.class);
                    intent.putExtra("url",
                            getResources().getString(
                                    R.string.terms_and_condition_url));
                    intent.putExtra("title",
                            "الشروط والاحكام");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The store app is tried first through the market scheme. The flags open it as its own
        // document with no history entry. If no app handles that scheme, ActivityNotFoundException
        // falls back to the store's web page for the same package name.
        txtMenuRateUS.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.START);
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + getPackageName())));
                }
            }
        });

        // Sharing needs both storage permissions on API 23 and later. When either is missing it
        // asks for both with request code 74, and onRequestPermissionsResult continues the share.
        // Below API 23 they are granted at install, so it shares at once.
        txtMenuShareNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.START);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasWriteExternalStoragePermission = MainActivity.this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    int hasReadExternalStoragePermission = MainActivity.this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

                    if (hasWriteExternalStoragePermission == PackageManager.PERMISSION_GRANTED && hasReadExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
                        shareImageData(MainActivity.this, "http://admin.app-host.example/share.jpg");
                    } else {
                        MainActivity.this.requestPermissions(new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE
                                , Manifest.permission.READ_EXTERNAL_STORAGE}, 74);
                    }
                } else {
                    shareImageData(MainActivity.this, "http://admin.app-host.example/share.jpg");
                }
            }
        });

        // The sticker tile takes its title from a string resource, while the sticker "More" link
        // uses a literal title.
        loutSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivity.this,StickerPackListActivity.class);
                intent.putExtra("title",getString(R.string.title_activity_sticker_pack_list));
                startActivity(intent);
            }
        });

        imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.START);
            }
        });

        loutNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivity.this,NotificationListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Bound in initView and linked to the pager in setHomeData once the slider adapter exists.
     */
    private SpringDotsIndicator dotsIndicator;
    private ImageView[] dots;
    private int dotsCount;

    @Override
    protected void onResume() {
        // Before the first setHomeData the pager has no adapter; the null check only guards
        // against resuming before initView has run.
        if (pager != null) {
            pager.startAutoScroll();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the auto-scroll keeps the slider from advancing while the screen is not
        // visible; any failure is caught and logged so pausing can continue.
        try{
            if (pager != null) {
                pager.stopAutoScroll();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    /**
     * Fills the home page from a loaded ResponseModel and first opens a pending notification
     * target. A null model or a null home list shows the no-data message and keeps the content
     * hidden. Each preview row is set up only when its list is non-null and non-empty, so an empty
     * group leaves its row without an adapter.
     */
    public void setHomeData(Activity activity, ResponseModel responseModel){

        // The flag is cleared before anything is read, so a notification opens its target only
        // once even if setHomeData runs again.
        if (Utility.getFromNotification(activity)){
            Utility.setFromNotification(activity,false);
            CategoryModel categoryModel=Utility.getNotificationData(activity);
            if (categoryModel!=null){

                Intent intent=new Intent(MainActivity.this,SourceListActivity.class);
                intent.putExtra("subCatId",categoryModel.getSub_Category_Id());
                intent.putExtra("catId",categoryModel.getCategory_Id());
                intent.putExtra("MaincatId",categoryModel.getMain_Category_Id());

                // Main category ids are mapped to a title case; for example "4" gives id 2 and the
                // title "Quotes". An id outside "1", "2", "4" and "5" leaves id at -1, so the
                // default branch runs and the intent opens SourceListActivity with no title.
                int id=-1;
                switch (categoryModel.getMain_Category_Id()){
                    case "1":
                        id=0;
                        break;
                    case "2":
                        id=1;
                        break;
                    case "4":
                        id=2;
                        break;
                    case "5":
                        id=3;
                        break;
                }
                switch (id){
                    case 0:
                        intent.putExtra("title","Images");
                        break;
                    case 1:
                        intent.putExtra("title","Frame");
                        break;
                    case 2:
                        intent.putExtra("title","Quotes");
                        break;
                    case 3:
                        // The special group needs a different screen, so a new Intent replaces the
                        // first one. The ids have to be put again because the old extras are not
                        // carried over.
                        intent=new Intent(MainActivity.this,PictogramSpecialActivity.class);
                        intent.putExtra("title","الملصق الذهبي");
                        intent.putExtra("subCatId",categoryModel.getSub_Category_Id());
                        intent.putExtra("catId",categoryModel.getCategory_Id());
                        intent.putExtra("MaincatId",categoryModel.getMain_Category_Id());
                        break;
                    default:
                        break;
                }


                // Launching here does not stop the rest of the method, so the home page is still
                // filled behind the opened screen.
                startActivity(intent);

            }
        }


        probr.setVisibility(View.GONE);
        if(responseModel!=null && responseModel.getHomeList()!=null){
            txtNoDataMessage.setVisibility(View.GONE);
            loutMain.setVisibility(View.VISIBLE);

            // The badge keeps its current text when the model has no notification count.
            if (responseModel.getHomeList().getCountNotiList()!=null){
                txtCountNotification.setTitleText(responseModel.getHomeList().getCountNotiList());
            }

            homeSliderAdapter = new HomeSliderAdapter(MainActivity.this,
                    responseModel.getHomeList().getSliderList());

            pager.setAdapter(homeSliderAdapter);
            // Auto-scroll starts right after the adapter is attached. The interval is given in
            // milliseconds, so 3000 means one slide every three seconds.
            pager.startAutoScroll();
            pager.setInterval(3000);

            // The dots can only follow the pager once it has an adapter, so this call must come
            // after setAdapter.
            dotsIndicator.setViewPager(pager);

            // The menu icon is shown only when data arrived.
            imgMenu.setVisibility(View.VISIBLE);
            Log.v("AAAAAA","Limited=> "+responseModel.getLimitedImageList());

            // Each row uses a horizontal LinearLayoutManager, has nested scrolling turned off so
            // it does not compete with the outer scroll, and gets equal spacing between items. The
            // adapter receives the list, a label and the main category id string of that group.
            if(responseModel.getHomeList().getLimitedImageList()!=null && responseModel.getHomeList().getLimitedImageList().size()>0) {

                LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                rcImageList.setLayoutManager(layoutManager);
                rcImageList.setNestedScrollingEnabled(false);
                rcImageList.addItemDecoration(new EqualSpacingItemDecoration(13, EqualSpacingItemDecoration.HORIZONTAL));
                homeImageListAdapter=new HomeImageListAdapter(activity,responseModel.getHomeList().getLimitedImageList(),"Image","1");
                rcImageList.setAdapter(homeImageListAdapter);

            }

            if(responseModel.getHomeList().getLimitedVideoList()!=null && responseModel.getHomeList().getLimitedVideoList().size()>0) {

                LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                rcVideoList.setLayoutManager(layoutManager);
                rcVideoList.setNestedScrollingEnabled(false);
                rcVideoList.addItemDecoration(new EqualSpacingItemDecoration(13, EqualSpacingItemDecoration.HORIZONTAL));
                homeImageListAdapter=new HomeImageListAdapter(activity,responseModel.getHomeList().getLimitedVideoList(),"Frame","2");
                rcVideoList.setAdapter(homeImageListAdapter);

            }

            if(responseModel.getHomeList().getLimitedQuotesList()!=null && responseModel.getHomeList().getLimitedQuotesList().size()>0) {

                LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                rcQuatesList.setLayoutManager(layoutManager);
                rcQuatesList.setNestedScrollingEnabled(false);
                rcQuatesList.addItemDecoration(new EqualSpacingItemDecoration(13, EqualSpacingItemDecoration.HORIZONTAL));
                homeImageListAdapter=new HomeImageListAdapter(activity,responseModel.getHomeList().getLimitedQuotesList(),"Quotes","4");
                rcQuatesList.setAdapter(homeImageListAdapter);

            }


            // Stickers use their own adapter type and the id "3", unlike the other rows, which
            // share HomeImageListAdapter.
            if(responseModel.getHomeList().getLimitedStickerList()!=null && responseModel.getHomeList().getLimitedStickerList().size()>0) {

                LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                rcStickerList.setLayoutManager(layoutManager);
                rcStickerList.setNestedScrollingEnabled(false);
                rcStickerList.addItemDecoration(new EqualSpacingItemDecoration(13, EqualSpacingItemDecoration.HORIZONTAL));
                HomeStickerListAdapter sticker=new HomeStickerListAdapter(activity,responseModel.getHomeList().getLimitedStickerList(),"Sticker","3");
                rcStickerList.setAdapter(sticker);
            }


            if(responseModel.getHomeList().getLimitedPictoSpecialList()!=null && responseModel.getHomeList().getLimitedPictoSpecialList().size()>0) {

                LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                rcSpecialList.setLayoutManager(layoutManager);
                rcSpecialList.setNestedScrollingEnabled(false);
                rcSpecialList.addItemDecoration(new EqualSpacingItemDecoration(13, EqualSpacingItemDecoration.HORIZONTAL));
                // The special row reuses HomeImageListAdapter with the label "Sticker" and the id
                // "5".
                homeImageListAdapter=new HomeImageListAdapter(activity,responseModel.getHomeList().getLimitedPictoSpecialList(),"Sticker","5");
                rcSpecialList.setAdapter(homeImageListAdapter);

            }



        }else{
            txtNoDataMessage.setVisibility(View.VISIBLE);
            loutMain.setVisibility(View.GONE);

        }
    }

    /**
     * With a non-blank URL it builds a target file in a folder on external storage and downloads
     * the image there for sharing, provided a connection is available; without a connection it
     * shows the app's internet message. A blank or whitespace-only path shares a text message with
     * the store link instead.
     */
    private void shareImageData(Activity activity, String p_filePath) {

        if ((p_filePath.trim()).length() > 0) {

            // The folder is created on first use; mkdirs also creates any missing parent folders.
            String rootPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/Goldensticker/";
            File root = new File(rootPath);
            if (!root.exists()) {
                root.mkdirs();
            }

            // imageName first holds the extension of the URL's last segment, including the dot. A
            // segment with no dot leaves it empty.
            String imageName = "";
            String[] split = p_filePath.trim().split("/");

            if (split[split.length - 1].contains(".")) {
                imageName = split[split.length - 1].substring(split[split.length - 1].lastIndexOf("."));
            }

            // Known image extensions are kept as they are; anything else gets ".png" appended
            if (!imageName.equals(".png") && !imageName.equals(".jpg") && !imageName.equals(".gif")) {
                // Examples: "share.jpg" gives ".jpg", which is known, so the file is named
                // "share.jpg". "pic" gives "" and becomes "pic.png". "a.webp" gives ".webp" and
                // becomes "a.webp.png".
                imageName = ".png";
            } else {
                imageName = "";
            }

            // The file takes the name of the URL's last segment, so sharing the same URL again
            // writes to the same file.
            File file = new File(root, split[split.length - 1] + imageName);

            if (Utility.checkInternetConnection(activity)) {
                new DownloadImageShareAsync(activity, file, p_filePath).execute();
            } else {
                Utility.Notify(activity, Global_App.APPNAME, Global_App.msgINTERNET);
            }


        } else {

            // The text share opens a chooser, so the user picks the target app. Any failure to
            // start it is caught and only logged.
            try {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                sendIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        Global_App.msg_Sharemsg
                                + "\"http://play.google.com/store/apps/details?id="
                                + getPackageName());
                sendIntent.setType("text/plain");
                activity.startActivity(Intent.createChooser(sendIntent, "مشاركة"));

            } catch (Exception e) {

                e.printStackTrace();

            }


        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 74) {
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                shareImageData(this, "http://media-host.example/share.jpg");
            } else {
                Toast.makeText(this, "permission denied.", Toast.LENGTH_SHORT).show();
            }

        }
    }

}
