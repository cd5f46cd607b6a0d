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

/**
 * Notification list; tapping a row opens the screen for its main category with a fixed title.
 */
public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.MyViewHolder> {

    private List<CategoryModel> data;
    private Activity activity;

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
        // No catch here, unlike the other adapters: a null item or title failure crashes the bind.
        final CategoryModel current = data.get(position);

        holder.txtTitle.setText(current.getNotification_Title());


        holder.loutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // switch on a String throws NullPointerException when the id is null; ids other
                // than "1", "2", "4", "5" make the tap do nothing.
                switch (current.getMain_Category_Id()) {
                    case "1":
                        Intent quoteintent = new Intent(activity, SourceListActivity.class);
                        quoteintent.putExtra("subCatId", current.getSub_Category_Id());
                        quoteintent.putExtra("catId", current.getCategory_Id());
                        quoteintent.putExtra("MaincatId", current.getMain_Category_Id());
                        // Categories 1, 4 and 2 all open SourceListActivity and differ only in
                        // this title.
                        quoteintent.putExtra("title", "Images");
                        activity.startActivity(quoteintent);

                        break;
                    case "4":
                        Intent jokeintent = new Intent(activity, SourceListActivity.class);
                        jokeintent.putExtra("subCatId", current.getSub_Category_Id());
                        jokeintent.putExtra("catId", current.getCategory_Id());
                        jokeintent.putExtra("MaincatId", current.getMain_Category_Id());
                        jokeintent.putExtra("title", "Quotes");
                        activity.startActivity(jokeintent);
                        break;

                    case "2":
                        // Frames
                        Intent frame = new Intent(activity, SourceListActivity.class);
                        frame.putExtra("subCatId", current.getSub_Category_Id());
                        frame.putExtra("catId", current.getCategory_Id());
                        frame.putExtra("MaincatId", current.getMain_Category_Id());
                        frame.putExtra("title", "Frame");
                        activity.startActivity(frame);
                        break;


                    case "5":
                        // Only category "5" goes to PictogramSpecialActivity, matching the routing
                        // in the home list.
                        Intent speicalD = new Intent(activity, PictogramSpecialActivity.class);
                        speicalD.putExtra("subCatId", current.getSub_Category_Id());
                        speicalD.putExtra("catId", current.getCategory_Id());
                        speicalD.putExtra("MaincatId", current.getMain_Category_Id());
                        speicalD.putExtra("title", "Goldensticker Special");
                        activity.startActivity(speicalD);
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Not copied; the caller owns the list and must notify after changing it.
        return data.size();
    }


}
