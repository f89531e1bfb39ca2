/*
 * Builds a screen of article columns fetched from the server and lets the user open any article in
 * RelatArticleActivity. onCreateView looks up the views, wires pull-to-refresh, then initView
 * builds an OpenAThreadTogetServerData loader that reports back through MyHandler. When MyHandler
 * gets the finish code, it stores the loader's data in list and showView rebuilds one column per
 * group inside fatherLayout. Each column's index in list is also set as the id of its image and
 * ListView, and the click handlers use that id to look the article up again in list. A pull-down
 * waits two seconds and then calls initView again, so the loader and handler are built anew each
 * time.
 */
package com.drarovex.linsh.funnysinology1_0.fragement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.activity.RelatArticleActivity;
import com.drarovex.linsh.funnysinology1_0.adapter.RelationListViewAdapter;
import com.drarovex.linsh.funnysinology1_0.data.RemoteImageHelper;
import com.drarovex.linsh.funnysinology1_0.pulltorefresh.PullToRefreshBase;
import com.drarovex.linsh.funnysinology1_0.pulltorefresh.PullToRefreshScrollView;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;
import com.drarovex.linsh.funnysinology1_0.util.NetUtil;
import com.drarovex.linsh.funnysinology1_0.util.OpenAThreadTogetServerData;
import com.drarovex.linsh.funnysinology1_0.util.ServiceUrlUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RelationFragement extends Fragment implements View.OnClickListener{
	/**
	 * Message codes that MyHandler switches on; the loader built in initView is handed myHandler,
	 * and the finish code is the only one that fills list.
	 */
	private static final int START_DOWNLOAD_MESSAGE = 1;
	private static final int FINISH_DOWNLOAD_MESSAGE = 2;
	private static final int ERROR_DOWNLOAD_MESSAGE = 3;
	private RelativeLayout topLayout;
	private TextView title;
	private LayoutParamses myLayoutParams;
	private PullToRefreshScrollView mPullToRefreshScrollView;
	private ScrollView mScrollView;
	private LinearLayout fatherLayout;
	private OpenAThreadTogetServerData myThreader;
	private LayoutInflater mInflater;
	private Activity mActivity;
	private View fatherView;
	/**
	 * Formats the pull-to-refresh label as month-day hour:minute.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private Handler myHandler;
	private LinearLayout.LayoutParams LP_MM = new LinearLayout.LayoutParams(
			LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	private LinearLayout.LayoutParams LP_MM_lastes = new LinearLayout.LayoutParams(
			LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	private LinearLayout.LayoutParams LP_WW = new LinearLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	/**
	 * Stays null until initView sets its height from getsettingTextSize(64), so initView must run
	 * before any column is built.
	 */
	private LinearLayout.LayoutParams LP_M64 = null;
	private LinearLayout.LayoutParams LP_LINE = new LinearLayout.LayoutParams(
			LayoutParams.MATCH_PARENT, 1);
	/**
	 * Outer index is the column, which is also the id given to that column's views; in each
	 * column, entry 0 is the headline with the large image and entries from 1 on fill the
	 * ListView. Entries are read by the keys image, title, address and time.
	 */
	private List<ArrayList<Map<String, Object>>> list = new ArrayList<ArrayList<Map<String, Object>>>();
	private ProgressBar refreshing_Bar;
	private TextView refreshing_tx;

	/**
	 * 加载正在刷新的界面。
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The order of the three calls matters: getEntities fills the view fields that
		// initListener and initView use, and initListener creates fatherLayout before initView
		// sets up the loader whose results showView places into it.
		mActivity = getActivity();
		fatherView = inflater.inflate(R.layout.activity_relationship,  null);
		getEntities();
		initListener();
		initView();
		return fatherView;
	}
	
	

	private void initListener() {
 
		/**
		 * 刷新的监听事件。
		 */
		mPullToRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Only pull-down reloads; the pull-up callback is left empty.
						new GetDataTask().execute();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
					}
					
				});
		// The ScrollView inside the pull-to-refresh wrapper gets one vertical LinearLayout, and
		// every column is added to that layout.
		mScrollView = mPullToRefreshScrollView.getRefreshableView();
		fatherLayout = new LinearLayout(mActivity);
		fatherLayout.setOrientation(LinearLayout.VERTICAL);
		fatherLayout.setPadding(10, 10, 10, 0);
		mScrollView.addView(fatherLayout);
	}

	private void initView() {
		mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		myLayoutParams = new LayoutParamses(mActivity.getWindowManager());
		topLayout.setLayoutParams(myLayoutParams.getTopRelatLayoutParams());
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				myLayoutParams.getTopTitleSize());
		refreshing_tx.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				myLayoutParams.getTopTitleSize());
		refreshing_Bar
				.setLayoutParams(myLayoutParams.getRefreshingBarSize());
		LP_M64 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				myLayoutParams.getsettingTextSize(64));

		// Both branches build the same handler and loader; the offline branch also hides the
		// spinner and shows a no-network message first.
		if (new NetUtil(mActivity).isConnect(mActivity)) {
			myHandler = new MyHandler();
			// The -1 joined onto the relation URL is the id the request is built with.
			myThreader = new OpenAThreadTogetServerData(mActivity,
					ServiceUrlUtil.SERVER_RELATION_URL + -1, OpenAThreadTogetServerData.getRelationContentListById, false,
					myHandler);
		} else {
			refreshing_Bar.setVisibility(View.GONE);
			refreshing_tx.setText("网络没连接哦！");
			myHandler = new MyHandler();
			myThreader = new OpenAThreadTogetServerData(mActivity,
					ServiceUrlUtil.SERVER_RELATION_URL + -1, OpenAThreadTogetServerData.getRelationContentListById, false,
					myHandler);
		}

	}

	// 获取布局中的控件
	private void getEntities() {
 
		refreshing_Bar = (ProgressBar) fatherView.findViewById(R.id.relationship_refreshing_bar);
		refreshing_tx = (TextView) fatherView.findViewById(R.id.relationship_refreshing_tx);
		topLayout = (RelativeLayout) fatherView.findViewById(R.id.miantop);
		title = (TextView) fatherView.findViewById(R.id.relationship_title);
		mPullToRefreshScrollView = (PullToRefreshScrollView) fatherView
				.findViewById(R.id.mRefresh_scrollview);

	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullToRefreshScrollView.setLastUpdatedLabel(text);
	}

	/**
	 * 格式化时间
	 */
	private String formatDateTime(long time) {
		// A zero timestamp gives an empty label instead of a formatted date.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	/**
	 * 下拉刷新：等待片刻后重新加载数据。
	 */
	
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {

			// Simulates a background job.
			try {
				// The sleep runs on the background thread; an interrupt only ends the wait early,
				// and the null result is not used.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// onPostExecute runs on the UI thread, so it can end the pull animation, set the label
			// and call initView to start a new load.
			mPullToRefreshScrollView.onPullDownRefreshComplete();
			setLastUpdateTime();
			initView();
			super.onPostExecute(result);
		}
	}

	/** -----------------------------添加一个栏目*/
	private void addOneRelationSubLayout(LinearLayout fatherLayout, String time,
			final int imageId, final ArrayList<Map<String, Object>> listSubContent) {
		// Each column is a time label followed by a framed block, with a headline image and title
		// on top and, when there are more entries, a list of the rest below it.
		fatherLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		View timerLayout = mInflater.inflate(
				R.layout.relationlist_time_item, null);
		LinearLayout time_bg = (LinearLayout) timerLayout
				.findViewById(R.id.time_bg);
		LayoutParams myTimerLayoutParams = myLayoutParams
				.getFrameLayoutParams(140, 40);
		time_bg.setLayoutParams(myTimerLayoutParams);
		TextView time_tx = (TextView) timerLayout.findViewById(R.id.time_tx);
		time_tx.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				myLayoutParams.getsettingTextSize(24));
		time_tx.setLayoutParams(myTimerLayoutParams);
		time_tx.setTextColor(0xffffffff);

		time_tx.setText(time);
		fatherLayout.addView(timerLayout);
		//
		// 第一块，新闻栏目的实现
		LinearLayout contentlayout = new LinearLayout(mActivity);
		contentlayout.setLayoutParams(LP_MM_lastes);
		contentlayout.setOrientation(LinearLayout.VERTICAL);
		contentlayout.setBackgroundResource(R.drawable.firstpage_bg);
		// The margins are set after assignment and still take effect, because the view holds this
		// same field object. Every column reuses that one object, so all columns share these
		// margins.
		LP_MM_lastes.setMargins(10, 0, 10, 0);
		// 设置图片及文字
		FrameLayout lastestOne = new FrameLayout(mActivity);
		lastestOne.setLayoutParams(LP_MM);
		LP_MM.setMargins(16, 10, 16, 5);

		ImageView image = new ImageView(mActivity);
		LinearLayout.LayoutParams LP_M_image = myLayoutParams
				.getLinearLayoutParams(720, 270);
		image.setLayoutParams(LP_M_image);
		image.setFocusable(true);
		image.setClickable(true);
		// The column index becomes the view id, and the click handler later reads it back with
		// getId to find the column in list.
		image.setId(imageId);
		// 网络图片加载
		final String relatOneUrl = ServiceUrlUtil.SERVER_BASCE_URL
				+ listSubContent.get(0).get("image");
		new RemoteImageHelper().loadImage(image, relatOneUrl);

		// 添加事件
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (new NetUtil(mActivity).isConnect(mActivity)) {
					// The id is the column index set above, so list.get(linkid).get(0) is this
					// column's headline entry.
					int linkid = v.getId();

					Intent intent1 = new Intent(mActivity,
							RelatArticleActivity.class);
					intent1.putExtra("link",
							list.get(linkid).get(0).get("address").toString());
					intent1.putExtra("image", relatOneUrl);
					intent1.putExtra("title", listSubContent.get(0).get("title")
							.toString());
					intent1.putExtra("position", "1");
					intent1.putExtra("comingPage", "relation");
					startActivityForResult(intent1, 11);
					// The SDK field is a string, so it is parsed before it is compared; fade
					// transitions are applied only from level 5.
					if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 5) {
						mActivity.overridePendingTransition(
								android.R.anim.fade_in, android.R.anim.fade_out);
					}
				} else {
					Toast.makeText(mActivity, R.string.net_not_connect,
							Toast.LENGTH_SHORT).show();
				}

			}
		});
		lastestOne.addView(image);
		RelativeLayout title = new RelativeLayout(mActivity);
		title.setLayoutParams(LP_MM);
		title.setGravity(Gravity.BOTTOM);
		title.setBackgroundResource(R.color.touming);
		TextView lastestTile = new TextView(mActivity);
		lastestTile.setText(listSubContent.get(0).get("title").toString());
		lastestTile.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				myLayoutParams.getsettingTextSize(34));
		lastestTile.setTextColor(0xffffffff);
		lastestTile.setBackgroundColor(Color.parseColor("#bb000000"));// 要一层半透明的阴影
		lastestTile.setLayoutParams(LP_M64);
		// Same as above: LP_M64 is one shared object, so this bottom margin applies to every
		// column's headline title.
		LP_M64.setMargins(0, 0, 0, 10);
		lastestTile.setPadding(5, 5, 5, 5);
		lastestTile.setGravity(Gravity.CENTER_VERTICAL);
		title.addView(lastestTile);
		lastestOne.addView(title);
		//
		contentlayout.addView(lastestOne);

		// ///添加列表
		if (listSubContent.size() > 1) {
			// 粗下线
			LinearLayout line = new LinearLayout(mActivity);
			line.setBackgroundColor(Color.rgb(229, 229, 229));
			line.setLayoutParams(LP_LINE);
			LP_LINE.setMargins(16, 16, 16, 0);
			contentlayout.addView(line);
			//
			ListView relationList = new ListView(mActivity);
			// The starting height is one eighth of the screen width for each entry, headline
			// included. For example, 720 px and 4 entries give 90 × 4 = 360 px.
			// setListViewHeightBasedOnChildren then replaces this height with the measured one.
			LinearLayout.LayoutParams LP_M_list = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, myLayoutParams.getmScreenWidthPixs()/8 * listSubContent.size());
			relationList.setLayoutParams(LP_M_list);
			relationList.setId(imageId);// 将该栏目的ID也传递出去
			// adapter
			RelationListViewAdapter relationListViewAdapter = new RelationListViewAdapter(
					mActivity, mActivity, getListData(listSubContent),
					relationList);
			relationList.setAdapter(relationListViewAdapter);
			// 设置分割线
			relationList.setDivider(new ColorDrawable(getResources().getColor(R.color.touming)));
			relationList.setDividerHeight(-1);
			// Must come after setAdapter, since the height is measured from the adapter's rows.
			setListViewHeightBasedOnChildren(relationList);
			// 事件
			relationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View v,
						int position, long arg3) {
					if (new NetUtil(mActivity).isConnect(mActivity)) {
						v.setPressed(true);
						Intent intent0 = new Intent();
						intent0.setClass(mActivity, RelatArticleActivity.class);
						// List rows start from entry 1, because getListData skips the headline.
						// Row position p therefore maps to entry p + 1, so tapping row 0 of column
						// 2 opens list.get(2).get(1).
						intent0.putExtra("link", list.get(imageId)
								.get(position + 1).get("address").toString()
								+ "");
						intent0.putExtra("position", "2");// 设置大幅图标“1”还是小图标位置“2”
						intent0.putExtra("image", ServiceUrlUtil.SERVER_BASCE_URL
								+ list.get(imageId).get(position + 1)
										.get("image") + "");
						intent0.putExtra("title", list.get(imageId)
								.get(position + 1).get("title").toString());
						intent0.putExtra("comingPage", "relation");
						startActivityForResult(intent0, 11);
						if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 5) {
							mActivity.overridePendingTransition(
									android.R.anim.fade_in,
									android.R.anim.fade_out);
						}
					}else{
						Toast.makeText(mActivity, R.string.net_not_connect,Toast.LENGTH_SHORT).show();
					}
				}
			});
			contentlayout.addView(relationList);
		}
		fatherLayout.addView(contentlayout);
	}

	private List<Map<String, Object>> getListData(
			ArrayList<Map<String, Object>> listSubContent) {
		// Builds one row per entry after the headline. The image key holds a placeholder drawable
		// id, and imageUrl holds the full server URL. With one entry or fewer it returns null; its
		// only caller checks size > 1 first.
		List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
		if (listSubContent.size() > 1) {
			for (int i = 1; i < listSubContent.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("title", listSubContent.get(i).get("title").toString());
				map.put("image", R.drawable.pictrue_null);
				map.put("imageUrl", ServiceUrlUtil.SERVER_BASCE_URL
						+ listSubContent.get(i).get("image").toString());
				dataList.add(map);
			}
		} else {
			return null;
		}
		return dataList;
	}

	/**
	 * @说明：动态设置listview的高度 item 总布局必须是linearLayout
	 * */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// Lets a ListView sit inside the ScrollView at full height. The height is the sum of every
		// row measured with unspecified specs (measure(0, 0)), plus one divider between each pair
		// of rows. For example, three rows of 100 px with divider height d give 300 + 2d.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// Without an adapter there is nothing to measure, and the height stays as it was.
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * 加载数据成功之后的显示。
	 */
	private class MyHandler extends Handler {

		/**
		 * Overriding dispatchMessage handles every message here directly, without going through
		 * handleMessage. The handler is created in initView on the main thread, so these branches
		 * can touch views.
		 */
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case START_DOWNLOAD_MESSAGE:
				// The start code does not change the screen.
				break;
			case ERROR_DOWNLOAD_MESSAGE:
				// as offline: the spinner goes and the text says what happened
				refreshing_Bar.setVisibility(View.GONE);
				refreshing_tx.setText("加载失败，请重新加载");
				break;
			case FINISH_DOWNLOAD_MESSAGE:
				// 首先清除下载中的提示，然后显示数据列表
				list = (List<ArrayList<Map<String, Object>>>) myThreader
						.getDataObject();
				showView();
				break;
			default:
				System.out.println("nothing to do");
				break;
			}

		}

		private void showView() {
			refreshing_Bar.setVisibility(View.GONE);
			refreshing_tx.setVisibility(View.GONE);
			// Clearing the old columns first keeps a reload from adding a second copy of every
			// column.
			if (fatherLayout != null)
				fatherLayout.removeAllViews();
			// 添加子布局--实现页面
			// Columns appear in list order, and each index i becomes the id used by the click
			// handlers.
			for (int i = 0; i < list.size(); i++) {
				ArrayList<Map<String, Object>> listSub = list.get(i);
				// The time label for a column comes from its headline entry, entry 0.
				addOneRelationSubLayout(fatherLayout, listSub.get(0)
						.get("time").toString(), i, listSub);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// No view id is matched here, so every click falls through to default and does nothing.
		switch (v.getId()) {
 
		default:
			break;
		} 
		
	} 
	
 }
