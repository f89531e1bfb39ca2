/*
 * Lets the user filter a course list by typed text and open a course. initView fills the adapter
 * from ListDatas through getmData, which also builds parallel lists of each field and of its
 * getSelling form. Every edit to the search box reaches the eChanged runnable through one of two
 * TextWatchers, one for empty text and one for non-empty text. eChanged rebuilds mData by matching
 * the getSelling form of the query against each course in getmDataSub. Tapping a row opens
 * ClassesActivity with that course's id and title and closes the search screen.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.activity.app.ExitApplication;
import com.drarovex.linsh.funnysinology1_0.adapter.ClassesListViewAdapter;
import com.drarovex.linsh.funnysinology1_0.data.ListDatas;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;
import com.drarovex.linsh.funnysinology1_0.util.ChineseSpellingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchCourseActivity extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener {

	private RelativeLayout quitSearchBt;

	private LayoutParamses myParamses ;
	private ImageView ivDeleteText ;
	private EditText etSearch ;
	/**
	 * Replaced with a new instance each time eChanged runs; onItemClick reads mData, not the
	 * adapter.
	 */
	ClassesListViewAdapter 	classAdapter;
	private ListView 		search_piclist ;
	private RelativeLayout  topLayout;
	private RelativeLayout  sousuokuangLayout;
	private	RelativeLayout	sousuokuang;
	/**
	 * mData holds the rows currently shown, and mPinyinData holds the getSelling form of the same
	 * rows at matching indices; eChanged clears and refills both in place.
	 */
	List<Map<String,Object>> mData;
	List<Map<String,Object>> mPinyinData;

	/**
	 * The full course list that the search runs over. getmDataSub reads articleid from it by the
	 * same index as the parallel title lists, which holds because getmData builds those lists in
	 * one pass from this list.
	 */
	private List<Map<String,Object>> mAppList = new ArrayList<Map<String, Object>>();

	/**
	 * The six background drawables handed to each adapter instance.
	 */
	private int[] imagesID =
		{R.drawable.course_background1,R.drawable.course_background2,R.drawable.course_background3,
			R.drawable.course_background4,R.drawable.course_background5,R.drawable.course_background6};

	/**
	 * Filtering runs through this handler's post, so it happens after the watcher callback
	 * returns, not inside it.
	 */
	Handler  myhandler = new Handler();
	/**
	 * Stays -1 if the saved size index is outside 0 to 2.
	 */
	private int textsize = -1;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_search);
		// 添加处理到ExitApplication
		ExitApplication.getInstance().addActivity(this);

		mData = new ArrayList<Map<String, Object>>();
		mPinyinData = new ArrayList<Map<String, Object>>();

		getEntities();
		initListener();
		initView();
	}


	// 初始化图层
	private void getEntities(){
		ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);
		etSearch     = (EditText) findViewById(R.id.etSearch);
		search_piclist = (ListView)findViewById(R.id.search_piclist);
		quitSearchBt = (RelativeLayout)findViewById(R.id.quitSearchBt);
		topLayout    = (RelativeLayout)findViewById(R.id.searchtop);
		sousuokuangLayout = (RelativeLayout)findViewById(R.id.sousuokuangLayout);
		sousuokuang = (RelativeLayout)findViewById(R.id.sousuokuang);
	}

	// 控件布局初始化
	private void initView(){
		myParamses = new LayoutParamses(getWindowManager());
		topLayout.setLayoutParams(myParamses.getTopRelatLayoutParams());
		sousuokuangLayout.setLayoutParams(this.myParamses.getRelativeLayoutParams(552, 62));
		sousuokuang.setLayoutParams(myParamses.getRelativeLayoutParams(552, 62));
		quitSearchBt.setLayoutParams(myParamses.getTopBackButtonLayoutParams());
		SharedPreferences sharePreferences = this.getSharedPreferences("fundationInfo", 
				Context.MODE_PRIVATE);
		// The preference holds an index, not a size; when absent it defaults to 0, which maps to
		// 15.
		int size = sharePreferences.getInt("textsize", 0);
		// 根据保存的字体大小去设置字体
		switch (size) {
		case 0:
			this.textsize = 15;
			break;
		case 1:
			this.textsize = 18;
			break;
		case 2:
			this.textsize = 20;
			break;
		}
		// mAppList is replaced with the current course list before getmData copies from it.
		mAppList = new ListDatas().getCurrentCourseList();
		// 获取数据
		getmData(mData,mPinyinData,mAppList);
		classAdapter = new ClassesListViewAdapter(this,this,mData,search_piclist,imagesID,textsize);
		// The adapter is attached through post, so the list view receives it once it is attached.
		search_piclist.post(new Runnable(){
			public void run() {
				search_piclist.setAdapter(classAdapter);
			}
		});
		search_piclist.setSelector(R.color.main_list_background);
	}


	/**
	 * Six lists filled once by getmData, one entry per course in mAppList order; getmDataSub reads
	 * them by index and never changes them. Each Pinyin list holds the getSelling form of the
	 * matching plain list.
	 */
	List<String> mListTitle = new ArrayList<String>();
	List<String> mPinyinListTitle = new ArrayList<String>();
	List<String> mListText  = new ArrayList<String>();
	List<String> mPinyinListText = new ArrayList<String>();
	List<String>mListImagetext = new ArrayList<String>();
	List<String>mPinyinListImagetext = new ArrayList<String>();
	private void getmData(List<Map<String,Object>>mDatas,
			List<Map<String, Object>> mPinyinData, List<Map<String, Object>>myList1) {
		// The arrays are sized to the source list. A null entry leaves nulls in its slot, and
		// these are still added below, so indices stay aligned.
		String[]  courseTitle     = new String[myList1.size()];
		String[]  courseDate      = new String[myList1.size()] ;
		String[]  courseImagetext = new String[myList1.size()];

		for(int j=0;j<myList1.size();j++){
			Map<String, Object> appInfo = myList1.get(j);
			if (appInfo != null) {
				courseTitle[j] =  (String) myList1.get(j).get("title");
				courseDate[j]  =  (String) myList1.get(j).get("date");
				courseImagetext[j] = (String) myList1.get(j).get("imagetext");
			}

		}

		// Each course yields a display map, with articleid taken straight from the source, and a
		// getSelling map at the same index in mDatas and mPinyinData.
		for (int i = 0; i < courseImagetext.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			Map<String, Object> pinyinMap = new HashMap<String, Object>();

			mListTitle.add(courseTitle[i]);
			mPinyinListTitle.add(new ChineseSpellingUtil().getSelling(courseTitle[i]));
			mListText.add(courseDate[i]);
			mPinyinListText.add(new ChineseSpellingUtil().getSelling(courseDate[i]));

			mListImagetext.add(courseImagetext[i]);
			mPinyinListImagetext.add(new ChineseSpellingUtil().getSelling(courseImagetext[i]));

			map.put("title", this.mListTitle.get(i));
			map.put("date", this.mListText.get(i));
			map.put("imagetext", this.mListImagetext.get(i));
			map.put("articleid", myList1.get(i).get("articleid"));
			mDatas.add(map);

			pinyinMap.put("title",mPinyinListTitle.get(i));
			pinyinMap.put("date", mPinyinListText.get(i));
			pinyinMap.put("imagetext", this.mPinyinListImagetext.get(i));
			mPinyinData.add(pinyinMap);
		}

	}
	// 初始化各控件的事件监听器
	private void initListener(){
		quitSearchBt.setOnClickListener(this);
		search_piclist.setOnItemClickListener(this);
		this.ivDeleteText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the box also fires the watchers for the now-empty text; this post
				// queues a filter run directly as well.
				etSearch.setText("");
				myhandler.post(eChanged);
			}
		});


		this.etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// For empty text this watcher hides the delete icon and reruns the filter. For
				// non-empty text it only shows the icon, and the second watcher does the rerun.
				if (s.length() == 0) {
					ivDeleteText.setVisibility(View.GONE);
					myhandler.post(eChanged);
				} else
					ivDeleteText.setVisibility(View.VISIBLE);
			}

		});
		set_eSearch_TextChanged();

	}

	Runnable eChanged = new Runnable() {

		@Override
		public void run() {
			// The text is read when the runnable runs, so a run posted earlier still uses the
			// latest text.
			String data = etSearch.getText().toString();
			// Both lists are cleared in place because getmDataSub appends to them.
			mData.clear();
			mPinyinData.clear();
			getmDataSub(mData,mPinyinData,data);
			// A new adapter over the same mData list is built and set on each run, so the list
			// view rebinds from scratch.
			classAdapter = new ClassesListViewAdapter(SearchCourseActivity.this,SearchCourseActivity.this,mData, search_piclist,imagesID,textsize);
			classAdapter.notifyDataSetChanged();
			search_piclist.setAdapter(classAdapter);
		}

	};

	/**
	 * Runs once, from initListener, and registers the watcher that reruns the filter for non-empty
	 * text.
	 */
	private void set_eSearch_TextChanged() {
		// This looks up the same view that getEntities already stored in etSearch.
		etSearch = (EditText) findViewById(R.id.etSearch);
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 0) {
					ivDeleteText.setVisibility(View.GONE);
				} else {
					ivDeleteText.setVisibility(View.VISIBLE);
					myhandler.post(eChanged);
				}
			}
		});
	}

	private void getmDataSub(List<Map<String,Object>> mDatas, 
			List<Map<String, Object>> mPinyinData, String data) {
		// The query is converted once with getSelling. Course i is kept if that form is a
		// substring of the getSelling form of its title, date or image text, and kept courses are
		// appended in their original order.
		int length = mListTitle.size();
		String pinyinData = new ChineseSpellingUtil().getSelling(data);
		for (int i = 0; i < length; i++) {
			//判断数据是否符合条件
			if(this.mPinyinListTitle.get(i).contains(pinyinData)||
					this.mPinyinListText.get(i).contains(pinyinData)||
					this.mPinyinListImagetext.get(i).contains(pinyinData)){
				Map<String,Object> map = new HashMap<String,Object>();
				Map<String,Object> pinyinMap = new HashMap<String,Object>();

				map.put("title", mListTitle.get(i));
				pinyinMap.put("title", mPinyinListTitle.get(i));
				map.put("date", mListText.get(i));
				pinyinMap.put("date", mPinyinListText.get(i));
				map.put("imagetext", mListImagetext.get(i));		
				pinyinMap.put("imagetext", mPinyinListImagetext.get(i));
				// articleid comes from mAppList at index i, which lines up because getmData built
				// the title lists from mAppList in order.
				map.put("articleid", mAppList.get(i).get("articleid"));

				mDatas.add(map);
				mPinyinData.add(pinyinMap);
			}
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		v.setPressed(true);
		try{
			// position indexes the shown (filtered) mData; a missing "articleid" or "title" throws
			// NullPointerException, which is shown as a prompt to connect to the network.
			String classId = mData.get(position).get("articleid").toString();
			String className = mData.get(position).get("title").toString();
			Intent intent = new Intent();
			intent.setClass(SearchCourseActivity.this, ClassesActivity.class);
			intent.putExtra("className", className);
			intent.putExtra("classId", classId);
			// 标记来源为搜索界面
			intent.putExtra("comingPage", "search");
			startActivityForResult(intent,11);
			// Build.VERSION.SDK is the API level as a string and is parsed here; the fade
			// transition is applied only on level 5 and above.
			if (Integer.valueOf(Build.VERSION.SDK) >= 5) {     
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
			// The search screen closes right after launching, so it leaves the back stack.
			finish();
		}catch(NullPointerException e){
			Toast.makeText(SearchCourseActivity.this, "请先连接网络", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}

	/**
	 * 点击返回按钮关闭搜索界面
	 */
	@Override
	public void onClick(View v) {
		// Only the quit button is routed here; list taps go to onItemClick.
		switch (v.getId()) {
		case R.id.quitSearchBt:
			this.goBackActivity();
			break;
		}

	}


	/**
	 * 监听Back键按下事件，关闭当前界面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the event is still handed to the superclass, whose
		// result is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			this.goBackActivity();
		}
		return super.onKeyDown(keyCode, event);
	}



	private void goBackActivity() {
		this.finish();
	}




}
