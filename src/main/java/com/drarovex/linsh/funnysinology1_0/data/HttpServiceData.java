/*
 * Network access for the app's JSON data. Each getter fetches a URL with a GET request through
 * getJsonContent and either passes the body string to the matching HttpJsonUtil parser or returns
 * it unparsed. When the object is built with a Context, every successful body is also written to
 * ConfigCacheUtil's URL cache. All requests share openConnection's timeouts, and feedback is sent
 * by a separate form POST.
 */
package com.drarovex.linsh.funnysinology1_0.data;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.drarovex.linsh.funnysinology1_0.util.ConfigCacheUtil;
import com.drarovex.linsh.funnysinology1_0.util.HttpJsonUtil;

/**
 * 从服务器获取数据：GET请求的内容交给HttpJsonUtil解析，或直接返回字符串
 */
public class HttpServiceData {
	private Context mContext;
	private HttpJsonUtil httpJsonUtil = new HttpJsonUtil();

	/**
	 * Without a Context, responses are fetched but never cached.
	 */
	public HttpServiceData() {
	}

	public HttpServiceData(Context context) {
		mContext = context;
	}

	/**
	 * 打开url的连接（连接10秒、读取20秒超时）
	 */
	public static HttpURLConnection openConnection(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		return conn;
	}

	/**
	 * 获取url的内容（UTF-8），有Context时存入缓存
	 */
	private String getJsonContent(String url) throws IOException {
		// The connection is always disconnected in finally, whether the status check throws or the
		// read fails.
		HttpURLConnection conn = openConnection(url);
		try {
			// Any status other than 200, including other 2xx codes, raises an IOException that
			// carries the code and the URL, and nothing is cached in that case.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
			}
			String content = readString(conn.getInputStream());
			if (mContext != null) {
				// Caching happens only after the whole body has been read, so a failed read never
				// stores a truncated body.
				new ConfigCacheUtil(mContext).setUrlCache(content, url);
			}
			return content;
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Reads the stream to its end in 4096-byte chunks, closes it, and decodes all the bytes as
	 * UTF-8 in one step. A multi-byte character split across two chunks is therefore still decoded
	 * correctly.
	 */
	private static String readString(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	public Map<String, String> getApkVersionInfoById(String url) throws IOException {
		return httpJsonUtil.getApkVersionInfo(getJsonContent(url));
	}

	public List<Map<String, String>> getVideosInfoListById(String url) throws IOException {
		return httpJsonUtil.getAllVideoListFromJsonData(getJsonContent(url));
	}

	public List<Map<String, String>> getBooksInfoListById(String url, boolean if_quanwen) throws IOException {
		return httpJsonUtil.getAllBookListFromJsonData(getJsonContent(url), if_quanwen);
	}

	public List<ArrayList<Map<String, Object>>> getRelationContentListById(String url) throws IOException {
		return httpJsonUtil.getLastestRelatContentListFromJsonData(getJsonContent(url));
	}

	/**
	 * 亲子教育文章：服务器按日期分组返回，这里按顺序合成一个列表（最新的在前）
	 */
	public List<Map<String, Object>> getRelationListById(String url) throws IOException {
		// A null result from the parser is passed on as null. Otherwise the groups are joined in
		// the order the parser returned them.
		List<ArrayList<Map<String, Object>>> groups = getRelationContentListById(url);
		if (groups == null) {
			return null;
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (ArrayList<Map<String, Object>> group : groups) {
			list.addAll(group);
		}
		return list;
	}

	public Map<String, Object> getAnnouncementMapById(String url) throws IOException {
		return httpJsonUtil.getAnnounceInfoFromJsonData(getJsonContent(url));
	}

	public List<Map<String, Object>> getCartoonListById(String url) throws IOException {
		return httpJsonUtil.getCartoonListFromJsonData(getJsonContent(url));
	}

	public String getCourseSchudleJsonById(String url) throws IOException {
		return getJsonContent(url);
	}

	public List<Map<String, Object>> getCourseListById(String url, boolean getCourseListById_flag) throws IOException {
		return httpJsonUtil.getClassListFromDataString(getJsonContent(url));
	}

	public List<Map<String, Object>> getCourseInfoListById(String url) throws IOException {
		return httpJsonUtil.getCourseInfoListFromJsonData(getJsonContent(url));
	}

	public Map<String, String> getCourseInfoById(String url) throws IOException {
		return httpJsonUtil.getCourseInfoFromJsonData(getJsonContent(url));
	}

	public String getHomeworkJsonContext(String url) throws IOException {
		return getJsonContent(url);
	}

	public String getJsonStrings(String url) throws IOException {
		return getJsonContent(url);
	}

	public List<Map<String, String>> getAudiosInfoListById(String url) throws IOException {
		return httpJsonUtil.getAllAudioListFromJsonData(getJsonContent(url));
	}

	public List<Map<String, Object>> getFullBookCourseInfoListById(String url) throws IOException {
		return httpJsonUtil.getFullBookCourseInfoListFromJsonData(getJsonContent(url));
	}

	public List<Map<String, String>> getFullBookAudiosInfoListById(String url) throws IOException {
		return httpJsonUtil.getFullBookAudiosInfoListFromJsonData(getJsonContent(url));
	}

	/**
	 * 提交用户反馈：内容、年级、性别（0女，1男，-1未知），返回服务器的回答，没有时为""
	 */
	public String sendUserReturnInfo(String url, String data, int gradetype, int sexNum) throws IOException {
		// Only the content is URL-encoded, because the two ints need no encoding. For example,
		// content "a b" with grade 3 and sex 1 gives content=a+b&gradetype=3&sex=1.
		String form = "content=" + URLEncoder.encode(data, "UTF-8") + "&gradetype=" + gradetype + "&sex=" + sexNum;
		HttpURLConnection conn = openConnection(url);
		// Output must be enabled before getOutputStream is called.
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		try {
			OutputStream out = conn.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			// The body is fully written and closed before getResponseCode, which sends the request
			// and waits for the reply.
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				// A non-200 reply returns an empty string instead of throwing, unlike the GET
				// path. Network errors still throw IOException.
				return "";
			}
			// trim removes surrounding whitespace and line breaks from the server's reply.
			return readString(conn.getInputStream()).trim();
		} finally {
			conn.disconnect();
		}
	}
}
