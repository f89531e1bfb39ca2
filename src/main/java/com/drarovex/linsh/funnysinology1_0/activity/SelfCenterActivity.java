/*
 * Shows a personal-centre screen with three entry rows and a back control. It sizes the header and
 * rows from LayoutParamses and sizes its three labels from the stored text-size choice. onCreate
 * looks up every view before initView and initListener run, because both use those fields. A click
 * on any of the four registered views either opens another screen or returns to AppViewActivity,
 * and this activity finishes itself right after starting the next one.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.activity.app.ExitApplication;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;

public class SelfCenterActivity extends Activity implements View.OnClickListener{
	private RelativeLayout allClassBt,classScheduleBt,
	                       homeworkScheduleBt,
	                       selfBackBt,topLayout;
	private TextView title,t1,t2,t3;
	private LayoutParamses myParamses;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_self_center);
		ExitApplication.getInstance().addActivity(this);
		allClassBt = (RelativeLayout) findViewById(R.id.allClassesBt);
		classScheduleBt = (RelativeLayout) findViewById(R.id.classScheduleBt);
		homeworkScheduleBt = (RelativeLayout) findViewById(R.id.homeworkScheduleBt);
		selfBackBt = (RelativeLayout) findViewById(R.id.self_back);
		topLayout = (RelativeLayout) findViewById(R.id.allclasstop);
		title = (TextView) findViewById(R.id.class_name);
		t1 = (TextView) findViewById(R.id.self_center_txt_1);
		t2 = (TextView) findViewById(R.id.self_center_txt_2);
		t3 = (TextView) findViewById(R.id.self_center_txt_3);
		initView();
		initListener();
	}
	
	private void initListener() {
		allClassBt.setOnClickListener(this);
		classScheduleBt.setOnClickListener(this);
		homeworkScheduleBt.setOnClickListener(this);
		selfBackBt.setOnClickListener(this);
	}
	
	private void initView() {
	   myParamses = new LayoutParamses(getWindowManager());
       topLayout.setLayoutParams(myParamses.getTopLinearLayoutParams());
       selfBackBt.setLayoutParams(myParamses.getTopBackButtonLayoutParams());
       // The sizes from LayoutParamses are applied as raw pixels.
       title.setTextSize(TypedValue.COMPLEX_UNIT_PX,myParamses.getTopTitleSize());
       allClassBt.setLayoutParams(myParamses.getTopLinearLayoutParams());
       classScheduleBt.setLayoutParams(myParamses.getTopLinearLayoutParams());
       homeworkScheduleBt.setLayoutParams(myParamses.getTopLinearLayoutParams());
       // 获取字体大小
       SharedPreferences fundationPrefs = getSharedPreferences("fundationInfo", Activity.MODE_PRIVATE);
       // SetTextSizeActivity writes the "textsize" key in "fundationInfo" as 0, 1 or 2, and an
       // unset key reads as 0, the smallest size. Each choice maps to a base size passed to
       // getsettingTextSize (for example 1 gives base 34), and the result is applied in pixels to
       // t1, t2 and t3. Any other stored value matches no case and leaves the labels at their
       // layout sizes.
       int textSizeFlag = fundationPrefs.getInt("textsize", 0);
       switch (textSizeFlag) {
		case 0:
			this.setTextSize(myParamses.getsettingTextSize(30));
			break;
		case 1:
			this.setTextSize(myParamses.getsettingTextSize(34));
			break;
		case 2:
			this.setTextSize(myParamses.getsettingTextSize(38));
		default:
			break;
		}
	}
	
	private void setTextSize(int textSize) {
		t1.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		t2.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		t3.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		// Both schedule rows open ClassOrHomeworkScheduleActivity. They differ only in the boolean
		// "classSchedule" extra, which is true from the class-schedule row and false from the
		// homework row.
		switch (v.getId()) {
		case R.id.self_back:
			//返回
			goBackActivity();
			break;
		case R.id.allClassesBt:
			Intent intent = new Intent(SelfCenterActivity.this,
					AllClassActivity.class);
			gotoNewActivity(intent);
			break;
        case R.id.classScheduleBt:
			Intent classScheduleIntent = new Intent();
			classScheduleIntent.setClass(SelfCenterActivity.this,
					ClassOrHomeworkScheduleActivity.class);
			classScheduleIntent.putExtra("classSchedule", true);
			gotoNewActivity(classScheduleIntent);
			break;
        case R.id.homeworkScheduleBt:
        	Intent homeworkScheduleIntent = new Intent();
			homeworkScheduleIntent.setClass(SelfCenterActivity.this,
					ClassOrHomeworkScheduleActivity.class);
			homeworkScheduleIntent.putExtra("classSchedule", false);
			gotoNewActivity(homeworkScheduleIntent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Every forward path goes through here. It starts the target with request code 11, applies a
	 * fade transition, then finishes this activity, so leaving the target does not return to this
	 * screen.
	 */
	private void gotoNewActivity(Intent intent){
		startActivityForResult(intent, 11);
		// Build.VERSION.SDK holds the API level as a string. overridePendingTransition exists only
		// from level 5 on, hence the parse and the check.
		if (Integer.valueOf(Build.VERSION.SDK) >= 5) {
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
		//关闭当前界面
		finish();
	}
	
	 /**
     * 扑捉手机返回按钮动作
     */
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
    	// The back key takes the same route as the on-screen back control. All keys, including
    	// back, still reach the default handling afterwards.
    	if(keyCode==KeyEvent.KEYCODE_BACK){
    		//返回
    		goBackActivity();
    	}
        return super.onKeyDown(keyCode, event);  
    }
    
    /**
     * 返回
     */
    private void goBackActivity() {
		// Leaving this screen explicitly starts AppViewActivity with the extra "tab_position" set
		// to 1, uses a slide transition instead of the fade, and then finishes.
		Intent backToLastActivity = new Intent(SelfCenterActivity.this,AppViewActivity.class);
		backToLastActivity.putExtra("tab_position", 1);
		startActivityForResult(backToLastActivity, 11);
		if (Integer.valueOf(Build.VERSION.SDK) >= 5) {
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
		//关闭当前界面
		finish();
	}
}
