/*
 * Holds the fixed description text attached to shared content.
 */
package com.share.weixin.constant;

public class Constants {
	// 分享的描述文字
	public static final String decription = "趣味国学：和孩子一起读经典";
}
