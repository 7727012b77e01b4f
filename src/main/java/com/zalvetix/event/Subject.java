package com.zalvetix.event;

import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

/**
 * 观察者模式的“被观察者”角色
 * 
 */
public class Subject {
	private final List<Observer> observerList = new LinkedList<Observer>();
    
    /**
     * 添加监听者<br>
     * 已存在，就不再添加
     * @param observer 操作的观察者
     */
    public void attach(Observer observer)
    {
    	// The equals check means registering the same observer twice keeps one entry, so it gets
    	// one delivery per notify.
    	if(observer != null && !observerList.contains(observer)){
    		observerList.add(observer);
    	}
    }

    /**
     * 移除监听者<br>
     * 如果不存在观察者，就不会起任何作用
     * @param observer 操作的观察者
     */
    public void detach(Observer observer)
    {
    	if(observer != null){
    		observerList.remove(observer);
    	}
    }

    /**
     * 向所有监听者发送通知消息
     *
     * @param event 事件
     * @param args 需要传递的参数
     */
    public void notify(Event event, Bundle args)
    {
    	// Only posts, so no update callback runs while this list is being iterated.
    	for (Observer observer : observerList) {
			observer.postEvent(event, args);
		}
    }
    
	/**
	 * 获取当前的监听者的数量
	 * 
	 * @return 有多少观察者正在监听
	 */
	public int getObserverSize() {
		return observerList.size();
	}
}
