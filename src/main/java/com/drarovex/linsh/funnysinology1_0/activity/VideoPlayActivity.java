/*
 * Plays a video full-screen in landscape and lets the user share it. `onCreate` takes a wake lock,
 * looks up the views, sizes them, wires the listeners, and builds the stream address from the
 * launching intent. The first tap on a play button starts `playUrl` on a pool thread, but only
 * straight away on Wi-Fi; on another network a dialog must confirm first. Later taps pause or
 * resume the same `VideoPlayerUtil`. The `SeekBar` listener reads the player's duration to fill
 * the time labels and to compute the seek target.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovex.linsh.funnysinology1_0.activity.app.ExitApplication;
import com.drarovex.linsh.funnysinology1_0.tools.BitMapLRU;
import com.drarovex.linsh.funnysinology1_0.tools.Constants;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;
import com.drarovex.linsh.funnysinology1_0.util.ImageUtil;
import com.drarovex.linsh.funnysinology1_0.util.NetUtil;
import com.drarovex.linsh.funnysinology1_0.util.ServiceUrlUtil;
import com.drarovex.linsh.funnysinology1_0.util.SharesUtil;
import com.drarovex.linsh.funnysinology1_0.util.ThreadPoolUtil;
import com.drarovex.linsh.funnysinology1_0.util.VideoPlayerUtil;
import com.drarovex.linsh.funnysinology1_0.view.MyDialog_LanscapeView;
import com.drarovex.linsh.funnysinology1_0.view.MyShareDialog_LanscapeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;

/**
 * @des 视频播放
 */

public class VideoPlayActivity extends Activity implements OnClickListener,
        OnTouchListener {
    private RelativeLayout backBtn;
    private ImageView playerBtn;
    /**
     * Created in `initViews` around the surface view and seek bar; every later call, including the
     * seek listener's use of its `mediaPlayer`, goes through this one instance.
     */
    private VideoPlayerUtil player;
    /**
     * Filled by the background thread started in `initDatas` and handed to the Weibo share.
     */
    private Bitmap bitmap;
    private SurfaceView surfaceView;
    private SeekBar skbProgress;
    private RelativeLayout toplayout;
    private RelativeLayout shareBt;
    private LinearLayout bottom_layout;
    private LinearLayout video_stoping_layout;
    private ImageView play_btn;
    private LinearLayout controler_layout;
    private ProgressBar video_refreshing_bar;
    private LinearLayout video_refreshing_layout;
    private TextView currentTime;
    private TextView totalTime;
    private TextView title;
    /**
     * Built from the window manager in `initViews`; supplies scaled sizes here and screen
     * dimensions for both dialogs.
     */
    private LayoutParamses mParams;
    private SharesUtil mShareUtil;
    /**
     * Acquired in `onCreate` and `onResume`, and released in `onPause` and `onDestroy`.
     */
    private PowerManager.WakeLock m_wklk = null;

    /**
     * `isPlaying` mirrors the play/pause button. `isFirstPlay` stays true until a stream has
     * actually been started, so the Wi-Fi check runs again until then.
     */
    private boolean isPlaying = false;
    private boolean isFirstPlay = true;
    private boolean isShowTileOrContorler = true;

    /**
     * Empty until `initDatas` sets it from the intent; `run` plays whatever this holds at the time
     * it executes.
     */
    private String url = "";
    private String TAG = "VideoPlayer";
    private String title_ = "近百年衰微的人生之学";
    private String targetUrl = "http://www.video-site.example";
    private String imageUrl = "http://img3.douban.com/lpic/s3635685.jpg";
    /**
     * Recreated on every `onResume`; `onTouch` depends on it, so touches are only handled after
     * the first resume.
     */
    private GestureDetector mGestureDetector;
    /**
     * 子线程执行播放
     */
    private Runnable run = new Runnable() {

        @Override
        public void run() {
            // Runs on a `ThreadPoolUtil` worker so that opening the stream does not block the UI
            // thread.
            player.playUrl(url);
        }
    };

    /**
     * The order matters: `getEntities` must look the views up before `initViews` sizes them and
     * `initListeners` attaches to them. `initDatas` runs last.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A dim-screen wake lock keeps the display on while a video is watched.
        m_wklk = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK, "cn");
        m_wklk.acquire();
        ExitApplication.getInstance().addActivity(this);
        mShareUtil = new SharesUtil(this, this);
        mShareUtil.init(savedInstanceState);

        getEntities();
        initViews();
        initListeners();
        initDatas();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the acquire made in `onCreate`.
        m_wklk.release();
    }

    private void initDatas() {
        // 获得视频信息
        Intent intent = getIntent();
        // The stream address is the server base followed by the `videoId` extra; the `image` and
        // `title` extras replace the field defaults.
        url = ServiceUrlUtil.SERVER_BASCE_URL + intent.getStringExtra("videoId");
        imageUrl = intent.getStringExtra("image");
        title_ = intent.getStringExtra("title");
        // Shares link to the same address the player streams.
        targetUrl = url;
        imageUrl.replaceAll("[^\\w]", "");
        new Thread((new Runnable() {
            @Override
            public void run() {
                // `loadImageSync` blocks, which is why it runs on its own thread; `bitmap` stays
                // null until it returns.
                bitmap = ImageLoader.getInstance().loadImageSync(imageUrl);

            }
        })).start();// 子线程得到位图

    }

    // 获得图片的方法
    private Bitmap getDiskBitmap(String pathString) {
        // Returns the decoded image from the image directory named in `Constants`, or null if the
        // file is absent or any exception is thrown.
        String ALBUM_PATH = Constants.ENVIROMENT_DIR_IAMGE;
        Bitmap bitmap = null;
        try {
            File file = new File(ALBUM_PATH + pathString);
            if (file.exists()) {
                try {
                    // 解析文件
                    bitmap = BitmapFactory.decodeFile(ALBUM_PATH + pathString);
                } catch (OutOfMemoryError e) {
                    // When a full decode runs out of memory, the image is rebuilt through
                    // `BitMapLRU` at 720x344 instead.
                    bitmap = BitMapLRU.createBitmap(ALBUM_PATH + pathString, 720, 344);
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }
        return bitmap;

    }

    /**
     * Looks for `imageName` under `path` on external storage when `ImageUtil` reports an SD card,
     * otherwise under the package path. Returns null if the name is null, the file is absent, or
     * decoding throws.
     */
    private Bitmap getBitmapFromFile(Activity mActivity, String imageName,
                                     String path) {
        Log.i("getBitmapFromFile()", "" + imageName);
        Bitmap bitmap = null;

        if (imageName != null) {
            try {
                String real_path = "";
                if (ImageUtil.getInstance().hasSDCard()) {

                    // A `path` not starting with "/" gets one prefixed, so "img" and "/img"
                    // resolve to the same folder.
                    real_path = ImageUtil.getInstance().getExtPath()
                            + (path == null || !path.startsWith("/") ? ("/" + path)
                            : path);
                } else {
                    real_path = ImageUtil.getInstance().getPackagePath(
                            mActivity)
                            + (path == null || !path.startsWith("/") ? ("/" + path)
                            : path);
                }
                File file = new File(real_path, imageName);
                if (file.exists()) {
                    bitmap = BitmapFactory.decodeStream(new FileInputStream(file));
                }
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = null;
            }
        }

        return bitmap;
    }

    private void getEntities() {
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView1);
        playerBtn = (ImageView) findViewById(R.id.btnPlayUrl);
        skbProgress = (SeekBar) findViewById(R.id.skbProgress);
        backBtn = (RelativeLayout) findViewById(R.id.videoback);
        shareBt = (RelativeLayout) findViewById(R.id.relat_share_finishBt);
        toplayout = (RelativeLayout) findViewById(R.id.videotop);
        title = (TextView) findViewById(R.id.videoTitle);
        currentTime = (TextView) findViewById(R.id.current_time);
        totalTime = (TextView) findViewById(R.id.total_time);
        controler_layout = (LinearLayout) findViewById(R.id.controler_layout);
        bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
        video_refreshing_layout = (LinearLayout) findViewById(R.id.video_refreshing_layout);
        video_stoping_layout = (LinearLayout) findViewById(R.id.video_stoping_layout);
        video_refreshing_bar = (ProgressBar) findViewById(R.id.video_refreshing_bar);
        play_btn = (ImageView) findViewById(R.id.play_btn);
    }

    private void initViews() {
        // Sizes below are given against a 720-wide layout and passed through `mParams`, e.g.
        // 720x53 for the top bar and 53x53 for its buttons.
        mParams = new LayoutParamses(getWindowManager());
        player = new VideoPlayerUtil(surfaceView, skbProgress, this);
        toplayout.setLayoutParams(mParams.getFrameLayoutParams(720, 53));
        backBtn.setLayoutParams(mParams.getRelativeLayoutParams(53, 53));
        shareBt.setLayoutParams(mParams.getRelativeLayoutParams(53, 53));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mParams.getsettingTextSize(21));
        controler_layout.setLayoutParams(mParams
                .getLinearLayoutParams(720, 57));
        LinearLayout.LayoutParams play_btn_layout = mParams
                .getLinearLayoutParams(30, 30);
        playerBtn.setLayoutParams(play_btn_layout);
        // Unlike the size, these margins are raw pixels passed without `mParams`.
        play_btn_layout.setMargins(48, 0, 15, 0);
        currentTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, mParams.getsettingTextSize(14));
        currentTime.setTextColor(Color.WHITE);
        totalTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, mParams.getsettingTextSize(14));
        totalTime.setTextColor(Color.rgb(0xa0, 0xa0, 0xa0));
        video_refreshing_bar.setLayoutParams(mParams.getLinearLayoutParams(38, 38));
        play_btn.setLayoutParams(mParams.getLinearLayoutParams(56, 56));
    }

    private void initListeners() {

        playerBtn.setOnClickListener(this);
        skbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());

        backBtn.setOnClickListener(this);
        video_stoping_layout.setOnTouchListener(this);
        play_btn.setOnClickListener(this);
        shareBt.setOnClickListener(this);
    }

    /**
     * 毫秒转为时间
     *
     * @param ms
     * @return
     */
    private String getTimeOfMS(int ms) {
        String time;
        // Fields are not zero-padded. 65000 ms gives 65 s, h=0, m=1, s=5, so "1:5". 3725000 ms
        // gives h=1, m=2, s=5, so "1:2:5".
        int time_lenth = ms / 1000;
        int h = time_lenth / 3600;
        int m = (time_lenth / 60) % 60;
        int s = time_lenth % 60;
        if (h == 0) {
            time = m + ":" + s;
        } else {
            time = h + ":" + m + ":" + s;
        }
        return time;
    }

    /**
     * 手势监听
     */
    protected void onResume() {
        m_wklk.acquire();
        // `onTouch` feeds this detector the touches on the paused-video layer.
        mGestureDetector = new GestureDetector(this,
                new OnGestureListener() {

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return false;
                    }


                    @Override
                    public boolean onDown(MotionEvent e) {
                        // Each press shows the top and bottom bars when the flag is set and hides
                        // them otherwise, then flips the flag, so successive taps alternate.
                        // Returning true means `onTouch` skips `super.onTouchEvent` for these
                        // events.
                        if (isShowTileOrContorler) {
                            bottom_layout.setVisibility(View.VISIBLE);
                            toplayout.setVisibility(View.VISIBLE);
                        } else {
                            bottom_layout.setVisibility(View.INVISIBLE);
                            toplayout.setVisibility(View.INVISIBLE);
                        }
                        isShowTileOrContorler = !isShowTileOrContorler;
                        return true;
                    }

                    @Override
                    public void onShowPress(MotionEvent e) {

                    }


                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2,
                                           float velocityX, float velocityY) {
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {

                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                            float distanceX, float distanceY) {
                        //上滑
                        if(e1.getY()-e2.getY()>0.5){
                            float y = Math.abs(distanceY);
                        }
                        //下滑
                        if(e1.getY()-e2.getY()<0.5){
                            float y = Math.abs(distanceY);
                        }
                        // The scroll is reported as consumed; the two branches above only compute
                        // a local value.
                        return true;
                    }


                });
        super.onResume();

    }

    protected void onPause() {

        super.onPause();
        // Balances the acquire in `onResume`.
        m_wklk.release();
    }

    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relat_share_finishBt:
                shareDailog();
                break;
            case R.id.play_btn:
            case R.id.btnPlayUrl:
                // `play_btn` (the large overlay) and `playerBtn` (the bar button) share this
                // toggle. Pausing shows the overlay again and switches the icon back to play.
                if (isPlaying) {
                    play_btn.setVisibility(View.VISIBLE);
                    player.pause();
                    isPlaying = false;
                    playerBtn.setImageResource(R.drawable.mediacontroller_play);
                    playerBtn.setBackgroundResource(R.drawable.gridview_pressed_background);
                    break;
                } else {
                    isPlaying = true;
                    playerBtn.setImageResource(R.drawable.mediacontroller_pause);
                    playerBtn.setBackgroundResource(R.drawable.gridview_pressed_background);
                    play_btn.setVisibility(View.INVISIBLE);
                    // Only the first successful start opens the stream; after that the same player
                    // just resumes.
                    if (isFirstPlay) {

                        // On Wi-Fi the stream starts at once and the loading indicator shows until
                        // the seek listener hides it.
                        boolean iswifi = new NetUtil(this).isWifi(this);
                        if (iswifi) {
                            ThreadPoolUtil.execute(run);
                            video_refreshing_layout.setVisibility(View.VISIBLE);
                            isFirstPlay = false;
                            video_refreshing_bar.setVisibility(View.VISIBLE);
                        } else {
                            // Off Wi-Fi, the icon returns to play while the dialog decides.
                            // `isFirstPlay` is still true here, so `tipDailog`'s OK starts the
                            // stream.
                            tipDailog();
                            playerBtn.setImageResource(R.drawable.mediacontroller_play);
                            playerBtn.setBackgroundResource(R.drawable.gridview_pressed_background);
                        }
                    } else {
                        player.play();
                    }
                }
                // Pressing play or pause hides the bars if the flag says they are up for hiding,
                // and clears it so the next tap on the video shows them.
                if (isShowTileOrContorler) {
                    bottom_layout.setVisibility(View.INVISIBLE);
                    toplayout.setVisibility(View.INVISIBLE);
                    isShowTileOrContorler = false;
                }
                break;
            case R.id.videoback:
                finish();
                break;
        }

    }

    /**
     * 分享弹出内容的对话框
     */
    public void shareDailog() {
        // The dialog is sized to the full screen from `mParams`. The listener holds the chosen
        // platform index, starting at -1 for none.
        final MyShareDialog_LanscapeView customDialog = new MyShareDialog_LanscapeView(
                VideoPlayActivity.this, mParams.getmScreenWidthPixs(),
                mParams.getmScreenHeightPixs(), R.layout.sharedialog,
                R.style.myDialogTheme);
        customDialog.show();

        customDialog
                .setOnClickBtnListener_(new MyShareDialog_LanscapeView.OnClickBtnListener_() {
                    private int mposition = -1;

                    public void onClickOk() {
                        // OK only warns when no platform was picked; the dialog closes either way.
                        if (mposition == -1) {
                            Toast.makeText(VideoPlayActivity.this,
                                    "请先选择一个分享平台", Toast.LENGTH_LONG).show();
                        }
                        customDialog.cancel(); // 让窗口消失
                    }

                    public void onClickCancel() {
                        customDialog.cancel(); // 让窗口消失
                    }

                    @Override
                    public void onClickImage(int position) {
                        mposition = position;
                        switch (position) {
                            case 0:
                                // Index 0 shares by image URL on a new thread; 1 passes the
                                // preloaded `bitmap`; 2 passes the image URL. Other indices do
                                // nothing.
                                new Thread(new Runnable() {

                                    @Override
                                    public void run() {
                                        mShareUtil.shareToWx(
                                                targetUrl,
                                                title_,
                                                com.share.weixin.constant.Constants.decription,
                                                imageUrl);

                                    }
                                }).start();
                                break;
                            case 1:
                                mShareUtil.shareToWeiBo("输入内容", title_, " ",
                                        bitmap, targetUrl, "默认值");
                                break;

                            case 2:
                                mShareUtil.shareToQQZone(title_, targetUrl,
                                        imageUrl);
                                break;

                        }

                    }
                });

    }

    /**
     * 视频流量提醒提示框
     */
    public void tipDailog() {
        // Shown only from the first play tap when the network is not Wi-Fi; it asks whether to
        // spend mobile data.
        final MyDialog_LanscapeView customDialog = new MyDialog_LanscapeView(
                VideoPlayActivity.this, mParams.getmScreenWidthPixs(),
                mParams.getmScreenHeightPixs(), R.layout.dialog,
                R.style.myDialogTheme, "当前网络为2G/3G网络，播放视频会占用流量，是否继续？");
        customDialog.show();
        customDialog.setOnClickBtnListener(new MyDialog_LanscapeView.OnClickBtnListener() {

            @Override
            public void onClickOk() {
                // Mirrors the Wi-Fi branch of `onClick`: it starts the stream, shows the loading
                // layer and marks the first play as done.
                ThreadPoolUtil.execute(run);
                video_refreshing_layout.setVisibility(View.VISIBLE);
                isFirstPlay = false;
                playerBtn.setImageResource(R.drawable.mediacontroller_pause);
                customDialog.cancel(); // 让窗口消失
            }

            @Override
            public void onClickCancel() {
                // nothing plays, so the next tap asks again
                isPlaying = false;
                customDialog.cancel(); // 让窗口消失
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Falls back to the activity's own touch handling only when the detector does not consume
        // the event.
        boolean result = mGestureDetector.onTouchEvent(event);
        if (!result) {
            result = super.onTouchEvent(event);
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Finishes right away, then still lets the superclass see the key.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * SeekBar进度改变事件
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        /**
         * The seek target in milliseconds, remembered from the last progress change and applied
         * when the drag ends.
         */
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Scales the bar position to the media duration. With max 100, duration 200000 ms and
            // progress 30, the target is 30 * 200000 / 100 = 60000 ms.
            this.progress = progress * player.mediaPlayer.getDuration()
                    / seekBar.getMax();
            video_refreshing_layout.setVisibility(View.INVISIBLE);
            TextView currentTime = (TextView) findViewById(R.id.current_time);
            TextView totalTime = (TextView) findViewById(R.id.total_time);
            // The current-time text reads progress as a percent of the duration. With duration
            // 200000 and progress 30, it shows `getTimeOfMS(60000)`, i.e. "1:0", next to "/3:20".
            currentTime.setText(""
                    + getTimeOfMS(player.mediaPlayer.getDuration() * progress / 100));
            totalTime.setText("/"
                    + getTimeOfMS(player.mediaPlayer.getDuration()));
            // The screen's own lock keeps it awake; it is taken again only if it was let go.
            if (isPlaying && !m_wklk.isHeld()) {
                m_wklk.acquire();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeking happens only on release, so dragging updates the labels without jumping the
            // playback each step.
            player.mediaPlayer.seekTo(progress);
        }
    }

}
