/*
 * Shows a list of audio items loaded from the server and starts DownloadService as soon as the
 * screen opens. onCreate starts the service, looks up the views, then sizes the title bar and,
 * only when the network is reachable, asks OpenAThreadTogetServerData for the audio list with
 * netHandler as the reply channel. When NetHandler gets the finish message it pulls the list out
 * of myThreader, copies five fields of each entry into listItemData and hands that to
 * AudiosDownLoadAdapter. The back button and the Back key both open AllAudioListActivity and
 * finish this screen.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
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

import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.activity.app.ExitApplication;
import com.drarovex.linsh.funnysinology1_0.adapter.AudiosDownLoadAdapter;
import com.drarovex.linsh.funnysinology1_0.download_provider.DownloadService;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;
import com.drarovex.linsh.funnysinology1_0.util.NetUtil;
import com.drarovex.linsh.funnysinology1_0.util.OpenAThreadTogetServerData;
import com.drarovex.linsh.funnysinology1_0.util.ServiceUrlUtil;
import com.drarovex.linsh.funnysinology1_0.view.MyDialogView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllAudioDownloadListActivity extends ListActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * gradeNum and gradeTitle are read from the launching Intent in initListView; textsize stays
	 * -1 unless the stored preference is 0, 1 or 2.
	 */
	private int gradeNum = -1;
	private int textsize = -1;
	private String gradeTitle = null;

	private TextView title;

	private RelativeLayout topLayout;

	private RelativeLayout backBt;

	private AudiosDownLoadAdapter adapter;

	private ListView listView;

	/**
	 * audiosListData holds the server result as delivered; listItemData is the copy of it that
	 * backs the adapter.
	 */
	private List<Map<String, String>> audiosListData;
	private List<Map<String, String>> listItemData;

	private Handler netHandler;

	/**
	 * Static, so once the user taps OK in the no-network dialog it stays false for every later
	 * instance in the same process, and the dialog is not shown again.
	 */
	private static boolean annoyseFlag = true;
	private LayoutParamses myParamses;

	private static final int START_DOWNLOAD_MESSAGE = 0x0000001;// 开始下载
	private static final int FINISH_DOWNLOAD_MESSAGE = 0x0000002;// 下载结束
	private static final int ERROR_DOWNLOAD_MESSAGE = 0x0000003;// 下载失败

	private int[] imagesID = { R.drawable.lesson_image1,
			R.drawable.lesson_image2, R.drawable.lesson_image3,
			R.drawable.lesson_image4, R.drawable.lesson_image5,
			R.drawable.lesson_image5, R.drawable.lesson_image6,
			R.drawable.lesson_image6, R.drawable.lesson_image7,
			R.drawable.lesson_image7, R.drawable.lesson_image8,
			R.drawable.lesson_image9, R.drawable.lesson_image10,
			R.drawable.lesson_image10, R.drawable.lesson_image11,
			R.drawable.lesson_image11, R.drawable.lesson_image12 };

	private TextView haveDownPersentTx;

	private OpenAThreadTogetServerData myThreader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_allaudio_list);
		ExitApplication.getInstance().addActivity(this);
		initDatas();
		// getEntities must run before the listener and initListView below, which use the views it
		// assigns; the service start above does not depend on them.
		getEntities();
		backBt.setOnClickListener(this);
		initListView();
	}

	private void initDatas() {
		startDownloadService();

	}

	/**
	 * @method startDownloadService()
	 * @description 启动下载服务
	 * **/

	private void startDownloadService() {
		Intent intent = new Intent();
		intent.setClass(AllAudioDownloadListActivity.this,
				DownloadService.class);
		startService(intent);
	}

	private void getEntities() {
		backBt = (RelativeLayout) findViewById(R.id.course_list_back);
		topLayout = (RelativeLayout) findViewById(R.id.miantop);
		title = (TextView) findViewById(R.id.cousrse_list_title);
		listView = (ListView) findViewById(android.R.id.list);
	}

	private void initListView() {
		myParamses = new LayoutParamses(this.getWindowManager());
		topLayout.setLayoutParams(myParamses.getTopRelatLayoutParams());
		backBt.setLayoutParams(myParamses.getTopBackButtonLayoutParams());
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParamses.getTopTitleSize());
		SharedPreferences settings = this.getSharedPreferences("fundationInfo",
				Activity.MODE_PRIVATE);
		// Maps the stored choice to a text size, e.g. 1 gives 18; any other stored value leaves
		// the field at -1.
		int textsize = settings.getInt("textsize", 0);
		switch (textsize) {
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
		Intent intent = getIntent();
		gradeNum = intent.getIntExtra("gradeNum", 0);
		gradeTitle = intent.getStringExtra("gradename");

		NetUtil myNetUtil = new NetUtil();
		// Without a connection no request is made, so the list stays empty, since initListView
		// runs only from onCreate.
		if (!myNetUtil.isConnect(this)) {
			if (annoyseFlag == true) {
				MyDialogView myDialog = new MyDialogView(this);
				myDialog.getDensity(this);
				String text = "当前网络不可用，请检查您的网络设置";
				// The no button and its layout are hidden right after show(), leaving OK as the
				// visible choice.
				final MyDialogView customDialog = new MyDialogView(this,
						myParamses.getmScreenWidthPixs(), myParamses
								.getmScreenHeightPixs(), R.layout.dialog,
						R.style.myDialogTheme, text);
				customDialog.show();
				((Button) customDialog.findViewById(R.id.dialog_no_bt))
						.setBackgroundResource(R.drawable.corner_round_bottom_solar_term);
				((Button) customDialog.findViewById(R.id.dialog_no_bt))
						.setVisibility(View.GONE);
				((LinearLayout) customDialog.findViewById(R.id.dialog_no_layout))
						.setVisibility(View.GONE);
				customDialog
						.setOnClickBtnListener(new MyDialogView.OnClickBtnListener() {

							@Override
							public void onClickOk() {
								customDialog.cancel();
								// The static flag is cleared here and not in onClickCancel, so
								// only OK suppresses the dialog on later visits.
								annoyseFlag = false;
							}

							@Override
							public void onClickCancel() {
								customDialog.cancel();

							}

						});

			}
		} else {
			getHttpServiceData();
		}

	}

	private void getHttpServiceData() {
		netHandler = new NetHandler();

		// The URL is the base address with -1 appended as text, i.e. base + "-1". myThreader is
		// kept in a field because NetHandler later reads the loaded list from it through
		// getDataObject.
		myThreader = new OpenAThreadTogetServerData(this,
				ServiceUrlUtil.SERVER_AUDIO_LIST_URL + (-1),
				OpenAThreadTogetServerData.getAudioListById, false,
				netHandler);
	}

	@SuppressLint("HandlerLeak")
	private class NetHandler extends Handler {
		public NetHandler() {

		}

		/**
		 * Overriding dispatchMessage instead of handleMessage routes every message, including
		 * posted Runnables, straight into this switch.
		 */
		@SuppressWarnings("unchecked")
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case START_DOWNLOAD_MESSAGE:
				break;
			case FINISH_DOWNLOAD_MESSAGE:
				// 从子线程中获取产生的数据audiosListData
				audiosListData = (List<Map<String, String>>) myThreader
						.getDataObject();
				showListView();
				break;
			case ERROR_DOWNLOAD_MESSAGE:
				Toast.makeText(AllAudioDownloadListActivity.this, "加载失败，请重新加载", Toast.LENGTH_SHORT).show();
				break;

			default:
				System.out.println("nothing to do");
				break;
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.course_list_back:
			goToFrontActivity();
			break;

		default:
			break;
		}
	}

	private void goToFrontActivity() {
		Intent intent = new Intent();
		intent.setClass(AllAudioDownloadListActivity.this,
				AllAudioListActivity.class);
		// This activity finishes right after, so it does not stay to receive a result for request
		// code 11.
		startActivityForResult(intent, 11);
		// Build.VERSION.SDK is the API level as a string; overridePendingTransition exists from
		// level 5, hence the check.
		if (Integer.valueOf(Build.VERSION.SDK) >= 5) {
			overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
		}
		finish();
	}

	/** 更新列表项的填充数据 */
	private void showListView() {
		listItemData = new ArrayList<Map<String, String>>();
		// Each entry must carry all five keys; a missing one makes toString throw
		// NullPointerException. An empty result gives an empty list.
		for (int i = 0; i < audiosListData.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("title", audiosListData.get(i).get("title").toString());
			map.put("audioTime", audiosListData.get(i).get("audioTime")
					.toString());
			map.put("grade", audiosListData.get(i).get("grade").toString());
			map.put("audio", audiosListData.get(i).get("audio").toString());
			map.put("image", audiosListData.get(i).get("image").toString());
			listItemData.add(map);
		}
		// 创建一个自定义的适配器
		adapter = new AudiosDownLoadAdapter(this, listItemData, this, listView);
		setListAdapter(adapter);
	}

	/**
	 * ListView中某项被选中后的逻辑
	 */
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The Back key opens the audio list screen and still passes the event on to super.
			goToFrontActivity();
		}

		return super.onKeyDown(keyCode, event);
	}

}
