/*
 * Binds a list of maps to rows of related articles, each showing a downloaded thumbnail and a
 * title. Rows are sized through LayoutParamses from fixed design numbers. Each row's ImageView is
 * tagged with its image URL. When a download finishes, the callback looks the view up by that tag
 * on the ListView, so a bitmap only lands on a row that still shows the same URL.
 */
package com.drarovex.linsh.funnysinology1_0.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.data.ImageDownloader;
import com.drarovex.linsh.funnysinology1_0.interfaces.OnImageDownload;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相关文章listView适配器
 */
public class RelationListViewAdapter extends BaseAdapter {

	private Context mContext;
	private Activity mActivity;
	/**
	 * Filled only by the second constructor, as a copy of the caller's array.
	 */
	private int[] imageIds;
	private LayoutInflater mInflater;
	/**
	 * Keeps -1 unless the second constructor supplies a size.
	 */
	private int mtextsize = -1;
	private List<Map<String, Object>> mAppList;
	/**
	 * Created on the first getView call and reused for every later row.
	 */
	ImageDownloader mDownloader;
	private ListView courseList;
	/**
	 * A field rather than a local, so it refers to the row bound most recently.
	 */
	private buttonViewHolder holder;
	private LayoutParamses myParamses;

	/**
	 * Keeps a reference to appList rather than a copy, so removeItem and changeItem change the
	 * caller's list too.
	 */
	public RelationListViewAdapter(Context c, Activity activity,
			List<Map<String, Object>> appList, ListView listViews) {
		myParamses = new LayoutParamses(activity.getWindowManager());
		mAppList = appList;
		mContext = c;
		courseList = listViews;
		mActivity = activity;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public RelationListViewAdapter(Context c, Activity activity,
			List<Map<String, Object>> appList, ListView listViews,
			int[] imageId, int textsize) {
		myParamses = new LayoutParamses(activity.getWindowManager());
		mAppList = appList;
		mContext = c;
		courseList = listViews;
		mActivity = activity;
		mtextsize = textsize;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageIds = new int[imageId.length];
		System.arraycopy(imageId, 0, imageIds, 0, imageId.length);
	}

	@Override
	public int getCount() {
		return mAppList.size();
	}

	@Override
	public Object getItem(int position) {
		return mAppList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 移除项
	public void removeItem(int position) {
		mAppList.remove(position); // 这里移除了list，但之后要更新list
		notifyDataSetChanged();
	}

	// 改变项
	public void changeItem(int position, HashMap<String, Object> map) {
		// Removing and then inserting at the same index keeps the list size and the other
		// positions unchanged; an index outside the list throws.
		mAppList.remove(position);
		mAppList.add(position, map);
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView != null) {
			holder = (buttonViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.list_relation_item, null);
			holder = new buttonViewHolder();
			RelativeLayout relatItemLayout = (RelativeLayout) convertView
					.findViewById(R.id.relat_item_Layout);
			// The numbers passed to LayoutParamses (720×130 row, 96×96 image, text 30) are design
			// sizes handed to that helper.
			relatItemLayout.setLayoutParams(myParamses
					.getLinearLayoutParams(720, 130));
			relatItemLayout.setBackgroundResource(R.drawable.list_selector_bg);

			holder.image = (ImageView) convertView
					.findViewById(R.id.relat_item_Image);
			holder.image.setLayoutParams(myParamses
					.getRelativeLayoutParams(96, 96));

			holder.title = (TextView) convertView
					.findViewById(R.id.relat_item_Title);
			// 像素单位
			holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							myParamses.getsettingTextSize(30));

			convertView.setTag(holder);
		}
		LinearLayout line = (LinearLayout) convertView
				.findViewById(R.id.line);
		// Each time a row is shown, recycled or not, only the last one hides its divider.
		if (position == mAppList.size() - 1) {
			line.setVisibility(View.GONE);
		} else {
			line.setVisibility(View.VISIBLE);
		}

		// Every map must hold an imageUrl key, or toString() throws here.
		final String url = mAppList.get(position).get("imageUrl").toString();
		holder.image.setTag(mAppList.get(position).get("imageUrl").toString());
		if (mDownloader == null) {
			mDownloader = new ImageDownloader(0, 0);
		}
		if (mDownloader != null) {
			mDownloader.imageDownload(url, holder.image, "/funnySinology/images", mActivity,
					new OnImageDownload() {
						@Override
						public void onDownloadSucc(Bitmap bitmap, String c_url,
								ImageView mimageView) {
							// A recycled row may now carry another URL as its tag. The lookup then
							// returns null and the bitmap is dropped. For example, a row rebound
							// from URL A to URL B ignores A's late result.
							final ImageView imageView = (ImageView) courseList
									.findViewWithTag(c_url);
							if (imageView != null) {
								try {
									imageView.setImageBitmap(bitmap);
								} catch (NullPointerException e) {
									holder.image.setImageResource(R.drawable.pictrue_null);
									e.printStackTrace();
								}
								// Clearing the tag stops a later callback for the same URL from
								// finding this view again.
								imageView.setTag("");
							}
						}
					});
		}
		/* 获取该位置的Map */
		Map<String, Object> appInfo = mAppList.get(position);
		if (appInfo != null) {
			String title = (String) mAppList.get(position).get("title");
			holder.title.setText(title);
		}
		return convertView;
	}

	/*
	 * 控件
	 */
	private class buttonViewHolder {
		ImageView image;
		TextView title;
	}
}
