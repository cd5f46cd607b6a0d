/*
 * Static helpers that keep small values in Android SharedPreferences, rebuild a CategoryModel from
 * a stored notification JSON string, check for a connected network and show alert dialogs with an
 * OK button. The push token lives in the private preferences file named by MY_PREFS_NAME. The
 * notification flag and payload live in the app's default preferences, so each getter must read
 * the same store its setter wrote. Until setNotificationData has stored valid JSON,
 * getNotificationData yields null.
 */
package com.app.goldensticker.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import com.app.goldensticker.model.CategoryModel;

import org.json.JSONObject;

public class Utility {

    /**
     * Used only by the token setter and getter; every other preference method here uses the
     * default preferences file.
     */
    private static String MY_PREFS_NAME = "Pictogram";

    public static void setFCMtoken(Context context, String val) {
        SharedPreferences prefs = context.getSharedPreferences(
                MY_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Stored under the same key the getter reads; apply makes the value visible in memory at
        // once and writes it to disk asynchronously.
        editor.putString("FCMtoken", val);
        editor.apply();
    }

    public static String getFCMtoken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                MY_PREFS_NAME, Context.MODE_PRIVATE);
        // Returns an empty string when no token has been saved.
        return prefs.getString("FCMtoken", "");
    }

    public static void setFromNotification(Context context, boolean val) {
       SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("isfrom", val);
        editor.apply();
    }

    public static Boolean getFromNotification(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to false when the flag has never been written.
        return prefs.getBoolean("isfrom", false);
    }


    public static void setNotificationData(Context context, String val) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // The raw JSON text is stored unchecked and is parsed only when getNotificationData runs.
        editor.putString("NDATA", val);
        editor.apply();
    }

    public static CategoryModel getNotificationData(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        try {
            // With nothing stored, the default empty string is not valid JSON, so the constructor
            // throws and the method returns null.
            JSONObject jsonObject = new JSONObject(prefs.getString("NDATA", ""));

            // getString throws when a key is absent, so all nine keys must be present, or the
            // catch below returns null for the whole object.
            String Main_Category_Id = jsonObject.getString("Main_Category_Id");
            String Notification_Description = jsonObject.getString("Notification_Description");
            String Notification_Title = jsonObject.getString("Notification_Title");
            String Pictogram_Source = jsonObject.getString("Pictogram_Source");
            String Pictogram_Thumb_Image = jsonObject.getString("Pictogram_Thumb_Image");

            String Category_Id = jsonObject.getString("Category_Id");
            String Language_Id = jsonObject.getString("Language_Id");
            String Sub_Category_Id = jsonObject.getString("Sub_Category_Id");
            String Notification_Id = jsonObject.getString("Notification_Id");

            CategoryModel customObj = new CategoryModel();

            if (Main_Category_Id != null) {
                customObj.setMain_Category_Id(Main_Category_Id);
            } else {
                customObj.setMain_Category_Id("");
            }

            if (Category_Id != null) {
                customObj.setCategory_Id(Category_Id);
            } else {
                customObj.setCategory_Id("");
            }
            if (Sub_Category_Id != null) {
                customObj.setSub_Category_Id(Sub_Category_Id);
            } else {
                customObj.setSub_Category_Id("");
            }
            if (Notification_Id != null) {
                customObj.setNotification_Id(Notification_Id);
            } else {
                customObj.setNotification_Id("");
            }

            if (Language_Id != null) {
                customObj.setLanguage_Id(Language_Id);
            } else {
                customObj.setLanguage_Id("");
            }
            if (Notification_Description != null) {
                customObj.setNotification_Description(Notification_Description);
            } else {
                customObj.setNotification_Description("");
            }
            if (Notification_Title != null) {
                customObj.setNotification_Title(Notification_Title);
            } else {
                customObj.setNotification_Title("");
            }

            if (Pictogram_Source != null) {
                customObj.setPictogram_Source(Pictogram_Source);
            } else {
                customObj.setPictogram_Source("");
            }
            if (Pictogram_Thumb_Image != null) {
                customObj.setPictogram_Thumb_Image(Pictogram_Thumb_Image);
            } else {
                customObj.setPictogram_Thumb_Image("");
            }

            return customObj;

        } catch (Exception e) {
            // Any parse failure is logged and reported as null rather than thrown, so callers must
            // check the result for null.
            e.printStackTrace();
            return null;
        }
    }

    public static boolean checkInternetConnection(Activity activity) {
        // Both flags are set together below, so the result only shows whether the active network,
        // of any type, is available and connected.
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        // A null activity, a missing connectivity service or no active network all yield false.
        if (activity != null) {
            ConnectivityManager connec = (ConnectivityManager) activity
                    .getSystemService(Context.CONNECTIVITY_SERVICE)
                    ;
            if (connec != null) {
                if (connec.getActiveNetworkInfo() != null) {
                    if (connec.getActiveNetworkInfo()
                            .isAvailable()
                            && connec.getActiveNetworkInfo()
                            .isConnected()) {
                        haveConnectedWifi = true;
                        haveConnectedMobile = true;
                    }
                }
            }
        }
        return (haveConnectedWifi || haveConnectedMobile);
    }

    public static void Notify(Activity activity, String title, String msg) {
        // A null OK listener means the button just dismisses the dialog, and the back button can
        // also cancel it.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static void NotifyFinish(final Activity activity, String title,
                                    String msg) {
        // setCancelable(false) stops the back button from dismissing the dialog, so OK is the way
        // out. The dismiss listener then finishes the given activity however the dialog closes.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setCancelable(false)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        activity.finish();
                    }
                }).show();
    }


}
