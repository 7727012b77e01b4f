// Stand-in for the speech SDK's SpeechError (the SDK is not served by any registry).
package com.iflytek.cloud;

public class SpeechError extends Exception {
	private static final long serialVersionUID = 1L;

	public SpeechError(String description) {
		super(description);
	}
}
