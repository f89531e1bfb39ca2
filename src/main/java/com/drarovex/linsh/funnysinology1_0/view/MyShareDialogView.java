/*
 * A share dialog that inflates a caller-supplied layout, finds two buttons and three tappable
 * share tiles, sets its window size and centres it, then resizes every child through a
 * LayoutParamses helper built from the window's WindowManager. The constructor order matters:
 * setContentView must run before initWidgets can find any view, and both the widget fields and
 * myLayoutParams must be set before initDialogView uses them. Taps arrive at onClick, which passes
 * them to the single OnClickBtnListener given to setOnClickBtnListener; while none is set, taps do
 * nothing.
 */
package com.drarovex.linsh.funnysinology1_0.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;

public class MyShareDialogView extends Dialog implements View.OnClickListener {

    // 定义宽和高
    private static int default_width = 230;// 默认宽度
    /**
     * Fallback window size for the four-argument constructor; WindowManager.LayoutParams reads
     * these as pixels, so 230 gives a 230-pixel-wide window at any screen density.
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

    /**
     * Static, so one value is shared by every instance and outlives each dialog; it stays -1 until
     * setImagesBackColor stores 0, 1 or 2.
     */
    public static int position = -1;

    private OnClickBtnListener listener = null;

    private LayoutParamses myLayoutParams;

    // 自定义Dialog监听器
    public interface OnClickBtnListener {
        /**
         * onClickImage receives 0, 1 or 2 from onClick to say which tile was tapped.
         */
        public void onClickOk();
        public void onClickCancel();
        public void onClickImage(int postion);
    }

    /**
     * Calls only the Dialog superclass: no layout is set, every widget field stays null and
     * initDialogView never runs.
     */
    public MyShareDialogView(Context context) {
        super(context);
    }


    /**
     * Delegates with default_width and default_height, so the window is 230 by 185 pixels.
     */
    public MyShareDialogView(Context context, int layout, int style, String msg) {
        this(context, default_width, default_height, layout, style);
    }

    public MyShareDialogView(Context context, int width, int height, int layout, int style) {
        super(context, style);
        // 设置自定义对话框布局
        setContentView(layout);
        initWidgets();
        Window window = getWindow();
        // initDialogView reads this helper, so it must be created before that call at the end of
        // the constructor.
        myLayoutParams = new LayoutParamses(getWindow().getWindowManager());
        WindowManager.LayoutParams windowParams = window.getAttributes();

        windowParams.width = width;  // 设置对话框宽度
        windowParams.height = height; //设置对话框高度
        windowParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;  // 设置居中显示
        // Edits to the attributes object take effect only once they are passed back through
        // setAttributes.
        window.setAttributes(windowParams);
        initDialogView();
    }

    private void initDialogView() {
        // Each call hands the helper a width and height pair and applies the LinearLayout params
        // it returns; the two strips (180 + 126 = 306) fit inside the 410-high main layout, and
        // all three use the full width of 560.
        mainLayout.setLayoutParams(myLayoutParams.getLinearLayoutParams(560, 410));


        contentLayout.setLayoutParams(myLayoutParams.getLinearLayoutParams(560, 180));
        buttonLayout.setLayoutParams(myLayoutParams.getLinearLayoutParams(560, 126));
        btn.setLayoutParams(myLayoutParams.getLinearLayoutParams(168, 74));
        btn1.setLayoutParams(myLayoutParams.getLinearLayoutParams(168, 74));
        // COMPLEX_UNIT_PX makes setTextSize take the helper's result as raw pixels instead of
        // scaled sp.
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, myLayoutParams.getsettingTextSize(34));
        btn.setTextColor(Color.parseColor("#21c4fc"));
        btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, myLayoutParams.getsettingTextSize(34));
        btn1.setTextColor(Color.parseColor("#21c4fc"));

        // Three 170-wide tiles take 510 of the 560 width, and each 106-square icon fits inside its
        // tile.
        weixin.setLayoutParams(myLayoutParams.getLinearLayoutParams(170, 170));
        weibo.setLayoutParams(myLayoutParams.getLinearLayoutParams(170, 170));
        qq.setLayoutParams(myLayoutParams.getLinearLayoutParams(170, 170));

        weixin_image.setLayoutParams(myLayoutParams.getLinearLayoutParams(106, 106));
        weibo_image.setLayoutParams(myLayoutParams.getLinearLayoutParams(106, 106));
        qq_image.setLayoutParams(myLayoutParams.getLinearLayoutParams(106, 106));

        // The tiles get their listeners here, while initWidgets wires only the two buttons; all of
        // them go to onClick.
        weixin.setOnClickListener(this);
        weibo.setOnClickListener(this);
        qq.setOnClickListener(this);

        // GONE hides the tile and removes it from the layout, so while it stays hidden no tap can
        // make onClick send index 0.
        weixin.setVisibility(View.GONE);

    }

    @Override
    protected void onStop() {
        super.onStop();
        System.out.println("stop");
    }


    // 初始化控件
    private void initWidgets() {
        // The layout passed to the constructor must contain every one of these ids: findViewById
        // returns null for a missing one, and the setOnClickListener calls below or initDialogView
        // would then throw a NullPointerException.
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
        // Reads the density of the context that is passed in, not of the dialog's own context; for
        // example, 2.0 means one dp is two pixels.
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        float density = dm.density;
        return density;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        // Maps the button ids to onClickOk and onClickCancel and the tiles to indexes 0, 1 and 2;
        // every branch checks listener for null, so taps before setOnClickBtnListener are dropped.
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
     * Records the choice in the static field, paints the chosen tile #fcead1 and the other two
     * #00ffffff, whose 00 alpha makes them transparent; for example, 1 highlights only the weibo
     * tile. Any other value changes neither the colours nor the field.
     */
    private void setImagesBackColor(int position) {
        switch (position) {
            case 0:
                MyShareDialogView.position = 0;
                weixin.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fcead1")));
                weibo.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
                qq.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
                break;
            case 1:
                MyShareDialogView.position = 1;
                weixin.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
                weibo.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fcead1")));
                qq.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
                break;
            case 2:
                MyShareDialogView.position = 2;
                weixin.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
                weibo.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
                qq.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fcead1")));
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off every callback.
     */
    public void setOnClickBtnListener(OnClickBtnListener listener) {
        this.listener = listener;
    }
}
