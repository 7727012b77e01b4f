/*
 * Holds the Intent extra key under which screens pass a member id.
 */
package com.zalvetix.ui;

public class ExtraKey {
	/** 成员的id */
	public final static String MEMBER_ID = "memberId";
}
