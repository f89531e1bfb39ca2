/*
 * Shows one cartoon page in a WebView and lets the user share it to WeChat, Weibo or QQ Zone from
 * a dialog. onCreate first looks up the views and then wires and configures them. initDatas reads
 * the intent extras that both the page load and the share dialog depend on, and starts a thread
 * that fills the bitmap field from one of three sources. A separate layout routine splits a
 * '%'-separated picture list into image frames, each with a loading overlay. The back key returns
 * to the list or the app view, chosen by the "comingPage" extra.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovex.linsh.funnysinology1_0.activity.app.ExitApplication;
import com.drarovex.linsh.funnysinology1_0.tools.BitMapLRU;
import com.drarovex.linsh.funnysinology1_0.tools.Constants;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;
import com.drarovex.linsh.funnysinology1_0.util.ImageUtil;
import com.drarovex.linsh.funnysinology1_0.util.ServiceUrlUtil;
import com.drarovex.linsh.funnysinology1_0.util.SharesUtil;
import com.drarovex.linsh.funnysinology1_0.view.MyShareDialogView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.mm.sdk.platformtools.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class CartoonActivity extends Activity implements View.OnClickListener{
	private RelativeLayout cartoonBackBt,shareBt;
    private WebView content_webview;
    
	private LinearLayout mLayout;
	private SharesUtil mShareUtil;
	
	private int station = 0;
	/**
	 * "list" sends the back key to CartoonListActivity; any other value goes to AppViewActivity.
	 */
	private String comingPage = "";
	private DisplayImageOptions options;
	private MyHandler myHandler = new MyHandler();

	private RelativeLayout topLayout;
	private TextView title;
	private LayoutParamses myParamses;
	/**
	 * 分享的内容
	 */
	private String htmlfile,title_ = "近百年衰微的人生之学";
	/**
	 * Set from the background thread started in initDatas and handed to the Weibo share. It stays
	 * null until that thread assigns it.
	 */
	private Bitmap bitmap;
	/**
	 * Both defaults are overwritten in initDatas: targetUrl with the page URL, imageUrl with the
	 * "image" extra.
	 */
	private String targetUrl = "http://www.sample-site.example";
	private String imageUrl = "http://img3.douban.com/lpic/s3635685.jpg";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_cartoon);
		
		mShareUtil = new SharesUtil(this,this);
		mShareUtil.init(savedInstanceState);
		
		// getEntities must run first because every later step dereferences the views it finds.
		// initDatas must run before initViews because loadUrl needs htmlfile.
		getEntities();
		initListener();
		initDatas();
		initWebView();
		initViews();
	}
	
	

    @SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
    	content_webview.getSettings().setJavaScriptEnabled(true); 
    	content_webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
    	content_webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    	content_webview.getSettings().setDomStorageEnabled(true);
        content_webview.getSettings().setDatabaseEnabled(true);
        // The database path and the app cache path share one directory: the app files dir followed
        // by the Constants image dir.
        String dir=this.getFilesDir().getAbsolutePath() + Constants.ENVIROMENT_DIR_IAMGE; 
        content_webview.getSettings().setDatabasePath(dir);
        content_webview.getSettings().setAppCachePath(dir);
        content_webview.getSettings().setAppCacheEnabled(true);
    }

	private void initViews() {
		// shareDailog reads the screen width and height from this object, so it must exist before
		// the share button is tapped.
		myParamses = new LayoutParamses(getWindowManager());

		content_webview.loadUrl(htmlfile);
	}
	
	private void prepareData() {
		// A transparent drawable shows while loading, and pictrue_null shows for an empty URI or a
		// failure. RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888.
		options = new DisplayImageOptions.Builder()
			.showImageOnLoading(new ColorDrawable(Color.parseColor("#00ffffff")))
			.showImageForEmptyUri(R.drawable.pictrue_null)
			.showImageOnFail(R.drawable.pictrue_null).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	private void initDatas() {
		Intent intent = getIntent();
		htmlfile = intent.getStringExtra("htmlfile");
		imageUrl = intent.getStringExtra("image");
		title_ = intent.getStringExtra("title");
		comingPage = intent.getStringExtra("comingPage");
		// The link shared is the page itself.
		targetUrl = htmlfile;
		final String state = intent.getStringExtra("position");
		final String subUrl = imageUrl.replaceAll("[^\\w]", "");
		// Decoding and downloading run off the UI thread. Any "position" value other than 1, 2 or
		// 3 leaves bitmap null.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// "1" reads the cache dir by stripped name, "2" reads the images folder by
				// ImageUtil's name, "3" downloads synchronously through ImageLoader (the list
				// screen sends "3").
				if(state.equals("1")){
					bitmap = getDiskBitmap(subUrl);
				}else if(state.equals("2")){
					String fileName = ImageUtil.getInstance().getImageName(imageUrl);
					bitmap = getBitmapFromFile(CartoonActivity.this,fileName,"/funnySinology/images");
				}else if(state.equals("3")){
					bitmap = ImageLoader.getInstance().loadImageSync(imageUrl);
				}
			}
		}).start();
	}

	/**
	 * 从目录尝试读取缩略图.
	 * @param pathString
	 * @return
	 */
	private Bitmap getDiskBitmap(String pathString)
	{   
		// The prefix is joined to the name with no separator added.
		String ALBUM_PATH = Constants.ENVIROMENT_DIR_IAMGE;
	    Bitmap bitmap = null;
	    // A missing file, or any Exception, yields null. Only OutOfMemoryError from the full
	    // decode triggers the BitMapLRU fallback.
	    try 
	    { 
	          File file = new File(ALBUM_PATH + pathString); 
	          if(file.exists())
	          { 
	        	  try {
	        		  bitmap = BitmapFactory.decodeFile(ALBUM_PATH + pathString); 
	        		
				} catch (OutOfMemoryError e) {
					bitmap = BitMapLRU.createBitmap(ALBUM_PATH + pathString, 720, 344);
					e.printStackTrace();
				}
	          } 
	    } 
	    catch (Exception e) 
	    {  
	    	
	    } 
	    return bitmap;
	    }
	/**
	 * 从SDCard中寻找图片
	 * 
	 * @param fileName
	 * @return
	 */
	private Bitmap getBitmapFromFile(Activity mActivity, String fileName, String path) {

		Log.i("getBitmapFromFile()", "" + fileName);

		Bitmap bitmap = null;

		// A null fileName returns null without touching the disk.
		if (fileName != null) {
			try {
				String real_path = null;
				// Uses the external storage root when ImageUtil reports an SD card, otherwise the
				// package path. The suffix gets a leading "/" only if it lacks one: "images"
				// becomes "/images", a null path becomes "/null".
				if (ImageUtil.getInstance().hasSDCard()) {
					real_path = ImageUtil.getInstance().getExtPath()
							+ ((path == null || !path.startsWith("/")) ? "/" + path
									: path);
				} else {
					real_path = ImageUtil.getInstance().getPackagePath(mActivity)
							+ ((path == null || !path.startsWith("/")) ? "/" + path
									: path);
				}

				File file = new File(real_path, fileName);
				if (file.exists()) {
					FileInputStream in = new FileInputStream(file);
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure while opening or decoding yields null.
				bitmap = null;
			}
		}
		return bitmap;
	}

	private void initListener() {
		cartoonBackBt.setOnClickListener(this);
		shareBt.setOnClickListener(this);
	}

	/**
	 * Builds one frame per non-empty name in cartoonId split on '%'. "a.jpg%%b.jpg" gives
	 * ["a.jpg","","b.jpg"] and so two frames, and trailing empty pieces are dropped by split. It
	 * always returns 0.
	 */
	private int initView(int station) {
		this.myParamses=new LayoutParamses(getWindowManager());
		
		topLayout.setLayoutParams(myParamses.getTopRelatLayoutParams());
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX,myParamses.getTopTitleSize());
		cartoonBackBt.setLayoutParams(myParamses.getTopBackButtonLayoutParams());
		
		
		Intent	intent=getIntent();
		String cartoonId = intent.getStringExtra("cartoonId");
		Log.e("cdsds", "图片集："+cartoonId);
		this.comingPage = intent.getStringExtra("comingPage");
		
		//将  cartoonId  分割成小图片    以便给 图片url 
		String[] pics = cartoonId.split("%");
		
		for(int i = 0; i < pics.length; i++)
		{
			if(!pics[i].equals("")){
				FrameLayout onePic = new FrameLayout(this);
				LinearLayout.LayoutParams LP_SUITE_ONE = myParamses.getLinearLayoutParams(720,573);
				onePic.setLayoutParams(LP_SUITE_ONE);
				
				final LinearLayout refreshingView = new LinearLayout(this);
				refreshingView.setLayoutParams(LP_SUITE_ONE);
				refreshingView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
				refreshingView.setOrientation(LinearLayout.VERTICAL);
				final TextView tipTextView = new TextView(this);
				LinearLayout.LayoutParams LP_WW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				tipTextView.setLayoutParams(LP_WW);
				// Unitless setTextSize is in sp: a 1080-pixel-wide screen gives 36.
				tipTextView.setTextSize(myParamses.getmScreenWidthPixs()/30);
				tipTextView.setText("等一下下哈...");
				refreshingView.addView(tipTextView);
				
				final ProgressBar tipBar = new ProgressBar(this);
				// The square bar is one twelfth of the screen width, 90 pixels on a 1080 screen.
				LinearLayout.LayoutParams LP_60_60 = new LinearLayout.LayoutParams(myParamses.getmScreenWidthPixs()/12,myParamses.getmScreenWidthPixs()/12);
				tipBar.setLayoutParams(LP_60_60);
				
				refreshingView.addView(tipBar);
				
				ImageView imageView = new ImageView(this);
				// Full width with height scaled by 860/1080: 1080 gives 860, 720 gives 573,
				// matching the frame's 720 by 573.
				LinearLayout.LayoutParams LP_SUITE = new LinearLayout.LayoutParams(myParamses.getmScreenWidthPixs(),myParamses.getmScreenWidthPixs()*860/1080);
				imageView.setLayoutParams(LP_SUITE);
				
					String cartoonUrl = ServiceUrlUtil.SERVER_BASCE_URL+pics[i];
					
					try {
						// Starts a second fetch of the same URL on its own thread. The declared
						// checked exceptions are caught inside that thread, so these catch blocks
						// do not see fetch failures.
						download(cartoonUrl);
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// The listeners only drive the overlay. Loading text and spinner show on
					// start, and both hide on completion or failure.
					ImageLoader.getInstance().displayImage(cartoonUrl, imageView, options,
							new SimpleImageLoadingListener() {
								public void onLoadingStarted(String imageUri,
										View view) {
									tipTextView.setText("图片正在飞速搬运中...");
									tipBar.setVisibility(View.VISIBLE);
								};
								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
									tipTextView.setText("图片好像迷路了...");
									tipTextView.setVisibility(View.GONE);
									tipBar.setVisibility(View.GONE);
								}
								
								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									tipTextView.setVisibility(View.GONE);
									tipBar.setVisibility(View.GONE);
								}
							}, new ImageLoadingProgressListener() {
								@Override
								public void onProgressUpdate(String imageUri,
										View view, int current, int total) {
									// Converts to a percentage, for example 512 of 2048 bytes
									// gives 25.
									tipBar.setProgress(Math
											.round(100.0f * current / total));
								}
							});
				
				onePic.addView(imageView);
				// Added after the image, so in the FrameLayout the overlay draws on top of it.
				onePic.addView(refreshingView);
				
				mLayout.addView(onePic);
			}
		}
		
		return 0;
	}
	
	/**
	 * For what == 1 it expects an InputStream in obj and decodes with inJustDecodeBounds. Only
	 * outWidth and outHeight are filled, no pixels are allocated, and the size is logged.
	 */
	private class MyHandler extends Handler{

		@Override
		public void dispatchMessage(Message msg) {
			Log.e("宽高", "================================");
			switch (msg.what) {
			case 1:
			{
				BitmapFactory.Options ioptions = new BitmapFactory.Options();
				ioptions.inJustDecodeBounds = true;
				InputStream in = (InputStream) msg.obj;
				BitmapFactory.decodeStream(in, null ,ioptions);
				Log.e("宽高", "宽="+ioptions.outWidth+",高="+ioptions.outHeight);
			}
				break;
			}
		}
	}
	
	/**
	 * The stream stays null if the URL is malformed or the fetch throws. The log line runs right
	 * after the thread starts, not after the fetch finishes.
	 */
	private void download(final String urlString) throws MalformedURLException, IOException{
		new Thread(new Runnable() {
			@Override
			public void run() {
				URL url = null;
				InputStream inputStream = null ;
				try {
					url = new URL(urlString);
					inputStream = (InputStream) url.getContent();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if(inputStream != null){
					myHandler.hasMessages(1, inputStream);
				}
			}
		}).start();
		Log.e("宽高", "55555555555555555555555555555");
	}


	private void getEntities() {
		cartoonBackBt = (RelativeLayout) findViewById(R.id.cartoon_back);
		 content_webview = (WebView) findViewById(R.id.cartoon_web_content);
		shareBt=(RelativeLayout)findViewById(R.id.relat_share_finishBt);
    	topLayout=(RelativeLayout)findViewById(R.id.miantop);
    	title=(TextView)findViewById(R.id.cartoon_title);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();   
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relat_share_finishBt:
			shareDailog();
			break;
		case R.id.cartoon_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Needs myParamses from initViews for the dialog's size.
	 */
	public void shareDailog(){
		MyShareDialogView customDialog = new MyShareDialogView(
				CartoonActivity.this, myParamses.getmScreenWidthPixs(),
				myParamses.getmScreenHeightPixs(),
				R.layout.sharedialog,R.style.myDialogTheme);
		customDialog.show();
		customDialog.setOnClickBtnListener(new MyShareDialogView.OnClickBtnListener() {

			// Stays -1 until an icon is tapped. OK with nothing chosen shows a toast, and either
			// way cancels the dialog.
			int mposition = -1;
			@Override
			public void onClickOk() {
				if (mposition==-1) {
					Toast.makeText(CartoonActivity.this, "请先选择一个分享平台",
							Toast.LENGTH_LONG).show();
				} 
				customDialog.cancel();
			}

			@Override
			public void onClickCancel() {
				customDialog.cancel();
			}

			@Override
			public void onClickImage(int position) {
				// 0 shares to WeChat on a new thread with the image URL, 1 shares to Weibo with
				// the decoded bitmap, 2 shares to QQ Zone with the image URL. Each closes the
				// dialog, and other positions leave it open.
				mposition = position;
				switch (mposition) {
				case 0:
					new Thread(new Runnable() {
						@Override
						public void run() {
							mShareUtil.shareToWx(targetUrl, title_, com.share.weixin.constant.Constants.decription, imageUrl);
						}
					}).start();
					customDialog.dismiss();
					break;
				case 1:
					mShareUtil.shareToWeiBo("输入内容",title_ ," ", bitmap, targetUrl, "默认值");
					customDialog.dismiss();
					break;
				case 2:
					mShareUtil.shareToQQZone(title_, targetUrl, imageUrl);
					customDialog.dismiss();
					break;
				default:
					break;
				}
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent;
			// Opens the screen the user came from with tab_position 0 and finishes this one. The
			// key event still goes on to super.
			if(comingPage.equals("list")){
				intent = new Intent(CartoonActivity.this,
						CartoonListActivity.class);
			}else{
				intent = new Intent(CartoonActivity.this,
						AppViewActivity.class);
			}
			intent.putExtra("tab_position", 0);
			startActivityForResult(intent, 11);
			// Build.VERSION.SDK is a String, parsed here. API 5 and above get the slide animation.
			if(Integer.valueOf(Build.VERSION.SDK) >= 5){
				this.overridePendingTransition(android.R.anim.slide_in_left,
						android.R.anim.slide_out_right);
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
