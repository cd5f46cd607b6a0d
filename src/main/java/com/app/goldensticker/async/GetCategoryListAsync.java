/*
 * Sends the main category id to the category-list endpoint as soon as the object is constructed,
 * so nothing else needs calling. Retrofit delivers the callbacks on the Android main thread. A
 * missing body becomes a failure, a failure shows the service error unless the call was cancelled,
 * and a body is routed by its status to the activity.
 */
package com.app.goldensticker.async;

import android.app.Activity;

import com.app.goldensticker.activity.MainCategoryActivity;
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

public class GetCategoryListAsync {

    private Activity activity;
    private RequestModel requestModel;

    public GetCategoryListAsync(final Activity activity, RequestModel requestModel) {
        this.activity = activity;
        this.requestModel = requestModel;

        try {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<ResponseModel> call = apiService.GetCategoryListAsync(requestModel.getMain_Category_Id());
            call.enqueue(new Callback<ResponseModel>() {
                @Override
                public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                    // On an HTTP error body() is null; it is handled as a failed call.
                    if (response.body() == null)
                        onFailure(call, new HttpException(response));
                    else
                        onPostExecute(response.body());
                }

                @Override
                public void onFailure(Call<ResponseModel> call, Throwable t) {
                    // A cancelled call ends silently, and any other failure is shown with
                    // NotifyFinish rather than the Notify used for an error the server reports.
                    if (!call.isCanceled())
                        Utility.NotifyFinish(activity, Global_App.APPNAME, Global_App.msg_Service_Error);
                }

            });

        } catch (Exception e) {
            // When building or enqueueing the call throws, no callback runs and nothing is shown.
            e.printStackTrace();
        }
    }

    private void onPostExecute(ResponseModel body) {
        try {
            // The activity must be a MainCategoryActivity, since a wrong type or a null status
            // throws and is only printed. A status that is neither success nor error does nothing.
            if (body.getStatus().equals(Global_App.STATUS_SUCCESS)) {
                ((MainCategoryActivity) activity).setData(activity, body);
            } else if (body.getStatus().equals(Global_App.STATUS_ERROR)) {
                Utility.Notify(activity, Global_App.APPNAME, body.getMessage());
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
