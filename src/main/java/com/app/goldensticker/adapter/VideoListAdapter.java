/*
 * Shows a list of videos, each in a Jzvd-based VideoPlayer with a Glide thumbnail, a share button
 * and a download button. The constructor sets the ijkplayer media backend, gets DownloadManager
 * and registers onComplete for download-complete broadcasts; the owner must call onDestroy to
 * unregister it. A download click queues a request into Downloads/Goldensticker and records its id
 * in list. The receiver drops each finished id and, once none remain, posts a notification that
 * opens the file named by the last clicked download. Sharing turns the item into JSON and passes
 * its title and URL to VideoPlayerActivity.shareImageData.
 */
package com.app.goldensticker.adapter;

import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.app.goldensticker.R;
import com.app.goldensticker.activity.VideoPlayerActivity;
import com.app.goldensticker.model.CategoryModel;
import com.app.goldensticker.util.JZMediaIjkplayer;
import com.app.goldensticker.util.VideoPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<CategoryModel> videoList ;
    private DownloadManager downloadManager;
    /**
     * Id of the most recently queued download; list holds every id still pending for this adapter.
     */
    private long refid;
    private ArrayList<Long> list = new ArrayList<>();
    private int adFlag;
    /**
     * filename and title are shared by all rows: each download click overwrites both, each bind
     * overwrites title, and the receiver reads whatever values they hold when the pending list
     * empties.
     */
    private String filename;
    private String title;
    /**
     * Position whose player is started automatically whenever it is bound.
     */
    private int pos;

    // Shows a notification once all queued downloads have finished
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            try {
                // A missing extra gives -1. list.remove with a long boxes it to Long, so
                // remove(Object) runs and removes by value, not by index.
                long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                list.remove(referenceId);
                if (list.isEmpty()) {
                    Uri path = null;
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The doubled slash from File.separator plus "/Goldensticker/" is
                        // collapsed by java.io.File, giving the same path the download request
                        // wrote to.
                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() +
                                File.separator + "/Goldensticker/" +filename);
                        path= FileProvider.getUriForFile(ctxt, ctxt.getPackageName(), file);
                    } else {
                        path = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() +
                                File.separator + "/Goldensticker/" +filename));
                    }

                    String CHANNEL_ID = ctxt.getString(R.string.default_notification_channel_id);
                    Log.i("Path",""+path.toString());
                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    intent1.setDataAndType(path, "video/*");
                    // The read grant lets the viewer app opening the notification read the content
                    // URI.
                    intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    PendingIntent pIntent = PendingIntent.getActivity(ctxt.getApplicationContext(), 0, intent1, 0);
                    Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    NotificationCompat.Builder builder =
                            new NotificationCompat.Builder(ctxt,CHANNEL_ID)
                                    .setSmallIcon(R.mipmap.ic_launcher)
                                    .setContentIntent(pIntent)
                                    .setContentTitle(title)
                                    .setContentText("Download Complete")
                                    .setPriority(NotificationCompat.PRIORITY_MAX)
                                    .setSound(alarmSound)
                                    .setAutoCancel(true);

                    NotificationManager notificationManager = (NotificationManager)ctxt.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Notification channels exist only from API 26. Creating one again with the
                    // same id on each completion is allowed, and the system keeps the existing
                    // channel's importance.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "Pictogram Notifiaction", NotificationManager.IMPORTANCE_HIGH);

                        notificationManager.createNotificationChannel(notificationChannel);

                    }


                    if (notificationManager!=null){
                        // The fixed id 0 means each completion notification replaces the previous
                        // one.
                        notificationManager.notify(0, builder.build());
                    }


                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    /**
     * Jzvd.setMediaInterface is static, so the ijkplayer backend applies to every Jzvd player in
     * the process, not only this adapter's.
     */
    public VideoListAdapter(Context context, ArrayList<CategoryModel> videoList, int pos) {
        this.context = context;
        this.videoList = videoList;
        this.pos = pos;
        Jzvd.setMediaInterface(new JZMediaIjkplayer());
        downloadManager=(DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The receiver is registered on the given context for as long as this adapter lives, until
        // onDestroy unregisters it.
        context.registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.video_layout,parent,false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
       try {
           // Final so the share and download listeners can capture this row's item.
           final CategoryModel  video =videoList.get(position);

           holder.player.setUp(video.getPictogram_Source(), video.getCategory_Name(),
                   Jzvd.SCREEN_WINDOW_LIST);


           holder.player.setBufferProgress(0);
           // SAVE_PROGRESS is a static Jzvd setting, so switching it off here applies to all
           // players.
           Jzvd.SAVE_PROGRESS = false;
           holder.player.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

           if (context != null) {
               Glide.with(context)
                       .load(video.getPictogram_Thumb_Image()).listener(new RequestListener<Drawable>() {
                   @Override
                   public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                       return false;
                   }

                   @Override
                   public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                       return false;
                   }
               })
                       .into(holder.player.thumbImageView);
           }
           // Clicking the start button in code plays the chosen item. This happens on every bind
           // of that position, including when it scrolls back into view.
           if (position==pos){
               holder.player.startButton.performClick();
           }
           final String url=video.getPictogram_Source();
            title=video.getCategory_Name();
           holder.btnShare.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   try {
                       // Exceptions from building the JSON are caught here, so a failed share has
                       // no visible effect.
                       shareVideo(createJsonFromVideo(video), video.getCategory_Name(), video.getPictogram_Thumb_Image());
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
               }
           });
           holder.btnDownload.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   DownloadManager.Request request=new DownloadManager.Request(Uri.parse(""+url));
                   // The file name is the last path segment: "a/b/clip.mp4" gives "clip.mp4".
                   // split drops trailing empty strings, so "a/b/" gives "b".
                   String [] urlSegments=url.split("/");
                   filename = urlSegments[urlSegments.length-1];
                   title = video.getCategory_Name();
                   // Wi-Fi and mobile data are both allowed, but roaming is not.
                   request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI|DownloadManager.Request.NETWORK_MOBILE);
                   request.setAllowedOverRoaming(false);
                   request.setTitle(title);
                   request.setVisibleInDownloadsUi(true);
                   request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                           "/Goldensticker/" + filename);
                   // enqueue returns the id that the completion broadcast later carries in
                   // EXTRA_DOWNLOAD_ID.
                   refid=downloadManager.enqueue(request);

                   Log.e("OUTbtnDownload", refid+" "+urlSegments[urlSegments.length-1]);
                   list.add(refid);

                   Toast.makeText(context, "Downloading...", Toast.LENGTH_LONG).show();
               }
           });

       } catch (Exception e) {
           e.printStackTrace();
       }
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private VideoPlayer player;
        private final ImageView btnDownload;
        private Button btnShare;

        private MyViewHolder(View v) {
            super(v);
            player=v.findViewById(R.id.player);
            btnDownload=v.findViewById(R.id.btndownload);
            btnShare =v.findViewById(R.id.btnShare);
        }
    }

    public void onDestroy(){
        // Must be called exactly once by the owner; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        context.unregisterReceiver(onComplete);
    }

    private void shareVideo(JSONObject videoJson, String title, String thumbnailUrl) {

        // getString throws JSONException if "url" is missing, and that case is only logged.
        try {
            // Shares the title and the video URL as one text, with thumbnailUrl passed in as the
            // thumbnail URL.
            VideoPlayerActivity.shareImageData(context, thumbnailUrl, title + "\n" + videoJson.getString("url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the share payload; only the "url" key is read, in shareVideo, and "view" is always
     * the fixed string "150".
     */
    private JSONObject createJsonFromVideo(CategoryModel video) throws Exception {
        JSONObject data = new JSONObject();
        data.put("language", video.getLanguage_Name());
        data.put("category", video.getMain_Category_Name());
        data.put("thumbnail", video.getPictogram_Thumb_Image());
        data.put("title", video.getCategory_Name());
        data.put("id", video.getPictogram_Id());
        data.put("view", "150");
        data.put("url", video.getPictogram_Source());
        return data;
    }
}
