/*
 * Holds any single record the backend returns (a slider, category, pictogram, sticker,
 * notification or language entry) and also the grouped lists of a home reply. The Gson converter
 * that ApiClient registers fills fields by their exact names, so each field name is also its JSON
 * key. Any key a reply does not carry leaves its field null, so an instance has only the fields
 * its response sent. The list fields hold further CategoryModel objects, which lets one instance
 * act as the container for a whole home screen.
 */
package com.app.goldensticker.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, so an instance can go through Java object serialization together with its nested
 * lists; ArrayList is itself Serializable and every element is typed as CategoryModel.
 */
public class CategoryModel implements Serializable {


    String Slider_Id, Slider_Image, Main_Category_Id, Main_Category_Name, Pictogram_Id,
            Category_Id, Language_Id, Language_Category_Id, Pictogram_Thumb_Image, Pictogram_Source, Category_Name, Category_Profile,
            Sub_Category_Name, Sub_Category_Profile;

    /**
     * Stricker_Id and Stricker_Profile are spelled differently from Sticker_Name on the next line;
     * each must keep its own spelling to match its key. DataAvailableOrNot arrives as text, not a
     * boolean, so callers compare strings.
     */
    String Stricker_Id, Stricker_Profile, Images, DataAvailableOrNot;
    /**
     * CountNotiList is text as well; code that needs the number must parse it and handle null or
     * non-numeric values, since Integer.parseInt throws NumberFormatException on them.
     */
    String CountNotiList, Notification_Id, Notification_Title, Notification_Description, Sticker_Name, Language_Name, Sub_Category_Id;

    /**
     * Each list stays null until a reply carries the matching key, while an empty JSON array gives
     * an empty list, so null and empty mean different things and readers should check for null
     * before iterating.
     */
    ArrayList<CategoryModel> SliderList, MainCategoryList, LimitedStickerList, LimitedQuotesList, LimitedPictoSpecialList, LimitedVideoList, LimitedImageList;

    public String getSticker_Name() {
        return Sticker_Name;
    }

    public void setSticker_Name(String sticker_Name) {
        Sticker_Name = sticker_Name;
    }

    public String getDataAvailableOrNot() {
        return DataAvailableOrNot;
    }

    public void setDataAvailableOrNot(String dataAvailableOrNot) {
        DataAvailableOrNot = dataAvailableOrNot;
    }

    public String getImages() {
        return Images;
    }

    public void setImages(String images) {
        Images = images;
    }

    public String getStricker_Id() {
        return Stricker_Id;
    }

    public void setStricker_Id(String stricker_Id) {
        Stricker_Id = stricker_Id;
    }

    public String getStricker_Profile() {
        return Stricker_Profile;
    }

    public void setStricker_Profile(String stricker_Profile) {
        Stricker_Profile = stricker_Profile;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing items through the
     * result changes this model; every list getter here works the same way.
     */
    public ArrayList<CategoryModel> getLimitedVideoList() {
        return LimitedVideoList;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list stay visible through
     * this model.
     */
    public void setLimitedVideoList(ArrayList<CategoryModel> limitedVideoList) {
        LimitedVideoList = limitedVideoList;
    }

    public ArrayList<CategoryModel> getLimitedStickerList() {
        return LimitedStickerList;
    }

    public void setLimitedStickerList(ArrayList<CategoryModel> limitedStickerList) {
        LimitedStickerList = limitedStickerList;
    }

    public ArrayList<CategoryModel> getLimitedQuotesList() {
        return LimitedQuotesList;
    }

    public void setLimitedQuotesList(ArrayList<CategoryModel> limitedQuotesList) {
        LimitedQuotesList = limitedQuotesList;
    }

    public ArrayList<CategoryModel> getLimitedPictoSpecialList() {
        return LimitedPictoSpecialList;
    }

    public void setLimitedPictoSpecialList(ArrayList<CategoryModel> limitedPictoSpecialList) {
        LimitedPictoSpecialList = limitedPictoSpecialList;
    }

    public ArrayList<CategoryModel> getLimitedImageList() {
        return LimitedImageList;
    }

    public void setLimitedImageList(ArrayList<CategoryModel> limitedImageList) {
        LimitedImageList = limitedImageList;
    }

    public String getSub_Category_Id() {
        return Sub_Category_Id;
    }

    public void setSub_Category_Id(String sub_Category_Id) {
        Sub_Category_Id = sub_Category_Id;
    }

    public String getNotification_Id() {
        return Notification_Id;
    }

    public void setNotification_Id(String notification_Id) {
        Notification_Id = notification_Id;
    }

    public String getNotification_Title() {
        return Notification_Title;
    }

    public void setNotification_Title(String notification_Title) {
        Notification_Title = notification_Title;
    }

    public String getNotification_Description() {
        return Notification_Description;
    }

    public void setNotification_Description(String notification_Description) {
        Notification_Description = notification_Description;
    }

    /**
     * No validation happens here, so duplicate or null elements in a reply pass straight through
     * to whoever reads the list.
     */
    public ArrayList<CategoryModel> getSliderList() {
        return SliderList;
    }

    public void setSliderList(ArrayList<CategoryModel> sliderList) {
        SliderList = sliderList;
    }

    public ArrayList<CategoryModel> getMainCategoryList() {
        return MainCategoryList;
    }

    public void setMainCategoryList(ArrayList<CategoryModel> mainCategoryList) {
        MainCategoryList = mainCategoryList;
    }

    /**
     * Returns the raw text: for example "3" must go through Integer.parseInt to become 3, and null
     * here means the key was missing from the reply.
     */
    public String getCountNotiList() {
        return CountNotiList;
    }

    public void setCountNotiList(String countNotiList) {
        CountNotiList = countNotiList;
    }

    public String getSlider_Id() {
        return Slider_Id;
    }

    public void setSlider_Id(String slider_Id) {
        Slider_Id = slider_Id;
    }

    public String getSlider_Image() {
        return Slider_Image;
    }

    public void setSlider_Image(String slider_Image) {
        Slider_Image = slider_Image;
    }


    public String getMain_Category_Id() {
        return Main_Category_Id;
    }

    public void setMain_Category_Id(String main_Category_Id) {
        Main_Category_Id = main_Category_Id;
    }

    public String getMain_Category_Name() {
        return Main_Category_Name;
    }

    public void setMain_Category_Name(String main_Category_Name) {
        Main_Category_Name = main_Category_Name;
    }

    public String getPictogram_Id() {
        return Pictogram_Id;
    }

    public void setPictogram_Id(String pictogram_Id) {
        Pictogram_Id = pictogram_Id;
    }

    public String getCategory_Id() {
        return Category_Id;
    }

    public void setCategory_Id(String category_Id) {
        Category_Id = category_Id;
    }

    public String getLanguage_Id() {
        return Language_Id;
    }

    public void setLanguage_Id(String language_Id) {
        Language_Id = language_Id;
    }

    public String getLanguage_Category_Id() {
        return Language_Category_Id;
    }

    public void setLanguage_Category_Id(String language_Category_Id) {
        Language_Category_Id = language_Category_Id;
    }

    public String getPictogram_Thumb_Image() {
        return Pictogram_Thumb_Image;
    }

    public void setPictogram_Thumb_Image(String pictogram_Thumb_Image) {
        Pictogram_Thumb_Image = pictogram_Thumb_Image;
    }

    public String getPictogram_Source() {
        return Pictogram_Source;
    }

    public void setPictogram_Source(String pictogram_Source) {
        Pictogram_Source = pictogram_Source;
    }

    public String getCategory_Name() {
        return Category_Name;
    }

    public void setCategory_Name(String category_Name) {
        Category_Name = category_Name;
    }

    public String getCategory_Profile() {
        return Category_Profile;
    }

    public void setCategory_Profile(String category_Profile) {
        Category_Profile = category_Profile;
    }

    public String getSub_Category_Name() {
        return Sub_Category_Name;
    }

    public void setSub_Category_Name(String sub_Category_Name) {
        Sub_Category_Name = sub_Category_Name;
    }

    public String getSub_Category_Profile() {
        return Sub_Category_Profile;
    }

    public void setSub_Category_Profile(String sub_Category_Profile) {
        Sub_Category_Profile = sub_Category_Profile;
    }

    /**
     * Entries of ResponseModel.getLanguageList are also CategoryModel objects, so which of
     * Language_Name, Language_Id and Language_Category_Id is set depends on the reply that
     * produced the instance.
     */
    public String getLanguage_Name() {
        return Language_Name;
    }

    public void setLanguage_Name(String language_Name) {
        Language_Name = language_Name;
    }
}
