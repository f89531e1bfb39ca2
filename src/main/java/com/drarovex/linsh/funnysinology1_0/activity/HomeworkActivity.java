package com.drarovex.linsh.funnysinology1_0.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.activity.app.ExitApplication;
import com.drarovex.linsh.funnysinology1_0.data.HomeworkAnalyseData;
import com.drarovex.linsh.funnysinology1_0.data.HttpServiceData;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;
import com.drarovex.linsh.funnysinology1_0.util.HomeUIviewUtil;
import com.drarovex.linsh.funnysinology1_0.util.HttpJsonUtil;
import com.drarovex.linsh.funnysinology1_0.util.NetUtil;
import com.drarovex.linsh.funnysinology1_0.util.ServiceUrlUtil;
import com.drarovex.linsh.funnysinology1_0.util.ThreadPoolUtil;
import com.drarovex.linsh.funnysinology1_0.view.MyDialogView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class's function:show course homework to user.
 * En:<br>
 * provide user's answer to the program and get the right result of the
 * homework.At first,get the homework data from current HttpServer , then
 * show every task in its own homework block of LinearLayout.<br>
 * To every homework block,contain title of homework,a
 * series of homework options or only one homework options. The homework options
 * may be reorder,choice or nosure choice.<br>
 * The class use listener to listen the user's operation.<br>
 * So the program can analyse the user's answer to right or wrong.<br>
 * User will get an analyze of homework result.
 *
 */
public class HomeworkActivity extends Activity implements View.OnClickListener {

	/**
	 * LinearLayouts to hold all views
	 */
	private LinearLayout mLayout1, mLayout2, mLayout3, mLayout4, mLayout5;

	/**
	 * Button to finish the homework and show the result
	 */
	private Button finishBt;

	/**
	 * backLayout to go back, and the top bar layout
	 */
	private RelativeLayout backBt, topLayout;

	/**
	 * Show textinfo when no homework could be loaded
	 */
	private TextView homework_tip;

	/**
	 * Show textinfo in top of screen
	 */
	private TextView title;

	/**
	 * Setting layout propertity
	 */
	public static LayoutParamses myParamses;

	/**
	 * Handler is used to pass data and stauts
	 */
	private Handler myHandler;

	/**
	 * All flags for handler messages
	 */
	private static final int START_DOWNLOAD_MESSAGE = 1, // Start Downloadipg
															// Data
			FINISH_DOWNLOAD_MESSAGE = 2, // Data Download finish
			ERROR_DOWNLOAD_MESSAGE = 3; // Error occurs in Download Data

	/**
	 * Store the task type and the right/wrong state of every task, the array is 10 long
	 */
	public static int[] tasktypeArray = new int[10];
	/**
	 * Per-task result codes, indexed by taskNumber - 1: "1" right, "2" wrong, "3" no task in that
	 * slot. Static, so the last graded homework stays readable after this activity finishes.
	 */
	public static String[] ifTaskRightArray = new String[10];

	/**
	 * list of downloaded tasks
	 */
	private List<Map<String, Object>> picItemData;

	/**
	 * list of options of the current task
	 */
	private List<Map<String, Object>> optionItemData;

	/**
	 * HomeUIviewUtil builds the view of one task block
	 */
	private HomeUIviewUtil homeUtil1 = null, homeUtil2 = null,
			homeUtil3 = null, homeUtil4 = null, homeUtil5 = null,
			homeUtil6 = null, homeUtil7 = null, homeUtil8 = null;

	// A->H
	private String[] choiceNumber = { "A", "B", "C", "D", "E", "F", "G", "H" };

	private String[] number = { "1", "2", "3", "4", "5", "6", "7", "8" };
	private String[] resultArray = null;
	private String[] answerBuf = null;

	// restore current CourseArticle id
	private String articleId = null;
	private String className = null;

	// current from schedule or program
	private String comingPage = null;

	// downloaded homework JSON
	private String jsonDataString = null;

	private HomeworkAnalyseData myAnalyseData = new HomeworkAnalyseData();

	// restore tasks'data right answer
	private String[] answer = null;
	// restore tasks'data raw answer strings
	private String[] answerArray = new String[10];
	// restore tasks'data answer's content
	private String[] answerContentArray = new String[20];
	private String[] analyseContentAnalyseArray = new String[10];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classeshomework);
		ExitApplication.getInstance().addActivity(HomeworkActivity.this);
		finishBt = (Button) findViewById(R.id.homeworkfinishBt);
		backBt = (RelativeLayout) findViewById(R.id.homework_back);
		homework_tip = (TextView) this.findViewById(R.id.home_tip);
		topLayout = (RelativeLayout) this.findViewById(R.id.allclasstop);
		title = (TextView) this.findViewById(R.id.page_num);
		initView();
		initListener();
	}

	/**
	 * Register click listeners
	 */
	private void initListener() {
		backBt.setOnClickListener(this);
		finishBt.setOnClickListener(this);
	}

	// connect to current tasks and get data
	private void initView() {
		myParamses = new LayoutParamses(getWindowManager());

		homeUtil1 = new HomeUIviewUtil(HomeworkActivity.this, getWindowManager());
		homeUtil2 = new HomeUIviewUtil(HomeworkActivity.this, getWindowManager());
		homeUtil3 = new HomeUIviewUtil(HomeworkActivity.this, getWindowManager());
		homeUtil4 = new HomeUIviewUtil(HomeworkActivity.this, getWindowManager());
		homeUtil5 = new HomeUIviewUtil(HomeworkActivity.this, getWindowManager());
		homeUtil6 = new HomeUIviewUtil(HomeworkActivity.this, getWindowManager());
		homeUtil7 = new HomeUIviewUtil(HomeworkActivity.this, getWindowManager());
		homeUtil8 = new HomeUIviewUtil(HomeworkActivity.this, getWindowManager());
		backBt.setLayoutParams(myParamses.getTopBackButtonLayoutParams());
		topLayout.setLayoutParams(myParamses.getTopLinearLayoutParams());
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				myParamses.getTopTitleSize());
		Intent intent = getIntent();
		className = intent.getStringExtra("className");
		articleId = intent.getStringExtra("classId");
		comingPage = intent.getStringExtra("comingPage");
		// judge if network is normal
		NetUtil myNetUtil = new NetUtil();
		// The offline dialog only informs the user; the download is attempted in both branches.
		if (!myNetUtil.isConnect(HomeworkActivity.this)) {
			// create self-host dialog
			MyDialogView cd = new MyDialogView(HomeworkActivity.this);
			cd.getDensity(this);
			final MyDialogView customDialog = new MyDialogView(
					HomeworkActivity.this,
					myParamses.getmScreenWidthPixs(),
					myParamses.getmScreenHeightPixs(),
					R.layout.dialog,
					R.style.myDialogTheme,
					"当前网络不可用，请检查您的网络设置");
			customDialog.show();
			Button btn = (Button) customDialog
					.findViewById(R.id.dialog_yes_bt);
			btn.setBackgroundResource(R.drawable.corner_round_bottom_solar_term);
			final Button btn1 = (Button) customDialog
					.findViewById(R.id.dialog_no_bt);
			btn1.setVisibility(View.GONE);
			LinearLayout dialog_no_layout = (LinearLayout) customDialog
					.findViewById(R.id.dialog_no_layout);
			dialog_no_layout.setVisibility(View.GONE);

			// set dialog button and surround an event
			customDialog.setOnClickBtnListener(new MyDialogView.OnClickBtnListener() {
				@Override
				public void onClickOk() {
					customDialog.cancel();
				}

				@Override
				public void onClickCancel() {
					customDialog.cancel();
				}
			});
			getHttpServiceData();
		} else {
			getHttpServiceData();
		}
	}

	/**
	 * Start downloading the homework data in the background
	 */
	private void getHttpServiceData() {
		// The handler is created here on the UI thread, before the worker starts. Messages are
		// then delivered on the main thread, and myHandler is never null inside run().
		myHandler = new MyHandler();
		ThreadPoolUtil.execute(new MyRunnable());
	}

	public List<Map<String, Object>> getPicItemData() {
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		// choiceNumber holds 8 letters, so a task with more than 8 options throws
		// ArrayIndexOutOfBoundsException here.
		for (int i = 0; i < optionItemData.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();

			map.put("choicebackground", R.drawable.circle_nor);// data binding
			map.put("choicecontent", optionItemData.get(i).get("option")
					.toString());
			map.put("choicenumber", choiceNumber[i]);
			listItems.add(map);
		}
		return listItems;
	}

	public List<Map<String, Object>> getOrderItemData() {
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();

		// Reorder options are labelled with digits from number, also limited to 8.
		for (int i = 0; i < optionItemData.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			if (i < optionItemData.size()) {
				map.put("choicebackground", R.drawable.circle_nor);
				map.put("choicecontent", optionItemData.get(i).get("option")
						.toString());
				map.put("choicenumber", number[i]);
			}
			listItems.add(map);
		}
		return listItems;
	}

	/**
	 * Show every downloaded task in its homework block
	 * @param items downloaded tasks
	 */
	public void showTasks(List<Map<String, Object>> items) {
		// reset the right answers of all tasks
		answer = new String[10];
		// Every slot starts as "". Unused slots then compare as "3" in getHomeworkResult instead
		// of hitting a null answer.
		for (int i = 0; i < answer.length; i++) {
			answer[i] = "";
			answerArray[i] = "";
		}
		for (int i = 0; i < items.size(); i++) {
			Map<String, Object> map = items.get(i);

			// init analysearray
			if (!(map.get("analyse").toString()).equals("")) {
				analyseContentAnalyseArray[i] = map.get("analyse").toString();
			} else {
				analyseContentAnalyseArray[i] = "";
			}

			// Only task numbers 1 to 5 have a block and a HomeUIviewUtil. Any other number is
			// skipped, so its answer stays "" and it is graded "3".
			int taskNum = Integer.valueOf(map.get("taskNumber").toString());

			switch (taskNum) {
			case 1:
				mLayout1 = (LinearLayout) this.findViewById(R.id.mLayout1);
				showTasksItemView(mLayout1, homeUtil1, taskNum, map);
				break;
			case 2:
				mLayout2 = (LinearLayout) this.findViewById(R.id.mLayout2);
				showTasksItemView(mLayout2, homeUtil2, taskNum, map);
				break;
			case 3:
				mLayout3 = (LinearLayout) this.findViewById(R.id.mLayout3);
				showTasksItemView(mLayout3, homeUtil3, taskNum, map);
				break;
			case 4:
				mLayout4 = (LinearLayout) this.findViewById(R.id.mLayout4);
				showTasksItemView(mLayout4, homeUtil4, taskNum, map);
				break;
			case 5:
				mLayout5 = (LinearLayout) this.findViewById(R.id.mLayout5);
				showTasksItemView(mLayout5, homeUtil5, taskNum, map);
				break;
			// more blocks can be filed in
			}
		}
	}

	private void showTasksItemView(LinearLayout mLayout, HomeUIviewUtil homeUtil,
			int taskNum, Map<String, Object> map) {

		// Only tasktype 1 is treated as an uncertain-choice task; see the branches below.
		int tasktype = Integer.valueOf(map.get("tasktype").toString());
		int answerLength = map.get("answer").toString().length();

		// get answerArray
		answerArray[taskNum - 1] = map.get("answer").toString();

		// Options are looked up in the JSON by taskNum - 1. This relies on the task numbered n
		// sitting at position n - 1 in the downloaded list.
		optionItemData = new HttpJsonUtil()
				.getTasksOptionListFromDataString(jsonDataString,taskNum - 1);
		int tasktypeDetail;
		// A one-character answer always makes a single-choice task, whatever tasktype says. The
		// answer is a 1-based option number turned into a letter, e.g. "3" becomes "C".
		if (answerLength == 1) {
			tasktypeDetail = 0;
			answer[taskNum - 1] = choiceNumber[Integer.valueOf(
					map.get("answer").toString()) - 1];
			for (int i = 0; i < optionItemData.size(); i++) {
				answerContentArray[taskNum - 1] = optionItemData.get(
						Integer.valueOf(map.get("answer").toString()) - 1).get("option").toString();
			}
			tasktypeArray[taskNum - 1] = tasktypeDetail;
		} else if (tasktype == 1) {
			tasktypeDetail = 1;
			String nosureAnswer = "";
			String nosureAnswerContent = "";
			// replace number with letter
			for (int j = 0; j < answerLength; j++) {
				// content is collected as %a%b%c...
				nosureAnswer += choiceNumber[Integer.valueOf(map.get("answer")
						.toString().substring(j, (j + 1))) - 1];
				nosureAnswerContent += '%'
						+ optionItemData.get(
								Integer.valueOf(map.get("answer").toString()
										.substring(j, (j + 1))) - 1).get(
								"option").toString();
				answerContentArray[taskNum - 1] = nosureAnswerContent;
			}

			answer[taskNum - 1] = nosureAnswer;

			tasktypeArray[taskNum - 1] = tasktypeDetail;
		} else {
			tasktypeDetail = 2;
			answer[taskNum - 1] = map.get("answer").toString();
			// reOrder type answerContent is empty
			answerContentArray[taskNum - 1] = "";
			tasktypeArray[taskNum - 1] = tasktypeDetail;
		}
		// add the task view matching the task type
		switch (tasktypeDetail) {
		case 0:
			mLayout.addView(homeUtil.newSingleChooseView(taskNum, map
					.get("tasktitle").toString(), getPicItemData()));
			break;
		case 1:
			mLayout.addView(homeUtil.newNosureChooseView(taskNum, map
					.get("tasktitle").toString(), getPicItemData()));
			break;
		case 2:
			mLayout.addView(homeUtil.newReOrderView(taskNum, map
					.get("tasktitle").toString(), getOrderItemData()));
			break;
		}
	}

	/**
	 * Only the five utilities that back a visible block hold answer data to clear.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// clean all data
		homeUtil1.cleanAllBufData();
		homeUtil2.cleanAllBufData();
		homeUtil3.cleanAllBufData();
		homeUtil4.cleanAllBufData();
		homeUtil5.cleanAllBufData();
	}

	// Surround homework button action scheduleclass find current button
	// done return homework result to user.
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.homework_back:// 返回
			goBackActivity();
			break;

		case R.id.homeworkfinishBt:
			// Any NullPointerException thrown while grading is shown as "finish the homework
			// first". This includes pressing the button before the download has set picItemData.
			try{
			// get homework result
			getHomeworkResult();
			}catch(NullPointerException e){
				// toast tip to user
				Toast.makeText(HomeworkActivity.this, "请先完成作业", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			break;
		}
	}

	private void goBackActivity() {
		Intent backIntent = new Intent();
		backIntent.putExtra("classId", articleId);
		backIntent.putExtra("className", className);
		// comingPage must be non-null; a missing "comingPage" extra throws a NullPointerException
		// here. The single | evaluates both equals calls.
		if (comingPage.equals("schedulehomework")
				|(comingPage.equals("sch_home"))) {
			backIntent.setClass(HomeworkActivity.this,
					ClassOrHomeworkScheduleActivity.class);
			backIntent.putExtra("comingPage", "home");
			backIntent.putExtra("classSchedule", false);
		} else if (comingPage.equals("first")) {
			backIntent.setClass(HomeworkActivity.this, ClassesActivity.class);
			backIntent.putExtra("comingPage", "first");
		} else if (comingPage.equals("all")) {
			backIntent.setClass(HomeworkActivity.this, ClassesActivity.class);
			backIntent.putExtra("comingPage", "all");
		} else {
			backIntent.setClass(HomeworkActivity.this, ClassesActivity.class);
			backIntent.putExtra("comingPage", "home");
		}
		// The previous screen is started explicitly and this activity finishes, so back navigation
		// never returns here.
		startActivityForResult(backIntent, 11);
		// Build.VERSION.SDK is parsed from a string. overridePendingTransition exists from API
		// level 5 and must follow the start and finish calls.
		if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 5) {

			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			}
		finish();
	}

	private void getHomeworkResult() {
		int rightCounter = 0;
		int wrongCounter = 0;
		Intent intent = new Intent();
		intent.setClass(HomeworkActivity.this, HomeworkResultActivity.class);
		Bundle bundle = new Bundle();
		if(picItemData.size()!=0){
		answerBuf = new String[10];
		for(int i=0;i<answerBuf.length;i++){
			answerBuf[i] = "";
		}
		// Slots 6 to 10 have no view, so getCustomerAnswer returns "" for them.
		for (int i = 0; i < answerBuf.length; i++) {
			answerBuf[i] = getCustomerAnswer(i+1);
		}

		// compare origin and customer's and put to bundle
		resultArray = new String[10];
		for (int i = 0; i < answer.length; i++) {
			// if tasknumbers < 10
			if (answer[i].equals("")) {
				resultArray[i] = "3";
				ifTaskRightArray[i] = "3";
			} else {
				if (answer[i].equals(answerBuf[i])) {
					resultArray[i] = "1";
					ifTaskRightArray[i] = "1";
					rightCounter++;
				} else {
					resultArray[i] = "2";
					ifTaskRightArray[i] = "2";
					wrongCounter++;
				}
			}
		}
		// Integer division truncates: 2 right out of 3 tasks gives 66. The divisor is the
		// downloaded task count, which the check above keeps non-zero. Slots with no task count as
		// neither right nor wrong.
		int fenshu = rightCounter * 100 / (picItemData.size());
		bundle.putStringArray("result", resultArray);
		intent.putExtras(bundle);
		intent.putExtra("right", rightCounter);
		intent.putExtra("wrong", wrongCounter);
		intent.putExtra("fenshu", fenshu);
		intent.putExtra("classId", articleId);
		intent.putExtra("className", className);
		// A homework reached from the schedule is tagged "sch_home". goBackActivity accepts that
		// tag when the user returns through this screen.
		if (comingPage.equals("schedulehomework")) {
			intent.putExtra("comingPage", "sch_home");
		} else if (comingPage.equals("first")) {
			intent.putExtra("comingPage", "first");
		} else if (comingPage.equals("all")) {
			intent.putExtra("comingPage", "all");
		} else {
			intent.putExtra("comingPage", "home");
		}
		myAnalyseData.setAnswerArray(answerArray);
		myAnalyseData.setAnswerContentArray(answerContentArray);
		myAnalyseData
				.setAnalyseContentAnalyseArray(analyseContentAnalyseArray);
		myAnalyseData.setTasktypeArray(tasktypeArray);

		myAnalyseData.setIfTaskRightArray(ifTaskRightArray);
		startActivityForResult(intent, 11);
		if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 5) {
			overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			}
		finish();
		}else{
			Toast.makeText(HomeworkActivity.this, "本课程没有作业！", Toast.LENGTH_SHORT).show();
		}
	}

	private String getCustomerAnswer(int i) {
		String returnAnswer = "";
		switch (i) {
		case 1:
			returnAnswer = homeUtil1.getAnswer(i);
			break;
		case 2:
			returnAnswer = homeUtil2.getAnswer(i);
			break;
		case 3:
			returnAnswer = homeUtil3.getAnswer(i);
			break;
		case 4:
			returnAnswer = homeUtil4.getAnswer(i);
			break;
		case 5:
			returnAnswer = homeUtil5.getAnswer(i);
			break;
		}
		return returnAnswer;
	}

	/**
	 * activity return listener
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		/**
		 * Goback button
		 */
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			/**
			 * Go back
			 */
			goBackActivity();
		}
		// Back has already started the previous screen and finished this one before the default
		// handling runs.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Handler used to handle download messages
	 */
	private class MyHandler extends Handler {
		/**
		 * This overrides dispatchMessage rather than handleMessage, so only msg.what is acted on.
		 * A Runnable posted to this handler would not run.
		 */
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case START_DOWNLOAD_MESSAGE:
				break;
			case FINISH_DOWNLOAD_MESSAGE:
				try {
					showTasks(picItemData);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				break;
			case ERROR_DOWNLOAD_MESSAGE:
				homework_tip.setText("本课程无作业！");
				break;
			default:
				System.out.println("nothing to do");
				break;
			}
		}
	}

	/**
	 * Thread to connect to server download data
	 */
	private class MyRunnable implements Runnable {
		public void run() {
			// get current homework data
			String urlID = ServiceUrlUtil.SERVER_COURSE_HOMEWORK_URL
					+ "?articleid=" + articleId;
			// send msg that is going to get data, nothing....

			myHandler.sendEmptyMessage(START_DOWNLOAD_MESSAGE);

			try {
				jsonDataString = new HttpServiceData(HomeworkActivity.this)
						.getHomeworkJsonContext(urlID);
				// parse the tasks when data was received
				if (jsonDataString != null) {
					// picItemData is written on the worker thread. The UI thread reads it only
					// after FINISH_DOWNLOAD_MESSAGE, or on a button press.
					picItemData = new HttpJsonUtil()
							.getTasksListFromDataString(jsonDataString);
				} else {
					myHandler.sendEmptyMessage(ERROR_DOWNLOAD_MESSAGE);
				}

				// On a null response picItemData is not assigned. If it is still null, size()
				// throws, and the catch sends the error message again. That only sets the same tip
				// text a second time.
				if (picItemData.size() != 0) {
					// finish connect to server
					Message msg = myHandler.obtainMessage();
					msg.what = FINISH_DOWNLOAD_MESSAGE;
					myHandler.sendMessage(msg);
				} else {
					myHandler.sendEmptyMessage(ERROR_DOWNLOAD_MESSAGE);
				}

			} catch (Exception ex) {
				ex.printStackTrace();
				myHandler.sendEmptyMessage(ERROR_DOWNLOAD_MESSAGE);
			}
		}
	}
}
