package com.share.qzoneshare.util;

/**
 * Description 常量工具类.
 */
public class AppConstants {

	/**
	 * APP的ID
	 */
	public static final String APP_ID = "2222222";

	/**
	 * 微信APPID
	 */
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";

	/**
	 * ACTION的key名
	 */
	public static final String WX_ACTION = "action";

	/**
	 * 邀请码邀请的ACTION
	 */
	public static final String WX_ACTION_INVITE = "invite";

	/**
	 * 收到的结果的Key名
	 */
	public static final String WX_RESULT = "result";

	/**
	 * ShowMsgActivity常量
	 */
	public static class ShowMsgActivity {

		/**
		 * 标题
		 */
		static public final String STitle = "showmsg_title";

		/**
		 * 消息内容
		 */
		static public final String SMessage = "showmsg_message";

		/**
		 * 消息缩略图字节流
		 */
		static public final String BAThumbData = "showmsg_thumb_data";
	}

	/**
	 * 结果的code
	 */
	public static final String WX_RESULT_CODE = "ret";

	/**
	 * 结果的文字说明
	 */
	public static final String WX_RESULT_MSG = "msg";
}
