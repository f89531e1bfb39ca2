/*
 * Shows a list of book or course maps in a ListView. Each row has a title, a grade name mapped
 * from gradetype, a lesson count, an optional date and a read button, and its background image
 * comes from an array of resource ids indexed like the list. getView inflates a new row on every
 * call and does not reuse convertView. When isBookList is false, the count becomes reading
 * progress taken from the "fundationInfo" preferences. The read button appears only when dates are
 * hidden and the row's position equals ChangeBookActivity.cur_pos. removeItem and changeItem
 * change the caller's list in place and redraw.
 */
package com.drarovex.linsh.funnysinology1_0.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarovex.linsh.funnysinology1_0.activity.ChangeBookActivity;
import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.data.ImageDownloader;
import com.drarovex.linsh.funnysinology1_0.tools.FindNameMap;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookListViewAdapter extends BaseAdapter {
	private Context mContext;
	private Activity mActivity;
	/**
	 * Copied in the constructor and indexed by row position, so it needs at least as many entries
	 * as the list; otherwise getView throws ArrayIndexOutOfBoundsException.
	 */
	private int[] imageIds;
	private boolean if_show_date = false;
	private boolean isBookList = false;
	private List<Map<String, String>> mAppList;
	private LayoutInflater mInflater;
	private buttonViewHolder holder;
	private int textsize = -1;
	private LayoutParamses myParamses;

	ImageDownloader mDownloader;
	private ListView courseList;

	public BookListViewAdapter(Context c, Activity act,
			List<Map<String, String>> mapAppList, ListView listViews,
			int[] imagesID, boolean ifShowDate, boolean isBooklist) {
		myParamses = new LayoutParamses(act.getWindowManager());
		// The list is stored by reference, so removeItem and changeItem also change the caller's
		// list.
		mAppList = mapAppList;
		mContext = c;
		courseList = listViews;
		mActivity = act;
		isBookList = isBooklist;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageIds = new int[imagesID.length];
		System.arraycopy(imagesID, 0, imageIds, 0, imagesID.length);
		if_show_date = ifShowDate;
	}

	public int getCount() {
		return mAppList.size();
	}

	public Object getItem(int position) {
		return mAppList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void removeItem(int position) {
		this.mAppList.remove(position);
		this.notifyDataSetChanged();
	}

	/**
	 * Replaces the entry in place. For example, with position 2 the old entry is removed and item
	 * is inserted back at index 2, so the other entries keep their indices.
	 */
	public void changeItem(int position, HashMap<String, String> item) {
		this.mAppList.remove(position);
		this.mAppList.add(position, item);
		this.notifyDataSetChanged();
	}

	@SuppressLint({ "NewApi", "CutPasteId" })
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates and styles a fresh row.
		convertView = mInflater.inflate(R.layout.booklist_item0, null);
		holder = new buttonViewHolder();

		RelativeLayout itemLayout = (RelativeLayout) convertView
				.findViewById(R.id.class_item_Layout);
		itemLayout.setLayoutParams(myParamses.getFrameLayoutParams(720,
				180));
		itemLayout
				.setBackgroundResource(R.drawable.list_selector_bg);

		holder.image = (ImageView) convertView.findViewById(R.id.picImage);
		holder.image.setLayoutParams(myParamses.getFrameLayoutParams(144,
				144));
		holder.title = (TextView) convertView.findViewById(R.id.picTitle);
		holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				myParamses.getsettingTextSize(34));
		holder.title.setTextColor(Color.rgb(0, 0, 0));
		holder.title.setText(mAppList.get(position).get("title"));

		LinearLayout.LayoutParams imageLayoutParams = myParamses
				.getLinearLayoutParams(33, 33);
		imageLayoutParams.setMargins(10, 10, 10, 10);
		ImageView gradeimage = (ImageView) convertView
				.findViewById(R.id.classlist_grade);
		gradeimage.setLayoutParams(imageLayoutParams);
		TextView grade = (TextView) convertView
				.findViewById(R.id.picgradeinfo);
		grade.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				myParamses.getsettingTextSize(30));
		grade.setTextColor(Color.rgb(100, 100, 100));
		// A missing or non-numeric gradetype makes Integer.valueOf throw NumberFormatException.
		grade.setText(FindNameMap.getGradeNameByGradeType(Integer
				.valueOf(mAppList.get(position).get("gradetype"))));

		ImageView clockimage = (ImageView) convertView
				.findViewById(R.id.classlist_clock);
		clockimage.setLayoutParams(imageLayoutParams);
		TextView count = (TextView) convertView
				.findViewById(R.id.pic_number_info);
		count.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				myParamses.getsettingTextSize(30));
		count.setTextColor(Color.rgb(100, 100, 100));
		if (isBookList) {
			count.setText("共" + mAppList.get(position).get("articleCount")
					+ "个课时");
		} else {
			SharedPreferences preferences = mActivity
					.getSharedPreferences("fundationInfo",
							Context.MODE_PRIVATE);
			// The key is 1-based: position 0 reads "currentPageNum1". A missing key defaults to 0,
			// giving text such as "0/12".
			int current_page_num = preferences.getInt(
					"currentPageNum" + (position + 1), 0);
			count.setText(current_page_num + "/"
					+ mAppList.get(position).get("articleCount"));
		}

		if (if_show_date) {
			holder.time = (TextView) convertView
					.findViewById(R.id.pic_date_info);
			holder.time.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					myParamses.getsettingTextSize(30));
			holder.time.setTextColor(Color.rgb(100, 100, 100));
			holder.time.setText(mAppList.get(position).get("time"));
		} else {
			holder.time = (TextView) convertView
					.findViewById(R.id.pic_date_info);
			holder.time.setVisibility(View.GONE);
		}
		/**
		 * 显示阅读按钮,只能是默认的章节显示
		 */
		ImageView read = (ImageView) convertView
				.findViewById(R.id.booklist_read_btn);
		LinearLayout read_btn_layout = (LinearLayout) convertView
				.findViewById(R.id.read_btn_layout);
		// if_show_date controls both the date field and this button: rows that show a date never
		// get a read button.
		if (if_show_date) {// 显示日期的时候表示不是默认的章节
			read.setVisibility(View.GONE);
			read_btn_layout.setVisibility(View.GONE);
		} else {
			// cur_pos is a static field of ChangeBookActivity, so the adapter reads its current
			// value each time a row is built.
			if (position == ChangeBookActivity.cur_pos) {
				read.setVisibility(View.VISIBLE);
				read_btn_layout.setVisibility(View.VISIBLE);
			} else {
				read.setVisibility(View.GONE);
				read_btn_layout.setVisibility(View.GONE);
			}
		}
		TextView imagetitle = (TextView) convertView
				.findViewById(R.id.picImageTitle);
		imagetitle.setVisibility(View.GONE);

		// This is the same view as holder.image, so these 130x130 params replace the 144x144 set
		// earlier.
		ImageView image = (ImageView) convertView
				.findViewById(R.id.picImage);
		FrameLayout.LayoutParams frameParams = myParamses
				.getFrameLayoutParams(130, 130);
		image.setLayoutParams(frameParams);
		frameParams.setMargins(25, 10, 10, 10);
		// The drawable is set as the background by row index, not loaded from a URL.
		image.setBackgroundResource(imageIds[position]);
		return convertView;
	}

	private class buttonViewHolder {
		TextView title;
		TextView time;
		TextView imagetext;
		ImageView image;
	}
}
