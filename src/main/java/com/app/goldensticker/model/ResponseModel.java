/*
 * Acts as the reply envelope that every ApiInterface call deserializes into: a Message and a
 * Status, one slot per kind of list, and a single HomeList object. Gson fills only the slots whose
 * keys appear in a given reply and leaves the others null. A caller reads Status first and then
 * the getter for the list that endpoint carries. The items in every list are CategoryModel, so one
 * bean describes categories, sources, languages, stickers and notifications.
 */
package com.app.goldensticker.model;

import java.util.ArrayList;

public class ResponseModel {


    /**
     * Status is text, not a boolean or number, so success checks compare strings; a missing key
     * leaves it null, and calling equals on it would throw, so compare from the literal side.
     */
    String Message, Status;

    ArrayList<CategoryModel> MainCategoryList, CategoryList, SubCategoryList, SourceList, LanguageList, LimitedImageList, StickerList;
    ArrayList<CategoryModel> NotificationList, StickerDetailsList;

    /**
     * HomeList is a single CategoryModel whose own list fields (SliderList, MainCategoryList and
     * the Limited lists) carry the grouped content, so reading it takes two steps, for example
     * getHomeList().getSliderList(), and each step can return null.
     */
    CategoryModel HomeList;

    /**
     * The getters return the stored lists without copying.
     */
    public ArrayList<CategoryModel> getStickerDetailsList() {
        return StickerDetailsList;
    }

    public void setStickerDetailsList(ArrayList<CategoryModel> stickerDetailsList) {
        StickerDetailsList = stickerDetailsList;
    }

    public ArrayList<CategoryModel> getStickerList() {
        return StickerList;
    }

    public void setStickerList(ArrayList<CategoryModel> stickerList) {
        StickerList = stickerList;
    }

    public ArrayList<CategoryModel> getLimitedImageList() {
        return LimitedImageList;
    }

    public void setLimitedImageList(ArrayList<CategoryModel> limitedImageList) {
        LimitedImageList = limitedImageList;
    }

    public ArrayList<CategoryModel> getLanguageList() {
        return LanguageList;
    }

    public void setLanguageList(ArrayList<CategoryModel> languageList) {
        LanguageList = languageList;
    }

    public ArrayList<CategoryModel> getSourceList() {
        return SourceList;
    }

    public void setSourceList(ArrayList<CategoryModel> sourceList) {
        SourceList = sourceList;
    }

    public ArrayList<CategoryModel> getNotificationList() {
        return NotificationList;
    }

    public void setNotificationList(ArrayList<CategoryModel> notificationList) {
        NotificationList = notificationList;
    }

    public ArrayList<CategoryModel> getSubCategoryList() {
        return SubCategoryList;
    }

    public void setSubCategoryList(ArrayList<CategoryModel> subCategoryList) {
        SubCategoryList = subCategoryList;
    }

    public ArrayList<CategoryModel> getMainCategoryList() {
        return MainCategoryList;
    }

    public void setMainCategoryList(ArrayList<CategoryModel> mainCategoryList) {
        MainCategoryList = mainCategoryList;
    }

    public ArrayList<CategoryModel> getCategoryList() {
        return CategoryList;
    }

    public void setCategoryList(ArrayList<CategoryModel> categoryList) {
        CategoryList = categoryList;
    }

    public CategoryModel getHomeList() {
        return HomeList;
    }

    public void setHomeList(CategoryModel homeList) {
        HomeList = homeList;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
