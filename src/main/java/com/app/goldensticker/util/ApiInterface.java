/*
 * Declares the backend calls for Retrofit. Each method yields a Call<ResponseModel> that posts
 * only when the caller runs execute or enqueue, to a path resolved against the base URL of the
 * Retrofit instance that created it. Methods without @FormUrlEncoded send an empty body; the
 * others send their @Field values as form parameters whose names must match what the server reads.
 * The three mahabharat_api.php calls share one path and differ only in the method value the caller
 * passes.
 */
package com.app.goldensticker.util;

import com.app.goldensticker.model.ResponseModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * This is an Api Interface for Api Calling
 */
public interface ApiInterface {


    @POST("main_category_list")
    Call<ResponseModel> getMainCaregory();

    @POST("main_sticker_list")
    Call<ResponseModel> getStickerListData();

    @POST("notification_list")
    Call<ResponseModel> getNotificationList();

    @FormUrlEncoded
    @POST("home")
    Call<ResponseModel> getHomeData(@Field("Device_id") String Device_id);


    @FormUrlEncoded
    @POST("sub_category_list")
    Call<ResponseModel> GetSubCategoryListAsync(@Field("Category_Id") String Category_Id);

    @FormUrlEncoded
    @POST("category_list")
    Call<ResponseModel> GetCategoryListAsync(@Field("Main_Category_Id") String Main_Category_Id);

    /**
     * All four filters are Strings in this fixed order.
     */
    @FormUrlEncoded
    @POST("source_list")
    Call<ResponseModel> GetSourceListAsync(@Field("Main_Category_Id") String Main_Category_Id,
                                           @Field("Language_Id") String Language_Id,
                                           @Field("Sub_Category_Id") String Sub_Category_Id,
                                           @Field("Category_Id") String Category_Id);

    @FormUrlEncoded
    @POST("sticker_details_list")
    Call<ResponseModel> GetStickerDetailAsync(@Field("Stricker_Id") String Stricker_Id);


    @FormUrlEncoded
    @POST("mahabharat_api.php")
    Call<ResponseModel> getVideoList(@Field("method") String method, @Field("page") String page);


    @FormUrlEncoded
    @POST("mahabharat_api.php")
    Call<ResponseModel> getVideodetail(@Field("method") String method, @Field("video_id") String video_id);



    @FormUrlEncoded
    @POST("mahabharat_api.php")
    Call<ResponseModel> DeviceRegistor(@Field("method") String method,
                                           @Field("device_id") String device_id,
                                           @Field("device_name") String device_name,
                                           @Field("device_token") String device_token,
                                           @Field("device_version") String device_version,
                                           @Field("app_version") String app_version);


}
