/*
 * Requests the home screen data as soon as the object is constructed, sending the device's FCM
 * token from Utility.getFCMtoken. The callbacks arrive on the main thread: a missing body counts
 * as a failure, a failure that was not cancelled shows the service error with NotifyFinish, and a
 * body is routed by its status.
 */
package com.app.goldensticker.async;

import android.app.Activity;

import com.app.goldensticker.activity.MainActivity;
import com.app.goldensticker.model.ResponseModel;
import com.app.goldensticker.util.ApiClient;
import com.app.goldensticker.util.ApiInterface;
import com.app.goldensticker.util.Global_App;
import com.app.goldensticker.util.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class GetHomeDataAsync {

    private Activity activity;

    public GetHomeDataAsync(final Activity activity) {
        this.activity = activity;

        try {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<ResponseModel> call = apiService.getHomeData(Utility.getFCMtoken(activity));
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
            // Success hands the body to MainActivity.setHomeData, so the activity must be a
            // MainActivity. An error status shows the server's own message, any other status is
            // ignored, and exceptions such as a null status are only printed.
            if (body.getStatus().equals(Global_App.STATUS_SUCCESS)) {
                ((MainActivity) activity).setHomeData(activity, body);
            } else if (body.getStatus().equals(Global_App.STATUS_ERROR)) {
                Utility.Notify(activity, Global_App.APPNAME, body.getMessage());
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
