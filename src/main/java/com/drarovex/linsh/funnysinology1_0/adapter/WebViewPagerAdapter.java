/*
 * Pager adapter over a fixed list of prebuilt page views. Showing a page attaches its view to the
 * pager and loads the HTML string at the same index into its WebView. For a page that holds a
 * story image view, it also starts loading the story image. Removing a page only detaches the
 * view, so the same view objects are reused each time the pager returns to a position.
 */
package com.drarovex.linsh.funnysinology1_0.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.data.RemoteImageHelper;
import com.drarovex.linsh.funnysinology1_0.view.MyWebView;

import java.util.ArrayList;

/**
 * 课文的各页：每章一页(page_01)，故事页(page_03)在文字上方显示故事图片
 */
public class WebViewPagerAdapter extends PagerAdapter {

	private ArrayList<View> mPageViews;
	private Activity mContext;
	private String[] webContents;
	private String storyImageUrl;
	private String articleId;

	public WebViewPagerAdapter(Activity context, ArrayList<View> mPageViews, String[] webContents,
			String storyImageUrl, String articleId) {
		this.mContext = context;
		this.mPageViews = mPageViews;
		this.webContents = webContents;
		this.storyImageUrl = storyImageUrl;
		this.articleId = articleId;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		final View page = mPageViews.get(position);
		// addView throws for a view that already has a parent, so a page that is still attached is
		// removed from the container first.
		ViewParent viewParent = page.getParent();
		if (viewParent != null) {
			container.removeView(page);
		}
		((ViewPager) container).addView(page);
		// 故事页：文字在webviewContent里，故事图片("no"表示没有图片)在webviewImage里
		final WebView webview = page instanceof WebView ? (WebView) page : (WebView) page.findViewById(R.id.webviewContent);
		ImageView storyImage = (ImageView) page.findViewById(R.id.webviewImage);
		// This check runs only on pages that contain webviewImage, and storyImageUrl must be
		// non-null because equals is called on it.
		if (storyImage != null && !storyImageUrl.equals("no")) {
			new RemoteImageHelper().loadImage(storyImage, storyImageUrl,
					(TextView) page.findViewById(R.id.storyImagereTitle),
					(ProgressBar) page.findViewById(R.id.storyImagerefreshing));
		}
		// The load is posted to the WebView's queue, so it runs after instantiateItem has added
		// the page rather than inside it.
		webview.post(new Runnable() {
			@Override
			public void run() {
				// webContents is indexed by the same position as mPageViews, so it needs at least
				// as many entries.
				webview.loadData(webContents[position], "text/html; charset=UTF-8", null);
				// Colour 0 is fully transparent, so the page layout behind the WebView shows
				// through.
				webview.setBackgroundColor(0);
				MyWebView.setScaleValue(webview, 50.0);
				WebSettings webSettings = webview.getSettings();
				webSettings.setSupportZoom(true);
				webSettings.setTextSize(WebSettings.TextSize.NORMAL);
			}
		});
		return page;
	}

	@Override
	public int getCount() {
		return mPageViews.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself, so the key object and the view are the
		// same instance.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(mPageViews.get(position));
	}
}
