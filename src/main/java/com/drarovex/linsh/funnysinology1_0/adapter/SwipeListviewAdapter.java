/*
 * Adapter for a swipe list of audio entries. Each row's text comes from a map in the data list,
 * while its download state comes from a cursor over download records, matched to the row when the
 * last segment of the record's URI equals the row's title. The cursor is requeried whenever its
 * content changes, and every data-set change calls notifyDataSetChanged, so rows redraw with fresh
 * progress. Row buttons pass the row view and the matched download id to the pause/start,
 * item-click and delete listeners, and cover images load asynchronously through ImageDownloader.
 */
package com.drarovex.linsh.funnysinology1_0.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.basic.DownloadItem;
import com.drarovex.linsh.funnysinology1_0.data.ImageDownloader;
import com.drarovex.linsh.funnysinology1_0.download_provider.DownloadManager;
import com.drarovex.linsh.funnysinology1_0.interfaces.OnImageDownload;
import com.drarovex.linsh.funnysinology1_0.swipelistview.SwipeListView;

import java.util.List;
import java.util.Map;

/**
 * 已下载音频的列表：每个音频一行，显示它的下载状态（完成、继续、重试或进度）；
 * 后视图的删除、暂停/继续按钮和点击封面通知对应的监听器
 */
public class SwipeListviewAdapter extends BaseAdapter {
	private Activity mActivity;
	private LayoutInflater mInflater;
	private int mLayoutId;
	private List<Map<String, String>> data;
	private SwipeListView mListView;
	private Cursor mCursor;
	private DownloadItem.DownloadDeleteListener mDeleteListener;
	private DownloadItem.DownloadItemClickListener mItemClickListener;
	private DownloadItem.DownloadPauseOrStartListener mPauseOrStartListener;
	private ImageDownloader mDownloader = new ImageDownloader(0, 0);

	public SwipeListviewAdapter(Context context, Activity activity, int layoutId, List<Map<String, String>> data,
			SwipeListView listView, Cursor cursor, DownloadItem.DownloadDeleteListener deleteListener,
			DownloadItem.DownloadItemClickListener itemClickListener,
			DownloadItem.DownloadPauseOrStartListener pauseOrStartListener) {
		mActivity = activity;
		mInflater = LayoutInflater.from(context);
		mLayoutId = layoutId;
		this.data = data;
		mListView = listView;
		mCursor = cursor;
		mDeleteListener = deleteListener;
		mItemClickListener = itemClickListener;
		mPauseOrStartListener = pauseOrStartListener;
		// 下载记录变化时重新查询并刷新列表
		mCursor.registerContentObserver(new ContentObserver(new Handler(Looper.getMainLooper())) {
			@Override
			public void onChange(boolean selfChange) {
				mCursor.requery();
			}
		});
		mCursor.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				// The requery above fires this observer, which completes the chain from a provider
				// change to a redraw of the visible rows.
				notifyDataSetChanged();
			}
		});
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 找到文件名对应的下载记录，游标停在那一行
	private boolean moveToDownload(String fileName) {
		// A closed cursor counts as having no record, so the row shows no status.
		if (mCursor.isClosed()) {
			return false;
		}
		int uriColumn = mCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_URI);
		// This is a linear scan from the first row. On a match the method returns with the cursor
		// positioned on that row, and getView relies on this when it reads the other columns right
		// after. For example, a uri ending in /audio/lesson1.mp3 matches the fileName lesson1.mp3.
		// When nothing matches, the cursor ends after the last row.
		for (mCursor.moveToFirst(); !mCursor.isAfterLast(); mCursor.moveToNext()) {
			String uri = mCursor.getString(uriColumn);
			// With no slash in the uri, lastIndexOf gives -1, the substring starts at 0, and the
			// whole URI is compared.
			if (uri != null && uri.substring(uri.lastIndexOf('/') + 1).equals(fileName)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so the front layer is pulled back to offset 0 in case an earlier
		// swipe left it moved.
		final View row = convertView != null ? convertView : mInflater.inflate(mLayoutId, parent, false);
		row.findViewById(R.id.front).setTranslationX(0);
		Map<String, String> audio = data.get(position);
		final String fileName = audio.get("title");
		((TextView) row.findViewById(R.id.download_title)).setText(fileName);
		((TextView) row.findViewById(R.id.download_title_ch)).setText(audio.get("ch_name"));
		((TextView) row.findViewById(R.id.size_text)).setText(audio.get("time"));
		TextView btText = (TextView) row.findViewById(R.id.bt_text);
		ProgressBar bar = (ProgressBar) row.findViewById(R.id.download_bar);

		// An id of -1 and a status of 0 stand for a row with no download record. Status 0 matches
		// none of the DownloadManager statuses, which start at 1.
		long id = -1;
		int status = 0;
		if (moveToDownload(fileName)) {
			id = mCursor.getLong(mCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
			status = mCursor.getInt(mCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
			long total = mCursor.getLong(mCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
			long bytes = mCursor.getLong(mCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
			// Progress is an integer percentage: 3000000 of 12000000 bytes gives 25. A total of 0
			// or -1 (restartDownload stores -1) shows 0 rather than dividing by zero or going
			// negative.
			bar.setProgress(total > 0 ? (int) (bytes * 100 / total) : 0);
		}
		switch (status) {
		case DownloadManager.STATUS_SUCCESSFUL:
			btText.setText("完成");
			break;
		case DownloadManager.STATUS_PAUSED:
			btText.setText("继续");
			break;
		case DownloadManager.STATUS_FAILED:
			btText.setText("重试");
			break;
		case 0:
			btText.setText("");
			break;
		default:
			// Pending and running rows land here and show the percentage just set on the bar, for
			// example 25%.
			btText.setText(bar.getProgress() + "%");
			break;
		}
		// The bar shows only while a download is queued, running or paused. Finished, failed and
		// record-less rows hide it.
		bar.setVisibility(status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PENDING
				|| status == DownloadManager.STATUS_PAUSED ? View.VISIBLE : View.GONE);

		// These final copies are captured by the click handlers. Every bind sets new listeners, so
		// a recycled row never keeps the previous position's id.
		final long downloadId = id;
		// This is true for queued or running downloads and reaches the pause/start listener as its
		// third argument.
		final boolean running = status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PENDING;
		final boolean failed = status == DownloadManager.STATUS_FAILED;
		row.findViewById(R.id.start_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mPauseOrStartListener.onPauseOrStartClickListener(row, downloadId, running);
			}
		});
		// 点击封面：失败的行，游标停在该行，监听器从中读出原因
		ImageView icon = (ImageView) row.findViewById(R.id.download_icon);
		icon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (failed) {
					moveToDownload(fileName);
				}
				// A failed row sends -1 in place of its id. Other rows send their id, which is
				// also -1 when no record matched.
				mItemClickListener.onItemClickListener(row, failed ? -1 : downloadId);
			}
		});
		row.findViewById(R.id.example_row_b_action_1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mDeleteListener.onDeleteClickListener(row, downloadId);
			}
		});

		String image = audio.get("image");
		// The tag marks which URL this icon currently wants. The callback below looks the view up
		// by that tag, so when a recycled row has moved on to another image, the late bitmap finds
		// no view and is dropped instead of appearing in the wrong row.
		icon.setTag(image);
		mDownloader.imageDownload(image, icon, "/funnySinology/images", mActivity, new OnImageDownload() {
			public void onDownloadSucc(Bitmap bitmap, String imageUrl, ImageView imageV) {
				ImageView imageView = (ImageView) mListView.findViewWithTag(imageUrl);
				if (imageView != null) {
					imageView.setImageBitmap(bitmap);
				}
			}
		});
		return row;
	}
}
