/*
 * Shows one lesson fetched from a server as swipeable pages, with a strip of dots and tab titles
 * under them and a bar that streams audio for some pages. onCreate looks up and sizes the views,
 * reads the intent extras, records the lesson as read, and hands the course URL plus a Handler to
 * OpenAThreadTogetServerData. When the FINISH_DOWNLOAD_MESSAGE reaches the handler, getInfo reads
 * the result, fills the audio slots and page contents, builds the ViewPager and draws the strip.
 * onPageSelected then redraws the strip and sets the page-kind flags that the voice button reads
 * to pick an audio slot. Playback state is shared by sound_flipper_flag, firtBegin, isPlaying and
 * audioStreamer, and is stopped on page change, back navigation and destroy.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.activity.app.ExitApplication;
import com.drarovex.linsh.funnysinology1_0.adapter.WebViewPagerAdapter;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;
import com.drarovex.linsh.funnysinology1_0.util.CacheFileUrlsList;
import com.drarovex.linsh.funnysinology1_0.util.OpenAThreadTogetServerData;
import com.drarovex.linsh.funnysinology1_0.util.ServiceUrlUtil;
import com.drarovex.linsh.funnysinology1_0.util.SoundSreamingMediaPlayerUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Acts as the pager's page listener and as the click handler for the four views registered in
 * initListener, so onClick and onPageSelected both run on the UI thread and share the flag fields
 * below.
 */
public class ClassesActivity extends Activity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	/**
	 * Dot drawables indexed by state in createSlidingPoints: 0 for pages after the current one, 1
	 * for the current page, 2 for pages already passed.
	 */
	private int points[] = new int[] { R.drawable.class_point_no,
			R.drawable.class_point_now, R.drawable.class_point_yes };
	/**
	 * Indexed by a tab code minus one, so code "1" picks the first entry and code "5" the last; a
	 * code outside 1..5 would fall outside this array.
	 */
	private String titles[] = new String[] { "原文", "译文", "注释", "拓展", "故事" };
	/**
	 * True while the audio bar is open at full width; voiceBtnTask flips it, and playControler
	 * only acts while it is true.
	 */
	private boolean sound_flipper_flag = false;
	/**
	 * Flipped by voiceBtnTask when a stream starts, by playControler on each play or pause, and
	 * back to false on page change; onDestroy and goBackActivity stop the player only when it is
	 * true.
	 */
	private boolean isPlaying = false;
	/**
	 * isContainsStory is first set by getInfo from the last page's image and then forced true by
	 * createSlidingPoints if any tab code is "5"; isTuozhan is only ever set to true.
	 */
	private boolean isContainsStory = false, isStoryPage = false, isTuozhan = false;
	/**
	 * Together with isStoryPage these choose the audio slot in onClick and voiceBtnTask;
	 * is_yuanwen starts true so the first page uses slot 0 before any page change.
	 */
	private boolean is_fanyi = false, is_yuanwen = true;
	/**
	 * Tab indexes found by createSlidingPoints; they stay -1 when the lesson has no such tab, and
	 * since pager positions start at 0 a -1 never matches in onPageSelected.
	 */
	private int fanyi_position = -1, gushi_position = -1,
			yuanwen_position = -1, tuozhan_position = -1;
	/**
	 * When true, the next voiceBtnTask that opens the bar starts a new stream; every page change
	 * resets it to true so the new page's audio is fetched.
	 */
	private boolean firtBegin = true;
	/**
	 * Static, so other classes can read the instance created in courseContentInit; it is replaced
	 * each time this screen is created.
	 */
	public static LayoutParamses myParamses;
	private LinearLayout sliding_points, sliding_titles;
	private SeekBar progressBar;
	private LinearLayout line0, line1, line1_1;
    private FrameLayout slidingPoint;
    private LinearLayout slidingTabs;
    private LinearLayout progress_layout;
    private LinearLayout home_button_layout;
    private RelativeLayout topLayout;// 顶部图层
    private RelativeLayout classBackBt;// 返回按钮图层
    private RelativeLayout voiceBtn;// 语音播放按钮图层
	private Button homeworkBt;// 顶部作业按钮
	private ImageView class_home_icon;
	private TextView class_name;// 头部文章名
	private ViewFlipper sound_flipper;// 语音播放按钮滤镜
	private Button playBtn;// 声音播放或暂停按钮
	private TextView current_soundtime;// 当前声音时间
	private TextView total_soundtime;// 语音总时间
	private TextView pagerNum;// 当前页
	private TextView pagerNum_bg;// 当前页背景
	private String articleId = null;
	private String className = null;
	private String comingPage = null;
	/**
	 * Slot 0 is 原文 audio, 1 is 译文 and 2 is 故事. A slot the lesson does not list stays "".
	 */
	private String [] soundUrl = { "", "", "" };
	/**
	 * Filled by getInfo with the server's audioLength value divided by 1024 using integer
	 * division, e.g. 2097152 becomes 2048; zero means the slot has no playable audio.
	 */
	private int [] soundSize = new int [3];
	/**
	 * Durations in seconds from audioTime, as shown by how startStreamingAudio splits them into
	 * minutes and seconds; zero marks a slot with no audio.
	 */
	private int [] soundLength = new int [3];
	/**
	 * One map per page, replaced in getInfo; the keys read are image, audio, audioLength,
	 * audioTime, content and contenttap.
	 */
	private List<Map<String,Object>> courseInfolist = new ArrayList<Map<String,Object>>();
	private String storyImageUrl = null;
	/**
	 * Content of each page in page order, handed to WebViewPagerAdapter together with the inflated
	 * page views.
	 */
	private String [] webContents = null;
	/**
	 * Message codes the loader sends to myHandler; only FINISH_DOWNLOAD_MESSAGE leads to any work.
	 */
	private final static int START_DOWNLOAD_MESSAGE = 1;
	private final static int FINISH_DOWNLOAD_MESSAGE = 2;
	private final static int ERROR_DOWNLOAD_MESSAGE = 3;
	/**
	 * Kept so getInfo can read the loaded list back through getDataObject after the finish message
	 * arrives.
	 */
	private OpenAThreadTogetServerData myThreader;
	private Handler myHandler;
	
	// WebView
	private ViewPager mViewPager;
	private ArrayList<View> mPageViews;
	private WebViewPagerAdapter myViewPagerAdapter;
	private LayoutInflater mInflater;
	
	// 播放语音
	private SoundSreamingMediaPlayerUtil audioStreamer;

	/**
	 * Order matters: views must be looked up before courseContentInit sizes them and before
	 * initListener attaches the click handler.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class);
		ExitApplication.getInstance().addActivity(this);

		getEntities();
		courseContentInit();
		initListener();

	}

	/**
	 * Every later method uses these fields, so this lookup has to run first.
	 */
	private void getEntities() {
		topLayout = (RelativeLayout) findViewById(R.id.miantop);
		homeworkBt = (Button) findViewById(R.id.homeworkBt);
		class_home_icon = (ImageView) findViewById(R.id.class_home_icon);
		classBackBt = (RelativeLayout) findViewById(R.id.class_back);
		voiceBtn = (RelativeLayout) findViewById(R.id.voice_play);
		class_name = (TextView) findViewById(R.id.class_name);
		sound_flipper = (ViewFlipper) findViewById(R.id.soundFilter);
		playBtn = (Button) findViewById(R.id.begin_stop_sound);
		current_soundtime = (TextView) findViewById(R.id.current_time);
		total_soundtime = (TextView) findViewById(R.id.total_time);
		pagerNum = (TextView) findViewById(R.id.viewpagerNum);
		pagerNum_bg = (TextView) findViewById(R.id.viewpagerNum_bg);
		sliding_points = (LinearLayout) findViewById(R.id.sliding_points);
		sliding_titles = (LinearLayout) findViewById(R.id.sliding_titles);
		slidingTabs = (LinearLayout) findViewById(R.id.slidingTab);
		line0 = (LinearLayout) findViewById(R.id.line0);
		line1 = (LinearLayout) findViewById(R.id.line1);
		line1_1 = (LinearLayout) findViewById(R.id.line1_1);
		slidingPoint = (FrameLayout) findViewById(R.id.slidingPoint);
		progress_layout = (LinearLayout) findViewById(R.id.progress_layout);
		home_button_layout = (LinearLayout) findViewById(R.id.home_button_layout);
		progressBar = (SeekBar) findViewById(R.id.sound_bar);//音频播放控制条
	}

	/**
	 * All four views share this activity as listener, and onClick tells them apart by view id.
	 */
	private void initListener() {
		homeworkBt.setOnClickListener(this);
		classBackBt.setOnClickListener(this);
		voiceBtn.setOnClickListener(this);
		playBtn.setOnClickListener(this);
	}

	// 页面内容初始化
	private void courseContentInit() {
		// Created before any sizing call below and before createSlidingPoints, which also reads it
		// to size the dots, titles and underline.
		myParamses = new LayoutParamses(getWindowManager());
		topLayout.setLayoutParams(myParamses.getTopRelatLayoutParams());
		classBackBt.setLayoutParams(myParamses.getTopBackButtonLayoutParams());
		class_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParamses.getTopTitleSize());

		voiceBtn.setLayoutParams(myParamses.getTopBackButtonLayoutParams());

		class_home_icon
				.setLayoutParams(myParamses.getLinearLayoutParams(48, 48));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		slidingPoint.setLayoutParams(lp);
		lp.setMargins(0,
				myParamses
						.getsettingTextSize(25),
				0, 0);

		line0.setLayoutParams(myParamses.getLinearLayoutParams(
				720, 3));
		// Both underline layers start at zero width; createSlidingPoints widens them to reach the
		// current tab.
		line1.setLayoutParams(myParamses.getLinearLayoutParams(0, 2));
		line1_1.setLayoutParams(myParamses.getLinearLayoutParams(0, 1));
		slidingTabs.setLayoutParams(myParamses.getRelativeLayoutParams(720,
				142));

		progress_layout.setLayoutParams(myParamses.getLinearLayoutParams(582,
				80));
		current_soundtime.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				20.0F);
		current_soundtime.setTextColor(Color.rgb(
				160,
				160,
				160));
		total_soundtime.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				20.0F);
		total_soundtime.setTextColor(Color.rgb(
				160,
				160,
				160));
		LinearLayout.LayoutParams mySeekBarlayLayoutParams = myParamses
				.getLinearLayoutParams(446, 0);
		progressBar.setLayoutParams(mySeekBarlayLayoutParams);
		playBtn.setLayoutParams(myParamses.getLinearLayoutParams(86,
				80));
		sound_flipper.showNext();// 默认显示第二个

		// 接收前一页传过来的参数
		Intent intent = getIntent();
		// The three extras come from the previous screen; comingPage is also read by onClick and
		// goBackActivity to decide where to go next.
		className = intent.getStringExtra("className");
		articleId = intent.getStringExtra("classId");
		comingPage = intent.getStringExtra("comingPage");
		// The read record is written for every source except "all".
		if (!comingPage.equals("all")) {
			setReadRecord();
		}
		// 调用异步线程
		myHandler = new MyHandler();
		myThreader = new OpenAThreadTogetServerData(this,
				ServiceUrlUtil.SERVER_COURSE_CONTENT_URL + articleId,
				OpenAThreadTogetServerData.getCourseInfoListById, false, myHandler);
	}

	// Message类
	private class MyHandler extends Handler {
		// 线程回调接口
		@Override
		public void dispatchMessage(Message msg) {
			// Overrides dispatchMessage, so every message lands here; start and error messages are
			// ignored and only a finished load builds the pages.
			switch (msg.what) {
			case START_DOWNLOAD_MESSAGE:
				break;
			case FINISH_DOWNLOAD_MESSAGE:
				try {
					// A NullPointerException while building the pages is turned into a short toast
					// asking the user to reload.
					getInfo();
				} catch (NullPointerException e) {
					Toast.makeText(ClassesActivity.this, "加载失败，请重新加载",
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				break;
			case ERROR_DOWNLOAD_MESSAGE:
				break;
			default:
				System.out.println("nothing to do");
				break;
			}
		}
	}

	/**
	 * 下栏滑动页面的布局 sliding_points 为点的父布局 sliding_titles为标题的父布局 total 等于 章条的总数，
	 * position 等于 当前指向位置
	 */
	private void createSlidingPoints(LinearLayout sliding_points,
			LinearLayout sliding_title, int total, int postion) {
		// Called again on every page change, so the old dots and titles are removed before the
		// whole strip is rebuilt for the new position.
		sliding_points.removeAllViews();
		sliding_title.removeAllViews();
		// Tab codes are read from the last page's contenttap as a comma list, e.g. "1,2,3,5" gives
		// yuanwen 0, fanyi 1 and gushi 3, while code 3 records no index; total must be at least 1.
		String[] contenttap = courseInfolist.get(total - 1).get("contenttap")
				.toString().split(",");
		// 找出 有“译文”的页码，“故事”的页码， “原文”的页码，“拓展”的页码
		for (int i = 0; i < contenttap.length; i++) {
			if (contenttap[i].equals("2")) {
				fanyi_position = i;
			} else if (contenttap[i].equals("5")) {
				isContainsStory = true;
				gushi_position = i;
			} else if (contenttap[i].equals("1")) {
				yuanwen_position = i;
			} else if (contenttap[i].equals("4")) {
				tuozhan_position = i;
			}
		}
		// 创建多个(total)点的布局
		for (int i = 0; i < total; i++) {

			// 点的父布局
			LinearLayout sub = new LinearLayout(this);
			sub.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams paramshead = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			sub.setLayoutParams(paramshead);

			// 创建点
			ImageView point = new ImageView(this);
			// Dot size and image mark the state: the current page gets the larger 39x52 dot,
			// others 28x29.
			if (i == postion) {
				point.setLayoutParams(myParamses.getLinearLayoutParams(39, 52));
				point.setBackgroundResource(points[1]);
			} else if (i < postion) {
				point.setLayoutParams(myParamses.getLinearLayoutParams(28, 29));
				point.setBackgroundResource(points[2]);
			} else {
				point.setLayoutParams(myParamses.getLinearLayoutParams(28, 29));
				point.setBackgroundResource(points[0]);
			}

			// 点加入布局
			sub.addView(point);
			sliding_points.addView(sub);

			// 设置滑动横线的适配
			if (postion < total - 1) {
				line1.setLayoutParams(myParamses.getLinearLayoutParams(
						(postion * 2 + 1) * myParamses.getmScreenWidthPixs()
								/ total / 2, 2));
				line1_1.setLayoutParams(myParamses.getLinearLayoutParams(
						(postion * 2 + 1) * myParamses.getmScreenWidthPixs()
								/ total / 2, 1));
			} else {
				line1.setLayoutParams(myParamses.getLinearLayoutParams(
						720, 1));
				line1_1.setLayoutParams(myParamses.getLinearLayoutParams(
						720, 1));
			}

			// 标题的父布局
			LinearLayout sub1 = new LinearLayout(this);
			sub1.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams paramshead1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			sub1.setLayoutParams(paramshead1);

			// 创建标题
			TextView title = new TextView(this);
			title.setLayoutParams(myParamses.getLinearLayoutParams(80, 48));
			// Tab i shows the title for its code, e.g. code "4" gives titles[3]; contenttap must
			// have at least total entries and hold only numbers 1..5.
			title.setText(titles[Integer.valueOf(contenttap[i]) - 1]);
			title.setGravity(Gravity.CENTER);
			// Title style mirrors the dot state: highlighted background and size 30 for the
			// current tab, size 26 with a darker colour for passed tabs and a lighter one for
			// later tabs.
			if (i == postion) {
				title.setBackgroundResource(R.drawable.sliding_title_yes);
				title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						myParamses.getsettingTextSize(30));
				title.setTextColor(Color.rgb(255, 255, 255));
			} else if (i < postion) {
				title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						myParamses.getsettingTextSize(26));
				title.setTextColor(Color.rgb(244, 124, 17));
			} else {
				title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						myParamses.getsettingTextSize(26));
				title.setTextColor(Color.rgb(222, 171, 131));
			}

			// 标题加入布局
			sub1.addView(title);
			sliding_title.addView(sub1);
		}

	}

	// 当前课程已阅读，设置读作记录表
	private void setReadRecord() {
		// The watched list is stored as ids joined by "/", e.g. "12/15" with articleId 20 becomes
		// "12/15/20"; every stored id is also pushed into CacheFileUrlsList under "courses".
		SharedPreferences fundationInfo = getSharedPreferences("fundationInfo",MODE_PRIVATE);
		String schudles = fundationInfo.getString("schudlelist", "");
		CacheFileUrlsList myCacheFileUrlsList = new CacheFileUrlsList(this);
		if (!schudles.equals("")) {// 课程观看记录表已经存在
			// 从文件中读出看过的课程存入list
			String[] schudlesubStrings = schudles.split("/");
			for (int i = 0; i < schudlesubStrings.length; i++) {
				myCacheFileUrlsList.setcourseWatchedList("courses",
						schudlesubStrings[i]);
			}
			// 课观课程存入
			if (!Arrays.asList(schudlesubStrings).contains(articleId)) {
				myCacheFileUrlsList.setcourseWatchedList("courses", articleId);
				schudles = schudles + "/" + articleId;// 写入文件字符串
				SharedPreferences preferences = getSharedPreferences(
						"fundationInfo", MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("schudlelist", schudles);
				editor.commit();
			}
		} else {// 观看记录表第一次创建
			// The first entry is written without a leading "/", matching the split above.
			schudles = articleId;
			myCacheFileUrlsList.setcourseWatchedList("courses", articleId);
			SharedPreferences preferences = getSharedPreferences(
					"fundationInfo", MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("schudlelist", schudles);
			editor.commit();
		}
	}

	// 销毁时停止播放
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops only a player that is sounding; the block below then ends the stream and releases
		// the player in every case.
		if (isPlaying) {
			audioStreamer.getMediaPlayer().stop();
		}
		// Any stream started, playing, paused or still buffering, is ended and its player released.
		if (audioStreamer != null) {
			audioStreamer.interrupt();
			audioStreamer.getMediaPlayer().release();
		}
	}

	// 控件点击监听器
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.homeworkBt:// 作业
			// Opens the homework screen for the same lesson, passing comingPage on with any value
			// other than "first" or "all" sent as "class", then finishes this screen.
			Intent intent = new Intent();
			intent.setClass(ClassesActivity.this, HomeworkActivity.class);
			if (comingPage.equals("first")) {
				intent.putExtra("comingPage", "first");
			} else if (comingPage.equals("all")) {
				intent.putExtra("comingPage", "all");
			} else {
				intent.putExtra("comingPage", "class");
			}
			intent.putExtra("classId", articleId);
			intent.putExtra("className", className);
			this.startActivityForResult(intent, 11);
			// The fade transition is applied only when the platform's SDK string parses to 5 or
			// higher.
			if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 5) {
				// 退出动态渐隐渐现效果
				ClassesActivity.this.overridePendingTransition(
						android.R.anim.fade_in, android.R.anim.fade_out);
			}
			ClassesActivity.this.finish();
			break;
		case R.id.class_back:
			goBackActivity();// 返回
			break;
		case R.id.voice_play:// 语音按钮
			try {
				// Checked in this order, so on a translation page its slot 1 wins; on pages where
				// all three flags are false, as after the extension tab, the press does nothing.
				if (is_fanyi) {//在译文模块下控制译文的音频播放
					// The non-short-circuit | evaluates all three tests; an empty URL, a zero
					// length or a zero size each show the no-audio toast instead of opening the
					// bar.
					if (soundUrl[1].equals("")
							| (soundLength[1] == 0 | soundSize[1] == 0)) {
						Toast.makeText(this, "暂无音频文件！", Toast.LENGTH_SHORT).show();
					} else {
						voiceBtnTask(isStoryPage);// 语音任务
					}
				}else if (isStoryPage) {//在故事模块下控制故事的音频播放
					try{
					if (soundUrl[2].equals("")
							| (soundLength[2] == 0 | soundSize[2] == 0)) {
						Toast.makeText(this, "暂无故事音频文件！", Toast.LENGTH_SHORT).show();
					} else {
						voiceBtnTask(isStoryPage);// 语音任务
					}
					}catch(ArrayIndexOutOfBoundsException e){
						Toast.makeText(this, "暂无故事音频文件！", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}else if (is_yuanwen) {//在原文模块下控制原文的音频播放
					if (soundUrl[0].equals("")
							| (soundLength[0] == 0 | soundSize[0] == 0)) {
						Toast.makeText(this, "暂无音频文件！", Toast.LENGTH_SHORT).show();
					} else {
						voiceBtnTask(isStoryPage);// 语音任务
					}
				}
			} catch (NullPointerException e) {
				Toast.makeText(this, "暂无可播放音频文件", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			
			break;
		case R.id.begin_stop_sound:// 音频播放、暂停按钮
			try {
				// A NullPointerException here, for example from a player not yet ready, is shown
				// as a still-buffering toast rather than ending the screen.
				playControler();
			}catch(NullPointerException e){
				Toast.makeText(this, "音频正在缓冲中，请耐心等待...", Toast.LENGTH_SHORT)
				.show();
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	// 返回事件
	private void goBackActivity() {
		// Stopping before leaving keeps audio from continuing once this screen is finished.
		if (isPlaying) {
			try {
				audioStreamer.getMediaPlayer().stop();
			} catch (NullPointerException e) {
				Toast.makeText(this, "音频播放出现异常，请稍后重试", Toast.LENGTH_SHORT)
						.show();
				e.printStackTrace();
			}
		}
		// Only "scheduleclass" opens another screen; every other value, known or not, just
		// finishes this one.
		if (comingPage.equals("main")) {
			ClassesActivity.this.finish();
		} else if (comingPage.equals("scheduleclass")) {
			Intent intent1 = new Intent(ClassesActivity.this,
					ClassOrHomeworkScheduleActivity.class);
			intent1.putExtra("classSchedule", true);
			this.startActivityForResult(intent1, 11);
			if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 5) {
				// 过度效果
				ClassesActivity.this.overridePendingTransition(
						android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			}
			ClassesActivity.this.finish();
		} else if (comingPage.equals("all")) {
			ClassesActivity.this.finish();
		} else if (comingPage.equals("first")) {
			ClassesActivity.this.finish();
		} else {
			ClassesActivity.this.finish();
		}
	}

	// 第一次播放时，加载声音
	private void voiceBtnTask(boolean isStoryPage) {
		// A toggle: while the bar is closed, a press opens it at full width and, if firtBegin is
		// set, starts the stream for the current page's slot; while it is open, a press collapses
		// it to 0x0 and shows the play icon. The parameter hides the field of the same name.
		if (!sound_flipper_flag) {// 初始播放按钮不可见(没有点击过)
			RelativeLayout.LayoutParams LP_MW = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			sound_flipper.setLayoutParams(LP_MW);
			if (firtBegin) {
				// Slot choice: story page uses slot 2, translation page slot 1, anything else slot
				// 0, each URL prefixed with the server base.
				if (isStoryPage) {// 当前为故事页，号为2的音频
					startStreamingAudio(ServiceUrlUtil.SERVER_BASCE_URL
							+ soundUrl[2], soundSize[2], soundLength[2]);
				} else {// 当前为译文页，号为1的音频
					if (is_fanyi) {
						startStreamingAudio(ServiceUrlUtil.SERVER_BASCE_URL
								+ soundUrl[1], soundSize[1], soundLength[1]);
					} else {// 当前为原文页，号为0的音频
						startStreamingAudio(ServiceUrlUtil.SERVER_BASCE_URL
								+ soundUrl[0], soundSize[0], soundLength[0]);
					}
				}
				firtBegin = false;
				// Flipped right after a new stream starts, so a fresh start moves it from false to
				// true and the pause icon is shown below.
				isPlaying = !isPlaying;
			}
			if (isPlaying) {// 播放状态下显示暂停按钮
				playBtn.setBackgroundResource(R.drawable.lesson_sound_pause_bg);
			} else {// 非播放状态显示播放按钮
				playBtn.setBackgroundResource(R.drawable.lesson_sound_play_bg);
			}
			sound_flipper_flag = true;
		} else {// 初始播放按钮可见(点击过)
			RelativeLayout.LayoutParams LP_M0 = new RelativeLayout.LayoutParams(
					0, 0);
			sound_flipper.setLayoutParams(LP_M0);
			playBtn.setBackgroundResource(R.drawable.lesson_sound_play_bg);
			sound_flipper_flag = false;
		}
	}

	// 播放与暂停控制
	private void playControler() {
		// Play and pause work only while the bar is open; with no streamer yet the press only
		// flips isPlaying.
		if (sound_flipper_flag) {
			if (audioStreamer == null) {
				isPlaying = !isPlaying;
			} else {
				// The player's own state decides the action, and isPlaying is flipped afterwards
				// to follow it; resuming also restarts the progress updater.
				if (audioStreamer.getMediaPlayer().isPlaying()) {
					playBtn.setBackgroundResource(R.drawable.lesson_sound_play_bg);
					audioStreamer.getMediaPlayer().pause();
				} else {
					audioStreamer.getMediaPlayer().start();
					audioStreamer.startPlayProgressUpdater();
					playBtn.setBackgroundResource(R.drawable.lesson_sound_pause_bg);
				}
				isPlaying = !isPlaying;
			}
		}
	}

	// 语音开始缓冲数据进行播放
	private void startStreamingAudio(String url, int mp3Size, int totalTime) {
		try {
			// Local copy of the same seek bar the field holds, passed to the new streamer with the
			// play button and time label it updates.
			SeekBar progressBar = (SeekBar) findViewById(R.id.sound_bar);
			// An earlier stream is interrupted before a new streamer replaces it, so two streams
			// do not run at once.
			if (audioStreamer != null) {
				audioStreamer.interrupt();
			}
			audioStreamer = new SoundSreamingMediaPlayerUtil(this, playBtn,
					progressBar, current_soundtime);
			audioStreamer.startStreaming(url, mp3Size, totalTime);
			// Formats seconds as minutes and two-digit seconds, e.g. 125 gives 2:05 and 600 gives
			// 10:00.
			int min = totalTime / 60;
			int sec = totalTime % 60;
			if (sec < 10) {
				total_soundtime.setText(min + ":0" + sec);
			} else {
				total_soundtime.setText(min + ":" + sec);
			}
		} catch (IOException e) {
		}

	}

	/**
	 * Runs on the UI thread from the handler once loading has finished; the NullPointerException
	 * it may throw is caught there.
	 */
	public void getInfo() {
		courseInfolist = (List<Map<String, Object>>) myThreader.getDataObject();
		webContents = new String[courseInfolist.size()];
		// The home button row stays visible only when the lesson has exactly one page; otherwise
		// onPageSelected shows it on the last page.
		if(courseInfolist.size() != 1){
			home_button_layout.setVisibility(View.GONE);
		}
		for (int i = 0; i < courseInfolist.size(); i++) {
			// Only the first page's map supplies the story image and audio fields; each audio
			// field is split on "%", e.g. "a.mp3%b.mp3" fills slots 0 and 1 and slot 2 keeps "".
			// At most three parts fit the arrays.
			if (i == 0) {
				try {
					// An image value without a "." is treated as no image and stored as "no" for
					// the adapter.
					if (courseInfolist.get(i).get("image").toString()
							.contains(".")) {
						storyImageUrl = ServiceUrlUtil.SERVER_BASCE_URL
								+ courseInfolist.get(i).get("image");
					} else {
						storyImageUrl = "no";
					}
					String[] soundUrls = courseInfolist.get(i).get("audio").toString()
							.split("%");
					for (int j = 0; j < soundUrls.length; j++) {
						soundUrl[j] = soundUrls[j];
					}
					String[] soundSizes = courseInfolist.get(i)
							.get("audioLength").toString().split("%");
					for (int j = 0; j < soundSizes.length; j++) {
						soundSize[j] = Integer.valueOf(soundSizes[j]) / 1024;
					}
					String[] soundLengths = courseInfolist.get(i)
							.get("audioTime").toString().split("%");
					for (int j = 0; j < soundLengths.length; j++) {
						soundLength[j] = Integer.valueOf(soundLengths[j]);
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
			webContents[i] = courseInfolist.get(i).get("content").toString();
		}

		// mViewPager
		mInflater = getLayoutInflater();
		mPageViews = new ArrayList<View>();
		// 如果章节大于1
		if (courseInfolist.size() > 1) {
			// 1-（N-1）页均为原文等
			for (int j = 0; j < courseInfolist.size() - 1; j++) {
				mPageViews.add(mInflater.inflate(R.layout.page_01, null));
			}
			// 如果最后一页有图，即最后一章为故事
			if (courseInfolist.get(courseInfolist.size() - 1).get("image")
					.toString().contains(".")) {
				mPageViews.add(mInflater.inflate(R.layout.page_03, null));
				isContainsStory = true;
			} else {// 最后一页无图
				mPageViews.add(mInflater.inflate(R.layout.page_01, null));
				isContainsStory = false;
			}
		} else {// 如果章节为1或0
			for (int j = 0; j < courseInfolist.size(); j++) {
				mPageViews.add(mInflater.inflate(R.layout.page_01, null));
			}
		}
		mViewPager = (ViewPager) findViewById(R.id.myviewpager);
		myViewPagerAdapter = new WebViewPagerAdapter(this, mPageViews,
				webContents, storyImageUrl, articleId);
		mViewPager.setAdapter(myViewPagerAdapter);
		// Starts the counter at 1 of the adapter's count, since the pager opens on its first page.
		pagerNum.setText("1" + "/" + myViewPagerAdapter.getCount());
		class_name.setText("文章");

		mViewPager.setOnPageChangeListener(this);
		// Draws the strip for position 0; this is also where the tab indexes used by
		// onPageSelected are first found.
		createSlidingPoints(sliding_points, sliding_titles,
				courseInfolist.size(),
				0);
	}

	// 滑动监听事件
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Redraws the strip and counter, then sets the page kind; the checks run in order, so the last
	 * page is treated as the story page before the original and extension tests are tried.
	 */
	@Override
	public void onPageSelected(int postion) {
		createSlidingPoints(sliding_points, sliding_titles,
				myViewPagerAdapter.getCount(), postion);
		pagerNum.setText((postion + 1) + "/" + myViewPagerAdapter.getCount());
		class_name.setText("文章");
		if (postion == fanyi_position) {
			voiceBtn.setVisibility(View.VISIBLE);
			home_button_layout.setVisibility(View.GONE);
			pagerNum.setVisibility(View.VISIBLE);
			pagerNum_bg.setVisibility(View.VISIBLE);
			is_fanyi = true;
			isStoryPage = false;
			is_yuanwen = false;
			// Stops a sounding stream, forces sound_flipper_flag true so voiceBtnTask takes its
			// collapse branch, sets firtBegin so the next press starts this page's audio, and
			// flips isPlaying back to false.
			if (isPlaying) {
				try {
					audioStreamer.getMediaPlayer().stop();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				sound_flipper_flag = true;
				voiceBtnTask(isStoryPage);
				firtBegin = true;
				isPlaying = !isPlaying;
			} else {
				firtBegin = true;
				sound_flipper_flag = true;
				voiceBtnTask(isStoryPage);
			}
		} else if (postion == myViewPagerAdapter.getCount() - 1) {// 故事页
			voiceBtn.setVisibility(View.VISIBLE);
			home_button_layout.setVisibility(View.VISIBLE);
			pagerNum.setVisibility(View.GONE);
			pagerNum_bg.setVisibility(View.GONE);
			// On a last page without a story the visibility still changes but the page-kind flags
			// keep their previous values.
			if (isContainsStory) {
				isStoryPage = true;
				is_fanyi = false;
				is_yuanwen = false;
				if (isPlaying) {
					try {
						audioStreamer.getMediaPlayer().stop();
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
					sound_flipper_flag = true;
					voiceBtnTask(isStoryPage);
					firtBegin = true;
					isPlaying = !isPlaying;
				} else {
					firtBegin = true;
					sound_flipper_flag = true;
					voiceBtnTask(isStoryPage);
				}
			}
		} else if (postion == yuanwen_position) {
			voiceBtn.setVisibility(View.VISIBLE);
			home_button_layout.setVisibility(View.GONE);
			pagerNum.setVisibility(View.VISIBLE);
			pagerNum_bg.setVisibility(View.VISIBLE);
			is_fanyi = false;
			isStoryPage = false;
			is_yuanwen = true;
			if (isPlaying) {
				try {
					audioStreamer.getMediaPlayer().stop();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				sound_flipper_flag = true;
				voiceBtnTask(isStoryPage);
				firtBegin = true;
				isPlaying = !isPlaying;
			} else {
				firtBegin = true;
				sound_flipper_flag = true;
				voiceBtnTask(isStoryPage);
			}
		} else if (postion == tuozhan_position) {
			is_fanyi = false;
			isStoryPage = false;
			is_yuanwen = false;
			isTuozhan = true;
			// The extension page hides the voice button and clears all slot flags, so playback is
			// collapsed and cannot be reopened there.
			voiceBtn.setVisibility(View.INVISIBLE);
			home_button_layout.setVisibility(View.GONE);
			pagerNum.setVisibility(View.VISIBLE);
			pagerNum_bg.setVisibility(View.VISIBLE);
			if (isPlaying) {
				try {
					audioStreamer.getMediaPlayer().stop();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				sound_flipper_flag = true;
				voiceBtnTask(isStoryPage);
				firtBegin = true;
				isPlaying = !isPlaying;
			} else {
				firtBegin = true;
				sound_flipper_flag = true;
				voiceBtnTask(isStoryPage);
			}
		} else {
			// Any other page, such as a notes tab, only updates visibility; the slot flags keep
			// the values of the previously selected page.
			voiceBtn.setVisibility(View.VISIBLE);
			home_button_layout.setVisibility(View.GONE);
			pagerNum.setVisibility(View.VISIBLE);
			pagerNum_bg.setVisibility(View.VISIBLE);
		}
	}

	// 分享功能
	public void shareMsg(String activityTitle, String msgTitle, String msgText,
			String imgPath) {
		// Sends through the system chooser; FLAG_ACTIVITY_NEW_TASK is set on the send intent
		// before it is wrapped.
		Intent intent = new Intent(Intent.ACTION_SEND);
		// Plain text is used when there is no path or no such file. An image is attached only when
		// the path names an existing file.
		if (imgPath == null || imgPath.equals(""))
			intent.setType("text/plain"); // 纯文本
		else {
			File f = new File(imgPath);
			if (f != null && f.exists() && f.isFile()) {
				intent.setType("image/jpg");
				Uri u = Uri.fromFile(f);
				intent.putExtra(Intent.EXTRA_STREAM, u);
			} else {
				intent.setType("text/plain");
			}
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
		intent.putExtra(Intent.EXTRA_TEXT, msgText);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent, activityTitle));
	}

	// 手机按键返回事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs the same stop-and-navigate logic as the on-screen back button, then still
		// passes the key on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBackActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

}
