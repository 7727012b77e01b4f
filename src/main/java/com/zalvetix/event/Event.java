package com.zalvetix.event;

/**
 * 事件
 * 
 */
public enum Event {
	/**
	 * Each constant keys its own Subject in EventManager, and listeners subscribe per constant.
	 */
	MEMBER_INCREASE, // 增加了一个成员
	MEMBER_DECREASE, // 删除了一个成员
	MEMBER_UPDATE, // 更新了一个成员

	CATEGORY_INCREASE, // 增加了一个分类
	CATEGORY_DECREASE, // 删除了一个分类
	CATEGORY_UPDATE, // 更新了一个分类

	PLACE_INCREASE, // 增加了一个地点
	PLACE_DECREASE, // 删除了一个地点
	PLACE_UPDATE, // 更新了一个地点

	TRANSACTION_INCREASE, // 增加一笔收支
	TRANSACTION_DECREASE, // 删除一笔收支
	TRANSACTION_UPDATE, // 更新一笔收支

}
