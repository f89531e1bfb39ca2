/*
 * Keeps three in-memory lists of single-entry string maps (URLs, done homework, watched courses)
 * in static fields, so every instance reads and changes the same lists. The set methods append a
 * {key: url} entry unless some entry already holds an equal value under that key. The homework and
 * course getters first clear their list and rebuild it from a "/"-separated preference string,
 * which discards anything the set methods added since.
 */
package com.drarovex.linsh.funnysinology1_0.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheFileUrlsList {
	
	private Context mContext;
	/**
	 * getList returns this list itself, so changes made by a caller show up here for all
	 * instances.
	 */
	public static List<Map<String, String>> urlsList = new ArrayList<Map<String,String>>();
	public static List<Map<String, String>> homeworkDoneList = new ArrayList<Map<String,String>>();
	public static List<Map<String, String>> courseWatchedList = new ArrayList<Map<String,String>>();
	
	
	public CacheFileUrlsList(Context context) {
		mContext = context;
	}

	/**
	 * url must be non-null, since url.equals is called on it.
	 */
	public void setList(String key, String url) {
		Map<String, String> map = new HashMap<>();

		String urls = null;
		// A value is skipped when it equals one stored under key, so an exact duplicate is never
		// added.
		if (urlsList.size() != 0) {
			for (int i = 0; i < urlsList.size(); i++) {
				// only a stored value equal to url counts as the same
				if (url.equals(urlsList.get(i).get(key))) {
					urls = url;
				}
			}

			if (url.equals(urls)) {
				return;
			} else {
				map.put(key, url);
				urlsList.add(map);
			}
		} else {
			map.put(key, url);
			urlsList.add(map);
		}

	}

	public List<Map<String, String>> getList() {
		
		return urlsList;
	}
	
	/**
	 * remove(int) throws IndexOutOfBoundsException for a position outside the list.
	 */
	public void deletItem(int position) {
		
		urlsList.remove(position);
	}
	
//--------------------------设置作业--------------------------	
	public void sethomeworkDoneList(String key, String url) {
		Map<String, String> map = new HashMap<>();

		String urls = null;
		if (homeworkDoneList.size() != 0) {
			for (int i = 0; i < homeworkDoneList.size(); i++) {
				// only a stored value equal to url counts as the same
				if (url.equals(homeworkDoneList.get(i).get(key))) {
					urls = url;
				}
			}

			if (url.equals(urls)) {
				return;
			} else {
				map.put(key, url);
				homeworkDoneList.add(map);
			}
		} else {
			map.put(key, url);
			homeworkDoneList.add(map);
		}

	}

	
	public List<Map<String, String>> gethomeworkDoneList(SharedPreferences preferences1) {

		// Clearing first makes the result mirror only the stored preference string.
		homeworkDoneList.clear();
		
		String schudles = preferences1.getString("schudlehome", "");
		

		// 根据每个规定的规则将字符串分割
		if (!schudles.equals("")) {
			// Example: "a/b/c" gives three entries {"homeworks": "a"} and so on; split drops
			// trailing empty pieces, so "a/b/" gives two, while "a//b" keeps an empty middle
			// entry.
			String[] schudlesubStrings = schudles.split("/");
			for (int i = 0; i < schudlesubStrings.length; i++) {
				Map<String, String> map = new HashMap<>();
				map.put("homeworks", schudlesubStrings[i]);
				homeworkDoneList.add(map);
			}
		}
		return homeworkDoneList;
	}
	
	
	
	
	public void delethomeworkDoneListItem(int position) {
		
		homeworkDoneList.remove(position);
	}
	
//--------------------------设置观看课程列表--------------------------	
	public void setcourseWatchedList(String key, String url) {
		Map<String, String> map = new HashMap<>();

		String urls = "";
		if (courseWatchedList.size() != 0) {
			for (int i = 0; i < courseWatchedList.size(); i++) {
				// only a stored value equal to url counts as the same
				if (url.equals(courseWatchedList.get(i).get(key))) {
					urls = url;
				}
			}

			if (url.equals(urls)) {
				return;
			} else {
				map.put(key, url);
				courseWatchedList.add(map);
			}
		} else {
			map.put(key, url);
			courseWatchedList.add(map);
		}
	}

	
	public List<Map<String, String>> getcourseWatchedList(SharedPreferences preferences1) {

		courseWatchedList.clear();
		
		String schudles = preferences1.getString("schudlelist", "");
		

		// 根据每个规定的规则将字符串分割
		if (!schudles.equals("")) {
			// Same parsing as the homework list, with each piece stored under "courses".
			String[] schudlesubStrings = schudles.split("/");
			for (int i = 0; i < schudlesubStrings.length; i++) {
				Map<String, String> map = new HashMap<>();
				map.put("courses", schudlesubStrings[i]);
				courseWatchedList.add(map);
			}
		}
		return courseWatchedList;
	}
	
	
	
	
	public void deletcourseWatchedListItem(int position) {
		
		courseWatchedList.remove(position);
	}
	
	
	
	/**
	 * Only the two schedule lists are emptied; urlsList keeps its entries.
	 */
	public void cleanAllSchudleData() {
		courseWatchedList.clear();
		homeworkDoneList.clear();
	}
	
}
