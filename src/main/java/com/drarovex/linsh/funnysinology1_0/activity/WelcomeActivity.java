/*
 * Shows a guide of swipeable pages with a row of dots, and a start button that opens
 * `FundationInfoActivity` and closes the guide. `initView` sets the page backgrounds and takes one
 * dot per child of the scroll layout. It then registers for page changes, which move the marked
 * dot and hide the dots on the last page.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drarovex.linsh.funnysinology1_0.activity.app.ExitApplication;
import com.drarovex.linsh.funnysinology1_0.listener.OnViewChangeListener;
import com.drarovex.linsh.funnysinology1_0.tools.ImageviewSourceSimpleUtils;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;
import com.drarovex.linsh.funnysinology1_0.view.SrollLayoutView;

/**
 * @des 欢迎界面
 */

public class WelcomeActivity extends Activity implements OnViewChangeListener {
    private SrollLayoutView mScrollLayout;
    /**
     * One dot per page, taken from the children of `pointLLayout`; the disabled dot marks the
     * current page.
     */
    private ImageView[] imgs;
    private RelativeLayout w0, w1, w2;
    private LinearLayout pointLLayout;
    private Button startBt;
    private LayoutParamses myLayoutParamses;
    // 记录当前页
    private int currentItem;
    // 页数
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Must exist before `initView`, which sizes the button and dots with it.
        myLayoutParamses = new LayoutParamses(getWindowManager());
        ExitApplication.getInstance().addActivity(this);
        getEntities();
        initView();

    }

    private void getEntities() {
        w0 = (RelativeLayout) findViewById(R.id.w0);
        w1 = (RelativeLayout) findViewById(R.id.w1);
        w2 = (RelativeLayout) findViewById(R.id.w2);
        mScrollLayout = (SrollLayoutView) findViewById(R.id.ScrollLayout);
        pointLLayout = (LinearLayout) findViewById(R.id.llayout);
        startBt = (Button) findViewById(R.id.startBtn);
    }

    private void initView() {
        // Each page background is decoded through `ImageviewSourceSimpleUtils` from its drawable.
        w0.setBackgroundDrawable(new BitmapDrawable(
                ImageviewSourceSimpleUtils.readBitMap(WelcomeActivity.this,
                        R.drawable.w0)));
        w1.setBackgroundDrawable(new BitmapDrawable(
                ImageviewSourceSimpleUtils.readBitMap(WelcomeActivity.this,
                        R.drawable.w1)));
        w2.setBackgroundDrawable(new BitmapDrawable(
                ImageviewSourceSimpleUtils.readBitMap(WelcomeActivity.this,
                        R.drawable.w2)));
        startBt.setOnClickListener(onClick);
        RelativeLayout.LayoutParams buttonLayoutParams = myLayoutParamses
                .getRelativeLayoutParams(258, 82);
        // The bottom margin is scaled with `getsettingTextSize` rather than a layout size.
        buttonLayoutParams.setMargins(0, 0, 0,
                myLayoutParamses.getsettingTextSize(50));
        startBt.setLayoutParams(buttonLayoutParams);
        startBt.setTextSize(TypedValue.COMPLEX_UNIT_PX, myLayoutParamses.getsettingTextSize(34));
        startBt.setTextColor(Color.rgb(0xff,0x7a,0x21));
        /* 一共有多少children */
        count = mScrollLayout.getChildCount();

        // `pointLLayout` must hold at least as many `ImageView` children as the scroll layout has
        // pages, or the cast or the array fill fails.
        imgs = new ImageView[count];
        // 圆点的布局参数
        LinearLayout.LayoutParams imageLayoutParams = myLayoutParamses
                .getLinearLayoutParams(26, 26);
        imageLayoutParams.setMargins(12, 12, 12, 12);
        // All dots start enabled and share one layout-params object. Each is tagged with its page
        // index.
        for (int i = 0; i < count; i++) {
            imgs[i] = (ImageView) pointLLayout.getChildAt(i);
            imgs[i].setEnabled(true);
            imgs[i].setTag(i);
            imgs[i].setLayoutParams(imageLayoutParams);
        }

        // Page 0 starts as current, so its dot is disabled.
        currentItem = 0;
        imgs[currentItem].setEnabled(false);

        mScrollLayout.SetOnViewChangeListener(this);
    }

    @Override
    public void OnViewChange(int position) {
        // With three pages, positions 0 and 1 show the dots and position 2, the last page, hides
        // them.
        if (position < (count - 1)) {
            pointLLayout.setVisibility(View.VISIBLE);
        } else
            pointLLayout.setVisibility(View.GONE);

        setcurrentPoint(position);
    }

    /**
     * 设置当前滑动页面的位置
     */
    private void setcurrentPoint(int position) {
        // Positions outside 0..count-1, or equal to the current one, leave the dots unchanged.
        if (position < 0 || position > count - 1 || currentItem == position) {
            return;
        }

        imgs[currentItem].setEnabled(true);
        imgs[position].setEnabled(false);

        currentItem = position;

    }

    // 添加监听
    private View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.startBtn:
                    // The guide finishes after launching, so back from the next screen does not
                    // return here.
                    Intent it = new Intent(WelcomeActivity.this,
                            FundationInfoActivity.class);
                    startActivity(it);
                    WelcomeActivity.this.finish();
                    break;

                default:
                    break;
            }

        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
