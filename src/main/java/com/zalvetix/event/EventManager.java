package com.zalvetix.event;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件管理器
 * 
 */
public class EventManager {
	/**
	 * Holds one Subject per event, created on first register. Register, unregister and notify all
	 * lock this map, so it also guards every Subject's observer list.
	 */
	private static final Map<Event, Subject> EVENT_SUBJECT_MAP = new HashMap<Event, Subject>();
	
	/**
	 * 订阅事件
	 * @param event 事件
	 * @param observer 监听者
	 */
	public static void register(Event event, Observer observer) {
		if (observer == null){
			return;
		}
		
		// 没有该事件的被观察者时先创建，再添加监听者
		synchronized (EVENT_SUBJECT_MAP) {
			Subject subject = EVENT_SUBJECT_MAP.get(event);
			if(subject == null){
				subject = new Subject();
				EVENT_SUBJECT_MAP.put(event, subject);
			}
			subject.attach(observer);
		}
	}

	/**
	 * 取消订阅事件
	 * @param event 事件
	 * @param observer 取消的监听者
	 */
	public static void unregister(Event event, Observer observer) {
		if (observer == null){
			return;
		}
		
		// 该事件存在被观察者时才移除监听者
		synchronized (EVENT_SUBJECT_MAP) {
			Subject subject = EVENT_SUBJECT_MAP.get(event);
			if(subject != null){
				subject.detach(observer);
			}
		}

	}

	/**
	 * 触发Event事件的通知
	 *
	 * @param event 类型
	 */
	public static void notify(Event event) {
		notify(event, null);
	}
	
	/**
	 * 触发Event事件的通知
	 *
	 * @param event 类型
	 * @param arg 信息参数，可以为NULL
	 */
	public static void notify(Event event, Bundle arg) {
		synchronized (EVENT_SUBJECT_MAP) {
			Subject subject = EVENT_SUBJECT_MAP.get(event);
			if(subject != null){
				// Observers are only posted to here. Their update runs later on the main thread,
				// outside this lock.
				subject.notify(event, arg);
			}
		}

	}
}
