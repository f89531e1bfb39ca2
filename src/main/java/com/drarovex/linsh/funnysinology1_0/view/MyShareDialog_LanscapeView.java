/*
 * A share dialog that inflates a caller-supplied layout, finds two buttons and three share tiles,
 * sets its window size and centres it, then resizes every child through a LayoutParamses_Lanscape
 * helper built from the window's WindowManager. The constructor must call setContentView, then
 * initWidgets, then create the helper before initDialogView, because each step reads what the one
 * before it set. Taps reach onClick, which passes them to the single OnClickBtnListener_ given to
 * setOnClickBtnListener_ and ignores them while none is set.
 */
package com.drarovex.linsh.funnysinology1_0.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses_Lanscape;

public class MyShareDialog_LanscapeView extends Dialog implements View.OnClickListener {

    // 定义宽和高
    private static int default_width = 230;// 默认宽度
    /**
     * Pixel size that the four-argument constructor gives the window: 230 by 185.
     */
    private static int default_height = 185;// 默认高度

    private LinearLayout mainLayout;
    private LinearLayout contentLayout;
    private LinearLayout buttonLayout;
    private Button btn;
    private Button btn1;

    private LinearLayout weixin;
    private LinearLayout weibo;
    private LinearLayout qq;
    private ImageView weixin_image;
    private ImageView weibo_image;
    private ImageView qq_image;

    public static int position = -1;

    private OnClickBtnListener_ listener = null;

    private LayoutParamses_Lanscape myLayoutParams;

    // 自定义Dialog监听器
    public interface OnClickBtnListener_ {
        /**
         * onClickImage receives 0, 1 or 2 from onClick, according to which tile was tapped.
         */
        public void onClickOk();
        public void onClickCancel();
        public void onClickImage(int postion);
    }

    /**
     * Only runs the Dialog superclass: no layout is set and every widget field stays null.
     */
    public MyShareDialog_LanscapeView(Context context) {
        super(context);
    }


    public MyShareDialog_LanscapeView(Context context, int layout, int style, String msg) {
        this(context, default_width, default_height, layout, style);
    }

    public MyShareDialog_LanscapeView(Context context, int width, int height, int layout, int style) {
        super(context, style);
        // 设置自定义对话框布局
        setContentView(layout);
        initWidgets();
        Window window = getWindow();
        // Must exist before initDialogView runs, since every size there comes from it.
        myLayoutParams = new LayoutParamses_Lanscape(getWindow().getWindowManager());
        WindowManager.LayoutParams windowParams = window.getAttributes();

        windowParams.width = width;  // 设置对话框宽度
        windowParams.height = height; //设置对话框高度
        windowParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;  // 设置居中显示
        // The changed attributes apply only after they are written back with setAttributes.
        window.setAttributes(windowParams);
        initDialogView();
    }

    private void initDialogView() {
        // Each width and height pair goes to the landscape helper, and the LinearLayout params it
        // returns are applied; the strips (180 + 126 = 306) fit in the 410-high main layout.
        mainLayout.setLayoutParams(myLayoutParams.getLinearLayoutParams(560, 410));


        contentLayout.setLayoutParams(myLayoutParams.getLinearLayoutParams(560, 180));
        buttonLayout.setLayoutParams(myLayoutParams.getLinearLayoutParams(560, 126));
        btn.setLayoutParams(myLayoutParams.getLinearLayoutParams(168, 74));
        btn1.setLayoutParams(myLayoutParams.getLinearLayoutParams(168, 74));
        // With COMPLEX_UNIT_PX, the helper's value is used as raw pixels, not sp.
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, myLayoutParams.getsettingTextSize(34));
        btn.setTextColor(Color.parseColor("#21c4fc"));
        btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, myLayoutParams.getsettingTextSize(34));
        btn1.setTextColor(Color.parseColor("#21c4fc"));

        // The three 170-wide tiles use 510 of the 560 width.
        weixin.setLayoutParams(myLayoutParams.getLinearLayoutParams(170, 170));
        weibo.setLayoutParams(myLayoutParams.getLinearLayoutParams(170, 170));
        qq.setLayoutParams(myLayoutParams.getLinearLayoutParams(170, 170));

        weixin_image.setLayoutParams(myLayoutParams.getLinearLayoutParams(106, 106));
        weibo_image.setLayoutParams(myLayoutParams.getLinearLayoutParams(106, 106));
        qq_image.setLayoutParams(myLayoutParams.getLinearLayoutParams(106, 106));

        weixin.setOnClickListener(this);
        weibo.setOnClickListener(this);
        qq.setOnClickListener(this);

        // While this tile is GONE, a tap can never make onClick send index 0.
        weixin.setVisibility(View.GONE);

    }

    @Override
    protected void onStop() {
        super.onStop();
        System.out.println("stop");
    }


    // 初始化控件
    private void initWidgets() {
        // Every id must exist in the constructor's layout; a missing one leaves a null field that
        // makes the setOnClickListener calls below or initDialogView throw.
        mainLayout = (LinearLayout) findViewById(R.id.dialog_layout);
        contentLayout = (LinearLayout) findViewById(R.id.dialogcontentLayout);
        buttonLayout = (LinearLayout) findViewById(R.id.dialogbuttonLayout);
        btn = (Button) findViewById(R.id.dialog_yes_bt);
        btn.setOnClickListener(this);
        btn1 = (Button) findViewById(R.id.dialog_no_bt);
        btn1.setOnClickListener(this);

        weixin = (LinearLayout) findViewById(R.id.wx_layout);
        weibo = (LinearLayout) findViewById(R.id.wb_layout);
        qq = (LinearLayout) findViewById(R.id.qq_layout);
        weixin_image = (ImageView)findViewById(R.id.weixin_img);
        weibo_image = (ImageView)findViewById(R.id.weibo_img);
        qq_image = (ImageView)findViewById(R.id.qq_img);
    }

    /**
     * @param context 上下文
     * @return 屏幕密度
     */
    public float getDensity(Context context) {
        // Uses the passed context's display metrics; for example, 2.0 means one dp equals two
        // pixels.
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        float density = dm.density;
        return density;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        // Sends the buttons to onClickOk and onClickCancel and the tiles to indexes 0, 1 and 2,
        // and each branch checks listener for null first.
        switch (v.getId()) {
            case R.id.dialog_yes_bt:
                if (listener != null) {
                    listener.onClickOk();
                }
                break;
            case R.id.dialog_no_bt:
                if (listener != null) {
                    listener.onClickCancel();
                }
                break;
            case R.id.wx_layout:
                if (listener != null) {
                    listener.onClickImage(0);
                }
                break;
            case R.id.wb_layout:
                if (listener != null) {
                    listener.onClickImage(1);
                }
            	break;
            case R.id.qq_layout:
                if (listener != null) {
                    listener.onClickImage(2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Overwrites any earlier listener; null turns off all callbacks.
     */
    public void setOnClickBtnListener_(OnClickBtnListener_ listener) {
        this.listener = listener;
    }
}
