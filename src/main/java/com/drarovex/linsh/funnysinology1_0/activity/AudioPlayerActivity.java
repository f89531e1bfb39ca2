/*
 * Shows a playback screen for one track from a list passed in the launching intent's extras, and
 * drives a music service only through startService intents addressed to this package. Commands
 * carry an "op" extra (play, pause, stop or seek), while loadclip sends the chosen track's id, the
 * title array and the index without one. A receiver registered in onStart and unregistered in
 * onStop takes current-time, duration, next-track and position-update broadcasts and updates the
 * seek bar, the time labels and the index. That index into the parallel arrays is the state that
 * loadclip, nextOne and the receiver share.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drarovex.linsh.funnysinology1_0.data.ImageDownloader;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;
import com.drarovex.linsh.funnysinology1_0.view.RoundImageView;

/**
 * 每首歌的播放界面 这个页面在退出的时候，接收播放状态的广播注销，如果播放，则播放下一首，如果在后台播放，则继续播放
 *         音乐播放控制，初始状态为播放
 */
public class AudioPlayerActivity extends Activity implements
        View.OnClickListener {
	/**
	 * Broadcast actions the receiver below is registered for in init; the service side has to send
	 * exactly these strings.
	 */
	private static final String MUSIC_CURRENT = "com.music.currentTime";
	private static final String MUSIC_DURATION = "com.music.duration";
	private static final String MUSIC_NEXT = "com.music.next";
	private static final String MUSIC_UPDATE = "com.music.update";

	/**
	 * Values sent in the "op" extra of command intents; the service tells play, pause, stop and
	 * seek apart by these numbers.
	 */
	private static final int PLAY = 1;
	private static final int PAUSE = 2;
	private static final int STOP = 3;
	private static final int PROGRESS_CHANGE = 4;


	private String[] _ids;
	private ImageDownloader mDownloader;
	/**
	 * Index of the current track into the parallel arrays _ids, _titles, _images and _ch_names,
	 * which must all have the same length for it to stay in range.
	 */
	private int position;
	/**
	 * Milliseconds as reported by the service; toTime divides by 1000 and the seek bar max is set
	 * from duration, so both share one unit.
	 */
	private int currentPosition;
	private int duration;
	private static int rotateImageviewDegreed = 0;

	private String[] _titles = null;
	private String[] _images = null;
	private String[] _ch_names = null;
	/**
	 * True while the screen is in the playing state; the play button toggles it, and a finished
	 * seek drag resumes playback only when it is true.
	 */
	private boolean isPlay_Bt_on = true;

	private RelativeLayout toplayout;
	private RelativeLayout backLayout;
	private LinearLayout music_seekbar_layout;
	private LinearLayout music_center_layout;
	private TextView title;

	private RoundImageView music_Image;
	private ImageView begin_stop_sound;
	private TextView playtime = null;
	private TextView time_spilt;

	private TextView durationTime = null;
	private SeekBar seekbar = null;
	private TextView name = null;

	private Animation operatingAnim;
	private LayoutParamses myParams;

	/**
	 * Cover images in the same order as the name checks in initDatas, so inserting or reordering
	 * an entry shifts which cover each collection gets.
	 */
	private static int[] imageurls = {
            R.drawable.dizigui,
            R.drawable.sanzijing,
	    	R.drawable.qianziwen,
	    	R.drawable.zhongguogusicixinshang,
	    	R.drawable.shenglvqimeng,
	    	R.drawable.lunyu,
	    	R.drawable.mengzi,
	    	R.drawable.daxue,
	    	R.drawable.zhongyong,
	    	R.drawable.guwenguanzhi,
	    	R.drawable.shunzibingfa,
	    	R.drawable.daodejing
            };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views must be looked up before initViews and initListeners use them, and initDatas needs
		// music_Image already set.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audio_player);
		getEntities();
		initViews();
		initImageRotation();
		initListeners();
		initDatas();
	}

	private void getEntities() {
		toplayout = (RelativeLayout) findViewById(R.id.cartoonlisttop);
		backLayout = (RelativeLayout) findViewById(R.id.cartoonlistBack);
		music_seekbar_layout = (LinearLayout) findViewById(R.id.music_seekbar_layout);
		music_center_layout = (LinearLayout) findViewById(R.id.music_center_layout);
		title = (TextView) findViewById(R.id.cartoonlistitle);

		music_Image = (RoundImageView) findViewById(R.id.music_image);
		begin_stop_sound = (ImageView) findViewById(R.id.begin_stop_sound);
		playtime = (TextView) findViewById(R.id.current_time);
		time_spilt = (TextView) findViewById(R.id.time_spilt);

		durationTime = (TextView) findViewById(R.id.total_time);
		name = (TextView) findViewById(R.id.music_title);
		seekbar  = (SeekBar) findViewById(R.id.sound_bar);
	}

	private void initViews() {
		myParams = new LayoutParamses(getWindowManager());

		toplayout.setLayoutParams(myParams.getTopLinearLayoutParams());
		backLayout.setLayoutParams(myParams.getTopBackButtonLayoutParams());
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParams.getTopTitleSize());
		
		music_seekbar_layout.setLayoutParams(myParams.getLinearLayoutParams(562, 150));
		
		LinearLayout.LayoutParams mymusic_center_layout = myParams.getLinearLayoutParams(560,576);
		music_center_layout.setLayoutParams(mymusic_center_layout);
		LinearLayout.LayoutParams playBtLayoutParams = myParams.getLinearLayoutParams(106,106);
		playBtLayoutParams.setMargins(myParams.getsettingTextSize(42), myParams.getsettingTextSize(22), 0,myParams.getsettingTextSize(22));
		begin_stop_sound.setLayoutParams(playBtLayoutParams);

		playtime.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParams.getsettingTextSize(26));
		playtime.setTextColor(Color.rgb(160, 160, 160));
		time_spilt.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParams.getsettingTextSize(26));
		time_spilt.setTextColor(Color.rgb(160, 160, 160));
		durationTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParams.getsettingTextSize(26));
		durationTime.setTextColor(Color.rgb(160, 160, 160));

		LinearLayout.LayoutParams musicImageLayoutParams = myParams.getLinearLayoutParams(250,250);
		musicImageLayoutParams.setMargins(0, myParams.getsettingTextSize(152), 0, 0);
		music_Image.setLayoutParams(musicImageLayoutParams);

		name.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParams.getsettingTextSize(40));
		name.setTextColor(Color.rgb(255, 255, 255));
	}

	private void initListeners() {
		begin_stop_sound.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
				// A drag while paused only moves the position.
				if (isPlay_Bt_on) {
					playMusic();
				}
			}
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Playback pauses for the whole drag so the service does not keep moving the
				// position under the thumb.
				pauseMusic();
			}
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Progress set from the receiver arrives with fromUser false, so service updates
				// are not sent back as seek commands; each user move sends one PROGRESS_CHANGE.
				if (fromUser) {
					seekbar_change(progress);
				}
			}
		});
	}

	private void initImageRotation() {
		// A linear interpolator keeps the rotation at constant speed instead of easing at each
		// turn.
		operatingAnim = AnimationUtils.loadAnimation(this,R.anim.center_rotation);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
	}

	private void initDatas(){
		// Expects the extras to hold the four string arrays and the int "position"; getInt returns
		// 0 when the key is absent.
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		_ids = bundle.getStringArray("_ids");
		position = bundle.getInt("position");
		_titles = bundle.getStringArray("_titles");
		_images = bundle.getStringArray("_images");
		_ch_names = bundle.getStringArray("_ch_names");
		// Picks the cover by substring match on the collection name, testing in order, so the
		// first match wins; a name matching none gets the placeholder image.
		String ch_name_ = _ch_names[position];
		if (ch_name_.contains("弟子规")) {
			music_Image.setBackgroundResource(imageurls[0]);
		} else if (ch_name_.contains("三字经")) {
			music_Image.setBackgroundResource(imageurls[1]);
		} else if (ch_name_.contains("千字文")) {
			music_Image.setBackgroundResource(imageurls[2]);
		} else if (ch_name_.contains("诗词欣赏")) {
			music_Image.setBackgroundResource(imageurls[3]);
		} else if (ch_name_.contains("声律启蒙")) {
			music_Image.setBackgroundResource(imageurls[4]);
		} else if (ch_name_.contains("论语")) {
			music_Image.setBackgroundResource(imageurls[5]);
		} else if (ch_name_.contains("孟子")) {
			music_Image.setBackgroundResource(imageurls[6]);
		} else if (ch_name_.contains("大学")) {
			music_Image.setBackgroundResource(imageurls[7]);
		} else if (ch_name_.contains("中庸")) {
			music_Image.setBackgroundResource(imageurls[8]);
		} else if (ch_name_.contains("古文观止")) {
			music_Image.setBackgroundResource(imageurls[9]);
		} else if (ch_name_.contains("孙子兵法")) {
			music_Image.setBackgroundResource(imageurls[10]);
		} else if (ch_name_.contains("道德经")) {
			music_Image.setBackgroundResource(imageurls[11]);
		} else {
			music_Image.setBackgroundResource(R.drawable.pictrue_null);
		}
	}

	/**
	 * Each start reloads the current track and registers the receiver again, which pairs with the
	 * unregister in onStop; the state is then forced to playing whatever it was before.
	 */
	protected void onStart() {
		super.onStart();
		setup();
		isPlay_Bt_on = true;
		playMusic();
	}

	protected void onStop() {
		super.onStop();
		// unregisterReceiver throws IllegalArgumentException if the receiver is not registered.
		// That happens here when the receiver has already unregistered itself after the last track.
		try{
 		unregisterReceiver(musicreceiver);
		}catch(IllegalArgumentException e){
			e.printStackTrace();
		}
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.cartoonlistBack:
			Intent intent = new Intent();
			intent.setClass(this,AllAudioListActivity.class);
	       	startActivityForResult(intent,11);
            // Build.VERSION.SDK is the API level as a string, so it is parsed before the
            // comparison that gates the slide transition.
            if(Integer.valueOf(Build.VERSION.SDK)>=5){
            	overridePendingTransition( android.R.anim.slide_in_left,
            			android.R.anim.slide_out_right);
            }
            // Finishing takes this screen off the back stack, so going back from the list does not
            // return here.
            finish();
			break;

		case R.id.begin_stop_sound:	
			music_controler();
			break;
		}
	}

	private void music_controler() {
		// The flag is cleared after pausing and set before playing, so playMusic always runs with
		// the playing state already recorded.
		if (isPlay_Bt_on) {
			pauseMusic();
			isPlay_Bt_on = false;
		} else {
			isPlay_Bt_on = true;
			playMusic();
		}
	}

	private void playMusic() {
		Intent intent = new Intent();// 创建Intent对象
		// The button shows the stop image while playing and the play image while paused or
		// stopped.
		begin_stop_sound.setImageResource(R.drawable.music_stop);
		intent.setAction("com.drarovex.linsh.funnysinology1_0.service.LocalMusicService");
		intent.setPackage(getPackageName());
		intent.putExtra("op", PLAY);// 放入一个标志位
		startService(intent);// 启动服务
	}

	private void pauseMusic() {
		begin_stop_sound.setImageResource(R.drawable.music_play);
		Intent intent = new Intent();// 创建Intent对象
		intent.setAction("com.drarovex.linsh.funnysinology1_0.service.LocalMusicService");
		intent.setPackage(getPackageName());
		intent.putExtra("op", PAUSE);// 放入一个标志位
		startService(intent);// 启动服务
	}

	private void stop() {
		begin_stop_sound.setImageResource(R.drawable.music_play);
		Intent intent = new Intent();// 创建Intent对象
		intent.setAction("com.drarovex.linsh.funnysinology1_0.service.LocalMusicService");
		intent.setPackage(getPackageName());
		intent.putExtra("op", STOP);// 放入一个标志位
		startService(intent);// 启动服务
	}

	/**
	 * Moves to the next index, wrapping to the start: with three ids, 1 becomes 2 and 2 becomes 0.
	 */
	protected void nextOne() {
		if (position == _ids.length - 1) {
			position = 0;
		} else if (position < _ids.length - 1) {
			position++;
		} 
		// The current clip is stopped before the next one is loaded. The receiver registered in
		// onStart stays registered.
		stop();
		loadclip();
		playMusic();
	}

	/**
	 * The progress is in the same milliseconds as the seek bar max, which comes from the duration
	 * broadcast.
	 */
	protected void seekbar_change(int progress) {
		Intent intent = new Intent();// 创建Intent对象
		intent.setAction("com.drarovex.linsh.funnysinology1_0.service.LocalMusicService");
		intent.setPackage(getPackageName());
		intent.putExtra("op", PROGRESS_CHANGE);// 放入一个标志位
		intent.putExtra("progress", progress);
		startService(intent);// 启动服务
	}

	/**
	 * The clip is loaded and sent to the service before the receiver is registered, so broadcasts
	 * arriving afterward describe the new track.
	 */
	private void setup() {
		loadclip();// 加载片段
		init();
	}

	private void init() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(MUSIC_CURRENT);
		filter.addAction(MUSIC_DURATION);
		filter.addAction(MUSIC_NEXT);
		filter.addAction(MUSIC_UPDATE);
		registerReceiver(musicreceiver, filter);
	}

	private void loadclip() {
		// Resets the bar at once so the old track's position is not shown until the first
		// current-time broadcast arrives.
		seekbar.setProgress(0);
		String pos=_ids[position];
		name.setText(_titles[position]);
		title.setText(_ch_names[position]);
	    // This intent has no "op" extra, which is how it differs from the play, pause, stop and
	    // seek commands sent to the same action.
	    Intent intent = new Intent(); 
		intent.putExtra("_id", pos);	
        intent.putExtra("_titles", _titles);
        intent.putExtra("position", position);
        saveCurrentPlayMusic(_titles[position],_titles[position],_ch_names[position],_images[position],position);
		intent.setAction("com.drarovex.linsh.funnysinology1_0.service.LocalMusicService");
		intent.setPackage(getPackageName());
		startService(intent);
	}
	
	private void saveCurrentPlayMusic(String pos,String _title,String ch_name,String _image,int position) {
		// Stores the current track under the "fundationInfo" file so other screens can read it;
		// commit writes synchronously before returning.
		SharedPreferences preferences1 = getSharedPreferences("fundationInfo",MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences1.edit();
		editor.putString("id", pos);
		editor.putString("title", _title);
		editor.putInt("position", position);
		editor.putString("ch_name", ch_name);
		editor.putString("image", _image);
		editor.commit();
	}

	/**
	 * Minutes are taken modulo 60, so hours drop out: 3725000 ms gives 3725 s, 62 min and 5 s, and
	 * then "02:05".
	 */
	public String toTime(int time) {
		int i = time / 1000;
		int minute = i / 60;
		int second = i % 60;
		minute %= 60;
		return String.format("%02d:%02d", minute, second);
	}
    
	private BroadcastReceiver musicreceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Returns early on a broadcast with no action, which avoids calling equals on null.
			if (action == null) {
				return;
			}
			if (action.equals(MUSIC_CURRENT)) {
				// Missing extras default to 0, which resets the label to "00:00" and the bar to
				// its start.
				currentPosition = intent.getIntExtra("currentTime", 0);
				playtime.setText(toTime(currentPosition));
				seekbar.setProgress(currentPosition);
			} else if (action.equals(MUSIC_DURATION)) {
				duration = intent.getIntExtra("duration", 0);
				// The max must be set before current-time updates can place the thumb correctly
				// within the track.
				seekbar.setMax(duration);
				durationTime.setText(toTime(duration));
			} else if (action.equals(MUSIC_NEXT)) {
				// Moves on only while a later title exists. On the last one the receiver is
				// unregistered and the wrap in nextOne is not reached.
				if(position < _titles.length-1){
					Log.e("BroadcastReceiver", "音乐继续播放下一首");
				    nextOne();
				}else{
					Log.e("BroadcastReceiver", "最后一曲");
					try{
						unregisterReceiver(musicreceiver);
					}catch(IllegalArgumentException e1){
						e1.printStackTrace();
					}
				}
			} else if (action.equals(MUSIC_UPDATE)) {
				// A missing "position" extra yields -1, which isValidPosition rejects, so the
				// current track is left unchanged.
				int newPosition = intent.getIntExtra("position", -1);
				if (isValidPosition(newPosition)) {
					position = newPosition;
					// loadclip also resends the clip to the service and saves it to preferences,
					// not just the labels.
					loadclip();
				}
			}
		}
	};

	/**
	 * Checks the index against every array that loadclip reads, so one shorter array cannot cause
	 * an out-of-range read.
	 */
	private boolean isValidPosition(int index) {
		return index >= 0 && _ids != null && _titles != null && _ch_names != null && _images != null
				&& index < _ids.length && index < _titles.length
				&& index < _ch_names.length && index < _images.length;
	}
}
