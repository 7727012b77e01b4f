/*
 * Shows short or long toasts whose view is inflated from the app's toast_layout, with the text
 * placed in its message TextView. Both public methods build the toast through getCustomToast and
 * differ only in the duration they set before showing. ApplicationContext.context must be set
 * before either is called.
 */
package com.zalvetix.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvetix.R;
import com.zalvetix.basic.ApplicationContext;

public class ToastUtil {

    public static void longTips(String tips){
        Toast toast = getCustomToast(tips);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public static void shortTips(String tips){
        Toast toast = getCustomToast(tips);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

	@SuppressLint("InflateParams")
	private static Toast getCustomToast(String tips){
		// Built on the shared application context, so no activity is needed to show it.
		Toast toast = new Toast(ApplicationContext.context);
		LayoutInflater inflater = (LayoutInflater)ApplicationContext.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so root layout parameters from the XML are not applied; the
		// related lint warning is suppressed above.
		View v = inflater.inflate(R.layout.toast_layout, null);
        TextView tv = (TextView) v.findViewById(R.id.message);
        tv.setText(tips);
	    toast.setView(v);
	    return toast;
	}

}
