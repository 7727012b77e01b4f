// Stand-in for the speech SDK's SpeechUtility: keeps the one utility created with the app's
// parameters; there is no speech service to look for on this machine.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	private static SpeechUtility sUtility;

	private final String mParams;

	private SpeechUtility(String params) {
		mParams = params;
	}

	public static SpeechUtility createUtility(Context context, String params) {
		sUtility = new SpeechUtility(params);
		return sUtility;
	}

	public static SpeechUtility getUtility() {
		return sUtility;
	}

	/** The stand-in recognizer needs no installed service. */
	public boolean checkServiceInstalled() {
		return mParams != null;
	}
}
