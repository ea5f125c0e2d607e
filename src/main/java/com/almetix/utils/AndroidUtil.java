package com.almetix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AndroidUtil {
    /**
     * The connected active network's ConnectivityManager type (TYPE_MOBILE 0, TYPE_WIFI 1, ...),
     * or -1 when no network is connected.
     */
    public static int getNetworkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
            return -1;
        return info.getType();
    }
}
