/*
 * Binds a list of audio maps (keys title, grade, audioTime, image, audio) to ListView rows that
 * show a title, grade, duration, a thumbnail and a start-download button. getView hides the button
 * for any title that ListDatas reports as finished in the "DownloadAudiosInfo" preferences.
 * Thumbnails come from one shared ImageDownloader, and each loaded bitmap finds its row again
 * through the URL stored as the ImageView tag. A tap on the start button goes through onClick,
 * which checks the network. It then calls startDownloadService, which queues the request, deletes
 * any old file at the target path and records the item in those same preferences. Each button
 * carries its row index as a tag, which is rewritten on every bind because rows are reused.
 */
package com.drarovex.linsh.funnysinology1_0.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.data.ImageDownloader;
import com.drarovex.linsh.funnysinology1_0.data.ListDatas;
import com.drarovex.linsh.funnysinology1_0.download_provider.DownloadManager;
import com.drarovex.linsh.funnysinology1_0.interfaces.OnImageDownload;
import com.drarovex.linsh.funnysinology1_0.tools.Constants;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;
import com.drarovex.linsh.funnysinology1_0.util.ChineseSpellingUtil;
import com.drarovex.linsh.funnysinology1_0.util.FileSystemUtil;
import com.drarovex.linsh.funnysinology1_0.util.NetUtil;
import com.drarovex.linsh.funnysinology1_0.util.ServiceUrlUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载音频中的listview适配器
 * 
 */
public class AudiosDownLoadAdapter extends BaseAdapter implements
		View.OnClickListener {
	private Map<String, SeekBar> SeekBars = new HashMap<String, SeekBar>();
	/**
	 * Overwritten on every getView call, so it always refers to the row bound most recently, not
	 * to any particular row.
	 */
	private ViewHolder holder;
	private LayoutInflater mInflater;
	private LayoutParamses myParamses;
	private List<Map<String, String>> data;
	private Context context;
	private static final String URL = ServiceUrlUtil.SERVER_BASCE_URL;
	DownloadManager mDownloadManager;
	private static final String SD_PATH = Constants.ENVIROMENT_DIR_AUDIOS;
	private ListView mListView;
	private Activity mActivity;
	ImageDownloader mDownloader;

	public AudiosDownLoadAdapter(Context context,
			List<Map<String, String>> data, Activity act, ListView listView) {
		// Built from the activity's window manager; every row size and text size in getView is
		// asked from it.
		myParamses = new LayoutParamses(act.getWindowManager());
		this.context = context;
		mActivity = act;
		mInflater = LayoutInflater.from(context);
		this.data = data;
		mListView = listView;
		// This is the project's own download_provider DownloadManager, built from the content
		// resolver and package name; startDownloadService queues requests on this one instance.
		mDownloadManager = new DownloadManager(act.getContentResolver(),
				act.getPackageName());
	}

	/**
	 * Keeps the given list reference and does not copy it, then redraws all rows.
	 */
	public void refresh(List<Map<String, String>> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	/**
	 * Writes the same click field as setClick.
	 */
	public void setOnclick(View.OnClickListener click) {
		this.click = click;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> bean = data.get(position);

		// Views are looked up and sized only for new rows; a reused row takes its holder from the
		// tag set at the end of this branch.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.audiodownloadlist_item,
					null);
			holder = new ViewHolder();

			RelativeLayout itemLayouts = (RelativeLayout) convertView
					.findViewById(R.id.class_item_Layout);
			itemLayouts.setLayoutParams(myParamses.getFrameLayoutParams(720,
					170));
			itemLayouts.setFocusable(false);
			itemLayouts.setClickable(false);
			holder.title = (TextView) convertView.findViewById(R.id.picTitle);
			holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					myParamses.getsettingTextSize(34));
			holder.title.setTextColor(Color.rgb(0, 0, 0));

			LinearLayout.LayoutParams imageLayoutParams = myParamses
					.getLinearLayoutParams(26, 26);
			// Margins are given in raw pixels, while the sizes come from myParamses.
			imageLayoutParams.setMargins(10, 10, 10, 10);
			ImageView gradeimage = (ImageView) convertView
					.findViewById(R.id.classlist_grade);
			gradeimage.setLayoutParams(imageLayoutParams);
			gradeimage.setVisibility(View.GONE);
			holder.grade = (TextView) convertView.findViewById(R.id.picgradeinfo);
			holder.grade.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					myParamses.getsettingTextSize(26));
			holder.grade.setTextColor(Color.rgb(100, 100, 100));

			ImageView clockimage = (ImageView) convertView
					.findViewById(R.id.classlist_clock);
			clockimage.setLayoutParams(imageLayoutParams);
			clockimage.setVisibility(View.GONE);
			holder.count = (TextView) convertView.findViewById(R.id.picdateinfo);
			holder.count.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					myParamses.getsettingTextSize(26));
			holder.count.setTextColor(Color.rgb(100, 100, 100));

			// 开始下载按钮
			holder.startDownload = (Button) convertView
					.findViewById(R.id.start_btn);
			holder.startDownload.setLayoutParams(myParamses
					.getFrameLayoutParams(132, 64));
			holder.startDownload.setVisibility(View.VISIBLE);
			holder.startDownload.setTag(position);
			// Only the start button is wired to this adapter's onClick; the pause button gets no
			// listener here.
			holder.startDownload.setOnClickListener(this);
			// 暂停下载按钮
			holder.pauseDownload = (Button) convertView
					.findViewById(R.id.pause_btn);
			holder.pauseDownload.setLayoutParams(myParamses
					.getFrameLayoutParams(132, 64));
			holder.pauseDownload.setVisibility(View.GONE);
			holder.pauseDownload.setTag(position);
			holder.btText = (TextView) convertView.findViewById(R.id.bt_text);
			holder.btText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					myParamses.getsettingTextSize(34));
			TextView imagetitle = (TextView) convertView
					.findViewById(R.id.picImageTitle);
			imagetitle.setVisibility(View.GONE);

			holder.image = (ImageView) convertView.findViewById(R.id.picImage);
			holder.play_icon = (ImageView) convertView.findViewById(R.id.play_icon);
			FrameLayout.LayoutParams frameParams = myParamses
					.getFrameLayoutParams(130, 130);
			holder.image.setLayoutParams(frameParams);
			holder.play_icon.setLayoutParams(frameParams);
			// The image and play_icon share this one params object, so these margins apply to both
			// views.
			frameParams.setMargins(25, 10, 10, 10);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 复用的条目要更新按钮对应的位置
		holder.startDownload.setTag(position);
		holder.pauseDownload.setTag(position);
		String url = ServiceUrlUtil.SERVER_BASCE_URL
				+ data.get(position).get("image").toString();
		// The URL tag lets the download callback find this ImageView with findViewWithTag.
		holder.image.setTag(url);
		holder.title.setText(bean.get("title"));
		holder.grade.setText(data.get(position).get("grade")
				.toString());
		// audioTime must be a whole number of seconds; a non-numeric value throws
		// NumberFormatException. For example, 125 is shown as "时长：2:5".
		holder.count.setText("时长："
				+ getTimeOfS(Integer.valueOf(data.get(position).get(
						"audioTime").toString())));
		/**
		 * 判断点击的音频是否存在
		 */
		SharedPreferences preferences = mActivity
				.getSharedPreferences("DownloadAudiosInfo", Context.MODE_PRIVATE);
		ChineseSpellingUtil chineseSpellingUtil = new ChineseSpellingUtil();
		// Drops the first and last characters of the title, so "《论语》" becomes "论语", before it is
		// converted with getSelling. A title shorter than two characters makes substring throw.
		boolean ifExit = new ListDatas().ifDownloadFinish(
				chineseSpellingUtil.getSelling(bean.get("title").substring(1,
						bean.get("title").length() - 1)),
				preferences);
		// The pause button stays hidden in both branches; only the start button and its label
		// depend on whether the download has finished.
		if (ifExit) {
			holder.startDownload.setVisibility(View.GONE);
			holder.pauseDownload.setVisibility(View.GONE);
			holder.btText.setVisibility(View.GONE);
		} else {
			holder.startDownload.setVisibility(View.VISIBLE);
			holder.pauseDownload.setVisibility(View.GONE);
			holder.btText.setVisibility(View.VISIBLE);
		}
		/**
		 * 加载图片
		 */

		if (mDownloader == null) {
			mDownloader = new ImageDownloader(0, 0);
		}
		if (mDownloader != null) {
			mDownloader.imageDownload(url, holder.image,
					"/funnySinology/images", mActivity, new OnImageDownload() {

						@Override
						public void onDownloadSucc(Bitmap bitmap,
								String c_url, ImageView mimageView) {

							// If the row was rebound to another URL in the meantime, no view
							// carries this tag, the lookup returns null and the bitmap is dropped.
							ImageView imageView = (ImageView) mListView
									.findViewWithTag(c_url);
							if (imageView != null) {
								try {
									imageView.setImageBitmap(bitmap);
								} catch (NullPointerException e) {
									// Uses the holder field, which belongs to the row bound last
									// and not necessarily to imageView.
									holder.image
											.setImageResource(R.drawable.pictrue_null);
									e.printStackTrace();
								}
								// Clearing the tag stops later callbacks for the same URL from
								// matching this view until getView tags it again.
								imageView.setTag("");
							}
						}
					});
		}

		return convertView;
	}

	private class ViewHolder {
		public TextView title;
		public TextView count;
		public TextView grade;
		public TextView btText;
		public ImageView image;
		public ImageView play_icon;
		public Button startDownload;
		public Button pauseDownload;
		public LinearLayout barLayout;
		public LinearLayout infoLayout;
	}

	/**
	 * Converts seconds to h:m:s without zero padding and leaves out the hour part when it is 0.
	 * For example, 3725 gives h=1, m=2, s=5, so "1:2:5", and 65 gives "1:5".
	 */
	private String getTimeOfS(int timer) {
		int h = timer / 3600;
		int m = timer / 60 % 60;
		int s = timer % 60;
		String time = "";
		if (h == 0) {
			time = m + ":" + s;
		} else {
			time = h + ":" + m + ":" + s;
		}
		return time;
	}

	private View.OnClickListener click;

	public View.OnClickListener getClick() {
		return click;
	}

	public void setClick(View.OnClickListener click) {
		this.click = click;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_btn:
			/**
			 * 判断网络是否连接
			 */
			NetUtil netUtil = new NetUtil(mActivity);
			boolean ifNetConnect = netUtil
					.isConnect(mActivity);
			if (ifNetConnect) {
				// The row index comes from the tag that getView sets on the button.
				startDownloadService(v, Integer.valueOf(v.getTag().toString()));
			} else {
				Toast.makeText(mActivity, R.string.net_not_connect,
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	private void startDownloadService(View v, int i) {
		String url;
		// A duration of 0 shows a toast and returns without queuing anything or touching
		// preferences.
		if (Integer.valueOf(data.get(i).get("audioTime").toString()) == 0) {
			Toast.makeText(mActivity, "音频尚未更新", Toast.LENGTH_SHORT).show();
		} else {
			// All three controls are found through the tapped button's parent, so only the tapped
			// row is hidden. A later rebind in getView shows them again unless the title is
			// recorded as finished.
			Button btn_start = (Button) ((View) v.getParent())
					.findViewById(R.id.start_btn);
			Button btn_pause = (Button) ((View) v.getParent())
					.findViewById(R.id.pause_btn);
			TextView bt_text = (TextView) ((View) v.getParent())
					.findViewById(R.id.bt_text);
			bt_text.setVisibility(View.GONE);
			btn_start.setVisibility(View.GONE);
			btn_pause.setVisibility(View.GONE);
			/*
			 * 创建下载
			 */
			url = URL + data.get(i).get("audio");

			Uri srcUri = Uri.parse(url);

			DownloadManager.Request request = new DownloadManager.Request(srcUri);
			request.setDestinationInExternalPublicDir("/funnySinology/audios",
					"/");
			request.setDescription("趣国学");

			mDownloadManager.enqueue(request);
			/**
			 * 将下载的音频信息存放到SharedPreferences中,最后拿到播放页面去展示
			 */
			String filePath = Constants.ENVIROMENT_DIR_AUDIOS
					+ url.substring(url.lastIndexOf('/') + 1);
			
			/**
			 * 查看将要下载的音频是否存在，存在就删除
			 */
			File file = new File(filePath);
			FileSystemUtil filesystemsUtil = new FileSystemUtil();
			if(filesystemsUtil.isFileExits(filePath)){
				filesystemsUtil.deleteFile(file);
			}
			
			SharedPreferences preferences = mActivity.getSharedPreferences(
					"DownloadAudiosInfo", Context.MODE_PRIVATE);
			ListDatas listDatas = new ListDatas();
			// Records the file name, title, formatted duration, grade and full image URL in
			// "DownloadAudiosInfo", the same preferences that getView checks.
			listDatas.addOneAudioToDownloadAudioList(
					url.substring(url.lastIndexOf('/') + 1),
					data.get(i).get("title"),
					getTimeOfS(Integer.valueOf(data.get(i).get("audioTime")
							.toString())), data.get(i).get("grade")
							.toString(), ServiceUrlUtil.SERVER_BASCE_URL
							+ data.get(i).get("image").toString(), preferences);
			Toast.makeText(mActivity, "已添加到播放列表中下载", Toast.LENGTH_SHORT).show();
		}
	}
}
