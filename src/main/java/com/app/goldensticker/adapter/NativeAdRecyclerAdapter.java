/*
 * Interleaves ad slots with content rows in one RecyclerView. Every position that is a multiple of
 * AD_DISPLAY_FREQUENCY gets an ad-unit layout, and each other position gets a source row mapped
 * back to an index in data. Content rows load the item's thumbnail with Glide and set the progress
 * bar, banner and edit button from the load result. The banner and the button then route a tap by
 * main category id to the image editor, the video player or the frame editor. getItemViewType,
 * onBindViewHolder and getItemCount share the same frequency arithmetic, so a change to one needs
 * matching changes in the others.
 */
package com.app.goldensticker.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.google.gson.Gson;

import java.util.ArrayList;

public class NativeAdRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder to pick the
     * layout.
     */
    private static final int AD_TYPE = 1;
    private static final int POST_TYPE = 0;
    private Activity activity;
    private ArrayList<CategoryModel> data;
    /**
     * Each instance keeps the frequency it was constructed with.
     */
    private int AD_DISPLAY_FREQUENCY = 4;

    /**
     * The list is kept by reference; the video player intent later receives this same list object.
     */
    public NativeAdRecyclerAdapter(Activity activity, ArrayList<CategoryModel> data, int displayType) {
        this.data = data;
        // displayType must be at least 2: one leaves no content positions, and the count below
        // divides by displayType - 1.
        this.AD_DISPLAY_FREQUENCY = displayType;
        this.activity = activity;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AD_TYPE) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.native_ad_unit, parent, false);
            return new AdHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_sourcelist, parent, false);
            return new PostHolder(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, f, 2f and so on are ads; with f = 4, positions 0 and 4 are ads, and 1 to 3
        // and 5 to 7 are content.
        if (position % AD_DISPLAY_FREQUENCY == 0) {
            return AD_TYPE;
        } else {
            return POST_TYPE;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Ad holders skip the whole body, so nothing in this method binds them.
        if (holder.getItemViewType() != AD_TYPE) {
            final PostHolder holders = (PostHolder) holder;
            // position / f counts the ads after the first one up to this position, and the extra -
            // 1 below counts the ad at position 0. With f = 4, position 5 gives 5 / 4 = 1, so the
            // index is 5 - 1 - 1 = 3, right after items 0 to 2 at positions 1 to 3.
            int numberOfAdsBefore = position / AD_DISPLAY_FREQUENCY;
            // A bad index or a null field throws inside this try; the exception is printed and the
            // row keeps whatever a recycled holder showed.
            try {
                final int index = position - numberOfAdsBefore - 1;
                final CategoryModel current = data.get(index);
                // The button shows again on every bind, since a recycled holder may have hidden it
                // after an earlier successful load.
                holders.btnEdit.setVisibility(View.VISIBLE);

                // Only a non-blank source shows the banner and spinner, but the URL that gets
                // loaded is the thumbnail, not the source.
                if (current.getPictogram_Source() != null && current.getPictogram_Source().trim().length() > 0) {
                    holders.imgBanner.setVisibility(View.VISIBLE);
                    holders.probr.setVisibility(View.VISIBLE);

                    if (current.getMain_Category_Id().equals("2") || current.getMain_Category_Id().equals("5")) {

                        if (activity != null) {
                            Glide.with(activity)
                                    .load(current.getPictogram_Thumb_Image()).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // On failure the banner is hidden along with the spinner,
                                    // which leaves the button as the row's only control; returning
                                    // false lets Glide go on with its own failure handling.
                                    holders.probr.setVisibility(View.GONE);
                                    holders.imgBanner.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                    holders.probr.setVisibility(View.GONE);
                                    // Once the thumbnail shows, the button is hidden, and the
                                    // banner's click listener below runs the same action in its
                                    // place.
                                    holders.btnEdit.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                                    .into(holders.imgBanner);
                        }
                    } else {

                        if (activity != null) {
                            Glide.with(activity)
                                    .load(current.getPictogram_Thumb_Image()).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    holders.probr.setVisibility(View.GONE);
                                    holders.imgBanner.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                    holders.probr.setVisibility(View.GONE);
                                    holders.btnEdit.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                                    .into(holders.imgBanner);
                        }
                    }
                } else {
                    // The branch above makes the banner visible again on a later bind with a source.
                    holders.imgBanner.setVisibility(View.GONE);
                }

                // Both listeners are replaced on each bind and capture this bind's current and
                // index, so recycled rows act on the item they now show.
                holders.imgBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Categories "1" and "4" go through the shared editor, "5" opens the video
                        // player and "2" the frame editor; other ids do nothing on tap.
                        if (current.getMain_Category_Id().equals("1") || current.getMain_Category_Id().equals("4")) {
                            SourceListActivity.EditImage(activity, current.getPictogram_Source());
                        }

                        if (current.getMain_Category_Id().equals("5")) {

                            Intent intent = new Intent(activity, VideoPlayerActivity.class);
                            // The player gets a data index, not an adapter position, together with
                            // the whole data list.
                            intent.putExtra("selectedpos", index);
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

                holders.btnEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.v("AAAAAA", "" + new Gson().toJson(current));

                        // Same routing as a tap on the banner.
                        if (current.getMain_Category_Id().equals("1") || current.getMain_Category_Id().equals("4")) {
                            SourceListActivity.EditImage(activity, current.getPictogram_Source());
                        }
                        if (current.getMain_Category_Id().equals("5")) {
                            Intent intent = new Intent(activity, VideoPlayerActivity.class);
                            intent.putExtra("selectedpos", index);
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

                // The label follows the category; for any other id the button keeps the text from
                // the layout or from the row this holder showed before.
                switch (current.getMain_Category_Id()) {
                    case "1":
                        holders.btnEdit.setText("Edit & Share");
                        break;

                    case "2":
                        // Frames
                        holders.btnEdit.setText("Edit");
                        break;
                    case "4":
                        holders.btnEdit.setText("Edit & Share");
                        break;
                    case "5":
                        //GoldenStickerSpecial
                        holders.btnEdit.setText("Watch");
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With f = 4 and 6 items, the count is 6 + (6 + 2) / 3 = 8 positions: ads at 0 and 4, items 0
     * to 5 at the rest. Adding f - 2 rounds the division up, and an empty list gives (0 + 2) / 3 =
     * 0 rows.
     */
    @Override
    public int getItemCount() {
        // Content plus ads: one ad leads each run of AD_DISPLAY_FREQUENCY - 1 content rows.
        return data.size() + (data.size() + AD_DISPLAY_FREQUENCY - 2) / (AD_DISPLAY_FREQUENCY - 1);
    }

    /**
     * Looks up the row_sourcelist views once per inflated row.
     */
    private static class PostHolder extends RecyclerView.ViewHolder {

        private Button btnEdit;
        private SelectableRoundedImageView imgBanner;
        private ProgressBar probr;

        PostHolder(View view) {
            super(view);
            imgBanner = view.findViewById(R.id.imgBanner);
            btnEdit = view.findViewById(R.id.btnEdit);
            probr = view.findViewById(R.id.probr);

        }
    }

    /**
     * Holder for a native ad unit.
     */
    private static class AdHolder extends RecyclerView.ViewHolder {

        TextView tvAdTitle;
        TextView tvAdBody;
        TextView tvAdSocialContext;
        Button btnAdCallToAction;
        LinearLayout adChoicesContainer;
        TextView tvAdSponsoredLabel;

        AdHolder(View v) {
            super(v);
            tvAdTitle = v.findViewById(R.id.native_ad_title);
            tvAdBody = v.findViewById(R.id.native_ad_body);
            tvAdSocialContext = v.findViewById(R.id.native_ad_social_context);
            tvAdSponsoredLabel = v.findViewById(R.id.native_ad_sponsored_label);
            btnAdCallToAction = v.findViewById(R.id.native_ad_call_to_action);
            adChoicesContainer = v.findViewById(R.id.ad_choices_container);
        }
    }
}
