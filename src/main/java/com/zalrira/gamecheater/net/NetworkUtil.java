/*
 * Reports whether the device has an active network that Android marks as available;
 * getActiveNetworkInfo requires the ACCESS_NETWORK_STATE permission.
 */
package com.zalrira.gamecheater.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalrira.gamecheater.AppUtils;

public final class NetworkUtil {

    /**
     * 判断当前网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {

        // getSystemService may return null; that case, and having no active network, both give
        // false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean available = false;

        if (connectivityManager != null) {
            // ConnectivityManager连接管理器
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                // 网络是否可用
                if (networkInfo.isAvailable()) {
                    available = true;
                }
            }
        }

        if (AppUtils.isDisabled()) {
        }
        return available;
    }
}
