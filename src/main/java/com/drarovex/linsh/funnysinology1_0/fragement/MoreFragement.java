/*
 * Builds the settings screen shown as a fragment. onCreateView inflates the layout, looks up its
 * rows, icons and labels, wires clicks and the push switch to this class, then sizes everything
 * from a LayoutParamses built from the window manager. The "fundationInfo" preferences supply the
 * saved label size choice and the push state, and the switch handler writes the push state back
 * there. Row clicks either open another activity through gotoNewActivity, open the store page for
 * this package, or wipe the cache directories, the image loader caches and the "count" preference.
 */
package com.drarovex.linsh.funnysinology1_0.fragement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovex.linsh.funnysinology1_0.activity.AppVersionCheckActivity;
import com.drarovex.linsh.funnysinology1_0.activity.AppViewActivity;
import com.drarovex.linsh.funnysinology1_0.activity.MorePerfectActivity;
import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.activity.SetTextSizeActivity;
import com.drarovex.linsh.funnysinology1_0.activity.UserIdeaRetActivity;
import com.drarovex.linsh.funnysinology1_0.activity.app.MyApplication;
import com.drarovex.linsh.funnysinology1_0.listener.WiperSwitchListener;
import com.drarovex.linsh.funnysinology1_0.tools.Constants;
import com.drarovex.linsh.funnysinology1_0.tools.DataCleanManager;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;
import com.drarovex.linsh.funnysinology1_0.util.CacheFileUrlsList;
import com.drarovex.linsh.funnysinology1_0.util.ConfigCacheUtil;
import com.drarovex.linsh.funnysinology1_0.util.EncryptUtils;
import com.drarovex.linsh.funnysinology1_0.util.FileSystemUtil;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MoreFragement extends Fragment implements View.OnClickListener,
		WiperSwitchListener.OnChangedListener {

	/**
	 * Host activity, captured in onCreateView; every later method uses it for preferences, toasts,
	 * intents and transitions, so none of them may run before the view is created.
	 */
	private Activity mActivity;
	private View fatherView;
	private ImageView set_more_icon, set_new_icon, set_notifi_icon,
			set_idea_icon, set_grade_icon, set_clean_icon;
	private RelativeLayout newAPKBt, deletCacheBt, setTextSizeBt, giveGradeBt,
			userRetBt, morePerfectBt, topLayout, pathBt;
	private TextView title, t1, t2, t3, t4, t5, t6, t7, t8, t0;
	/**
	 * Public and static, so other classes can read it; it is replaced with a fresh instance each
	 * time this fragment's view is created.
	 */
	public static LayoutParamses myLayoutParams;

	private WiperSwitchListener wiperSwitch;

	private RelativeLayout pushSwitchBt;
	
	/**
	 * Mirror of the "getui_state" preference: loaded in initView and rewritten on every switch
	 * change.
	 */
	private boolean getui_state = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The order of the next three calls matters: getEntities fills the fields that
		// initListener and initView dereference, so running either of those first would throw a
		// NullPointerException.
		fatherView = inflater.inflate(R.layout.activity_setting, null);

		mActivity = this.getActivity();

		getEntities();

		initListener();

		initView();

		return fatherView;

	}

	private void getEntities() {

		userRetBt = (RelativeLayout) fatherView.findViewById(R.id.returnIdea);
		giveGradeBt = (RelativeLayout) fatherView.findViewById(R.id.giveGrade);
		setTextSizeBt = (RelativeLayout) fatherView.findViewById(R.id.textSize);
		deletCacheBt = (RelativeLayout) fatherView.findViewById(R.id.deletCache);
		morePerfectBt = (RelativeLayout) fatherView.findViewById(R.id.morePerfect);
		pushSwitchBt = (RelativeLayout) fatherView.findViewById(R.id.push_switch);
		newAPKBt = (RelativeLayout) fatherView.findViewById(R.id.newAPK);
		pathBt = (RelativeLayout) fatherView.findViewById(R.id.path_layout);
		topLayout = (RelativeLayout) fatherView.findViewById(R.id.allclasstop);
		title = (TextView) fatherView.findViewById(R.id.settingTitle);

		set_notifi_icon = (ImageView) fatherView
				.findViewById(R.id.setting_notifi_icon);
		set_idea_icon = (ImageView) fatherView
				.findViewById(R.id.setting_idea_icon);
		set_grade_icon = (ImageView) fatherView
				.findViewById(R.id.setting_grade_icon);
		set_clean_icon = (ImageView) fatherView
				.findViewById(R.id.setting_clean_icon);
		set_more_icon = (ImageView) fatherView
				.findViewById(R.id.setting_more_icon);
		set_new_icon = (ImageView) fatherView.findViewById(R.id.setting_new_icon);

		t1 = (TextView) fatherView.findViewById(R.id.setting_txt_1);
		t2 = (TextView) fatherView.findViewById(R.id.setting_txt_2);
		t3 = (TextView) fatherView.findViewById(R.id.setting_txt_3);
		t4 = (TextView) fatherView.findViewById(R.id.setting_txt_4);
		t5 = (TextView) fatherView.findViewById(R.id.setting_txt_5);
		t6 = (TextView) fatherView.findViewById(R.id.setting_txt_6);
		t7 = (TextView) fatherView.findViewById(R.id.setting_txt_7);
		t8 = (TextView) fatherView.findViewById(R.id.setting_txt_8);
		t0 = (TextView) fatherView.findViewById(R.id.setting_txt_0);

		// Custom switch view found in the layout; its state changes come back to OnChanged once
		// initListener registers this fragment.
		wiperSwitch = (WiperSwitchListener) fatherView
				.findViewById(R.id.wiperSwitch1);

	}

	private void initListener() {

		// pushSwitchBt gets no click listener; the push row reacts only through the switch's
		// change callback.
		pathBt.setOnClickListener(this);
		giveGradeBt.setOnClickListener(this);
		userRetBt.setOnClickListener(this);
		setTextSizeBt.setOnClickListener(this);
		deletCacheBt.setOnClickListener(this);
		morePerfectBt.setOnClickListener(this);
		newAPKBt.setOnClickListener(this);

		wiperSwitch.setOnChangedListener(this);

	}

	private void initView() {
		// The app-wide red point flag is consumed once: it is cleared, the shared badge is hidden
		// and label t8 is shown. Views created later find the flag false and keep t8 invisible.
		if (MyApplication.if_red_point) {
			MyApplication.if_red_point = false;
			AppViewActivity.badge.hide();
			t8.setVisibility(View.VISIBLE);
		} else
			t8.setVisibility(View.INVISIBLE);

		myLayoutParams = new LayoutParamses(mActivity.getWindowManager());

		// Each row gets its own call to getTopLinearLayoutParams rather than sharing one params
		// object among the views.
		topLayout.setLayoutParams(myLayoutParams.getTopLinearLayoutParams());
		pathBt.setLayoutParams(myLayoutParams.getTopLinearLayoutParams());
		giveGradeBt.setLayoutParams(myLayoutParams.getTopLinearLayoutParams());
		setTextSizeBt.setLayoutParams(myLayoutParams.getTopLinearLayoutParams());
		userRetBt.setLayoutParams(myLayoutParams.getTopLinearLayoutParams());
		deletCacheBt.setLayoutParams(myLayoutParams.getTopLinearLayoutParams());
		pushSwitchBt.setLayoutParams(myLayoutParams.getTopLinearLayoutParams());
		morePerfectBt.setLayoutParams(myLayoutParams.getTopLinearLayoutParams());
		newAPKBt.setLayoutParams(myLayoutParams.getTopLinearLayoutParams());
		
		// Each icon gets a 54 by 54 request that LayoutParamses scales to the current screen.
		set_clean_icon.setLayoutParams(myLayoutParams.getLinearLayoutParams(54,
				54));
		set_grade_icon.setLayoutParams(myLayoutParams.getLinearLayoutParams(54,
				54));
		set_idea_icon.setLayoutParams(myLayoutParams.getLinearLayoutParams(54,
				54));
		set_notifi_icon.setLayoutParams(myLayoutParams.getLinearLayoutParams(
				54, 54));
		set_more_icon.setLayoutParams(myLayoutParams.getLinearLayoutParams(54,
				54));
		set_new_icon.setLayoutParams(myLayoutParams.getLinearLayoutParams(54,
				54));

		title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				myLayoutParams.getTopTitleSize());

		SharedPreferences preferences = mActivity.getSharedPreferences(
				"fundationInfo", Context.MODE_PRIVATE);

		// 0 is the default when no size has been saved, so the smallest setting applies on first
		// launch.
		int textSize = preferences.getInt("textsize", 0);
		
		getui_state = preferences.getBoolean("getui_state", false);

		wiperSwitch.setChecked(getui_state);
		
		// The stored index maps to a base size: 0 gives 30, 1 gives 34, 2 gives 40, each scaled by
		// getsettingTextSize. Any other value leaves the labels at the sizes from the layout file.
		switch (textSize) {
		case 0:
			setTextSize(myLayoutParams.getsettingTextSize(30));
			break;
		case 1:
			setTextSize(myLayoutParams.getsettingTextSize(34));
			break;
		case 2:
			setTextSize(myLayoutParams.getsettingTextSize(40));
			break;
		default:
			break;
		}

	}

	private void setTextSize(int textSize) {

		// The size is applied in raw pixels because getsettingTextSize has already scaled it for
		// the screen.
		t0.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		t1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		t2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		t3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		t4.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		t5.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		t6.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		t7.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		t8.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

	}

	/**
	 * Starts the intent with request code 11 and, when the SDK level is 5 or higher, swaps in fade
	 * animations. Every call in this file passes false for ifCloseActivity, so the host activity
	 * stays open.
	 */
	private void gotoNewActivity(Intent intent, boolean ifCloseActivity) {

		// Starting the activity comes first, so if it throws, no transition is applied and the
		// host is not finished.
		startActivityForResult(intent, 11);
		if (Integer.valueOf(Build.VERSION.SDK) >= 5) {
			mActivity.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}
		if (ifCloseActivity) {
			mActivity.finish();
		}

	}

	// Removes cached files for listed urls that are older than two minutes
	private void deletOutTimeCache() {

		List<String> outTimeCacheList = new ArrayList<String>();

		// The url list is rebuilt from CacheFileUrlsList on every call; each entry's "urls" value
		// names one cache file.
		CacheFileUrlsList cacheFileUrlsList = new CacheFileUrlsList(mActivity);

		List<Map<String, String>> urlsList = cacheFileUrlsList.getList();

		for (int i = 0; i < urlsList.size(); i++) {

			String urls = urlsList.get(i).get("urls");

			// A cache file's name is the MD5 of its url, appended to the cache directory path.
			File cache = new File(Constants.ENVIROMENT_DIR_CACHE
					+ EncryptUtils.encryptToMD5(urls));

			if (cache.exists() && cache.isFile()) {

				// Integer division truncates the age to whole minutes, so a file must be at least
				// three minutes old. Example: 179999 ms gives 2, which is not greater than 2 and
				// keeps the file; 180000 ms gives 3 and removes it.
				if ((System.currentTimeMillis() - cache.lastModified()) / (60 * 1000) > 2) {
					ConfigCacheUtil configCacheUtil = new ConfigCacheUtil(
							mActivity);

					configCacheUtil.clearCache(cache);

				}

			}

		}

	}

	@SuppressLint("WorldReadableFiles")
	@Override
	public void onClick(View v) {
		Intent setTextSizeIntent;

		switch (v.getId()) {
		case R.id.path_layout:

			// The trail row has no destination and only shows a short toast.
			Toast.makeText(mActivity, "暂无轨迹", Toast.LENGTH_SHORT).show();

			break;

		case R.id.textSize:

			setTextSizeIntent = new Intent(mActivity, SetTextSizeActivity.class);

			gotoNewActivity(setTextSizeIntent, false);
			break;

		case R.id.returnIdea:

			setTextSizeIntent = new Intent(mActivity, UserIdeaRetActivity.class);

			gotoNewActivity(setTextSizeIntent, false);

			break;

		case R.id.giveGrade:

			// Opens the market details page for this app's own package name.
			Uri uri = Uri.parse("market://details?id="
					+ mActivity.getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// With no app to handle the market scheme, startActivityForResult throws
			// ActivityNotFoundException up through gotoNewActivity, and the toast here reports it.
			try {
				gotoNewActivity(intent, false);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(mActivity, "未找到应用市场", Toast.LENGTH_SHORT).show();
			}

			break;

		case R.id.newAPK:

			setTextSizeIntent = new Intent(mActivity, AppVersionCheckActivity.class);

			gotoNewActivity(setTextSizeIntent, false);

			break;

		case R.id.morePerfect:

			setTextSizeIntent = new Intent(mActivity, MorePerfectActivity.class);

			gotoNewActivity(setTextSizeIntent, false);

			break;

		case R.id.deletCache:

			// Expired url caches go first, then both cache directories and the app's internal
			// cache are removed whole, then the image loader's memory and disk caches are dropped.
			deletOutTimeCache();
			new FileSystemUtil().deleteAllFiles(Constants.ENVIROMENT_DIR_CACHE_);
			new FileSystemUtil().deleteAllFiles(Constants.ENVIROMENT_DIR_IMAGE_);
			DataCleanManager.cleanInternalCache(mActivity);

			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiskCache();

			// The "count" preference is reset to 0 as part of the clean-up.
			SharedPreferences myPreferences = mActivity.getSharedPreferences(
					"count", Context.MODE_WORLD_READABLE);
			SharedPreferences.Editor mEditor = myPreferences.edit();

			mEditor.putInt("count", 0);
			mEditor.commit();

			Toast.makeText(mActivity, "清理完毕", Toast.LENGTH_SHORT).show();

			break;
		}
	}

	@Override
	public void OnChanged(WiperSwitchListener wiperSwitch, boolean checkState) {

		// Each change reads the preferences again and commits at the end, so the saved state
		// always matches the last toggle.
		SharedPreferences preferences = mActivity.getSharedPreferences(
				"fundationInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		// Turning the switch on initializes the push service with the application context; turning
		// it off stops the service. Both branches store the new state and show a toast.
		if (checkState) {
			PushManager.getInstance().initialize(mActivity.getApplicationContext());
			getui_state = true;
			editor.putBoolean("getui_state", getui_state);

			Toast.makeText(mActivity, "已打开课程提醒", Toast.LENGTH_SHORT).show();

		} else {
			PushManager.getInstance().stopService(mActivity.getApplicationContext());
			getui_state = false;
			editor.putBoolean("getui_state", getui_state);

			Toast.makeText(mActivity, "已关闭课程提醒", Toast.LENGTH_SHORT).show();

		}

		// The switch is set to the stored state after the service call, so the view and the
		// preference agree.
		wiperSwitch.setChecked(getui_state);

		editor.commit();

	}

}
