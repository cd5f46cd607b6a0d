/*
 * Constants shared across the app: the app title and messages shown in dialogs, and the status
 * codes compared with ResponseModel.getStatus().
 */
package com.app.goldensticker.util;

/**
 * App-wide texts and the status values the backend answers with.
 */
public class Global_App {
    public static final String APPNAME = "الملصق الذهبي";
    public static final String msgINTERNET = "لا يوجد اتصال بالانترنت، يرجى المحاولة لاحقاً";
    public static final String msg_Sharemsg = "حمّل تطبيق الملصق الذهبي: ";
    public static final String msg_Service_Error = "حدث خطأ في الخدمة، يرجى المحاولة لاحقاً";
    /**
     * Compared as strings, so a status must be exactly "1" or "0" to be acted on.
     */
    public static final String STATUS_SUCCESS = "1";
    public static final String STATUS_ERROR = "0";
}
