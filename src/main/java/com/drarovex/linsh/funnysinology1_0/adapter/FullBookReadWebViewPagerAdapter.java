/*
 * Shows a fixed list of prebuilt views in a ViewPager, treating each as a WebView, and loads one
 * HTML string into each page as it is instantiated. Two flags mark the first or last page as one
 * that gets no content, and a set left flag shifts the content index down by one. Pages are added
 * to and removed from the pager but never dropped from mPageViews, so a page view is reused when
 * it comes back into range.
 */
package com.drarovex.linsh.funnysinology1_0.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;
import com.drarovex.linsh.funnysinology1_0.view.MyWebView;

import java.util.ArrayList;

public class FullBookReadWebViewPagerAdapter extends PagerAdapter {

	/**
	 * Every entry is cast to WebView when its content loads, so each must be one.
	 */
	private ArrayList<View> mPageViews;
	private Activity mContext;
	private String[] webscontent;
	private View mCurrentView;
	private boolean mleftpage_flag = false;
	private boolean mrightpage_flag = false;
	private LayoutParamses myParamses;

	/**
	 * Sets only the page list; webscontent, mContext and both flags keep their default values.
	 */
	public FullBookReadWebViewPagerAdapter(ArrayList<View> mPageViews) {
		super();
		this.mPageViews = mPageViews;
	}

	public FullBookReadWebViewPagerAdapter(Activity context,
			ArrayList<View> mPageViews, String[] webscontent,
			boolean leftpageflag, boolean rightpageflag) {
		this.mPageViews = mPageViews;
		this.mContext = context;
		myParamses = new LayoutParamses(context.getWindowManager());
		this.webscontent = new String[webscontent.length];
		System.arraycopy(webscontent, 0, this.webscontent, 0,
				webscontent.length);
		this.mleftpage_flag = leftpageflag;
		this.mrightpage_flag = rightpageflag;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// Adding a view that still has a parent throws IllegalStateException, so the page is
		// removed from the container first.
		ViewParent viewParent = mPageViews.get(position).getParent();
			if(viewParent!=null){
				container.removeView(mPageViews.get(position));
			}
			final View webview = mPageViews.get(position); 

			((ViewPager) container).addView(webview);

			// && binds tighter than ||. Middle pages always load. The first page loads only
			// without the left flag, and the last only without the right flag and when it is not
			// the first.
			if (position == 0 && mleftpage_flag != true
					|| position > 0 && position == mPageViews.size() - 1
					&& mrightpage_flag != true || position > 0
					&& position < mPageViews.size() - 1) {
				// Posting defers the load to the view's message queue instead of running it inside
				// instantiateItem.
				webview.post(new Runnable() {
					@Override
					public void run() {
						// With the left flag set, content shifts by one, so page 1 shows
						// webscontent[0]. Page 0 is never loaded in that case, so position - 1 stays
						// at 0 or above.
						if (mleftpage_flag) {
							((WebView)webview).loadData(
									webscontent[position - 1],
									"text/html; charset=UTF-8", null);
						} else {
							try {
								((WebView)webview).loadData(
										webscontent[position],
										"text/html; charset=UTF-8", null);

							} catch (ArrayIndexOutOfBoundsException e) {
								Toast.makeText(mContext, "尚未更新内容",
										Toast.LENGTH_LONG).show();
							}
						}
						// Color 0 is fully transparent, so the pager's background shows behind the
						// page.
						webview.setBackgroundColor(0);

						MyWebView.setScaleValue(webview, 50.0);
						WebSettings webSettings = ((WebView) webview).getSettings();
						webSettings
								.setSupportZoom(true);
						webSettings.setTextSize(WebSettings.TextSize.NORMAL);

					}
				});
			}

		return webview;
	}

	@Override
	public int getItemPosition(Object object) {
		// The default result keeps every page in place when notifyDataSetChanged is called.
		return super.getItemPosition(object);
	}

	@Override
	public int getCount() {
		return mPageViews.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself, so a reference comparison is enough.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(mPageViews.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public Parcelable saveState() {
		// Nothing is saved, so restoreState has nothing to read.
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// Records the page the pager currently shows; getPrimaryItem returns null until the first
		// call.
		mCurrentView = (View) object;
	}

	public View getPrimaryItem() {
		return mCurrentView;
	}

}
