/*
 * Shows the installed app version next to the latest one and lets the user download and install a
 * newer APK. onCreate keeps an order: find views, set listeners, read the installed code and name
 * and create the UI-thread handler, apply sizes and text, then refreshView. refreshView compares
 * the installed code against the latest code held in MyApplication and shows the download button
 * only when they differ. prepareRedPointData separately asks the server for version info, which
 * MyHandler stores in versionInfo. A download runs on a worker thread that writes the file to
 * external storage and posts back through handler to close the progress dialog and open the
 * installer.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovex.linsh.funnysinology1_0.activity.app.ExitApplication;
import com.drarovex.linsh.funnysinology1_0.activity.app.MyApplication;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;
import com.drarovex.linsh.funnysinology1_0.util.OpenAThreadTogetServerData;
import com.drarovex.linsh.funnysinology1_0.util.ServiceUrlUtil;
import com.drarovex.linsh.funnysinology1_0.view.MyDialogView;
import com.drarovex.linsh.funnysinology1_0.view.MyProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AppVersionCheckActivity extends Activity implements View.OnClickListener {

	private RelativeLayout new_version_layout;
	private RelativeLayout cur_version_layout;
	private TextView new_ver_tx;
	private TextView cur_ver_tx;
	private TextView cur_ver_tip;
	private TextView new_ver_tip;
	private Button gotoDownloadBt;
	private TextView title;
	private LayoutParamses myLayoutParams;
	private RelativeLayout relatArticleBackBt;
	private RelativeLayout topLayout;
	private FrameLayout button_layout;
	private ImageView logo_quguoxue;
	
	/**
	 * Set only by refreshView when the versions differ; onClick treats the empty string as meaning
	 * no download is available.
	 */
	private String down_apk_url = "";
	/**
	 * Created in the dialog's OK callback just before downFile shows it, and cancelled later by
	 * down or downFailed.
	 */
	private Dialog progressDialog;
	/**
	 * Plain handler created on the main thread in initModel. The download thread posts its results
	 * through it, so the dialog and toast calls run on the UI thread.
	 */
	private Handler handler;
	private Handler myHandler;
	private OpenAThreadTogetServerData myThreader;

	private final static int START_DOWNLOAD_MESSAGE = 1;
	private final static int FINISH_DOWNLOAD_MESSAGE = 2;
	private final static int ERROR_DOWNLOAD_MESSAGE = 3;
	
	private int versionCode =0 ;//当前安装包的 版本号
	private String versionName = "";//当前安装包的版本名称
	private Map<String ,String > versionInfo = new HashMap<String, String>()  ;//服务器端的版本信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_new_version);
		
		getEntities();
		initListener();
		initModel();
		initView();
		refreshView();
		prepareRedPointData();
		
	}

	private void initModel() {
		// Must run before initView and refreshView, which read versionName and versionCode.
		versionCode = MyApplication.getVerCode(this,getPackageName());
		versionName = MyApplication.getVerName(this,getPackageName());
		handler = new Handler();
	}

	private void getEntities() {
		topLayout = (RelativeLayout) findViewById(R.id.miantop);
		title = (TextView) findViewById(R.id.relat_article_title);
		cur_ver_tip = (TextView) findViewById(R.id.setting_txt_0);
		new_ver_tip = (TextView) findViewById(R.id.setting_txt_1);
		cur_ver_tx = (TextView) findViewById(R.id.cur_version);
		new_ver_tx = (TextView) findViewById(R.id.lastest_version);
		relatArticleBackBt = (RelativeLayout) findViewById(R.id.relat_article_back);
		cur_version_layout = (RelativeLayout) findViewById(R.id.old_layout);
		new_version_layout = (RelativeLayout) findViewById(R.id.new_layout);
		gotoDownloadBt = (Button) findViewById(R.id.goto_download);
		button_layout = (FrameLayout) findViewById(R.id.button_layout);
		logo_quguoxue = (ImageView) findViewById(R.id.logo);

	}

	private void initListener() {
		relatArticleBackBt.setOnClickListener(this);
		gotoDownloadBt.setOnClickListener(this);
	}

	private void initView() {
		myLayoutParams = new LayoutParamses(getWindowManager());
		topLayout.setLayoutParams(myLayoutParams.getTopRelatLayoutParams());
		
		cur_version_layout.setLayoutParams(myLayoutParams.getTopLinearLayoutParams());
		new_version_layout.setLayoutParams(myLayoutParams.getTopLinearLayoutParams());
		
		relatArticleBackBt.setLayoutParams(myLayoutParams
				.getTopBackButtonLayoutParams());

		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, myLayoutParams.getTopTitleSize());
		cur_ver_tip.setTextSize(TypedValue.COMPLEX_UNIT_PX, myLayoutParams.getsettingTextSize(34));
		cur_ver_tx.setTextSize(TypedValue.COMPLEX_UNIT_PX, myLayoutParams.getsettingTextSize(34));
		new_ver_tip.setTextSize(TypedValue.COMPLEX_UNIT_PX, myLayoutParams.getsettingTextSize(34));
		new_ver_tx.setTextSize(TypedValue.COMPLEX_UNIT_PX, myLayoutParams.getsettingTextSize(34));
		
		logo_quguoxue.setLayoutParams(myLayoutParams.getLinearLayoutParams(192, 196));
		
		cur_ver_tx.setText(versionName);
	}
	
	
	/**
	 * 从服务器上获取版本更新信息
	 */
	private void prepareRedPointData() {
		// Re-reads the installed code and appends it to the version-info URL, so code 7 yields
		// SERVER_GETAPKVERSIONINFO_URL followed by 7.
		versionCode = MyApplication.getVerCode(this,getPackageName());
		myHandler = new MyHandler();
		String url = ServiceUrlUtil.SERVER_GETAPKVERSIONINFO_URL
				+ versionCode;
		myThreader = new OpenAThreadTogetServerData(this, url,
				OpenAThreadTogetServerData.getApkVersionInfoById, false,
				myHandler);
	}
	
	@SuppressLint("HandlerLeak")
	private class MyHandler extends Handler {
		// 重写消息反应机制
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case START_DOWNLOAD_MESSAGE:
				break;
			case FINISH_DOWNLOAD_MESSAGE:
				// Only stores the server map; the displayed versions come from the MyApplication
				// fields read in refreshView, not from this map.
				versionInfo = (Map<String, String>) myThreader.getDataObject();
				break;
			case ERROR_DOWNLOAD_MESSAGE:
				break;
			default:
				System.out.println("nothing to do");
			}
		}
	}
	
	@Override
	protected void onDestroy() { 

		super.onDestroy();
	}

	public void refreshView() {
		// Equal codes hide the whole button frame. Any difference shows the stored new version
		// name and copies its URL for download.
		if (MyApplication.lastest_versionCode == versionCode) {//如果版本相等
			new_ver_tx.setText("当前已是最新版本");
			button_layout.setVisibility(View.GONE);
		} else {// 有新版本需要升级
			new_ver_tx.setText(MyApplication.new_version_name);
			button_layout.setVisibility(View.VISIBLE);
			down_apk_url = MyApplication.new_version_url;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relat_article_back:
			goBackActivity();
			break;
		case R.id.goto_download:
			// Skips the dialog when refreshView supplied no URL, which is the case when the
			// versions are equal.
			if (!down_apk_url.equals("")) {
				doNewVersionUpdate();
			}
			break;
		default:
			break;
		}
	}

	private void goto_download_apk() {
		Intent it = new Intent(Intent.ACTION_VIEW);
		it.setData(Uri.parse(down_apk_url));
		it = Intent.createChooser(it, null);
		startActivity(it);
	}

	private void doNewVersionUpdate() {
		// The prompt gives the current name and the new name and asks whether to update, each on
		// its own line.
		String sb = "当前版本:" + versionName + "\n发现新版本:"
				+ MyApplication.new_version_name + "\n是否更新?";
		final MyDialogView customDialog = new MyDialogView(this,
				myLayoutParams.getmScreenWidthPixs(),
				myLayoutParams.getmScreenHeightPixs(), R.layout.dialog,
				R.style.myDialogTheme, sb);
		customDialog.show();
		customDialog.setOnClickBtnListener(new MyDialogView.OnClickBtnListener() {
			@Override
			public void onClickOk() {
				// The progress dialog must exist before downFile runs, because downFile calls show
				// on it first.
				progressDialog = new MyProgressDialog(
						AppVersionCheckActivity.this,
						R.layout.myprogress_dialog_layout,
						R.style.loading_dialog, "正在下载");
				downFile(down_apk_url);
				customDialog.cancel();
			}

			@Override
			public void onClickCancel() {
				customDialog.cancel();
			}
		});
	}

	void downFile(final String url) {

		// 显示进度
		progressDialog.show();
		// 下载
		new Thread() {
			public void run() {
				// Network and file work run off the UI thread. The response body is copied to
				// APK_NAME under external storage in 1024-byte chunks until read returns -1.
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					entity.getContentLength();
					InputStream is = entity.getContent();
					FileOutputStream fileOutputStream = null;
					if (is != null) {
						File file = new File(
								Environment.getExternalStorageDirectory(),

								MyApplication.APK_NAME);
						fileOutputStream = new FileOutputStream(file);
						byte[] buf = new byte[1024];
						int ch = -1;
						int count = 0;
						while ((ch = is.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, ch);
							count += ch;
						}
					}
					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					// On success, posts to the UI thread to close the progress dialog and launch
					// the installer.
					down();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					downFailed();
				} catch (IOException e) {
					e.printStackTrace();
					downFailed();
				}
			}
		}.start();

	}

	// 下载失败：关闭进度框并提示
	void downFailed() {
		// handler was created on the main thread, so this Runnable runs there, where dialogs and
		// toasts can be touched.
		handler.post(new Runnable() {

			@Override
			public void run() {
				progressDialog.cancel();
				Toast.makeText(AppVersionCheckActivity.this, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		});

	}

	void down() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				progressDialog.cancel();
				update();
			}
		});

	}

	void update() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Points at the same external-storage path that downFile wrote, with the package-archive
		// MIME type, so the system package installer handles the view intent.
		intent.setDataAndType(
				Uri.fromFile(new File(Environment
						.getExternalStorageDirectory(), MyApplication.APK_NAME)),
				"application/vnd.android.package-archive");
		startActivity(intent);

	}

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes only this screen, and the key is still passed to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBackActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void goBackActivity() {
		finish();
	}

}
