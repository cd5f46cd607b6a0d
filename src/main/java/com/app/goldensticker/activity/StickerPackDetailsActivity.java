/*
 * Shows one sticker pack and adds it for use. initView reads the title, cover image link and pack
 * id from the intent, loads the cover with Glide and hands a RequestModel holding the id to
 * GetPackDetailsAsync. setResponseData fills a four-column sticker grid, stores the response in
 * the static responseModel and wires the download button, which checks the sticker count and
 * storage permissions before addIcon starts DownloadStickerAsync for the first sticker. The static
 * AddPackMethod starts one DownloadMultipleStickerAsync per sticker, sharing the static progress
 * dialog, stickeradded map and pack_id, while two SharedPreferences helpers store and read a pack
 * id string.
 */
package com.app.goldensticker.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.goldensticker.R;
import com.app.goldensticker.adapter.StickerListAdapter;
import com.app.goldensticker.async.DownloadMultipleStickerAsync;
import com.app.goldensticker.async.DownloadStickerAsync;
import com.app.goldensticker.async.GetPackDetailsAsync;
import com.app.goldensticker.model.RequestModel;
import com.app.goldensticker.model.ResponseModel;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.HashMap;

public class StickerPackDetailsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ProgressBar probr;
    private TextView txtNodata;
    private LinearLayout loutMain;
    private ImageView imgMain;
    private TextView txtTitle;
    private TextView txtTotalCount;
    private Button txtBunDownload;
    private RecyclerView rcList;

    private AdView adView;

    /**
     * Static, so the download button handler, the permission callback and code outside this
     * activity see the last response that had stickers; a newer one replaces it for all of them.
     */
    public static ResponseModel responseModel;
    /**
     * Created by AddPackMethod and kept static so it can be reached after that method returns.
     */
    public static ProgressDialog progressDialog;
    /**
     * Rebuilt on each AddPackMethod call with one entry per sticker index.
     */
    public static HashMap<String, String> stickeradded;
    StickerListAdapter stickerListAdapter;
    String title = "";
    String imgLinkMain = "";
    String pcakId = "";
    /**
     * Request code sent with the storage permission request and matched in
     * onRequestPermissionsResult.
     */
    private int stickerpackPermission = 12;
    String TAG = "AAAAAAA";
    /**
     * Holds the id most recently set by addIcon or by the loop in AddPackMethod.
     */
    public static String pack_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_details);

        initView();
    }

    private void initView() {
        title = getIntent().getStringExtra("title");
        imgLinkMain = getIntent().getStringExtra("imgMain");
        // Extras missing from the intent come back as null.
        pcakId = getIntent().getStringExtra("pcakId");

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

        imgMain = findViewById(R.id.imgMain);
        txtTitle = findViewById(R.id.txtTitle);
        txtTotalCount = findViewById(R.id.txtTotalCount);
        txtBunDownload = findViewById(R.id.txtBunDownload);

        rcList = findViewById(R.id.rcList);
        Glide.with(this).load(imgLinkMain).into(imgMain);

        // Getting Response From Server.....
        RequestModel requestModel = new RequestModel();

        requestModel.setStricker_Id(pcakId);
        // The request and this activity go to GetPackDetailsAsync; setResponseData and
        // setResponseNoData below are the methods that display a result.
        new GetPackDetailsAsync(this, requestModel);
    }

    /**
     * Same header setup as the other list screens: a custom action bar view whose back icon
     * finishes the activity.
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

    public void setResponseData(final Activity context, final ResponseModel responseModel) {
        // Only a non-null response with at least one sticker fills the screen; anything else
        // leaves the views as they are.
        if (responseModel != null && responseModel.getStickerDetailsList() != null && responseModel.getStickerDetailsList().size() > 0) {
            // responseModel is static; the this qualifier separates it from the parameter of the
            // same name.
            this.responseModel = responseModel;
            txtNodata.setVisibility(View.GONE);
            loutMain.setVisibility(View.VISIBLE);
            probr.setVisibility(View.GONE);
            txtTitle.setText(title);
            // For example a list of 12 gives the label 12 Stickers.
            txtTotalCount.setText(this.responseModel.getStickerDetailsList().size() + " Stickers");

            rcList.setLayoutManager(new GridLayoutManager(this, 4));
            // The "Details" mode string goes to the shared StickerListAdapter, which the list
            // screen builds with "List".
            stickerListAdapter = new StickerListAdapter(context, this.responseModel.getStickerDetailsList(), "Details");
            rcList.setAdapter(stickerListAdapter);

            txtBunDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the static field at click time, so the check uses whatever response
                    // was stored last.
                    if (StickerPackDetailsActivity.responseModel != null) {
                        // Only 3 to 29 stickers pass; for example 2 or 30 shows a toast and
                        // nothing is downloaded.
                        if (StickerPackDetailsActivity.responseModel.getStickerDetailsList().size() < 3) {
                            Toast.makeText(context, "تحتاج 3 ملصقات على الاقل", Toast.LENGTH_SHORT).show();
                        } else if (StickerPackDetailsActivity.responseModel.getStickerDetailsList().size() > 29) {
                            Toast.makeText(context, "الحد الاقصى المسموح هو 30 ملصق", Toast.LENGTH_SHORT).show();
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                int permissionCheckForWrite = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                int permissionCheckForRead = context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                                // Both storage permissions must be granted before anything is
                                // written; otherwise the request goes out and
                                // onRequestPermissionsResult continues the flow.
                                if (permissionCheckForWrite == PackageManager.PERMISSION_GRANTED && permissionCheckForRead == PackageManager.PERMISSION_GRANTED) {
                                    // The third argument is the pack name handed on to
                                    // DownloadStickerAsync.
                                    addIcon(context, StickerPackDetailsActivity.this.responseModel, "Sticker From Pictogram App");
                                } else {
                                    context.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, stickerpackPermission);
                                }
                            } else {
                                addIcon(context, StickerPackDetailsActivity.this.responseModel, "Pictogram Sticker");
                            }
                        }
                    }
                }
            });
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == this.stickerpackPermission) {
            // Needs two results, both granted, in the request order of write then read; a
            // cancelled dialog gives an empty array and falls through to the toast.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                addIcon(StickerPackDetailsActivity.this, this.responseModel, "Pictogram Sticker");
            } else {
                Toast.makeText(this, "permission denied.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Starts the download of the first sticker only, into the app folder on external storage; the
     * response must hold at least one sticker.
     */
    private void addIcon(final Activity context, final ResponseModel response, final String packName) {
        File rootFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Goldensticker/");
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        // The file name is the text after the last '/' of the image link, so a/b/s1.png gives
        // s1.png; with no '/' lastIndexOf returns -1, the start becomes 0 and the whole string is
        // used.
        String fileN = response.getStickerDetailsList().get(0).getImages().substring(response.getStickerDetailsList().get(0).getImages().lastIndexOf('/') + 1);
        // Sets the shared static pack_id to a fixed value before the download starts.
        pack_id = "142" ;
        File file = new File(rootFile, fileN);
        new DownloadStickerAsync(context, file, packName, response.getStickerDetailsList().get(0).getImages(), "activity").execute();
    }


    /**
     * Starts one download task per sticker of the response, giving each task the total count and
     * its own index; an empty list starts nothing and shows no dialog.
     */
    public static void AddPackMethod(final Activity context, final ResponseModel response) {
        stickeradded = new HashMap<String, String>();
        // Lists above 30 stickers are refused with a toast, so exactly 30 is accepted here.
        if (response.getStickerDetailsList().size() > 30) {
            Toast.makeText(context, "الحد الاقصى المسموح هو 29 ملصق", Toast.LENGTH_SHORT).show();
        } else {
            // One dialog serves the whole loop and cannot be cancelled by the user.
            progressDialog = new ProgressDialog(context);
            for (int i = 0; i < response.getStickerDetailsList().size(); i++) {
                progressDialog.setTitle("الملصق الذهبي");
                progressDialog.setMessage("يرجى الانتظار");
                progressDialog.setCancelable(false);
                progressDialog.show();
                // Keys and values are the index with "1" appended, so index 0 gives "01" and 12
                // gives "121"; appending keeps them distinct, leaving one entry per sticker.
                stickeradded.put(i + "1", i + "1");
                File rootFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Goldensticker/");
                if (!rootFile.exists()) {
                    rootFile.mkdirs();
                }
                String fileN = response.getStickerDetailsList().get(i).getImages().substring(response.getStickerDetailsList().get(i).getImages().lastIndexOf('/') + 1);
                // Overwritten on each pass, so after the loop it holds the last index's value,
                // e.g. "41" for five stickers; each task also receives its own value as an
                // argument.
                pack_id = i + "1";
                File file = new File(rootFile, fileN);
                new DownloadMultipleStickerAsync(context, file, pack_id, response.getStickerDetailsList().get(i).getImages(), "stickerActivity", response.getStickerDetailsList().size(), i).execute();
            }
        }
    }

    /**
     * Shows the no-data view and hides the list and progress bar. responseModel must not be null;
     * when it carries a non-empty message a fixed text is shown, otherwise the layout's own text
     * stays.
     */
    public void setResponseNoData(Activity context, ResponseModel responseModel) {

        txtNodata.setVisibility(View.VISIBLE);
        loutMain.setVisibility(View.GONE);
        probr.setVisibility(View.GONE);
        txtNodata.setVisibility(View.VISIBLE);
        if (responseModel.getMessage() != null && responseModel.getMessage().length() > 0) {
            txtNodata.setText("لا يوجد بيانات، يرجى المحاولة لاحقاً");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the banner only when the view reference has been set.
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Stores the id in a private preferences file whose name matches the key; apply writes to disk
     * in the background but updates memory at once, so a read right after in the same process sees
     * the new value.
     */
    public static void setStickerPackId(Activity context, final String stickerId) {
        SharedPreferences sp = context.getSharedPreferences("stickerpackid", MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString("stickerpackid", stickerId);
        spe.apply();
    }

    public static String getStickerPackId(Activity context) {
        SharedPreferences sp = context.getSharedPreferences("stickerpackid", MODE_PRIVATE);
        // Returns an empty string when no id has been stored.
        return sp.getString("stickerpackid", "");
    }
}
