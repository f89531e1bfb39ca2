/*
 * Builds every server endpoint address once from a base address. The base comes from the
 * funnysinology.server system property when that is set, and otherwise from a built-in default.
 * Each other field is that base plus a fixed path, and some end in a query key whose value the
 * caller appends.
 */
package com.drarovex.linsh.funnysinology1_0.util;

public class ServiceUrlUtil {
	
	
	/**
	 * Static initializers run in field order, so this field must stay first. Assigning a new value
	 * at run time does not rebuild the URLs below, because they already hold the old base.
	 * SERVER_BASCE_TEST_URL is not part of any URL here.
	 */
	public static  String SERVER_BASCE_URL = System.getProperty("funnysinology.server", "http://203.0.113.16:30000");
	/**
	 * 测试
	 */
	public static String SERVER_BASCE_TEST_URL = "http://172.16.10.122:8080";
	/**
	 * 课程列表地址
	 */
	public static  String SERVER_COURSE_LIST_URL  = SERVER_BASCE_URL +"/QGXServer/GetArticleListToClient";
	/**
	 * 根据信息ID,获取课程内容
	 */
	public static String SERVER_COURSE_CONTENT_URL  = SERVER_BASCE_URL + "/QGXServer/GetArticleDataToClient?articleid=";
	/**
	 * 课后作业地址
	 */
	public static String SERVER_COURSE_HOMEWORK_URL = SERVER_BASCE_URL + "/QGXServer/GetTaskDataToClient";
	/**
	 * 所有的书籍包括分类和价格
	 */
	public static  String SERVER_BOOKS_LIST_URL = SERVER_BASCE_URL + "/QGXServer/GetCourseListToClient?gradetype=0";
	
	/**
	 * 整本书籍
	 */
	
	public static  String SERVER_HOLD_BOOKS_LIST_URL = SERVER_BASCE_URL + "/QGXServer/GetQuanwenCourseListToClient?gradetype=0";
	
	/**
	 * 获得课程表内容
	 */
	public static  String SERVER_SECHUDLE_Article_URL = SERVER_BASCE_URL + "/QGXServer/GetSortMonth4Article";
	/**
	 * Monthly schedule of tasks, the counterpart of SERVER_SECHUDLE_Article_URL, and like it this
	 * address has no trailing query key.
	 */
	public static  String SERVER_SECHUDLE_Tasks_URL = SERVER_BASCE_URL + "/QGXServer/GetSortMonth4Task";
	
	/**
	 * 根据公告的ID获取返回数据
	 */
	public static  String SERVER_ANNOUNCEMENT_URL = SERVER_BASCE_URL + "/QGXServer/GetAnnouncementDataToClient?id=";
	
	/**
	 * 获取最新课程的ID列表
	 */
	public static  String SERVER_LASTEST_CLASS_URL = SERVER_BASCE_URL + "/QGXServer/GetNewArticleDataToClient";
	
	/**
	 * 根据课外探秘的ID获取返回数据
	 */
	public static String SERVER_CARTOON_URL = SERVER_BASCE_URL + "/QGXServer/GetCartoonDataToClient?id=";
	
	/**
	 * 根据教程ID,获取视频列表
	 */
	public static  String SERVER_VIDEO_LIST_URL = SERVER_BASCE_URL + "/QGXServer/GetAnimationDataToClient?id=";
	/**
	 * 根据教程ID,获取音频列表
	 */
	public static  String SERVER_AUDIO_LIST_URL = SERVER_BASCE_URL + "/QGXServer/GetDiantaiDataToClient?id=";
	/**
	 * 整本书籍的内容讲解
	 */
	public static String SERVER_HOLDBOOK_CONTENT_URL = SERVER_BASCE_URL +"/QGXServer/GetQuanwenArticleDataToClient";
	/**
	 * 根据亲子教育ID,获取关系界面信息
	 */
	public static  String SERVER_RELATION_URL = SERVER_BASCE_URL + "/QGXServer/GetPaternityDataToClient?id=";
	/**
	 * 根据VersionCore获取最新的应用信息
	 */
	public static  String SERVER_GETAPKVERSIONINFO_URL = SERVER_BASCE_URL + "/QGXServer/getVersion.do?versionCore=";
	/**
	 * 上传反馈意见
	 */
	public static  String SERVER_FEEDBACK_URL = SERVER_BASCE_URL + "/QGXServer/PutFeedback";
}
