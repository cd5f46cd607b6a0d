/*
 * Hosts a tabbed list screen for one category and an image-editing entry point. onCreate copies
 * the category ids and title from the launching intent into static fields, then initView builds a
 * custom toolbar header, attaches a ViewPager of fragments to a TabLayout and loads a banner ad.
 * The static EditImage stores the chosen image path in the static image field, checks storage
 * permissions and either calls openImageEditor or asks for them with request code 73, after which
 * onRequestPermissionsResult reuses that stored path. openImageEditor maps the path to a file in
 * an app folder on external storage and opens EditImageActivity if the file exists, otherwise
 * hands the work to DownloadImageEditAsync.
 */
package com.app.goldensticker.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.goldensticker.R;
import com.app.goldensticker.async.DownloadImageEditAsync;
import com.app.goldensticker.fragment.AllFragment;
import com.app.goldensticker.fragment.EnglishFragment;
import com.app.goldensticker.fragment.GujratiFragment;
import com.app.goldensticker.fragment.HindiFragment;
import com.app.goldensticker.model.ResponseModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SourceListActivity extends AppCompatActivity {


    private AdView mAdView;
    private TabLayout tabview;
    private ViewPager viewpager;
    private Toolbar toolbar;
    private LinearLayout loutMain;
    private RelativeLayout loutNoData;
    private ProgressBar probr;
    private TextView txtNoDataMessage;

    /**
     * Static so static methods and other classes can read the current category without holding
     * this activity; every onCreate overwrites them with the values of the latest launch.
     */
    public static String MaincatId = "";
    public static String catId = "";
    public static String subCatId = "";
    public static String title = "";
    /**
     * Last path passed to EditImage, kept so the permission callback can open the same image after
     * the user answers the dialog.
     */
    public static String image = "";


    public static Call<ResponseModel> call = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category_list);

        // getStringExtra returns null for a missing extra, so these defaults are replaced by null
        // rather than kept as empty strings.
        catId = getIntent().getStringExtra("catId");
        title = getIntent().getStringExtra("title");
        MaincatId = getIntent().getStringExtra("MaincatId");
        subCatId = getIntent().getStringExtra("subCatId");

        initView();
    }

    private void initView() {
        /************** Toolbar Code Start *****************/
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The header is a custom view, so the built-in up arrow and title are turned off before
        // setHeaderView installs it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Add Custom Title
        setHeaderView(title);
        /************** Toolbar Code End *****************/

        loutMain = findViewById(R.id.loutMain);

        tabview = findViewById(R.id.tabview);
        viewpager = findViewById(R.id.viewpager);

        // Tabs are linked before the adapter exists; TabLayout rebuilds its tabs from getPageTitle
        // once setupViewPager sets the adapter below.
        tabview.setupWithViewPager(viewpager);

        loutNoData = findViewById(R.id.loutNoData);
        probr = findViewById(R.id.probr);
        txtNoDataMessage = findViewById(R.id.txtNoDataMessage);


        setupViewPager(viewpager);

        // Keeps the tab indicator in step when the user swipes pages; the tab listener below
        // covers the other direction, taps on tabs.
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabview));
        tabview.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpager.setCurrentItem(tab.getPosition());
                // Each tab position triggers a load through the matching fragment's static
                // getData, passing this activity and 1; positions above 3 only move the pager.
                if (tab.getPosition()==0){
                    AllFragment.getData(SourceListActivity.this,1);
                } else if (tab.getPosition()==1){
                    GujratiFragment.getData(SourceListActivity.this,1);
                }else if (tab.getPosition()==2){
                    HindiFragment.getData(SourceListActivity.this,1);
                }else if (tab.getPosition()==3){
                    EnglishFragment.getData(SourceListActivity.this,1);

                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Adding a Banner Ads Using Google AdMob
        MobileAds.initialize(this, getResources().getString(R.string.admob_banner));
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    /**
     * Fragments and their tab titles are registered in the same order, so a list index equals both
     * the pager page and the tab position; the pager then starts on page 0.
     */
    private void setupViewPager(ViewPager viewPager) {
        SourceListActivity.ViewPagerAdapter adapter = new SourceListActivity.ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new AllFragment(), "Arabic");
        viewPager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
    }



    /**
     * Inflates the shared action bar layout, sets its title and installs it as the toolbar's
     * custom view; the back icon closes this activity instead of navigating up.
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
     * Pager adapter backed by two parallel lists: addFragment appends to both together, so one
     * position indexes the same page in each and getCount is their shared size.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Entry point for editing a picked image from any activity. Below API 23 storage permissions
     * are granted at install, so the editor opens straight away.
     */
    public static void EditImage(Activity context, String image) {
        SourceListActivity.image = image;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheckForWrite = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionCheckForRead = context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permissionCheckForWrite == PackageManager.PERMISSION_GRANTED && permissionCheckForRead == PackageManager.PERMISSION_GRANTED) {
                openImageEditor(context, image);
            } else {
                // The answer arrives in the given activity's onRequestPermissionsResult; the
                // handler in this class acts on request code 73 only when that activity is this
                // one.
                context.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 73);
            }
        } else {
            openImageEditor(context, image);
        }
    }

    private static void openImageEditor(Activity context, String imagePath) {

        // mkdirs creates the folder and any missing parents; its result is not checked.
        File rootFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Goldensticker/");
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        // The file name is the last segment of the path after splitting on '/'.
        String[] fileN = imagePath.trim().split("/");
        String extention = (fileN[fileN.length - 1].contains(".")) ? fileN[fileN.length - 1].substring(fileN[fileN.length - 1].lastIndexOf(".")) : "";
        // Keeps .png and .jpg names as they are and appends .png to anything else; for example
        // a/b.jpg gives b.jpg, a/c.gif gives c.gif.png, and a/d with no dot gives d.png.
        extention = (extention.equals(".png") || extention.equals(".jpg")) ? "" : ".png";
        File file = new File(rootFile, fileN[fileN.length - 1] + extention);
        // A file already on disk is reused; otherwise the download task gets both the target file
        // and the original path.
        if (file.exists()) {
            try {
                Intent editIntent = new Intent(context, EditImageActivity.class);
                // The File object travels as a Serializable extra.
                editIntent.putExtra("imagePath", file);
                context.startActivity(editIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            new DownloadImageEditAsync(context, file, imagePath).execute();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 73) {
            // Both results must be granted, read in the order of the request array, write first
            // then read; a denial or a cancelled dialog, which yields an empty array, shows a
            // toast.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                openImageEditor(this, image);
            } else {
                Toast.makeText(this, "permission denied.", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
