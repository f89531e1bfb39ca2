/*
 * Shows the book list fetched from the hold-books server URL and opens the book the user taps.
 * initDatas builds an OpenAThreadTogetServerData with MyHandler. On FINISH, the handler takes the
 * list from that object, binds it to the ListView through BookListViewAdapter and hides the
 * changebooking loading view. A row tap checks the network, passes that book's page count, title
 * and one-based course id to HoldClassesReadActivity, and closes this screen.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.activity.app.ExitApplication;
import com.drarovex.linsh.funnysinology1_0.adapter.BookListViewAdapter;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;
import com.drarovex.linsh.funnysinology1_0.util.NetUtil;
import com.drarovex.linsh.funnysinology1_0.util.OpenAThreadTogetServerData;
import com.drarovex.linsh.funnysinology1_0.util.ServiceUrlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HoldBookReadListActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {
	private static final int START_DOWNLOAD_MESSAGE = 1;
	private static final int FINISH_DOWNLOAD_MESSAGE = 2;
	private static final int ERROR_DOWNLOAD_MESSAGE = 3;
	
	private TextView gradeTitle;
	private ListView booklist;
	private RelativeLayout quitChangeBookBt, changebooking;
	private RelativeLayout topLayout;
	private ProgressBar progressBar;
	private LayoutParamses myParamses;
	private OpenAThreadTogetServerData myThreader;
	private Handler myHandler;
	/**
	 * Screen size in pixels, filled from LayoutParamses in initViews.
	 */
	public int screenWidth=0;
	public int screenHeight=0;
	private int position = -1;
	private List<Map<String, String>> gradeInfolist= new ArrayList<Map<String, String>>();
	/**
	 * Seventeen drawable ids, some repeated, handed to the adapter together with the book list.
	 */
	private int [] images={R.drawable.lesson_image1,R.drawable.lesson_image2,R.drawable.lesson_image3,
			R.drawable.lesson_image4,R.drawable.lesson_image5,R.drawable.lesson_image5,
			R.drawable.lesson_image6,R.drawable.lesson_image6,R.drawable.lesson_image7,
			R.drawable.lesson_image7,R.drawable.lesson_image8,R.drawable.lesson_image9,
			R.drawable.lesson_image10,R.drawable.lesson_image10,R.drawable.lesson_image11,
			R.drawable.lesson_image11,R.drawable.lesson_image12,}; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hold_book_read);
		ExitApplication.getInstance().addActivity(this);
		// Views are found and sized before the fetch object is built, because MyHandler later
		// fills booklist and hides changebooking.
		getEntities();
		initViews();
		initListener();
	
		initDatas();
	}
	private void getEntities(){
		
		quitChangeBookBt=(RelativeLayout)findViewById(R.id.holdbook_back);
		gradeTitle=(TextView)findViewById(R.id.holdbook_title);
		changebooking=(RelativeLayout)findViewById(R.id.holdbook_ing);
		progressBar=(ProgressBar)findViewById(R.id.holdbook_freshing);
		topLayout=(RelativeLayout)findViewById(R.id.holdbook_toplayout);
		booklist=(ListView)findViewById(R.id.holdbook_listview);  
	}
	private void initListener(){
		quitChangeBookBt.setOnClickListener(this);
		
	}
	
	private void initViews(){
		myParamses=new LayoutParamses(getWindowManager());
		screenWidth = myParamses.getmScreenWidthPixs();
		screenHeight = myParamses.getmScreenHeightPixs();
		topLayout.setLayoutParams(myParamses.getTopLinearLayoutParams());
		gradeTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,myParamses.getTopTitleSize());
		
		quitChangeBookBt.setLayoutParams(myParamses.getTopBackButtonLayoutParams());
		// The refresh bar is sized from LayoutParamses along with the top bar and back button.
		progressBar.setLayoutParams(myParamses.getRelatRefreshingBarSize());
	}
	
	private void initDatas(){
		myHandler=new MyHandler();
		// MyHandler reads this object's result through getDataObject when FINISH arrives.
		myThreader=new OpenAThreadTogetServerData(HoldBookReadListActivity.this,ServiceUrlUtil.SERVER_HOLD_BOOKS_LIST_URL,OpenAThreadTogetServerData.getBooksInfoListById, true,myHandler);
	}
	
	private void showCourseList(){
		// A new adapter is set with the list just received, and row taps are registered only once
		// a list exists.
		booklist.setAdapter(new BookListViewAdapter(HoldBookReadListActivity.this,this, gradeInfolist, booklist,images, true, false));
		booklist.setOnItemClickListener(this);
		
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.holdbook_back:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
		// With no connection only a toast shows and the list stays open.
		boolean ifNetConnect = new NetUtil(this).isConnect(this);
		if(ifNetConnect){
			Intent intent = new Intent();			
			intent.setClass(this, HoldClassesReadActivity.class);
			// articleCount must be an integer string; courseid is position+1, so the first row is
			// course 1.
			intent.putExtra("total_page", Integer.valueOf(gradeInfolist.get(position).get("articleCount").toString()));
			intent.putExtra("title", gradeInfolist.get(position).get("title").toString());
			intent.putExtra("courseid", position+1);
			gotoNextActivity(intent);
			// Finishing after the start means this list is not kept beneath the reader.
			finish();
		}
		else{	
			Toast.makeText(this, R.string.net_not_connect , Toast.LENGTH_SHORT).show();
		}
	}
	
	private void gotoNextActivity(Intent intent){
		startActivityForResult(intent, 11);
		if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 5) {
			overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
	 	}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		
		// Back finishes here and still falls through to super.onKeyDown.
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private class MyHandler extends Handler{

		@Override
		public void dispatchMessage(Message msg) {
			switch(msg.what){
			case START_DOWNLOAD_MESSAGE:
				break;
			case FINISH_DOWNLOAD_MESSAGE:
				// START does nothing. ERROR hides the loading view and says the list failed.
				gradeInfolist=(List<Map<String, String>>) myThreader.getDataObject();
				// The list is bound before the loading view is hidden.
				showCourseList();
				changebooking.setVisibility(View.GONE);
				break;
			case ERROR_DOWNLOAD_MESSAGE:
				changebooking.setVisibility(View.GONE);
				Toast.makeText(HoldBookReadListActivity.this, "加载失败，请重新加载", Toast.LENGTH_SHORT).show();
				break;

			default:
				System.out.println("nothing to do");
			}
		}
		
	}
}
