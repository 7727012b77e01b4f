// Stand-in for the speech SDK's SpeechUtility: keeps the one utility the app creates; the
// stand-in recognizer needs no installed speech service.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	private static SpeechUtility sUtility;

	public static SpeechUtility createUtility(Context context, String params) {
		sUtility = new SpeechUtility();
		return sUtility;
	}

	public static SpeechUtility getUtility() {
		return sUtility;
	}

	public boolean checkServiceInstalled() {
		return true;
	}
}
