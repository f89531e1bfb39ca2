/*
 * Shows a playlist screen with two parts: a card for the last-played audio, read from the
 * "fundationInfo" preferences, and a swipeable list of downloaded audios, read from the
 * "DownloadAudiosInfo" preferences and paired with a download-manager cursor. onCreate binds views
 * first, then builds the layout helper and the cursors, then styles the views and loads the data,
 * so myParamses and mSizeSortedCursor exist before the list adapter is built. Tapping a finished
 * row or the current card starts AudioPlayerActivity with four parallel arrays and a position,
 * then finishes this activity. Deleting a row clears its download record, its preference entry and
 * its file, and stops playback if it is the current audio.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.activity.app.ExitApplication;
import com.drarovex.linsh.funnysinology1_0.adapter.SwipeListviewAdapter;
import com.drarovex.linsh.funnysinology1_0.basic.DownloadItem;
import com.drarovex.linsh.funnysinology1_0.data.ImageDownloader;
import com.drarovex.linsh.funnysinology1_0.data.ListDatas;
import com.drarovex.linsh.funnysinology1_0.download_provider.DownloadManager;
import com.drarovex.linsh.funnysinology1_0.interfaces.OnImageDownload;
import com.drarovex.linsh.funnysinology1_0.swipelistview.BaseSwipeListViewListener;
import com.drarovex.linsh.funnysinology1_0.swipelistview.SwipeListView;
import com.drarovex.linsh.funnysinology1_0.tools.Constants;
import com.drarovex.linsh.funnysinology1_0.tools.FindNameMap;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;
import com.drarovex.linsh.funnysinology1_0.util.FileSystemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AllAudioListActivity extends Activity implements View.OnClickListener, DownloadItem.DownloadDeleteListener, DownloadItem.DownloadItemClickListener, DownloadItem.DownloadPauseOrStartListener {
	private RelativeLayout backBt;
	private RelativeLayout changeBt;
	private RelativeLayout topLayout;
	private TextView title;
	private TextView changTx;
	private TextView current_book_tip;
	private TextView others_book_tip;
	private LinearLayout curremt_book_layout;
	private LinearLayout other_book_layout;
	
	private SwipeListView mSwipeListView;
	private SwipeListviewAdapter mSwipeListviewAdapter;
	
	private LinearLayout downlistview;
	private ImageView noneImg;
	private LinearLayout noneLayout;
	private TextView tip0;
	private TextView tip1;

	private ImageDownloader mDownloader;

	private LayoutParamses myParamses;
	public int screenWidth = 0;
	public int screenHeight = 0;
	
	/**
	 * Stays -1 until initData reads "gradeNum", which defaults to 0 when the key is absent.
	 */
	private int gradeNum = -1;
	
	private ListView listview;
	//已下载音频信息集合
	private List<Map<String,String>> gradeInfolist = new ArrayList<Map<String,String>>();

	private ListDatas listData_suf;

	/**
	 * File paths built as the audio directory constant plus the title, so index i matches
	 * _titles[i], _images[i] and _ch_names[i].
	 */
	private String[] _ids;
	
	private String[] _titles;
	private String[] _images;
	private String[] _ch_names;
	
	private DownloadManager mDownloadManager;
	/**
	 * Cursor sorted by size.
	 */
	private Cursor mSizeSortedCursor;
	/**
	 * Cursor used to look up downloads that should be deleted.
	 */
	private Cursor mDateSortedCursor;
	/**
	 * Column indexes into the download cursors.
	 */
	private int mIdColumnId;
	/**
	 * Indexes are read once from the date-sorted cursor and are also used on the size-sorted
	 * cursor; both come from the same base query.
	 */
	private int mStatusColumnId;
	private int mLocalUriColumnId;
	private int mReasonColumndId;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_audios_haddown);
		// Registers this activity with the application-wide activity list.
		ExitApplication.getInstance().addActivity(this);
		getEntities();
		// Must run before initGridView, which reads myParamses and passes mSizeSortedCursor to the
		// adapter.
		getSreenData();
		initGridView();
		initListener();
	}
	
	/**
	 * Builds the layout helper and the download manager, then opens two cursors over downloads
	 * visible in the downloads UI: one in default order, used for lookups when deleting, and one
	 * sorted by total size, largest first, used by the list.
	 */
	private void getSreenData() {
		myParamses = new LayoutParamses(getWindowManager());
		screenWidth = myParamses.getmScreenWidthPixs();
		screenHeight = myParamses.getmScreenHeightPixs();
		
		mDownloadManager = new DownloadManager(getContentResolver(),
				getPackageName());
		mDownloadManager.setAccessAllDownloads(true);

		DownloadManager.Query baseQuery = new DownloadManager.Query()
				.setOnlyIncludeVisibleInDownloadsUi(true);

		mDateSortedCursor = mDownloadManager.query(baseQuery);
		mSizeSortedCursor = mDownloadManager.query(baseQuery.orderBy(
				DownloadManager.COLUMN_TOTAL_SIZE_BYTES,
				DownloadManager.Query.ORDER_DESCENDING));
		// getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, so a
		// cursor without these columns fails here rather than later.
		mIdColumnId = mDateSortedCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID);
		mStatusColumnId = mDateSortedCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);
		mLocalUriColumnId = mDateSortedCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI);
		mReasonColumndId = mDateSortedCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON);

	}

	private void getEntities() {
		backBt = (RelativeLayout)findViewById(R.id.allClassBack);
		changeBt = (RelativeLayout)findViewById(R.id.allClassChange);
		topLayout = (RelativeLayout)findViewById(R.id.allclasstop);
		title = (TextView)findViewById(R.id.allClassTitle);
		changTx = (TextView)findViewById(R.id.allclass_changeTx);
		current_book_tip = (TextView)findViewById(R.id.currentbook_tip);
		others_book_tip = (TextView)findViewById(R.id.otherstbook_tip);
		curremt_book_layout = (LinearLayout)findViewById(R.id.currentbook_layout);
		other_book_layout = (LinearLayout)findViewById(R.id.othersbook_layout);
		
		mSwipeListView = (SwipeListView) findViewById(R.id.swipe_lv_list);
		downlistview = (LinearLayout) findViewById(R.id.downlistview);
		noneImg = (ImageView) findViewById(R.id.none_download_img);
		tip0 = (TextView)findViewById(R.id.tip0);
		tip1 = (TextView)findViewById(R.id.tip1);
		noneLayout = (LinearLayout)findViewById(R.id.none_download_layout);
		
	}

	private void initListener() {
		backBt.setOnClickListener(this);
		changeBt.setOnClickListener(this);
	}
	/**
	 * Sizes and labels the header and tips, then loads the data and builds the current card last,
	 * so the emptiness check in refreashAudiosDown runs before the card is added.
	 */
	private void initGridView() {
		topLayout.setLayoutParams(myParamses.getTopLinearLayoutParams());
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParamses.getTopTitleSize());
		tip0.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParamses.getsettingTextSize(34));
		tip0.setTextColor(Color.parseColor("#989896"));
		tip1.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParamses.getsettingTextSize(30));
		
		// The spans split the 16-character hint: characters 0 to 4 stay grey, 5 to 10 (the quoted
		// label, quotes included) turn blue, and 11 to 15 go back to grey; the end index is
		// exclusive.
		SpannableString ss=new SpannableString("点击右上角“全部音频”开始下载吧");
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#989896")), 0, 5,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#00bdff")), 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#989896")), 11, 16,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tip1.setText(ss);
		changTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParamses.getsettingTextSize(34));
		backBt.setLayoutParams(myParamses.getTopBackButtonLayoutParams());
		changeBt.setLayoutParams(myParamses.getRelativeLayoutParams(192, 96));
		current_book_tip.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParamses.getsettingTextSize(34));
		current_book_tip.setTextColor(Color.rgb(157, 147, 134));
		curremt_book_layout.setLayoutParams(myParamses.getLinearLayoutParams(720, 220));
		others_book_tip.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParamses.getsettingTextSize(34));
		others_book_tip.setTextColor(Color.rgb(157, 147, 134));

		noneImg.setLayoutParams(myParamses.getLinearLayoutParams(320, 442));
		title.setText("播放列表");
		changTx.setText("全部音频");
		current_book_tip.setText("当前音频");
		others_book_tip.setText("已下载音频");
		initData();
		createCurrentBookView(curremt_book_layout);
	}
	
	/**
	 * Builds the "last played" card from the saved title, duration, image and chapter name; if any
	 * of the four is empty, the card and its tip are hidden and nothing is added.
	 */
	private void createCurrentBookView(LinearLayout curremt_book2) {
		SharedPreferences sharedPreferences_fo = getSharedPreferences("fundationInfo", MODE_PRIVATE);
		String title = sharedPreferences_fo.getString("title", "");
		String duration = sharedPreferences_fo.getString("duration", "");
		String image = sharedPreferences_fo.getString("image", "");
		String ch_name = sharedPreferences_fo.getString("ch_name", "");
		if(duration.equals("")||title.equals("")||image.equals("")||ch_name.equals("")){
			curremt_book_layout.setVisibility(View.GONE);
			current_book_tip.setVisibility(View.GONE);
			return ;
		}
			
		LayoutInflater inflater = LayoutInflater.from(this);
		final View itemView = inflater.inflate(R.layout.booklist_item, null);
		itemView.setFocusable(true);
		itemView.setClickable(true);
		
		RelativeLayout clickLayout = (RelativeLayout)itemView.findViewById(R.id.class_item_Layout);
		clickLayout.setLayoutParams(myParamses.getFrameLayoutParams(720, 180));
		clickLayout.setOnClickListener(this);
		
		TextView title_ = (TextView)itemView.findViewById(R.id.picTitle);
		title_.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParamses.getsettingTextSize(34));
		title_.setTextColor(Color.rgb(0, 0, 0));
		title_.setText(title);
		// The title text is only made invisible, so it still takes up space; the visible line is
		// the prefix label plus the chapter name.
		title_.setVisibility(View.INVISIBLE);
		
		TextView ch_title_ = (TextView)itemView.findViewById(R.id.picTitle_ch_front);
		ch_title_.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParamses.getsettingTextSize(34));
		ch_title_.setTextColor(Color.rgb(0, 0, 0));
		ch_title_.setText("上次播放到：");
		ch_title_.setVisibility(View.VISIBLE);
		
		TextView ch_title = (TextView)itemView.findViewById(R.id.picTitle_ch);
		ch_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParamses.getsettingTextSize(34));
		ch_title.setTextColor(Color.rgb(136, 136, 136));
		ch_title.setText(ch_name);
		ch_title.setVisibility(View.VISIBLE);
		
		ImageView gradeimage = (ImageView)itemView.findViewById(R.id.classlist_grade);
		// One params object is shared by the grade and clock icons, both of which are then hidden.
		LinearLayout.LayoutParams imageLayoutParams = myParamses.getLinearLayoutParams(26, 26);
		imageLayoutParams.setMargins(10, 10, 10, 10);
		gradeimage.setLayoutParams(imageLayoutParams );
		gradeimage.setVisibility(View.GONE);
		
		TextView grade = (TextView)itemView.findViewById(R.id.picgradeinfo);
		grade.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParamses.getsettingTextSize(26));
		grade.setTextColor(Color.rgb(100, 100, 100));
		grade.setText(FindNameMap.getGradeNameByGradeType(gradeNum));
		grade.setVisibility(View.GONE);
		
		ImageView clockimage = (ImageView)itemView.findViewById(R.id.classlist_clock);
		clockimage.setLayoutParams(imageLayoutParams );
		clockimage.setVisibility(View.GONE);
		
		TextView time = (TextView)itemView.findViewById(R.id.picdateinfo);
		time.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParamses.getsettingTextSize(26));
		time.setTextColor(Color.rgb(100, 100, 100));
		time.setText("时长：" + duration);
		
		Button read = (Button)itemView.findViewById(R.id.booklist_read_btn);
		read.setFocusable(false);
		read.setClickable(false);
		read.setVisibility(View.GONE);
		
		TextView btn_text = (TextView)itemView.findViewById(R.id.bt_text);
		btn_text.setVisibility(View.GONE);
		
		TextView imagetitle = (TextView)itemView.findViewById(R.id.picImageTitle);
		imagetitle.setVisibility(View.GONE);
		
		final ImageView image_ = (ImageView)itemView.findViewById(R.id.picImage);
		FrameLayout.LayoutParams myLP0 = myParamses.getFrameLayoutParams(140, 140);
		image_.setLayoutParams(myLP0);
		// The view keeps this same params object, and the item is not attached yet, so margins set
		// after setLayoutParams still apply at its first layout.
		myLP0.setMargins(25,10,10,10);
		
		if(mDownloader == null){
			mDownloader = new ImageDownloader(0, 0);
		}
		if(mDownloader!=null){
			// The image loads asynchronously; the callback looks up the image view again from
			// itemView and, if setting the bitmap throws NullPointerException, falls back to the
			// placeholder drawable.
			mDownloader.imageDownload(image, image_, "/funnySinology/images", this, new OnImageDownload() {
				
				@Override
				public void onDownloadSucc(Bitmap bp, String c_url,
						ImageView mimageView) {
					ImageView tImageView = (ImageView)itemView.findViewById(R.id.picImage);
					if(tImageView!=null){
						try{
							tImageView.setImageBitmap(bp);
						}catch(NullPointerException e){
							image_.setImageResource(R.drawable.pictrue_null);
							e.printStackTrace();
						}
						
						tImageView.setTag("");
					}
					
				}
			});
		}
		curremt_book2.addView(itemView);
	}

	/**
	 * Reads the grade, reloads the downloaded list, writes its count into the section tip (for
	 * example "（3）" for three items), then builds the adapter and sets the swipe options.
	 */
	private void initData() {
		SharedPreferences sharedPreferences_fo = getSharedPreferences("fundationInfo", MODE_PRIVATE);
		gradeNum = sharedPreferences_fo.getInt("gradeNum", 0);
		listData_suf = new ListDatas(this);
		
		getSDcardDatas();
		others_book_tip.setText("已下载音频（"+ gradeInfolist.size()+"）");
		
		refreashAudiosDown();
		reload();
	}

	/**
	 * With an empty list it shows the "none" layout and leaves the arrays as they were; otherwise
	 * it shows the list and rebuilds the arrays to the list's size.
	 */
	private void getSDcardDatas() {
		SharedPreferences sharedPreferences = this.getSharedPreferences("DownloadAudiosInfo",Context.MODE_PRIVATE);
		gradeInfolist = listData_suf.getDownloadAudioList(sharedPreferences);
		if(gradeInfolist.size()==0){
			downlistview.setVisibility(View.GONE);
			noneLayout.setVisibility(View.VISIBLE);
		}else{
			downlistview.setVisibility(View.VISIBLE);
			noneLayout.setVisibility(View.GONE);
			getMusiceDatasFromSharedPreference(gradeInfolist.size());
		}
		
	}

	private void getMusiceDatasFromSharedPreference(int size) {
		_ids = new String[size];
		_titles = new String[size];
		_images = new String[size];
		_ch_names = new String[size];
		for (int i = 0; i < size; i++) {
			_ids[i] = Constants.ENVIROMENT_DIR_AUDIOS
					+ gradeInfolist.get(i).get("title");
			_titles[i] = gradeInfolist.get(i).get("title");
			_images[i] = gradeInfolist.get(i).get("image");
			_ch_names[i] = gradeInfolist.get(i).get("ch_name");
		}
	}

	/**
	 * Builds a new adapter on every call over the current gradeInfolist and the size-sorted
	 * cursor, passing this activity for its context and listener roles, and hides the current card
	 * when there are no downloads.
	 */
	private void refreashAudiosDown() {
		mSwipeListviewAdapter = new SwipeListviewAdapter(this,
				this, R.layout.swipelistview_row, gradeInfolist,
				mSwipeListView, mSizeSortedCursor, this, this, this);
		mSwipeListView.setAdapter(mSwipeListviewAdapter);
		mSwipeListView
				.setSwipeListViewListener(new MyBaseSwipeListViewListener());
		
		if(gradeInfolist.size()==0){
			curremt_book_layout.setVisibility(View.GONE);
			current_book_tip.setVisibility(View.GONE);
		}
	}

	/**
	 * Measures each row with measure(0, 0), which is an unspecified spec in both directions, and
	 * sums the heights plus the dividers between rows: three 100px rows with 2px dividers give 300
	 * + 2*2 = 304px.
	 */
	public void setListViewHeightBasedOnChildren(
			SwipeListView listView) {
		SwipeListviewAdapter listAdapter = (SwipeListviewAdapter) listView
				.getAdapter();
		if (listAdapter == null)
			return;

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView
				.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	class MyBaseSwipeListViewListener extends BaseSwipeListViewListener {
		@Override
		public void onClickFrontView(int position) {
			super.onClickFrontView(position);
			// position is an adapter position, child views are indexed from the first visible row
			TextView bTextView = (TextView) mSwipeListView.getChildAt(position - mSwipeListView.getFirstVisiblePosition())
					.findViewById(R.id.bt_text);
			String string = bTextView.getText().toString();
			if (string.equals("完成")) {
				Intent intent = new Intent(AllAudioListActivity.this,
						AudioPlayerActivity.class);
				intent.putExtra("_ids", _ids);
				intent.putExtra("_titles", _titles);
				intent.putExtra("_images", _images);
				intent.putExtra("_ch_names", _ch_names);
				intent.putExtra("position", position);
				startActivityForResult(intent, 11);
				// Build.VERSION.SDK is a string, so it is parsed before the level check that
				// guards the fade transition.
				if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 5) {
					AllAudioListActivity.this.overridePendingTransition(
							android.R.anim.fade_in, android.R.anim.fade_out);
				}
				// This activity is finished after the player starts, so the result for request
				// code 11 is not received here.
				finish();
			}else{
				Toast.makeText(AllAudioListActivity.this, "音频尚未准备好", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onDismiss(int[] reverseSortedPositions) {
			Log.e("onDismiss", "onDismiss");
			refreashAudiosDown();
			mSwipeListviewAdapter.notifyDataSetChanged();
		}
	}

	
	/**
	 * Allows left swipes only, which reveal the row's back view; the offset is two thirds of the
	 * screen width, 480px on a 720px screen, and with animation time 0 the swipe has no animation.
	 */
	private void reload() {
		mSwipeListView.setSwipeMode(SwipeListView.SWIPE_MODE_LEFT);
		
		mSwipeListView.setSwipeActionLeft(SwipeListView.SWIPE_ACTION_REVEAL);
		mSwipeListView.setOffsetLeft(myParamses.getmScreenWidthPixs()*2/3);
		mSwipeListView.setAnimationTime(0); // Animation time
		mSwipeListView.setSwipeOpenOnLongPress(false); // enable or disable
														// SwipeOpenOnLongPress

	}

	private void refresh() {
		// Only the size-sorted cursor, which backs the list, is re-queried; the date-sorted one is
		// walked fresh on each delete.
		mSizeSortedCursor.requery();
	}

	/**
	 * Maps the reason column of the cursor's current row to a message; a "file already exists"
	 * reason gets its own text only when the file is on external storage, otherwise it falls
	 * through to the generic failure text.
	 */
	private String getErrorMessage(Cursor cursor) {
		switch (cursor.getInt(mReasonColumndId)) {
		case DownloadManager.ERROR_INSUFFICIENT_SPACE:
			if (isOnExternalStorage(cursor)) {
				return getString(R.string.dialog_insufficient_space_on_external);
			}
			return getString(R.string.dialog_insufficient_space_on_cache);

		case DownloadManager.ERROR_DEVICE_NOT_FOUND:
			return getString(R.string.dialog_media_not_found);

		case DownloadManager.ERROR_CANNOT_RESUME:
			return getString(R.string.dialog_cannot_resume);

		case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
			if (isOnExternalStorage(cursor)) {
				return getString(R.string.dialog_file_already_exists);
			}
			// fall through
		default:
			return getUnknownErrorMessage();
		}// switch
	}

	/**
	 * Returns true only for a non-null local URI with the "file" scheme whose path starts with the
	 * external storage root, for example a path under /storage/emulated/0 when that is the root.
	 */
	private boolean isOnExternalStorage(Cursor cursor) {
		String localUriString = cursor.getString(mLocalUriColumnId);
		if (localUriString == null) {
			return false;
		}
		Uri localUri = Uri.parse(localUriString);
		if (!localUri.getScheme().equals("file")) {
			return false;
		}
		String path = localUri.getPath();
		String externalRoot = Environment.getExternalStorageDirectory()
				.getPath();
		return path.startsWith(externalRoot);
	}

	private String getUnknownErrorMessage() {
		return getString(R.string.dialog_failed_body);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The cursor is null only before getSreenData has run.
		if (!haveCursors()) {
			return;
		}
		refresh();
	}

	private boolean isPausedForWifi(Cursor cursor) {
		return cursor.getInt(mReasonColumndId) == DownloadManager.PAUSED_QUEUED_FOR_WIFI;
	}
	private boolean haveCursors() {
		return mSizeSortedCursor != null;
	}
	/**
	 * Both cursors are opened in onCreate and closed here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mDateSortedCursor.close();
		mSizeSortedCursor.close();
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.allClassChange:
			Intent intent0 = new Intent(
					AllAudioListActivity.this,
					AllAudioDownloadListActivity.class);
			startActivityForResult(intent0, 11);
			// Same version-guarded fade as the player launch; this activity finishes after the
			// download list opens.
			if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 5) {
				AllAudioListActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
			finish();
			break;
		case R.id.allClassBack:
			// The activity finishes first, then the music service is sent op 2 to pause playback.
			goToFrontActivity();
			int PAUSE = 2;
			Intent pauseIntent = new Intent();
			pauseIntent
					.setAction("com.drarovex.linsh.funnysinology1_0.service.LocalMusicService");
			// Setting the package makes the service intent explicit, which Android 5.0 and later
			// require for startService.
			pauseIntent.setPackage(getPackageName());
			pauseIntent.putExtra("op", PAUSE);
			startService(pauseIntent);
			break;
		case R.id.class_item_Layout:
			SharedPreferences sharedPreferences_fo = getSharedPreferences("fundationInfo", MODE_PRIVATE);
			// The saved title finds the row, since deleting an earlier row moves the later ones up
			// and the saved "position" no longer matches. This item is only shown when the
			// downloaded list is non-empty, because refreashAudiosDown hides it otherwise, so _ids
			// has been filled by the time it can be clicked.
			int position = Arrays.asList(_titles).indexOf(sharedPreferences_fo.getString("title", ""));
			String id  = _ids[position];
			File file = new File(id);
			FileSystemUtil fileSystemUtil = new FileSystemUtil();
			// If the file is missing, a toast asks for a new download and the player is not
			// started.
			if(!fileSystemUtil.isFileExits(id)){
				Toast.makeText(this, "音频已被删除，请重新下载", Toast.LENGTH_SHORT).show();
				return ;
			}
			Intent intent = new Intent(AllAudioListActivity.this,
					AudioPlayerActivity.class);
			intent.putExtra("_ids", _ids);
			intent.putExtra("_titles", _titles);
			intent.putExtra("_images", _images);
			intent.putExtra("_ch_names", _ch_names);
			intent.putExtra("position", position);
			startActivityForResult(intent, 11);
			if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 5) {
				AllAudioListActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
			finish();
			break;
		
		default:
			break;
		}
	}


	/**
	 * Removes a download by id: if the row is found, has finished (succeeded or failed) and its
	 * file sits under external storage, it is only marked deleted; in every other case, including
	 * a missing row or a download still running, it is removed.
	 */
	private void deleteDownload(long id) {
		if (moveToDownload(id)) {
			int status = mDateSortedCursor.getInt(mStatusColumnId);
			boolean isFinished = status == DownloadManager.STATUS_SUCCESSFUL
					|| status == DownloadManager.STATUS_FAILED;

			String localUri = mDateSortedCursor.getString(mLocalUriColumnId);
			if (isFinished && localUri != null) {
				String path = Uri.parse(localUri).getPath();
				String externalRoot = Environment.getExternalStorageDirectory()
						.getPath();
				if (path.startsWith(externalRoot)) {
					// Mark the row as deleted but do not actually remove it.
					mDownloadManager.markRowDeleted(id);
					return;
				}
			}
		}
		mDownloadManager.remove(id);

	}

	/**
	 * Scans the date-sorted cursor from the start and leaves it on the matching row so the caller
	 * can read that row's columns; on a miss the cursor ends past the last row.
	 */
	private boolean moveToDownload(long id) {
		mDateSortedCursor.moveToFirst();
		while (!mDateSortedCursor.isAfterLast()) {
			if (mDateSortedCursor.getLong(mIdColumnId) == id) {
				return true;
			}
			mDateSortedCursor.moveToNext();
		}
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes this activity, and the superclass still gets the event and its
		// result is returned.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			goToFrontActivity();
		}
		return super.onKeyDown(keyCode, event);
	}
	private void goToFrontActivity() {
		AllAudioListActivity.this.finish();
	}

	@Override
	public void onPauseOrStartClickListener(View view, long id, boolean mediaPlayerIsPlay) {
		if(mediaPlayerIsPlay){
			mDownloadManager.pauseDownload(id);
		}else{
			String string = ((TextView)view.findViewById(R.id.bt_text)).getText().toString();
			if(string.equals("继续")){
				mDownloadManager.resumeDownload(id);
			}else if(string.equals("重试")){
				mDownloadManager.restartDownload(id);
			}
		}
		
		
	}

	@Override
	public void onItemClickListener(View view, long id) {
		Log.e("onItemClickListener", "onItemClickListener" + id);
		// An id of -1 shows the reason from the size-sorted cursor's current row; any other id
		// only shows a "play" toast.
		if (id == -1) {
			Toast.makeText(this, getErrorMessage(mSizeSortedCursor),
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, "播放", Toast.LENGTH_LONG).show();
		}
		
	}

	@Override
	public void onDeleteClickListener(View v, long id) {
		// Deletion goes in this order: the download record, the preference entry, playback if the
		// item is current, the file on disk, and then the in-memory list, which is reloaded from
		// the preferences before the view is rebuilt.
		deleteDownload(id);
		
		// The title is read from the row's own title view and must match the saved title and the
		// file name exactly.
		TextView mTextView = (TextView)v.findViewById(R.id.download_title);
		String titString = mTextView.getText().toString();
		SharedPreferences sharedPreferences = this.getSharedPreferences("DownloadAudiosInfo", Context.MODE_PRIVATE);
		Log.e("onClickListener", "onClickListener:title:" + titString);
		new ListDatas().deleteOneAudioFromDownloadAudioList(titString, sharedPreferences);
		
		SharedPreferences sharedPreferences_fo = getSharedPreferences("fundationInfo", MODE_PRIVATE);
		String titletemp = sharedPreferences_fo.getString("title", "");
		// When the deleted item is the one shown as current, the music service gets op 3 to stop,
		// the saved play state is cleared, and the card is hidden.
		if(titletemp.equals(titString)){
			int STOP = 3;
			Intent stopIntent = new Intent();
			stopIntent.setAction("com.drarovex.linsh.funnysinology1_0.service.LocalMusicService");
			stopIntent.setPackage(getPackageName());
			stopIntent.putExtra("op", STOP);
			startService(stopIntent);
			// Clearing the title is enough to hide the card next time, because
			// createCurrentBookView needs all four saved fields non-empty.
			saveCurrentPlayMusic("", "", "", "", 0);
			
			curremt_book_layout.setVisibility(View.GONE);
			current_book_tip.setVisibility(View.GONE);
			
		}
		String id0 = Constants.ENVIROMENT_DIR_AUDIOS + titString;
		File file = new File(id0);
		FileSystemUtil fileSystemUtil = new FileSystemUtil();
		// The file is deleted only if it exists, and the preference entry is removed a second time
		// in that case.
		if(fileSystemUtil.isFileExits(id0)){
			fileSystemUtil.deleteFile(file);
			new ListDatas().deleteOneAudioFromDownloadAudioList(titString, sharedPreferences);
		}
		
		int index = -1;
		// If several maps have the same title, index ends on the last match.
		for(int s = 0; s < gradeInfolist.size(); s++){
			String title =gradeInfolist.get(s).get("title").toString(); 
			// Only the entry with the row's own title is removed.
			if(titString.equals(title)){
				index = s;
			}
		}
		if(index!=-1){
			gradeInfolist.remove(index);
		}
		// The list is then reloaded from preferences, replacing the in-memory edit above, and the
		// adapter is rebuilt before the count in the tip is refreshed.
		getSDcardDatas();
		refreashAudiosDown();
		mSwipeListviewAdapter.notifyDataSetChanged();
		others_book_tip.setText("已下载音频（"+ gradeInfolist.size()+"）");
		return ;
	}
	
	/**
	 * Writes the current-play fields to "fundationInfo"; commit saves them synchronously and
	 * returns whether the write succeeded, and "duration" is left unchanged.
	 */
	private void saveCurrentPlayMusic(String pos, String _title,
			String ch_name, String _image, int position) {
		SharedPreferences sharedPreferences_fo = getSharedPreferences(
				"fundationInfo", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences_fo.edit();
		editor.putString("id", pos);
		editor.putString("title", _title);
		editor.putInt("position", position);
		editor.putString("ch_name", ch_name);
		editor.putString("image", _image);
		editor.commit();

	}
	
	
	
}
