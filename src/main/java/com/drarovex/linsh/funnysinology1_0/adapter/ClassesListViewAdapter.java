/*
 * Fills a list of class rows from string-keyed maps, each row with a picture, a title, a date and
 * text laid over the picture. One constructor takes drawable ids that are reused every six rows.
 * The other takes one image URL per row, fetched through a lazily made ImageDownloader. getView
 * tells the two forms apart by whether imageIds is null. Sizes are applied once when a row is
 * inflated, while the text, divider and picture are set again on every call so recycled rows show
 * the right data.
 */
package com.drarovex.linsh.funnysinology1_0.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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

public class ClassesListViewAdapter extends BaseAdapter {

	private List<Map<String, Object>> mAppList;
	private ListView courseList;
	private Context mContext;
	private Activity mActivity;
	private LayoutInflater mInflater;
	private buttonViewHolder holder;
	private LayoutParamses myParamses;
	private int textsize = -1;
	/**
	 * Set only by the first constructor; a null value marks the URL form.
	 */
	private int[] imageIds;
	/**
	 * Set only by the second constructor and read by position, so it needs one URL for every row.
	 */
	private String[] imagesUrl;

	/**
	 * Created on the first URL-form getView and kept for every later row.
	 */
	ImageDownloader mDownloader;

	public ClassesListViewAdapter(Context c, Activity activity,
			List<Map<String, Object>> appList, ListView listViews,
			int[] imageId, int textsize) {
		myParamses = new LayoutParamses(activity.getWindowManager());
		mAppList = appList;
		mContext = c;
		courseList = listViews;
		mActivity = activity;
		this.textsize = textsize;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageIds = new int[imageId.length];
		System.arraycopy(imageId, 0, imageIds, 0, imageId.length);
	}

	/**
	 * Leaves imageIds null, which sends getView down the download branch.
	 */
	public ClassesListViewAdapter(Context c, Activity activity,
			List<Map<String, Object>> appList, ListView listViews,
			String[] imageUrls) {
		myParamses = new LayoutParamses(activity.getWindowManager());
		mAppList = appList;
		mContext = c;
		courseList = listViews;
		mActivity = activity;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imagesUrl = new String[imageUrls.length];
		System.arraycopy(imageUrls, 0, imagesUrl, 0, imageUrls.length);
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

	/**
	 * Changes the caller's list, which is held without copying, and then redraws.
	 */
	public void removeItem(int position) {
		mAppList.remove(position);
		notifyDataSetChanged();
	}

	public void changeItem(int position,
			HashMap<String, Object> changeitemHasHashMap) {
		// Removing and then inserting at the same index replaces the row in place.
		mAppList.remove(position);
		mAppList.add(position, changeitemHasHashMap);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows already carry their holder and sizes from inflation, so only the data
		// binding below runs for them.
		if (convertView != null) {
			holder = (buttonViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.tab_classes_item, null);
			holder = new buttonViewHolder();
			RelativeLayout itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.class_item_Layout);
			// The row is 720 by 156 and the picture 130 by 130 through myParamses. The clock icon
			// gets a 28 by 28 box with a left margin from getsettingTextSize(20).
			itemLayout.setLayoutParams(myParamses.getLinearLayoutParams(720,
					156));
			itemLayout.setBackgroundResource(R.drawable.list_selector_bg);
			holder.image = (ImageView) convertView.findViewById(R.id.picImage);
			holder.image.setLayoutParams(myParamses.getFrameLayoutParams(130,
					130));
			holder.title = (TextView) convertView.findViewById(R.id.picTitle);
			holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					myParamses.getsettingTextSize(30));
			holder.date = (TextView) convertView.findViewById(R.id.picDateInfo);
			holder.date.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					myParamses.getsettingTextSize(28));
			holder.date.setTextColor(Color.parseColor("#999999"));
			holder.clockimage = (ImageView) convertView
					.findViewById(R.id.classlist_clock);
			LinearLayout.LayoutParams clock_layoutParams = myParamses
					.getLinearLayoutParams(28, 28);
			clock_layoutParams.setMargins(
					myParamses.getsettingTextSize(20), 0, 10, 0);
			holder.clockimage.setLayoutParams(clock_layoutParams);

			holder.imagetext = (TextView) convertView
					.findViewById(R.id.picImageTitle);
			holder.imagetext.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					myParamses.getsettingTextSize(55));

			holder.line = (LinearLayout) convertView.findViewById(R.id.line);

			convertView.setTag(holder);
		}

		// The divider is hidden for the last row, each time a row is shown, recycled or not.
		if (position == this.getCount() - 1) {
			holder.line.setVisibility(View.GONE);
		} else {
			holder.line.setVisibility(View.VISIBLE);
		}

		Map<String, Object> appInfo = mAppList.get(position);
		if (appInfo != null) {

			// Values are cast to String, so "title", "date" and "imagetext" must each be a String
			// or absent; an absent value makes the TextView show empty text.
			holder.title
					.setText((String) mAppList.get(position).get("title"));
			holder.date.setText((String) mAppList.get(position).get("date"));
			holder.imagetext.setText((String) mAppList.get(position).get(
					"imagetext"));
			// The image-URL form fetches the row's picture from its address. Otherwise the six
			// images are reused cyclically.
			if (imageIds == null) {
				if (mDownloader == null) {
					mDownloader = new ImageDownloader(0, 0);
				}
				// The callback sets the bitmap on the view it is handed back, which is the
				// ImageView passed in here.
				mDownloader.imageDownload(imagesUrl[position], holder.image, "/funnySinology/images", mActivity, new OnImageDownload() {
					public void onDownloadSucc(Bitmap bitmap, String imageUrl, ImageView imageView) {
						imageView.setImageBitmap(bitmap);
					}
				});
			} else if (position < 6) {
				holder.image.setImageDrawable(holder.image.getResources()
						.getDrawable(imageIds[position]));
			} else {
				// Example: position 8 uses imageIds[8 % 6], which is imageIds[2]. Below 6 the
				// branch above picks the same index, so the array needs six ids once the list has
				// six rows.
				int imageIndex = position % 6;
				holder.image.setImageDrawable(holder.image.getResources()
						.getDrawable(imageIds[imageIndex]));
			}
		}
		return convertView;
	}

	private class buttonViewHolder {
		ImageView image;
		TextView title;
		TextView date;
		LinearLayout line;
		ImageView clockimage;
		TextView imagetext;

	}

}
