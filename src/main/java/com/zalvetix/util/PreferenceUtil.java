/*
 * Stores app settings in one private SharedPreferences file, using private typed get and put
 * helpers; only the default member id is exposed publicly. The static fields read
 * ApplicationContext.context when the class is first loaded, so that context must be set before
 * any call.
 */
package com.zalvetix.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvetix.basic.ApplicationContext;

public class PreferenceUtil {

	/**
	 * Changing this name points the app at a different file, and previously saved values are no
	 * longer read.
	 */
	private static final String APP_PREFERENCE_FILE_NAME = "family_account_preference";
	private static final SharedPreferences sp = ApplicationContext.context.getSharedPreferences(APP_PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
	/**
	 * One Editor shared by every write; each helper stages its change and commits at once, so
	 * nothing stays pending between calls.
	 */
	private static final SharedPreferences.Editor editor = sp.edit();

	/***************************插入或修改KEY值 begin ***************************/
	private static void putStringValue(String key, String value) {
		editor.putString(key, value);
		// commit writes synchronously on the calling thread, so the value is stored before the
		// method returns.
		editor.commit();
	}
	
	private static void putIntValue(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
	}
	private static void putLongValue(String key, long value) {
		editor.putLong(key, value);
		editor.commit();
	}
	private static void putBooleanValue(String key, boolean flag) {
		editor.putBoolean(key, flag);
		editor.commit();
	}
	/***************************插入或修改KEY值  end ***************************/
	
	/****************************根据KEY获取VALUE值 begin  **********************/
	private static String getString(String key) {
		// Missing keys fall back to defaults: empty string here, 0 for int and long, false for
		// boolean.
		return sp.getString(key, "");
	}
	
	private static String getString(String key, String defaultValue) {
		return sp.getString(key, defaultValue);
	}
	
	private static int getInt(String key) {
		return sp.getInt(key, 0);
	}
	
	private static int getInt(String key, int defaultValue) {
		return sp.getInt(key, defaultValue);
	}
	
	private static long getLong(String key) {
		// The int literal 0 widens to long, so this calls the two-argument long overload.
		return getLong(key, 0);
	}
	
	private static long getLong(String key, long defValue) {
		return sp.getLong(key, defValue);
	}

	private static boolean getBoolean(String key) {
		return sp.getBoolean(key, false);
	}
	
	private static boolean getBoolean(String key, boolean defaultValue) {
		return sp.getBoolean(key, defaultValue);
	}
	/****************************根据KEY获取VALUE值 end  **********************/
	
	/**
	 * KEY 是否存在
	 */
	private static boolean contain(String key) {
		return sp.contains(key);
	}
	
	
	/**
	 * 删除KEY
	 */
	private static void removeKey(String key) {
		// Removal goes through the same shared Editor and is committed straight away.
		editor.remove(key);
		editor.commit();
	}
	
	/**
	 * 默认成员ID
	 */
	private static final String KEY_DEFAULT_MEMBER_ID = "default_member_id";
	public static void setDefaultMemberId(long id) {
		PreferenceUtil.putLongValue(KEY_DEFAULT_MEMBER_ID, id);
	}	
	public static long getDefaultMemberId() {
		// Returns 0 when no default member has been saved yet.
		return PreferenceUtil.getLong(KEY_DEFAULT_MEMBER_ID);
	}	
	
}
