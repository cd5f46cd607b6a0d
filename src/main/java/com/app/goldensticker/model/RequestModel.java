/*
 * Bundles the five ids of a sticker query (main category, category, sub category, language and
 * Stricker_Id) as Strings with plain accessors. It does no checks, so an id that was never set
 * stays null. ApiInterface's methods take these values as separate String form fields, not as this
 * object.
 */
package com.app.goldensticker.model;

public class RequestModel {

    String Category_Id,Stricker_Id,Language_Id,Sub_Category_Id,Main_Category_Id;

    public String getStricker_Id() {
        return Stricker_Id;
    }

    public void setStricker_Id(String stricker_Id) {
        Stricker_Id = stricker_Id;
    }

    public String getLanguage_Id() {
        return Language_Id;
    }

    public void setLanguage_Id(String language_Id) {
        Language_Id = language_Id;
    }

    public String getSub_Category_Id() {
        return Sub_Category_Id;
    }

    public void setSub_Category_Id(String sub_Category_Id) {
        Sub_Category_Id = sub_Category_Id;
    }

    public String getCategory_Id() {
        return Category_Id;
    }

    public void setCategory_Id(String category_Id) {
        Category_Id = category_Id;
    }

    public String getMain_Category_Id() {
        return Main_Category_Id;
    }

    public void setMain_Category_Id(String main_Category_Id) {
        Main_Category_Id = main_Category_Id;
    }
}
