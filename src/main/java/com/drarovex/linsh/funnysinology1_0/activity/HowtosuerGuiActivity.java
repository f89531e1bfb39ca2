/*
 * Shows a three-page usage guide held in a ViewFlipper: bt0 and bt1 each move forward one page,
 * and bt2 or bt_out open AppViewActivity with a fade and close the guide. Each page background is
 * decoded once in initView, after getEntities has found the views.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.drarovex.linsh.funnysinology1_0.activity.app.ExitApplication;
import com.drarovex.linsh.funnysinology1_0.tools.ImageviewSourceSimpleUtils;

public class HowtosuerGuiActivity extends Activity implements View.OnClickListener {
	/**
	 * Page containers whose backgrounds are replaced with decoded bitmaps.
	 */
	private LinearLayout teach1, teach2, teach3;
	private Button click0, click1, click2, outBt;
	private ViewFlipper viewFlipper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_teach_page);
		getEntities();
		initListener();
		initView();
	}

	private void getEntities() {
		viewFlipper = (ViewFlipper) findViewById(R.id.userTeachFlipper);
		teach1 = (LinearLayout) findViewById(R.id.teach1);
		teach2 = (LinearLayout) findViewById(R.id.teach2);
		teach3 = (LinearLayout) findViewById(R.id.teach3);
		click0 = (Button) findViewById(R.id.bt0);
		click1 = (Button) findViewById(R.id.bt1);
		click2 = (Button) findViewById(R.id.bt2);
		outBt = (Button) findViewById(R.id.bt_out);
	}

	private void initListener() {
		click0.setOnClickListener(this);
		click1.setOnClickListener(this);
		click2.setOnClickListener(this);
		outBt.setOnClickListener(this);
	}

	private void initView() {
		// Each page background is a BitmapDrawable wrapping the bitmap that readBitMap returns for
		// that page's drawable resource.
		teach1.setBackgroundDrawable(new BitmapDrawable(
				ImageviewSourceSimpleUtils.readBitMap(this, R.drawable.teach1)));
		teach2.setBackgroundDrawable(new BitmapDrawable(
				ImageviewSourceSimpleUtils.readBitMap(this, R.drawable.teach2)));
		teach3.setBackgroundDrawable(new BitmapDrawable(
				ImageviewSourceSimpleUtils.readBitMap(this, R.drawable.teach3)));
	}

	// 回收
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt0:
			viewFlipper.showNext();
			break;

		case R.id.bt1:
			viewFlipper.showNext();
			// Moving past the second page hides bt_out, so after that only bt2 leaves the guide.
			outBt.setVisibility(View.INVISIBLE);
			break;
		case R.id.bt2:
			// Starts AppViewActivity, fades where API level 5 or later supports
			// overridePendingTransition, then finishes so the guide is removed from the back
			// stack.
			Intent intent = new Intent(HowtosuerGuiActivity.this,
					AppViewActivity.class);
			startActivityForResult(intent, 0x000b);
			int version = Integer.valueOf(android.os.Build.VERSION.SDK);
			if (version >= 5) {
				this.overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}
			HowtosuerGuiActivity.this.finish();
			break;

		case R.id.bt_out:
			Intent intent2 = new Intent(HowtosuerGuiActivity.this,
					AppViewActivity.class);
			startActivityForResult(intent2, 0x000b);
			int version2 = Integer.valueOf(android.os.Build.VERSION.SDK);
			if (version2 >= 5) {
				this.overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}
			HowtosuerGuiActivity.this.finish();
			break;

		default:
			break;
		}
	}

}
