/*
 * Binds a list of CategoryModel rows to cards, each showing a Glide-loaded thumbnail, a progress
 * bar and an action button. The row's main category id sets the button label and decides where a
 * tap on the image or the button leads: SourceListActivity.EditImage, EditFrameActivity, or
 * VideoPlayerActivity with the whole list. Image, bar and button visibility is reset on each bind,
 * then changed by the Glide listener when the load ends, so a recycled holder does not keep an
 * earlier row's look. Any exception during a bind is printed, and the row stays as far as binding
 * got.
 */
package com.app.goldensticker.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.app.goldensticker.R;
import com.app.goldensticker.activity.EditFrameActivity;
import com.app.goldensticker.activity.SourceListActivity;
import com.app.goldensticker.activity.VideoPlayerActivity;
import com.app.goldensticker.model.CategoryModel;
import com.app.goldensticker.util.SelectableRoundedImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

/**
 * The adapter keeps the caller's list itself rather than a copy, and getItemCount reads its live
 * size, so the caller must notify the adapter after changing that list.
 */
public class  SourceListAdapter extends RecyclerView.Adapter<SourceListAdapter.MyViewHolder> {
    private Activity activity;
    private  ArrayList<CategoryModel> data;
    private String from;

    /**
     * activity is null-checked only before the Glide loads; the click handlers pass it to Intent
     * and startActivity as given.
     */
    public SourceListAdapter(Activity activity, ArrayList<CategoryModel> data, String from) {
        this.activity = activity;
        this.data = data;
        this.from = from;
    }

    @Override
    public SourceListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Inflating with the parent but attachToRoot false gives the row RecyclerView layout
        // params while leaving the attaching to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_sourcelist, parent, false);
        return new SourceListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // current is captured by both click listeners below, so a tap acts on the row bound
            // here; the next bind of this holder replaces both listeners.
            final CategoryModel current = data.get(position);
            // The button shows again on every bind, since a recycled holder may have hidden it
            // after an earlier successful load.
            holder.btnEdit.setVisibility(View.VISIBLE);

            // A null, empty or all-blank source hides the image and skips loading; when a source
            // exists, the thumb image is what gets loaded, not the source.
            if(current.getPictogram_Source()!=null && current.getPictogram_Source().trim().length()>0) {
                // Made visible again on every bind because a recycled holder may have been hidden
                // by an earlier load, failed or finished.
                holder.imgBanner.setVisibility(View.VISIBLE);
                holder.probr.setVisibility(View.VISIBLE);

                // Both branches run the same request and listener, so "2" and "5" differ from
                // other ids only in the label and click targets set further down.
                // getMain_Category_Id must be non-null, or equals throws and the catch ends the
                // bind early.
                if(current.getMain_Category_Id().equals("2") || current.getMain_Category_Id().equals("5")){
                    if (activity != null) {
                        Glide.with(activity).load(current.getPictogram_Thumb_Image()).listener(new RequestListener<Drawable>() {

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                holder.probr.setVisibility(View.GONE);
                                holder.imgBanner.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.probr.setVisibility(View.GONE);
                                holder.btnEdit.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(holder.imgBanner);
                    }
                }else{
                    if (activity != null) {
                        Glide.with(activity).load(current.getPictogram_Thumb_Image()).listener(new RequestListener<Drawable>() {

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                holder.probr.setVisibility(View.GONE);
                                holder.imgBanner.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.probr.setVisibility(View.GONE);
                                holder.btnEdit.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(holder.imgBanner);
                    }
                }
            }else{
                // The progress bar is not touched here, so it keeps the visibility the layout or
                // an earlier bind gave it.
                holder.imgBanner.setVisibility(View.GONE);
            }

            holder.imgBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Categories "1" and "4" go to SourceListActivity.EditImage, "2" opens
                    // EditFrameActivity and "5" the video player; any other id does nothing.
                    if (current.getMain_Category_Id().equals("1") || current.getMain_Category_Id().equals("4")) {
                       SourceListActivity.EditImage(activity,current.getPictogram_Source());
                    }
                    if (current.getMain_Category_Id().equals("5")) {
                        Intent intent = new Intent(activity, VideoPlayerActivity.class);
                        // position is the position at bind time. data goes in as a Serializable
                        // ArrayList, so every CategoryModel in it must itself be serializable when
                        // the intent is delivered.
                        intent.putExtra("selectedpos", position);
                        intent.putExtra("selectedVideoList", data);
                        activity.startActivity(intent);
                    }
                    if (current.getMain_Category_Id().equals("2")) {
                        Intent intent = new Intent(activity, EditFrameActivity.class);
                        // EditFrameActivity gets the full source under "imageUrl", not the
                        // thumbnail that was displayed.
                        intent.putExtra("imageUrl", current.getPictogram_Source());
                        activity.startActivity(intent);
                    }
                }
            });
            holder.btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (current.getMain_Category_Id().equals("1") || current.getMain_Category_Id().equals("4")) {
                        SourceListActivity.EditImage(activity,current.getPictogram_Source());
                    }
                    // Like the image tap, the button for category "5" opens the video player with
                    // the bound position and the whole list, so the player can start at this item.
                    if (current.getMain_Category_Id().equals("5")) {
                        Intent intent = new Intent(activity, VideoPlayerActivity.class);
                        intent.putExtra("selectedpos", position);
                        intent.putExtra("selectedVideoList", data);
                        activity.startActivity(intent);
                    }
                    if (current.getMain_Category_Id().equals("2")) {
                        Intent intent = new Intent(activity, EditFrameActivity.class);
                        intent.putExtra("imageUrl", current.getPictogram_Source());
                        activity.startActivity(intent);
                    }
                }
            });


            // An id with no case, such as "3", keeps whatever label the layout or a recycled
            // holder last set.
            switch (current.getMain_Category_Id()){
                case "1":
                    holder.btnEdit.setText("Edit & Share");
                    break;

                case "2":
                    holder.btnEdit.setText("Edit");
                    break;

                case "4":
                    holder.btnEdit.setText("Edit & Share");
                    break;
                case "5":
                    holder.btnEdit.setText("Watch");
                    break;

            }


        }catch (
    Exception e){
        // A null category id or any other failure is only logged, and the rest of the bind is
        // skipped.
        e.printStackTrace();
    }


    }

    @Override
    public int getItemCount() {
        // data must be non-null here, or this throws.
        return data.size();
    }


    /**
     * Holds the three views looked up once per inflated row, so binds avoid repeated findViewById
     * calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private SelectableRoundedImageView imgBanner;
        private Button btnEdit;
        private final ProgressBar probr;


        MyViewHolder(View itemView) {
            super(itemView);
            imgBanner = itemView.findViewById(R.id.imgBanner);
            btnEdit= itemView.findViewById(R.id.btnEdit);
            probr = itemView.findViewById(R.id.probr);

        }
    }
}
