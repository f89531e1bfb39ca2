/*
 * Builds quiz question views in code for three kinds of question: one answer, any number of
 * answers, and an ordering of the options. Each question's answer is kept as a string in a shared
 * array that getAnswer reads. Each builder measures the longest option text to size its layouts,
 * fills a ListView through ChoiceItemAdapter, and attaches a click listener. The listener updates
 * a selection buffer, rewrites the stored answer, and rebuilds the adapter from the row style
 * arrays to show which rows are chosen. The ordering view also starts a Timer whose task posts to
 * a Handler every 100 ms, which redraws a row of eight images from the order buffer.
 */
package com.drarovex.linsh.funnysinology1_0.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.adapter.ChoiceItemAdapter;
import com.drarovex.linsh.funnysinology1_0.tools.LayoutParamses;
import com.drarovex.linsh.funnysinology1_0.tools.Utility;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One instance can build many question views, and they all share its row style arrays and
 * selection buffers. The choicesList and myNewOrderLayout fields always point at the most recently
 * built view; only answer_array is shared across instances.
 */
public class HomeUIviewUtil {
    private Context mContext;
    private LayoutParamses mParamses;
    private ListView choicesList;
    /**
     * Per-row drawable, text colour and number colour, indexed by option position and passed to
     * every ChoiceItemAdapter this instance makes. Clicks overwrite entries and then build a new
     * adapter. With eight entries, a question can have at most eight options, since the handlers
     * index these by position and loop over listData.size(). Building a new view does not reset
     * them, so they keep whatever the last click set.
     */
    private int imagesID[] = {R.drawable.circle_nor, R.drawable.circle_nor, R.drawable.circle_nor, R.drawable.circle_nor,
            R.drawable.circle_nor, R.drawable.circle_nor, R.drawable.circle_nor, R.drawable.circle_nor};
    private int textsColor[] = {Color.rgb(113, 113, 113), Color.rgb(113, 113, 113), Color.rgb(113, 113, 113), Color.rgb(113, 113, 113),
            Color.rgb(113, 113, 113), Color.rgb(113, 113, 113), Color.rgb(113, 113, 113), Color.rgb(113, 113, 113)};
    private int numbersColor[] = {Color.rgb(113, 113, 113), Color.rgb(113, 113, 113), Color.rgb(113, 113, 113), Color.rgb(113, 113, 113),
            Color.rgb(113, 113, 113), Color.rgb(113, 113, 113), Color.rgb(113, 113, 113), Color.rgb(113, 113, 113)};
    /**
     * Lookup tables indexed by option position: position 2 gives the letter "C", the string "3"
     * and the char '3'. numbersImage is indexed by option number minus one, so option "3" uses
     * numbersImage[2].
     */
    private String choiceNumber[] = {"A", "B", "C", "D", "E", "F", "G", "H"};
    private String number[] = {"1", "2", "3", "4", "5", "6", "7", "8"};
    private char numberChar[] = {'1', '2', '3', '4', '5', '6', '7', '8'};
    private int numbersImage[] = {R.drawable.o1, R.drawable.o2, R.drawable.o3, R.drawable.o4,
            R.drawable.o5, R.drawable.o6, R.drawable.o7, R.drawable.o8};
    /**
     * LP_MW is a single params object handed to several views, so a setMargins call on it changes
     * the margins of every view that holds it.
     */
    private LinearLayout.LayoutParams LP_MW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    private LinearLayout.LayoutParams LP_Line = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
    /**
     * LP_circle and LP_flag stay null until the constructor runs, because they are made by
     * LayoutParamses, which needs the WindowManager.
     */
    private LinearLayout.LayoutParams LP_circle = null;
    private LinearLayout.LayoutParams LP_flag = null;
    /**
     * answer_array is static, so every instance shares it; each question's selection buffers are
     * its instance's own. Constructing an instance or calling cleanAllBufData empties all of them.
     * Their length of 10 limits topicNumber to 1..10, since answers are stored at topicNumber - 1.
     */
    private static String[] answer_array = new String[10];
    private String[] nosure_array_buf = new String[10];
    private String[] neworder_array_buf = new String[10];
    private WindowManager mWindowManager;
    private LinearLayout myNewOrderLayout;

    /**
     * Field initializers have already created myHandler, and a Handler built without a Looper
     * takes the calling thread's Looper. Construct this on the UI thread, because the handler's
     * messages change views.
     */
    public HomeUIviewUtil(Context context, WindowManager windowManager) {
        super();
        this.mContext = context;
        this.mWindowManager = windowManager;
        for (int i = 0; i < nosure_array_buf.length; i++) {
            nosure_array_buf[i] = "";
        }
        for (int i = 0; i < neworder_array_buf.length; i++) {
            neworder_array_buf[i] = "";
        }
        for (int i = 0; i < answer_array.length; i++) {
            answer_array[i] = "";
        }
        // mParamses must exist before the two params below are built from it.
        mParamses = new LayoutParamses(windowManager);
        LP_circle = mParamses.getLinearLayoutParams(50, 50);
        LP_flag = mParamses.getLinearLayoutParams(70, 100);
    }

    /******************************************************
     * Function ：创建单选题视图
     * param ：topicNumber  int类型，题号
     * topic        String类型，题目
     * listData     List类型，选项值和选项内容
     * return ：LinearLayout     创建后的题目视图
     *******************************************************/
    public LinearLayout newSingleChooseView(final int topicNumber, String topic, final List<Map<String, Object>> listData) {
        LinearLayout.LayoutParams LP_MW1;
        int DatamAX = 0;
        int topHang = 0;
        /*遍历选项内容字符串长度，最大赋值给DatamAX*/
        for (int i = 0; i < listData.size(); i++) {
            // Every map needs a non-null "choicecontent" value, or toString throws a
            // NullPointerException; DatamAX ends as the longest option text length, 0 for an empty
            // list.
            int data = listData.get(i).get("choicecontent").toString().length();
            if (data > DatamAX) {
                DatamAX = data;
            }
        }
        // Integer division rounds down, so a 30-character topic gives 2; topHang is used only by
        // the middle height branch.
        topHang = topic.length() / 14;

        /*按选项最大长度确定整个题目视图的高度*/
        if (DatamAX <= 14) {
            LP_MW1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else if (DatamAX < 39) {
            LP_MW1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mParamses.getsettingTextSize(18) * (topHang + 11) * listData.size());
        } else {
            LP_MW1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listData.size() * 230);
        }

        //创建题目文本上下父布局
        LinearLayout fatherLayout = new LinearLayout(mContext);
        fatherLayout.setLayoutParams(LP_MW1);
        fatherLayout.setBackgroundResource(R.drawable.firstpage_bg);
        fatherLayout.setOrientation(LinearLayout.VERTICAL);
        //创建题目TextView
        TextView topictextView = new TextView(mContext);
        LP_MW.setMargins(20, 20, 20, 20);
        topictextView.setText(topicNumber + "." + topic);
        topictextView.setTextColor(Color.rgb(0, 0, 0));
        topictextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mParamses.getsettingTextSize(34));
        topictextView.setPadding(10, 0, 10, 10);
        topictextView.setLayoutParams(LP_MW);
        fatherLayout.addView(topictextView);
        //创建分割线
        LinearLayout line = new LinearLayout(mContext);
        line.setBackgroundColor(Color.rgb(182, 182, 180));
        LP_MW.setMargins(0, 10, 0, 0);
        line.setLayoutParams(LP_Line);
        fatherLayout.addView(line);
        //创建选项视图
        LinearLayout linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams LP_MW2;
        /*选项视图高度：不包含题目高度*/
        if (DatamAX <= 16) {
            LP_MW2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else if (DatamAX < 39) {
            LP_MW2 = mParamses.getLinearLayoutParams(720, mParamses.getsettingTextSize(18) * 15 * listData.size());
        } else {
            LP_MW2 = mParamses.getLinearLayoutParams(720, mParamses.getsettingTextSize(18) * 18 * listData.size());
        }
        linearLayout.setLayoutParams(LP_MW2);
        //创建ListView
        choicesList = new ListView(mContext);
        // Single-choice lists get id 0 and the other two kinds get id 1, so ids repeat across
        // questions.
        choicesList.setId(0);
        choicesList.setBackgroundColor(Color.rgb(255, 255, 255));
        choicesList.setDividerHeight(0);
        choicesList.setSelector(R.color.white);
        // Rows start from the current contents of the style arrays, which a click in an earlier
        // view of this instance may have changed.
        ChoiceItemAdapter adapter = new ChoiceItemAdapter(mWindowManager, mContext, listData, choicesList,
                imagesID, textsColor, numbersColor);
        choicesList.setAdapter(adapter);
        LinearLayout.LayoutParams LP_List;
        /*选项内容不超过16个字时，按ListView实际内容高度设置*/
        if (DatamAX <= 16) {
            LP_List = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    new Utility().getListParamsHeigth(choicesList));
        } else {
            LP_List = LP_MW2;
        }
        choicesList.setLayoutParams(LP_List);
        choicesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Restyles the rows before the answer is stored; position must be below 8, or
                // choiceNumber and the style arrays throw.
                changeViewForClick(position);
				/*把选择的选项的位置映射成选项值*/
                answer_array[topicNumber - 1] = getSingleAnswer(position);
            }

            /******************************************************
             * Function ：设置选项背景的选中状态
             * param ：position     int类型，被点击的选项位置
             * return ：void     无返回值
             *******************************************************/
            private void changeViewForClick(int position) {
                // Clears the style of every row in this list, then marks only the clicked one, so
                // the previous choice loses its highlight.
                for (int i = 0; i < listData.size(); i++) {
                    imagesID[i] = R.drawable.circle_nor;
                    textsColor[i] = Color.rgb(113, 113, 113);
                    numbersColor[i] = Color.rgb(113, 113, 113);
                }
                imagesID[position] = R.drawable.circle_pressed;
                textsColor[position] = Color.rgb(251, 113, 30);
                numbersColor[position] = Color.rgb(255, 255, 255);
                // A fresh adapter on each click makes the ListView redraw every row from the
                // updated arrays.
                ChoiceItemAdapter adapter = new ChoiceItemAdapter(mWindowManager, mContext, listData, choicesList,
                        imagesID, textsColor, numbersColor);
                choicesList.setAdapter(adapter);
            }

            /******************************************************
             * Function ：把选择的选项的位置映射成选项值
             * param ：position     int类型，被点击的选项位置
             * return ：String     选项值
             *******************************************************/
            private String getSingleAnswer(int position) {
                String answerTemp = choiceNumber[position];
                Log.i("singleans", answerTemp);
                return answerTemp;
            }
        });
        linearLayout.addView(choicesList);
        fatherLayout.addView(linearLayout);
        return fatherLayout;
    }

    /******************************************************
     * Function ：创建不定选题视图
     * param ：topicNumber  int类型，题号
     * topic        String类型，题目
     * listData     List类型，选项值和选项内容
     * return ：FrameLayout     创建后的题目视图
     *******************************************************/
    public FrameLayout newNosureChooseView(final int topicNumber, String topic, final List<Map<String, Object>> listData) {
        // The multi-choice buffer starts empty for each new view.
        for (int i = 0; i < nosure_array_buf.length; i++) {
            nosure_array_buf[i] = "";
        }
        int DatamAX = 0;
        int topHang = 0;
        LinearLayout.LayoutParams LP_MW1;
		/*遍历选项内容字符串长度，最大赋值给DatamAX*/
        for (int i = 0; i < listData.size(); i++) {
            int data = listData.get(i).get("choicecontent").toString().length();
            if (data > DatamAX) {
                DatamAX = data;
            }
        }
        topHang = topic.length() / 14;
	/*按选项最大长度确定整个题目视图的高度*/
        if (DatamAX <= 14) {
            LP_MW1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else if (DatamAX < 39) {
            LP_MW1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mParamses.getsettingTextSize(18) * (topHang + 11) * listData.size());
        } else {
            LP_MW1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listData.size() * 230);
        }
        //创建题目文本上下父布局
        FrameLayout fatherLayout = new FrameLayout(mContext);
        fatherLayout.setLayoutParams(LP_MW1);
        //创建上下布局
        LinearLayout contextLayout = new LinearLayout(mContext);
        LP_MW.setMargins(15, 18, 15, 15);
        contextLayout.setLayoutParams(LP_MW);
        contextLayout.setBackgroundResource(R.drawable.firstpage_bg);
        contextLayout.setOrientation(LinearLayout.VERTICAL);
        //创建题目TextView及其旗帜标记
        //创建题目Layout
        LinearLayout topicLayout = new LinearLayout(mContext);
        topicLayout.setLayoutParams(LP_MW);
        topicLayout.setOrientation(LinearLayout.HORIZONTAL);
        //创建题目TextView
        TextView topictextView = new TextView(mContext);
        LP_MW.setMargins(20, 20, 20, 20);
        topictextView.setText(topicNumber + "." + topic);
        topictextView.setTextColor(Color.rgb(0, 0, 0));
        topictextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mParamses.getsettingTextSize(34));
        topictextView.setPadding(10, 0, 10, 10);
        // The topic text gets a fixed width, and the blank flag-sized frameLayout beside it keeps
        // a flag-sized gap at the right end of the topic row.
        LinearLayout.LayoutParams LP_600_W = mParamses.getLinearLayoutParams(595, 0);
        topictextView.setLayoutParams(LP_600_W);
        topicLayout.addView(topictextView);
        //创建空格布局
        FrameLayout frameLayout = new FrameLayout(mContext);
        frameLayout.setLayoutParams(LP_flag);
        topicLayout.addView(frameLayout);
        contextLayout.addView(topicLayout);
        //创建分割线
        LinearLayout line = new LinearLayout(mContext);
        line.setBackgroundColor(Color.rgb(182, 182, 180));
        LP_MW.setMargins(0, 10, 0, 0);
        line.setLayoutParams(LP_Line);
        contextLayout.addView(line);
        //创建选项视图
        LinearLayout linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams LP_MW2;
	/*选项视图高度：不包含题目高度*/
        if (DatamAX <= 16) {
            LP_MW2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else if (DatamAX < 39) {
            LP_MW2 = mParamses.getLinearLayoutParams(720, mParamses.getsettingTextSize(18) * 15 * listData.size());
        } else {
            LP_MW2 = mParamses.getLinearLayoutParams(720, mParamses.getsettingTextSize(18) * 18 * listData.size());
        }
        linearLayout.setLayoutParams(LP_MW2);
        //创建ListView
        choicesList = new ListView(mContext);
        choicesList.setId(1);
        choicesList.setBackgroundColor(Color.rgb(255, 255, 255));
        choicesList.setDividerHeight(0);
        choicesList.setSelector(R.color.white);
        ChoiceItemAdapter adapter = new ChoiceItemAdapter(mWindowManager, mContext, listData, choicesList,
                imagesID, textsColor, numbersColor);
        choicesList.setAdapter(adapter);
        // Unlike the single-choice view, this list always takes its height from Utility, whatever
        // the option length.
        LinearLayout.LayoutParams LP_List = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                new Utility().getListParamsHeigth(choicesList));
        choicesList.setLayoutParams(LP_List);
        choicesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // An empty stored answer means this question has no selection yet, so choices left
                // in this instance's buffer from an earlier view are dropped.
                if (answer_array[topicNumber - 1].equals("")) {
                    for (int i = 0; i < nosure_array_buf.length; i++) {
                        nosure_array_buf[i] = "";
                    }
                }
                // The == comparison holds because every entry is either the literal "" or a
                // literal from choiceNumber, and equal string literals are one interned object.
                // The first click on a row stores its letter and a second click empties it.
                if (nosure_array_buf[position] == "") {
                    nosure_array_buf[position] = choiceNumber[position];
                } else {
                    nosure_array_buf[position] = "";
                }
                // Joins the chosen letters in option order, not click order. Choosing C and then A
                // fills slot 0 with "A" and slot 2 with "C", giving "AC". Clearing both gives "".
                // The first branch applies only while nothing has been joined yet.
                String answers_temp = "";
                for (int i = 0; i < nosure_array_buf.length; i++) {
                    if (answers_temp == "") {
                        answers_temp = nosure_array_buf[i];
                    } else {
                        answers_temp = answers_temp + nosure_array_buf[i];
                    }
                }
                answer_array[topicNumber - 1] = answers_temp;
                changeViewForClick();
            }

            // Marks every row whose buffer slot holds a letter, so several rows can be highlighted
            // at once.
            private void changeViewForClick() {
                for (int i = 0; i < listData.size(); i++) {
                    imagesID[i] = R.drawable.circle_nor;
                    textsColor[i] = Color.rgb(113, 113, 113);
                    numbersColor[i] = Color.rgb(113, 113, 113);
                }
                for (int i = 0; i < nosure_array_buf.length; i++) {
                    if (nosure_array_buf[i] != "") {
                        imagesID[i] = R.drawable.circle_pressed;
                        textsColor[i] = Color.rgb(251, 113, 30);
                        numbersColor[i] = Color.rgb(255, 255, 255);
                    }
                }
                ChoiceItemAdapter adapter = new ChoiceItemAdapter(mWindowManager, mContext, listData, choicesList,
                        imagesID, textsColor, numbersColor);
                choicesList.setAdapter(adapter);
            }
        });
        linearLayout.addView(choicesList);
        contextLayout.addView(linearLayout);
        fatherLayout.addView(contextLayout);
        // The flag layer aligns its button to the right, 20 px in from the edge; the button has
        // only a background, and no listener is attached here.
        RelativeLayout flagLayout = new RelativeLayout(mContext);
        flagLayout.setLayoutParams(LP_MW);
        flagLayout.setGravity(Gravity.RIGHT);
        flagLayout.setPadding(0, 0, 20, 0);
        Button flagBt = new Button(mContext);
        flagBt.setLayoutParams(LP_flag);
        flagBt.setBackgroundResource(R.drawable.flag);
        flagLayout.addView(flagBt);
        fatherLayout.addView(flagLayout);
        return fatherLayout;
    }

    /******************************************************
     * Function ：创建重排序视图
     * param ：topicNumber  int类型，题号
     * topic        String类型，题目
     * listData     List类型，选项值和选项内容
     * return ：LinearLayout     创建后的题目视图
     *******************************************************/
    public LinearLayout newReOrderView(final int topicNumber, String topic, final List<Map<String, Object>> listData) {
	/*创建题目Layout文本上下父布局*/
        LinearLayout fatherLayout = new LinearLayout(mContext);
        LP_MW.setMargins(0, 0, 0, 0);
        fatherLayout.setLayoutParams(LP_MW);
        fatherLayout.setGravity(Gravity.LEFT);
        fatherLayout.setBackgroundResource(R.drawable.firstpage_bg);
        fatherLayout.setOrientation(LinearLayout.VERTICAL);
	/*创建题目TextView*/
        TextView topictextView1 = new TextView(mContext);
        LinearLayout.LayoutParams LP_WW1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        topictextView1.setText(topicNumber + "." + topic);
        topictextView1.setTextColor(Color.rgb(0, 0, 0));
        topictextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mParamses.getsettingTextSize(34));
        topictextView1.setGravity(Gravity.LEFT);
        topictextView1.setPadding(0, 0, 0, 0);
        topictextView1.setLayoutParams(LP_WW1);
        LP_WW1.setMargins(10, 10, 10, 10);
        fatherLayout.addView(topictextView1);
	/*创建分割线*/
        LinearLayout line = new LinearLayout(mContext);
        line.setBackgroundColor(Color.rgb(182, 182, 180));
        LP_MW.setMargins(0, 10, 0, 0);
        line.setLayoutParams(LP_Line);
        fatherLayout.addView(line);
	/*创建ListView*/
        choicesList = new ListView(mContext);
        choicesList.setId(1);
        choicesList.setBackgroundColor(Color.rgb(255, 255, 255));
        choicesList.setDividerHeight(0);
        choicesList.setSelector(R.color.white);
        // Removes nulls from the caller's own list, so positions, listData.size() and the adapter
        // count only real options.
        for (int i = 0; i < listData.size(); i++) {
            Log.i("size", listData.size() + "");
            if (listData.get(i) == null) {
                // the next entry moves into slot i and is checked too
                listData.remove(i--);
            }
        }
        ChoiceItemAdapter adapter = new ChoiceItemAdapter(mWindowManager, mContext, listData, choicesList,
                imagesID, textsColor, numbersColor);
        choicesList.setAdapter(adapter);
        LinearLayout.LayoutParams LP_List = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                new Utility().getListParamsHeigth(choicesList));
        choicesList.setLayoutParams(LP_List);
        choicesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // An empty stored answer means nothing is ordered yet, or the data was cleared, so
                // any order left in this instance's buffer is dropped.
                if (answer_array[topicNumber - 1].equals("")) {
                    for (int i = 0; i < neworder_array_buf.length; i++) {
                        neworder_array_buf[i] = "";
                    }
                }
                // The buffer holds option numbers packed from slot 0 in click order, so an empty
                // slot 0 means the order is empty and the else branch starts it.
                if (!neworder_array_buf[0].equals("")) {
                    // number[position] is position + 1, so the lookup yields numberChar[position],
                    // the digit of this row. The stored answer mirrors the buffer one digit per
                    // slot, so indexOf tells both whether the option is already ordered and which
                    // slot it occupies.
                    if (answer_array[topicNumber - 1].indexOf(numberChar[Integer.valueOf(number[position]) - 1]) == -1) {
                        int bufTempInt = 0;
                        // Finds the first empty slot to append to. At most eight slots are filled,
                        // so the scan stops by slot 8 within the 10-slot buffer.
                        while (!neworder_array_buf[bufTempInt].equals("")) {
                            bufTempInt++;
                        }
                        neworder_array_buf[bufTempInt] = number[position];
                    } else {
                        /*已选中的选项再次点击时，从排序中移除并让后面的前移*/
                        int bufTempInt = answer_array[topicNumber - 1].indexOf(numberChar[Integer.valueOf(number[position]) - 1]);
                        Log.i("indexOf", "i =" + bufTempInt);
                        // Example: the buffer holds "3", "1", "4" (answer "314") and row 0 is
                        // clicked, so '1' is found at slot 1. Slot 2 is filled, so bufTempInt2
                        // counts 3 filled slots, slot 1 takes "4", and slot 2 is emptied, leaving
                        // "34". If the removed digit was last, its slot is simply blanked.
                        if (!neworder_array_buf[bufTempInt + 1].equals("")) {
                            int bufTempInt2 = 0;
                            while (!neworder_array_buf[bufTempInt2].equals("")) {
                                bufTempInt2++;
                            }
                            for (int j = bufTempInt; j < bufTempInt2 - 1; j++) {
                                neworder_array_buf[j] = neworder_array_buf[j + 1];
                            }
                            neworder_array_buf[bufTempInt2 - 1] = "";
                        } else {
                            neworder_array_buf[bufTempInt] = "";
                        }
                    }
                } else {
                    neworder_array_buf[0] = number[position];
                }
                // Joins the digits in slot order, which is click order: clicking rows 2, 0 and 3
                // gives "314".
                String answers_temp = "";
                for (int i = 0; i < neworder_array_buf.length; i++) {
                    if (answers_temp == "") {
                        answers_temp = neworder_array_buf[i];
                    } else {
                        answers_temp = answers_temp + neworder_array_buf[i];
                    }
                }
                answer_array[topicNumber - 1] = answers_temp;
                changeViewForClick();
            }

            // Highlights rows by the values in the buffer: a slot holding "3" marks row index 2,
            // wherever that slot is in the order.
            private void changeViewForClick() {
                for (int i = 0; i < listData.size(); i++) {
                    imagesID[i] = R.drawable.circle_nor;
                    textsColor[i] = Color.rgb(113, 113, 113);
                    numbersColor[i] = Color.rgb(113, 113, 113);
                }
                for (int i = 0; i < neworder_array_buf.length; i++) {
                    if (neworder_array_buf[i] != "") {
                        imagesID[Integer.valueOf(neworder_array_buf[i]) - 1] = R.drawable.circle_pressed;
                        textsColor[Integer.valueOf(neworder_array_buf[i]) - 1] = Color.rgb(251, 113, 30);
                        numbersColor[Integer.valueOf(neworder_array_buf[i]) - 1] = Color.rgb(255, 255, 255);
                    }
                }
                ChoiceItemAdapter adapter = new ChoiceItemAdapter(mWindowManager, mContext, listData, choicesList,
                        imagesID, textsColor, numbersColor);
                choicesList.setAdapter(adapter);
            }
        });
        fatherLayout.addView(choicesList);
        /*创建newOrderLayout*/
        LinearLayout newOrderLayout = new LinearLayout(mContext);
        newOrderLayout.setLayoutParams(LP_MW);
        newOrderLayout.setOrientation(LinearLayout.HORIZONTAL);
        TextView newOrderTx = new TextView(mContext);
        newOrderTx.setText("我的排序：");
        newOrderTx.setTextColor(Color.rgb(0, 0, 0));
        newOrderTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, mParamses.getsettingTextSize(34));
        newOrderLayout.addView(newOrderTx);
        // The field is replaced here, so the handler always draws into the order row of the newest
        // reorder view.
        myNewOrderLayout = new LinearLayout(mContext);
        myNewOrderLayout.setLayoutParams(LP_MW);
        LP_MW.setMargins(0, 0, 0, 10);
        myNewOrderLayout.setOrientation(LinearLayout.HORIZONTAL);
        refreshNewOrder(myNewOrderLayout);
        newOrderLayout.addView(myNewOrderLayout);
        fatherLayout.addView(newOrderLayout);
        return fatherLayout;
    }

    /******************************************************
     * Function ：每100毫秒刷新一次myNewOrderLayout
     * param ：myNewOrderLayout     LinearLayout类型，排序显示布局
     * return ：void     无返回值
     *******************************************************/
    private void refreshNewOrder(LinearLayout myNewOrderLayout) {
        // mTask runs at once and then every 100 ms on the Timer's own thread. A TimerTask can be
        // scheduled only once, so a second call on the same instance, or a call after
        // cleanAllBufData has cancelled mTask, throws IllegalStateException.
        Timer mTimer = new Timer();
        mTimer.schedule(mTask, 0, 100);
    }

    /**
     * Message 1 is the only message handled; it runs on the Looper of the thread that created this
     * instance.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Rebuilds all eight images on each tick: image i shows order slot i. Buffer
                    // "3", "1" gives numbersImage[2], then numbersImage[0], then six images with
                    // no background.
                    myNewOrderLayout.removeAllViews();
                    ImageView order1 = new ImageView(mContext);
                    setImageto(order1, 0);
                    order1.setLayoutParams(LP_circle);
                    myNewOrderLayout.addView(order1);
                    ImageView order2 = new ImageView(mContext);
                    order2.setLayoutParams(LP_circle);
                    setImageto(order2, 1);
                    myNewOrderLayout.addView(order2);
                    ImageView order3 = new ImageView(mContext);
                    order3.setLayoutParams(LP_circle);
                    setImageto(order3, 2);
                    myNewOrderLayout.addView(order3);
                    ImageView order4 = new ImageView(mContext);
                    order4.setLayoutParams(LP_circle);
                    setImageto(order4, 3);
                    myNewOrderLayout.addView(order4);
                    ImageView order5 = new ImageView(mContext);
                    setImageto(order5, 4);
                    order5.setLayoutParams(LP_circle);
                    myNewOrderLayout.addView(order5);
                    ImageView order6 = new ImageView(mContext);
                    order6.setLayoutParams(LP_circle);
                    setImageto(order6, 5);
                    myNewOrderLayout.addView(order6);
                    ImageView order7 = new ImageView(mContext);
                    order7.setLayoutParams(LP_circle);
                    setImageto(order7, 6);
                    myNewOrderLayout.addView(order7);
                    ImageView order8 = new ImageView(mContext);
                    order8.setLayoutParams(LP_circle);
                    setImageto(order8, 7);
                    myNewOrderLayout.addView(order8);
                    break;
            }
        }
    };

    TimerTask mTask = new TimerTask() {
        @Override
        public void run() {
            // Runs on the Timer thread, so it touches no views and hands the redraw off through
            // myHandler.
            Message message = new Message();
            message.what = 1;
            myHandler.sendMessage(message);
        }
    };

    /******************************************************
     * Function ：用neworder_array_buf[i]选中对应的排序
     * param ：int i     设置第i个
     * return ：void     无返回值
     *******************************************************/
    private void setImageto(final ImageView order, int i) {
        // An empty slot leaves the image without a background; a slot holding "3" uses
        // numbersImage[2].
        if (!neworder_array_buf[i].equals("")) {
            order.setBackgroundResource(numbersImage[Integer.valueOf(neworder_array_buf[i]) - 1]);
        }
    }

    /******************************************************
     * Function ：获取试题的答案
     * param ：int topicNum     通过题目的序号标识来获取其答案的字符串
     * return ：String            返回一个字符串，表示该题的答案
     *******************************************************/
    public String getAnswer(int topicNum) {
        // topicNum must be between 1 and 10, or the index throws. The result is "" for a question
        // not answered since the last reset; otherwise it is one letter, letters in option order,
        // or digits in click order, depending on the view kind.
        return answer_array[topicNum - 1];
    }

    /******************************************************
     * Function ：清理掉所有缓存的试题数据
     * param ：void     无参数
     * return ：void        用于清理试题的所有数据，包括缓存
     *******************************************************/
    public void cleanAllBufData() {
        // This empties the shared answers, which affects every instance, and this instance's
        // buffers, and stops the order row's redraw timer.
        mTask.cancel();
        // Afterwards every answer reads "", so the next click in any view of this instance also
        // clears its buffer, because the click handlers drop the buffer when the stored answer is
        // empty.
        for (int i = 0; i < nosure_array_buf.length; i++) {
            nosure_array_buf[i] = "";
        }
        for (int i = 0; i < neworder_array_buf.length; i++) {
            neworder_array_buf[i] = "";
        }
        for (int i = 0; i < answer_array.length; i++) {
            answer_array[i] = "";
        }
    }
}
