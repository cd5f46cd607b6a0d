/*
 * Requests a filtered source list and delivers the result to whichever screen from names. The
 * request goes out as soon as the object is constructed. The call in flight lives in the static
 * SourceListActivity.call, so every instance shares it. Starting a new request cancels the
 * previous one, whose onFailure then stays silent because of the isCanceled check. A success body
 * goes to that screen's setData, and an error status goes to its setNoData.
 */
package com.app.goldensticker.async;

import android.app.Activity;
import android.util.Log;

import com.app.goldensticker.activity.PictogramSpecialActivity;
import com.app.goldensticker.activity.SourceListActivity;
import com.app.goldensticker.fragment.AllFragment;
import com.app.goldensticker.fragment.EnglishFragment;
import com.app.goldensticker.fragment.GujratiFragment;
import com.app.goldensticker.fragment.HindiFragment;
import com.app.goldensticker.model.RequestModel;
import com.app.goldensticker.model.ResponseModel;
import com.app.goldensticker.util.ApiClient;
import com.app.goldensticker.util.ApiInterface;
import com.app.goldensticker.util.Global_App;
import com.app.goldensticker.util.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class GetSourceListAsync
{

    private Activity activity;
    private RequestModel requestModel;
    private String from;

    public GetSourceListAsync(final Activity activity, RequestModel requestModel,String from)
    {
        this.activity = activity;
        this.requestModel = requestModel;
        this.from = from;

        try
        {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            // The four ids are logged at verbose level before the request, in the order they are
            // sent.
            Log.v("AAAAA","Main_Category_Id=> " + requestModel.getMain_Category_Id());
            Log.v("AAAAA","Language_Id=> " + requestModel.getLanguage_Id());
            Log.v("AAAAA","Sub_Category_Id=> " + requestModel.getSub_Category_Id());
            Log.v("AAAAA","Category_Id=> " + requestModel.getCategory_Id());
            // only one source list request is kept running at a time
            if(SourceListActivity.call != null)
            {
                // Cancelling makes the old call end as cancelled, which onFailure ignores, so a
                // superseded request finishes without an error dialog.
                SourceListActivity.call.cancel();
            }
            SourceListActivity.call = apiService.GetSourceListAsync(requestModel.getMain_Category_Id(),
                    requestModel.getLanguage_Id(),
                    requestModel.getSub_Category_Id(),
                    requestModel.getCategory_Id());

            SourceListActivity.call.enqueue(new Callback<ResponseModel>() {
                @Override
                public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response)
                {
                    // An HTTP error leaves body() null, so it takes the failure path.
                    if (response.body() == null)
                        onFailure(call, new HttpException(response));
                    else
                        onPostExecute(response.body(),from);
                }
                @Override
                public void onFailure(Call<ResponseModel> call, Throwable t)
                {
                    if (!call.isCanceled())
                        Utility.NotifyFinish(activity, Global_App.APPNAME, Global_App.msg_Service_Error);
                }
            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void onPostExecute(ResponseModel body,String data) {
        try
        {
            // String.valueOf turns a null status into "null", which fails this test without
            // throwing. The error test below then calls equals on null, and that exception is
            // caught and printed.
            if(String.valueOf(body.getStatus()).equals(Global_App.STATUS_SUCCESS))
            {
                // The switch reads the from field. "Hindi", "GUJ", "All" and "Eng" go to static
                // fragment methods, and "Special" needs the activity to be a
                // PictogramSpecialActivity. Any other tag delivers nothing, and a null tag throws
                // inside the try.
                switch (from)
                {
                    case "Hindi":
                        HindiFragment.setData(activity,body);
                        break;
                    case "GUJ":
                        GujratiFragment.setData(activity,body);
                        break;
                    case "All":
                        AllFragment.setData(activity,body);
                        break;
                    case "Eng":
                        EnglishFragment.setData(activity,body);
                        break;
                    case "Special":
                        ((PictogramSpecialActivity)activity).setData(activity,body);
                        break;
                }
            }
            else if (body.getStatus().equals(Global_App.STATUS_ERROR))
            {
                // An error status shows each screen's empty state instead of the server's message,
                // unlike the other loaders.
                switch (from)
                {
                    case "Eng":
                        EnglishFragment.setNoData();
                        break;
                    case "Hindi":
                        HindiFragment.setNoData();
                        break;
                    case "GUJ":
                        GujratiFragment.setNoData();
                        break;
                    case "All":
                        AllFragment.setNoData();
                        break;
                    case "Special":
                        ((PictogramSpecialActivity)activity).setNoData();
                        break;

                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
