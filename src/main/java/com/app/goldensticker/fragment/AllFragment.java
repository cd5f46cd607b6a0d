/*
 * Shows the source list for the current main category, category and subcategory with no language
 * filter, and fetches it as soon as its view exists. Its views are kept in static fields so the
 * static getData, setData and setNoData can drive the screen without an instance, which means
 * onViewCreated must run before any of them. getData builds the request from SourceListActivity's
 * static ids and starts GetSourceListAsync. setData or setNoData then switches between the list
 * and the no-data state.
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

public class AllFragment extends Fragment {
    /**
     * Latest non-empty result; setData replaces the whole list, so references taken earlier keep
     * the old one.
     */
    public static ArrayList<CategoryModel> data;
    /**
     * These static views point at the most recently created view and are reassigned each time
     * onViewCreated runs.
     */
    private static RelativeLayout loutNoData;
    private static LinearLayout loutTop;
    private static ProgressBar probr;
    private static TextView txtNoDataMessage;
    private static RecyclerView rcList;
    private static SourceListAdapter sourceListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same layout as the three language fragments, so all four look up the same view ids
        // below.
        return inflater.inflate(R.layout.fragment_english, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        loutNoData = view.findViewById(R.id.loutNoData);
        loutTop = view.findViewById(R.id.loutTop);
        probr = view.findViewById(R.id.probr);
        txtNoDataMessage = view.findViewById(R.id.txtNoDataMessage);

        rcList = view.findViewById(R.id.rcList);
        rcList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Count 1 puts the screen into its loading state before the first request.
        getData(getActivity(), 1);
    }

    public static void getData(Activity activity, int count) {
        // Only count 1 resets the screen to loading; any other count fetches again and leaves the
        // current views as they are.
        if (count == 1) {
            loutNoData.setVisibility(View.VISIBLE);
            txtNoDataMessage.setVisibility(View.GONE);
            loutTop.setVisibility(View.GONE);
            probr.setVisibility(View.VISIBLE);
            rcList.setVisibility(View.GONE);
        }
        RequestModel requestModel = new RequestModel();
        requestModel.setMain_Category_Id(SourceListActivity.MaincatId);
        requestModel.setCategory_Id(SourceListActivity.catId);
        requestModel.setSub_Category_Id(SourceListActivity.subCatId);
        // An empty language id, where each language fragment sends its own value.
        requestModel.setLanguage_Id("");
        // The request runs as the GetSourceListAsync constructor's side effect; the "All" tag
        // routes the result back to this class.
        new GetSourceListAsync(activity, requestModel, "All");
    }

    /**
     * responseModel must not be null, since its source list is read without a check.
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
            sourceListAdapter = new SourceListAdapter(activity, data, "All");
            rcList.setAdapter(sourceListAdapter);

        } else {
            loutNoData.setVisibility(View.VISIBLE);
            txtNoDataMessage.setVisibility(View.VISIBLE);
            rcList.setVisibility(View.GONE);
            probr.setVisibility(View.GONE);
        }


    }


    /**
     * Gives the same view state as the empty branch of setData but needs no response, and leaves
     * data and the adapter unchanged.
     */
    public static void setNoData() {
        loutNoData.setVisibility(View.VISIBLE);
        txtNoDataMessage.setVisibility(View.VISIBLE);
        rcList.setVisibility(View.GONE);
        probr.setVisibility(View.GONE);
    }
}
