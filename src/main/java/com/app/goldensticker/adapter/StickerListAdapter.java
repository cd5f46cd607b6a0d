/*
 * Binds CategoryModel items to rows in one of two modes chosen by the from string. In "List" mode
 * a row shows a sticker pack's profile image and name and opens StickerPackDetailsActivity on tap.
 * With any other value a row shows only the item's images field, with no title and no click
 * handler. Glide loads each image asynchronously, and its listener shows or hides the image when
 * the load ends; binding errors are printed and swallowed.
 */
package com.app.goldensticker.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.goldensticker.R;
import com.app.goldensticker.activity.StickerPackDetailsActivity;
import com.app.goldensticker.model.CategoryModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class StickerListAdapter extends RecyclerView.Adapter<StickerListAdapter.MyViewHolder> {
    private Activity activity;
    private  ArrayList<CategoryModel> data;
    private String from;

    public StickerListAdapter(Activity activity, ArrayList<CategoryModel> data, String from) {
        this.activity = activity;
        this.from = from;
        this.data = data;
    }

    @Override
    public StickerListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_stickerlist, parent, false);
        return new StickerListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // from must be non-null, or equals throws and the catch skips the rest of the bind.
            if (from.equals("List")) {
                if (activity != null) {
                    // asBitmap makes Glide decode to a Bitmap, so the listener and target are
                    // typed on Bitmap rather than Drawable.
                    Glide.with(activity).asBitmap().load(data.get(position).getStricker_Profile()).listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // A failed load hides the image; a successful one shows it again,
                            // which undoes an earlier hide on a recycled holder.
                            holder.imgBanner.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            holder.imgBanner.setVisibility(View.VISIBLE);
                            return false;
                        }
                    }).into(holder.imgBanner);
                }

            } else {
                if (activity != null) {
                    Glide.with(activity).asBitmap().load(data.get(position).getImages()).listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Same hide-on-failure, show-on-success handling as in "List" mode,
                            // applied to the images field.
                            holder.imgBanner.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            holder.imgBanner.setVisibility(View.VISIBLE);
                            return false;
                        }
                    }).into(holder.imgBanner);
                }

            }

            if (from.equals("List")) {
                holder.txtTitle.setVisibility(View.VISIBLE);
                holder.txtTitle.setText(data.get(position).getSticker_Name());
            }else{
                // Outside "List" mode the title is hidden, so the row shows only the image.
                holder.txtTitle.setVisibility(View.GONE);
            }
            // from never changes after construction, so every row of this adapter is in the same
            // mode, and a holder never carries a listener set in the other mode.
            if (from.equals("List")) {

                holder.loutMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener reads data.get(position) when tapped, not at bind time, so
                        // it reflects the list's contents at that position when clicked.
                        Intent intent = new Intent(activity, StickerPackDetailsActivity.class);
                        intent.putExtra("title", data.get(position).getSticker_Name());
                        // The key is spelled "pcakId", and the receiving activity must read that
                        // exact key.
                        intent.putExtra("pcakId", data.get(position).getStricker_Id());
                        intent.putExtra("imgMain", data.get(position).getStricker_Profile());

                        activity.startActivity(intent);


                    }
                });
            }
        }catch (
    Exception e){
        e.printStackTrace();
    }


    }

    @Override
    public int getItemCount() {
        // data must be non-null, or this throws.
        return data.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imgBanner;
        private final LinearLayout loutMain;
        private final TextView txtTitle;


        MyViewHolder(View itemView) {
            super(itemView);
            imgBanner = itemView.findViewById(R.id.imgBanner);
            loutMain = itemView.findViewById(R.id.loutMain);
            txtTitle = itemView.findViewById(R.id.txtTitle);

        }
    }
}
