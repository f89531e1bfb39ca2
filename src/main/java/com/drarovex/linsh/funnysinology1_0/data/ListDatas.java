/*
 * Holds the current course list in a static field and keeps a record of downloaded audio in
 * SharedPreferences. The record is five parallel "%"-joined strings under the keys titles,
 * ch_names, times, grades and images. Position i in all five strings describes one entry, so every
 * method splits or joins all five together. Adding appends "%value" to each string, deleting
 * blanks matching positions and rejoins the survivors without a leading "%", and reading splits,
 * then skips positions whose title is empty. Because of this format, stored values must not
 * contain "%", or the five strings fall out of step.
 */
package com.drarovex.linsh.funnysinology1_0.data;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListDatas {
	private Activity mActivity;
	
	/**
	 * Static, so every ListDatas instance reads and replaces the same list.
	 */
	public static List<Map<String, Object>> currentCourseList = new ArrayList<>();
	
	public ListDatas() {

	}
	
	public ListDatas(Activity activity) {
		mActivity = activity;
	}
	
	// 设置当前的课程数据
	public void setCurrentCourseList(List<Map<String, Object>> dataList) {
		// Stores the caller's list by reference, so clearAllListDatas later empties that same list
		// object.
		currentCourseList = dataList;
	}
	// 获取当前的课程数据
	public List<Map<String, Object>> getCurrentCourseList() {
		return currentCourseList;
	}
	
	// 向本地记录中加入一条已下载的数据
	public void addOneAudioToDownloadAudioList(String title,String ch_name,String time,String grade,String image,SharedPreferences spPreferences){
		/* 通过对SharedPreferences对象进行编辑来添加条目 */
		String titles = spPreferences.getString("titles", "");
		String ch_names = spPreferences.getString("ch_names", "");
		String times = spPreferences.getString("times", "");
		String grades = spPreferences.getString("grades", "");
		String images = spPreferences.getString("images", "");
		// An entry is added only when its title is not already one of the stored titles. The
		// other four keys follow so positions stay aligned.
		if(Arrays.asList(titles.split("%")).contains(title)==false){
			// Starting from nothing, adding "A" and then "B" stores "%A%B" under titles, with the
			// other keys grown the same way.
			titles += "%" + title;
			ch_names += "%" + ch_name;
			times += "%" + time;
			grades += "%" + grade;
			images += "%" + image;
		}
		// The values are written back even when the title was already present. commit() writes
		// synchronously.
		SharedPreferences.Editor editor = spPreferences.edit();
		editor.putString("titles", titles);
		editor.putString("ch_names", ch_names);
		editor.putString("times", times);
		editor.putString("grades", grades);
		editor.putString("images", images);
		editor.commit();
	}
	
	// 从本地纪录中删除一条已下载完成的数据
	public void deleteOneAudioFromDownloadAudioList(String title,SharedPreferences spPreferences){
		/* 通过对SharedPreferences对象进行编辑来删去条目 */
		String titles = spPreferences.getString("titles", "");
		String ch_names = spPreferences.getString("ch_names", "");
		String times = spPreferences.getString("times", "");
		String grades = spPreferences.getString("grades", "");
		String images = spPreferences.getString("images", "");
		
		// -1 keeps empty values at the end, so all five arrays have the same length.
		String[] titlesArray = titles.split("%", -1);
		String[] ch_namesArray = ch_names.split("%", -1);
		String[] timesArray = times.split("%", -1);
		String[] gradesArray = grades.split("%", -1);
		String[] imagesArray = images.split("%", -1);
		
		// Every position whose title matches is blanked, so duplicate titles are all removed at
		// once.
		for(int i=0;i<titlesArray.length;i++){
			if(titlesArray[i].equals(title)){
				titlesArray[i]="";
				ch_namesArray[i]="";
				timesArray[i]="";
				gradesArray[i]="";
				imagesArray[i]="";
			}
		}
		titles="";
		ch_names="";
		times="";
		grades="";
		images="";
		// Rejoins the non-empty titles with no leading "%". For example, removing "B" from
		// "%A%B%C" stores "A%C". A later add then gives "A%C%D", which still splits correctly.
		for(int i=0;i<titlesArray.length;i++){
			// Only the title decides whether an entry survives, so an entry with an empty title is
			// dropped along with the blanked ones.
			if(titlesArray[i].equals(""))
				continue;
			else{
				if(titles.equals("")){
					titles=titlesArray[i];
					ch_names=ch_namesArray[i];
					times=timesArray[i];
					grades=gradesArray[i];
					images=imagesArray[i];
				}
				else{
					titles += "%"+titlesArray[i];
					ch_names += "%"+ch_namesArray[i];
					times += "%"+timesArray[i];
					grades += "%"+gradesArray[i];
					images += "%"+imagesArray[i];
				}
			}
		}
		SharedPreferences.Editor editor = spPreferences.edit();
		editor.putString("titles", titles);
		editor.putString("ch_names", ch_names);
		editor.putString("times", times);
		editor.putString("grades", grades);
		editor.putString("images", images);
		editor.commit();
	}
	
	// 判断该title所对应的音频是否在下载列表中
	public boolean ifDownloadFinish(String title,SharedPreferences spPreferences){
		String titles = spPreferences.getString("titles", "");
		// The split here has no -1 limit, because only membership matters and trailing empties
		// don't change it.
		return Arrays.asList(titles.split("%")).contains(title);
	}
	// 获取所有已下载的音频数据
	public List<Map<String, String>> getDownloadAudioList(SharedPreferences spPreferences){
		List<Map<String, String>> downloadAudioList = new ArrayList<Map<String,String>>();
		String titles = spPreferences.getString("titles", "");
		String ch_names = spPreferences.getString("ch_names", "");
		String times = spPreferences.getString("times", "");
		String grades = spPreferences.getString("grades", "");
		String images = spPreferences.getString("images", "");
		
		// A leading "%" yields an empty first element. For example, "%A%B" splits into "", "A" and
		// "B". -1 keeps empty values at the end, so all five arrays have the same length.
		String[] titlesArray = titles.split("%", -1);
		String[] ch_namesArray = ch_names.split("%", -1);
		String[] timesArray = times.split("%", -1);
		String[] gradesArray = grades.split("%", -1);
		String[] imagesArray = images.split("%", -1);
		
		// For "%A%B", index 0 is skipped and two maps are built, for A and B. Each map reads index
		// i from all five arrays.
		for(int i=0;i<titlesArray.length;i++){
			if(titlesArray[i].equals(""))
				continue;
			else{
				Map<String, String> map = new HashMap<String, String>();
				map.put("title", titlesArray[i]);
				map.put("ch_name", ch_namesArray[i]);
				map.put("time", timesArray[i]);
				map.put("grade", gradesArray[i]);
				map.put("image", imagesArray[i]);
				downloadAudioList.add(map);
			}
		}
		return downloadAudioList;
	}
	
	// 清除当前课程列表中的数据
	public void clearAllListDatas() {
		// Empties the list object itself, which is the list last passed to setCurrentCourseList.
		currentCourseList.clear();
	}
}
