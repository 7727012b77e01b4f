/*
 * A BaseException subtype that carries only a detail message, with no cause.
 */
package com.zalvetix.exception;

public class DatabaseUpgradeException extends BaseException {

	private static final long serialVersionUID = 1L;
	
	public DatabaseUpgradeException(String detailMessage) {
		super(detailMessage);
	}

}
