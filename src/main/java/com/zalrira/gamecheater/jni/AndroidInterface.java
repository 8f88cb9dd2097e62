/*
 * Static methods that show a string to the user, as a message box or a toast, through the
 * application's current context.
 */
package com.zalrira.gamecheater.jni;

import android.content.Context;

import com.zalrira.gamecheater.AppUtils;
import com.zalrira.gamecheater.GameCheaterApplication;

public class AndroidInterface extends JniBase {

    public static void showMessageBox(String msg) {
        Context context = GameCheaterApplication.getInstance().getContext();
        // With no current context the message is dropped silently, without an error.
        if (context != null) {
            AppUtils.showMessage(context, msg);
        }
    }


    public static void toast(String msg) {
        Context context = GameCheaterApplication.getInstance().getContext();
        if (context != null) {
            AppUtils.showToast(context, msg);
        }
    }

}
