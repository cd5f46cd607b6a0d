/*
 * Binds a list of CategoryModel items into category rows with a title and an image, and turns a
 * row tap into navigation. The from argument picks which fields are read: "Main" uses the
 * main-category name, image and id, and any other value uses the sub-category ones. Images load
 * through Glide, with a centred placeholder on failure. A tap chooses among CategoryListActivity,
 * PictogramSpecialActivity and SourceListActivity. The choice depends on the row's data-available
 * flag, on from, and on the static catId fields of MainCategoryActivity and CategoryListActivity,
 * which must be set before rows are tapped.
 */
package com.app.goldensticker.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.goldensticker.R;
import com.app.goldensticker.activity.CategoryListActivity;
import com.app.goldensticker.activity.MainCategoryActivity;
import com.app.goldensticker.activity.PictogramSpecialActivity;
import com.app.goldensticker.activity.SourceListActivity;
import com.app.goldensticker.model.CategoryModel;
import com.app.goldensticker.util.SelectableRoundedImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.MyViewHolder> {

    /**
     * Used for Glide and for starting screens; when null, images are not loaded.
     */
    Activity activity;
    /**
     * Kept by reference, so changes to the list need a notify call before the rows reflect them;
     * must be non-null because getItemCount reads its size.
     */
    List<CategoryModel> data;
    /**
     * Compared with equals on every bind and tap, so it must be non-null; "Main" is the only value
     * with its own behaviour.
     */
    String from;

    public CategoryListAdapter(Activity activity, List<CategoryModel> data, String from) {
        this.activity = activity;
        this.data = data;
        this.from = from;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_categorylist, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        try {
            // Any exception in binding is caught below and printed, leaving the row partly bound.
            final CategoryModel current = data.get(position);
            // A recycled holder may still have the placeholder's scale type from a failed load.
            holder.imgCat.setScaleType(ImageView.ScaleType.CENTER_CROP);

            if (from.equals("Main")) {
                holder.txtTitle.setText(current.getCategory_Name());
                if (activity != null) {
                    // Glide ties the request to the activity's lifecycle, and into() cancels any
                    // earlier request still running on this recycled view.
                    Glide.with(activity)
                            .load(current.getCategory_Profile())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    holder.imgCat.setImageResource(R.drawable.placeholder);
                                    holder.imgCat.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                    // Returning true stops Glide from clearing the placeholder
                                    // with its own (empty) error drawable.
                                    return true;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // False lets Glide put the loaded drawable into the view as
                                    // usual.
                                    return false;
                                }
                            })
                            .into(holder.imgCat);
                }
            } else {
                // Sub-category rows read the sub-category fields for both title and image.
                holder.txtTitle.setText(current.getSub_Category_Name());
                if (activity != null) {
                    Glide.with(activity)
                            .load(current.getSub_Category_Profile())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    holder.imgCat.setImageResource(R.drawable.placeholder);
                                    holder.imgCat.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                    return true;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(holder.imgCat);
                }
            }
            // Replaced on each bind, so a recycled row taps through to its new model.
            holder.loutMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the exact string "1" counts as data available; null or any other value
                    // takes the second branch.
                    if (current.getDataAvailableOrNot()!=null && current.getDataAvailableOrNot().equals("1")){
                        if (from.equals("Main")) {
                            Intent intent = new Intent(activity, CategoryListActivity.class);
                            // The "" prefix turns each value into a String, so a null id is sent
                            // as the text "null".
                            intent.putExtra("catId", "" + current.getCategory_Id());
                            intent.putExtra("title", "" + current.getCategory_Name());
                            activity.startActivity(intent);
                        } else {
                            // MainCategoryActivity.catId "5" sends sub-category taps to
                            // PictogramSpecialActivity, and any other value sends them to
                            // SourceListActivity, with the same four extras.
                            if (MainCategoryActivity.catId.equals("5")){
                                Intent intent = new Intent(activity, PictogramSpecialActivity.class);
                                intent.putExtra("subCatId", "" + current.getSub_Category_Id());
                                // catId is read from the static CategoryListActivity field, not
                                // from this row.
                                intent.putExtra("catId", "" + CategoryListActivity.catId);
                                intent.putExtra("MaincatId", "" + MainCategoryActivity.catId);
                                intent.putExtra("title", "" + current.getSub_Category_Name());
                                activity.startActivity(intent);
                            }else {
                                Intent intent = new Intent(activity, SourceListActivity.class);
                                intent.putExtra("subCatId", "" + current.getSub_Category_Id());
                                intent.putExtra("catId", "" + CategoryListActivity.catId);
                                intent.putExtra("MaincatId", "" + MainCategoryActivity.catId);
                                intent.putExtra("title", "" + current.getSub_Category_Name());
                                activity.startActivity(intent);
                            }
                        }
                    }else {
                        // Main rows without data skip CategoryListActivity and open a list screen
                        // directly under their own category id.
                        if (from.equals("Main")) {
                            if (MainCategoryActivity.catId.equals("5")){
                                Intent intent = new Intent(activity, PictogramSpecialActivity.class);
                                // PictogramSpecialActivity gets "" for the sub-category here,
                                // while SourceListActivity below gets "0".
                                intent.putExtra("subCatId", "");
                                intent.putExtra("catId", "" + current.getCategory_Id());
                                // Passed without the "" prefix used in the other branches.
                                intent.putExtra("MaincatId", MainCategoryActivity.catId);
                                intent.putExtra("title", "" + current.getCategory_Name());
                                activity.startActivity(intent);
                            }else {
                                Intent intent = new Intent(activity, SourceListActivity.class);
                                intent.putExtra("subCatId", "0");
                                intent.putExtra("catId", "" + current.getCategory_Id());
                                intent.putExtra("MaincatId", MainCategoryActivity.catId);
                                intent.putExtra("title", "" + current.getCategory_Name());
                                activity.startActivity(intent);
                            }
                        } else {
                            // Identical to the data-available sub-category branch above, so for
                            // sub-category rows the flag does not change where a tap goes.
                            if (MainCategoryActivity.catId.equals("5")){
                                Intent intent = new Intent(activity, PictogramSpecialActivity.class);
                                intent.putExtra("subCatId", "" + current.getSub_Category_Id());
                                intent.putExtra("catId", "" + CategoryListActivity.catId);
                                intent.putExtra("MaincatId", "" + MainCategoryActivity.catId);
                                intent.putExtra("title", "" + current.getSub_Category_Name());
                                activity.startActivity(intent);
                            }else {
                                Intent intent = new Intent(activity, SourceListActivity.class);
                                intent.putExtra("subCatId", "" + current.getSub_Category_Id());
                                intent.putExtra("catId", "" + CategoryListActivity.catId);
                                intent.putExtra("MaincatId", "" + MainCategoryActivity.catId);
                                intent.putExtra("title", "" + current.getSub_Category_Name());
                                activity.startActivity(intent);
                            }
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
        // Row count is the list size, with no header or footer rows.
        return data.size();
    }

    /**
     * Looks up the row's views once per inflated row so binding does not search the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private SelectableRoundedImageView imgCat;
        private CardView cardView;
        private TextView txtTitle;
        private LinearLayout loutBackground;
        private final RelativeLayout loutMain;

        MyViewHolder(View view) {
            super(view);
            loutBackground = view.findViewById(R.id.loutBackground);
            imgCat = view.findViewById(R.id.imgCat);
            cardView = view.findViewById(R.id.card_view);
            txtTitle = view.findViewById(R.id.txtTitle);
            loutMain = view.findViewById(R.id.loutMain);
        }
    }
}
