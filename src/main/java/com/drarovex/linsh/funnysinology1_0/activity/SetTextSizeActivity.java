/*
 * Lets the user pick one of three text sizes and saves the choice as 0, 1 or 2 under "textsize" in
 * the "fundationInfo" preferences, which SelfCenterActivity reads. The field textsize holds the
 * pending choice. initView seeds it from the stored value, taps on a row or its button change it
 * through setButtonView, and only the finish control writes it back. The back control and the back
 * key close the screen without saving, so a changed but unconfirmed choice is dropped.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.activity.app.ExitApplication;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;

/**
 * 设置字体大小
 *
 */
public class SetTextSizeActivity extends Activity implements View.OnClickListener{
	private RelativeLayout finishSetBt,quitSetSizeBt;
	private Button minBt,midBt,maxBt;
	private TextView title,finishTx,minTx,midTx1,midTx2,maxTx;
	private RelativeLayout topLayout,minSizeLayout,midSizeLayout,maxSizeLayout;
	/**
	 * Holds the pending choice: 0 small, 1 medium, 2 large, or -1 when neither the stored value
	 * nor a tap has set it.
	 */
	private int textsize = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_textsize);
		ExitApplication.getInstance().addActivity(this);
		// getEntities must run first, because initListener and initView dereference the view
		// fields it fills.
		getEntities();
		initListener();
		initView();
	}

	/**
	 * 获取对象
	 */
	private void getEntities() {
		minSizeLayout = (RelativeLayout) findViewById(R.id.min_size);
		midSizeLayout = (RelativeLayout) findViewById(R.id.mid_size);
		maxSizeLayout = (RelativeLayout) findViewById(R.id.max_size);
		topLayout = (RelativeLayout) findViewById(R.id.allclasstop);
		title = (TextView) findViewById(R.id.textSize_title);
		minTx = (TextView) findViewById(R.id.min_Tx);
		midTx1 = (TextView) findViewById(R.id.midTx1);
		midTx2 = (TextView) findViewById(R.id.midTx2);
		maxTx = (TextView) findViewById(R.id.maxTx);
		finishTx = (TextView) findViewById(R.id.textSize_finish_tx);
		minBt = (Button) findViewById(R.id.min_text_Bt);
		midBt = (Button) findViewById(R.id.mid_text_Bt);
		maxBt = (Button) findViewById(R.id.max_text_Bt);
		finishSetBt = (RelativeLayout) findViewById(R.id.setTextSizeFinish);
		quitSetSizeBt = (RelativeLayout) findViewById(R.id.setTextSize_back);
	}
	
	/**
	 * 初始化View
	 */
	private void initView(){
		// All sizes are in pixels. The three labels preview the choices at base sizes 30,
		// 34 and 40.
		LayoutParamses myLayoutParams = new LayoutParamses(this.getWindowManager());
		topLayout.setLayoutParams(myLayoutParams.getTopLinearLayoutParams());
		minSizeLayout.setLayoutParams(myLayoutParams.getTopLinearLayoutParams());
		midSizeLayout.setLayoutParams(myLayoutParams.getTopLinearLayoutParams());
		maxSizeLayout.setLayoutParams(myLayoutParams.getTopLinearLayoutParams());
		finishSetBt.setLayoutParams(myLayoutParams.getTopBackButtonLayoutParams());
		quitSetSizeBt.setLayoutParams(myLayoutParams.getTopBackButtonLayoutParams());
		minBt.setLayoutParams(myLayoutParams.getTextSizeChosenLayoutParams());
		midBt.setLayoutParams(myLayoutParams.getTextSizeChosenLayoutParams());
		maxBt.setLayoutParams(myLayoutParams.getTextSizeChosenLayoutParams());
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX,myLayoutParams.getTopTitleSize());
		finishTx.setTextSize(TypedValue.COMPLEX_UNIT_PX,myLayoutParams.getsettingTextSize(34));
		minTx.setTextSize(TypedValue.COMPLEX_UNIT_PX,myLayoutParams.getsettingTextSize(30));
		midTx1.setTextSize(TypedValue.COMPLEX_UNIT_PX,myLayoutParams.getsettingTextSize(34));
		midTx2.setTextSize(TypedValue.COMPLEX_UNIT_PX,myLayoutParams.getsettingTextSize(34));
		maxTx.setTextSize(TypedValue.COMPLEX_UNIT_PX,myLayoutParams.getsettingTextSize(40));
		//获取默认设置需显示大小
		SharedPreferences fundationPrefs = getSharedPreferences("fundationInfo", Activity.MODE_PRIVATE);
		// An unset key reads as 0, so a first visit highlights the smallest size. A stored value
		// outside 0 to 2 matches no case, highlights no button and keeps textsize at -1.
		int textSizeFlag = fundationPrefs.getInt("textsize", 0);
		// 根据默认大小显示
		switch (textSizeFlag) {
		case 0:
			minBt.setBackgroundResource(R.drawable.text_size_yes);
			midBt.setBackgroundResource(R.drawable.text_size_no);
            maxBt.setBackgroundResource(R.drawable.text_size_no);
            textsize = 0;
			break;
		case 1:
			minBt.setBackgroundResource(R.drawable.text_size_no);
			midBt.setBackgroundResource(R.drawable.text_size_yes);
            maxBt.setBackgroundResource(R.drawable.text_size_no);
            textsize = 1;
			break;
		case 2:
			minBt.setBackgroundResource(R.drawable.text_size_no);
			midBt.setBackgroundResource(R.drawable.text_size_no);
            maxBt.setBackgroundResource(R.drawable.text_size_yes);
            textsize = 2;
		default:
			break;
		}
	}
	
	/**
	 * 初始化监听器
	 */
	private void initListener(){
		minSizeLayout.setOnClickListener(this);
		midSizeLayout.setOnClickListener(this);
		maxSizeLayout.setOnClickListener(this);
		minBt.setOnClickListener(this);
		midBt.setOnClickListener(this);
		maxBt.setOnClickListener(this);
		finishSetBt.setOnClickListener(this);
		quitSetSizeBt.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * button监听器
	 */
	@Override
	public void onClick(View v) {
		// Each size has two click targets, the whole row and its button. Both map to the same
		// index, so a tap anywhere on the row selects that size.
		switch (v.getId()) {
		case R.id.setTextSizeFinish:
			refreshUserInfo();
			finish();
			break;
		case R.id.setTextSize_back:
			goBackActivity();
			break;
		case R.id.min_size:
		case R.id.min_text_Bt:
			setButtonView(0);
			break;
		case R.id.mid_size:
		case R.id.mid_text_Bt:
			setButtonView(1);
			break;
		case R.id.max_size:
		case R.id.max_text_Bt:
			setButtonView(2);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Writes the pending choice and commits it before the toast and finish. If textsize is still
	 * -1 (for example the stored value was 5 and nothing was tapped), medium (1) is saved instead.
	 */
	private void refreshUserInfo() {
		// 存储基本信息
		SharedPreferences fundationPrefs = getSharedPreferences("fundationInfo", Activity.MODE_PRIVATE);
		SharedPreferences.Editor fundationEditor = fundationPrefs.edit();
		if(textsize != -1){
		    fundationEditor.putInt("textsize", textsize);
		}else{
			fundationEditor.putInt("textsize", 1);//保存为中号
		}
		fundationEditor.commit();
		Toast.makeText(SetTextSizeActivity.this, "字体大小设置成功", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Puts exactly one of the three buttons on the "yes" background and the others on "no", and
	 * records the index in textsize. An index other than 0, 1 or 2 changes neither the buttons nor
	 * textsize.
	 */
	private void setButtonView(int textSize) {
		switch (textSize) {
		case 0:
			minBt.setBackgroundResource(R.drawable.text_size_yes);
			midBt.setBackgroundResource(R.drawable.text_size_no);
            maxBt.setBackgroundResource(R.drawable.text_size_no);
            textsize = 0;
			break;
		case 1:
			minBt.setBackgroundResource(R.drawable.text_size_no);
			midBt.setBackgroundResource(R.drawable.text_size_yes);
            maxBt.setBackgroundResource(R.drawable.text_size_no);
            textsize = 1;
			break;
		case 2:
			minBt.setBackgroundResource(R.drawable.text_size_no);
			midBt.setBackgroundResource(R.drawable.text_size_no);
            maxBt.setBackgroundResource(R.drawable.text_size_yes);
            textsize = 2;
		default:
			break;
		}
	}
	
	 /**
     * 扑捉手机返回按钮动作
     */
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
    	// Back is routed through goBackActivity, the same path as the on-screen back control. All
    	// keys then still reach the default handling.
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
		finish();
	}
}
