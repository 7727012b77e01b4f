// Stand-in for the speech SDK's RecognizerResult: holds one dictation result in the service's
// JSON format.
package com.iflytek.cloud;

public class RecognizerResult {
	private final String mResult;

	public RecognizerResult(String result) {
		mResult = result;
	}

	public String getResultString() {
		return mResult;
	}
}
