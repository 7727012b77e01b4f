/*
 * Reports whether the device has an active network that is available, using the system
 * ConnectivityManager; ApplicationContext.context must be set first.
 */
package com.zalvetix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalvetix.basic.ApplicationContext;

/**
 * 网络状态工具类
 *
 */
public class NetworkUtil 
{
    public static boolean isAvailable()
    {
    	ConnectivityManager cm =
                (ConnectivityManager) ApplicationContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        
        // Null means no active network at all; otherwise the active network's own availability
        // decides.
        NetworkInfo netWorkInfo = cm.getActiveNetworkInfo(); 
        if(netWorkInfo == null) //无网络设备
        	return false;
        else
        	return netWorkInfo.isAvailable(); //isAvailable()是否接通网络
    }
}
