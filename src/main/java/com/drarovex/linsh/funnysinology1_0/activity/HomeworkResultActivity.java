/*
 * Shows the score screen after a homework set. It reads the counts, the score and one result flag
 * per question from the launching intent, then builds a numbered circle and a mark for each
 * question in two parallel rows. onCreate must run getEntities, initListener, getSreenData and
 * initView in that order, because initView uses the views and the screen-scaled layout params made
 * by the earlier steps. Unless the caller came from "all", the homework id is added to a
 * '/'-separated list kept in shared preferences. The back key and the back header both reopen
 * HomeworkActivity with the same class name, id and origin, then finish.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;

import com.drarovex.linsh.funnysinology1_0.activity.app.ExitApplication;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;
import com.drarovex.linsh.funnysinology1_0.util.CacheFileUrlsList;

public class HomeworkResultActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Score from the intent extra. It picks the grade message and, at exactly 100 or 0, chooses
	 * the single-question layout.
	 */
	private int fenshu = 0;
	private TextView rightTx, fenshuTx, grade_result;
	private Button watchAnalyseBt;
	private RelativeLayout backBt;
	/**
	 * topicCounter is the length of the "result" array. right and wrong are counts taken from the
	 * intent.
	 */
	private int topicCounter = 0, right, wrong;
	private String articleId = null;
	private String className = null;
	public int screenWidth = 0;
	public int screenHeight = 0;
	/**
	 * Holds one flag per question: "1" draws a correct item, "3" stops drawing, and any other
	 * value draws a wrong item.
	 */
	private String[] right_or_wrong_flag = null;
	private LinearLayout imageLayout;
	private LinearLayout flagLayout;
	private RelativeLayout topLayout;
	private LayoutParamses myParamses;

	/**
	 * Shared by every centering wrapper and by the wrong-answer labels, so each fills its frame
	 * and centers its content.
	 */
	private LinearLayout.LayoutParams LP_MM = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	/**
	 * Static, so every instance sees the origin set by the most recent initView. It must be
	 * non-null, since initView and goBackActivity call equals on it.
	 */
	public static String comingPage = null;
	/**
	 * Null until getSreenData creates it.
	 */
	private LinearLayout.LayoutParams LP_54_54 = null;
	private LinearLayout.LayoutParams LP_40_28 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homeworkresult);
		ExitApplication.getInstance().addActivity(this);
		Intent intent = getIntent();
		right = intent.getIntExtra("right", 0);
		fenshu = intent.getIntExtra("fenshu", 0);
		wrong = intent.getIntExtra("wrong", 0);
		// The "result" string-array extra is required, because its length is read without a null
		// check. An empty array leads to the toast in initView.
		Bundle bundle = getIntent().getExtras();
		topicCounter = bundle.getStringArray("result").length;
		if (topicCounter != 0) {
			right_or_wrong_flag = bundle.getStringArray("result");
		}
		getEntities();
		initListener();
		getSreenData();
		initView();
	}

	// 得到实体
	private void getEntities() {
		rightTx = (TextView) findViewById(R.id.home_right);
		fenshuTx = (TextView) findViewById(R.id.home_result);
		grade_result = (TextView) findViewById(R.id.grade_result);
		watchAnalyseBt = (Button) findViewById(R.id.jiexi);
		backBt = (RelativeLayout) findViewById(R.id.homeworkResultBack);
		imageLayout = (LinearLayout) findViewById(R.id.homework_result_image);
		flagLayout = (LinearLayout) findViewById(R.id.homework_result_flag);
		topLayout = (RelativeLayout) findViewById(R.id.allclasstop);
	}

	private void initListener() {
		backBt.setOnClickListener(this);
		watchAnalyseBt.setOnClickListener(this);
	}

	private void getSreenData() {
		myParamses = new LayoutParamses(getWindowManager());
		screenHeight = myParamses.getmScreenHeightPixs();
		screenWidth = myParamses.getmScreenWidthPixs();
		// A square that is a twelfth of the screen width, e.g. 90x90 px on a 1080 px wide screen.
		LP_54_54 = new LinearLayout.LayoutParams(screenWidth / 12,
				screenWidth / 12);
		// The mark is width/13 by width/18, e.g. 83x60 px at width 1080 with integer division.
		LP_40_28 = new LinearLayout.LayoutParams(screenWidth / 13,
				screenWidth / 18);
	}

	private void initView() {
		topLayout.setLayoutParams(myParamses.getTopLinearLayoutParams());
		backBt.setLayoutParams(myParamses.getTopBackButtonLayoutParams());

		Intent intent = getIntent();
		className = intent.getStringExtra("className");
		articleId = intent.getStringExtra("classId");
		comingPage = intent.getStringExtra("comingPage");
		// Results opened from the "all" origin are not recorded as done.
		if (!comingPage.equals("all")) {
			setReadRecord();
		}

		// The bands are below 60, 60 to 84, 85 to 99, and 100 or more, each with its own message;
		// e.g. a score of 84 gets the second message.
		if (fenshu < 60) {
			grade_result.setText("不及格哦，加把劲！");
		} else if (fenshu < 85) {
			grade_result.setText("还不错！可以更完美");
		} else if (fenshu < 100) {
			grade_result.setText("离成功只有一步之遥了");
		} else {
			grade_result.setText("完美！32个赞！");
		}

		rightTx.setText(right + "");
		fenshuTx.setText(fenshu + "");

		if (topicCounter != 0) {
			for (int i = 0; i < topicCounter; i++) {
				FrameLayout subItemLayout = new FrameLayout(this);
				FrameLayout flagItemLayout = new FrameLayout(this);
				LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				// With a single question scored 100 (one right) or 0 (one wrong), the frames fill
				// the row without weight. Otherwise each frame gets weight 1 so the items share
				// the row evenly. The non-short-circuit & and | evaluate every operand but give
				// the same truth value here.
				if ((right == 1 & fenshu == 100)
						| (wrong == 1 & fenshu == 0)) {
					subItemLayout.setLayoutParams(itemLayoutParams);
					flagItemLayout.setLayoutParams(itemLayoutParams);
				} else {
					// One params object is given to both frames, so both of them end up with
					// weight 1.
					itemLayoutParams.weight = 1;
					subItemLayout.setLayoutParams(itemLayoutParams);
					itemLayoutParams.weight = 1;
					flagItemLayout.setLayoutParams(itemLayoutParams);
				}
				// This changes the params object already set on both frames, so both get 10 px
				// margins.
				itemLayoutParams.setMargins(10, 10, 10, 10);
				// A "3" flag returns from initView, so this question and every later one is not
				// drawn. Items added before it stay.
				if (right_or_wrong_flag[i].equals("3")) {
					return;
				} else if (right_or_wrong_flag[i].equals("1")) {
					// Correct answer: a circle_right button with the question number (i + 1) drawn
					// over it in the same FrameLayout, and a result_right mark in the flag row.
					LinearLayout btLayout = new LinearLayout(this);
					btLayout.setLayoutParams(LP_MM);
					btLayout.setGravity(Gravity.CENTER);
					Button resultBt = new Button(this);
					resultBt.setLayoutParams(LP_54_54);
					resultBt.setBackgroundResource(R.drawable.circle_right);
					btLayout.addView(resultBt);
					subItemLayout.addView(btLayout);
					TextView resultTx = new TextView(this);
					resultTx.setGravity(Gravity.CENTER);
					resultTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParamses.getsettingTextSize(40));
					resultTx.setTextColor(0xffffffff);
					resultTx.setText((i + 1) + "");
					subItemLayout.addView(resultTx);

					LinearLayout btFlagLayout = new LinearLayout(this);
					btFlagLayout.setLayoutParams(LP_MM);
					btFlagLayout.setGravity(Gravity.CENTER);
					Button resultFlagBt = new Button(this);
					resultFlagBt.setLayoutParams(LP_40_28);
					resultFlagBt.setBackgroundResource(R.drawable.result_right);
					btFlagLayout.addView(resultFlagBt);
					flagItemLayout.addView(btFlagLayout);
				} else {
					// Any flag other than "1" or "3" builds the same structure with the
					// wrong-answer drawables.
					LinearLayout btLayout = new LinearLayout(this);
					btLayout.setLayoutParams(LP_MM);
					btLayout.setGravity(Gravity.CENTER);
					Button resultBt = new Button(this);
					resultBt.setLayoutParams(LP_54_54);
					resultBt.setBackgroundResource(R.drawable.circle_wrong);
					btLayout.addView(resultBt);
					subItemLayout.addView(btLayout);

					TextView resultTx = new TextView(this);
					resultTx.setLayoutParams(LP_MM);
					resultTx.setGravity(Gravity.CENTER);
					resultTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParamses.getsettingTextSize(40));
					resultTx.setTextColor(0xffffffff);
					resultTx.setText((i + 1) + "");
					subItemLayout.addView(resultTx);

					LinearLayout btFlagLayout = new LinearLayout(this);
					btFlagLayout.setLayoutParams(LP_MM);
					btFlagLayout.setGravity(Gravity.CENTER);
					Button resultFlagBt = new Button(this);
					resultFlagBt.setLayoutParams(LP_40_28);
					resultFlagBt.setBackgroundResource(R.drawable.result_wrong);
					btFlagLayout.addView(resultFlagBt);
					flagItemLayout.addView(btFlagLayout);
				}
				// Both rows get one child per question, so a number and its mark line up by index.
				imageLayout.addView(subItemLayout);
				flagLayout.addView(flagItemLayout);
			}
		} else {
			// With an empty result array nothing is drawn; only a short toast asks the user to do
			// the questions first.
			Toast.makeText(this, "请先做题", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Marks articleId as done. schudlehome holds ids joined by '/'. Every stored id is passed
	 * again to setcourseWatchedList. The current id is passed to sethomeworkDoneList and appended
	 * only if it is absent, e.g. "a/b" with id "c" becomes "a/b/c", while id "b" leaves the list
	 * unchanged.
	 */
	private void setReadRecord() {

		String schudles = this.getSharedPreferences("fundationInfo", MODE_PRIVATE)
				.getString("schudlehome", "");
		CacheFileUrlsList myCacheFileUrlsList = new CacheFileUrlsList(HomeworkResultActivity.this);

		if (!schudles.equals("")) {
			String[] schudlesubStrings = schudles.split("/");
			for (int i = 0; i < schudlesubStrings.length; i++) {
				myCacheFileUrlsList.setcourseWatchedList("homeworks",
						schudlesubStrings[i]);
			}
			if (!Arrays.asList(schudlesubStrings).contains(articleId)) {
				myCacheFileUrlsList
						.sethomeworkDoneList("homeworks", articleId);
				schudles += ("/" + articleId);

				SharedPreferences settings = this.getSharedPreferences(
						"fundationInfo", MODE_PRIVATE);
				SharedPreferences.Editor myeditor = settings.edit();
				myeditor.putString("schudlehome", schudles);
				// commit writes synchronously, so the list is saved before this method returns.
				myeditor.commit();
			}
		} else {
			// When no list is stored yet, the id alone becomes the list, with no leading '/'.
			schudles = articleId;
			myCacheFileUrlsList.sethomeworkDoneList("homeworks", articleId);
			SharedPreferences settings = this.getSharedPreferences(
					"fundationInfo", MODE_PRIVATE);
			SharedPreferences.Editor myeditor = settings.edit();
			myeditor.putString("schudlehome", schudles);
			myeditor.commit();
		}

	}

	// 回收
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.homeworkResultBack:
			goBackActivity();
			break;
		case R.id.jiexi:
			Intent intent = new Intent(this, HomeworkAnalyseActivity.class);
			startActivityForResult(intent, 0x000b);
			// SDK is the API level as a string. overridePendingTransition exists from level 5, so
			// the fade is applied only from there on.
			int version = Integer.valueOf(android.os.Build.VERSION.SDK);
			if (version >= 5) {
				this.overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}
			break;
		default:
			break;
		}
	}

	// 返回
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes to goBackActivity, which finishes this screen. The event is still
		// passed to the default handler afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBackActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reopens HomeworkActivity with the same class name and id. The origins "sch_home", "first"
	 * and "all" pass through unchanged, and any other value becomes "result". The slide animation
	 * is set before finish closes this screen.
	 */
	private void goBackActivity() {
		Intent intent = new Intent(this, HomeworkActivity.class);
		intent.putExtra("className", className);
		intent.putExtra("classId", articleId);
		if (comingPage.equals("sch_home")) {
			intent.putExtra("comingPage", "sch_home");
		} else if (comingPage.equals("first")) {
			intent.putExtra("comingPage", "first");
		} else if (comingPage.equals("all")) {
			intent.putExtra("comingPage", "all");
		} else {
			intent.putExtra("comingPage", "result");
		}
		startActivityForResult(intent, 0x000b);
		int version = Integer.valueOf(android.os.Build.VERSION.SDK);
		if (version >= 5) {
			this.overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
		}
		this.finish();
	}
}
