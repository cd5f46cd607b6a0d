/*
 * Feeds a ViewPager with one inflated slider page per CategoryModel, loading each page's slider
 * image through Glide. The object returned from instantiateItem is the page view itself, which
 * isViewFromObject compares and destroyItem removes. Both cast it to CardView, so the pager_slider
 * layout's root must be a CardView. A progress bar shows while the image loads and hides on
 * success or failure, and a failed load shows a centred placeholder.
 */
package com.app.goldensticker.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.app.goldensticker.R;
import com.app.goldensticker.model.CategoryModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

/**
 * Pager adapter showing the slider images
 */
public class HomeSliderAdapter extends PagerAdapter {
    /**
     * Kept by reference; getCount reads its size on each call, so changes need
     * notifyDataSetChanged.
     */
    ArrayList<CategoryModel> data;
    private Activity activity;

    public HomeSliderAdapter(Activity activity, ArrayList<CategoryModel> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, @NonNull Object object) {
        // Identity check, because the key returned for a page is its own view.
        return view == ((CardView) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup view, int position) {
        // Not attached here; the view is added to the container explicitly below.
        View mView = LayoutInflater.from(activity).inflate(R.layout.pager_slider, view, false);

        final ImageView imageView = mView.findViewById(R.id.slider_image);
        final ProgressBar probr = mView.findViewById(R.id.probr);
        // Each page gets a fresh view, so the bar starts visible for every load.
        probr.setVisibility(View.VISIBLE);
        if (activity != null) {
            Glide.with(activity)
                    .load(data.get(position).getSlider_Image())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            probr.setVisibility(View.GONE);
                            imageView.setImageResource(R.drawable.placeholder);
                            // Centred rather than cropped so the whole placeholder shows.
                            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            return true;
                        }
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            probr.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(imageView);
        }
        // The pager requires the page to be in the container before instantiateItem returns.
        view.addView(mView);

        return mView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup view, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem returned as the key.
        view.removeView((CardView) object);
    }
}
