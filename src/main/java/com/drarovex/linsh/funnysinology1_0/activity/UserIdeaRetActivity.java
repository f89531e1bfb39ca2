/*
 * Collects the user's free-text feedback and posts it to the server. A tap on the submit button is
 * rejected with a toast when there is no network or the text is empty; otherwise a confirm dialog
 * is shown. Confirming queues MyRunnable on the thread pool. MyRunnable reads the stored grade and
 * sex, sends them with the text, and keeps the server's reply in the static ifSuccess. It then
 * messages MyHandler, which shows the reply and closes the screen on success.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovex.linsh.funnysinology1_0.activity.app.ExitApplication;
import com.drarovex.linsh.funnysinology1_0.data.HttpServiceData;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;
import com.drarovex.linsh.funnysinology1_0.util.NetUtil;
import com.drarovex.linsh.funnysinology1_0.util.ServiceUrlUtil;
import com.drarovex.linsh.funnysinology1_0.util.ThreadPoolUtil;
import com.drarovex.linsh.funnysinology1_0.view.MyDialogView;

import java.net.URL;

public class UserIdeaRetActivity extends Activity implements View.OnClickListener {

	private RelativeLayout ideaRetBt, ideaSubmitBt;
	private EditText userRetIdeaEt;
	private RelativeLayout topLayout;
	private LayoutParamses myLayoutParams;
	
	private TextView title;
	// 判断是否提交成功，并在客户端显示相关信息
	private static String ifSuccess;

	/**
	 * Message codes shared by MyRunnable and MyHandler; only FINISH_DOWNLOAD_MESSAGE leads to any
	 * visible action.
	 */
	private static final int START_DOWNLOAD_MESSAGE = 1;
	private static final int FINISH_DOWNLOAD_MESSAGE = 2;
	private static final int ERROR_DOWNLOAD_MESSAGE = 3;
	private TextView submitTx;
	private static String uRL = "";
	private static URL url;
	private static String PATH = "http://172.16.8.102:8080/QGXServer/servlet/PutFeedback";

	/**
	 * Created with the no-argument Handler constructor while onCreate runs, so it binds to the
	 * main thread's looper and MyHandler runs its messages there.
	 */
	private Handler myHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_idearet);
		ExitApplication.getInstance().addActivity(this);
		// Must come first: it creates the handler and finds the views that initListeners and
		// initViews dereference.
		getEntities();
		initListeners();
		initViews();
	}

	/**
	 * This creates myLayoutParams, which submitUserIdea later needs to size the dialog. Text sizes
	 * are raw pixels.
	 */
	private void initViews() {
		myLayoutParams = new LayoutParamses(this.getWindowManager());
		topLayout.setLayoutParams(myLayoutParams.getTopLinearLayoutParams());
		ideaRetBt.setLayoutParams(myLayoutParams.getTopBackButtonLayoutParams());
		ideaSubmitBt.setLayoutParams(myLayoutParams
				.getTopBackButtonLayoutParams());

		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, myLayoutParams.getTopTitleSize());
		submitTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, myLayoutParams.getsettingTextSize(34));
	}

	private void initListeners() {
		ideaRetBt.setOnClickListener(this);
		ideaSubmitBt.setOnClickListener(this);
	}

	private void getEntities() {
		myHandler = new MyHandler();
		ideaRetBt = (RelativeLayout) findViewById(R.id.ideaRet_back);
		ideaSubmitBt = (RelativeLayout) findViewById(R.id.ideaRetSubmit);
		userRetIdeaEt = (EditText) findViewById(R.id.returnContext);

		topLayout = (RelativeLayout) findViewById(R.id.allclasstop);

		title = (TextView) findViewById(R.id.ideaRetTitle);

		submitTx = (TextView) findViewById(R.id.feedback_submit_tx);
	}

	private void submitUserIdea() {
		// Network is checked before the text, so an offline user gets the network toast even when
		// the text is empty.
		boolean ifNetConnect = new NetUtil(this).isConnect(this);

		// 如果没有网，提示提交失败
		if (!ifNetConnect) {
			Toast.makeText(UserIdeaRetActivity.this, "未连接网络，提交失败！",
					Toast.LENGTH_SHORT).show();
		} else if (userRetIdeaEt.getText().toString().equals("")) {
			Toast.makeText(UserIdeaRetActivity.this, "意见不能为空",
					Toast.LENGTH_SHORT).show();
		} else {
			// 做一个警告提示框，确认提交
			final MyDialogView customDialog = new MyDialogView(UserIdeaRetActivity.this,myLayoutParams.getmScreenWidthPixs(),myLayoutParams.getmScreenHeightPixs(), R.layout.dialog, R.style.myDialogTheme,"确认提交吗？");
			customDialog.show();
			customDialog.setOnClickBtnListener(new MyDialogView.OnClickBtnListener() {
				@Override
				public void onClickOk() {
					// The dialog is cancelled as soon as the work is queued, not when the upload
					// finishes; the result arrives later through MyHandler.
					ThreadPoolUtil.execute(new MyRunnable());
					customDialog.cancel();
				}
				@Override
				public void onClickCancel() {
					customDialog.cancel();
				}
			});
		} 
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 实现监听方法
	public void onClick(View v) {
		switch (v.getId()) {
		// 提交反馈
		case R.id.ideaRetSubmit:
			submitUserIdea();
			break;
		// 返回本頁面应用
		case R.id.ideaRet_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Overrides dispatchMessage rather than handleMessage, so every message sent to this handler
	 * ends up in this switch.
	 */
	private class MyHandler extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case START_DOWNLOAD_MESSAGE:

				break;
			case FINISH_DOWNLOAD_MESSAGE:
				// Success is an exact match against one fixed reply; any other reply is shown with
				// a retry hint and the screen stays open.
				if (ifSuccess.equals("反馈成功！")) {
					Toast.makeText(UserIdeaRetActivity.this, "" + ifSuccess,
							Toast.LENGTH_SHORT).show();
					finish();
					

				} else {
					Toast.makeText(UserIdeaRetActivity.this,
							ifSuccess + "请检查网络或者重新发送",
							Toast.LENGTH_SHORT).show();
				}

				break;
			case ERROR_DOWNLOAD_MESSAGE:

				break;
			default:
				System.out.println("nothing to do");
			}
		}
	}

	/**
	 * Runs on a pool thread and reads the EditText from there, so the text is taken when the task
	 * runs, not when the dialog was confirmed.
	 */
	private class MyRunnable implements Runnable {
		public void run() {
			// 发送一个开始下载的消息
			myHandler.sendEmptyMessage(START_DOWNLOAD_MESSAGE);
			try {
				// 获取用户反馈信息，并提交
				if (userRetIdeaEt.getText().toString() == "") {
					Toast.makeText(UserIdeaRetActivity.this, "意见不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					// 获取用户反馈的文字
					String data = userRetIdeaEt.getText().toString();
					SharedPreferences preferences1 = getSharedPreferences(
							"fundationInfo", MODE_PRIVATE);
					// 身份
					int gradetype = preferences1.getInt("gradeNum", 0);
					// 性别
					String sex = preferences1.getString("sex", "");
					// Maps the stored sex string to a number: the first value gives 0, the second
					// 1, and anything else, including the empty default, stays -1.
					int sexNum = -1;
					if (sex.equals("女")) {
						sexNum = 0;
					} else if (sex.equals("男")) {
						sexNum = 1;
					}

					// 向服务器提交反馈数据
					HttpServiceData mHttpData = new HttpServiceData();
					// The reply is kept in the static field so that MyHandler can read it on the
					// main thread.
					ifSuccess = mHttpData.sendUserReturnInfo(ServiceUrlUtil.SERVER_FEEDBACK_URL,data, gradetype, sexNum);
				}
				// An empty reply sends no message, so the user gets no feedback at all.
				if (!ifSuccess.equals("")) {
					// 发送一个完成下载的消息
					Message msg = myHandler.obtainMessage();
					msg.what = FINISH_DOWNLOAD_MESSAGE;
					myHandler.sendMessage(msg);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				// Any exception ends in ERROR_DOWNLOAD_MESSAGE, which MyHandler ignores.
				myHandler.sendEmptyMessage(ERROR_DOWNLOAD_MESSAGE);
			}
		}
	}
}
