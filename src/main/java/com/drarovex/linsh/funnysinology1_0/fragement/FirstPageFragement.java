/*
 * Builds the home page inside a pull-to-refresh scroll view whose content layout is inflated
 * separately and added to it. loadData starts four server requests: cartoons, videos, the latest
 * class and parenting articles. Each request has its own MyHandler tagged with a function code, so
 * a reply stores its result in the matching field and redraws only that section. The carousel
 * draws only once both cartoon and video lists are present. The refresh spinner stops when the
 * article reply arrives. Taps on the entries, the latest class and the articles open other
 * activities, with a network check before articles.
 */
package com.drarovex.linsh.funnysinology1_0.fragement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovex.linsh.funnysinology1_0.activity.AllAudioListActivity;
import com.drarovex.linsh.funnysinology1_0.activity.AppViewActivity;
import com.drarovex.linsh.funnysinology1_0.activity.CartoonListActivity;
import com.drarovex.linsh.funnysinology1_0.activity.ClassesActivity;
import com.drarovex.linsh.funnysinology1_0.activity.HoldBookReadListActivity;
import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.activity.RelatArticleActivity;
import com.drarovex.linsh.funnysinology1_0.activity.VideoListActivity;
import com.drarovex.linsh.funnysinology1_0.activity.app.MyApplication;
import com.drarovex.linsh.funnysinology1_0.adapter.ImageAdapter;
import com.drarovex.linsh.funnysinology1_0.adapter.RelationListViewAdapter;
import com.drarovex.linsh.funnysinology1_0.data.RemoteImageHelper;
import com.drarovex.linsh.funnysinology1_0.pulltorefresh.PullToRefreshBase;
import com.drarovex.linsh.funnysinology1_0.pulltorefresh.PullToRefreshScrollView;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;
import com.drarovex.linsh.funnysinology1_0.tools.Utility;
import com.drarovex.linsh.funnysinology1_0.util.NetUtil;
import com.drarovex.linsh.funnysinology1_0.util.OpenAThreadTogetServerData;
import com.drarovex.linsh.funnysinology1_0.util.ServiceUrlUtil;
import com.drarovex.linsh.funnysinology1_0.view.CircleFlowIndicator;
import com.drarovex.linsh.funnysinology1_0.view.ViewFlowView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页：漫画和动画的轮播、四个入口、最新课程和最新的亲子教育文章，下拉刷新
 */
public class FirstPageFragement extends Fragment implements View.OnClickListener {
	/**
	 * Only this message code is acted on; replies with any other what value are dropped.
	 */
	private static final int FINISH_DOWNLOAD_MESSAGE = 2;
	private Activity mActivity;
	private View fatherView;
	private View contentView;
	private LayoutParamses myLayoutParams;
	/**
	 * Formats the "last updated" label as month-day hour:minute.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private RelativeLayout topLayout;
	private TextView title;
	private PullToRefreshScrollView mPullToRefreshScrollView;
	private ViewFlowView viewFlow;
	private CircleFlowIndicator flowIndicator;
	private TextView cartoonTitle;
	private ProgressBar cartoonRefreshing;
	private LinearLayout classLayout;
	private TextView classTitle;
	private TextView classDate;
	private TextView classSimple;
	private ImageView relatImage;
	private TextView relatTip;
	private ListView relationList;
	private OpenAThreadTogetServerData cartoonThreader;
	private OpenAThreadTogetServerData videoThreader;
	private OpenAThreadTogetServerData classThreader;
	private OpenAThreadTogetServerData relationThreader;
	/**
	 * Result fields stay null until their request finishes, and each refresh replaces them.
	 */
	private List<Map<String, Object>> cartoonList;
	private List<Map<String, String>> videoList;
	private Map<String, String> lastestClass;
	private List<Map<String, Object>> relationData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity = getActivity();
		fatherView = inflater.inflate(R.layout.activity_firstpager, null);
		// Inflated on its own because it is later added as the child of the refreshable
		// ScrollView; that is why its views are found in contentView, not fatherView.
		contentView = inflater.inflate(R.layout.firstpager_content_layout, null);
		getEntities();
		initListener();
		initView();
		return fatherView;
	}

	private void getEntities() {
		topLayout = (RelativeLayout) fatherView.findViewById(R.id.miantop);
		title = (TextView) fatherView.findViewById(R.id.first_title);
		mPullToRefreshScrollView = (PullToRefreshScrollView) fatherView.findViewById(R.id.firstpage_scroll);
		viewFlow = (ViewFlowView) contentView.findViewById(R.id.viewflow);
		flowIndicator = (CircleFlowIndicator) contentView.findViewById(R.id.viewflowindic);
		cartoonTitle = (TextView) contentView.findViewById(R.id.catoonTitle);
		cartoonRefreshing = (ProgressBar) contentView.findViewById(R.id.cartoonfreshing);
		classLayout = (LinearLayout) contentView.findViewById(R.id.classLayout);
		classTitle = (TextView) contentView.findViewById(R.id.classTitle);
		classDate = (TextView) contentView.findViewById(R.id.classDate);
		classSimple = (TextView) contentView.findViewById(R.id.classSimple);
		relatImage = (ImageView) contentView.findViewById(R.id.relat_image);
		relatTip = (TextView) contentView.findViewById(R.id.relat_tip_tx);
		relationList = (ListView) contentView.findViewById(R.id.relation_list_home);
	}

	private void initListener() {
		contentView.findViewById(R.id.readAll_class_image).setOnClickListener(this);
		contentView.findViewById(R.id.readcartoon_image).setOnClickListener(this);
		contentView.findViewById(R.id.readvideo_image).setOnClickListener(this);
		contentView.findViewById(R.id.readpath_image).setOnClickListener(this);
		classLayout.setOnClickListener(this);
		relatImage.setOnClickListener(this);
		relationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The list holds relationData from index 1 on, because index 0 is the large image.
				// Tapping list row 0 therefore opens relationData.get(1).
				openArticle(relationData.get(position + 1), "2");
			}
		});
		mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Pulling down repeats all four requests.
				loadData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			}
		});
		// The content goes inside the refreshable ScrollView, which is why the article list is
		// later given a fixed height.
		mPullToRefreshScrollView.getRefreshableView().addView(contentView);
	}

	private void initView() {
		myLayoutParams = new LayoutParamses(mActivity.getWindowManager());
		topLayout.setLayoutParams(myLayoutParams.getTopRelatLayoutParams());
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, myLayoutParams.getTopTitleSize());
		// 有新版本时显示“更多”上的红点
		if (MyApplication.if_red_point) {
			// The badge is a static on AppViewActivity and is only ever shown here, never hidden.
			AppViewActivity.badge.show();
		}
		loadData();
	}

	// 依次请求漫画、动画、最新课程和最新文章（一个工作线程，按顺序返回）
	private void loadData() {
		// The int -1 is concatenated as text, giving SERVER_CARTOON_URL + "-1"; the video and
		// article URLs are built the same way.
		cartoonThreader = new OpenAThreadTogetServerData(mActivity, ServiceUrlUtil.SERVER_CARTOON_URL + -1,
				OpenAThreadTogetServerData.getCartoonListById, false, new MyHandler(OpenAThreadTogetServerData.getCartoonListById));
		videoThreader = new OpenAThreadTogetServerData(mActivity, ServiceUrlUtil.SERVER_VIDEO_LIST_URL + -1,
				OpenAThreadTogetServerData.getVideosInfoListById, false, new MyHandler(OpenAThreadTogetServerData.getVideosInfoListById));
		classThreader = new OpenAThreadTogetServerData(mActivity, ServiceUrlUtil.SERVER_LASTEST_CLASS_URL,
				OpenAThreadTogetServerData.getCourseInfoById, false, new MyHandler(OpenAThreadTogetServerData.getCourseInfoById));
		relationThreader = new OpenAThreadTogetServerData(mActivity, ServiceUrlUtil.SERVER_RELATION_URL + -1,
				OpenAThreadTogetServerData.getRelationListById, false, new MyHandler(OpenAThreadTogetServerData.getRelationListById));
	}

	@SuppressLint("HandlerLeak")
	private class MyHandler extends Handler {
		/**
		 * Selects which threader to read and which section to draw, because all four handlers
		 * share the same dispatch code.
		 */
		private int function;

		MyHandler(int function) {
			this.function = function;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void dispatchMessage(Message msg) {
			if (msg.what != FINISH_DOWNLOAD_MESSAGE) {
				return;
			}
			switch (function) {
			case OpenAThreadTogetServerData.getCartoonListById:
				cartoonList = (List<Map<String, Object>>) cartoonThreader.getDataObject();
				// Both the cartoon and the video replies call showCarousel; whichever arrives
				// second actually draws it.
				showCarousel();
				break;
			case OpenAThreadTogetServerData.getVideosInfoListById:
				videoList = (List<Map<String, String>>) videoThreader.getDataObject();
				showCarousel();
				break;
			case OpenAThreadTogetServerData.getCourseInfoById:
				lastestClass = (Map<String, String>) classThreader.getDataObject();
				showLastestClass();
				break;
			case OpenAThreadTogetServerData.getRelationListById:
				relationData = (List<Map<String, Object>>) relationThreader.getDataObject();
				showRelation();
				// Only the article reply ends the pull-to-refresh and updates the label.
				mPullToRefreshScrollView.onPullDownRefreshComplete();
				mPullToRefreshScrollView.setLastUpdatedLabel(mDateFormat.format(new Date()));
				break;
			}
		}
	}

	// 漫画和动画都到了以后显示轮播：前两个漫画和第一个动画
	private void showCarousel() {
		if (cartoonList == null || videoList == null || cartoonList.isEmpty() || videoList.isEmpty()) {
			return;
		}
		String cartoonUrl1 = ServiceUrlUtil.SERVER_BASCE_URL + cartoonList.get(0).get("homepage");
		// With only one cartoon, both slides use the first one: size 1 selects index 0 twice.
		String cartoonUrl2 = ServiceUrlUtil.SERVER_BASCE_URL + cartoonList.get(cartoonList.size() > 1 ? 1 : 0).get("homepage");
		viewFlow.setAdapter(new ImageAdapter(mActivity, mActivity, cartoonUrl1, cartoonUrl2, videoList,
				cartoonRefreshing, cartoonTitle, cartoonList, viewFlow));
		viewFlow.setmSideBuffer(3);
		viewFlow.setFlowIndicator(flowIndicator);
		viewFlow.setTimeSpan(4500);
		viewFlow.setSelection(3 * 1000);
		// The timer starts only after the adapter and indicator are set, and onDestroyView stops
		// it.
		viewFlow.startAutoFlowTimer();
	}

	private void showLastestClass() {
		// Without an articleid the card is hidden, since a tap on it would have no class to open.
		if (lastestClass == null || lastestClass.get("articleid") == null) {
			classLayout.setVisibility(View.GONE);
			return;
		}
		classLayout.setVisibility(View.VISIBLE);
		classTitle.setText(lastestClass.get("title"));
		classDate.setText(lastestClass.get("time"));
		classSimple.setText(lastestClass.get("briefinfo"));
	}

	private void showRelation() {
		if (relationData == null || relationData.isEmpty()) {
			return;
		}
		// Item 0 supplies the large image and its caption; the others become list rows.
		relatTip.setText(relationData.get(0).get("title").toString());
		new RemoteImageHelper().loadImage(relatImage, ServiceUrlUtil.SERVER_BASCE_URL + relationData.get(0).get("image"));
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = 1; i < relationData.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", relationData.get(i).get("title").toString());
			// Each row carries a placeholder drawable id and the full image URL for the adapter.
			map.put("image", R.drawable.pictrue_null);
			map.put("imageUrl", ServiceUrlUtil.SERVER_BASCE_URL + relationData.get(i).get("image"));
			rows.add(map);
		}
		relationList.setAdapter(new RelationListViewAdapter(mActivity, mActivity, rows, relationList));
		// The list's height is set to the value from Utility.getListParamsHeigth, and
		// requestLayout applies it inside the scroll view.
		relationList.getLayoutParams().height = new Utility().getListParamsHeigth(relationList);
		relationList.requestLayout();
	}

	// 打开亲子教育文章："1"为大图，"2"为列表中的小图
	private void openArticle(Map<String, Object> article, String position) {
		// Without a connection only a toast is shown and no screen opens.
		if (!new NetUtil(mActivity).isConnect(mActivity)) {
			Toast.makeText(mActivity, R.string.net_not_connect, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(mActivity, RelatArticleActivity.class);
		// The article map must contain "address", "image" and "title". The image path is prefixed
		// with the server base URL, the same way the list images are built.
		intent.putExtra("link", article.get("address").toString());
		intent.putExtra("image", ServiceUrlUtil.SERVER_BASCE_URL + article.get("image"));
		intent.putExtra("title", article.get("title").toString());
		intent.putExtra("position", position);
		intent.putExtra("comingPage", "first");
		gotoNewActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.readAll_class_image:
			gotoNewActivity(new Intent(mActivity, HoldBookReadListActivity.class));
			break;
		case R.id.readcartoon_image:
			gotoNewActivity(new Intent(mActivity, CartoonListActivity.class));
			break;
		case R.id.readvideo_image:
			gotoNewActivity(new Intent(mActivity, VideoListActivity.class));
			break;
		case R.id.readpath_image:
			gotoNewActivity(new Intent(mActivity, AllAudioListActivity.class));
			break;
		case R.id.classLayout:
			// Null until the latest-class reply arrives, so an early tap does nothing.
			if (lastestClass != null) {
				Intent intent = new Intent(mActivity, ClassesActivity.class);
				intent.putExtra("className", lastestClass.get("title"));
				intent.putExtra("classId", lastestClass.get("articleid"));
				intent.putExtra("comingPage", "first");
				gotoNewActivity(intent);
			}
			break;
		case R.id.relat_image:
			if (relationData != null && !relationData.isEmpty()) {
				openArticle(relationData.get(0), "1");
			}
			break;
		default:
			break;
		}
	}

	private void gotoNewActivity(Intent intent) {
		startActivityForResult(intent, 11);
		if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 5) {
			mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}

	@Override
	public void onDestroyView() {
		// The timer is stopped before the view goes away so it does not keep advancing a destroyed
		// carousel.
		viewFlow.stopAutoFlowTimer();
		super.onDestroyView();
	}
}
