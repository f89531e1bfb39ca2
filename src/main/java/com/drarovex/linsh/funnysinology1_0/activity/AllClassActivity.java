/*
 * Shows the book the user has chosen, read from the fundationInfo preferences, above a list of the
 * other books loaded from the server. onCreate measures the screen, finds the views and builds the
 * current-book row at once, while OpenAThreadTogetServerData fetches the books list and reports to
 * MyHandler. On the finish message MyHandler takes the list, drops the entry whose title equals
 * the stored book name, pairs the rest with pictures and inflates one clickable row per book with
 * id 1000 plus its index. Each navigation click starts another activity and finishes this one; the
 * back button and Back key only finish.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.activity.app.ExitApplication;
import com.drarovex.linsh.funnysinology1_0.tools.FindNameMap;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;
import com.drarovex.linsh.funnysinology1_0.util.OpenAThreadTogetServerData;
import com.drarovex.linsh.funnysinology1_0.util.ServiceUrlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @description 显示全部的年级与选择年级的页面
 * */
public class AllClassActivity extends Activity implements View.OnClickListener {

	private RelativeLayout backBt;

	/**
	 * Public screen size in pixels, filled from LayoutParamses in getSreenData.
	 */
	public int screenWidth = 0;

	public int screenHeight = 0;

	private RelativeLayout changeBt;

	private TextView changTx;
	private LinearLayout curremt_book_layout;

	/**
	 * Pictures for the rows under other_book_layout, in the same order and of the same length as
	 * gradeInfolist after getBooksInfo.
	 */
	private int[] new_images;

	private LinearLayout other_book_layout;

	private TextView title;

	private RelativeLayout topLayout;

	private LayoutParamses myParamses;

	private TextView current_book_tip;

	private TextView others_book_tip;

	private static final int START_DOWNLOAD_MESSAGE = 0x0000001;// 开始下载

	private static final int FINISH_DOWNLOAD_MESSAGE = 0x0000002;// 下载结束

	private static final int ERROR_DOWNLOAD_MESSAGE = 0x0000003;// 下载失败

	private OpenAThreadTogetServerData myThreader;

	private Handler myHandler;

	private int gradeNum = -1;

	private String currentBookTime = "";

	private String currentBookName = "";

	/**
	 * Replaced by the server result in MyHandler; its indexes are also what the row ids 1000 + i
	 * decode to in onClick.
	 */
	private List<Map<String, String>> gradeInfolist = new ArrayList<Map<String, String>>();

	private int currentCoursePosition = 0;

	/**
	 * Picture for the current book, indexed by gradeNum - 2, so the 17 entries cover gradeNum 2 to
	 * 18. Example: gradeNum 7 reads images0[5], which is lesson_image5.
	 */
	private int[] images0 = { R.drawable.lesson_image1,
			R.drawable.lesson_image2, R.drawable.lesson_image3,
			R.drawable.lesson_image4, R.drawable.lesson_image5,
			R.drawable.lesson_image5, R.drawable.lesson_image6,
			R.drawable.lesson_image6, R.drawable.lesson_image7,
			R.drawable.lesson_image7, R.drawable.lesson_image8,
			R.drawable.lesson_image9, R.drawable.lesson_image10,
			R.drawable.lesson_image10, R.drawable.lesson_image11,
			R.drawable.lesson_image11, R.drawable.lesson_image12 };

	/**
	 * Eight pictures for the server's books in list order; getBooksInfo reads up to images[7], so
	 * the lookups stay in range only while the server list holds at most 8 books.
	 */
	private int[] images = { R.drawable.lesson_image1,
			R.drawable.lesson_image3, R.drawable.lesson_image5,
			R.drawable.lesson_image6, R.drawable.lesson_image7,
			R.drawable.lesson_image8, R.drawable.lesson_image10,
			R.drawable.lesson_image11 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_classes);
		ExitApplication.getInstance().addActivity(this);
		// Order matters: myParamses and the view fields must exist before initGridView sizes and
		// fills them.
		getSreenData();
		getEntities();
		initGridView();
		initListener();
	}

	private void getSreenData() {
		myParamses = new LayoutParamses(this.getWindowManager());
		screenWidth = myParamses.getmScreenWidthPixs();
		screenHeight = myParamses.getmScreenHeightPixs();
	}

	private void getEntities() {
		backBt = (RelativeLayout) findViewById(R.id.allClassBack);
		changeBt = (RelativeLayout) findViewById(R.id.allClassChange);
		topLayout = (RelativeLayout) findViewById(R.id.allclasstop);
		title = (TextView) findViewById(R.id.allClassTitle);
		changTx = (TextView) findViewById(R.id.allclass_changeTx);
		current_book_tip = (TextView) findViewById(R.id.currentbook_tip);
		others_book_tip = (TextView) findViewById(R.id.otherstbook_tip);
		curremt_book_layout = (LinearLayout) findViewById(R.id.currentbook_layout);
		other_book_layout = (LinearLayout) findViewById(R.id.othersbook_layout);
	}

	private void initListener() {
		backBt.setOnClickListener(this);
		changeBt.setOnClickListener(this);
	}

	private void initGridView() {
		topLayout.setLayoutParams(myParamses.getTopLinearLayoutParams());
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParamses.getTopTitleSize());
		changTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParamses
				.getsettingTextSize(34));
		backBt.setLayoutParams(myParamses.getTopBackButtonLayoutParams());
		changeBt.setLayoutParams(myParamses.getTopBackButtonLayoutParams());
		current_book_tip.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParamses
				.getsettingTextSize(34));
		current_book_tip.setTextColor(Color.rgb(157, 147, 134));
		curremt_book_layout.setLayoutParams(myParamses.getLinearLayoutParams(
				720, 180));
		// initData must run before createCurrentBookView because the row reads gradeNum,
		// currentBookName and currentBookTime from the preferences loaded there.
		initData();
		createCurrentBookView(curremt_book_layout);
	}

	private void createCurrentBookView(LinearLayout curremt_book) {
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated with no parent, so the root's layout attributes from XML are not applied and
		// the row takes the default params of LinearLayout.addView.
		View itemView = inflater.inflate(R.layout.booklist_item, null);
		itemView.setFocusable(true);
		itemView.setClickable(true);
		RelativeLayout clickLayout = (RelativeLayout) itemView
				.findViewById(R.id.class_item_Layout);
		// This view keeps the id class_item_Layout, which onClick maps to the book list of the
		// stored gradeNum.
		clickLayout.setOnClickListener(this);
		TextView title = (TextView) itemView.findViewById(R.id.picTitle);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParamses
				.getsettingTextSize(34));
		title.setTextColor(Color.rgb(0, 0, 0));

		title.setText(currentBookName);

		LinearLayout.LayoutParams imageLayoutParams = myParamses.getLinearLayoutParams(
				26, 26);
		// The same params object is given to both the grade icon and the clock icon, so these
		// margins apply to both.
		imageLayoutParams.setMargins(10, 10, 10, 10);

		ImageView gradeimage = (ImageView) itemView
				.findViewById(R.id.classlist_grade);
		gradeimage.setLayoutParams(imageLayoutParams);
		TextView grade = (TextView) itemView.findViewById(R.id.picgradeinfo);
		grade.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParamses
				.getsettingTextSize(26));
		grade.setTextColor(Color.rgb(100, 100, 100));

		grade.setText(FindNameMap
				.getGradeNameByGradeType(gradeNum));

		ImageView clockimage = (ImageView) itemView
				.findViewById(R.id.classlist_clock);
		clockimage.setLayoutParams(imageLayoutParams);
		TextView time = (TextView) itemView.findViewById(R.id.picdateinfo);
		time.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParamses
				.getsettingTextSize(26));
		time.setTextColor(Color.rgb(100, 100, 100));

		time.setText(currentBookTime);
		Button read = (Button) itemView.findViewById(R.id.booklist_read_btn);
		TextView btText = (TextView) itemView.findViewById(R.id.bt_text);
		btText.setVisibility(View.GONE);
		read.setFocusable(false);
		read.setClickable(false);
		read.setVisibility(View.GONE);

		TextView imagetitle = (TextView) itemView
				.findViewById(R.id.picImageTitle);
		imagetitle.setVisibility(View.GONE);
		ImageView image = (ImageView) itemView.findViewById(R.id.picImage);
		FrameLayout.LayoutParams myLP0 = myParamses.getFrameLayoutParams(144, 144);
		image.setLayoutParams(myLP0);
		// The margins are set after setLayoutParams but on the same object, so they take effect
		// when the row is first laid out.
		myLP0.setMargins(25, 10, 10, 10);
		// A book's gradeNum is 2 or more; 0 means no book was chosen, and the row has no picture.
		if (gradeNum >= 2) {
			image.setBackgroundResource(images0[gradeNum - 2]);
		}

		curremt_book.addView(itemView);
	}

	private void initData() {
		SharedPreferences preferences1 = this.getSharedPreferences(
				"fundationInfo", Activity.MODE_PRIVATE);
		// Defaults apply when nothing is stored yet: gradeNum 0, and an empty name and time.
		gradeNum = preferences1.getInt("gradeNum", 0);
		currentBookName = preferences1.getString("grade", "");
		currentBookTime = preferences1.getString("gradeUpdatetime", "");

		myHandler = new MyHandler();
		// The outcome arrives as a message to myHandler, which reads the list back through
		// myThreader, so both are kept in fields.
		myThreader = new OpenAThreadTogetServerData(this,
				ServiceUrlUtil.SERVER_BOOKS_LIST_URL,
				OpenAThreadTogetServerData.getBooksInfoListById, false, myHandler);
	}

	@SuppressLint("HandlerLeak")
	private class MyHandler extends Handler {
		@SuppressWarnings("unchecked")
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case START_DOWNLOAD_MESSAGE:
				break;
			case FINISH_DOWNLOAD_MESSAGE:
				// 从子线程中获取产生的数据gradeInfolist
				try {
					// A null list, or an entry lacking title, gradetype or articleCount, ends in
					// NullPointerException; the catch shows the load-failed toast, and rows
					// already added stay on screen.
					gradeInfolist = (List<Map<String, String>>) myThreader
							.getDataObject();
					getBooksInfo();
					createOthersBookViews(other_book_layout);

				} catch (NullPointerException e) {
					Toast.makeText(AllClassActivity.this, "加载失败，请重新加载",
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				break;
			case ERROR_DOWNLOAD_MESSAGE:
				// Unlike the finish case in this switch, an error leaves the screen as it is and
				// shows no message.
				break;

			default:
				System.out.println("nothing to do");
				break;
			}
		}

		/**
		 * This removes the current book from gradeInfolist and builds new_images so both stay
		 * aligned by index. Example: with 8 books and the match at index 2, new_images becomes
		 * images[0], images[1], images[3..7], which is 7 entries. With no match every book stays,
		 * and new_images is images[0..7].
		 */
		private void getBooksInfo() {

			// gradeNum 0 is the stored default, so with no stored book the list is neither
			// filtered nor counted and new_images is not built.
			if (gradeNum != 0) {
				int position = gradeInfolist.size();
				for (int i = 0; i < gradeInfolist.size(); i++) {
					String title = gradeInfolist.get(i).get("title").toString();
					// Titles are compared as exact strings with the stored book name.
					if (title.equals(currentBookName)) {
						gradeInfolist.remove(i);
						position = i;
					}
				}
				new_images = new int[gradeInfolist.size()];
				for (int i = 0; i < new_images.length; i++) {
					if (i < position) {
						new_images[i] = images[i];
					} else {
						new_images[i] = images[i + 1];
					}
				}
				others_book_tip.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParamses
						.getsettingTextSize(34));
				others_book_tip.setTextColor(Color.rgb(157, 147, 134));
				// The count is taken after the removal, e.g. 8 books with one match shows 7.
				others_book_tip.setText("其他课程（" + gradeInfolist.size() + "）");
			}

		}
	}

	private void createOthersBookViews(LinearLayout others_book) {
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < gradeInfolist.size(); i++) {
			View itemView = inflater.inflate(R.layout.booklist_item, null);
			RelativeLayout itemLayouts = (RelativeLayout) itemView
					.findViewById(R.id.class_item_Layout);
			itemLayouts.setLayoutParams(myParamses.getFrameLayoutParams(720,
					180));
			itemLayouts.setFocusable(true);
			itemLayouts.setClickable(true);
			// Ids from 1000 upward let onClick find the book: id 1000 + i refers to
			// gradeInfolist.get(i).
			itemLayouts.setId(1000 + i);
			itemLayouts.setOnClickListener(this);
			TextView title = (TextView) itemView.findViewById(R.id.picTitle);
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParamses
					.getsettingTextSize(34));
			title.setTextColor(Color.rgb(0, 0, 0));

			title.setText(gradeInfolist.get(i).get("title").toString());

			LinearLayout.LayoutParams imageLayoutParams = myParamses.getLinearLayoutParams(
					26, 26);
			imageLayoutParams.setMargins(10, 10, 10, 10);

			ImageView gradeimage = (ImageView) itemView
					.findViewById(R.id.classlist_grade);
			gradeimage.setLayoutParams(imageLayoutParams);
			TextView grade = (TextView) itemView.findViewById(R.id.picgradeinfo);
			grade.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParamses
					.getsettingTextSize(26));
			grade.setTextColor(Color.rgb(100, 100, 100));

			// gradetype must hold a decimal integer string for Integer.valueOf.
			grade.setText(FindNameMap
					.getGradeNameByGradeType(Integer.valueOf(gradeInfolist.get(
							i).get("gradetype").toString())));

			ImageView clockimage = (ImageView) itemView
					.findViewById(R.id.classlist_clock);
			clockimage.setLayoutParams(imageLayoutParams);
			TextView count = (TextView) itemView.findViewById(R.id.picdateinfo);
			count.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParamses
					.getsettingTextSize(26));
			count.setTextColor(Color.rgb(100, 100, 100));

			count.setText("共"
					+ gradeInfolist.get(i).get("articleCount").toString() + "个课时");
			Button read = (Button) itemView.findViewById(R.id.booklist_read_btn);
			// The read button and its caption are sized and then hidden, so the rows show no
			// button.
			read.setLayoutParams(myParamses.getFrameLayoutParams(132, 64));
			read.setVisibility(View.GONE);
			TextView btText = (TextView) itemView.findViewById(R.id.bt_text);
			btText.setTextSize(TypedValue.COMPLEX_UNIT_PX, myParamses
					.getsettingTextSize(34));
			btText.setVisibility(View.GONE);
			TextView imagetitle = (TextView) itemView
					.findViewById(R.id.picImageTitle);
			imagetitle.setVisibility(View.GONE);
			ImageView image = (ImageView) itemView.findViewById(R.id.picImage);
			FrameLayout.LayoutParams myLP0 = myParamses.getFrameLayoutParams(144, 144);
			image.setLayoutParams(myLP0);
			myLP0.setMargins(25, 10, 10, 10);
			// new_images[i] lines up with gradeInfolist.get(i) because getBooksInfo built both
			// around the same removal.
			image.setBackgroundResource(new_images[i]);
			others_book.addView(itemView);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.allClassChange:
			Intent intent0 = new Intent(AllClassActivity.this,
					ChangeBookActivity.class);
			// This activity finishes right after starting the next one, so no result for request
			// code 11 comes back here; the fade runs only from API level 5, where
			// overridePendingTransition exists.
			startActivityForResult(intent0, 11);
			int version0 = Integer.valueOf(android.os.Build.VERSION.SDK);

			if (version0 >= 5) {
				this.overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);

			}
			finish();
			break;
		case R.id.allClassBack:
			finish();
			break;
		// The current-book row passes the stored gradeNum and a name from FindNameMap, not the
		// stored book title.
		case R.id.class_item_Layout:
			Intent intent1 = new Intent(AllClassActivity.this,
					AllClassBookListActivity.class);
			intent1.putExtra("gradeNum", gradeNum);
			intent1.putExtra("gradename", FindNameMap
					.getGradeNameByGradeType(gradeNum));
			startActivityForResult(intent1, 11);
			int version1 = Integer.valueOf(android.os.Build.VERSION.SDK);

			if (version1 >= 5) {
				this.overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);

			}
			finish();
			break;
		default:
			// views for the other books carry ids starting at 1000
			if (v.getId() >= 1000) {
				// Example: a tap on the view with id 1003 opens the book at index 3, passing its
				// parsed gradetype and its title.
				Intent intent = new Intent(AllClassActivity.this,
						AllClassBookListActivity.class);
				intent.putExtra("gradeNum", Integer.valueOf(
						gradeInfolist.get(v.getId() - 1000).get("gradetype")
								.toString()));
				intent.putExtra("gradename",
						gradeInfolist.get(v.getId() - 1000).get("title")
								.toString());
				startActivityForResult(intent, 11);
				int version2 = Integer.valueOf(android.os.Build.VERSION.SDK);

				if (version2 >= 5) {
					this.overridePendingTransition(android.R.anim.fade_in,
							android.R.anim.fade_out);

				}
				finish();
			}
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes this screen, and the event still goes on to super.
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}
}
