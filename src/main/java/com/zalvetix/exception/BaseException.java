/*
 * Exception base that keeps its own detail text and an optional cause text. getCauseMessage
 * reports the message of the innermost cause that is not a BaseException, falling back to the
 * stored cause text, then to the detail text.
 */
package com.zalvetix.exception;

import android.text.TextUtils;

/**
 * 基于android的异常基类
 * 
 */
public class BaseException extends Exception {
	private static final long serialVersionUID = 1L;

	private String detailMessage = "";

	private String causeMessage = "";

	public BaseException(BaseException baseException) {
		super(baseException);
		detailMessage = baseException.detailMessage;
		causeMessage = baseException.causeMessage;
	}

	public BaseException(String detailMessage) {
		super(detailMessage);
		this.detailMessage = detailMessage;
	}

	public BaseException(String detailMessage, Throwable cause) {
		super(detailMessage, cause);
		this.detailMessage = detailMessage;

		if (cause instanceof BaseException) {
			causeMessage = ((BaseException) cause).causeMessage;
		}
	}

	@Override
	public String getMessage() {
		return detailMessage;
	}

	public void setCauseMessage(String causeMessage) {
		this.causeMessage = causeMessage;
	}

	public String getCauseMessage() {
		Throwable th = getCause();
		// Skips every chained BaseException; a BaseException wrapping another that wraps an
		// IOException("disk full") yields "disk full".
		while (th instanceof BaseException) {
			th = th.getCause();
		}
		
		return th != null ? th.getMessage() : TextUtils.isEmpty(causeMessage) ? detailMessage : causeMessage;
	}

}
