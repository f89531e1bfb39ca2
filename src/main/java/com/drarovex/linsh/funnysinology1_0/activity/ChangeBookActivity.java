/*
 * Lets the user pick a book (grade) from a list downloaded from the server, then stores that
 * choice in the "fundationInfo" preferences and returns to AllClassActivity. onCreate binds and
 * sizes the views, reads the stored choice and submits MyRunnable to ThreadPoolUtil. MyRunnable
 * fills gradeInfolist on a worker thread and posts a message code to MyHandler, which builds the
 * list on the UI thread. Row taps only update the chosen fields in memory. The confirm button
 * persists them through refreshUserInfo, and the back button or back key leave without saving.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.activity.app.ExitApplication;
import com.drarovex.linsh.funnysinology1_0.adapter.BookListViewAdapter;
import com.drarovex.linsh.funnysinology1_0.data.HttpServiceData;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;
import com.drarovex.linsh.funnysinology1_0.util.CacheFileUrlsList;
import com.drarovex.linsh.funnysinology1_0.util.ServiceUrlUtil;
import com.drarovex.linsh.funnysinology1_0.util.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChangeBookActivity extends Activity implements
		OnClickListener,OnItemClickListener{
	private ListView booklist;
	private RelativeLayout changebooking;
	private TextView changeYes;
	private RelativeLayout chooseBookFinishBt;
	private Handler myHandler;
	/**
	 * Message codes shared by MyRunnable (sender) and MyHandler (receiver); both sides must use
	 * the same values.
	 */
	private static final int START_DOWNLOAD_MESSAGE=1;
	private static final int FINISH_DOWNLOAD_MESSAGE=2;
	private static final int ERROR_DOWNLOAD_MESSAGE=3;
	private List<Map<String, String>> gradeInfolist;
	private RelativeLayout quitChangeBookBt;
	private TextView gradeTitle;
	/**
	 * Replaced in initDatas by the stored "gradeNum" (default 0), then by the tapped row's
	 * "gradetype".
	 */
	private int chosenBookNum = -1;
	/**
	 * First visible row, recorded each time a scroll stops; onItemClick uses it to restore the
	 * scroll position after rebuilding the adapter.
	 */
	private int position = -1;
	public int screenWidth = 0;
	public int screenHeight = 0;
	private RelativeLayout topLayout;
	private LayoutParamses myParamses;
	private ProgressBar progressBar;
	private String chosenBooktime = null;
	private String chosenBookName = null;
	private int[] imagesID = {R.drawable.lesson_image1 , R.drawable.lesson_image3,R.drawable.lesson_image5, R.drawable.lesson_image6
			, R.drawable.lesson_image7 , R.drawable.lesson_image8,R.drawable.lesson_image10, R.drawable.lesson_image11
	};
	/**
	 * Being static, this is shared across instances. It starts at the stored grade number minus 2
	 * and becomes the tapped row index.
	 */
	public static int cur_pos = 0;
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_change_book);
	        ExitApplication.getInstance().addActivity(this);
	        gradeInfolist = new ArrayList<Map<String, String>>();
	        // getEntities must run first because initGridView and initListener dereference the
	        // views it finds. initDatas runs last because its background load ends in a message
	        // that touches those views.
	        getEntities();
	        initGridView();
	        initListener();
	        initDatas();
	        
	 }
	 private void getEntities() {
		 quitChangeBookBt = (RelativeLayout)findViewById(R.id.changeBookBack);
		 chooseBookFinishBt = (RelativeLayout)findViewById(R.id.choose_book_yesBtn);
		 gradeTitle = (TextView)findViewById(R.id.chooseBookitle);
		 changebooking = (RelativeLayout)findViewById(R.id.changebooking);
		 progressBar = (ProgressBar)findViewById(R.id.changebookfreshing);
		 topLayout = (RelativeLayout)findViewById(R.id.changetop);
		 changeYes = (TextView)findViewById(R.id.chang_yes);
		 booklist = (ListView)findViewById(R.id.book_listview);
	 }
	 private void initListener() {
		 quitChangeBookBt.setOnClickListener(this);
		 chooseBookFinishBt.setOnClickListener(this);
	 }
	 private void initGridView() {
		 myParamses = new LayoutParamses(getWindowManager());
		 screenWidth = myParamses.getmScreenWidthPixs();
		 screenHeight = myParamses.getmScreenHeightPixs();
		 topLayout.setLayoutParams(myParamses.getTopLinearLayoutParams());
		 gradeTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParamses.getTopTitleSize());
		 quitChangeBookBt.setLayoutParams(myParamses.getTopBackButtonLayoutParams());
		 progressBar.setLayoutParams(myParamses.getRelatRefreshingBarSize());
		 changeYes.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParamses.getsettingTextSize(34));
		 chooseBookFinishBt.setLayoutParams(myParamses.getTopBackButtonLayoutParams());
	 }
	 private void initDatas() {
		 SharedPreferences preferences = this.getSharedPreferences("fundationInfo",  
		           Context.MODE_PRIVATE);
		 // Defaults are 0 and empty strings when nothing has been saved yet, so the confirm check
		 // in onClick rejects an unsaved empty name or time.
		 chosenBookNum = preferences.getInt("gradeNum", 0);
		 chosenBookName = preferences.getString("grade","");
		 chosenBooktime = preferences.getString("gradeUpdatetime", "");
		 // Example: a stored gradeNum of 3 gives cur_pos 1.
		 cur_pos = chosenBookNum - 2;
		 // The handler must exist before the runnable is submitted, since run() uses it
		 // immediately. Created here on the UI thread, it delivers messages on the main looper.
		 myHandler = new MyHandler();
		 ThreadPoolUtil.execute(new MyRunnable());
	 }
	 private class MyHandler extends Handler {
	        @Override
	        public void dispatchMessage(Message msg) {
	            switch (msg.what) {
	                case START_DOWNLOAD_MESSAGE:
	                	
	                    break;
	                case FINISH_DOWNLOAD_MESSAGE:
	                	// The adapter is attached before the loading layout is hidden, so the list
	                	// is ready when it becomes visible.
	                	showCourseList();
	                	changebooking.setVisibility(View.GONE);
	                    break;
	                case ERROR_DOWNLOAD_MESSAGE:
	                	changebooking.setVisibility(View.GONE);
	                	// Hides the loading layout and shows a short toast asking the user to
	                	// reload.
	                	Toast.makeText(ChangeBookActivity.this, "加载失败，请重新加载", Toast.LENGTH_SHORT).show();
	                	   break;
	                default:
	                    System.out.println("nothing to do");
	                    break;
	            }
	        }
	    }
	 private class MyRunnable implements Runnable {
	        @Override
	        public void run() {
	        	
	           String urlID = ServiceUrlUtil.SERVER_BOOKS_LIST_URL;
	            myHandler.sendEmptyMessage(START_DOWNLOAD_MESSAGE);
	           
	           try {
	        	   
	               	// gradeInfolist is replaced on the worker thread and is read on the UI thread
	               	// only after FINISH_DOWNLOAD_MESSAGE arrives.
	               	gradeInfolist = new HttpServiceData().getBooksInfoListById(urlID,false); 
					// An empty result sends no message, so the loading layout stays visible.
					if(gradeInfolist.size()!=0){
					Message msg = myHandler.obtainMessage();
		            msg.what = FINISH_DOWNLOAD_MESSAGE;
		            myHandler.sendMessage(msg);
					}
	            }catch (Exception e) {
	                e.printStackTrace();
	                 myHandler.sendEmptyMessage(ERROR_DOWNLOAD_MESSAGE);
	            }
	        }
	  }
	  private void showCourseList() {
		  booklist.setAdapter(new BookListViewAdapter(this,this, gradeInfolist, booklist , imagesID,false,true));
		  booklist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		  booklist.setOnScrollListener(new OnScrollListener()
		    {

		        @Override
		        public void onScrollStateChanged(AbsListView view, int scrollState)
		        {
		        	
		            // Only the idle state is recorded, so the stored position is where scrolling
		            // came to rest rather than a mid-fling value.
		            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE)
		            {
		            	position = booklist.getFirstVisiblePosition();
		            }
		        }

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					
				}		        

		    });
		  booklist.setOnItemClickListener(this);
	  }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		int build_version;
		switch (v.getId()) {
		case R.id.choose_book_yesBtn:
			boolean ifnull = chosenBookName.equals("");
			// Uses non-short-circuit "|", so both equals calls always run; they rely on the
			// strings being non-null, which the preference defaults provide.
			if((chosenBookNum == -1) | ifnull | chosenBooktime.equals("")){
				Toast.makeText(this, "请选择一个", Toast.LENGTH_SHORT).show();
			}else{
			   // Preferences are written before AllClassActivity starts, so that screen sees the
			   // new choice.
			   refreshUserInfo();
			   Toast.makeText(this, "已修改", Toast.LENGTH_SHORT).show();
			   intent = new Intent(this,AllClassActivity.class);
			   startActivityForResult(intent,11);
			   // SDK is a string and must be parsed. The transition override is skipped below API
			   // level 5.
			   build_version = Integer.valueOf(android.os.Build.VERSION.SDK);
			   if (build_version >= 5) {
					this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out); 
				}
			   this.finish();
			}
			break;
		case R.id.changeBookBack:
			intent = new Intent(this,AllClassActivity.class);
			startActivityForResult(intent,11);
			build_version = Integer.valueOf(android.os.Build.VERSION.SDK);
		    if (build_version >= 5) {
				this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right); 
			}
			this.finish();
			break;
		
		}
		
	}
	 /**
	  * Saves the chosen grade, blanks the two schedule caches in preferences and clears cached
	  * schedule files through CacheFileUrlsList, so no schedule from the old book survives.
	  * commit() writes synchronously.
	  */
	 private void refreshUserInfo() {
		 SharedPreferences preferences = this.getSharedPreferences("fundationInfo",Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor = preferences.edit();
		 editor.putInt("gradeNum", chosenBookNum);
		 editor.putString("grade", chosenBookName);
		 editor.putString("gradeUpdatetime", chosenBooktime);
		 editor.putString("schudlelist", "");
		 editor.putString("schudlehome", "");
		 CacheFileUrlsList myurl = new CacheFileUrlsList(this);
		 myurl.cleanAllSchudleData();
		 editor.commit();
	 }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		view.setPressed(true);
		// Within this method the parameter "position" is the tapped row, while this.position is
		// the last idle scroll position.
		cur_pos = position;
		// Rebuilding the adapter resets scrolling, so setSelection below returns the list to where
		// the user had scrolled.
		booklist.setAdapter(new BookListViewAdapter(this,this, gradeInfolist, booklist , imagesID,false,true));
		booklist.setSelection(this.position);
		// Throws NumberFormatException if "gradetype" is not an integer string.
		chosenBookNum = Integer.valueOf(gradeInfolist.get(position).get("gradetype").toString());
		chosenBookName = gradeInfolist.get(position).get("title").toString();
		chosenBooktime = gradeInfolist.get(position).get("time").toString();
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		   Intent intent ;
		   int build_version;
           // Back leaves without saving and slides to AllClassActivity, like the top back button.
           if (keyCode == KeyEvent.KEYCODE_BACK) {
        	   intent = new Intent(this,AllClassActivity.class);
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
