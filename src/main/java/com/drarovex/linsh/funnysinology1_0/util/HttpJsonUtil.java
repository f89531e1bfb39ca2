/*
 * Turns JSON text from a server into Maps, or Lists of Maps of strings, for display, with one
 * public parser per kind of payload, plus a method that builds a JSON login request. The parsers
 * share one pattern: an empty input string gives null; otherwise the text is parsed with org.json,
 * the named array or object is walked, and the chosen fields are copied under fixed keys. A
 * JSONException is printed and swallowed, so the caller gets whatever was built before the failure
 * (a shorter list or a partly filled map) instead of the exception. A null input throws
 * NullPointerException at the equals check, and an array element that is not a JSON object throws
 * ClassCastException; neither is caught. The methods share no state, so they can be called in any
 * order.
 */
package com.drarovex.linsh.funnysinology1_0.util;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields; every method works only on its arguments, so one instance can serve any number
 * of calls.
 */
public class HttpJsonUtil {
	/**
	 * Builds a POST request to url with a JSON body made of a name field and a password field.
	 */
	public void doPostLogin(String url){
		HttpPost request = new HttpPost(url);
		JSONObject param = new JSONObject();
		try {
			param.put("name", "admin");  
			param.put("password", "<PASSWORD>"); 
			try {  
				// The JSON text becomes a plain string body; if the entity constructor throws
				// UnsupportedEncodingException, the trace is printed and the request keeps no
				// body.
				StringEntity se = new StringEntity(param.toString());  
				request.setEntity(se);  
			} catch (UnsupportedEncodingException e) {  
				e.printStackTrace();  
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}  
	}

	/* ************************** 图书信息  ********************************/
	public Map<String,Object> getBookInfoFromDataString(String dataString) {
		// Reads the single object under "course", not an array, and copies three of its fields. If
		// a JSONException is thrown after some puts, those entries stay in the returned map.
		Map<String,Object> map = new HashMap<String, Object>();
		JSONObject json;
		try {
			if(dataString.equals("")){
				map = null;
			}else{
				json = new JSONObject(dataString);
				JSONObject jsonObject = json.getJSONObject("course");
				map.put("courseid", jsonObject.getString("courseid").toString());
				map.put("coursetitle", jsonObject.get("coursetitle").toString());
				map.put("image", jsonObject.getString("image").toString());
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}


	/* *************************课文内容***********************************/
	public List<Map<String, Object>> getClassListFromDataString(String dataString) {
		// Builds one map per element of "article", keeping the array order. An element that lacks
		// a field ends the loop there, and the items before it are still returned.
		List<Map<String, Object>>listItem= new ArrayList<Map<String,Object>>();
		JSONObject json;
		try {
			if(dataString.equals("")){
				listItem = null;
				Log.i("list", "内容为空");
			}else{
				Log.i("list", dataString);
				json = new JSONObject(dataString);
				JSONArray jsonarr = json.getJSONArray("article");
				//遍历课文
				for (int i = 0; i < jsonarr.length(); i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					JSONObject jsonObject = (JSONObject) jsonarr.get(i);
					map.put("title", jsonObject.getString("articletitle").toString()); 
					// A title that opens with the full-width bracket takes its icon character from
					// index 3, past the bracketed prefix. For example, "（一）学而" gives "学", and "学而"
					// gives "学". An empty title gives no icon character. A bracketed title shorter
					// than four characters throws StringIndexOutOfBoundsException, which the
					// JSONException handler does not catch.
					if (jsonObject.get("articletitle").toString().startsWith("（")){
						map.put("imagetext", jsonObject.get("articletitle").toString().substring(3, 4).toString());
					}
					else
					{
						String title = jsonObject.get("articletitle").toString();
						map.put("imagetext", title.isEmpty() ? "" : title.substring(0, 1));
					}
					// The title and icon character are put before "date" and "articleid". If
					// either of those is missing, the JSONException skips the add below, so the
					// half-built map is dropped.
					map.put("date", jsonObject.getString("time").toString());
					map.put("articleid", jsonObject.getString("articleid").toString());
					listItem.add(map);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return listItem;
	}

	/* ************************** 课文内容 ********************************/
	public Map<String, String> getCourseInfoFromJsonData(String jsonData) {
		// Reads every element of "article" into one map, so each element's values overwrite the
		// previous ones. With two articles, the result holds only the second one's audio, title
		// and the rest. An empty array gives an empty map, while an empty string gives null.
		Map<String, String> map = new HashMap<String, String>();
		JSONObject json;
		try {
			if(jsonData.equals("")){
				map = null;
			}else{
				json = new JSONObject(jsonData);
				JSONArray jsonarr = json.getJSONArray("article");
				for (int i = 0; i < jsonarr.length(); i++) {
					JSONObject jsonObject = (JSONObject) jsonarr.get(i);


					// If an element lacks a later key, the map keeps this element's values put so
					// far and the previous element's values for the rest, mixing two articles.
					map.put("audio", jsonObject.getString("audio").toString());
					map.put("audioLength", jsonObject.getString("audioLength").toString());		
					map.put("audioTime", jsonObject.getString("audioTime").toString());
					map.put("time", jsonObject.getString("time").toString());
					map.put("briefinfo", jsonObject.getString("briefinfo").toString());
					map.put("title", jsonObject.getString("title").toString());

					map.put("articleid", jsonObject.getString("articleid").toString());
				}
			}



		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}


	/* ************************** 课文内容 ********************************/
	public List<Map<String, Object>> getCourseInfoListFromJsonData(String jsonData) {
		// Flattens articles into one row per entry of each article's "contents" and copies the
		// article-level fields into every row. For example, an article with three contents and two
		// audios "a" and "b" gives three rows, each with its own content and audio "a%b".
		List<Map<String, Object>>listItem= new ArrayList<Map<String,Object>>();
		JSONObject json;
		try {
			if(jsonData.equals("")){
				listItem = null;
			}else{
				json = new JSONObject(jsonData);
				JSONArray jsonarr = json.getJSONArray("article");
				for (int i = 0; i < jsonarr.length(); i++) {
					JSONObject jsonObject = (JSONObject) jsonarr.get(i);
					JSONArray jsonContent = jsonObject.getJSONArray("contents");
					for(int n=0;n<jsonContent.length();n++){	
						JSONObject JsonObjectContentSplit = (JSONObject) jsonContent.get(n);
						Map<String, Object> map = new HashMap<String, Object>();
						// The audio, length and time strings are rebuilt for each content row even
						// though they depend only on the article, so every row of one article gets
						// the same values.
						JSONArray jsonAudio = jsonObject.getJSONArray("audios");		
						// Starts as null, so an empty "audios" array leaves the "audio" value null
						// rather than an empty string. The first entry sets it, and each later
						// entry is appended after a "%" separator.
						String audioContent = null;
						for(int n1=0;n1<jsonAudio.length();n1++){	
							JSONObject JsonObjectAudioSplit = (JSONObject) jsonAudio.get(n1);
							if(n1 == 0){
								audioContent = JsonObjectAudioSplit.getString("audio").toString();
							}
							else{
								audioContent = audioContent +"%"+ JsonObjectAudioSplit.getString("audio").toString();
							}
						}	
						map.put("audio", audioContent);
						// Joined the same way as the audios: entries in array order, "%" between
						// them, and null when the array is empty.
						JSONArray jsonAudioLength = jsonObject.getJSONArray("audioLengths");		
						String audioLengthContent = null;
						for(int n1=0;n1<jsonAudioLength.length();n1++){	
							JSONObject JsonObjectAudioLengthSplit = (JSONObject) jsonAudioLength.get(n1);
							if(n1 == 0){
								audioLengthContent = JsonObjectAudioLengthSplit.getString("audiolength").toString();
							}
							else{
								audioLengthContent = audioLengthContent +"%"+ JsonObjectAudioLengthSplit.getString("audiolength").toString();
							}
						}	
						map.put("audioLength", audioLengthContent);
						// Same join as above, applied to the "audiotime" field of each entry.
						JSONArray jsonAudioTime = jsonObject.getJSONArray("audioTimes");		
						String audioTimeContent = null;
						for(int n1=0;n1<jsonAudioTime.length();n1++){	
							JSONObject JsonObjectAudioTimeSplit = (JSONObject) jsonAudioTime.get(n1);
							if(n1 == 0){
								audioTimeContent = JsonObjectAudioTimeSplit.getString("audiotime").toString();
							}
							else{
								audioTimeContent = audioTimeContent +"%"+ JsonObjectAudioTimeSplit.getString("audiotime").toString();
							}
						}	
						map.put("audioTime", audioTimeContent);
						// This field comes from the current content entry; the fields below come
						// from the enclosing article.
						map.put("content", JsonObjectContentSplit.getString("content").toString());
						map.put("title", jsonObject.getString("title").toString());
						map.put("articleid", jsonObject.getString("articleid").toString());
						map.put("image", jsonObject.getString("image").toString());
						map.put("contenttap", jsonObject.getString("contenttap").toString());
						listItem.add(map);
					}
				}



			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listItem;
	}


	/* ************************** 全本讲解目录 ********************************/
	public List<Map<String, Object>> getFullBookCourseInfoListFromJsonData(String jsonData) {
		// Builds one row per element of "article" with its content, title, course id and article
		// id. The "content" value is copied whole, not split per entry.
		List<Map<String, Object>>listItem= new ArrayList<Map<String,Object>>();
		JSONObject json;
		try {
			if(jsonData.equals("")){
				listItem = null;
			}else{
				json = new JSONObject(jsonData);
				JSONArray jsonarr = json.getJSONArray("article");
				for (int i = 0; i < jsonarr.length(); i++) {
					JSONObject jsonObject = (JSONObject) jsonarr.get(i);
					Map<String, Object> map = new HashMap<String, Object>(); 

					map.put("content", jsonObject.getString("content").toString());
					map.put("title", jsonObject.getString("title").toString());
					map.put("courseid", jsonObject.getString("courseid").toString());

					map.put("articleid", jsonObject.getString("articleid").toString());

					listItem.add(map);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listItem;
	}

	/* *************************课程表***********************************/
	public List<Map<String, Object>> getCourseSchudleMonthList(String jsonData) {
		// Expects the top-level text to be a JSON array, not an object, and keeps only each
		// element's "month" as a string, so a number 3 becomes "3".
		List<Map<String, Object>>listItem= new ArrayList<Map<String,Object>>();
		JSONArray json;
		try {
			if(jsonData.equals("")){
				listItem = null;
			}else{
				json = new JSONArray(jsonData);
				for (int i = 0; i < json.length(); i++) {
					JSONObject jsonObject = (JSONObject) json.get(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("month", jsonObject.get("month").toString());
					listItem.add(map);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return listItem;
	}

	/* *************************课程表***********************************/
	public List<Map<String, Object>> getCourseSchudleDateList(String jsonData, int schudleNum, boolean FUNTION_FLAG) {
		// Reads only the element at index schudleNum of the top-level array and returns one row
		// per entry of its "day" array. A negative index, or one at or past the array length,
		// gives an empty list, not null.
		List<Map<String, Object>>listItem= new ArrayList<Map<String,Object>>();
		JSONArray json;
		try {
			if(jsonData.equals("")){
				listItem = null;
			}else{
				Log.i("schudle", jsonData);
				json = new JSONArray(jsonData);
				for (int i = 0; i < json.length(); i++) {
					// The loop walks every index only to find schudleNum; for an array of five and
					// schudleNum 2, only the third element's days are read.
					if (i == schudleNum){
						JSONObject jsonObject = (JSONObject) json.get(i);
						JSONArray jsonDayAray = jsonObject.getJSONArray("day");
						for(int j = 0; j< jsonDayAray.length(); j++){
							Map<String, Object> map = new HashMap<String, Object>();
							JSONObject jsonObjectItem = (JSONObject) jsonDayAray.get(j);
							// Time, article id and title are read with get, so a missing key
							// throws JSONException and the method returns the rows built so far.
							map.put("time", jsonObjectItem.get("time").toString());
							if (FUNTION_FLAG){
								map.put("articleid", jsonObjectItem.get("articleid").toString());
							}else {
								map.put("articleid", jsonObjectItem.get("articleid").toString());
							}
							map.put("title", jsonObjectItem.get("title").toString());
							listItem.add(map);
						}
					}	
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return listItem;
	}

	/* *************************任务正确题数样式***********************************/
	public List<Map<String, Object>> getTasksListFromDataString(String dataString) {
		// Builds one row per element of "task"; taskNumber is read with get and toString, so a
		// numeric value such as 7 becomes "7".
		List<Map<String, Object>>listItem= new ArrayList<Map<String,Object>>();
		JSONObject json;
		try {
			if(dataString.equals("")){
				listItem = null;
			}else{
				json = new JSONObject(dataString);
				JSONArray jsonarr = json.getJSONArray("task");
				//遍历
				for (int i = 0; i < jsonarr.length(); i++) {

					Map<String, Object> map = new HashMap<String, Object>();
					JSONObject jsonObject = (JSONObject) jsonarr.get(i);
					map.put("tasktitle", jsonObject.getString("tasktitle").toString());
					map.put("taskNumber", jsonObject.get("taskNumber").toString());
					map.put("tasktype", jsonObject.getString("tasktype").toString());
					map.put("answer", jsonObject.getString("answer").toString());
					map.put("analyse", jsonObject.getString("analyse").toString());
					map.put("time", jsonObject.getString("time").toString());

					listItem.add(map);

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return listItem;
	}

	/* *************************设置选项按钮样式***********************************/
	public List<Map<String, Object>> getTasksOptionListFromDataString(String dataString, int topicNumber) {
		// Returns the "option" strings of a single task. When "task" holds exactly one element,
		// that element is used whatever topicNumber is; otherwise only the element at index
		// topicNumber is read. For example, three tasks with topicNumber 1 give the second task's
		// options, and topicNumber 5 gives an empty list.
		List<Map<String, Object>>listItem= new ArrayList<Map<String,Object>>();
		JSONObject json;
		try {
			if(dataString.equals("")){
				listItem = null;
			}else{
				Log.i("tasksOption", dataString);
				json = new JSONObject(dataString);
				JSONArray jsonarr = json.getJSONArray("task");
				//遍历
				for (int i = 0; i < jsonarr.length(); i++) {
					// Checked on each pass, but with one element the loop runs once, so those
					// options are added only once.
					if (jsonarr.length() == 1){
						JSONObject  jsonObject = (JSONObject) jsonarr.get(i);
						JSONArray jsonOptArray = jsonObject.getJSONArray("task_option");
						for(int m = 0; m < jsonOptArray.length(); m++){
							Map<String, Object> map = new HashMap<String, Object>();
							JSONObject jsonOptObject = (JSONObject) jsonOptArray.get(m);		
							map.put("option", jsonOptObject.getString("option").toString());
							Log.i("option", jsonOptObject.getString("option").toString());
							listItem.add(map);	
						}
					}else if(i == topicNumber){
						JSONObject  jsonObject = (JSONObject) jsonarr.get(i);
						JSONArray jsonOptArray = jsonObject.getJSONArray("task_option");
						for(int m = 0; m < jsonOptArray.length(); m++){
							Map<String, Object> map = new HashMap<String, Object>();
							JSONObject jsonOptObject = (JSONObject) jsonOptArray.get(m);		
							map.put("option", jsonOptObject.getString("option").toString());
							Log.i("option", jsonOptObject.getString("option").toString());
							listItem.add(map);	
						}
					}			
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listItem;
	}

	/* *************************公告信息***********************************/
	public Map<String,Object> getAnnounceInfoFromJsonData(String announce) {
		// An empty "announcement" array returns an empty map, not null; only an empty string gives
		// null.
		Map<String,Object> map = new HashMap<String, Object>();
		JSONObject json;
		try {
			if(announce.equals("")){
				map = null;
			}else{
				Log.i("list", announce);
				json = new JSONObject(announce);
				JSONArray jsonarr = json.getJSONArray("announcement");
				// 逐条覆盖，最终保留最后一条公告
				for (int i = 0; i < jsonarr.length(); i++) {
					JSONObject jsonObject = (JSONObject) jsonarr.get(i);
					// If a later entry is missing a key, the map holds that entry's earlier keys
					// and the previous entry's values for the rest, because the puts run in this
					// order.
					map.put("id", jsonObject.getString("id").toString());
					map.put("briefinfo", jsonObject.getString("briefinfo").toString());
					map.put("contents", jsonObject.getString("contents").toString());
					map.put("time", jsonObject.getString("time").toString());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/* *************************漫画内容***********************************/
	public List<Map<String, Object>> getCartoonListFromJsonData(String cartoonContent) {
		// One row per element of "cartoon"; the "allPicture" entries are joined into one string
		// stored under "picture".
		List<Map<String, Object>>listItem= new ArrayList<Map<String,Object>>();
		JSONObject json;
		try {
			if(cartoonContent.equals("")){
				listItem = null;
			}else{
				json = new JSONObject(cartoonContent);
				JSONArray jsonarr = json.getJSONArray("cartoon");
				for (int i = 0; i < jsonarr.length(); i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					JSONObject jsonObject = (JSONObject) jsonarr.get(i);
					map.put("id", jsonObject.getString("id").toString());
					map.put("thumbnails", jsonObject.get("thumbnails").toString());
					map.put("title", jsonObject.get("title").toString());
					JSONArray jsonSplitarr = jsonObject.getJSONArray("allPicture");
					// Starts as an empty string, so a cartoon with no pictures gets "" here,
					// unlike the null the audio joins give. Two pictures "p1" and "p2" give
					// "p1%p2".
					String picString = "";
					for(int n=0;n<jsonSplitarr.length();n++){
						JSONObject jsonObjectItem = (JSONObject) jsonSplitarr.get(n);
						if (n == 0){
							picString = jsonObjectItem.get("picture").toString();
						}
						else
						{
							picString =  picString +"%" +jsonObjectItem.get("picture").toString();
						}
					}
					// htmlfile and homepage are read after the pictures. If either is missing,
					// this cartoon is dropped and the loop ends, keeping earlier rows.
					map.put("htmlfile", jsonObject.get("htmlfile").toString());
					map.put("homepage", jsonObject.get("homepage").toString());		
					map.put("picture", picString);
					map.put("time", jsonObject.getString("time").toString());
					listItem.add(map);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listItem;
	}

	/* *************************国学渊源——最新课文***********************************/
	public List<Map<String, Object>> getLastestRelatListFromJsonData(String relatContent) {
		// One row per element of "paternity", each an object with id, address, title, image and
		// time; each address is also logged.
		List<Map<String, Object>>listItem= new ArrayList<Map<String,Object>>();
		JSONObject json;
		try {
			if(relatContent.equals("")){
				listItem = null;
			}else{
				json = new JSONObject(relatContent);
				JSONArray jsonarr = json.getJSONArray("paternity");
				//遍历课文
				for (int i = 0; i < jsonarr.length(); i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					JSONObject jsonObject = (JSONObject) jsonarr.get(i);
					map.put("id", jsonObject.getString("id").toString());
					map.put("address", jsonObject.get("address").toString());
					Log.i("address", jsonObject.get("address").toString());
					map.put("title", jsonObject.getString("title").toString());
					map.put("image", jsonObject.getString("image").toString());
					map.put("time", jsonObject.getString("time").toString());
					listItem.add(map);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listItem;
	}


	/* *************************国学渊源——最新课文内容***********************************/
	public List<ArrayList<Map<String, Object>>> getLastestRelatContentListFromJsonData(
			String relationContentList) {
		// Here each element of "paternity" must itself be an array of objects, and each one yields
		// an inner list in order. For example, [[a,b],[c]] gives one list of two rows and one list
		// of one row. An element that is an object throws ClassCastException, which is not caught.
		List<ArrayList<Map<String, Object>>>listItem= new ArrayList<ArrayList<Map<String,Object>>>();
		JSONObject json;
		try {
			if(relationContentList.equals("")){
				listItem = null;
			}else{
				json = new JSONObject(relationContentList);
				JSONArray jsonarr = json.getJSONArray("paternity");
				//遍历课文
				for (int i = 0; i < jsonarr.length(); i++) {
					ArrayList<Map<String, Object>> listsub= new ArrayList<Map<String,Object>>();

					JSONArray jsonAudio = (JSONArray) jsonarr.get(i);		
					for(int n=0;n<jsonAudio.length();n++){	
						Map<String, Object> map = new HashMap<String, Object>();
						JSONObject JsonObjectContentSplit = (JSONObject) jsonAudio.get(n);
						map.put("id", JsonObjectContentSplit.getString("id").toString());
						map.put("address", JsonObjectContentSplit.get("address").toString());
						Log.i("address", JsonObjectContentSplit.get("address").toString());
						map.put("title", JsonObjectContentSplit.getString("title").toString());
						map.put("image", JsonObjectContentSplit.getString("image").toString());
						map.put("time", JsonObjectContentSplit.getString("time").toString());
						listsub.add(map);
					}
					// An inner list is added only after all its entries parse, so a failure inside
					// drops that group and every group after it.
					listItem.add(listsub);
				}


			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return listItem;	
	}

	/* ************************** 图书信息  ********************************/
	public List<Map<String, String>> getAllBookListFromJsonData(String jsonContents, boolean if_quanwen) {
		// With if_quanwen true, every course is listed; otherwise only courses whose "show" reads
		// as "1" are kept.
		List<Map<String, String>> list = new ArrayList<Map<String,String>>();
		JSONObject json;
		try {
			if(jsonContents.equals("")){
				list = null;
			}else{
				json = new JSONObject(jsonContents);
				JSONArray jsonarr = json.getJSONArray("course");
				for (int i = 0; i < jsonarr.length(); i++) {
					Map<String, String> map = new HashMap<String, String>();
					JSONObject jsonObject = (JSONObject) jsonarr.get(i);
					map.put("courseid", jsonObject.get("courseid").toString());
					map.put("title", jsonObject.getString("title").toString());
					map.put("gradetype", jsonObject.getString("gradetype").toString());
					map.put("time", jsonObject.getString("time").toString());
					map.put("articleCount", jsonObject.getString("articleCount").toString());
					//需要读取是否显示
					if (if_quanwen){
						list.add(map);
					}
					else
					{
						// getString turns a numeric 1 into "1", so either a number or a string
						// passes. "show" is only read on this branch, so its absence throws only
						// when if_quanwen is false.
						if (jsonObject.getString("show").toString().equals("1")){
							list.add(map);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/* ************************** 动画列表  ********************************/
	public List<Map<String, String>> getAllVideoListFromJsonData(String jsonContents) {
		// One row per element of "animation", with every value copied as a string.
		List<Map<String, String>> list = new ArrayList<Map<String,String>>();
		JSONObject json;
		try {
			if(jsonContents.equals("")){
				list = null;
			}else{
				json = new JSONObject(jsonContents);
				JSONArray jsonarr = json.getJSONArray("animation");
				for (int i = 0; i < jsonarr.length(); i++) {
					Map<String, String> map = new HashMap<String, String>();
					JSONObject jsonObject = (JSONObject) jsonarr.get(i);
					map.put("id",  jsonObject.get("id").toString());
					map.put("title", jsonObject.getString("title").toString());
					map.put("video", jsonObject.getString("video").toString());
					map.put("time", jsonObject.getString("time").toString());
					map.put("videolength", jsonObject.getString("videolength").toString());
					map.put("videotime", jsonObject.getString("videotime").toString());
					map.put("image", jsonObject.getString("image").toString());
					list.add(map);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/* ************************** 电台  ********************************/
	public List<Map<String, String>> getAllAudioListFromJsonData(String jsonContents) {
		// One row per element of "diantai", following the same pattern as the animation list.
		List<Map<String, String>> list = new ArrayList<Map<String,String>>();
		JSONObject json;
		try {
			if(jsonContents.equals("")){
				list = null;
			}else{
				json = new JSONObject(jsonContents);
				JSONArray jsonarr = json.getJSONArray("diantai");
				for (int i = 0; i < jsonarr.length(); i++) {
					Map<String, String> map = new HashMap<String, String>();
					JSONObject jsonObject = (JSONObject) jsonarr.get(i);
					map.put("id",  jsonObject.get("id").toString());
					map.put("title", jsonObject.getString("title").toString());
					map.put("grade", jsonObject.getString("grade").toString());
					map.put("audio", jsonObject.getString("audio").toString());
					map.put("time", jsonObject.getString("time").toString());
					map.put("audioLength", jsonObject.getString("audioLength").toString());
					map.put("audioTime", jsonObject.getString("audioTime").toString());
					map.put("image", jsonObject.getString("image").toString());
					list.add(map);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}


	/* ************************** 根据courseid返回 音频，长度，时间，页码********************************/
	public List<Map<String, String>> getFullBookAudiosInfoListFromJsonData(String courseContent) {
		// One row per element of "audios" under the page, audio, length and time keys. Unlike the
		// "%"-joined strings of the course parser, each audio stays in its own row.
		List<Map<String, String>> list = new ArrayList<Map<String,String>>();
		JSONObject json;
		try {
			if(courseContent.equals("")){
				list = null;
			}else{
				json = new JSONObject(courseContent);
				JSONArray jsonarr = json.getJSONArray("audios");
				for (int i = 0; i < jsonarr.length(); i++) {
					Map<String, String> map = new HashMap<String, String>();
					JSONObject jsonObject = (JSONObject) jsonarr.get(i);
					map.put("page", jsonObject.get("page").toString());
					map.put("audio", jsonObject.getString("audio").toString());
					map.put("audiolength", jsonObject.getString("audiolength").toString());
					map.put("audiotime", jsonObject.getString("audiotime").toString());
					list.add(map);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public Map<String, String> getApkVersionInfo(String courseContent) {
		// Starts as an empty map, so an empty "version" array returns an empty map; an empty input
		// string returns null straight away.
		Map<String, String> info_map = new HashMap<String, String>();
		JSONObject json;
		try {
			if(courseContent.equals("")){
				return null;
			}else{
				json = new JSONObject(courseContent);
				JSONArray jsonarr = json.getJSONArray("version");
				// 保留最后一条版本信息
				for (int i = 0; i < jsonarr.length(); i++) {
					// Each element fills a fresh map that replaces info_map only after all five
					// puts succeed. A bad entry therefore leaves the previous complete entry
					// rather than a mix of two.
					Map<String, String> map = new HashMap<String, String>();
					JSONObject jsonObject = (JSONObject) jsonarr.get(i);
					map.put("name", jsonObject.get("name").toString());
					map.put("code", jsonObject.getString("code").toString());
					map.put("url", jsonObject.getString("url").toString());
					map.put("description", jsonObject.getString("description").toString());
					// getInt accepts a number or a numeric string, so "2" and 2 both give "2",
					// while text such as "high" throws JSONException.
					map.put("importance", String.valueOf(jsonObject.getInt("importance")));
					info_map = map;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info_map;
	}


}
