/*
 * Supplies an effectively endless carousel of three rotating slides: two cartoon banners from the
 * URLs given at construction, and the first video's image. getView picks the slide from position %
 * 3, asks RemoteImageHelper to load its picture, and attaches a click listener. The listener
 * routes the same three slots to CartoonActivity or VideoPlayActivity, filling extras from the
 * shared cartoon and video lists. The lists are read at click time, not copied, so later changes
 * to them are seen.
 */
package com.drarovex.linsh.funnysinology1_0.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovex.linsh.funnysinology1_0.activity.CartoonActivity;
import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.activity.VideoPlayActivity;
import com.drarovex.linsh.funnysinology1_0.data.RemoteImageHelper;
import com.drarovex.linsh.funnysinology1_0.util.NetUtil;
import com.drarovex.linsh.funnysinology1_0.util.ServiceUrlUtil;
import com.drarovex.linsh.funnysinology1_0.view.ViewFlowView;

import java.util.List;
import java.util.Map;

public class ImageAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private Activity mActivity;
	private ProgressBar mProgressBar;
	private TextView mCartoonTitle;
	/**
	 * Only index 0 is read here, both for the third slide's image and for the video launch.
	 */
	private List<Map<String, String>> mVideoList;
	/**
	 * Indexes 0 and 1 back slots 0 and 1; each map needs the keys picture, htmlfile, title and
	 * thumbnails.
	 */
	private List<Map<String, Object>> mCartoonList;
	private ViewFlowView mFlowView;
	private String mCartoonUrl1 = null;
	private String mCartoonUrl2 = null;

	/**
	 * 构造函数
	 */
	public ImageAdapter(Activity activity, Context context,
			String cartoonUrl1, String cartoonUrl2,
			List<Map<String, String>> videoList,
			ProgressBar cartoonrefreshBar, TextView cartoonTitle,
			List<Map<String, Object>> cartoonList,ViewFlowView viewFlow) {
		mActivity = activity;
		mContext = context;
		mProgressBar = cartoonrefreshBar;
		mCartoonTitle = cartoonTitle;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mCartoonUrl1 = cartoonUrl1;
		mCartoonUrl2 = cartoonUrl2;
		mVideoList = videoList;
		mCartoonList = cartoonList;
		mFlowView = viewFlow;
	}

	/**
	 * 构造函数
	 */
	public ImageAdapter(Context c) {
		super();
		// Only the context and inflater are set here; getView dereferences mCartoonTitle,
		// mProgressBar and the lists, so it needs the full constructor.
		mContext = c;
		mInflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Positions cycle through three slides, so the count only bounds scrolling; for example,
		// position 7 gives 7 % 3 = 1 and shows the second cartoon.
		return Integer.MAX_VALUE; // 为了能够左右拉，我们将总数设为最大
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.image_item, null);
		}

		ImageView cartoon = (ImageView) convertView.findViewById(R.id.imgView);
		if (cartoon != null) {
			// Slot 0 shows mCartoonUrl1 and slot 1 shows mCartoonUrl2. Any other remainder (2)
			// builds a URL from the server base and the first video's image key; that path throws
			// if the video list is empty.
			if (position % 3 == 0) {
				cartoon.setScaleType(ImageView.ScaleType.FIT_XY);
				RemoteImageHelper myImageHelper = new RemoteImageHelper();
				myImageHelper.loadImage(cartoon, mCartoonUrl1, mCartoonTitle,
						mProgressBar);
			} else if (position % 3 == 1) {

				cartoon.setScaleType(ImageView.ScaleType.FIT_XY);
				RemoteImageHelper myImageHelper = new RemoteImageHelper();
				myImageHelper.loadImage(cartoon, mCartoonUrl2, mCartoonTitle,
						mProgressBar);
			}else {
				cartoon.setScaleType(ImageView.ScaleType.FIT_XY);
				RemoteImageHelper myImageHelper = new RemoteImageHelper();
				myImageHelper.loadImage(cartoon, ServiceUrlUtil.SERVER_BASCE_URL+mVideoList.get(0).get("image").toString(), mCartoonTitle,
						mProgressBar);
			}
		}
		// The shared title and progress bar are hidden each time a slide is bound, right after its
		// load is requested.
		mCartoonTitle.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.GONE);
		// A new listener replaces the old one on every bind, so a recycled view always acts on its
		// current position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// With no connection nothing is launched; the toast in the else branch is
					// shown instead.
					if (new NetUtil(mActivity).isConnect(mActivity)) {
						int goLink_num = position % 3;
						if (goLink_num == 0) {
							Intent intent = new Intent(mActivity,
									CartoonActivity.class);
							// The first cartoon fills the extras. A missing key makes toString()
							// throw a NullPointerException; the outer catch swallows it, so
							// nothing is launched.
							if (mCartoonList.size() != 0) {
								intent.putExtra("cartoonId", mCartoonList.get(0)
										.get("picture").toString());
								intent.putExtra("comingPage", "first");
								intent.putExtra("htmlfile", mCartoonList.get(0)
										.get("htmlfile").toString());
								intent.putExtra("title", mCartoonList.get(0)
										.get("title").toString());
								String imageUrl = ServiceUrlUtil.SERVER_BASCE_URL
										+ mCartoonList.get(0).get("thumbnails")
												.toString();
								intent.putExtra("image", imageUrl);
								intent.putExtra("position", "1");// 1:表示从轮播首页进入
								// All launches use request code 11, so the hosting activity gets
								// every result under the same code.
								mActivity.startActivityForResult(intent, 11);
							} else {
								Toast.makeText(mActivity, "漫画找不到了~",
										Toast.LENGTH_SHORT).show();
							}
							Log.i("ImageAdapter", "点击广告栏：" + position);

							// 判断android版本，跳转动画效果
							int version = Integer
									.valueOf(android.os.Build.VERSION.SDK);
							if (version >= 5) {
								mActivity.overridePendingTransition(
										android.R.anim.fade_in,
										android.R.anim.fade_out);
							}
						}else if (goLink_num == 1) {
							// The second cartoon is used only when the list holds at least two
							// entries.
							if(mCartoonList.size()>1){
								Intent intent = new Intent(mActivity,
									CartoonActivity.class);
							if (mCartoonList.size() != 0) {
								intent.putExtra("cartoonId", mCartoonList.get(1)
										.get("picture").toString());
								intent.putExtra("comingPage", "first");
								intent.putExtra("htmlfile", mCartoonList.get(1)
										.get("htmlfile").toString());
								intent.putExtra("title", mCartoonList.get(1)
										.get("title").toString());
								String imageUrl = ServiceUrlUtil.SERVER_BASCE_URL
										+ mCartoonList.get(1).get("thumbnails")
												.toString();
								intent.putExtra("image", imageUrl);
								intent.putExtra("position", "1");// 1:表示从轮播首页进入
								mActivity.startActivityForResult(intent, 11);
							} else {
								Toast.makeText(mActivity, "漫画找不到了~",
										Toast.LENGTH_SHORT).show();
							}
							Log.i("ImageAdapter", "点击广告栏：" + position);

							// 判断android版本，跳转动画效果
							int version = Integer
									.valueOf(android.os.Build.VERSION.SDK);
							if (version >= 5) {
								mActivity.overridePendingTransition(
										android.R.anim.fade_in,
										android.R.anim.fade_out);
							}
							}else{
								Intent intent = new Intent(mActivity,
										CartoonActivity.class);
								if (mCartoonList.size() != 0) {
									intent.putExtra("cartoonId", mCartoonList.get(0)
											.get("picture").toString());
									intent.putExtra("comingPage", "first");
									intent.putExtra("htmlfile", mCartoonList.get(0)
											.get("htmlfile").toString());
									intent.putExtra("title", mCartoonList.get(0)
											.get("title").toString());
									String imageUrl = ServiceUrlUtil.SERVER_BASCE_URL
											+ mCartoonList.get(0).get("thumbnails")
													.toString();
									intent.putExtra("image", imageUrl);
									intent.putExtra("position", "1");// 1:表示从轮播首页进入
									mActivity.startActivityForResult(intent, 11);
								} else {
									Toast.makeText(mActivity, "漫画找不到了~",
											Toast.LENGTH_SHORT).show();
								}
								Log.i("ImageAdapter", "点击广告栏：" + position);

								// 判断android版本，跳转动画效果
								int version = Integer
										.valueOf(android.os.Build.VERSION.SDK);
								if (version >= 5) {
									mActivity.overridePendingTransition(
											android.R.anim.fade_in,
											android.R.anim.fade_out);
								}
							}							
						} else {
							Intent videoIntent = new Intent(mActivity,
									VideoPlayActivity.class);
							// Missing video fields are caught here so the activity still starts
							// with whatever extras were set before the failure.
							try {
								videoIntent.putExtra("videoId", mVideoList.get(0)
										.get("video"));
								videoIntent.putExtra("title", mVideoList.get(0)
										.get("title"));
								videoIntent
										.putExtra(
												"image",
												ServiceUrlUtil.SERVER_BASCE_URL
														+ mVideoList.get(0).get(
																"image"));
							} catch (NullPointerException e) {
								e.printStackTrace();
							}
							mActivity.startActivityForResult(videoIntent, 11);
							// 判断android版本，跳转动画效果
							int version = Integer
									.valueOf(android.os.Build.VERSION.SDK);
							if (version >= 5) {
								mActivity.overridePendingTransition(
										android.R.anim.fade_in,
										android.R.anim.fade_out);
							}
						}
					} else {
						Toast.makeText(mActivity, R.string.net_not_connect,
								Toast.LENGTH_SHORT).show();
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		});
		return convertView;
	}

}
