/*
 * Shows a month-by-month progress page for lessons (intent extra "classSchedule" true) or homework
 * (false) for the grade stored in preferences. initView picks the title and builds a URL, and
 * OpenAThreadTogetServerData fetches the JSON and reports to MyHandler. On FINISH_DOWNLOAD_MESSAGE
 * the handler keeps the raw JSON, parses the month list and calls showSchedules. showSchedules
 * adds one block per month, each with a GridView of days marked done or not done from cached
 * lists. A day tap re-parses the stored JSON for that month to find the article id and title, then
 * opens ClassesActivity or HomeworkActivity and finishes this screen.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.activity.app.ExitApplication;
import com.drarovex.linsh.funnysinology1_0.adapter.GridViewImageAdapter;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;
import com.drarovex.linsh.funnysinology1_0.util.CacheFileUrlsList;
import com.drarovex.linsh.funnysinology1_0.util.HttpJsonUtil;
import com.drarovex.linsh.funnysinology1_0.util.OpenAThreadTogetServerData;
import com.drarovex.linsh.funnysinology1_0.util.ServiceUrlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class ClassOrHomeworkScheduleActivity extends Activity implements OnClickListener {
	private RelativeLayout backBt;
	private LinearLayout mlayout;
	private TextView titleTx;
	/**
	 * Static, so it is shared by all instances. Set from the intent in initView, it is read later
	 * by the URL builder, the JSON parsing and the click handlers.
	 */
	private static boolean FUNTION_FLAG = false;
	private int gradeNum = -1;
	private OpenAThreadTogetServerData myThreader;
	private Handler myHandler;
	/**
	 * Overwritten by every month parse in showSchedules, getTitle and getArticleId, so it only
	 * reflects the most recent parse.
	 */
	private List<Map<String, Object>> daysItemData;
	private List<Map<String, Object>> picItemData;
	/**
	 * The raw JSON is kept because getTitle and getArticleId re-parse it on each tap instead of
	 * caching the per-month lists.
	 */
	private String jsonDataString = null;
	private RelativeLayout topLayout;
	private LayoutParamses myParamses;
	
	private static final int START_DOWNLOAD_MESSAGE=1;
	private static final int FINISH_DOWNLOAD_MESSAGE=2;
	private static final int ERROR_DOWNLOAD_MESSAGE=3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule);
		ExitApplication.getInstance().addActivity(this);
		getEntities();
		initListeners();
		initView();
		
	}
	private void getEntities() {
		mlayout = (LinearLayout)findViewById(R.id.scheduleContextLayout);
		backBt = (RelativeLayout)findViewById(R.id.scheduleBack);
		titleTx = (TextView)findViewById(R.id.scheduleTitle);
		topLayout = (RelativeLayout)findViewById(R.id.scheduletop);
	}
	private void initListeners() {
		backBt.setOnClickListener(this);
	}
	private void initView() {
		myParamses = new LayoutParamses(getWindowManager()); 
		topLayout.setLayoutParams(myParamses.getTopLinearLayoutParams());
		titleTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParamses.getTopTitleSize());
		backBt.setLayoutParams(myParamses.getTopBackButtonLayoutParams());
		// The grade defaults to 0 when none was saved.
		SharedPreferences preferences = this.getSharedPreferences("fundationInfo",  Context.MODE_PRIVATE); 
		gradeNum = preferences.getInt("gradeNum", 0);
		FUNTION_FLAG = getIntent().getBooleanExtra("classSchedule", false);
		if(FUNTION_FLAG){
			// Title reads "course progress" for lessons and "homework progress" otherwise.
			titleTx.setText("课程进度");
		}else{
			titleTx.setText("作业进度");
		}
		//通过线程后排数据获取服务数据
		getServiceData();
	}
	private void getServiceData() {
		// The handler is created before the fetcher and passed into it, so MyHandler is in place
		// to receive the fetcher's result codes.
		myHandler = new MyHandler();
		String urlID;
		if(FUNTION_FLAG){
			// Example: gradeNum 4 gives the lesson URL followed by "?gradetype=4".
			urlID = ServiceUrlUtil.SERVER_SECHUDLE_Article_URL + "?gradetype="+this.gradeNum;
		}else{
			urlID = ServiceUrlUtil.SERVER_SECHUDLE_Tasks_URL+ "?gradetype="+this.gradeNum;
		}
		myThreader = new OpenAThreadTogetServerData(this, urlID, OpenAThreadTogetServerData.getCourseSchudleJsonById,false, myHandler);
	}
	private class MyHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case START_DOWNLOAD_MESSAGE:
                    break;
                case FINISH_DOWNLOAD_MESSAGE:
                	// The fetcher's result is cast to String, and parsing and layout building then
                	// run on the UI thread.
                	jsonDataString = (String) myThreader.getDataObject();
                	picItemData = new HttpJsonUtil().getCourseSchudleMonthList(jsonDataString);
                	showSchedules(jsonDataString);
                    break;
                // Errors are ignored, so the page simply stays empty.
                case ERROR_DOWNLOAD_MESSAGE:
                	   break;
                default:
                    System.out.println("nothing to do");
                    break;
            }
        }
    }
	@SuppressLint({ "ResourceAsColor", "WrongCall" })
	private LinearLayout getSubLayout( int id,Context context,String date, String[] weekday,boolean[] isBook,int[] image) {
		
		  LinearLayout subLayout = new LinearLayout(this);
		  subLayout.setId(id);
		  LinearLayout.LayoutParams LP_FF = new LinearLayout.LayoutParams(
		  LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		  subLayout.setLayoutParams(LP_FF);
		  subLayout.setOrientation(LinearLayout.VERTICAL);
		  LinearLayout sub_lin_layout = new LinearLayout(this);
		  sub_lin_layout.setBackgroundResource(R.drawable.schedule_background);
		  sub_lin_layout.setOrientation(LinearLayout.VERTICAL);
		  sub_lin_layout.setPadding(15, 15, 15, 15);
		  TextView datextView = new TextView(context);

		  /** 创建月份标题 */
		  LinearLayout.LayoutParams LP_WW = new LinearLayout.LayoutParams(
		  LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		  LP_WW.setMargins(10, 10, 10, 10);
		  datextView.setText(date);
		  // 月份标题文字的颜色
		  datextView.setTextColor(Color.rgb(231, 86, 8));
		  // 月份标题文字的大小
		  datextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParamses.getsettingTextSize(46));
		  datextView.setLayoutParams(LP_WW);
		  // 把文字添加到布局里
		  sub_lin_layout.addView(datextView);

		  /** 创建中间的分割线 */
		  LinearLayout sublayout2 = new LinearLayout(this);
		  LinearLayout.LayoutParams LP_FW = new LinearLayout.LayoutParams(
		  LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		  sublayout2.setBackgroundResource(R.drawable.center_line);
		  LP_FW.setMargins(0, 10, 0, 10);
		  sublayout2.setLayoutParams(LP_FW);
		  sub_lin_layout.addView(sublayout2);

		  /** 创建一个GridView */
		  MyGridView mGridView = new MyGridView(this, null);
		  mGridView.setId(id);
		  // 设置GridView的列数为自动适应
		  mGridView.setNumColumns(GridView.AUTO_FIT);

		  // 设置verticalSpacing为10
		  mGridView.setVerticalSpacing(10);
		  // Spacing is 1/18 and column width 1/7 of the screen width. Example: 720 px wide gives
		  // 40 px spacing and 102 px columns (integer division).
		  mGridView.setHorizontalSpacing(myParamses.getmScreenWidthPixs()/18);

		  LinearLayout.LayoutParams LP_FF_1 = new LinearLayout.LayoutParams(
		  LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		  mGridView.setColumnWidth(myParamses.getmScreenWidthPixs() / 7);
		  mGridView.setStretchMode(mGridView.getStretchMode());
		  mGridView.setGravity(Gravity.CENTER);
		  mGridView.setPadding(5, 0, 5, 0);
		  
		  mGridView.onMeasure(myParamses.getmScreenWidthPixs(), myParamses.getmScreenHeightPixs());

		  // The adapter receives the day labels, the matching done/not-done drawables and two
		  // sizes. Example on 720x1280: 1280/3 = 426 and 720/3 + 40 = 280.
		  GridViewImageAdapter adapter = new GridViewImageAdapter(weekday,
				  image, this,myParamses.getmScreenHeightPixs()/3 ,(myParamses.getmScreenWidthPixs()/3 + 40));
		  mGridView.setAdapter(adapter);

		  //设置每天的事件
		  mGridView.setOnItemClickListener(new OnItemClickListener() {
			  @Override
			  public void onItemClick(AdapterView<?> parent, View view,
					  int position, long id_day) {
				  // position is the day index inside month id, matching the order of the list
				  // parsed for that month in showSchedules.
				  int articleId =  getArticleId(id, position);
				  String title = getTitle(id, position);
				  goToClassOrHomework(FUNTION_FLAG,articleId,title);
		   }
		   });

		  // 把GridView添加到月份布局里
		  sub_lin_layout.addView(mGridView);
		  subLayout.addView(sub_lin_layout);
		  return subLayout;
	}
	/**
	 * Re-parses the JSON for the given month on every call, so jsonDataString must already be set
	 * by the finish message.
	 */
	protected String getTitle(int id, int position) {
		daysItemData = new HttpJsonUtil()
		.getCourseSchudleDateList(jsonDataString,
				id, FUNTION_FLAG);
       return daysItemData.get(position).get("title").toString();
	}
	/**
	 * Both branches pass the article id as a string and a "comingPage" tag that tells the lesson
	 * and homework sources apart, then finish this screen.
	 */
	protected void goToClassOrHomework(boolean isClass,int articleId,String title) {
		 if(isClass){
			 //传入课程id
			 Intent intent = new Intent();
			 intent.setClass(ClassOrHomeworkScheduleActivity.this,
				 ClassesActivity.class);
			 intent.putExtra("className", title);
			 intent.putExtra("classId", String.valueOf(articleId));
			 intent.putExtra("comingPage", "scheduleclass");
			 startActivityForResult(intent, 11);
			 int build_version = Integer.valueOf(android.os.Build.VERSION.SDK);
			 if(build_version >= 5){
			     this.overridePendingTransition(android.R.anim.fade_in,
					 android.R.anim.fade_out); 
			 }
			 this.finish();
		}else{
			 Intent intent0 = new Intent();
			 intent0.setClass(ClassOrHomeworkScheduleActivity.this,
					HomeworkActivity.class);
			 intent0.putExtra("classId", String.valueOf(articleId));
			 intent0.putExtra("className", title);
			 intent0.putExtra("comingPage", "schedulehomework");
			 startActivityForResult(intent0, 11);
			 int build_version = Integer.valueOf(android.os.Build.VERSION.SDK);
			 if(build_version >= 5){
			     this.overridePendingTransition(android.R.anim.fade_in,
					 android.R.anim.fade_out); 
			 }
			this.finish();
		}
	}
	protected int getArticleId(int id, int position) {
		daysItemData = new HttpJsonUtil()
		.getCourseSchudleDateList(jsonDataString,
				id, FUNTION_FLAG);
       // Throws NumberFormatException if "articleid" is not an integer string.
       return Integer.valueOf(daysItemData.get(position).get("articleid").toString());
	}
	public void showSchedules(String jsondata){
		// One LayoutParams object with 10 px top and bottom margins is reused for every month
		// block.
		LinearLayout.LayoutParams LP_FW = new LinearLayout.LayoutParams(
				 LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		LP_FW.setMargins(0, 10, 0, 10);
		LinearLayout newNoRLL = new LinearLayout(this);
		// The number of month blocks equals the size of the month list parsed in the handler; for
		// each month, its days are parsed from the same JSON by index j.
		for (int j = 0;j<picItemData.size(); j++) {
			daysItemData = new HttpJsonUtil()
			.getCourseSchudleDateList(jsondata,
					j, FUNTION_FLAG);
			int image [] = new int[daysItemData.size()];
			String days[] =  new String[daysItemData.size()];
			String articleIdStrings[] =  new String[daysItemData.size()];
			for (int i2 = 0;i2<daysItemData.size(); i2++) {
				days[i2] = daysItemData.get(i2).get("time").toString();
				articleIdStrings[i2] = daysItemData.get(i2).get("articleid").toString();
				// Each day reloads the cached list from preferences, so this costs days times list
				// entries.
				boolean ifReaded = ifReaded(FUNTION_FLAG,articleIdStrings[i2]);
				if(ifReaded){
					image[i2] = R.drawable.schedule_yes;
				}else{
					image[i2] = R.drawable.schedule_no;
				}
			}
			String month = picItemData.get(j).get("month").toString();
			LinearLayout newSingleRL = getSubLayout(j, this, month, days,null,image);
			mlayout.addView(newSingleRL, LP_FW);
		}
	}

	/**
	 * Scans the cached watched-lessons list (key "courses") or done-homework list (key
	 * "homeworks") for an entry equal to id. A missing key throws on toString, and the catch sets
	 * the flag to false for that entry.
	 */
	private boolean ifReaded( boolean funchion,String id) {
		  boolean ifWatched = false;
		  List<Map<String, String>> courseList = new ArrayList<Map<String, String>>();
		  SharedPreferences preferences = this.getSharedPreferences("fundationInfo",  
				    Context.MODE_PRIVATE);
		  if(funchion){
			  CacheFileUrlsList myCache = new CacheFileUrlsList(this);
			  courseList = myCache.getcourseWatchedList(preferences);	
			  for (int i = 0; i < courseList.size(); i++) {
				  try {
			          if (courseList.get(i).get("courses").toString().equals(id)) {
				    	  ifWatched = true;
					  }
				  } catch (Exception e) {
					  ifWatched = false;
				  } 
			  }
		  }else{
			 CacheFileUrlsList myCache = new CacheFileUrlsList(this);
			 courseList = myCache.gethomeworkDoneList(preferences);	
			 for (int i = 0; i < courseList.size(); i++) {
				  try {
			          if (courseList.get(i).get("homeworks").toString().equals(id)) {
				    	  ifWatched = true;
					  }
				  } catch (Exception e) {
					  ifWatched = false;
				  } 
			  }
		  }
		  return ifWatched;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.scheduleBack:
			Intent intent = new Intent(this,SelfCenterActivity.class);
			startActivityForResult(intent,11);
			int build_version = Integer.valueOf(android.os.Build.VERSION.SDK);
		    if(build_version >= 5){
			  this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right); 
			}
			this.finish();
			break;
		}
	}
	/**
	 * Measures its height as AT_MOST with a very large size, so the grid lays out all its rows and
	 * grows inside the page instead of scrolling on its own.
	 */
	public class MyGridView extends GridView {

		public MyGridView(Context context, AttributeSet attrs) {
		  super(context, attrs);
		}
		
		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		  // Shifting right by 2 keeps the size inside the bits a MeasureSpec has for size, because
		  // its top two bits hold the mode.
		  int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
		  MeasureSpec.AT_MOST);
		  super.onMeasure(widthMeasureSpec, expandSpec);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		   Intent intent ;
		   int build_version;
           // Back goes to SelfCenterActivity with the same slide as the top back button.
           if (keyCode == KeyEvent.KEYCODE_BACK) {
        	   intent = new Intent(this,SelfCenterActivity.class);
	   		   startActivityForResult(intent,11);
	   		   build_version = Integer.valueOf(android.os.Build.VERSION.SDK);
	   		   if (build_version >= 5) {
	   				this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right); 
	   		   }
	   		   this.finish();
           }
        	   return super.onKeyDown(keyCode, event);
     }

	
}
