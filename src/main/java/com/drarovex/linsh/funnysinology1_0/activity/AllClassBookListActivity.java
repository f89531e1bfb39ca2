/*
 * Shows the course list for one grade. On start it reads the text-size setting and the grade from
 * the launching intent. It then either fills the list with a single offline placeholder row or
 * requests the list from the server. The server answer comes through MyHandler, which takes the
 * fetched list out of myThreader and hands it to showCourseList; that method builds the adapter
 * and sets it on the list on the UI thread. picItemData is set only on that server path. Back, by
 * key or by the top button, opens AllClassActivity and finishes this screen.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovex.linsh.funnysinology1_0.activity.app.ExitApplication;
import com.drarovex.linsh.funnysinology1_0.adapter.ClassesListViewAdapter;
import com.drarovex.linsh.funnysinology1_0.data.ListDatas;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;
import com.drarovex.linsh.funnysinology1_0.util.NetUtil;
import com.drarovex.linsh.funnysinology1_0.util.OpenAThreadTogetServerData;
import com.drarovex.linsh.funnysinology1_0.util.ServiceUrlUtil;
import com.drarovex.linsh.funnysinology1_0.view.MyDialogView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllClassBookListActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private final static int START_DOWNLOAD_MESSAGE = 1;
	private final static int FINISH_DOWNLOAD_MESSAGE = 2;
	private final static int ERROR_DOWNLOAD_MESSAGE = 3;
	private RelativeLayout backBt;
	private LayoutParamses myParamses;
	private RelativeLayout topLayout;
	private Handler myHandler;
	private TextView title;
	/**
	 * Grade id read from the intent's gradeNum extra, 0 when the extra is absent, and appended to
	 * the course-list URL.
	 */
	private int gradeNum = -1;
	/**
	 * Item text size passed to the adapter; it stays -1 when the stored setting is not 0, 1 or 2.
	 */
	private int textsize = -1;
	private String gradeTitle = null;
	private List<Map<String, Object>> ListItemData;
	/**
	 * Static, so it is shared by every instance in the process. Once the user taps OK on the
	 * offline dialog, the dialog is not shown again until the process restarts; tapping cancel
	 * leaves the flag true.
	 */
	private static boolean annoyseFlag = true;// 默认是显示当前网络不可用dialog

	/**
	 * Kept as a field so MyHandler can read the fetched data object after the finish message.
	 */
	private OpenAThreadTogetServerData myThreader;

	private ListView vncListView;
	/**
	 * Server rows; they stay null until the finish message arrives, and onItemClick depends on
	 * that null to tell the offline case apart.
	 */
	private List<Map<String, Object>> picItemData;
	private ClassesListViewAdapter mPicAdapter = null;
	/**
	 * Background drawables handed to the adapter together with the rows.
	 */
	private int imagesID[] = { R.drawable.course_background1,
			R.drawable.course_background2, R.drawable.course_background3,
			R.drawable.course_background4, R.drawable.course_background5,
			R.drawable.course_background6 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_allbook_courselist);

		ExitApplication.getInstance().addActivity(this);
		// Views must be looked up before the click listener is set and before initListView resizes
		// them.
		getEntities();
		backBt.setOnClickListener(this);
		initListView();
	}

	private void getEntities() {
		vncListView = (ListView) findViewById(R.id.allbook_courselist);
		backBt = (RelativeLayout) findViewById(R.id.course_list_back);
		topLayout = (RelativeLayout) findViewById(R.id.miantop);
		title = (TextView) findViewById(R.id.cousrse_list_title);
	}

	/**
	 * Builds a one-row list whose only map holds the placeholder image, the no-network title, an
	 * empty date and a '!' image text; the loop runs exactly once.
	 */
	private List<Map<String, Object>> getPicItemData() {
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < 1; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", R.drawable.pictrue_null);
			map.put("title", "当前网络不可用");
			map.put("date", "");
			map.put("imagetext", "!");
			listItems.add(map);
		}
		return listItems;
	}

	private void initListView() {
		myParamses = new LayoutParamses(getWindowManager());
		topLayout.setLayoutParams(myParamses.getTopRelatLayoutParams());
		backBt.setLayoutParams(myParamses.getTopBackButtonLayoutParams());
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParamses.getTopTitleSize());

		// The stored index maps to a pixel size: 0 gives 15, 1 gives 18 and 2 gives 20. For
		// example, a saved 1 makes the adapter use 18.
		SharedPreferences settings = getSharedPreferences("fundationInfo", MODE_PRIVATE);
		int tmptextsize = settings.getInt("textsize", 0);
		switch (tmptextsize) {
		case 0:
			textsize = 15;
			break;
		case 1:
			textsize = 18;
			break;
		case 2:
			textsize = 20;
			break;
		default:
			break;
		}

		Intent intent = getIntent();
		gradeNum = intent.getIntExtra("gradeNum", 0);
		gradeTitle = intent.getStringExtra("gradename");
		NetUtil myNetUtil = new NetUtil();
		// When offline, the screen may show a warning and then always shows the placeholder list.
		// When online, it starts the server request and waits for MyHandler.
		if (!myNetUtil.isConnect(this)) {
			if (annoyseFlag) {
				final MyDialogView customDialog = new MyDialogView(this,
						myParamses.getmScreenWidthPixs(),
						myParamses.getmScreenHeightPixs(), R.layout.dialog,
						R.style.myDialogTheme, "当前网络不可用，请检查您的网络设置");
				customDialog.show();
				final Button okBtn = (Button) customDialog
						.findViewById(R.id.dialog_yes_bt);
				okBtn.setBackgroundResource(R.drawable.corner_round_bottom_solar_term);
				((Button) customDialog.findViewById(R.id.dialog_no_bt))
						.setVisibility(View.GONE);
				((LinearLayout) customDialog
						.findViewById(R.id.dialog_no_layout))
						.setVisibility(View.GONE);
				customDialog.setOnClickBtnListener(new MyDialogView.OnClickBtnListener() {
					@Override
					public void onClickOk() {
						customDialog.cancel();
						annoyseFlag = false;
					}

					@Override
					public void onClickCancel() {
						customDialog.cancel();
					}
				});
			}
			getLocalData();
		} else {
			getHttpServiceData();
		}

		vncListView.setOnItemClickListener(this);
		vncListView.setSelector(R.color.main_list_background);
	}

	private void getLocalData() {
		mPicAdapter = new ClassesListViewAdapter(AllClassBookListActivity.this,
				this, getPicItemData(), vncListView, imagesID, textsize);
		// The rows stored through ListDatas come from a second getPicItemData call, so they are a
		// separate list from the one inside the adapter.
		ListDatas datas = new ListDatas();
		datas.setCurrentCourseList(getPicItemData());
		vncListView.setAdapter(mPicAdapter);
		vncListView.setOnItemClickListener(this);
	}

	private void getHttpServiceData() {
		myHandler = new MyHandler();
		// For example, gradeNum 3 gives SERVER_COURSE_LIST_URL followed by ?gradetype=3.
		String url = ServiceUrlUtil.SERVER_COURSE_LIST_URL + "?gradetype="
				+ gradeNum;
		myThreader = new OpenAThreadTogetServerData(this, url,
				OpenAThreadTogetServerData.getCourseListById, false,
				myHandler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.course_list_back:
			goToWatchBookActivity();
			break;
		}
	}

	private void goToWatchBookActivity() {
		Intent myIntent = new Intent();
		myIntent.setClass(this, AllClassActivity.class);
		startActivityForResult(myIntent, 11);
		// Build.VERSION.SDK holds the API level as a string. overridePendingTransition exists from
		// API 5 onward, so lower levels skip the slide animation.
		if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 5) {
			overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
		}
		// Finishing keeps this list screen off the back stack once AllClassActivity is open.
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		v.setPressed(true);
		try {
			// The row position indexes picItemData directly, so the adapter rows must be in the
			// same order; the articleid and title keys come from the server maps.
			String classId = picItemData.get(position).get("articleid")
					.toString();
			String className = picItemData.get(position).get("title")
					.toString();
			// 跳转课程详情界面
			Intent intent = new Intent();
			intent.setClass(AllClassBookListActivity.this,
					ClassesActivity.class);
			intent.putExtra("className", className);
			intent.putExtra("classId", classId);
			intent.putExtra("comingPage", "all");
			startActivityForResult(intent, 11);
			if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 5) {
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}
			finish();
		} catch (NullPointerException ex) {
			Toast.makeText(this, "亲，请先连接网络", Toast.LENGTH_SHORT).show();
			ex.printStackTrace();
		}
	}

	private class MyHandler extends Handler {
		// 重写消息反应机制
		@Override
		public void dispatchMessage(Message msg) {
			// Message codes match the START, FINISH and ERROR constants, and only FINISH changes
			// any state.
			switch (msg.what) {
			case START_DOWNLOAD_MESSAGE:
				break;
			case FINISH_DOWNLOAD_MESSAGE:// 加载完数据
				// 拿出数据对象
				picItemData = (List<Map<String, Object>>) myThreader
						.getDataObject();
				showCourseList();
				break;
			case ERROR_DOWNLOAD_MESSAGE:
				break;
			default:
				System.out.println("nothing to do");
			}
		}

	};

	public void showCourseList() {
		// ListItemData points to the same list as picItemData, so removing the last element also
		// shrinks picItemData. A server list of 5 maps shows 4 rows, and a tapped position still
		// finds the same map.
		ListItemData = picItemData;
		if (ListItemData != null && !ListItemData.isEmpty()) {
			ListItemData.remove(ListItemData.size() - 1);
		}
		// A null data object falls back to the placeholder row.
		if (ListItemData != null) {
			// 存储本地数据
			ListDatas datas = new ListDatas();
			datas.setCurrentCourseList(ListItemData);

			mPicAdapter = new ClassesListViewAdapter(
					AllClassBookListActivity.this, this, ListItemData, vncListView,
					imagesID, textsize);
		} else {
			mPicAdapter = new ClassesListViewAdapter(
					AllClassBookListActivity.this, this, getPicItemData(),
					vncListView, imagesID, textsize);
		}

		// setAdapter is posted to the list view so it runs on the UI thread.
		vncListView.post(new Runnable() {

			@Override
			public void run() {
				vncListView.setAdapter(mPicAdapter);
			}
		});
	}

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leads to AllClassActivity, the same as the top button, and the key is still passed
		// to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goToWatchBookActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

}
