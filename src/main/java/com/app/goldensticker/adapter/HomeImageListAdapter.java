/*
 * Binds CategoryModel items into image tiles with a progress bar, and opens a detail or list
 * screen on tap. MaincatId is fixed for the whole adapter and picks the data. "3" reads the
 * sticker image and id and opens StickerPackDetailsActivity. Other values read the pictogram
 * thumbnail and open SourceListActivity or PictogramSpecialActivity. Each tile hides its progress
 * bar once its image loads, fails or has no URL, and it shows a placeholder in the last two cases.
 */
package com.app.goldensticker.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.app.goldensticker.R;
import com.app.goldensticker.activity.PictogramSpecialActivity;
import com.app.goldensticker.activity.SourceListActivity;
import com.app.goldensticker.activity.StickerPackDetailsActivity;
import com.app.goldensticker.model.CategoryModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class HomeImageListAdapter extends RecyclerView.Adapter<HomeImageListAdapter.MyViewHolder> {

    /**
     * Used for Glide and for starting screens; a null activity skips the image load.
     */
    private Activity activity;
    /**
     * Kept by reference and must be non-null, because getItemCount reads its size.
     */
    private List<CategoryModel> data;
    private String from;
    /**
     * Must be non-null: it is compared with equals on each bind and each tap.
     */
    private String MaincatId;

    public HomeImageListAdapter(Activity activity, List<CategoryModel> data, String from, String MaincatId) {
        this.activity = activity;
        this.data = data;
        this.from = from;
        this.MaincatId = MaincatId;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_homeimagelist, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        try {
            // Exceptions while binding are caught below and printed, leaving the row partly bound.
            final CategoryModel current = data.get(position);
            // "3" selects the sticker fields.
            if (MaincatId.equals("3")) {
                // Rows with a null or blank image URL start no load and show the placeholder.
                if (current.getStricker_Profile() != null &&
                        current.getStricker_Profile().trim().length() > 0) {
                    if (activity != null) {
                        // Glide ties the request to the activity's lifecycle, and into() cancels
                        // any earlier request on this recycled view.
                        Glide.with(activity)
                                .load(current.getStricker_Profile())
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // The progress bar is hidden on failure and on success;
                                        // true keeps Glide from clearing the placeholder.
                                        holder.probr.setVisibility(View.GONE);
                                        holder.imgBanner.setImageResource(R.drawable.placeholder);
                                        return true;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // False lets Glide set the loaded image itself.
                                        holder.probr.setVisibility(View.GONE);
                                        return false;
                                    }
                                })
                                .into(holder.imgBanner);
                    }
                } else {
                    // A blank URL shows the placeholder, as a failed load does, and drops any
                    // request of the row this holder showed before.
                    Glide.with(holder.imgBanner).clear(holder.imgBanner);
                    holder.probr.setVisibility(View.GONE);
                    holder.imgBanner.setImageResource(R.drawable.placeholder);
                }
            } else {
                // Every other category shows the pictogram thumbnail.
                if (current.getPictogram_Thumb_Image() != null &&
                        current.getPictogram_Thumb_Image().trim().length() > 0) {
                    if (activity != null) {
                        Glide.with(activity)
                                .load(current.getPictogram_Thumb_Image())
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        holder.probr.setVisibility(View.GONE);
                                        holder.imgBanner.setImageResource(R.drawable.placeholder);
                                        return true;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        holder.probr.setVisibility(View.GONE);
                                        return false;
                                    }
                                })
                                .into(holder.imgBanner);
                    }
                } else {
                    // A blank URL shows the placeholder, as a failed load does, and drops any
                    // request of the row this holder showed before.
                    Glide.with(holder.imgBanner).clear(holder.imgBanner);
                    holder.probr.setVisibility(View.GONE);
                    holder.imgBanner.setImageResource(R.drawable.placeholder);
                }
            }
            // Replaced on each bind, so a recycled tile taps through to its new model.
            holder.loutMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MaincatId.equals("3")) {
                        // Sticker tiles pass the pack id and its image URL under the keys "pcakId"
                        // and "imgMain", which the details screen must read with the same
                        // spelling.
                        Intent intent = new Intent(activity, StickerPackDetailsActivity.class);
                        // A fixed title, not taken from the row.
                        intent.putExtra("title", "الملصقات");
                        intent.putExtra("pcakId", current.getStricker_Id());
                        intent.putExtra("imgMain", current.getStricker_Profile());
                        activity.startActivity(intent);
                    } else {
                        // Built before the switch with the row's ids; cases "1", "2" and "4" only
                        // add a title and start it.
                        Intent intent = new Intent(activity, SourceListActivity.class);
                        intent.putExtra("catId", "" + current.getCategory_Id());
                        // Passed unconverted, unlike catId, which gets the "" prefix.
                        intent.putExtra("MaincatId", current.getMain_Category_Id());
                        intent.putExtra("subCatId", current.getSub_Category_Id());
                        // "3" never reaches here because it took the branch above. Any value other
                        // than "1", "2", "4" or "5" starts nothing; for example, MaincatId "6"
                        // makes the tap do nothing.
                        switch (MaincatId) {
                            case "1":
                                intent.putExtra("title", "الصور");
                                activity.startActivity(intent);
                                break;
                            case "2":
                                intent.putExtra("title", "Frame");
                                activity.startActivity(intent);
                                break;
                            case "4":
                                intent.putExtra("title", "Quotes");
                                activity.startActivity(intent);
                                break;
                            case "5":
                                // "5" leaves the prepared intent unused and opens
                                // PictogramSpecialActivity with the same three ids.
                                Intent intent2 = new Intent(activity, PictogramSpecialActivity.class);
                                intent2.putExtra("catId", "" + current.getCategory_Id());
                                intent2.putExtra("MaincatId", current.getMain_Category_Id());
                                intent2.putExtra("subCatId", current.getSub_Category_Id());
                                intent2.putExtra("title", "Goldensticker Special");
                                activity.startActivity(intent2);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One tile per list item.
        return data.size();
    }

    /**
     * Holds the tile's views, looked up once when the row is inflated.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout loutMain;
        private final ImageView imgBanner;
        private final ProgressBar probr;

        MyViewHolder(View view) {
            super(view);
            loutMain = view.findViewById(R.id.loutMain);
            imgBanner = view.findViewById(R.id.imgBanner);
            probr = view.findViewById(R.id.probr);
        }
    }
}
