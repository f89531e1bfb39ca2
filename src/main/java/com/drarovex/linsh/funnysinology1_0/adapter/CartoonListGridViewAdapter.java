/*
 * Feeds a grid of square cartoon cells from a list of string-keyed maps. Every entry but the last
 * shows a thumbnail, a title and a time, and the last entry is a "more" tile drawn only as a
 * background image. getView builds or recycles each cell and stores the cell's position as a
 * string tag on its inner layout. The shared click listener reads that tag back to pick the map
 * and start CartoonActivity with its fields. Thumbnails load through the ImageLoader singleton,
 * which has to be configured before the first getView.
 */
package com.drarovex.linsh.funnysinology1_0.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovex.linsh.funnysinology1_0.activity.CartoonActivity;
import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.tools.ImageviewSourceSimpleUtils;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;
import com.drarovex.linsh.funnysinology1_0.util.ServiceUrlUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;
import java.util.Map;

public class CartoonListGridViewAdapter extends BaseAdapter {

	/**
	 * Each map needs "title", "time" and "thumbnails" for display, plus "picture" and "htmlfile"
	 * for a click. The list is the caller's own and is not copied, so the caller's changes show up
	 * after notifyDataSetChanged.
	 */
	private List<Map<String, Object>> dataList;

	private LayoutParamses mParams;
	private LayoutInflater inflater;
	private Activity mActivity;
	private DisplayImageOptions options;

	/**
	 * Caches the three child views of a cell so recycled cells skip findViewById; it is stored as
	 * the cell's tag.
	 */
	class ViewHolder {
		public TextView title;
		public ImageView image;
		public TextView time;

	}

	public CartoonListGridViewAdapter(List<Map<String, Object>> cartoonList,
			Activity activity) {
		this.dataList = cartoonList;
		this.mActivity = activity;
		inflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mParams = new LayoutParamses(activity.getWindowManager());
		// While loading, a fully transparent color is shown, and an empty URI or a failed load
		// shows pictrue_null. Results are cached in memory and on disk and decoded as RGB_565,
		// which uses 2 bytes per pixel instead of 4.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(new ColorDrawable(Color.parseColor("#00ffffff")))
				.showImageForEmptyUri(R.drawable.pictrue_null)
				.showImageOnFail(R.drawable.pictrue_null).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows nothing instead of failing.
		return dataList != null ? dataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// Only newly inflated cells get the click listener and their square size; recycled cells
		// keep both.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.cartoonlist_gridview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.gridItemName);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.gridItemImage);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.gridItemtime);
			LinearLayout gridview_layout = (LinearLayout) convertView
					.findViewById(R.id.gridview_layout);
			// The position is kept as a string because onClick parses it back with
			// Integer.valueOf.
			gridview_layout.setTag("" + position);
			gridview_layout.setOnClickListener(listener);
			// Width and height both come from getsettingTextSize(332), so each cell is square.
			convertView.setLayoutParams(new AbsListView.LayoutParams(mParams
					.getsettingTextSize(332), mParams.getsettingTextSize(332)));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			// a recycled cell now stands at this position
			convertView.findViewById(R.id.gridview_layout).setTag("" + position);
		}

		// Example: with 10 entries, positions 0 to 8 are cartoons and position 9 is the "more"
		// tile; with a single entry, that entry is only the tile.
		if (position < this.getCount() - 1) {
			LinearLayout txLayout = (LinearLayout) convertView
					.findViewById(R.id.cartoonlist_item_txlayout);
			txLayout.setLayoutParams(mParams.getLinearLayoutParams(332, 90));// 宽
																				// 高
			txLayout.setGravity(Gravity.CENTER_VERTICAL);
			txLayout.setPadding(15, 10, 10, 10);
			// A cell recycled from the "more" entry gets its text strip, divider, picture and plain
			// background back.
			txLayout.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.spite_line).setVisibility(View.VISIBLE);
			viewHolder.image.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.back_layout).setBackgroundDrawable(null);

			// The values are turned to text with toString, so a missing "title" or "time" key
			// throws NullPointerException here.
			viewHolder.title.setText(dataList.get(position).get("title")
					.toString());
			viewHolder.title.setTextColor(Color.rgb(0, 0, 0)); // #000000
			viewHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					mParams.getsettingTextSize(30));
			viewHolder.time.setText(dataList.get(position).get("time")
					.toString());
			viewHolder.time.setTextColor(Color.rgb(153, 153, 153)); // #999999
			viewHolder.time.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					mParams.getsettingTextSize(26));

			try {
				viewHolder.image.setLayoutParams(mParams
						.getLinearLayoutParams(332, 232)); // 332*232

				// The map's "thumbnails" value is appended directly to SERVER_BASCE_URL with no
				// separator added.
				String imageUrl = ServiceUrlUtil.SERVER_BASCE_URL
						+ dataList.get(position).get("thumbnails").toString();
				// The listener callbacks are empty, so the options built in the constructor alone
				// decide what shows while loading and on failure.
				ImageLoader.getInstance().displayImage(imageUrl,
						viewHolder.image, options,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {

							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {

							}

						}, new ImageLoadingProgressListener() {
							@Override
							public void onProgressUpdate(String imageUri,
									View view, int current,
									int total) {
							}
						});

			} catch (OutOfMemoryError err) {
				// An out-of-memory error here is printed, and the cell is returned, possibly
				// without a thumbnail request.
				err.printStackTrace();
			}

		} else {
			// The last cell is the "more" entry: show only its background image
			LinearLayout back_layout = (LinearLayout) convertView
					.findViewById(R.id.back_layout);
			LinearLayout spite_line = (LinearLayout) convertView
					.findViewById(R.id.spite_line);
			// The tile image is decoded from more_cartoon again on every call for the last
			// position; it is not kept between calls.
			back_layout
					.setBackgroundDrawable(new BitmapDrawable(
							ImageviewSourceSimpleUtils.readBitMap(mActivity,
									R.drawable.more_cartoon)));
			LinearLayout txLayout = (LinearLayout) convertView
					.findViewById(R.id.cartoonlist_item_txlayout);
			spite_line.setVisibility(View.GONE);
			// The strip is collapsed to height 1 and hidden with GONE; the cartoon branch restores
			// height 90 and VISIBLE when the cell is recycled.
			txLayout.setLayoutParams(mParams.getLinearLayoutParams(332, 1));// 宽
																			// 高
			txLayout.setGravity(Gravity.CENTER);
			txLayout.setPadding(10, 10, 10, 10);
			txLayout.setVisibility(View.GONE);

			try {
				viewHolder.image.setVisibility(View.GONE);
			} catch (OutOfMemoryError err) {
				err.printStackTrace();
			}
		}
		return convertView;
	}

	/**
	 * One listener is shared by every cell, and the clicked layout's tag is the position last
	 * written in getView.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int position = Integer.valueOf(v.getTag().toString());
			int size = dataList.size();
			try {
				// A click on the last, "more" position falls through with no action.
				if (position < size - 1) {
					// The map's values are passed as string extras; "position" is always "3" and
					// "comingPage" is always "list".
					Intent intent = new Intent(mActivity, CartoonActivity.class);
					if (dataList.size() != 0) {
						intent.putExtra("cartoonId", dataList.get(position)
								.get("picture").toString());
						intent.putExtra("htmlfile", dataList.get(position)
								.get("htmlfile").toString());
						intent.putExtra("comingPage", "list");
						intent.putExtra("title",
								dataList.get(position).get("title").toString());
						String imageUrl = ServiceUrlUtil.SERVER_BASCE_URL
								+ dataList.get(position).get("thumbnails")
										.toString();
						intent.putExtra("image", imageUrl);
						intent.putExtra("position", "3");
						// Request code 11 is what the activity receives back in onActivityResult
						// for this launch.
						mActivity.startActivityForResult(intent, 11);
					} else {
						Toast.makeText(mActivity, "漫画找不到了~", Toast.LENGTH_SHORT).show();
					}

					Log.i("ImageAdapter", "点击广告栏：" + v.getTag());
					// Build.VERSION.SDK holds the API level as a string, so it is parsed before
					// the comparison; overridePendingTransition needs level 5 or above.
					if (Integer.valueOf(Build.VERSION.SDK) >= 5) {
						mActivity.overridePendingTransition(
								android.R.anim.fade_in,
								android.R.anim.fade_out);
					}
				}
			} catch (NullPointerException e) {
				// A missing key makes toString throw; the exception is printed, no activity is
				// started and the click ends.
				e.printStackTrace();
			}
		}

	};
}
