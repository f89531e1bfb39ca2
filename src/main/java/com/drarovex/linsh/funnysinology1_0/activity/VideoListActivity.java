/*
 * Shows a vertical list of videos from the server, one inflated row per entry, followed by one
 * final tip item. initDatas hands the list URL (suffixed with "-1") and myHandler to an
 * OpenAThreadTogetServerData. When FINISH_DOWNLOAD_MESSAGE reaches myHandler, showVideosListData
 * reads that object's data as a list of string maps and builds the rows. Each row loads its
 * thumbnail through Universal Image Loader using options. Tapping a thumbnail looks up its entry
 * by the index stored in the view's tag and opens VideoPlayActivity with that entry's id, title
 * and image URL.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovex.linsh.funnysinology1_0.activity.app.ExitApplication;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;
import com.drarovex.linsh.funnysinology1_0.util.NetUtil;
import com.drarovex.linsh.funnysinology1_0.util.OpenAThreadTogetServerData;
import com.drarovex.linsh.funnysinology1_0.util.ServiceUrlUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;
import java.util.Map;

public class VideoListActivity extends Activity implements View.OnClickListener{
	/**
	 * Message codes for myHandler; only FINISH_DOWNLOAD_MESSAGE does anything, by building the
	 * list.
	 */
	private static final int START_DOWNLOAD_MESSAGE = 1;
	private static final int FINISH_DOWNLOAD_MESSAGE = 2;
	private static final int ERROR_DOWNLOAD_MESSAGE = 3;

	
	private RelativeLayout toplayout;
	private LinearLayout rootLayout;
	private TextView title;
	private RelativeLayout backBtn;
	private LayoutParamses myParams;
   
    private Handler myHandler;
    private OpenAThreadTogetServerData myThreader;
    
    
    /**
     * Filled by showVideosListData; onClick indexes it by thumbnail tag, which works because
     * thumbnails exist only after it is filled.
     */
    private List<Map<String, String>> videosList;
    
    
    // 图片加载相关的工具类
 	// 缓存图片过程
 	private DisplayImageOptions options;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videolist);
		ExitApplication.getInstance().addActivity(this);
		getEntities();
		// initViews creates myParams, which the row builders need, so it must run before any data
		// can arrive.
		initViews();
		initListeners();
		initDatas();

	}

	
	private void getEntities(){
	      toplayout = (RelativeLayout) findViewById(R.id.miantop);
	      rootLayout =(LinearLayout) findViewById(R.id.video_layout);
	      title =(TextView) findViewById(R.id.video_title);
	      backBtn =(RelativeLayout) findViewById(R.id.video_back);
	}
	
	private void initViews() {
		myParams = new LayoutParamses(this.getWindowManager());

		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParams.getTopTitleSize());
		toplayout.setLayoutParams(myParams.getTopRelatLayoutParams());
		backBtn.setLayoutParams(myParams.getTopBackButtonLayoutParams());
		
	}
	
	private void initListeners(){
		backBtn.setOnClickListener(this);	
	}

	private void initDatas(){
		// The handler must exist before the threader, which is given it as the target for its
		// messages.
		myHandler = new MyHandler();
		  // 服务器相关获取数据的类
		myThreader = new OpenAThreadTogetServerData(
				VideoListActivity.this, ServiceUrlUtil.SERVER_VIDEO_LIST_URL
						+ "-1", OpenAThreadTogetServerData.getVideosInfoListById, false, myHandler);
        
        
  		// 加载缓存的图片
  		options = new DisplayImageOptions.Builder()
  				.showImageOnLoading(new ColorDrawable(Color.parseColor("#00ffffff")))
  				.showImageForEmptyUri(R.drawable.pictrue_null) // 设置图片Uri为空或是错误的时候显示的图片
  				.showImageOnFail(R.drawable.pictrue_null) // 设置图片加载或解码过程中发生错误显示的图片
  				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
  				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
  				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
  				// 设置图片的解码类型
  				.bitmapConfig(Bitmap.Config.RGB_565).build();
        
        
	}
	public void showVideosListData(){
		// Unchecked cast; each map must hold the keys title, videotime, time and image, because a
		// missing key gives null and toString then throws NullPointerException.
		videosList = (List<Map<String, String>>)myThreader.getDataObject();
		
		// The loop index becomes the row position stored in the thumbnail tag, so rows and
		// videosList share the same order.
		for (int i = 0; i < videosList.size(); i++) {
			createOneVideoItem(rootLayout, i, videosList.get(i).get("title").toString(),
			videosList.get(i).get("videotime").toString(),videosList.get(i).get("time").toString(),videosList.get(i).get("image").toString());
		}
		  // Added after the loop, so the tip item is always last and appears even when the list is
		  // empty.
		  createAnWarningItem(rootLayout);
        
	}

	private void createAnWarningItem(LinearLayout rootLayout){
		LinearLayout warningLayout = new LinearLayout(this);
     // 创建和添加textview textview属性
		LinearLayout.LayoutParams nLLP = myParams.getLinearLayoutParams(720, 200);
		// Margins are raw pixels and are not passed through myParams.
		nLLP.setMargins(16, 20, 16, 20);
		warningLayout.setLayoutParams(nLLP);
		warningLayout.setFocusable(true);
		warningLayout.setClickable(true);
		warningLayout.setBackgroundResource(R.drawable.gridview_pressed_background);
		warningLayout.setGravity(Gravity.CENTER);
		// No text is set; what the item shows comes only from the more_video background.
		TextView warningWord =new TextView(this);
		LinearLayout.LayoutParams tipLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
		warningWord.setLayoutParams(tipLp);
		warningWord.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParams.getsettingTextSize(32));
		warningWord.setTextColor(Color.rgb(141, 140, 141));
		warningWord.setBackgroundResource(R.drawable.more_video);
		warningLayout.addView(warningWord);
		rootLayout.addView(warningLayout);
	}
	private void createOneVideoItem(LinearLayout rootLayout2, int position,String title, String video_length, String time,String imageUrl) {
		
		// Inflated with a null parent, which is why the row's layout params are set by hand below.
		View videoItemView = LayoutInflater.from(this).inflate(
				R.layout.tab_video_item, null);
      
		RelativeLayout video_item_Layout = (RelativeLayout) videoItemView.findViewById(R.id.video_item_Layout);
		video_item_Layout.setGravity(Gravity.CENTER_VERTICAL);
      // layout参数
		LinearLayout.LayoutParams mLLP = myParams.getLinearLayoutParams(720, 200);
		video_item_Layout.setLayoutParams(mLLP);
		// Margins are set on the same params object just given to the row, so they still take
		// effect.
		mLLP.setMargins(16, 16, 20, 0);
      
		ImageView thumbnai =(ImageView) videoItemView.findViewById(R.id.video_thumbnailImage);
		FrameLayout.LayoutParams thumbnaiLayoutParams = myParams.getFrameLayoutParams(340, 180);
		thumbnai.setLayoutParams(thumbnaiLayoutParams);
		// Position is stored as a String; onClick parses it back with Integer.valueOf to index
		// videosList.
		thumbnai.setTag(position + ""); // item位置的传递
		// Every thumbnail shares one id and this listener, so onClick tells them apart only by the
		// tag.
		thumbnai.setOnClickListener(this);
	 
		TextView thumbnaiPlayLogo =(TextView) videoItemView.findViewById(R.id.picImageTitle);
		// 设置播放图标的layout参数
		thumbnaiPlayLogo.setLayoutParams(myParams.getRelativeLayoutParams(78, 78));
		TextView itemTitle =(TextView) videoItemView.findViewById(R.id.picTitle);
		TextView itemTimeLength =(TextView) videoItemView.findViewById(R.id.time_length);
		TextView itemTimeLengthData =(TextView) videoItemView.findViewById(R.id.time_length_data);
		TextView itemTimeUpdate =(TextView) videoItemView.findViewById(R.id.time_update);
		TextView itemTimeUpdateData =(TextView) videoItemView.findViewById(R.id.time_update_data);
		
		itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,  myParams.getsettingTextSize(30));
		itemTitle.setTextColor(Color.rgb(0, 0, 0));
		itemTimeLength.setTextSize(TypedValue.COMPLEX_UNIT_PX,  myParams.getsettingTextSize(26));
		itemTimeLength.setTextColor(Color.rgb(141, 140, 141));
		itemTimeLengthData.setTextSize(TypedValue.COMPLEX_UNIT_PX,  myParams.getsettingTextSize(26));
		itemTimeLengthData.setTextColor(Color.rgb(136, 136, 136));
		itemTimeUpdate.setTextSize(TypedValue.COMPLEX_UNIT_PX,  myParams.getsettingTextSize(26));
		itemTimeUpdate.setTextColor(Color.rgb(141, 140, 141));
        itemTimeUpdateData.setTextSize(TypedValue.COMPLEX_UNIT_PX,  myParams.getsettingTextSize(26));
		itemTimeUpdateData.setTextColor(Color.rgb(136, 136, 136));
		itemTitle.setText(title);
		itemTimeLength.setText("时长:");
		// videotime must be whole seconds as a numeric string; anything else throws
		// NumberFormatException here.
		itemTimeLengthData.setText(getTimeOfS(Integer.valueOf(video_length)));
		itemTimeUpdateData.setText(time);
		// The map holds a relative image path, which is prefixed with the server base URL.
		String url =ServiceUrlUtil.SERVER_BASCE_URL+imageUrl; //添加地址
		// The callbacks are empty; placeholder and failure images come from options.
		ImageLoader.getInstance().displayImage(url, thumbnai, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {

						}
					}, new ImageLoadingProgressListener() {
						@Override
						public void onProgressUpdate(String imageUri, View view,
								int current, int total) {
						}
					});
		
        
		rootLayout2.addView(videoItemView);
		
		
	}
	/**
	 * Splits seconds into hours, minutes and seconds with no zero padding. For 3725: h=1,
	 * m=(62)%60=2, s=5, giving "1:2:5". For 125, h is 0 and the result is "2:5".
	 */
	private String getTimeOfS(int timer) {
		int h = timer / 3600;
		int m = (timer / 60) % 60;
		int s = timer % 60;
		String time;
		if(h==0){
			time = m + ":" + s;
		}else{
			time = h+":"+m + ":" + s;
		}
		return time;
	}
	protected void onDestroy() {
		super.onDestroy();

	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.video_back:
			goBackActivity();
			break;

		case R.id.video_thumbnailImage: // 点击获得到这个video播放列表的view
		
			// The network is checked before launching the player; offline taps only show a toast.
			boolean ifNetConnect = new NetUtil(this).isConnect(this);
			// 如果有网，直接跳转到播放界面
			if (ifNetConnect) {
				Intent intent = new Intent(this,
						VideoPlayActivity.class);
				try {
					// Each extra re-parses the tag into the same index: videoId comes from the
					// "video" key, and image is made absolute with the base URL.
					intent.putExtra("videoId",videosList.get(Integer.valueOf(v.getTag().toString())).get("video"));
					intent.putExtra("title",videosList.get(Integer.valueOf(v.getTag().toString())).get("title"));
					intent.putExtra("image",ServiceUrlUtil.SERVER_BASCE_URL+videosList.get(Integer.valueOf(v.getTag().toString())).get("image"));
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				startActivityForResult(intent,
						11);
				// Build.VERSION.SDK is a string, so it is parsed; the fade transition is applied
				// only on API level 5 and up.
				if (Integer.valueOf(Build.VERSION.SDK) >= 5) {
					overridePendingTransition(
							android.R.anim.fade_in,
							android.R.anim.fade_out);
				}
			} else {
				Toast.makeText(VideoListActivity.this,
						R.string.net_not_connect, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		 
		
		default:
			break;
		}
		
		
	}
	
	private void goBackActivity() {
		
		finish();
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {   
       
        // Finishes on back and still passes the event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {   
        	
        	goBackActivity();
        	
            
        }   
        return super.onKeyDown(keyCode, event);   
    }
	/**
	 * Runs on the main looper, so showVideosListData can create and add views directly.
	 */
	private class MyHandler extends Handler {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case START_DOWNLOAD_MESSAGE:
			
				break;
			case FINISH_DOWNLOAD_MESSAGE:
				showVideosListData();
			break;
			case ERROR_DOWNLOAD_MESSAGE:
				break;
			default:
				System.out.println("nothing to do");
			}
		}
	}
	
}
