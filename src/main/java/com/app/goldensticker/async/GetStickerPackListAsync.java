/*
 * Fetches the sticker pack list with Retrofit and passes the result to StickerPackListActivity.
 * The call is enqueued as soon as the object is built, and its outcome arrives later through the
 * callback. The activity given must be a StickerPackListActivity, because onPostExecute casts to
 * it.
 */
package com.app.goldensticker.async;

import android.app.Activity;

import com.app.goldensticker.activity.StickerPackListActivity;
import com.app.goldensticker.model.ResponseModel;
import com.app.goldensticker.util.ApiClient;
import com.app.goldensticker.util.ApiInterface;
import com.app.goldensticker.util.Global_App;
import com.app.goldensticker.util.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Loads the list of sticker packs. The request is enqueued in the constructor.
 */
public class GetStickerPackListAsync {

    private Activity activity;

    public GetStickerPackListAsync(final Activity activity) {
        this.activity = activity;

        try {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<ResponseModel> call = apiService.getStickerListData();
            call.enqueue(new Callback<ResponseModel>() {
                @Override
                public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                    // A missing body, such as from an HTTP error status, goes through onFailure,
                    // so it shows the same service-error message as a network failure.
                    if (response.body() == null)
                        onFailure(call, new HttpException(response));
                    else
                        onPostExecute(response.body());
                }

                @Override
                public void onFailure(Call<ResponseModel> call, Throwable t) {
                    // No message appears for a cancelled call.
                    if (!call.isCanceled())
                        Utility.NotifyFinish(activity, Global_App.APPNAME, Global_App.msg_Service_Error);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPostExecute(ResponseModel body) {
        try {
            // Status "1" fills the list and "0" shows the empty state; other values are ignored. A
            // null status throws, and the exception is only logged.
            if (body.getStatus().equals(Global_App.STATUS_SUCCESS)) {
                ((StickerPackListActivity) activity).setResponseData(activity, body);
            } else if (body.getStatus().equals(Global_App.STATUS_ERROR)) {
                ((StickerPackListActivity) activity).setResponseNoData(activity, body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
