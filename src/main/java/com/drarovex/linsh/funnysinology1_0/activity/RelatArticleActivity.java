/*
 * Shows a related article in a WebView and lets the user share it. onCreate registers the activity
 * with ExitApplication and prepares SharesUtil. It then looks up views, attaches listeners, sizes
 * the header and queues the page load. Last, initDatas reads the intent extras "image", "title",
 * "link" and "position", and a background thread decodes a cover bitmap from one of two storage
 * locations. The share dialog later reads the title, link, image address and that bitmap from the
 * activity's fields, so what it sends depends on the extras this activity was started with.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.activity.app.ExitApplication;
import com.drarovex.linsh.funnysinology1_0.tools.BitMapLRU;
import com.drarovex.linsh.funnysinology1_0.tools.Constants;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;
import com.drarovex.linsh.funnysinology1_0.util.ImageUtil;
import com.drarovex.linsh.funnysinology1_0.util.SharesUtil;
import com.drarovex.linsh.funnysinology1_0.view.MyShareDialogView;

import java.io.File;
import java.io.FileInputStream;

/*
 * 相关文章链接
 */
public class RelatArticleActivity extends Activity implements View.OnClickListener {

    private WebView relatArticle;
    private RelativeLayout relatArticleBackBt;
    private RelativeLayout shareBt;
    private RelativeLayout topLayout;
    private LayoutParamses myLayoutParams;
    private TextView title;
    private TextView share_tx;
    /**
     * Created in onCreate and given the saved state through init before any share call in the
     * dialog can use it.
     */
    private SharesUtil	mShareUtil;
    /**
     * Written by the loader thread started in initDatas and read only by the share case for
     * position 1; stays null when no file matched.
     */
    private Bitmap bitmap;
    /**
     * These defaults hold only until initDatas runs during onCreate, which overwrites them with
     * the intent extras; an absent extra leaves the field null.
     */
    private String title_ = "近百年衰微的人生之学";
    private String targetUrl = "http://www.app.example";
    private String imageUrl = "http://img3.douban.com/lpic/s3635685.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 添加处理到ExitApplication
        ExitApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_relat_article);
        mShareUtil = new  SharesUtil(this,this);
        mShareUtil.init(savedInstanceState);

        // getEntities must come first, because initListener and initView both dereference the
        // views it looks up.
        getEntities();
        initListener();
        initView();
        initDatas();
    }

    /**
     * 对图片进行加载，如果从相关文章，参数就会变化；
     * 从内存中加载图片，利用new Thread,图片文件名的特殊化处理
     * 从外存sdcard种加载图片
     */
    private void initDatas(){

        Intent intent = getIntent();
        // The three extras replace the defaults above; the share dialog reads these fields, not
        // the extras.
        imageUrl      = intent.getStringExtra("image");
        title_        = intent.getStringExtra("title");
        targetUrl     = intent.getStringExtra("link");
        // position chooses which storage location the loader thread reads, either "1" or "2".
        String state  = intent.getStringExtra("position");
        // 去掉图片地址中的非法文件名字符
        String subUrl = imageUrl.replaceAll("[^\\w]", "");

        // The decode runs on a new thread so file access stays off the UI thread, and its result
        // is stored in bitmap. The sanitised name drops every character outside [A-Za-z0-9_], so
        // an address such as a/b-c.jpg becomes abcjpg.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Value "1" looks up the sanitised name in the directory from Constants, and "2"
                // asks ImageUtil for a file name and looks under /funnySinology/images; any other
                // value leaves bitmap as it was.
                if(state.equals("1")){
                    bitmap = getDiskBitmap(subUrl);
                }else if(state.equals("2")){
                    String imageName = ImageUtil.getInstance().getImageName(imageUrl);
                    bitmap = getBitmapFromFile(RelatArticleActivity.this,imageName,"/funnySinology/images");
                }

            }
        }).start();

    }
    // 从内存卡中加载图片的方法
    private Bitmap getDiskBitmap(String pathString)
    {
        // The name is appended straight to the directory string with no separator added, so the
        // constant has to end in one for the lookup to find the file.
        String ALBUM_PATH = Constants.ENVIROMENT_DIR_IAMGE;
        Bitmap bitmap = null;
        try
        {
            File file = new File(ALBUM_PATH + pathString);
            // A missing file returns null without attempting a decode.
            if(file.exists())
            {
                try{
                    bitmap = BitmapFactory.decodeFile(ALBUM_PATH + pathString);
                }catch (OutOfMemoryError e){
                    // When a full decode runs out of memory, the file is decoded again through
                    // BitMapLRU.createBitmap with 720 and 344 as the extra arguments, and that
                    // result is returned instead.
                    bitmap = BitMapLRU.createBitmap(ALBUM_PATH + pathString, 720, 344);
                    e.printStackTrace();
                }


            }

        }
        catch (Exception e)
        {
        }

        // Any other exception is caught and ignored, so the caller gets either a decoded bitmap or
        // null.
        return bitmap;
    }

    // 从外存sdcard中加载图片的方法
    private Bitmap getBitmapFromFile(Activity mActivity,
                                    String imageName, String path) {

        Log.i("getBitmapFromFile()", "" + imageName);
        Bitmap bitmap = null;
        // A null name skips the lookup and returns null.
        if (imageName != null) {
            try {

                String real_path = null;
                // The base is the external storage path when ImageUtil reports an SD card,
                // otherwise the package path. The path is joined with one slash:
                // "/funnySinology/images" is appended as is, while "images" becomes "/images".
                if (ImageUtil.getInstance().hasSDCard()) {
                    real_path = ImageUtil.getInstance().getExtPath()
                            + (path != null && path.startsWith("/") ? path : "/"
                            + path);
                } else {
                    real_path = ImageUtil.getInstance().getPackagePath(mActivity)
                            + (path != null && path.startsWith("/") ? path : "/"
                            + path);
                }
                final File file = new File(real_path, imageName);

                if (file.exists()) {

                    // The stream is closed after decoding; a failure to open or decode is caught
                    // below and yields null.
                    FileInputStream in = new FileInputStream(file);
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();

                }
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = null;
            }
        }

        return bitmap;
    }

    // 初始化控件
    private void getEntities(){
        // The ids come from activity_relat_article, so setContentView has to run before this
        // lookup.
        relatArticle= (WebView)findViewById(R.id.relat_article);
        topLayout = (RelativeLayout)findViewById(R.id.miantop);
        title =(TextView)findViewById(R.id.relat_article_title);
        relatArticleBackBt = (RelativeLayout)findViewById(R.id.relat_article_back);
        shareBt =  (RelativeLayout)findViewById(R.id.relat_share_finishBt);
        share_tx = (TextView)findViewById(R.id.relat_share_Tx);
    }

    // 相关文章监听
    private void initListener(){
        // Both buttons route to onClick in this activity, which switches on the view id.
        relatArticleBackBt.setOnClickListener(this);
        shareBt.setOnClickListener(this);
    }

    // 控件布局初始化
    private void initView(){
        // Kept in a field because shareDailog later reads the screen width and height from it.
        myLayoutParams = new LayoutParamses(getWindowManager());
        topLayout.setLayoutParams(myLayoutParams.getTopRelatLayoutParams());
        relatArticleBackBt.setLayoutParams(myLayoutParams.getTopBackButtonLayoutParams());
        // The sizes are in raw pixels.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX,myLayoutParams.getTopTitleSize());
        share_tx.setTextSize(TypedValue.COMPLEX_UNIT_PX,myLayoutParams.getTopTitleSize());
        // The share button reuses the back button's layout parameters, so both header buttons get
        // the same size.
        shareBt.setLayoutParams(myLayoutParams.getTopBackButtonLayoutParams());
        // 相关文章内容链接获取
        final String articleUrl = getIntent().getStringExtra("link");
        final TextView relatTx = (TextView)findViewById(R.id.relat_articleTx);
        relatTx.setText("正在加载...");
        final ProgressBar relatRefreshBar = (ProgressBar)findViewById(R.id.relat_articlefresh);
        // 加载相关文章内容的链接
        relatArticle.post(new Runnable() {
            public void run() {
                // 开始加载网页后隐藏“正在加载”提示
                relatArticle.loadUrl(articleUrl);
                relatTx.setVisibility(View.GONE);
                relatRefreshBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        // Handles the two header buttons registered in initListener; any other id does nothing.
        switch (v.getId()) {
            case R.id.relat_share_finishBt:
                shareDailog();
                break;
            case R.id.relat_article_back:
                goBackActivity();
                break;
        }
    }

    /**
     * 分享方式
     */
    public void shareDailog() {
        // The dialog is sized from the screen pixel dimensions in myLayoutParams, which initView
        // sets, so this must not run before initView.
        final MyShareDialogView customDialog = new MyShareDialogView(RelatArticleActivity.this,myLayoutParams.getmScreenWidthPixs(),
                myLayoutParams.getmScreenHeightPixs(),R.layout.sharedialog, R.style.myDialogTheme);
        customDialog.show();
        customDialog.setOnClickBtnListener(new MyShareDialogView.OnClickBtnListener() {
            // Each dialog gets a fresh listener, so the selection starts at -1 (none) every time
            // the dialog opens.
            int mposition = -1;

            @Override
            public void onClickOk() {
                // With nothing chosen a toast asks for a platform; the dialog is cancelled in both
                // cases, and OK itself starts no share.
                if(mposition == -1){
                    Toast.makeText(RelatArticleActivity.this, "请先选择一个分享平台", Toast.LENGTH_LONG).show();
                }

                customDialog.cancel();
            }

            @Override
            public void onClickCancel() {
                customDialog.cancel();
            }

            @Override
            public void onClickImage(int position) {
                mposition = position;
                // Sharing starts as soon as a platform image is tapped. Position 0 runs shareToWx
                // on a new thread, positions 1 and 2 call shareToWeiBo and shareToQQZone on the
                // calling thread, and other positions only record the selection.
                switch (mposition) {
                    case 0:// 微信
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                mShareUtil.shareToWx(targetUrl,title_,com.share.weixin.constant.Constants .decription ,imageUrl);
                            }
                        }).start();
                        break;
                    case 1:// 微博
                        // Only this case passes the decoded bitmap, which is null if initDatas
                        // found no matching file or its thread has not yet finished.
                        mShareUtil.shareToWeiBo("输入内容", title_ , 	" ",bitmap ,targetUrl, "默认值");
                        break;
                    case 2:// QQ空间
                        mShareUtil.shareToQQZone(title_, targetUrl, imageUrl);
                        break;
                }
            }
        });
    }

    /**
     * 监听Back键按下事件，关闭当前界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the event is still handed to the superclass, whose
        // result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBackActivity() {
        finish();
    }
}
