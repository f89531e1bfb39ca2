/*
 * Collects a first-time profile: a sex picked with two toggle buttons and one book picked from a
 * two-column grid built from a server list. initData builds an OpenAThreadTogetServerData with
 * MyHandler. On FINISH, MyHandler takes the list from that object and setBooksView draws it.
 * Tapping a cell stores that book's title, gradetype and time in the buffers and redraws the grid
 * with that cell highlighted. The finish button checks that both choices are set, then
 * submitUserData saves them to shared preferences and opens HowtosuerGuiActivity.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.activity.app.ExitApplication;
import com.drarovex.linsh.funnysinology1_0.tools.FindNameMap;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;
import com.drarovex.linsh.funnysinology1_0.util.OpenAThreadTogetServerData;
import com.drarovex.linsh.funnysinology1_0.util.ServiceUrlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FundationInfoActivity extends Activity implements View.OnClickListener{
	/**
	 * Message codes MyHandler switches on; only FINISH leads to any work in this activity.
	 */
	private static final int START_DOWNLOAD_MESSAGE = 1;
	private static final int FINISH_DOWNLOAD_MESSAGE = 2;
	private static final int ERROR_DOWNLOAD_MESSAGE = 3;
	private RelativeLayout backButton, finButton;
	private RelativeLayout topLayout;
	private LayoutParamses myParamses;
	
	/**
	 * An empty string in sexBuf or gradeBuf is what the finish button treats as not yet chosen.
	 */
	private String sexBuf;
	private String gradeBuf;
	private String timeBuf;
	/**
	 * Parsed gradetype of the chosen book; it is also the highlight position for the first draw,
	 * where 0 from initData means no cell is highlighted.
	 */
	private int gradeNumBuf;
	private static final String grades[] = {
	};
	
	private TextView title;
	private Button maleBt, femaleBt, gradeBt;
	private TextView finishTx;
	private LayoutInflater mInflater;
	private LinearLayout bookListLayout;
	
	private OpenAThreadTogetServerData myThreader;
	private Handler myHandler;
	
	int width = 0;
	/**
	 * Each map must hold "gradetype" (an integer string), "title" and "time" for the grid and the
	 * click handling below.
	 */
	private List<Map<String,String>> gradeInfolist=new ArrayList<Map<String,String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fundationinfo);
		ExitApplication.getInstance().addActivity(this);
		// Views must be found before listeners and sizes are set on them, and initData runs last
		// because the rows it leads to need myParamses from initView.
		getEntities();
		initListeners();
		initView();
		initData();
	}

	private void getEntities(){
		topLayout=(RelativeLayout)findViewById(R.id.allclasstop);
		finButton=(RelativeLayout)findViewById(R.id.simpleInfo_finishBt);
		backButton=(RelativeLayout)findViewById(R.id.simpleInfo_back);
		maleBt=(Button)findViewById(R.id.maleBt);
		femaleBt=(Button)findViewById(R.id.femaleBt);
		title=(TextView)findViewById(R.id.funInfoTitle);
		finishTx=(TextView)findViewById(R.id.finishzTx);
		bookListLayout=(LinearLayout)findViewById(R.id.bookListLayout);
	}
	private void initListeners(){
		maleBt.setOnClickListener(this);
		femaleBt.setOnClickListener(this);
		finButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	private void initView(){
		// Sizes come from a LayoutParamses built from the window manager; the finish button reuses
		// the back button's params.
		myParamses=new LayoutParamses(getWindowManager());
		topLayout.setLayoutParams(myParamses.getTopLinearLayoutParams());
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX,myParamses.getTopTitleSize());
		backButton.setLayoutParams(myParamses.getTopBackButtonLayoutParams());
		finButton.setLayoutParams(myParamses.getTopBackButtonLayoutParams());
		
		finishTx.setTextSize(TypedValue.COMPLEX_UNIT_PX,myParamses.getsettingTextSize(34));
	}
	
	private void initData(){
		sexBuf="";
		gradeBuf="";
		gradeNumBuf = 0;
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		myHandler=new MyHandler();
		// The fetch object is given myHandler, and MyHandler reads its result back through
		// getDataObject on FINISH.
		myThreader=new OpenAThreadTogetServerData(FundationInfoActivity.this,ServiceUrlUtil.SERVER_BOOKS_LIST_URL,OpenAThreadTogetServerData.getBooksInfoListById, false,myHandler);	
		
	}
	
	/**
	 * Holds one inflated row's views; a fresh one is made per row and nothing keeps it after the
	 * row is built.
	 */
	class ItemViewHolder{
		LinearLayout funcdation_item_Layout;
		LinearLayout left_layout;
		LinearLayout right_layout;
		TextView gradeTx_left;
		TextView gradeTx_right;
		TextView bookname_left; 
		TextView bookname_right;
		
	}
	/**
	 * Rebuilds the grid from gradeInfolist, two books per row. position is one-based: 0 or less
	 * highlights nothing, and n highlights the book at index n-1 in orange on a light background.
	 * Each cell's tag is its zero-based list index, read back in onClick. Example: with 5 books
	 * tip_num is 2, so rows hold indices 0-1 and 2-3, and index 4 gets the single-cell row below.
	 * Tapping tag 2 redraws with position 3, so the row with i=1 highlights its left cell.
	 */
	private void setBooksView(LinearLayout bookListLayout, int position){
		// Clearing first stops each tap's redraw from adding a second copy of the grid.
		bookListLayout.removeAllViews();
		View item_view;
		int tip_num=gradeInfolist.size()/2;
		for( int i=0;i<tip_num;i++){
			item_view=mInflater.inflate(R.layout.fundation_books_item, null);
			ItemViewHolder holder=new ItemViewHolder();
			holder.funcdation_item_Layout=(LinearLayout) item_view.findViewById(R.id.funcdation_item_Layout);
			holder.left_layout=(LinearLayout) item_view.findViewById(R.id.item_left_layout);
			holder.right_layout=(LinearLayout) item_view.findViewById(R.id.item_right_layout);
			holder.gradeTx_left=(TextView) item_view.findViewById(R.id.gradeTx_left);
			holder.gradeTx_right=(TextView) item_view.findViewById(R.id.gradeTx_right);
			holder.bookname_left=(TextView) item_view.findViewById(R.id.bookTx_left);
			holder.bookname_right=(TextView) item_view.findViewById(R.id.bookTx_right);
			
			holder.funcdation_item_Layout.setLayoutParams(myParamses.getFrameLayoutParams(720,146));
			holder.left_layout.setOnClickListener(this);
			holder.right_layout.setOnClickListener(this);
			holder.left_layout.setTag(i*2);
			holder.right_layout.setTag(i*2+1);
			
			// With a selection, each cell compares its own index with position-1. Without one,
			// every cell gets black and grey text and keeps the layout's own background.
			if (position > 0){
				if (i*2 == position - 1){
					holder.gradeTx_left.setTextColor(Color.parseColor("#ff8f0b"));
					holder.gradeTx_left.setTextSize(TypedValue.COMPLEX_UNIT_PX,myParamses.getsettingTextSize(30));
					holder.bookname_left.setTextColor(Color.parseColor("#ff8f0b"));
					holder.bookname_left.setTextSize(TypedValue.COMPLEX_UNIT_PX,myParamses.getsettingTextSize(28));
					holder.left_layout.setBackgroundColor(Color.parseColor("#fcead1"));
				}else{
					holder.gradeTx_left.setTextColor(Color.rgb(0, 0, 0));
					holder.gradeTx_left.setTextSize(TypedValue.COMPLEX_UNIT_PX,myParamses.getsettingTextSize(30));
					holder.bookname_left.setTextColor(Color.rgb(102, 102, 102));
					holder.bookname_left.setTextSize(TypedValue.COMPLEX_UNIT_PX,myParamses.getsettingTextSize(28));
					holder.left_layout.setBackgroundColor(Color.parseColor("#ffffff"));
				}
				
				if (i*2+1 == position - 1){
					holder.gradeTx_right.setTextColor(Color.parseColor("#ff8f0b"));
					holder.gradeTx_right.setTextSize(TypedValue.COMPLEX_UNIT_PX,myParamses.getsettingTextSize(30));
					holder.bookname_right.setTextColor(Color.parseColor("#ff8f0b"));
					holder.bookname_right.setTextSize(TypedValue.COMPLEX_UNIT_PX,myParamses.getsettingTextSize(28));
					holder.right_layout.setBackgroundColor(Color.parseColor("#fcead1"));
				}else{
					holder.gradeTx_right.setTextColor(Color.rgb(0, 0, 0));
					holder.gradeTx_right.setTextSize(TypedValue.COMPLEX_UNIT_PX,myParamses.getsettingTextSize(30));
					holder.bookname_right.setTextColor(Color.rgb(102, 102, 102));
					holder.bookname_right.setTextSize(TypedValue.COMPLEX_UNIT_PX,myParamses.getsettingTextSize(28));
					holder.right_layout.setBackgroundColor(Color.parseColor("#ffffff"));
				}
				
			}else{
				holder.gradeTx_left.setTextColor(Color.rgb(0, 0, 0));
				holder.gradeTx_left.setTextSize(TypedValue.COMPLEX_UNIT_PX,myParamses.getsettingTextSize(30));
				holder.bookname_left.setTextColor(Color.rgb(102, 102, 102));
				holder.bookname_left.setTextSize(TypedValue.COMPLEX_UNIT_PX,myParamses.getsettingTextSize(28));
				holder.gradeTx_right.setTextColor(Color.rgb(0, 0, 0));
				holder.gradeTx_right.setTextSize(TypedValue.COMPLEX_UNIT_PX,myParamses.getsettingTextSize(30));
				holder.bookname_right.setTextColor(Color.rgb(102, 102, 102));
				holder.bookname_right.setTextSize(TypedValue.COMPLEX_UNIT_PX,myParamses.getsettingTextSize(28));
			}
			
			
			// Integer.valueOf throws NumberFormatException if gradetype is missing or not a
			// number; FindNameMap turns the number into the shown grade name.
			holder.gradeTx_left.setText(FindNameMap.getGradeSimpleNameByGradeType(Integer.valueOf(gradeInfolist.get(i*2).get("gradetype"))));
			holder.gradeTx_right.setText(FindNameMap.getGradeSimpleNameByGradeType(Integer.valueOf(gradeInfolist.get(i*2+1).get("gradetype"))));
			holder.bookname_left.setText(gradeInfolist.get(i*2).get("title"));
			holder.bookname_right.setText(gradeInfolist.get(i*2+1).get("title"));
			
			
			bookListLayout.addView(item_view);
			
			// A one-pixel, full-width line follows each paired row; the odd last row gets none.
			LinearLayout line=new LinearLayout(this);
			line.setBackgroundColor(Color.parseColor("#a39b91"));
			line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1));
			bookListLayout.addView(line);
		}
		
		// an odd last book gets a row of its own with only the left cell
		if((gradeInfolist.size())%2 != 0){
			item_view=mInflater.inflate(R.layout.fundation_books_item, null);
			ItemViewHolder holder=new ItemViewHolder();
			holder.left_layout=(LinearLayout) item_view.findViewById(R.id.item_left_layout);
			holder.right_layout=(LinearLayout) item_view.findViewById(R.id.item_right_layout);
			
			holder.gradeTx_left=(TextView) item_view.findViewById(R.id.gradeTx_left);
			holder.gradeTx_right=(TextView) item_view.findViewById(R.id.gradeTx_right);
			holder.bookname_left=(TextView) item_view.findViewById(R.id.bookTx_left);
			holder.bookname_right=(TextView) item_view.findViewById(R.id.bookTx_right);
			
			// The right cell is hidden with GONE and gets no listener or tag.
			holder.right_layout.setVisibility(View.GONE);
			holder.left_layout.setOnClickListener(this);
			// tip_num*2 is the last index in the list, so onClick resolves this cell to the final
			// book.
			holder.left_layout.setTag(tip_num*2);
			
			holder.gradeTx_left.setText(FindNameMap.getGradeSimpleNameByGradeType(Integer.valueOf(gradeInfolist.get(tip_num*2).get("gradetype"))));
			holder.bookname_left.setText(gradeInfolist.get(tip_num*2).get("title"));
			// the last book, when chosen, is drawn as chosen like the cells above
			if (tip_num*2 == position - 1){
				holder.gradeTx_left.setTextColor(Color.parseColor("#ff8f0b"));
				holder.bookname_left.setTextColor(Color.parseColor("#ff8f0b"));
				holder.left_layout.setBackgroundColor(Color.parseColor("#fcead1"));
			}
			
			bookListLayout.addView(item_view);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Buffers go back to their empty state; nothing is saved here, only in submitUserData.
		sexBuf="";
		gradeBuf="";
		gradeNumBuf = 0;
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.simpleInfo_back:
			// Back opens HowtosuerGuiActivity instead of returning to an earlier screen, then
			// finishes this one.
			Intent intent = new Intent(this, HowtosuerGuiActivity.class);
			startActivityForResult(intent, 11);
			// Build.VERSION.SDK is the API level as a string; overridePendingTransition exists
			// only from level 5, hence the check.
			if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 5) {
				overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
		 	}	
			finish();
			break;
		case R.id.simpleInfo_finishBt:
			// Sex is checked before book, so with neither chosen only the sex toast appears.
			if (sexBuf.equals("")){
				Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();	
			}else if(gradeBuf.equals("")){
				Toast.makeText(this, "请选择书籍", Toast.LENGTH_SHORT).show();
			}
			else{
				submitUserData();
			}
			break;
			
		case R.id.maleBt:
			choosenSexView(0);
			break;
		case R.id.femaleBt:
			choosenSexView(1);
			break;
		case R.id.item_left_layout:
			// The tag is the zero-based index; redrawing with index+1 makes it the one-based
			// highlight position.
			int position=(Integer) v.getTag();
			gradeNumBuf = Integer.valueOf(gradeInfolist.get(position).get("gradetype").toString());
			gradeBuf = gradeInfolist.get(position).get("title");
			// time is later saved as gradeUpdatetime; a missing key makes toString throw
			// NullPointerException.
			timeBuf = gradeInfolist.get(position).get("time").toString();
			setBooksView(bookListLayout, position+1);
			break;
		case R.id.item_right_layout:
			// Same as the left cell, using the odd index stored on right cells.
			int positio=(Integer) v.getTag();
			gradeNumBuf = Integer.valueOf(gradeInfolist.get(positio).get("gradetype").toString());
			gradeBuf = gradeInfolist.get(positio).get("title");
			timeBuf = gradeInfolist.get(positio).get("time").toString();
			setBooksView(bookListLayout, positio+1);
			break;
		default:
			break;
			
		}
	}

	/**
	 * Toggles the choice: sex 0 is male and 1 is female. With nothing chosen, the tapped button is
	 * selected. Tapping the chosen button clears it, and tapping the other one moves the choice.
	 * Only buttons whose state changes get a new background. Example: with "男" set, sex 1 sets
	 * female to sex_yes, male to sex_no and sexBuf to "女".
	 */
	private void choosenSexView(int sex){
		if (sexBuf.equals("")){
			if (sex == 0){
				maleBt.setBackgroundResource(R.drawable.sex_yes);
				sexBuf = "男";
			}else{
				femaleBt.setBackgroundResource(R.drawable.sex_yes);
				sexBuf = "女";
			}
		}else if(sexBuf.equals("男")){
			if (sex == 0){
				maleBt.setBackgroundResource(R.drawable.sex_no);
				sexBuf = "";
			}else{
				femaleBt.setBackgroundResource(R.drawable.sex_yes);
				maleBt.setBackgroundResource(R.drawable.sex_no);
				sexBuf = "女";
			}
		}else{
			if (sex == 1){
				femaleBt.setBackgroundResource(R.drawable.sex_no);
				sexBuf = "";
			}else{
				maleBt.setBackgroundResource(R.drawable.sex_yes);
				femaleBt.setBackgroundResource(R.drawable.sex_no);
				sexBuf = "男";
			}
		}
	}
	
	private void submitUserData(){		
		// commit writes synchronously before the next screen starts. Along with the chosen values,
		// textsize is reset to 1 and both schedule strings are reset to empty.
		SharedPreferences preferences = getSharedPreferences("fundationInfo",MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("sex",sexBuf);
		editor.putString("grade", gradeBuf);
		editor.putString("gradeUpdatetime", timeBuf);
		editor.putInt("gradeNum", gradeNumBuf);
		editor.putInt("textsize", 1);
		editor.putString("schudlelist", "");
		editor.putString("schudlehome", "");
		editor.commit();
		
		// Uses a fade here, where the back button uses a slide.
		Intent intent = new Intent(this, HowtosuerGuiActivity.class);
		startActivityForResult(intent, 11);
		if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 5) {
			overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
	 	}
		finish();
	}
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds it; that is the main
	 * thread, since initData runs in onCreate, so the handler may touch views.
	 */
	private class MyHandler extends Handler{

		@Override
		public void dispatchMessage(Message msg) {
			switch(msg.what){
			case START_DOWNLOAD_MESSAGE:
				break;
			case FINISH_DOWNLOAD_MESSAGE:
				try {
					// A null data object makes size() throw, which is caught below as a load
					// failure; an empty list instead gets a toast about the network.
					gradeInfolist=(List<Map<String, String>>) myThreader.getDataObject();
					if(gradeInfolist.size()!=0){
						// gradeNumBuf is still 0 from initData on the first draw, so no cell
						// starts highlighted.
						setBooksView(bookListLayout, gradeNumBuf);
					}else{
						Toast.makeText(FundationInfoActivity.this, "请先检查网络是否连接正常", Toast.LENGTH_SHORT).show();
					}
					
				} catch (NullPointerException e) {
					Toast.makeText(FundationInfoActivity.this, "加载失败，请重新加载", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				
				break;
			case ERROR_DOWNLOAD_MESSAGE:
				break;

			default:
				System.out.println("nothing to do");
			}
		}
		
	}
}
