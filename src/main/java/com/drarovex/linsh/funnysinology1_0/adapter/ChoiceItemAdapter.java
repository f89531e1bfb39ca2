/*
 * Fills a list of answer choices from string-keyed maps, each row showing a background image, the
 * choice text and its number. Per-row images and colors come from three arrays indexed by row
 * position and copied in the constructor, so each array must be at least as long as the list. The
 * row height is picked from the text length on every getView. removeItem and changeItem edit the
 * caller's list in place and then ask the view to redraw.
 */
package com.drarovex.linsh.funnysinology1_0.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarovex.linsh.funnysinology1_0.activity.HomeworkActivity;
import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoiceItemAdapter extends BaseAdapter {

	/**
	 * The caller's list is held without copying, so removeItem and changeItem change it for the
	 * caller too.
	 */
	private List<Map<String, Object>> mAppList;
	private ListView courseList;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * One holder field is reused across calls, and it always points at the holder of the row being
	 * bound.
	 */
	private buttonViewHolder holder;
	private LayoutParamses mParamses;
	private int[] imageIds;
	private int[] textColors;
	private int[] numberColors;

	public ChoiceItemAdapter(WindowManager windowManager, Context c,
			List<Map<String, Object>> appList, ListView listViews,
			int[] imageId, int[] textsColor, int[] numbersColor) {
		mAppList = appList;
		mContext = c;
		// Taken from a static field of HomeworkActivity, which must be set before this adapter is
		// built.
		mParamses = HomeworkActivity.myParamses;
		courseList = listViews;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The arrays are copied, so later changes by the caller do not reach the adapter.
		imageIds = new int[imageId.length];
		System.arraycopy(imageId, 0, imageIds, 0, imageId.length);

		textColors = new int[textsColor.length];
		System.arraycopy(textsColor, 0, textColors, 0, textsColor.length);

		numberColors = new int[numbersColor.length];
		System.arraycopy(numbersColor, 0, numberColors, 0, numbersColor.length);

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

	public void removeItem(int position) {
		mAppList.remove(position);
		notifyDataSetChanged();
	}

	public void changeItem(int position,
			HashMap<String, Object> changeitemHasHashMap) {
		// Removing and then inserting at the same index replaces the row; the position must be in
		// range, or remove throws.
		mAppList.remove(position);
		mAppList.add(position, changeitemHasHashMap);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView != null) {
			holder = (buttonViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.choice_item,
					null);
			holder = new buttonViewHolder();
			holder.choicebackground = (ImageView) convertView
					.findViewById(R.id.choiceBackground);
			holder.choicebackground.setLayoutParams(mParamses
					.getFrameLayoutParams(50, 50)); // 图片设置
			holder.choicecontent = (TextView) convertView
					.findViewById(R.id.choiceContent);
			holder.choicecontent.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					mParamses.getsettingTextSize(34));
			// This color is only a starting value; the binding at the end of getView sets both
			// text colors from the arrays for every row.
			holder.choicecontent.setTextColor(Color.rgb(49, 170, 167));
			holder.choicenumber = (TextView) convertView
					.findViewById(R.id.choiceNumber);
			holder.choicenumber.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					mParamses.getsettingTextSize(34));
			holder.choicenumber.setTextColor(Color.rgb(49, 170, 167));
			convertView.setTag(holder);
		}

		RelativeLayout chosen_itemLayout = (RelativeLayout) convertView
				.findViewById(R.id.chosen_item);
		LinearLayout.LayoutParams myLinearLayoutParams;
		// The row height is chosen each time a row is shown, from the content length at that
		// position. Lengths 0–12 give 50, 13–25 give 100 and 26–38 give 150. From 39 on,
		// the formula switches to len/15: 45 chars gives (3+1)*50 = 200.
		switch (mAppList.get(position).get("choicecontent").toString()
				.length() / 13) {
		case 0:// 一行
			myLinearLayoutParams = mParamses.getLinearLayoutParams(720, 50);
			break;
		case 1:
			myLinearLayoutParams = mParamses
					.getLinearLayoutParams(720, 50 * 2);
			break;
		case 2:
			myLinearLayoutParams = mParamses
					.getLinearLayoutParams(720, 50 * 3);
			break;
		default:
			int height = (mAppList.get(position).get("choicecontent").toString()
					.length() / 15 + 1) * 50;
			myLinearLayoutParams = mParamses.getLinearLayoutParams(720, height);
		}
		// The margins are applied after the height is chosen, so every row gets the same 10 and 15
		// insets.
		myLinearLayoutParams.setMargins(10, 15, 10, 15);
		chosen_itemLayout.setLayoutParams(myLinearLayoutParams);

		Map<String, Object> appInfo = mAppList.get(position);
		if (appInfo != null) {

			// The map values are cast to String, so a non-String "choicecontent" or "choicenumber"
			// throws ClassCastException.
			holder.choicecontent.setText((String) mAppList.get(position).get(
					"choicecontent"));
			// Example: row 2 uses textColors[2], imageIds[2] and numberColors[2]. A list longer
			// than any of the arrays throws ArrayIndexOutOfBoundsException at the first row past
			// its end.
			holder.choicecontent.setTextColor(textColors[position]);
			holder.choicebackground.setImageDrawable(holder.choicebackground
					.getResources().getDrawable(imageIds[position]));
			holder.choicenumber.setText((String) mAppList.get(position).get(
					"choicenumber"));
			holder.choicenumber.setTextColor(numberColors[position]);
		}
		return convertView;
	}

	private class buttonViewHolder {
		ImageView choicebackground;
		TextView choicecontent;
		TextView choicenumber;
	}

}
