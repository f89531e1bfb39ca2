/*
 * Shows the lessons for the grade saved in the "fundationInfo" preferences. onCreateView looks up
 * the views, attaches listeners, sizes the top bar, reads the title and text size, and then starts
 * a request through OpenAThreadTogetServerData. Replies arrive as messages to MyHandler on the
 * main thread. The handler reads the result back from myThreader and either fills the list or
 * shows the error layout with its retry button. Tapping a lesson opens ClassesActivity; the top
 * buttons open search, all classes and the self centre.
 */
package com.drarovex.linsh.funnysinology1_0.fragement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarovex.linsh.funnysinology1_0.activity.AllClassActivity;
import com.drarovex.linsh.funnysinology1_0.activity.ClassesActivity;
import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.activity.SearchCourseActivity;
import com.drarovex.linsh.funnysinology1_0.activity.SelfCenterActivity;
import com.drarovex.linsh.funnysinology1_0.adapter.ClassesListViewAdapter;
import com.drarovex.linsh.funnysinology1_0.data.ListDatas;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;
import com.drarovex.linsh.funnysinology1_0.util.OpenAThreadTogetServerData;
import com.drarovex.linsh.funnysinology1_0.util.ServiceUrlUtil;

import java.util.List;
import java.util.Map;

/**
 * 课程：当前书籍的课文列表
 */
public class ClassFragement extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * MyHandler compares msg.what with these codes: 1 is ignored, 2 loads the result and 3 shows
	 * the network error layout.
	 */
	private static final int START_DOWNLOAD_MESSAGE = 1;
	private static final int FINISH_DOWNLOAD_MESSAGE = 2;
	private static final int ERROR_DOWNLOAD_MESSAGE = 3;
	private Activity mActivity;
	private View fatherView;
	private LayoutParamses myLayoutParams;
	private RelativeLayout topLayout;
	private TextView title;
	private TextView bookTitle;
	private RelativeLayout allClassBt;
	private RelativeLayout searchClassBt;
	private RelativeLayout moreBt;
	private LinearLayout netErrorLayout;
	private ProgressBar loadingBar;
	private Button tryAgainBt;
	private ListView classList;
	private OpenAThreadTogetServerData myThreader;
	private List<Map<String, Object>> classItemData;
	/**
	 * Holds the text size in sp for the list adapter. It is always overwritten from preferences in
	 * initView before the list is built.
	 */
	private int textsize = 15;
	/**
	 * Passed unchanged to ClassesListViewAdapter together with the lesson data.
	 */
	private int imagesID[] = { R.drawable.course_background1, R.drawable.course_background2,
			R.drawable.course_background3, R.drawable.course_background4, R.drawable.course_background5,
			R.drawable.course_background6 };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity = getActivity();
		fatherView = inflater.inflate(R.layout.activity_main, null);
		// The order matters: views must be found before listeners are attached, and initView
		// starts the request that ends in filling classList.
		getEntities();
		initListener();
		initView();
		return fatherView;
	}

	private void getEntities() {
		topLayout = (RelativeLayout) fatherView.findViewById(R.id.miantop);
		title = (TextView) fatherView.findViewById(R.id.class_title);
		bookTitle = (TextView) fatherView.findViewById(R.id.fengmianTitle);
		allClassBt = (RelativeLayout) fatherView.findViewById(R.id.allClass);
		searchClassBt = (RelativeLayout) fatherView.findViewById(R.id.searchClass);
		moreBt = (RelativeLayout) fatherView.findViewById(R.id.mianMore);
		netErrorLayout = (LinearLayout) fatherView.findViewById(R.id.net_error_layout);
		loadingBar = (ProgressBar) fatherView.findViewById(R.id.class_loading_progressbar);
		tryAgainBt = (Button) fatherView.findViewById(R.id.class_loading_try_again_bt);
		classList = (ListView) fatherView.findViewById(R.id.piclist);
	}

	private void initListener() {
		allClassBt.setOnClickListener(this);
		searchClassBt.setOnClickListener(this);
		moreBt.setOnClickListener(this);
		tryAgainBt.setOnClickListener(this);
		classList.setOnItemClickListener(this);
	}

	private void initView() {
		myLayoutParams = new LayoutParamses(mActivity.getWindowManager());
		topLayout.setLayoutParams(myLayoutParams.getTopRelatLayoutParams());
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, myLayoutParams.getTopTitleSize());
		SharedPreferences preferences = mActivity.getSharedPreferences("fundationInfo", Activity.MODE_PRIVATE);
		// The saved grade string is the book title; it is empty when nothing has been saved.
		bookTitle.setText(preferences.getString("grade", ""));
		// 0、1、2 对应15、18、20号字
		switch (preferences.getInt("textsize", 0)) {
		case 1:
			textsize = 18;
			break;
		case 2:
			textsize = 20;
			break;
		// Missing or unexpected values also fall back to 15.
		default:
			textsize = 15;
			break;
		}
		getHttpServiceData();
	}

	// 加载当前书籍的课文
	private void getHttpServiceData() {
		// Resets the screen on every call, including retries, so the error layout is hidden while
		// loading.
		loadingBar.setVisibility(View.VISIBLE);
		netErrorLayout.setVisibility(View.GONE);
		// The saved grade number, default 0, is appended as gradetype; grade 3 gives
		// SERVER_COURSE_LIST_URL + "?gradetype=3".
		int gradeNum = mActivity.getSharedPreferences("fundationInfo", Activity.MODE_PRIVATE).getInt("gradeNum", 0);
		// Each call replaces myThreader, and the handler always reads the result from this field.
		myThreader = new OpenAThreadTogetServerData(mActivity,
				ServiceUrlUtil.SERVER_COURSE_LIST_URL + "?gradetype=" + gradeNum,
				OpenAThreadTogetServerData.getCourseListById, false, new MyHandler());
	}

	@SuppressLint("HandlerLeak")
	private class MyHandler extends Handler {
		@SuppressWarnings("unchecked")
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case START_DOWNLOAD_MESSAGE:
				break;
			case FINISH_DOWNLOAD_MESSAGE:
				// The result is cast to a list of maps without a check. Each map must hold "title"
				// and "articleid" for the item clicks below.
				classItemData = (List<Map<String, Object>>) myThreader.getDataObject();
				showCourseList();
				break;
			case ERROR_DOWNLOAD_MESSAGE:
				loadingBar.setVisibility(View.GONE);
				netErrorLayout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	}

	private void showCourseList() {
		loadingBar.setVisibility(View.GONE);
		// 存储本地数据，搜索时使用
		new ListDatas().setCurrentCourseList(classItemData);
		// The text size chosen in initView reaches the adapter here, so a preference change shows
		// only after the list is rebuilt.
		classList.setAdapter(new ClassesListViewAdapter(mActivity, mActivity, classItemData, classList, imagesID, textsize));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Intent intent = new Intent(mActivity, ClassesActivity.class);
		// position indexes classItemData directly because the adapter is built on the same list. A
		// missing key would throw on toString.
		intent.putExtra("className", classItemData.get(position).get("title").toString());
		intent.putExtra("classId", classItemData.get(position).get("articleid").toString());
		intent.putExtra("comingPage", "main");
		gotoNewActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchClass:
			gotoNewActivity(new Intent(mActivity, SearchCourseActivity.class));
			break;
		case R.id.allClass:
			gotoNewActivity(new Intent(mActivity, AllClassActivity.class));
			break;
		case R.id.mianMore:
			gotoNewActivity(new Intent(mActivity, SelfCenterActivity.class));
			break;
		case R.id.class_loading_try_again_bt:
			getHttpServiceData();
			break;
		default:
			break;
		}
	}

	private void gotoNewActivity(Intent intent) {
		// Every screen is opened with request code 11.
		startActivityForResult(intent, 11);
		// The SDK string is parsed as an integer; the fade transition is applied only from API
		// level 5, where overridePendingTransition exists.
		if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 5) {
			mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}
}
