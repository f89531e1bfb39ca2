/*
 * Runs one server request on a pool thread and reports its progress to the caller's Handler. The
 * five-argument constructor stores the context, URL, request code, flag and Handler, then submits
 * a MyRunnable to ThreadPoolUtil. The runnable sends message 1, calls the HttpServiceData method
 * chosen by the request code and keeps the result in data. It then sends message 2 when that
 * result is non-null, or message 3 when the call throws. The message codes are private, so the
 * receiving Handler must compare msg.what against the raw numbers 1, 2 and 3, and it reads the
 * result through getDataObject.
 */
package com.drarovex.linsh.funnysinology1_0.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.drarovex.linsh.funnysinology1_0.data.HttpServiceData;

public class OpenAThreadTogetServerData {
	private static final int START_DOWNLOAD_MESSAGE = 1;
	private static final int FINISH_DOWNLOAD_MESSAGE = 2;
	private static final int ERROR_DOWNLOAD_MESSAGE = 3;
	private Context mContext;
	private String request_url;
	/**
	 * Starts at -1, which matches no request code, so the switch in MyRunnable does nothing unless
	 * the constructor sets a real code.
	 */
	private int mFunction = -1;
	private Object data;
	/**
	 * 获取可下载应用的相关信息
	 */
	public static final int getApkVersionInfoById = 16;
	/**
	 * 根据书籍的Id获取视频信息列表
	 */
	public static final int getVideosInfoListById = 17;
	/**
	 * 获取书籍列表信息
	 */
	public static final int getBooksInfoListById = 18;
	/**
	 * 根据ID获取关系的相关信息
	 */
	public static final int getRelationContentListById = 19;
	/**
	 * 根据ID获取关系的相关信息
	 */
	public static final int getRelationListById = 20;
	/**
	 * 根据ID获取公告
	 */
	public static final int getAnnouncementMapById = 21;
	
	/**
	 * 根据ID获取课外探秘
	 */
	public static final int getCartoonListById = 22;
	/**
	 * Codes 23 to 28 follow the same scheme as the documented ones: each value selects one case in
	 * MyRunnable.run.
	 */
	public static final int getCourseSchudleJsonById = 23;
	public static final int getCourseListById = 24;
	public static final int getCourseInfoListById = 25;
	public static final int getCourseInfoById = 26;
	public static final int getHomeworkJsonContext = 27;
	public static final int getJsonStrings = 28;	
	
	/**
	 * 根据教程id获取音频课程列表
	 */
	public static final int getAudioListById = 29;	
	
	/**
	 * 获取整本书籍的讲解
	 */
	public static final int getFullBookCourseInfoListById = 30;
	
	/**
	 * 获取整本书籍的音频列表
	 */
	public static final int getFullBookAudioInfoListById = 31;
	// 是否为请求课程表里面的CourseList
	private boolean mGetCourseListById_flag = false;
	
	/**
	 * Receives the start, finish and error messages, so the five-argument constructor needs a
	 * non-null Handler.
	 */
	public Handler myHandler;
	/**
	 * Leaves every field at its default and starts no request.
	 */
	public OpenAThreadTogetServerData(){

	}
	public OpenAThreadTogetServerData(Context context, 
											String request_url,
											int function,
											boolean getCourseListById_flag,
											Handler handler){
		this.mContext = context;
		this.request_url = request_url;
		this.mFunction = function;
		this.mGetCourseListById_flag = getCourseListById_flag;
		this.myHandler = handler;
		// init runs last, so the runnable sees all five fields already assigned.
		init();
	}
	
	private void init(){
		ThreadPoolUtil.execute(new MyRunnable());
	}
	/**
	 * 得到所请求的json数据，以对象格式
	 */
	public Object getDataObject(){
		return data;
	}
	
	/**
	 * 处理异步多线程数据的更新
	 */
	private class MyRunnable implements Runnable{
		@Override
		public void run() {
			// A failure while sending the start message is only printed, and the request still
			// runs.
			try {
				myHandler.sendEmptyMessage(START_DOWNLOAD_MESSAGE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// An unknown code matches no case and leaves data null, so nothing follows the
				// start message.
				switch(mFunction){
				case getApkVersionInfoById:
					data = new HttpServiceData(mContext).getApkVersionInfoById(request_url);
					break;
				case getVideosInfoListById:
					data = new HttpServiceData(mContext).getVideosInfoListById(request_url);
					break;
				case getBooksInfoListById:
					// Only this case and getCourseListById pass mGetCourseListById_flag on.
					data = new HttpServiceData(mContext).getBooksInfoListById(request_url, mGetCourseListById_flag);
					break;
				case getRelationContentListById:
					data = new HttpServiceData(mContext).getRelationContentListById(request_url);
					break;
				case getRelationListById:
					data = new HttpServiceData(mContext).getRelationListById(request_url);
					break;
				case getAnnouncementMapById:
					data = new HttpServiceData(mContext).getAnnouncementMapById(request_url);
					break;
				case getCartoonListById:
					data = new HttpServiceData(mContext).getCartoonListById(request_url);
					break;
				case getCourseSchudleJsonById:
					data = new HttpServiceData(mContext).getCourseSchudleJsonById(request_url);
					break;
				case getCourseListById:
					data = new HttpServiceData(mContext).getCourseListById(request_url,mGetCourseListById_flag);
					break;
				case getCourseInfoListById:
					data = new HttpServiceData(mContext).getCourseInfoListById(request_url);
					break;
				case getCourseInfoById:
					data = new HttpServiceData(mContext).getCourseInfoById(request_url);
					break;
				case getHomeworkJsonContext:
					data = new HttpServiceData(mContext).getHomeworkJsonContext(request_url);
					break;
				case getJsonStrings:
					data = new HttpServiceData(mContext).getJsonStrings(request_url);
					break;
				case getAudioListById:
					data = new HttpServiceData(mContext).getAudiosInfoListById(request_url);
					break;
				case getFullBookCourseInfoListById:
					data = new HttpServiceData(mContext).getFullBookCourseInfoListById(request_url);
					break;
				case getFullBookAudioInfoListById:
					data = new HttpServiceData(mContext).getFullBookAudiosInfoListById(request_url);
					break;
				}
				// A null result sends neither finish nor error, so the Handler sees only the start
				// message.
				if(data != null){
					Message msg = myHandler.obtainMessage();
					msg.what = FINISH_DOWNLOAD_MESSAGE;
					myHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				// Any exception from the fetch is printed and reported as message 3, and data
				// stays null when the call itself threw.
				e.printStackTrace();
				myHandler.sendEmptyMessage(ERROR_DOWNLOAD_MESSAGE);
			}
		}
	}
}
