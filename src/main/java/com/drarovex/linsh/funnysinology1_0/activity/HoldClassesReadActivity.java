/*
 * Shows one course's full-book pages in a ViewPager of WebViews, in blocks of up to five pages,
 * and streams an audio track for the page being read. onCreate binds the views, sizes them from
 * screen metrics and reads total_page, courseid and title from the Intent. It restores the saved
 * page and creates two loaders that report to one handler: one for the book's audio list and one
 * for the current page block. When a download finishes, the handler fills the audio fields and
 * builds the pager through getInfo. onPageSelected then keeps current_page_num and lastPageValue
 * in step with the pager, loads the next or previous block when a placeholder page at either end
 * is reached, saves the page and resets the audio controls.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.activity.app.ExitApplication;
import com.drarovex.linsh.funnysinology1_0.adapter.FullBookReadWebViewPagerAdapter;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;
import com.drarovex.linsh.funnysinology1_0.util.OpenAThreadTogetServerData;
import com.drarovex.linsh.funnysinology1_0.util.ServiceUrlUtil;
import com.drarovex.linsh.funnysinology1_0.util.SoundSreamingMediaPlayerUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
@SuppressLint("SdCardPath")
public class HoldClassesReadActivity extends Activity implements
		View.OnClickListener ,ViewPager.OnPageChangeListener{
	
	/**
	 * Screen-based size helper, created in courseContentInit before any view is sized with it.
	 */
	public static LayoutParamses myParamses;
	/**
	 * One WebView per page in the current block, plus optional left and right placeholder pages at
	 * the ends; rebuilt by every getInfo.
	 */
	private ArrayList<View> mPageViews;
	private LayoutInflater mInflater;
	private ViewPager mViewPager;
	private TextView class_name, current_soundtime, total_soundtime;
	private RelativeLayout classBackBt, topLayout,voiceBtn;
	private Button playBtn;
	private LinearLayout progress_layout;
	private ViewFlipper sound_flipper;
	private SeekBar progressBar;
	private FullBookReadWebViewPagerAdapter myViewPagerAdapter; 
	/**
	 * sound_flipper_flag is true while the audio bar is shown full width and false while it is
	 * collapsed to 0x0. is_left marks that the last block load went backward. The two page flags
	 * record whether a left or right placeholder is in mPageViews. userBeginRead_flag is true only
	 * until the first pager build.
	 */
	private boolean sound_flipper_flag = false,isPlaying = false,isContainsStory = false,is_left = false,
			mleftpage_flag = false,mrightpage_flag = false,userBeginRead_flag = true; 
	/**
	 * current_page_num is the 1-based book page shown to the user; lastPageValue is the pager
	 * index selected last, compared with the new index to tell the swipe direction.
	 */
	private int fanyi_position = -1,current_page_num = 1,
			yuanwen_position  = -1, courseid = 0,
			total_page = 0,lastPageValue = 0;
	/**
	 * soundUrl is a path that startStreamingAudio appends to ServiceUrlUtil.SERVER_BASCE_URL.
	 */
	private String title="",soundUrl = "";
	/**
	 * firtBegin is true while the next opening of the audio bar must pick the current page's audio
	 * and start streaming it.
	 */
	private boolean firtBegin = true;   //为了防止 重复 点击播放按钮
	private SoundSreamingMediaPlayerUtil audioStreamer;
	/**
	 * myThreader fetches page blocks and is replaced on each block load; myThreader1 fetches the
	 * audio list once. The handler reads both results through getDataObject.
	 */
	private OpenAThreadTogetServerData myThreader,myThreader1;
	/**
	 * soundSize comes from "audiolength" and soundLength from "audiotime", in seconds, as the
	 * min:sec formatting in startStreamingAudio shows; 0 means no audio is known for the page.
	 */
	private int soundSize = 0,soundLength = 0;
	private Handler myHandler,myHandler1;
	private List<Map<String, Object>> courseInfolist = new ArrayList<Map<String, Object>>();
	// the block of pages the pager shows, so a second finish message does not rebuild it
	private List<Map<String, Object>> shownBlock;
	private List<Map<String, String>> audioInfolist = new ArrayList<Map<String, String>>();
	/**
	 * The "content" of each page in block order, handed to the pager adapter.
	 */
	private String[] webContents = null;
	private TextView pagerNum; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hold_class_read);
		ExitApplication.getInstance().addActivity(this);
		
		getEntities();
		
		courseContentInit();	
		
		initListener();
	}
	
	/**
	 * Must run before courseContentInit and initListener, which both use these fields.
	 */
	private void getEntities() {
		topLayout = (RelativeLayout) findViewById(R.id.miantop);
		classBackBt = (RelativeLayout) findViewById(R.id.class_back);
		voiceBtn = (RelativeLayout) findViewById(R.id.voice_play);
		class_name = (TextView) findViewById(R.id.class_name);
		sound_flipper = (ViewFlipper) findViewById(R.id.soundFilter);
		progress_layout = (LinearLayout) findViewById(R.id.progress_layout);
		progressBar = (SeekBar)findViewById(R.id.sound_bar);
		playBtn = (Button)findViewById(R.id.begin_stop_sound);
		current_soundtime = (TextView)findViewById(R.id.current_time);
		total_soundtime = (TextView)findViewById(R.id.total_time);
		pagerNum = (TextView)findViewById(R.id.viewpagerNum);
	}
	private void initListener() {
		classBackBt.setOnClickListener(this);
		voiceBtn.setOnClickListener(this);
		playBtn.setOnClickListener(this);
	}
	/**     
	  * 初始化发展全书阅读界面控件    
	  */
	private void courseContentInit() {
		//获取屏幕参数设置对象
		myParamses = new LayoutParamses(getWindowManager());
		//设置上方菜单栏尺寸大小
		topLayout.setLayoutParams(myParamses.getTopRelatLayoutParams());  
		//设置返回按钮
		classBackBt.setLayoutParams(myParamses.getTopBackButtonLayoutParams());  
		//设置标题
		class_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParamses.getTopTitleSize());
		//假标题位置pad刘海，手机播放音频
		voiceBtn.setLayoutParams(myParamses.getTopBackButtonLayoutParams());
        //音频可视化部分
		progress_layout.setLayoutParams(
				myParamses.getLinearLayoutParams(582, 80));
		// 20 raw pixels, not scaled by density.
		current_soundtime.setTextSize(TypedValue.COMPLEX_UNIT_PX,20);
		current_soundtime.setTextColor(Color.rgb(160, 160, 160));
		total_soundtime.setTextSize(TypedValue.COMPLEX_UNIT_PX,20);
		total_soundtime.setTextColor(Color.rgb(160, 160, 160));

		LinearLayout.LayoutParams mySeekBarlayLayoutParams = 
	        myParamses.getLinearLayoutParams(446,0);
		progressBar.setLayoutParams(mySeekBarlayLayoutParams);
		playBtn.setLayoutParams(myParamses.getLinearLayoutParams(86, 80));
		//viewflipper开始默认状态是显示 播放和关闭控制，所以要显示后两个控制器
		sound_flipper.showNext();
		
		Intent intent =  getIntent();
		total_page = intent.getIntExtra("total_page", 0);
		courseid = intent.getIntExtra("courseid", 0);
		title = intent.getStringExtra("title");
		
		class_name.setText(title);
		
		//获取页面内容
		getPagesDatas(1); 
	}

	/**
	 * An unsaved page reads as 0 and is treated as page 1. The handler is created before both
	 * loaders because each loader is given it as the target it reports to.
	 */
	private void getPagesDatas(int type){
		//首先判断手机端是否存储当前书的阅读页码
		SharedPreferences preferences = super.getSharedPreferences("fundationInfo", 
				MODE_PRIVATE);
		current_page_num = preferences.getInt("currentPageNum"+courseid,0);
		if (current_page_num == 0) {
			current_page_num = 1;
		}
		myHandler = new MyHandler();
		//获取认识全书音频内容
		myThreader1 = new OpenAThreadTogetServerData(this, ServiceUrlUtil.SERVER_HOLDBOOK_CONTENT_URL+
				"?courseid="+courseid+"&page=0", OpenAThreadTogetServerData.getFullBookAudioInfoListById, false, myHandler);
		
		//获取当前需要显示的文字内容  即 拿到当前界面及左右界面内容
		if(current_page_num<6){
			// Pages 1 to 5 form the first block, requested from page 1.
			myThreader = new OpenAThreadTogetServerData(this, ServiceUrlUtil.SERVER_HOLDBOOK_CONTENT_URL+
					"?courseid="+courseid+"&page=1", OpenAThreadTogetServerData.getFullBookCourseInfoListById, false, myHandler);
		}else{
			// Resumes from the start of the five-page block holding the saved page. For example,
			// page 12 gives 12 - 1 = 11, so pages 11 to 15 are requested, and page 10 gives
			// 10 - 4 = 6. Pages 1 to 5 always load from page 1.
			int startpage = current_page_num - (current_page_num-1)%5;
			myThreader = new OpenAThreadTogetServerData(this, ServiceUrlUtil.SERVER_HOLDBOOK_CONTENT_URL+
					"?courseid="+courseid+"&page="+startpage, OpenAThreadTogetServerData.getFullBookCourseInfoListById, false, myHandler);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// isPlaying only says audio was started, so the player is stopped before it is released
		// below.
		if(isPlaying){
			audioStreamer.getMediaPlayer().stop();
		}
		// Any stream started, playing, paused or still buffering, is ended and its player released.
		if(audioStreamer!=null){
			audioStreamer.interrupt();
			audioStreamer.getMediaPlayer().release();
		}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.begin_stop_sound: //播放停止按钮
			try {  //当音频缓冲中，播放按钮为null但仍可点击导致程序崩溃，所以捕捉exception
				playControler();
			} catch (NullPointerException e) {
				Toast.makeText(this, "音频正在缓冲中，请耐心等待...", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			break;
		case R.id.voice_play: //音频按钮
			try {
				//判断音频 路径和音频长及音频大小是否存在，只要其中一个不存在，就提示无法播放
				if(soundUrl.equals("")|soundLength==0|soundSize==0){
					Toast.makeText(this, "暂无故事音频文件！", Toast.LENGTH_SHORT).show();
				}else{
					voiceBtnTask();
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				Toast.makeText(this, "暂无故事音频文件！", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			} catch (NullPointerException e) {
				Toast.makeText(this, "暂无可播放音频文件", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		    break;  
		case R.id.class_back: //返回按钮
			goBackActivity();
		    break;  
		}

	}
	
	/**
	 * Overrides dispatchMessage, so every message sent to this handler is decided here by its what
	 * code.
	 */
	private class MyHandler extends Handler {
		@Override
		@SuppressLint("HandlerLeak") 
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case START_DOWNLOAD_MESSAGE: //发送开始下载消息进行相关操作
			case ERROR_DOWNLOAD_MESSAGE:   //发送下载失败消息进行错误处理
				break;
			case FINISH_DOWNLOAD_MESSAGE:   //发送下载完成消息
				try {
					//获取音频链接部分内容
				    courseInfolist =(List<Map<String, Object>>) myThreader.getDataObject();
				    audioInfolist = (List<Map<String, String>>)myThreader1.getDataObject();
				    // Both loaders post to this one handler, so this runs once per finished
				    // download, in either order. The audio fields follow the audio list, and a
				    // block of pages is shown once, when its download is the one that finished.
				    if (audioInfolist != null) {
					  initAudiosData();
				    }
				    if (courseInfolist != shownBlock) {
					  shownBlock = courseInfolist;
					  getInfo();
				    }	
				} catch (NullPointerException e) {
					Toast.makeText(HoldClassesReadActivity.this, 
							"加载失败，请重新加载", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				break;
			default:
				System.out.println("nothing to do");
				break;
			}
		}
            //获取音频内容
			private void initAudiosData() {
				for (int i = 0; i < audioInfolist.size(); i++) {
					if (Integer
							.valueOf(audioInfolist.get(i).get("page")
									.toString()) == current_page_num) {
						soundUrl = audioInfolist.get(i).get("audio")
								.toString();
						soundSize = Integer.valueOf(audioInfolist
								.get(i).get("audiolength").toString());
						soundLength = Integer.valueOf(audioInfolist
								.get(i).get("audiotime").toString());
					}
				}
			}
	  }
	
	/**
	 * Saves the page first, so a return to this book resumes there, then opens the list screen
	 * with request code 11 and finishes this activity.
	 */
	private void goBackActivity() {
		saveCurrentPageNum(current_page_num);    //保存当前阅读页码
		if(isPlaying){
			try {  
				//当音频缓冲中，播放按钮为null但仍可点击导致程序崩溃，所以捕捉exception
				audioStreamer.getMediaPlayer().stop();
			} catch (NullPointerException e) {
				Toast.makeText(this, "音频播放出现异常，请稍后重试", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}
		Intent intent4 = new Intent(this, HoldBookReadListActivity.class);
		startActivityForResult(intent4, 11);
		//实现动画渐入效果
		int currentVersion = Integer.valueOf(Build.VERSION.SDK);  
		if (currentVersion >= 5) { 
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
		this.finish();
	}
	
    /**
     * Toggles the audio bar. On the first opening after a page change it picks the current page's
     * audio, starts streaming and flips isPlaying, so the button shows pause. Closing collapses
     * the bar to 0x0 and shows the play icon.
     */
    private void voiceBtnTask() {
		if (!sound_flipper_flag) {
			final RelativeLayout.LayoutParams LP_MW = 
					new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			sound_flipper.setLayoutParams(LP_MW);
			if(firtBegin){
				//取得当前阅读页码与音频列表匹配的音频内容
				for(int i=0;i<audioInfolist.size();i++){
					if(Integer.valueOf(audioInfolist.get(i).get("page").toString())==current_page_num){
						soundUrl = audioInfolist.get(i).get("audio").toString();
						soundSize = Integer.valueOf(audioInfolist.get(i).get("audiolength").toString());
						soundLength = Integer.valueOf(audioInfolist.get(i).get("audiotime").toString());
					}
				}
				//开始播放音频
				startStreamingAudio(ServiceUrlUtil.SERVER_BASCE_URL+
						soundUrl, soundSize, soundLength);
				firtBegin = false; //开始为false之后都保持false状态了，播放就只要两个被控制器
				isPlaying = !isPlaying;
			}
			if(isPlaying){
				playBtn.setBackgroundResource(R.drawable.lesson_sound_pause_bg);
			}else{
				playBtn.setBackgroundResource(R.drawable.lesson_sound_play_bg);
			}
			
			sound_flipper_flag = true;
		} else {
			final RelativeLayout.LayoutParams LP_M0 = 
					new RelativeLayout.LayoutParams(0, 0);
			sound_flipper.setLayoutParams(LP_M0);
			playBtn.setBackgroundResource(R.drawable.lesson_sound_play_bg);
			
			sound_flipper_flag = false;
		}
	}
	
	
	/**
	 * Acts only while the bar is shown. Before any stream exists it only flips isPlaying.
	 * Otherwise it pauses or resumes according to the player's real state, restarts the progress
	 * updates on resume and flips isPlaying.
	 */
	private void playControler() {
		//播放和暂停互相转换，音频控制栏显示时才有效
		if(sound_flipper_flag){
			if(audioStreamer==null){
				isPlaying = !isPlaying;
			}else{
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
	
	/**
	 * Any earlier streamer is interrupted before a new one is bound to the seek bar and time
	 * label. The total is shown as min:sec, so 125 seconds gives 2:05 and 130 gives 2:10.
	 */
	private void startStreamingAudio(String url,final int mp3Size,final int totalTime) {
		try {
			SeekBar progressBar = (SeekBar) findViewById(R.id.sound_bar);
			if (audioStreamer != null) {
				audioStreamer.interrupt();
			}
			audioStreamer = new SoundSreamingMediaPlayerUtil(this, playBtn,
					progressBar, current_soundtime);
			audioStreamer.startStreaming(url, mp3Size, totalTime);
			int min = totalTime/60;
			int sec = totalTime%60;
			if(sec<10){
				total_soundtime.setText(min+":0"+sec);
			}else{
			    total_soundtime.setText(min+":"+sec);
			}
		} catch (IOException e) {
		}
	}
//----------------------------------------------------------------------------------------------------------	
	
	public void getInfo() {
		webContents  = new String[courseInfolist.size()];
		for(int i =0;i<courseInfolist.size();i++){
			webContents[i] = courseInfolist.get(i).get("content").toString();
		}
		
		mInflater = getLayoutInflater();
		mPageViews = new ArrayList<View>();
		
		// Only blocks after the first can have an earlier block, so only they get a left
		// placeholder.
		if(current_page_num>5){
		    mPageViews.add((WebView) mInflater.inflate(R.layout.page_02, null));
		    mleftpage_flag = true;
		}else{
		    mleftpage_flag = false;
		}
		for(int i=0;i<courseInfolist.size();i++){
			mPageViews.add((WebView) mInflater.inflate(R.layout.page_02, null));
		}
		// A right placeholder is added only for books over five pages, and only while later pages
		// exist past this block, which starts at current_page_num - (current_page_num-1)%5.
		if (total_page > 5&&current_page_num-(current_page_num-1)%5+courseInfolist.size()<=total_page) {
			mPageViews.add((WebView) mInflater.inflate(R.layout.page_02, null));
			mrightpage_flag = true;		
		}else{
			mrightpage_flag = false;
		}

		mViewPager = (ViewPager) findViewById(R.id.myviewpager);
		myViewPagerAdapter = 
				new FullBookReadWebViewPagerAdapter(HoldClassesReadActivity.this, 
				mPageViews,webContents,mleftpage_flag,mrightpage_flag);
		mViewPager.setAdapter(myViewPagerAdapter);
		
		// After a backward load, select the last content page, just before the right placeholder.
		// lastPageValue is set first, so the selection this fires changes no page number.
		if(is_left){
			lastPageValue = mPageViews.size()-2;
			mViewPager.setCurrentItem(mPageViews.size()-2);
			pagerNum.setText((current_page_num)+"/"+total_page);

		}else{
			// After a forward block load, index 1 is the first content page, just past the left
			// placeholder.
			if(mleftpage_flag&&!userBeginRead_flag){
				lastPageValue = 1;
				mViewPager.setCurrentItem(1);
				pagerNum.setText((current_page_num)+"/"+total_page);
			}else{
				
				// In the first block there is no left placeholder, so page n sits at index n - 1.
				if(current_page_num<6){
					lastPageValue = current_page_num-1;
					mViewPager.setCurrentItem(current_page_num-1);
					pagerNum.setText((current_page_num)+"/"+total_page);

				}else{
					// Index 0 is the left placeholder, so page 11 of the block sits at index 1.
					// Page 12 gives 11 % 5 + 1 = 2 and page 10 gives 9 % 5 + 1 = 5, the matching items.
					int showPage = (current_page_num-1)%5 + 1;
					lastPageValue = showPage;
					mViewPager.setCurrentItem(showPage);
					pagerNum.setText((current_page_num)+"/"+total_page);
				}
			}
		}
        // From here on, a forward block load takes the index-1 branch above instead of placing the
        // page by its number.
        userBeginRead_flag = false; //用于判断当前阅读时哪一种情况
		
		// On the first build the listener is attached after the selection, so that selection is
		// not delivered. Later builds reuse this ViewPager, which keeps the listener.
		mViewPager.setOnPageChangeListener(this);		
	}

	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	@SuppressLint("DefaultLocale")
	@Override
	public void onPageSelected(int postion) {
		//每次翻页后，在这里切换音频为停止状态直到用户再次点击操作
		
		//判断pager滑动到第几俩个页面
		if(postion==mPageViews.size()-1&&mrightpage_flag&&postion!=0){   //首页加载不执行
			is_left = false;
			current_page_num +=1;
			myThreader = new OpenAThreadTogetServerData(HoldClassesReadActivity.this, ServiceUrlUtil.SERVER_HOLDBOOK_CONTENT_URL+
					"?courseid="+courseid+"&page="+current_page_num, OpenAThreadTogetServerData.getFullBookCourseInfoListById, false, myHandler);
		}else if(mleftpage_flag&&postion==0){
			is_left = true;
			current_page_num -=1;
			myThreader = new OpenAThreadTogetServerData(HoldClassesReadActivity.this, ServiceUrlUtil.SERVER_HOLDBOOK_CONTENT_URL+
					"?courseid="+courseid+"&page="+(current_page_num-4), OpenAThreadTogetServerData.getFullBookCourseInfoListById, false, myHandler);

		//根据翻页方向调整当前页码，占位页已在上面调整
		}else if(postion>lastPageValue){
			current_page_num +=1;
		}else if(postion<lastPageValue){
			current_page_num -=1;
		}
		lastPageValue = postion;
        pagerNum.setText(current_page_num+"/"+total_page);
		//保存当前阅读页码
        saveCurrentPageNum(current_page_num);
        // The audio is the new page's own, or none when the audio list does not name the page.
        soundUrl = "";
        if (audioInfolist != null) {
        	((MyHandler) myHandler).initAudiosData();
        }
        pagerNum.setVisibility(View.VISIBLE);
        // In both branches the bar is marked open, so voiceBtnTask closes it. firtBegin is set, so
        // the next tap on the audio button starts the new page's audio. After stopping a playing
        // stream, isPlaying is flipped back to false.
        if(isPlaying){
			try {  //当音频缓冲中，播放按钮为null但仍可点击导致程序崩溃，所以捕捉exception
				audioStreamer.getMediaPlayer().stop();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			//滑动音频要注意 要先将音频页面停止播放 再设置信号量重新调用音频播放方法
            sound_flipper_flag = true;
        	voiceBtnTask();
        	firtBegin = true;
        	isPlaying = !isPlaying;
        }else{
        	firtBegin = true;
        	sound_flipper_flag = true;
        	voiceBtnTask();
        }
	
	}

	/**
	 * Stored under "currentPageNum" plus the course id in the "fundationInfo" preferences, the
	 * same key getPagesDatas reads. commit writes it synchronously.
	 */
	private void saveCurrentPageNum(int num) {
			SharedPreferences preferences = super.getSharedPreferences("fundationInfo", 
    				MODE_PRIVATE);
    		SharedPreferences.Editor editor = preferences.edit();
    		editor.putInt("currentPageNum"+courseid, num);
    		editor.commit();
	}
	
	//普通用户的好友分享方式，采用调起系统的分享界面来进行分享
	/**
	 * activityTitle: 分享的标题
	 * msgTitle: 分享的主题
	 * msgText: 分享的内容
	 * imgPath: bitmap文件路径
	 */
	public void shareMsg(String activityTitle, String msgTitle, String msgText,
			String imgPath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// With no image path or no such file, this sends plain text. An image is attached only
		// when the path names an existing file.
		if (imgPath == null || imgPath.equals("")) {
			intent.setType("text/plain"); // 纯文本
		} else {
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
		// NEW_TASK lets the chooser start as a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent, activityTitle));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key saves the page and returns to the list screen through goBackActivity before
		// the default key handling runs.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			goBackActivity();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * The message codes MyHandler switches on; only the finish code does any work.
	 */
	private static final int START_DOWNLOAD_MESSAGE=1;
	private static final int FINISH_DOWNLOAD_MESSAGE=2;
	private static final int ERROR_DOWNLOAD_MESSAGE=3;
}
