/*
 * Lists notifications by title, one row per CategoryModel, and on tap opens the screen for the
 * notification's main category. Ids "1", "4" and "2" open SourceListActivity with the titles
 * "Images", "Quotes" and "Frame", "5" opens PictogramSpecialActivity, and any other id does
 * nothing. Each intent carries the sub-category, category and main category ids of the tapped
 * item.
 */
package com.app.goldensticker.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.goldensticker.R;
import com.app.goldensticker.activity.PictogramSpecialActivity;
import com.app.goldensticker.activity.SourceListActivity;
import com.app.goldensticker.model.CategoryModel;

import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.MyViewHolder> {

    /**
     * Kept by reference, so positions and the item count follow whatever the caller later does to
     * the list.
     */
    private List<CategoryModel> data;
    private Activity activity;

    /**
     * Looks up the row views once per inflated row_notilist layout.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout loutBackground;
        private final RelativeLayout loutMain;
        private final CardView cardView;
        private final TextView txtTitle;


        MyViewHolder(View view) {
            super(view);
            loutBackground = view.findViewById(R.id.loutBackground);
            loutMain = view.findViewById(R.id.loutMain);
            cardView = view.findViewById(R.id.card_view);
            txtTitle = view.findViewById(R.id.txtTitle);
        }
    }

    public NotificationListAdapter(Activity activity, List<CategoryModel> horizontalList) {
        this.activity = activity;
        this.data = horizontalList;
    }

    @Override
    public NotificationListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_notilist, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Only the title is bound; the row's other views keep their state from the layout.
        final CategoryModel current = data.get(position);

        holder.txtTitle.setText(current.getNotification_Title());


        // A new listener on each bind captures this bind's current, so a recycled row opens the
        // notification it now shows.
        holder.loutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The ids are passed as the getters return them, with no "" + conversion, so each
                // extra's type follows its getter's type.
                switch (current.getMain_Category_Id()) {
                    case "1":
                        Intent imageIntent = new Intent(activity, SourceListActivity.class);
                        imageIntent.putExtra("subCatId", current.getSub_Category_Id());
                        imageIntent.putExtra("catId", current.getCategory_Id());
                        imageIntent.putExtra("MaincatId", current.getMain_Category_Id());
                        imageIntent.putExtra("title", "Images");
                        activity.startActivity(imageIntent);

                        break;
                    case "4":
                        Intent quoteIntent = new Intent(activity, SourceListActivity.class);
                        quoteIntent.putExtra("subCatId", current.getSub_Category_Id());
                        quoteIntent.putExtra("catId", current.getCategory_Id());
                        quoteIntent.putExtra("MaincatId", current.getMain_Category_Id());
                        quoteIntent.putExtra("title", "Quotes");
                        activity.startActivity(quoteIntent);
                        break;

                    case "2":
                        // Frames
                        Intent frameIntent = new Intent(activity, SourceListActivity.class);
                        frameIntent.putExtra("subCatId", current.getSub_Category_Id());
                        frameIntent.putExtra("catId", current.getCategory_Id());
                        frameIntent.putExtra("MaincatId", current.getMain_Category_Id());
                        frameIntent.putExtra("title", "Frame");
                        activity.startActivity(frameIntent);
                        break;


                    // Category "5" is the only one routed to PictogramSpecialActivity, as in the
                    // home list's click handling.
                    case "5":
                        Intent specialIntent = new Intent(activity, PictogramSpecialActivity.class);
                        specialIntent.putExtra("subCatId", current.getSub_Category_Id());
                        specialIntent.putExtra("catId", current.getCategory_Id());
                        specialIntent.putExtra("MaincatId", current.getMain_Category_Id());
                        specialIntent.putExtra("title", "Goldensticker Special");
                        activity.startActivity(specialIntent);
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per notification, with no header or footer rows.
        return data.size();
    }


}
