/*
 * Binds a list of CategoryModel rows into a home-screen RecyclerView, each row an image banner
 * with a progress bar and a title view. The maincatId given to the constructor picks one mode for
 * the whole list. "3" loads each row's sticker profile image and opens the sticker pack screen on
 * tap. Any other value loads the pictogram thumbnail and opens either the special pictogram screen
 * or the source list. Glide listeners hide the progress bar once a load ends, whether it succeeds
 * or fails.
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
import android.widget.TextView;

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

public class HomeStickerListAdapter extends RecyclerView.Adapter<HomeStickerListAdapter.MyViewHolder> {

    /**
     * MaincatId sets the mode of every row, because both binding and click handling compare it
     * with "3": sticker packs for "3", pictogram categories otherwise.
     */
    private String from, MaincatId;
    /**
     * Kept by reference, not copied, and positions index straight into it, so getItemCount and
     * onBindViewHolder see later changes the caller makes to the list.
     */
    private List<CategoryModel> data;
    /**
     * Serves as the Glide lifecycle owner and as the context that starts the next screen; while it
     * is null, no image load starts.
     */
    private Activity activity;

    /**
     * Looks up the row's views once per inflated row_homeimagelist layout, so binding never
     * repeats findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout loutMain;
        private final ImageView imgBanner;
        private final ProgressBar probr;
        private final TextView sticker_title;

        MyViewHolder(View view) {
            super(view);
            loutMain = view.findViewById(R.id.loutMain);
            imgBanner = view.findViewById(R.id.imgBanner);
            probr = view.findViewById(R.id.probr);
            sticker_title = view.findViewById(R.id.sticker_title);
        }
    }

    public HomeStickerListAdapter(Activity activity, List<CategoryModel> horizontalList, String from, String maincatId) {
        this.activity = activity;
        this.data = horizontalList;
        this.from = from;
        MaincatId = maincatId;
    }

    @Override
    public HomeStickerListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed
        // only so the layout params from the XML apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_homeimagelist, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The whole bind sits in one try, so any exception while reading the item or setting up
        // views is printed and the rest of the bind is skipped, leaving whatever the recycled
        // holder showed before.
        try {

            final CategoryModel current = data.get(position);

            // Mode "3" shows the sticker pack profile image; the click handler below makes the
            // same test, so the shown image and the screen it opens stay in step.
            if (MaincatId.equals("3")) {
                // Blank or whitespace-only image paths start no load; they show the placeholder
                // with the progress bar hidden.
                if (current.getStricker_Profile() != null && current.getStricker_Profile().trim().length() > 0) {
                    if (activity != null) {
                        // Glide.with(activity) ties the request to the activity lifecycle, and
                        // into() on a recycled ImageView replaces that view's earlier request, so
                        // a late result for an old row does not land here.
                        Glide.with(activity)
                                .load(current.getStricker_Profile()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // On failure the placeholder is set here, and true keeps Glide
                                // from clearing it with its own (empty) error drawable.
                                holder.probr.setVisibility(View.GONE);
                                holder.imgBanner.setImageResource(R.drawable.placeholder);
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                // Returning false lets Glide put the drawable into imgBanner
                                // itself; the listener only hides the spinner.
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
                // Other modes show the pictogram thumbnail with the same success and failure
                // handling as the sticker branch.
                if (current.getPictogram_Thumb_Image() != null && current.getPictogram_Thumb_Image().trim().length() > 0) {
                    if (activity != null) {
                        Glide.with(activity)
                                .load(current.getPictogram_Thumb_Image()).listener(new RequestListener<Drawable>() {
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


            // A new listener is set on each bind and captures this bind's current, so a recycled
            // row opens the item it now shows.
            holder.loutMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MaincatId.equals("3")) {
                        // Sticker mode passes the pack id under the key "pcakId" and the profile
                        // image URL under "imgMain", with a fixed title string.
                        Intent stickerIntent = new Intent(activity, StickerPackDetailsActivity.class);
                        stickerIntent.putExtra("title", "الملصقات");
                        stickerIntent.putExtra("pcakId", current.getStricker_Id());
                        stickerIntent.putExtra("imgMain", current.getStricker_Profile());
                        activity.startActivity(stickerIntent);
                    } else {
                        // Main category "5" goes to PictogramSpecialActivity and every other id
                        // goes to SourceListActivity; both get the same four extras.
                        if (current.getMain_Category_Id().equals("5")) {
                            Intent intent = new Intent(activity, PictogramSpecialActivity.class);
                            // Concatenating with "" makes catId and title String extras whatever
                            // the getters return, and a null value becomes the text "null".
                            intent.putExtra("catId", "" + current.getCategory_Id());
                            intent.putExtra("MaincatId", current.getMain_Category_Id());
                            intent.putExtra("subCatId", current.getSub_Category_Id());
                            intent.putExtra("title", "" + current.getSub_Category_Name());
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, SourceListActivity.class);
                            intent.putExtra("catId", "" + current.getCategory_Id());
                            intent.putExtra("MaincatId", current.getMain_Category_Id());
                            intent.putExtra("subCatId", current.getSub_Category_Id());
                            intent.putExtra("title", "" + current.getSub_Category_Name());
                            activity.startActivity(intent);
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
        // One row per list item, with no header or footer rows.
        return data.size();
    }

}
