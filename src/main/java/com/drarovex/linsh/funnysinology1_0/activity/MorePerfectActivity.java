/*
 * Screen with a back header and one button that opens a fixed download web page in a viewer the
 * user picks. initView sizes the header, back button, title text and logo through a LayoutParamses
 * built from the window manager, so it must run after getEntities has found the views. The back
 * header and the back key both just finish the activity.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarovex.linsh.funnysinology1_0.activity.app.ExitApplication;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;

public class MorePerfectActivity extends Activity implements View.OnClickListener {

	private RelativeLayout topLayout;
	private ImageView logo_360;
	private TextView title;
	private RelativeLayout relatArticleBackBt;
	private Button gotoDownloadBt;
	private LayoutParamses myLayoutParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_more_perfect);
		getEntities();
		initListener();
		initView();
	}

	private void getEntities() {
		topLayout = (RelativeLayout) findViewById(R.id.miantop);
		title = (TextView) findViewById(R.id.relat_article_title);
		relatArticleBackBt = (RelativeLayout) findViewById(R.id.relat_article_back);
		gotoDownloadBt = (Button) findViewById(R.id.goto_download);
		logo_360 = (ImageView) findViewById(R.id.logo);
	}

	private void initListener() {
		relatArticleBackBt.setOnClickListener(this);
		gotoDownloadBt.setOnClickListener(this);
	}

	private void initView() {
		myLayoutParams = new LayoutParamses(getWindowManager());
		topLayout.setLayoutParams(myLayoutParams.getTopRelatLayoutParams());
		relatArticleBackBt.setLayoutParams(myLayoutParams
				.getTopBackButtonLayoutParams());
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, myLayoutParams.getTopTitleSize());
		logo_360.setLayoutParams(myLayoutParams.getLinearLayoutParams(578, 341));
	}

	// 回收
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.relat_article_back:
			goBackActivity();
			break;

		case R.id.goto_download:
			// ACTION_VIEW on the page address, wrapped by createChooser with no title, so the user
			// picks which app opens it each time.
			Intent it = new Intent(Intent.ACTION_VIEW);
			it.setData(Uri
					.parse("http://zhushou.360.cn/detail/index/soft_id/100084"));
			it = Intent.createChooser(it, null);
			startActivity(it);
			break;

		default:
			break;
		}

	}

	// 返回
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes to goBackActivity, which only calls finish; the key event then still
		// reaches the default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBackActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Closes this screen without starting another, returning to the activity below it in the task.
	 */
	private void goBackActivity() {
		this.finish();
	}
}
