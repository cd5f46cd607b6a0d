/*
 * Shows the source list for the current category ids with language id "3", inflating the same
 * fragment_english layout as the other fragments. onViewCreated only binds the views and sets up
 * the list; nothing loads until other code calls the static getData. Static view fields let
 * getData, setData and setNoData run without an instance, but only after onViewCreated has
 * assigned them. The response then goes to setData, or setNoData is used, to choose between the
 * list and the no-data state.
 */
package com.app.goldensticker.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.goldensticker.R;
import com.app.goldensticker.activity.SourceListActivity;
import com.app.goldensticker.adapter.SourceListAdapter;
import com.app.goldensticker.async.GetSourceListAsync;
import com.app.goldensticker.model.CategoryModel;
import com.app.goldensticker.model.RequestModel;
import com.app.goldensticker.model.ResponseModel;

import java.util.ArrayList;

public class GujratiFragment extends Fragment {
    /**
     * Most recent non-empty result; each successful setData call replaces the reference with a new
     * list.
     */
    public static ArrayList<CategoryModel> data;
    private static RelativeLayout loutNoData;
    private static LinearLayout loutTop;
    private static ProgressBar probr;
    private static TextView txtNoDataMessage;
    private static RecyclerView rcList;
    private static SourceListAdapter sourceListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_english, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        loutNoData = view.findViewById(R.id.loutNoData);
        loutTop = view.findViewById(R.id.loutTop);
        probr = view.findViewById(R.id.probr);
        txtNoDataMessage = view.findViewById(R.id.txtNoDataMessage);
        rcList = view.findViewById(R.id.rcList);
        // No fetch starts here; the screen stays in the layout's initial state until getData is
        // called.
        rcList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    }

    public static void getData(Activity activity, int count) {
        // Only count 1 switches the screen to loading, with the progress bar shown and the list
        // hidden; other counts refetch and leave the views alone.
        if (count == 1) {
            loutNoData.setVisibility(View.VISIBLE);
            txtNoDataMessage.setVisibility(View.GONE);
            probr.setVisibility(View.VISIBLE);
            rcList.setVisibility(View.GONE);
            loutTop.setVisibility(View.GONE);
        }
        RequestModel requestModel = new RequestModel();
        requestModel.setMain_Category_Id(SourceListActivity.MaincatId);
        requestModel.setCategory_Id(SourceListActivity.catId);
        requestModel.setSub_Category_Id(SourceListActivity.subCatId);
        requestModel.setLanguage_Id("3");
        // The "GUJ" tag sent with the request is also given to SourceListAdapter in setData.
        new GetSourceListAsync(activity, requestModel, "GUJ");
    }

    /**
     * responseModel is read without a null check, so it must be non-null.
     */
    public static void setData(Activity activity, ResponseModel responseModel) {
        // Non-empty results replace data with a fresh copy and show it in the list; null or empty
        // shows the no-data message.
        if (responseModel.getSourceList() != null && responseModel.getSourceList().size() > 0) {
            data = new ArrayList<>();
            data.addAll(responseModel.getSourceList());
            loutNoData.setVisibility(View.GONE);
            rcList.setVisibility(View.VISIBLE);
            loutTop.setVisibility(View.VISIBLE);
            // A fresh adapter is created on every call rather than updating the old one.
            sourceListAdapter = new SourceListAdapter(activity, data, "GUJ");
            rcList.setAdapter(sourceListAdapter);
        } else {
            loutNoData.setVisibility(View.VISIBLE);
            txtNoDataMessage.setVisibility(View.VISIBLE);
            rcList.setVisibility(View.GONE);
            probr.setVisibility(View.GONE);
        }


    }


    /**
     * Shows the empty-result state without needing a response; data and the adapter stay as they
     * were.
     */
    public static void setNoData() {
        loutNoData.setVisibility(View.VISIBLE);
        txtNoDataMessage.setVisibility(View.VISIBLE);
        rcList.setVisibility(View.GONE);
        probr.setVisibility(View.GONE);
    }
}
