/*
 * Shows the cartoon list as a grid fetched from the server and opens CartoonActivity for a tapped
 * entry. initDatas hands MyHandler to OpenAThreadTogetServerData. On FINISH_DOWNLOAD_MESSAGE the
 * handler copies the fetched rows into string maps plus one trailing placeholder and then builds
 * the grid adapter. cartoonList stays null until that message arrives.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarovex.linsh.funnysinology1_0.activity.app.ExitApplication;
import com.drarovex.linsh.funnysinology1_0.adapter.CartoonListGridViewAdapter;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;
import com.drarovex.linsh.funnysinology1_0.util.OpenAThreadTogetServerData;
import com.drarovex.linsh.funnysinology1_0.util.ServiceUrlUtil;
import com.tencent.mm.sdk.platformtools.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartoonListActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{

    private RelativeLayout backBtn;
    private RelativeLayout topLayout;
    private TextView title;
    /**
     * Built in initViews from the window size, and static, so it holds the values of the latest
     * instance.
     */
    public static LayoutParamses myParams;
	private OpenAThreadTogetServerData myThreader;
	private GridView myGridView;
	private List< Map<String,Object> > cartoonList,complex_cartoonList;
	private Handler myHandler;
    /**
     * 开始下载事件
     */
    private final static int START_DOWNLOAD_MESSAGE = 1;
    /**
     * 结束下载事件
     */
    private final static int FINISH_DOWNLOAD_MESSAGE = 2;
    /**
     * 下载错误
     */
    private final static int ERROR_DOWNLOAD_MESSAGE = 3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cartoonlist);
		ExitApplication.getInstance().addActivity(this);
		// Views are looked up before sizing and listeners. The data request comes last because its
		// handler fills the grid.
		getEntities();
		initViews();
		initListeners();
		initDatas();
	}
	private void getEntities(){
		backBtn=(RelativeLayout) findViewById(R.id.cartoonlistBack);
    	topLayout=(RelativeLayout)findViewById(R.id.cartoonlisttop);
    	title=(TextView)findViewById(R.id.cartoonlistitle);
    	myGridView = (GridView) findViewById(R.id.cartoonlist_gridview);
	}
	private void initViews(){
		myParams=new LayoutParamses(getWindowManager());
		
		topLayout.setLayoutParams(myParams.getLinearLayoutParams(720, 96));
		backBtn.setLayoutParams(myParams.getTopBackButtonLayoutParams());
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX,myParams.getTopTitleSize());
	}
	@SuppressWarnings("unchecked")
	private void getCartoonListData(){
		// Each row must carry all six keys, since a missing key makes toString throw a
		// NullPointerException.
		cartoonList = (List<Map<String, Object>>) myThreader.getDataObject();
		complex_cartoonList = new ArrayList<Map<String,Object>>();
		for (int i = 0; i < cartoonList.size(); i++) {
			Map<String,Object> map = new HashMap<String,Object>();
			map.put("title",cartoonList.get(i).get("title").toString()); 
			map.put("time",cartoonList.get(i).get("time").toString());
			map.put("thumbnails", cartoonList.get(i).get("thumbnails").toString());
			map.put("id", cartoonList.get(i).get("id").toString());
			map.put("htmlfile", cartoonList.get(i).get("htmlfile").toString());
			map.put("picture", cartoonList.get(i).get("picture").toString());
			complex_cartoonList.add(map);
		}
		// The placeholder gives the grid size()+1 cells: 5 server rows produce 6 cells.
		Map<String,Object> map_ = new HashMap<String,Object>();
		map_.put("title", "0");
		map_.put("time", "");
		map_.put("thumbnails", "");
		map_.put("id", "");
		map_.put("htmlfile", "");
		map_.put("picture", "");
		complex_cartoonList.add(map_);
        
	}

	private void initGridView() {
		myGridView.setAdapter(new CartoonListGridViewAdapter(complex_cartoonList,this));
	}
	private void initListeners(){
		backBtn.setOnClickListener(this);
		myGridView.setOnItemClickListener(this);
	}
	private void initDatas(){
		
		myHandler = new MyHandler();
		
		// String concatenation appends "-1" to the cartoon URL.
		myThreader = new OpenAThreadTogetServerData(this, ServiceUrlUtil.SERVER_CARTOON_URL+-1, OpenAThreadTogetServerData.getCartoonListById,
				false, myHandler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.cartoonlistBack:
		{
			finish();
		}
		break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Every server entry opens a cartoon; the "more" cell after them, at cartoonList.size(),
		// does not. With 5 server entries positions 0 to 4 do.
		if(position < cartoonList.size()){
			Log.e("cdsds", "图片集："+position);
			try {
				Intent intent = new Intent(CartoonListActivity.this,CartoonActivity.class);
				// With rows present, all the extras CartoonActivity reads are sent. Otherwise only
				// cartoonId "none" is sent.
				if(cartoonList.size() != 0){
					intent.putExtra("cartoonId",cartoonList.get(position).get("picture").toString());
					// the page, title and picture that CartoonActivity reads, as the cell's own tap sends them
					intent.putExtra("htmlfile", cartoonList.get(position).get("htmlfile").toString());
					intent.putExtra("title", cartoonList.get(position).get("title").toString());
					// The thumbnail path is made absolute with the server base. Position "3" makes
					// CartoonActivity download it through ImageLoader.
					intent.putExtra("image", ServiceUrlUtil.SERVER_BASCE_URL + cartoonList.get(position).get("thumbnails").toString());
					intent.putExtra("position", "3");
					intent.putExtra("comingPage", "list");
				}else{
					intent.putExtra("cartoonId","none");
				}
				startActivityForResult(intent, 11); 
				// Build.VERSION.SDK is a String. API 5 and above get the fade transition.
				if(Integer.valueOf(Build.VERSION.SDK) >= 5){
					this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private class MyHandler extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			// Only FINISH_DOWNLOAD_MESSAGE acts. START and ERROR do nothing, and any other code
			// prints a line.
			switch (msg.what) {
			case START_DOWNLOAD_MESSAGE: {

			}
				break;
			case FINISH_DOWNLOAD_MESSAGE: {
				getCartoonListData();
				initGridView();
			}
				break;
			case ERROR_DOWNLOAD_MESSAGE: {

			}
				break;
			default:{
				System.out.println("nothing to do");
			}
		}
	}
  }
}
