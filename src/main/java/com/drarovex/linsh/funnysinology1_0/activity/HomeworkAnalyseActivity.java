/*
 * Shows the answer analysis for a finished homework: it reads answers, correctness flags, question
 * types, option texts and explanations from HomeworkAnalyseData and inflates one card per question
 * into up to five fixed containers. onCreate first looks up the views and sets their listeners. It
 * then measures the screen and creates the inflater and the LayoutParamses helper, and only after
 * that builds the cards, because initView and setAnalyseView depend on both. The question data
 * sits in public static arrays that other classes can also reach. The finish button routes onward
 * according to HomeworkResultActivity.comingPage, while the back button and the back key only
 * close this screen.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.activity.app.ExitApplication;
import com.drarovex.linsh.funnysinology1_0.data.HomeworkAnalyseData;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;

public class HomeworkAnalyseActivity extends Activity implements OnClickListener{
	private RelativeLayout analyseBackBt,analyseFinishBt,topLayout;
	private TextView title,finishTx;
	private LinearLayout mLayout1, mLayout2, mLayout3, mLayout4, mLayout5;
	private LayoutInflater mInflater;
	
	/**
	 * Public static, so other classes can read or replace these; initView overwrites each with the
	 * array returned by HomeworkAnalyseData, so these initial sizes only hold until then. Index i
	 * always describes question i+1.
	 */
	public static String[] answerArray = new String[10]; //答案
	public static String[] answerContentArray = new String[20]; //答案内容
	public static String[] analyseContentAnalyseArray = new String[10];//解析内容
	/**
	 * "1" means answered correctly and "3" marks the end of the question list; any other value is
	 * drawn with the wrong marker.
	 */
	public static String[] ifTaskRightArray = new String[10];//是否正确
	/**
	 * 0 is single choice, 1 multiple choice and 2 other; any other value ends the card list in
	 * initView.
	 */
	public static int[] tasktypeArray = new int[10];// 试题种类
	/**
	 * Maps a 1-based option number to its letter, so single and multiple choice answers can only
	 * name options 1 to 8.
	 */
	private String[] choiceNumber = new String[]{"A","B","C","D","E","F","G","H"};// 试题选项名字
	
	private LayoutParamses myParamses;
	
	public int screenWidth = 0;
	public int screenHeight = 0;
	private int textSize = 0;
	/**
	 * Question i is placed into slot i, so the screen shows at most five questions.
	 */
	private LinearLayout[] mylLayouts = new LinearLayout[5];
	
	private LinearLayout.LayoutParams LP_WW = new LinearLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	private LinearLayout.LayoutParams LP_MW = new LinearLayout.LayoutParams(
			LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
	private LinearLayout.LayoutParams LP_54_54 = null;
	private LinearLayout.LayoutParams LP_90_48 = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classeshomework_analyse);
		// Registers with ExitApplication so that its exit call can close this activity together
		// with the others.
		ExitApplication.getInstance().addActivity(this);
		getEntities();
		initListener();
		getSreenData();
		// Any RuntimeException while building the cards, such as a NumberFormatException from a
		// non-numeric answer or an index past the letter table, closes the whole app through
		// ExitApplication rather than leaving a half-built screen.
		try{
			initView();
		}catch (RuntimeException e) {
			ExitApplication.getInstance().exit(HomeworkAnalyseActivity.this);
			e.printStackTrace();
		}
		
	}
	private void initListener() {
		analyseBackBt.setOnClickListener(this);
		analyseFinishBt.setOnClickListener(this);
	}
	private void getEntities() {
		analyseBackBt = (RelativeLayout) findViewById(R.id.homework_analyse_back);
		analyseFinishBt = (RelativeLayout) findViewById(R.id.analyse_finish);
		topLayout = (RelativeLayout) findViewById(R.id.allclasstop);
		title = (TextView) findViewById(R.id.analyse_text);
		finishTx = (TextView) findViewById(R.id.analyse_finishTx);

		mLayout1 = (LinearLayout) findViewById(R.id.mLayout1);
		mLayout2 = (LinearLayout) findViewById(R.id.mLayout2);
		mLayout3 = (LinearLayout) findViewById(R.id.mLayout3);
		mLayout4 = (LinearLayout) findViewById(R.id.mLayout4);
		mLayout5 = (LinearLayout) findViewById(R.id.mLayout5);
		
		mylLayouts[0]= mLayout1 ;
		mylLayouts[1]= mLayout2 ;
		mylLayouts[2]= mLayout3 ;
		mylLayouts[3]= mLayout4 ;
		mylLayouts[4]= mLayout5 ;
	}
	private void getSreenData() {
		mInflater = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		
		// Screen size comes from LayoutParamses, and every size getter used later depends on it,
		// so this must run before initView.
		myParamses = new LayoutParamses(getWindowManager());
		screenHeight = myParamses.getmScreenHeightPixs();
		screenWidth = myParamses.getmScreenWidthPixs();
		textSize = screenWidth / 38;
		
		LP_54_54 = myParamses.getLinearLayoutParams(54, 54);
		LP_90_48 = myParamses.getLinearLayoutParams(90, 48);
		LP_90_48.setMargins(2, 2, 2, 2);
	}
	private void initView() {
		topLayout.setLayoutParams(myParamses.getTopLinearLayoutParams());
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParamses.getTopTitleSize());
		finishTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParamses.getsettingTextSize(34));
		analyseBackBt.setLayoutParams(myParamses.getTopBackButtonLayoutParams());
		analyseFinishBt.setLayoutParams(myParamses.getTopBackButtonLayoutParams());
		
		// 答案
		answerArray = HomeworkAnalyseData.getAnswerArray();
		// 解析
		analyseContentAnalyseArray = HomeworkAnalyseData
				.getAnalyseContentAnalyseArray();
		// 正确与否
		ifTaskRightArray = HomeworkAnalyseData.getIfTaskRightArray();
		// 题目类型(单选 多选 其他)
		tasktypeArray = HomeworkAnalyseData.getTasktypeArray();
		// 选项内容
		answerContentArray = HomeworkAnalyseData.getAnswerContentArray();
		// Walks the questions in order and stops at the first of three conditions: index 5 is
		// reached, a flag of "3" appears, or the type is outside 0 to 2. Questions after a stop
		// are never shown, even if they are valid. For example, flags {"1","0","3",...} give two
		// cards, the first with the right marker and the second with the wrong one.
		for (int i = 0; i < answerArray.length; i++) {
			if(i<5){
				if(ifTaskRightArray[i].equals("3")){
					break;
				}
				boolean ifRight = ifTaskRightArray[i].equals("1");
				// A single-choice question with a null answer matches none of these branches and
				// ends the loop at the final else.
				if(tasktypeArray[i]==0&answerArray[i]!=null){//单选
					setAnalyseView(mylLayouts[i],0,i+1,ifRight,answerArray[i],answerContentArray[i],analyseContentAnalyseArray[i]);
				}else if(tasktypeArray[i]==1){//多选
					setAnalyseView(mylLayouts[i],1,i+1,ifRight,answerArray[i],answerContentArray[i],analyseContentAnalyseArray[i]);
				}else if(tasktypeArray[i]==2){//其他
					setAnalyseView(mylLayouts[i],2,i+1,ifRight,answerArray[i],answerContentArray[i],analyseContentAnalyseArray[i]);
				}else {
					break;
				}
			}else {
				break;
			}
		}
	}
	/**
	 * Inflates one card for a question of the given type and appends it to mLayout, with topicNum
	 * as the visible label. answer holds option numbers as digit characters and must not be null,
	 * nor may analyse; an empty analyse hides the explanation block. Every marker on one card
	 * shares the right or wrong background chosen by ifRight.
	 */
	public void setAnalyseView(LinearLayout mLayout, int type, int topicNum, boolean ifRight, String answer, String answerConten, String analyse){
		int answerLength=answer.length();
		View v = null;
			
		switch (type) {
		case 0://单选
			v = mInflater.inflate(R.layout.single_choose_analyse_item, null);
			TextView topictextView=(TextView) v.findViewById(R.id.topicNum);
			topictextView.setTextColor(Color.BLACK);
			topictextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,myParamses.getsettingTextSize(33));
			topictextView.setText(topicNum+". ");
			
			ImageView resultBt = (ImageView) v.findViewById(R.id.choiceBackground);
			resultBt.setLayoutParams(myParamses.getFrameLayoutParams(50, 50));
			if(ifRight){
				resultBt.setBackgroundResource(R.drawable.circle_right);
			}else {
				resultBt.setBackgroundResource(R.drawable.circle_wrong);
			}
			
			TextView resultTx = (TextView) v.findViewById(R.id.choiceNumber);
			resultTx.setTextColor(Color.WHITE);
			resultTx.setTextSize(TypedValue.COMPLEX_UNIT_PX,myParamses.getsettingTextSize(30));
			// answer holds one option number: "3" gives choiceNumber[2], which is "C". A value
			// outside 1 to 8 throws.
			resultTx.setText(choiceNumber[Integer.valueOf(answer)-1]);
			
			TextView topictext = (TextView) v.findViewById(R.id.choiceContent);
			topictext.setTextColor(Color.BLACK);
			topictext.setTextSize(TypedValue.COMPLEX_UNIT_PX,myParamses.getsettingTextSize(30));
			topictext.setText(answerConten);
			
			FrameLayout jiexiLayout=(FrameLayout) v.findViewById(R.id.jiexiLayout);
			// With no explanation text the whole explanation frame is hidden, logo included.
			if(analyse.equals("")){
				jiexiLayout.setVisibility(View.GONE);
			}else {
				ImageView resultBt0 = (ImageView) v.findViewById(R.id.anaLogo);
				resultBt0.setLayoutParams(myParamses.getFrameLayoutParams(90, 48));
				resultBt0.setBackgroundResource(R.drawable.jiexi);
				TextView topictext0 = (TextView) v.findViewById(R.id.jiexi_content);
				// Twelve leading spaces indent the first line so it does not start under the logo
				// image, which shares this FrameLayout.
				topictext0.setText("            "+analyse);
				topictext0.setTextColor(Color.rgb(141, 140, 141));
				topictext0.setTextSize(TypedValue.COMPLEX_UNIT_PX,myParamses.getsettingTextSize(30));
				topictext0.setPadding(10, 10, 10, 10);
			}
			
			mLayout.addView(v);
			break;
		case 1://多选
			View v1 = mInflater.inflate(R.layout.more_choose_analyse_item, null);
			TextView topictextView1=(TextView) v1.findViewById(R.id.topicNum);
			topictextView1.setTextColor(Color.BLACK);
			topictextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX,myParamses.getsettingTextSize(33));
			topictextView1.setText(topicNum+". ");
			
			LinearLayout answerLayout=(LinearLayout)v1.findViewById(R.id.answerLayout);
			// 选项内容以%分隔
			int[] position = new int[answerLength+1];
			int startposition=0;
			for (int i = 0; i < answerLength; i++) {			
				startposition=answerConten.substring(startposition).indexOf('%')+1;
				if(i==0){
					position[i]=startposition;
				}else {
					position[i]=position[i-1]+startposition;
				}
			}
			position[answerLength]=answerConten.length()+1;
			// One marker row per digit of answer. answerConten is split on '%' and the segment
			// before the first '%' is skipped, so the text for the j-th chosen option is segment
			// j+1. Example: answer "24" with "%apple%pear" gives rows "B apple" and "D pear".
			// Having fewer segments than digits throws.
			for (int j = 0; j < answerLength; j++) {
				View v11 = mInflater.inflate(R.layout.more_analyse_item, null);
				
				ImageView resultBt1 = (ImageView) v11.findViewById(R.id.choiceBackground);
				resultBt1.setLayoutParams(myParamses.getFrameLayoutParams(50, 50));
				if(ifRight){
					resultBt1.setBackgroundResource(R.drawable.circle_right);
				}else {
					resultBt1.setBackgroundResource(R.drawable.circle_wrong);
				}
				TextView resultTx1 = (TextView) v11.findViewById(R.id.choiceNumber);
				resultTx1.setTextColor(Color.WHITE);
				resultTx1.setTextSize(TypedValue.COMPLEX_UNIT_PX,myParamses.getsettingTextSize(30));
				resultTx1.setText(choiceNumber[Integer.valueOf(answer.substring(j, j+1))-1]);
				
				TextView topictext1 = (TextView) v11.findViewById(R.id.choiceContent);
				topictext1.setTextColor(Color.BLACK);
				topictext1.setTextSize(TypedValue.COMPLEX_UNIT_PX,myParamses.getsettingTextSize(30));
				String[] sub=answerConten.split("%");
				topictext1.setText(sub[j+1]);
				
				answerLayout.addView(v11);
			}
			FrameLayout jiexiLayout0=(FrameLayout) v1.findViewById(R.id.jiexiLayout);
			if(analyse.equals("")){
				jiexiLayout0.setVisibility(View.GONE);
			}else {
				ImageView resultBt00 = (ImageView) v1.findViewById(R.id.anaLogo);
				resultBt00.setLayoutParams(myParamses.getFrameLayoutParams(90, 48));
				resultBt00.setBackgroundResource(R.drawable.jiexi);
				TextView topictext00 = (TextView) v1.findViewById(R.id.jiexi_content);
				topictext00.setText("            "+analyse);
				topictext00.setTextColor(Color.rgb(141, 140, 141));
				topictext00.setTextSize(TypedValue.COMPLEX_UNIT_PX,myParamses.getsettingTextSize(30));
				topictext00.setPadding(10, 10, 10, 10);
			}
			mLayout.addView(v1);
			break;
		case 2://其他
			View v2 = mInflater.inflate(R.layout.others_choose_analyse_item, null);
			TextView topictextView2=(TextView) v2.findViewById(R.id.topicNum);
			topictextView2.setTextColor(Color.BLACK);
			topictextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX,myParamses.getsettingTextSize(33));
			topictextView2.setText(topicNum+". ");
			
			LinearLayout answerLayout1=(LinearLayout)v2.findViewById(R.id.answerLayout);
			// Other question types show each character of answer as it is in its own marker, with
			// no letter mapping and no option text; answer "ab" gives markers "a" and "b".
			for (int j = 0; j < answerLength; j++) {
				View v21 = mInflater.inflate(R.layout.others_analyse_item, null);
				
				ImageView resultBt3 = (ImageView) v21.findViewById(R.id.choiceBackground);
				resultBt3.setLayoutParams(myParamses.getFrameLayoutParams(50, 50));
				if(ifRight){
					resultBt3.setBackgroundResource(R.drawable.circle_right);
				}else {
					resultBt3.setBackgroundResource(R.drawable.circle_wrong);
				}
				TextView resultTx3 = (TextView) v21.findViewById(R.id.choiceNumber);
				resultTx3.setTextColor(Color.WHITE);
				resultTx3.setTextSize(TypedValue.COMPLEX_UNIT_PX,myParamses.getsettingTextSize(30));
				resultTx3.setText(answer.subSequence(j, j+1));	
				answerLayout1.addView(v21);
			}
			FrameLayout jiexiLayout1=(FrameLayout) v2.findViewById(R.id.jiexiLayout);
			if(analyse.equals("")){
				jiexiLayout1.setVisibility(View.GONE);
			}else {
				ImageView resultBt00 = (ImageView) v2.findViewById(R.id.anaLogo);
				resultBt00.setLayoutParams(myParamses.getFrameLayoutParams(90, 48));
				resultBt00.setBackgroundResource(R.drawable.jiexi);
				TextView topictext00 = (TextView) v2.findViewById(R.id.jiexi_content);
				topictext00.setText("            "+analyse);
				topictext00.setTextColor(Color.rgb(141, 140, 141));
				topictext00.setTextSize(TypedValue.COMPLEX_UNIT_PX,myParamses.getsettingTextSize(30));
				topictext00.setPadding(10, 10, 10, 10);
			}
			mLayout.addView(v2);
			break;
		default:
			break;
		}		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.analyse_finish:
			Intent intent = new Intent();
			// comingPage is read from HomeworkResultActivity and decides where finishing leads:
			// "first" opens the main view plainly, "sch_home" opens the schedule screen in home
			// mode for homework, and anything else opens the main view on tab 1.
			if(HomeworkResultActivity.comingPage.equals("first")){
				intent.setClass(this, AppViewActivity.class);
			}else if(HomeworkResultActivity.comingPage.equals("sch_home")){
				intent.setClass(this, ClassOrHomeworkScheduleActivity.class);
				intent.putExtra("comingPage", "home");
				intent.putExtra("classSchedule", false);
			}else {
				intent.setClass(this, AppViewActivity.class);
				intent.putExtra("tab_position",1);
			}
			// finish() follows right after this call, so this screen leaves the back stack and
			// does not stay behind the next one.
			startActivityForResult(intent, 11);
			// Build.VERSION.SDK holds the API level as a string, so it is parsed before the
			// comparison; the fade replaces the default transition.
			if (Integer.valueOf(Build.VERSION.SDK) >= 5) {
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}
			finish();
			break;
		case R.id.homework_analyse_back:
			// Back only closes this screen and starts no other activity.
			finish();
			break;

		default:
			break;
		}	
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key also closes the screen, and the event is still passed on to the default
		// handling afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
