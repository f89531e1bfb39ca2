/*
 * Runs the splash screen. While a fade plays, it creates app directories, starts the Getui push
 * SDK if enabled, replays stored course and homework lists into CacheFileUrlsList, and prepares a
 * background request for the latest APK version, whose result MyHandler copies into static
 * MyApplication fields. When the fade ends, chooseNextPage picks the next screen from a launch
 * counter and stored profile fields, then finishes this activity. Push tags are built into static
 * fields by the static setGetuiTags and sent from onDestroy only after that method has run.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.activity.app.ExitApplication;
import com.drarovex.linsh.funnysinology1_0.activity.app.MyApplication;
import com.drarovex.linsh.funnysinology1_0.tools.ImageviewSourceSimpleUtils;
import com.drarovex.linsh.funnysinology1_0.util.CacheFileUrlsList;
import com.drarovex.linsh.funnysinology1_0.util.FileSystemUtil;
import com.drarovex.linsh.funnysinology1_0.util.OpenAThreadTogetServerData;
import com.drarovex.linsh.funnysinology1_0.util.ServiceUrlUtil;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity-开机界面
 *
 */
public class StartActivity extends Activity implements
		Animation.AnimationListener {
	private ImageView imageView;
	private ImageView cancle_icon;
	private Animation alphaAnimation = null;
	SharedPreferences preferences;
	// 为了获取TERM和GRADE信息
	private static int termNum = 0;
	private static int gradeNum = 0;
	// 当前版本的versionCode
	private int cur_version = 0;
	// 最新版本信息
	private Map<String, String> versionInfo = new HashMap<String, String>();
	// 启动Handler对象的声明
	private Handler myHandler;
	// 使用多线程对象
	private OpenAThreadTogetServerData myThreader;
	// 声明消息号
	private static final int START_DOWNLOAD_MESSAGE = 1;
	private static final int FINISH_DOWNLOAD_MESSAGE = 2;
	private static final int ERROR_DOWNLOAD_MESSAGE = 3;
	// 声明个推设置Tag标识
	private static boolean ifClientIdExit = false;
	private static Tag[] tagParam = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_start);
		ExitApplication.getInstance().addActivity(this);
		initAnimation();// 初始化动画
		createAppSDcarkDirSystem();// 初始化APP的Sdcard目录系统
		initGetuiSDK();// 初始化个推SDK
		preparedData();// 准备好接收各种数据
		prepareRedPointData();// 红点提醒操作
	}

	/**
	 * 红点提醒操作数据
	 */
	private void prepareRedPointData() {
		// The current versionCode is appended to the version-info URL, and the helper is given
		// myHandler, so the handler is created before the helper.
		cur_version = MyApplication.getVerCode(this, this.getPackageName()); // 获取当前版本的versionCode
		myHandler = new MyHandler();
		// 获取最新版本号多线程
		myThreader = new OpenAThreadTogetServerData(
				this,
				ServiceUrlUtil.SERVER_GETAPKVERSIONINFO_URL + cur_version,
				OpenAThreadTogetServerData.getApkVersionInfoById, false, myHandler);
	}

	/**
	 * 添加数据
	 */
	private void preparedData() {
		// 获取课程所有课时字符串集，以“/”分隔
		SharedPreferences fundationPrefs = getSharedPreferences(
				"fundationInfo", Activity.MODE_PRIVATE);
		String schudles = fundationPrefs.getString("schudlelist", "");
		String schudlehome = fundationPrefs.getString("schudlehome", "");
		CacheFileUrlsList myCacheFileUrlsList = new CacheFileUrlsList(this);
		// The empty check matters because "".split("/") yields one empty string, which would
		// otherwise be recorded as an entry. For "c1/c2" the loop calls
		// setcourseWatchedList("courses", "c1") and then ("courses", "c2"). Homework entries below
		// follow the same pattern under "homeworks".
		if (!schudles.equals("")) {
			String[] schudlesubStrings = schudles.split("/");
			for (int i = 0; i < schudlesubStrings.length; i++) {
				myCacheFileUrlsList.setcourseWatchedList(
						"courses",
						schudlesubStrings[i]);
			}
		}
		if (!schudlehome.equals("")) {
			String[] homeworkSubStrings = schudlehome.split("/");
			for (int j = 0; j < homeworkSubStrings.length; j++) {
				myCacheFileUrlsList.sethomeworkDoneList(
						"homeworks",
						homeworkSubStrings[j]);
			}
		}
	}

	/**
	 * 初始化个推SDK
	 */
	public void initGetuiSDK() {
		SharedPreferences fundationPrefs = getSharedPreferences(
				"fundationInfo", Activity.MODE_PRIVATE);
		// getui_state defaults to false, and initFundationInfo writes it as true only at the end
		// of a first launch, which runs after this method. So on a first launch with no stored
		// key, the push SDK is not started here.
		boolean getui_state = fundationPrefs.getBoolean("getui_state", false);
		if (getui_state) {
			PushManager.getInstance().initialize(this.getApplicationContext());
		}
		termNum = fundationPrefs.getInt("termNum", 0);
		gradeNum = fundationPrefs.getInt("gradeNum", 0);
	}

	/**
	 * 用户设置Tag
	 * 
	 * @param clientId
	 */
	public static void setGetuiTags(String clientId) {
		Log.i("getui_clientId", "getui_clientId:" + clientId);
		if (clientId != null) { // 正常情况
			// Builds the tag text as grade, a hyphen, then term plus one; for example gradeNum 3
			// and termNum 0 give "3-1". That text has no comma, so the split yields a single tag.
			String ourTags = (String.valueOf(gradeNum) + "-" + String
					.valueOf(termNum + 1));
			String[] tags = ourTags.split(",");
			tagParam = new Tag[tags.length];
			for (int i = 0; i < tags.length; i++) {
				Tag t = new Tag();
				t.setName(tags[i]);
				tagParam[i] = t;
			}
			ifClientIdExit = true;
		} else { // clientId为null，使用默认Tag
			// With no clientId, "0,0" splits into two tags, both named "0".
			String ourTags = "0,0";
			String[] tags = ourTags.split(",");
			tagParam = new Tag[tags.length];
			for (int i = 0; i < tags.length; i++) {
				Tag t = new Tag();
				t.setName(tags[i]);
				tagParam[i] = t;
			}
			ifClientIdExit = true;
		}
	}

	/**
	 * 设置Tag
	 */
	private void setUserTags() {
		PushManager myPushManager = new PushManager();
		myPushManager.setTag(this, tagParam);
	}

	/**
	 * 创建App存储目录系统，sd卡内内容
	 */
	private void createAppSDcarkDirSystem() {
		FileSystemUtil myUtil = new FileSystemUtil(this);
		// 一：存放课程内容
		myUtil.createDir("funnySinology",
				"course");
		// 二：存放图片
		myUtil.createDir("funnySinology",
				"images");
		// 三：存放临时文件
		myUtil.createDir("funnySinology",
				"cache");
		// 四：存放音频文件
		myUtil.createDir("funnySinology",
				"audios");
	}

	/**
	 * 清除、初始化基本信息设置
	 */
	private void initFundationInfo() {
		// 存储基本信息
		SharedPreferences fundationPrefs = getSharedPreferences(
				"fundationInfo", Activity.MODE_PRIVATE);
		SharedPreferences.Editor fundationEditor = fundationPrefs.edit();
		fundationEditor.putString("sex", "");
		fundationEditor.putString("grade", "");
		fundationEditor.putBoolean("getui_state", true);
		fundationEditor.commit();
	}

	/**
	 * 设置逐渐消失动画效果
	 */
	private void initAnimation() {
		alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.welcome_alpha);
		alphaAnimation.setFillEnabled(true); // 使控件保持在动画结束后显示的状态，否则会恢复到原始状态
		alphaAnimation.setFillAfter(true);

		imageView = (ImageView) findViewById(R.id.welcome);
		cancle_icon = (ImageView) findViewById(R.id.cancle_icon);

		imageView.setBackgroundDrawable(new BitmapDrawable(ImageviewSourceSimpleUtils.readBitMap(this,
				R.drawable.startpage)));
		cancle_icon.setBackgroundDrawable(new BitmapDrawable(ImageviewSourceSimpleUtils.readBitMap(this,
				R.drawable.cancle_360)));

		// The listener's onAnimationEnd is the only caller of chooseNextPage, so the screen stays
		// until the fade completes.
		imageView.setAnimation(alphaAnimation);
		alphaAnimation.setAnimationListener(this);
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		chooseNextPage();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super means the base class never sees key presses, so
		// the back key cannot close the splash screen early.
		return false;
	}

	/**
	 * 选择下一页
	 */
	private void chooseNextPage() {
		preferences = getSharedPreferences("count", MODE_WORLD_READABLE);
		int count = preferences.getInt("count", 0);
		// On the first launch (count 0), the profile fields are reset and WelcomeActivity opens.
		// Otherwise an empty sex or grade opens FundationInfoActivity, and AppViewActivity opens
		// only when both are set. Because initFundationInfo blanks both fields, the second launch
		// reaches FundationInfoActivity unless they have been filled in meanwhile.
		if (count == 0) { // 首次启动，清除并初始化基本信息
			this.initFundationInfo();
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), WelcomeActivity.class);
			startActivity(intent);
			StartActivity.this.finish();
		} else {

			SharedPreferences fundationPrefs = getSharedPreferences(
					"fundationInfo", Activity.MODE_PRIVATE);

			String sex = fundationPrefs.getString("sex", "");
			String grade = fundationPrefs.getString("grade", "");

			if (sex.equals("") | grade.equals("")) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(),
						FundationInfoActivity.class);
				startActivity(intent);
				StartActivity.this.finish();
			} else {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), AppViewActivity.class);
				startActivity(intent);
				StartActivity.this.finish();
			}
		}

		// 记录启动次数
		SharedPreferences.Editor editor = preferences.edit();
		// The counter is bumped after the next screen is started, so the first launch reads 0 and
		// stores 1.
		count += 1;
		editor.putInt("count", count);
		editor.commit();
	}

	@Override
	protected void onDestroy() {
		if (ifClientIdExit) {
			setUserTags(); // 设置用户Tag
		}
		super.onDestroy();
	}

	/**
	 * 自己声明的handler类，处理传递给Activity的消息
	 */
	@SuppressLint("HandlerLeak")
	private class MyHandler extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			// START_DOWNLOAD_MESSAGE falls through to ERROR_DOWNLOAD_MESSAGE, so both are ignored,
			// and only FINISH_DOWNLOAD_MESSAGE reads the helper's result.
			switch (msg.what) {
			case START_DOWNLOAD_MESSAGE:

			case ERROR_DOWNLOAD_MESSAGE:
				break;
			case FINISH_DOWNLOAD_MESSAGE:
				// 获取传过来的版本信息
				versionInfo = (Map<String, String>) myThreader.getDataObject();
				// 把获取的数据存入MyApplication
				try {
					this.updateDateToMyAppliction();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				System.out.println("nothing to do");
				break;
			}
		}

		// 把获取到的APK版本信息取出，暂存
		private void updateDateToMyAppliction() {
			// 比较确定是否有新版本
			if (Integer.valueOf(versionInfo.get("code")) != cur_version) {
				MyApplication.if_red_point = true;
			} else {
				MyApplication.if_red_point = false;
			}
			MyApplication.cur_versionCode = cur_version;
			MyApplication.lastest_versionCode = Integer.valueOf(versionInfo
					.get("code"));
			MyApplication.new_version_name = versionInfo.get("name");
			MyApplication.new_version_url = versionInfo.get("url");
			MyApplication.updata_importance = Integer.valueOf(versionInfo
					.get("importance"));
			MyApplication.new_version_tip = versionInfo.get("description");
		}
	}
}
