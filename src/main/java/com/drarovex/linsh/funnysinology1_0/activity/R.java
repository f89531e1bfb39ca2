package com.drarovex.linsh.funnysinology1_0.activity;

public final class R {
	public static final class anim {
		public static final int center_rotation=0x7f040000;
		public static final int in=0x7f040001;
		public static final int out=0x7f040002;
		public static final int share_cycle_7=0x7f040003;
		public static final int share_push_up_in=0x7f040004;
		public static final int share_shake=0x7f040005;
		public static final int share_zoomin=0x7f040006;
		public static final int share_zoomout=0x7f040007;
		public static final int translate_left=0x7f040008;
		public static final int translate_right=0x7f040009;
		public static final int update_loading_progressbar_anim=0x7f04000a;
		public static final int welcome_alpha=0x7f04000b;
		public static final int zoom_out_enter=0x7f04000c;
		public static final int zoom_out_exit=0x7f04000d;
		public static final int zoomin=0x7f04000e;
		public static final int zoomout=0x7f04000f;
	}
	public static final class array {
		public static final int send_appdata_item=0x7f090004;
		public static final int send_emoji_item=0x7f090005;
		public static final int send_emoji_item_format=0x7f090006;
		public static final int send_img_item=0x7f090000;
		public static final int send_music_item=0x7f090001;
		public static final int send_video_item=0x7f090002;
		public static final int send_webpage_item=0x7f090003;
	}
	public static final class attr {
		/**  Color of the fill circle 
		 <p>Must be a color value, in the form of "<code>#<i>rrggbb</i></code>",
                              "<code>#<i>aarrggbb</i></code>", or "<code>?<i>attribute</i></code>".
<p>This is a private symbol.
<p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
                              "<code>#<i>argb</i></code>",
                              "<code>#<i>rrggbb</i></code>", or
                              "<code>#<i>aarrggbb</i></code>".
         */
        public static final int activeColor=0x7f010001;
        /** Radius of the active circle 
         */
        public static final int activeRadius=0x7f010009;
        /** Flag which determines if active indicator is filled or a stroke 
<p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>fill</code></td><td>0</td><td></td></tr>
<tr><td><code>stroke</code></td><td>1</td><td></td></tr>
</table>
         */
        public static final int activeType=0x7f010007;
        /** Distance between active circle and next circle 
         */
        public static final int circleSeparation=0x7f010008;
        /** Flag indicating if indicators are centered horizontally 
         */
        public static final int centered=0x7f010004;
        /** Flag indicating if indicators fade out 
         */
        public static final int fadeOut=0x7f010005;
        /**  Color of the stroke circle 
<p>Must be a color value, in the form of "<code>#<i>rrggbb</i></code>",
                              "<code>#<i>aarrggbb</i></code>", or "<code>?<i>attribute</i></code>".
<p>This is a private symbol.
<p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
                              "<code>#<i>argb</i></code>",
                              "<code>#<i>rrggbb</i></code>", or
                              "<code>#<i>aarrggbb</i></code>".
         */
        public static final int inactiveColor=0x7f010002;
        /** Flag which determines if inactive indicator is filled or a stroke 
<p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>fill</code></td><td>0</td><td></td></tr>
<tr><td><code>stroke</code></td><td>1</td><td></td></tr>
</table>
         */
        public static final int inactiveType=0x7f010006;
        /** Radius of the circles 
         */
        public static final int radius=0x7f010003;
        public static final int sidebuffer=0x7f010000;
        /** Action of swipe to the left 
<p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>none</code></td><td>0</td><td></td></tr>
<tr><td><code>reveal</code></td><td>1</td><td></td></tr>
<tr><td><code>dismiss</code></td><td>2</td><td></td></tr>
</table>
         */
        public static final int swipeActionLeft=0x7f010012;
        /** Action of swipe to the right 
<p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>none</code></td><td>0</td><td></td></tr>
<tr><td><code>reveal</code></td><td>1</td><td></td></tr>
<tr><td><code>dismiss</code></td><td>2</td><td></td></tr>
</table>
         */
        public static final int swipeActionRight=0x7f010013;
        /** Flag indicating if checked color 
         */
        public static final int swipeDrawableChecked=0x7f010014;
        /** Flag indicating if unchecked color 
         */
        public static final int swipeDrawableUnchecked=0x7f010015;
        /** Swipe animation time 
         */
        public static final int swipeAnimationTime=0x7f01000b;
        /** Resource id of this SwipeListView's backView 
         */
        public static final int swipeBackView=0x7f010010;
        /** Flag inticating if swiping close all items when  user scroll the list 
         */
        public static final int swipeCloseAllItemsWhenMoveList=0x7f01000e;
        /** Resource id of this SwipeListView's frontView 
         */
        public static final int swipeFrontView=0x7f01000f;
        /** Swipe mode 
<p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>none</code></td><td>0</td><td></td></tr>
<tr><td><code>both</code></td><td>1</td><td></td></tr>
<tr><td><code>left</code></td><td>2</td><td></td></tr>
<tr><td><code>right</code></td><td>3</td><td></td></tr>
</table>
         */
        public static final int swipeMode=0x7f010011;
        /** Right content width offset 
         */
        public static final int swipeOffsetLeft=0x7f01000c;
        /** Left content width offset 
         */
        public static final int swipeOffsetRight=0x7f01000d;
        /** Flag indicating if animation will be open when user does long press 
         */
        public static final int swipeOpenOnLongPress=0x7f01000a;
    }
	public static final class color {
        public static final int LightSteelBlue=0x7f050003;
        public static final int RoyalBlue=0x7f050002;
        public static final int TextColor=0x7f050000;
		public static final int bgColor=0x7f050001;
		public static final int black=0x7f050005;
		public static final int green=0x7f050006;
		public static final int main_list_background=0x7f050009;
		public static final int semitransparent=0x7f050017;
		public static final int toasterro=0x7f050015;
		public static final int darkgrey=0x7f050014;
		public static final int a_56c7c5=0x7f050011;
		public static final int a_919191=0x7f050010;
		public static final int a_5a5959f=0x7f05000f;
		public static final int a_4ac0bf=0x7f05000e;
		public static final int more_pressed=0x7f05000c;
		public static final int list_divider=0x7f05000d;
		public static final int grey=0x7f050013;
		public static final int blue=0x7f050012;
		public static final int main_background=0x7f050008;
		public static final int lightgrey=0x7f050016;
		public static final int lightransparent=0x7f050018;
		public static final int white=0x7f050004;
		public static final int schedule=0x7f050007;
		public static final int bantouming=0x7f05000b;
		public static final int touming=0x7f05000a;
		public static final int mm_choice_text_color=0x7f05001d;
		public static final int mm_pref_summary=0x7f050022;
		public static final int mm_pref_title=0x7f050023;
		public static final int mm_list_textcolor_one=0x7f05001f;
		public static final int mm_list_textcolor_time=0x7f050020;
		public static final int mm_list_textcolor_two=0x7f050021;
		public static final int mm_hyper_text=0x7f05001e;
		public static final int mm_style_two_btn_text=0x7f050025;
		public static final int mm_style_one_btn_text=0x7f050024;
		public static final int mm_title_btn_text=0x7f050026;
		public static final int mm_actbtn_text=0x7f05001b;
        public static final int mm_btn_text=0x7f05001c;
		public static final int transparent=0x7f050019;
		public static final int navpage=0x7f05001a;
	}
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int button_margin=0x7f060002;
        public static final int qqshare_radioBtn_lable_width=0x7f060003;
        public static final int qqshare_item_container_margin_top=0x7f060004;
        public static final int qqshare_item_container_margin_left=0x7f060005;
        public static final int qqshare_item_container_margin_right=0x7f060006;
		public static final int LargeTextSize=0x7f060007;
		public static final int BasicTextSize=0x7f060008;
		public static final int TitleTextSize=0x7f060009;
		public static final int SmallTextSize=0x7f06000A;
		public static final int SmallerTextSize=0x7f06000B;
		public static final int LargestTextSize=0x7f06000C;
		public static final int ChattingTextSize=0x7f06000D;
		public static final int ChattingContentMinHeight=0x7f06000E;
		public static final int PreferenceItemHeight=0x7f06000F;
		public static final int ConversationItemHeight=0x7f060010;
		public static final int LargeAvatarSize=0x7f060011;
		public static final int checkmark_area=0x7f060012;
        public static final int pciture_view_pager_margin=0x7f060013;
        public static final int picture_action_bar_button_margin=0x7f060014;
        public static final int picture_action_bar_height=0x7f060015;
        
        public static final int picture_reload_text_size=0x7f060016;
        public static final int picture_count_text_size=0x7f060018;
        public static final int picture_album_view_margin=0x7f060019;
        public static final int picture_album_view_margin_bottom=0x7f06001a;
        public static final int picture_album_text_margin=0x7f06001b;
        public static final int picture_album_column_margin=0x7f06001c;
        public static final int picture_album_title_text_size=0x7f060017;
        public static final int picture_album_top_margin=0x7f06001d;
        public static final int picture_album_item_title_height=0x7f06001e;
        
        public static final int picture_action_bar_page_index_text_size=0x7f06001f;
        public static final int picture_user_guide_margin=0x7f060020;
        public static final int picture_loading_text_top_margin=0x7f060021;
        public static final int picture_pull_to_refresh_loading_text_size=0x7f060022;
        public static final int picture_pull_to_refresh_last_update_time_text_size=0x7f060023;
        public static final int picture_pull_to_refresh_last_update_time_top_margin=0x7f060024;
        public static final int picture_pull_to_refresh_footer_height=0x7f060025;
    }
	public static final class drawable {
		public static final int back_bt=0x7f020000;
		public static final int background=0x7f020001;
		public static final int bg_base_title_bar=0x7f020002;
		public static final int bg_vertical_line=0x7f020003;
		public static final int btn_base_back=0x7f020004;
		public static final int btn_base_back_click=0x7f020005;
		public static final int btn_base_back_normal=0x7f020006;
		public static final int btn_check_off_disable=0x7f020007;
		public static final int btn_check_off_normal=0x7f020008;
		public static final int btn_check_on_disable=0x7f020009;
		public static final int btn_check_on_normal=0x7f02000a;
		public static final int btn_style_alert_dialog_background=0x7f02000b;
		public static final int btn_style_alert_dialog_button=0x7f02000c;
		public static final int btn_style_alert_dialog_button_normal=0x7f02000d;
		public static final int btn_style_alert_dialog_button_pressed=0x7f02000e;
		public static final int btn_style_alert_dialog_cancel=0x7f02000f;
		public static final int btn_style_alert_dialog_cancel_normal=0x7f020010;
		public static final int btn_style_alert_dialog_special=0x7f020011;
		public static final int btn_style_alert_dialog_special_normal=0x7f020012;
		public static final int btn_style_alert_dialog_special_pressed=0x7f020013;
		public static final int btn_style_one=0x7f020014;
		public static final int btn_style_one_disabled=0x7f020015;
		public static final int btn_style_one_focused=0x7f020016;
		public static final int btn_style_one_normal=0x7f020017;
		public static final int btn_style_one_pressed=0x7f020018;
		public static final int btn_tx_bg=0x7f020019;
		public static final int button_bg=0x7f02001a;
		public static final int button_normal=0x7f02001b;
		public static final int button_pressed=0x7f02001c;
		public static final int cancle_360=0x7f02001d;
		public static final int center_line=0x7f02001e;
		public static final int circle_background=0x7f02001f;
		public static final int circle_nor=0x7f020020;
		public static final int circle_pressed=0x7f020021;
		public static final int circle_right=0x7f020022;
		public static final int circle_wrong=0x7f020023;
		public static final int class_logo=0x7f020024;
		public static final int class_new=0x7f020025;
		public static final int class_normal=0x7f020026;
		public static final int class_point_no=0x7f020027;
		public static final int class_point_now=0x7f020028;
		public static final int class_point_yes=0x7f020029;
		public static final int class_selected=0x7f02002a;
		public static final int class_sliding_line_no=0x7f02002b;
		public static final int class_sliding_line_yes=0x7f02002c;
		public static final int class_tip=0x7f02002d;
		public static final int clock=0x7f02002e;
		public static final int close=0x7f02002f;
		public static final int corner_round_bottom_solar_term=0x7f020030;
		public static final int corners_bg=0x7f020031;
		public static final int course_background1=0x7f020032;
		public static final int course_background2=0x7f020033;
		public static final int course_background3=0x7f020034;
		public static final int course_background4=0x7f020035;
		public static final int course_background5=0x7f020036;
		public static final int course_background6=0x7f020037;
		public static final int daodejing=0x7f020038;
		public static final int daxue=0x7f020039;
		public static final int delete=0x7f02003a;
		public static final int dizigui=0x7f02003b;
		public static final int download_seekbar_horizontal=0x7f02003c;
		public static final int exercise_bg=0x7f02003d;
		public static final int exercise_tip_bg=0x7f02003e;
		public static final int exercisebj1=0x7f02003f;
		public static final int fengmian=0x7f020040;
		public static final int finish_button_bg=0x7f020041;
		public static final int finish_normal=0x7f020042;
		public static final int finish_presses=0x7f020043;
		public static final int firstpage_bg=0x7f020044;
		public static final int flag=0x7f020045;
		public static final int gobt_bg=0x7f020046;
		public static final int goto_normal=0x7f020047;
		public static final int goto_pressed=0x7f020048;
		public static final int gradelist_item_grade=0x7f020049;
		public static final int gridview_pressed_background=0x7f02004a;
		public static final int gridview_pressed_background0=0x7f02004b;
		public static final int guwenguanzhi=0x7f02004c;
		public static final int h_line=0x7f02004d;
		public static final int home_music=0x7f02004e;
		public static final int home_normal=0x7f02004f;
		public static final int home_selected=0x7f020050;
		public static final int ic_dialog_alert=0x7f020051;
		public static final int ic_download_misc_file_type=0x7f020052;
		public static final int ic_launcher=0x7f020053;
		public static final int ic_preference_normal=0x7f020054;
		public static final int ic_preference_pressed=0x7f020055;
		public static final int ic_share_music_thumb=0x7f020056;
		public static final int icon_search=0x7f020057;
		public static final int icon_share=0x7f020058;
		public static final int image_add_item_selector=0x7f020059;
		public static final int jiexi=0x7f02005a;
		public static final int lesson_image1=0x7f02005b;
		public static final int lesson_image10=0x7f02005c;
		public static final int lesson_image11=0x7f02005d;
		public static final int lesson_image12=0x7f02005e;
		public static final int lesson_image2=0x7f02005f;
		public static final int lesson_image3=0x7f020060;
		public static final int lesson_image4=0x7f020061;
		public static final int lesson_image5=0x7f020062;
		public static final int lesson_image6=0x7f020063;
		public static final int lesson_image7=0x7f020064;
		public static final int lesson_image8=0x7f020065;
		public static final int lesson_image9=0x7f020066;
		public static final int lesson_progress_layout_bg=0x7f020067;
		public static final int lesson_sound_pause0=0x7f020068;
		public static final int lesson_sound_pause1=0x7f020069;
		public static final int lesson_sound_pause_bg=0x7f02006a;
		public static final int lesson_sound_play0=0x7f02006b;
		public static final int lesson_sound_play1=0x7f02006c;
		public static final int lesson_sound_play_bg=0x7f02006d;
		public static final int line=0x7f02006e;
		public static final int list_item_time=0x7f02006f;
		public static final int list_selector_background=0x7f020070;
		public static final int list_selector_bg=0x7f020071;
		public static final int logo_360_0=0x7f020072;
		public static final int lunyu=0x7f020073;
		public static final int mediacontroller_pause=0x7f020074;
		public static final int mediacontroller_play=0x7f020075;
		public static final int mengzi=0x7f020076;
		public static final int mm_checkbox_btn=0x7f020077;
		public static final int mm_edit=0x7f020078;
		public static final int mm_edit_focused=0x7f020079;
		public static final int mm_edit_normal=0x7f02007a;
		public static final int mm_listitem_disable=0x7f02007b;
		public static final int mm_listitem_normal=0x7f02007c;
		public static final int mm_listitem_pressed=0x7f02007d;
		public static final int mm_submenu=0x7f02007e;
		public static final int mm_submenu_normal=0x7f02007f;
		public static final int mm_submenu_pressed=0x7f020080;
		public static final int mm_trans=0x7f020081;
		public static final int more_bt=0x7f020082;
		public static final int more_cartoon=0x7f020083;
		public static final int more_normal=0x7f020084;
		public static final int more_selected=0x7f020085;
		public static final int more_video=0x7f020086;
		public static final int music_bg=0x7f020087;
		public static final int music_center_bg=0x7f020088;
		public static final int music_del1=0x7f020089;
		public static final int music_del2=0x7f02008a;
		public static final int music_down01=0x7f02008b;
		public static final int music_down02=0x7f02008c;
		public static final int music_none_pic=0x7f02008d;
		public static final int music_play=0x7f02008e;
		public static final int music_play_image=0x7f02008f;
		public static final int music_seek0=0x7f020090;
		public static final int music_seek1=0x7f020091;
		public static final int music_seek_thumb=0x7f020092;
		public static final int music_seekbar_horizontal=0x7f020093;
		public static final int music_stop=0x7f020094;
		public static final int o1=0x7f020095;
		public static final int o2=0x7f020096;
		public static final int o3=0x7f020097;
		public static final int o4=0x7f020098;
		public static final int o5=0x7f020099;
		public static final int o6=0x7f02009a;
		public static final int o7=0x7f02009b;
		public static final int o8=0x7f02009c;
		public static final int open=0x7f02009d;
		public static final int out_button_bg=0x7f02009e;
		public static final int out_normal=0x7f02009f;
		public static final int out_pressed=0x7f0200a0;
		public static final int page_indicator_bg=0x7f0200a1;
		public static final int pause_button_bg=0x7f0200a2;
		public static final int pause_button_normal=0x7f0200a3;
		public static final int pause_button_pressed=0x7f0200a4;
		public static final int pic=0x7f0200a5;
		public static final int pictrue_null=0x7f0200a6;
		public static final int point=0x7f0200a7;
		public static final int preference_item=0x7f0200a8;
		public static final int pull_to_refresh_arrow=0x7f0200a9;
		public static final int push=0x7f0200aa;
		public static final int qianziwen=0x7f0200ab;
		public static final int qqkongjian=0x7f0200ac;
		public static final int quguoxue=0x7f0200ad;
		public static final int quit_bt_bg=0x7f0200ae;
		public static final int read_btn_normal=0x7f0200af;
		public static final int read_btn_pressed=0x7f0200b0;
		public static final int read_button_bg=0x7f0200b1;
		public static final int read_cartoon=0x7f0200b2;
		public static final int read_class=0x7f0200b3;
		public static final int read_video=0x7f0200b4;
		public static final int red=0x7f0200b5;
		public static final int refresh1=0x7f0200b6;
		public static final int refresh1_1=0x7f0200b7;
		public static final int refresh2=0x7f0200b8;
		public static final int refresh2_1=0x7f0200b9;
		public static final int refresh3=0x7f0200ba;
		public static final int refresh5=0x7f0200bb;
		public static final int relat_logo=0x7f0200bc;
		public static final int relat_normal=0x7f0200bd;
		public static final int relat_selected=0x7f0200be;
		public static final int remider=0x7f0200bf;
		public static final int result_detail_back=0x7f0200c0;
		public static final int result_right=0x7f0200c1;
		public static final int result_wrong=0x7f0200c2;
		public static final int round_pressed_bg=0x7f0200c3;
		public static final int roundimage_pressed_background=0x7f0200c4;
		public static final int sanzijing=0x7f0200c5;
		public static final int schedule_background=0x7f0200c6;
		public static final int schedule_no=0x7f0200c7;
		public static final int schedule_yes=0x7f0200c8;
		public static final int seek_bkg=0x7f0200c9;
		public static final int send_img=0x7f0200ca;
		public static final int send_music_thumb=0x7f0200cb;
		public static final int setting_clean=0x7f0200cc;
		public static final int setting_good=0x7f0200cd;
		public static final int setting_idea=0x7f0200ce;
		public static final int setting_more=0x7f0200cf;
		public static final int setting_new=0x7f0200d0;
		public static final int setting_notifi=0x7f0200d1;
		public static final int sex_no=0x7f0200d2;
		public static final int sex_yes=0x7f0200d3;
		public static final int share_bj01=0x7f0200d4;
		public static final int shenglvqimeng=0x7f0200d5;
		public static final int shunzibingfa=0x7f0200d6;
		public static final int sliding_bg0=0x7f0200d7;
		public static final int sliding_title_yes=0x7f0200d8;
		public static final int sound=0x7f0200d9;
		public static final int spinner_background_color_selector=0x7f0200da;
		public static final int startpage=0x7f0200db;
		public static final int swipelist_delete_button_bg=0x7f0200dc;
		public static final int tab_class_bg=0x7f0200dd;
		public static final int tab_home_bg=0x7f0200de;
		public static final int tab_more_bg=0x7f0200df;
		public static final int tab_relat_bg=0x7f0200e0;
		public static final int teach1=0x7f0200e1;
		public static final int teach2=0x7f0200e2;
		public static final int teach3=0x7f0200e3;
		public static final int text_size_no=0x7f0200e4;
		public static final int text_size_yes=0x7f0200e5;
		public static final int time_relat_bg=0x7f0200e6;
		public static final int timepicker_down_normal=0x7f0200e7;
		public static final int timepicker_up_normal=0x7f0200e8;
		public static final int tip_button_normal=0x7f0200e9;
		public static final int tip_button_pressed=0x7f0200ea;
		public static final int tip_dialog=0x7f0200eb;
		public static final int touming_seek0=0x7f0200ec;
		public static final int touming_seek_thumb=0x7f0200ed;
		public static final int tryagain_bt_bg=0x7f0200ee;
		public static final int vedio_pressed=0x7f0200ef;
		public static final int vedio_second=0x7f0200f0;
		public static final int video_play=0x7f0200f1;
		public static final int video_seek=0x7f0200f2;
		public static final int video_seekbar_horizontal=0x7f0200f3;
		public static final int w0=0x7f0200f4;
		public static final int w1=0x7f0200f5;
		public static final int w2=0x7f0200f6;
		public static final int w_p0=0x7f0200f7;
		public static final int w_p1=0x7f0200f8;
		public static final int weibo=0x7f0200f9;
		public static final int weixin=0x7f0200fa;
		public static final int yes=0x7f0200fb;
		public static final int zhongguogusicixinshang=0x7f0200fc;
		public static final int zhongyong=0x7f0200fd;
		public static final int zuoye03=0x7f0200fe;
	}
	public static final class id {
		public static final int ScrollLayout=0x7f0b0078;
		public static final int allClass=0x7f0b0094;
		public static final int allClassBack=0x7f0b000d;
		public static final int allClassChange=0x7f0b000b;
		public static final int allClassTitle=0x7f0b000f;
		public static final int allClassesBt=0x7f0b00bf;
		public static final int allbook_courselist=0x7f0b0021;
		public static final int allclass_changeTx=0x7f0b000c;
		public static final int allclasstop=0x7f0b000a;
		public static final int anaLogo=0x7f0b0192;
		public static final int analyse_finish=0x7f0b005d;
		public static final int analyse_finishTx=0x7f0b005e;
		public static final int analyse_text=0x7f0b0060;
		public static final int answerLayout=0x7f0b0190;
		public static final int appIcon=0x7f0b01bf;
		public static final int arrow=0x7f0b01a9;
		public static final int back=0x7f0b0017;
		public static final int back_layout=0x7f0b012d;
		public static final int base_title=0x7f0b0125;
		public static final int begin_stop_sound=0x7f0b0027;
		public static final int bookListLayout=0x7f0b0077;
		public static final int bookTx_left=0x7f0b016f;
		public static final int bookTx_right=0x7f0b0172;
		public static final int book_listview=0x7f0b003c;
		public static final int bookbackground=0x7f0b0069;
		public static final int booklist_read_btn=0x7f0b012a;
		public static final int both=0x7f0b0002;
		public static final int bottom_layout=0x7f0b0102;
		public static final int bt0=0x7f0b00f7;
		public static final int bt1=0x7f0b00f9;
		public static final int bt2=0x7f0b00fb;
		public static final int bt_layout=0x7f0b007c;
		public static final int bt_out=0x7f0b00fc;
		public static final int bt_text=0x7f0b0121;
		public static final int btnPlayUrl=0x7f0b0104;
		public static final int button_layout=0x7f0b00a8;
		public static final int cancle=0x7f0b00f3;
		public static final int cancle_icon=0x7f0b00f4;
		public static final int cartoon_back=0x7f0b0032;
		public static final int cartoon_click=0x7f0b017b;
		public static final int cartoon_layout=0x7f0b0035;
		public static final int cartoon_title=0x7f0b0033;
		public static final int cartoon_web_content=0x7f0b0034;
		public static final int cartoonfreshing=0x7f0b0152;
		public static final int cartoonground_layout=0x7f0b00b0;
		public static final int cartoonlistBack=0x7f0b0024;
		public static final int cartoonlist_gridview=0x7f0b0036;
		public static final int cartoonlist_item_txlayout=0x7f0b012e;
		public static final int cartoonlistitle=0x7f0b0025;
		public static final int cartoonlisttop=0x7f0b0023;
		public static final int catoonTitle=0x7f0b0151;
		public static final int chang_yes=0x7f0b0039;
		public static final int changeBookBack=0x7f0b003a;
		public static final int changebookfreshing=0x7f0b003e;
		public static final int changebooking=0x7f0b003d;
		public static final int changetop=0x7f0b0037;
		public static final int choice=0x7f0b0006;
		public static final int choiceBackground=0x7f0b0135;
		public static final int choiceContent=0x7f0b0137;
		public static final int choiceNumber=0x7f0b0136;
		public static final int chooseBookitle=0x7f0b003b;
		public static final int choose_book_yesBtn=0x7f0b0038;
		public static final int chosen_item=0x7f0b0134;
		public static final int classDate=0x7f0b0161;
		public static final int classLayout=0x7f0b015c;
		public static final int classScheduleBt=0x7f0b00c1;
		public static final int classSimple=0x7f0b0163;
		public static final int classSimpleLayout=0x7f0b0162;
		public static final int classTitle=0x7f0b015f;
		public static final int classTopLayout=0x7f0b015d;
		public static final int class_back=0x7f0b0040;
		public static final int class_dertail=0x7f0b0160;
		public static final int class_home_icon=0x7f0b0053;
		public static final int class_item_Layout=0x7f0b010f;
		public static final int class_loading_image=0x7f0b009b;
		public static final int class_loading_progressbar=0x7f0b009a;
		public static final int class_loading_try_again_bt=0x7f0b009c;
		public static final int class_logo=0x7f0b015e;
		public static final int class_name=0x7f0b0041;
		public static final int class_new=0x7f0b0164;
		public static final int class_title=0x7f0b0097;
		public static final int classlist_clock=0x7f0b011a;
		public static final int classlist_grade=0x7f0b0118;
		public static final int clean_layout=0x7f0b00ec;
		public static final int content=0x7f0b0183;
		public static final int content_list=0x7f0b010c;
		public static final int content_ll=0x7f0b018c;
		public static final int control_bar=0x7f0b0026;
		public static final int controler_layout=0x7f0b0103;
		public static final int course_list_back=0x7f0b001e;
		public static final int cousrse_list_title=0x7f0b001f;
		public static final int coverImage=0x7f0b0179;
		public static final int cur_version=0x7f0b00a4;
		public static final int current_time=0x7f0b002a;
		public static final int currentbook_layout=0x7f0b0012;
		public static final int currentbook_tip=0x7f0b0011;
		public static final int deletCache=0x7f0b00eb;
		public static final int description=0x7f0b01c1;
		public static final int dialog_layout=0x7f0b013e;
		public static final int dialog_no_bt=0x7f0b0145;
		public static final int dialog_no_layout=0x7f0b0144;
		public static final int dialog_view=0x7f0b0194;
		public static final int dialog_yes_bt=0x7f0b0143;
		public static final int dialog_yes_layout=0x7f0b0142;
		public static final int dialogbuttonLayout=0x7f0b0141;
		public static final int dialogcontent=0x7f0b0140;
		public static final int dialogcontentLayout=0x7f0b013f;
		public static final int dismiss=0x7f0b0007;
		public static final int down_progressBar=0x7f0b013a;
		public static final int downlistview=0x7f0b0010;
		public static final int download_bar=0x7f0b011d;
		public static final int download_icon=0x7f0b0148;
		public static final int download_menu_sort_by_date=0x7f0b01d0;
		public static final int download_menu_sort_by_size=0x7f0b01cf;
		public static final int download_title=0x7f0b014a;
		public static final int download_title_ch=0x7f0b014b;
		public static final int downloading_bar_layout=0x7f0b011c;
		public static final int edittext_container=0x7f0b018b;
		public static final int empty=0x7f0b0199;
		public static final int etSearch=0x7f0b0065;
		public static final int example_row_b_action_1=0x7f0b0146;
		public static final int example_row_b_action_2=0x7f0b0147;
		public static final int feedback_submit_tx=0x7f0b0090;
		public static final int femaleBt=0x7f0b0074;
		public static final int femaleText=0x7f0b0075;
		public static final int fengmianTitle=0x7f0b0098;
		public static final int fileSize=0x7f0b013b;
		public static final int fill=0x7f0b0000;
		public static final int finish_down_img=0x7f0b0123;
		public static final int finish_download_layout=0x7f0b0122;
		public static final int finishzTx=0x7f0b006e;
		public static final int firstDomainMail=0x7f0b0186;
		public static final int first_title=0x7f0b006b;
		public static final int firstpage_scroll=0x7f0b006c;
		public static final int fourItemsLLayout=0x7f0b0153;
		public static final int front=0x7f0b0018;
		public static final int funInfoTitle=0x7f0b0070;
		public static final int funcdation_item_Layout=0x7f0b016b;
		public static final int get_appdata=0x7f0b0178;
		public static final int get_img=0x7f0b0174;
		public static final int get_music=0x7f0b0175;
		public static final int get_text=0x7f0b0173;
		public static final int get_video=0x7f0b0176;
		public static final int get_webpage=0x7f0b0177;
		public static final int giveGrade=0x7f0b00df;
		public static final int goto_download=0x7f0b00a1;
		public static final int gradeLayout=0x7f0b0117;
		public static final int gradeTitle=0x7f0b0076;
		public static final int gradeTx_left=0x7f0b016e;
		public static final int gradeTx_right=0x7f0b0171;
		public static final int grade_layout=0x7f0b00e0;
		public static final int grade_result=0x7f0b008a;
		public static final int gridItemImage=0x7f0b0132;
		public static final int gridItemName=0x7f0b012f;
		public static final int gridItemtime=0x7f0b0130;
		public static final int gridview_layout=0x7f0b0131;
		public static final int group=0x7f0b0184;
		public static final int holdbook_back=0x7f0b0080;
		public static final int holdbook_freshing=0x7f0b0084;
		public static final int holdbook_ing=0x7f0b0083;
		public static final int holdbook_listview=0x7f0b0082;
		public static final int holdbook_title=0x7f0b0081;
		public static final int holdbook_toplayout=0x7f0b007f;
		public static final int home_button_layout=0x7f0b0051;
		public static final int home_count_title=0x7f0b0088;
		public static final int home_result=0x7f0b0089;
		public static final int home_result_detail=0x7f0b008b;
		public static final int home_right=0x7f0b0087;
		public static final int home_right_title=0x7f0b0086;
		public static final int home_tip=0x7f0b0056;
		public static final int homeworkBt=0x7f0b0052;
		public static final int homeworkResultBack=0x7f0b0085;
		public static final int homeworkScheduleBt=0x7f0b00c3;
		public static final int homework_analyse_back=0x7f0b005f;
		public static final int homework_back=0x7f0b0054;
		public static final int homework_result_flag=0x7f0b008d;
		public static final int homework_result_image=0x7f0b008c;
		public static final int homeworkfinishBt=0x7f0b005c;
		public static final int icon_preference_imageview=0x7f0b0189;
		public static final int ideaRetSubmit=0x7f0b008f;
		public static final int ideaRetTitle=0x7f0b0092;
		public static final int ideaRet_back=0x7f0b0091;
		public static final int idea_layout=0x7f0b00dc;
		public static final int image_iv=0x7f0b018a;
		public static final int imageview=0x7f0b01c5;
		public static final int img=0x7f0b0196;
		public static final int imgView=0x7f0b017a;
		public static final int info_layout=0x7f0b0116;
		public static final int info_wv=0x7f0b01cd;
		public static final int itemLayout=0x7f0b016c;
		public static final int item_center=0x7f0b0114;
		public static final int item_left=0x7f0b0110;
		public static final int item_left_layout=0x7f0b016d;
		public static final int item_line=0x7f0b0013;
		public static final int item_right_layout=0x7f0b0170;
		public static final int ivDeleteText=0x7f0b0066;
		public static final int jiexi=0x7f0b008e;
		public static final int jiexiLayout=0x7f0b0191;
		public static final int jiexi_content=0x7f0b0193;
		public static final int lastUpdate=0x7f0b01a8;
		public static final int last_modified_date=0x7f0b014e;
		public static final int lastest_version=0x7f0b00a7;
		public static final int layout=0x7f0b01a6;
		public static final int layout_content=0x7f0b0126;
		public static final int left=0x7f0b0003;
		public static final int left_button=0x7f0b0124;
		public static final int line=0x7f0b000e;
		public static final int line0=0x7f0b0045;
		public static final int line1=0x7f0b0046;
		public static final int line1_1=0x7f0b0047;
		public static final int llayout=0x7f0b007e;
		public static final int loadFull=0x7f0b017f;
		public static final int loading=0x7f0b0182;
		public static final int local_delete=0x7f0b013d;
		public static final int local_filename=0x7f0b0139;
		public static final int local_layout=0x7f0b0138;
		public static final int logo=0x7f0b00a0;
		public static final int mLayout1=0x7f0b0057;
		public static final int mLayout2=0x7f0b0058;
		public static final int mLayout3=0x7f0b0059;
		public static final int mLayout4=0x7f0b005a;
		public static final int mLayout5=0x7f0b005b;
		public static final int mRefresh_scrollview=0x7f0b00b6;
		public static final int mainRLayout=0x7f0b0009;
		public static final int main_container=0x7f0b00a9;
		public static final int main_qqShare_btn=0x7f0b00ae;
		public static final int main_qzoneShare_btn=0x7f0b00af;
		public static final int mainb=0x7f0b0020;
		public static final int maleBt=0x7f0b0072;
		public static final int maleText=0x7f0b0073;
		public static final int maxTx=0x7f0b00d1;
		public static final int max_size=0x7f0b00d0;
		public static final int max_text_Bt=0x7f0b00d2;
		public static final int menu_settings=0x7f0b01ce;
		public static final int mianMore=0x7f0b0095;
		public static final int miancenter=0x7f0b0068;
		public static final int miantop=0x7f0b001d;
		public static final int midTx1=0x7f0b00cd;
		public static final int midTx2=0x7f0b00ce;
		public static final int mid_size=0x7f0b00cc;
		public static final int mid_text_Bt=0x7f0b00cf;
		public static final int min_Tx=0x7f0b00ca;
		public static final int min_size=0x7f0b00c9;
		public static final int min_text_Bt=0x7f0b00cb;
		public static final int mm_preference_ll_id=0x7f0b018d;
		public static final int more=0x7f0b0181;
		public static final int morePerfect=0x7f0b00e7;
		public static final int more_layout=0x7f0b00e8;
		public static final int music_center_layout=0x7f0b002d;
		public static final int music_image=0x7f0b002e;
		public static final int music_seekbar_layout=0x7f0b0028;
		public static final int music_title=0x7f0b002f;
		public static final int myviewpager=0x7f0b004e;
		public static final int net_error_layout=0x7f0b0099;
		public static final int newAPK=0x7f0b00e3;
		public static final int new_layout=0x7f0b00a5;
		public static final int new_login_btn=0x7f0b00ac;
		public static final int noData=0x7f0b0180;
		public static final int none=0x7f0b0004;
		public static final int none_download_img=0x7f0b001a;
		public static final int none_download_layout=0x7f0b0019;
		public static final int notifi_layout=0x7f0b00d6;
		public static final int old_layout=0x7f0b00a2;
		public static final int othersbook_layout=0x7f0b0015;
		public static final int otherstbook_tip=0x7f0b0014;
		public static final int p3_srollview=0x7f0b019a;
		public static final int page_num=0x7f0b0055;
		public static final int path_layout=0x7f0b00d4;
		public static final int pause_btn=0x7f0b0120;
		public static final int paused_text=0x7f0b01c3;
		public static final int percent_text=0x7f0b013c;
		public static final int photo_image=0x7f0b01a1;
		public static final int photo_list=0x7f0b01a0;
		public static final int photo_name=0x7f0b01a2;
		public static final int picDateInfo=0x7f0b01c4;
		public static final int picImage=0x7f0b0111;
		public static final int picImageTitle=0x7f0b0112;
		public static final int picTitle=0x7f0b0115;
		public static final int picTitle_ch=0x7f0b0129;
		public static final int picTitle_ch_front=0x7f0b0128;
		public static final int pic_date_info=0x7f0b012c;
		public static final int pic_number_info=0x7f0b012b;
		public static final int picdateinfo=0x7f0b011b;
		public static final int picgradeinfo=0x7f0b0119;
		public static final int piclist=0x7f0b009d;
		public static final int play_btn=0x7f0b0101;
		public static final int play_icon=0x7f0b0113;
		public static final int popup_layout=0x7f0b010d;
		public static final int popup_text=0x7f0b010e;
		public static final int progress_bar=0x7f0b01c2;
		public static final int progress_dialog_layout=0x7f0b0195;
		public static final int progress_layout=0x7f0b004d;
		public static final int progress_text=0x7f0b01c0;
		public static final int pull_to_load_footer_content=0x7f0b01a3;
		public static final int pull_to_load_footer_hint_textview=0x7f0b01a5;
		public static final int pull_to_load_footer_progressbar=0x7f0b01a4;
		public static final int pull_to_refresh_header_arrow=0x7f0b01b1;
		public static final int pull_to_refresh_header_content=0x7f0b01ac;
		public static final int pull_to_refresh_header_hint_textview=0x7f0b01ae;
		public static final int pull_to_refresh_header_progressbar=0x7f0b01b2;
		public static final int pull_to_refresh_header_text=0x7f0b01ad;
		public static final int pull_to_refresh_header_time=0x7f0b01b0;
		public static final int pull_to_refresh_last_update_time_text=0x7f0b01af;
		public static final int push_switch=0x7f0b00d5;
		public static final int qq_img=0x7f0b01bd;
		public static final int qq_layout=0x7f0b01bc;
		public static final int qq_tx=0x7f0b01be;
		public static final int qqzone=0x7f0b00f0;
		public static final int quitSearchBt=0x7f0b0067;
		public static final int readAll_class_image=0x7f0b0154;
		public static final int readAll_class_title=0x7f0b0155;
		public static final int read_btn_layout=0x7f0b011e;
		public static final int readcartoon_image=0x7f0b0156;
		public static final int readcartoon_title=0x7f0b0157;
		public static final int readpath_image=0x7f0b015a;
		public static final int readpath_title=0x7f0b015b;
		public static final int readvideo_image=0x7f0b0158;
		public static final int readvideo_title=0x7f0b0159;
		public static final int realtabcontent=0x7f0b0022;
		public static final int refreshLogo=0x7f0b01ab;
		public static final int refreshing=0x7f0b01aa;
		public static final int relatImageLayout=0x7f0b0167;
		public static final int relatTopLayout=0x7f0b0165;
		public static final int relat_article=0x7f0b00b1;
		public static final int relat_articleTx=0x7f0b00b2;
		public static final int relat_article_back=0x7f0b009e;
		public static final int relat_article_title=0x7f0b009f;
		public static final int relat_articlefresh=0x7f0b00b3;
		public static final int relat_image=0x7f0b0168;
		public static final int relat_item_Image=0x7f0b017e;
		public static final int relat_item_Layout=0x7f0b017c;
		public static final int relat_item_Title=0x7f0b017d;
		public static final int relat_share_Tx=0x7f0b0031;
		public static final int relat_share_finishBt=0x7f0b0030;
		public static final int relat_tip_tx=0x7f0b0169;
		public static final int relation_list_home=0x7f0b016a;
		public static final int relation_logo=0x7f0b0166;
		public static final int relationship_refreshing_bar=0x7f0b00b8;
		public static final int relationship_refreshing_tx=0x7f0b00b7;
		public static final int relationship_title=0x7f0b00b4;
		public static final int returnContext=0x7f0b0093;
		public static final int returnIdea=0x7f0b00db;
		public static final int reveal=0x7f0b0008;
		public static final int right=0x7f0b0005;
		public static final int rlSearchFrameDelete=0x7f0b0064;
		public static final int scheduleBack=0x7f0b00ba;
		public static final int scheduleContextLayout=0x7f0b00bd;
		public static final int scheduleTitle=0x7f0b00bb;
		public static final int schedule_scroll=0x7f0b00bc;
		public static final int scheduletop=0x7f0b00b9;
		public static final int scrollview_content_layout=0x7f0b00b5;
		public static final int searchClass=0x7f0b0096;
		public static final int search_piclist=0x7f0b006a;
		public static final int searchtop=0x7f0b0061;
		public static final int secondDomainMail=0x7f0b0187;
		public static final int self_back=0x7f0b00be;
		public static final int self_center_txt_1=0x7f0b00c0;
		public static final int self_center_txt_2=0x7f0b00c2;
		public static final int self_center_txt_3=0x7f0b00c4;
		public static final int server_side_login_btn=0x7f0b00ad;
		public static final int setTextSizeFinish=0x7f0b00c5;
		public static final int setTextSize_back=0x7f0b00c7;
		public static final int settingTitle=0x7f0b00d3;
		public static final int setting_clean_icon=0x7f0b00ed;
		public static final int setting_grade_icon=0x7f0b00e1;
		public static final int setting_idea_icon=0x7f0b00dd;
		public static final int setting_more_icon=0x7f0b00e9;
		public static final int setting_new_icon=0x7f0b00e4;
		public static final int setting_notifi_icon=0x7f0b00d7;
		public static final int setting_txt_0=0x7f0b00a3;
		public static final int setting_txt_1=0x7f0b00a6;
		public static final int setting_txt_2=0x7f0b00da;
		public static final int setting_txt_3=0x7f0b00de;
		public static final int setting_txt_4=0x7f0b00e2;
		public static final int setting_txt_5=0x7f0b00ee;
		public static final int setting_txt_6=0x7f0b00ea;
		public static final int setting_txt_7=0x7f0b00e5;
		public static final int setting_txt_8=0x7f0b00e6;
		public static final int sexTitle=0x7f0b0071;
		public static final int share_to_tx=0x7f0b01b5;
		public static final int show_image=0x7f0b019f;
		public static final int simpleInfo_back=0x7f0b006f;
		public static final int simpleInfo_finishBt=0x7f0b006d;
		public static final int size_text=0x7f0b014c;
		public static final int skbProgress=0x7f0b0105;
		public static final int slidingPoint=0x7f0b0044;
		public static final int slidingTab=0x7f0b0043;
		public static final int slidingTabs=0x7f0b0042;
		public static final int sliding_points=0x7f0b0048;
		public static final int sliding_titles=0x7f0b0049;
		public static final int soundFilter=0x7f0b004b;
		public static final int sound_bar=0x7f0b0029;
		public static final int sound_control_layout=0x7f0b004c;
		public static final int soundmenu=0x7f0b004a;
		public static final int sousuokuang=0x7f0b0063;
		public static final int sousuokuangLayout=0x7f0b0062;
		public static final int spite_line=0x7f0b0133;
		public static final int startBtn=0x7f0b007d;
		public static final int start_btn=0x7f0b011f;
		public static final int status_text=0x7f0b014d;
		public static final int storyImagereTitle=0x7f0b019c;
		public static final int storyImagerefreshing=0x7f0b019d;
		public static final int stroke=0x7f0b0001;
		public static final int surfaceView1=0x7f0b00fd;
		public static final int swipe_lv_list=0x7f0b0016;
		public static final int teach1=0x7f0b00f6;
		public static final int teach2=0x7f0b00f8;
		public static final int teach3=0x7f0b00fa;
		public static final int textSize=0x7f0b00d9;
		public static final int textSize_finish_tx=0x7f0b00c6;
		public static final int textSize_title=0x7f0b00c8;
		public static final int text_tv=0x7f0b018e;
		public static final int textview=0x7f0b01c6;
		public static final int thirdDomainMail=0x7f0b0188;
		public static final int time_bg=0x7f0b01b3;
		public static final int time_length=0x7f0b01c9;
		public static final int time_length_data=0x7f0b01ca;
		public static final int time_spilt=0x7f0b002b;
		public static final int time_tx=0x7f0b01b4;
		public static final int time_update=0x7f0b01cb;
		public static final int time_update_data=0x7f0b01cc;
		public static final int tip=0x7f0b01a7;
		public static final int tip0=0x7f0b001b;
		public static final int tip1=0x7f0b001c;
		public static final int tipTextView=0x7f0b0197;
		public static final int title=0x7f0b0185;
		public static final int titleLayout=0x7f0b0127;
		public static final int title_layout=0x7f0b0149;
		public static final int topicNum=0x7f0b018f;
		public static final int total_time=0x7f0b002c;
		public static final int userTeachFlipper=0x7f0b00f5;
		public static final int user_logo=0x7f0b00aa;
		public static final int user_nickname=0x7f0b00ab;
		public static final int videoTitle=0x7f0b0108;
		public static final int video_back=0x7f0b0109;
		public static final int video_item_Layout=0x7f0b01c7;
		public static final int video_layout=0x7f0b010b;
		public static final int video_refreshing_bar=0x7f0b00ff;
		public static final int video_refreshing_layout=0x7f0b00fe;
		public static final int video_stoping_layout=0x7f0b0100;
		public static final int video_thumbnailImage=0x7f0b01c8;
		public static final int video_title=0x7f0b010a;
		public static final int videoback=0x7f0b0107;
		public static final int videotop=0x7f0b0106;
		public static final int viewflow=0x7f0b014f;
		public static final int viewflowindic=0x7f0b0150;
		public static final int viewpagerNum=0x7f0b0050;
		public static final int viewpagerNum_bg=0x7f0b004f;
		public static final int voice_play=0x7f0b003f;
		public static final int w0=0x7f0b0079;
		public static final int w1=0x7f0b007a;
		public static final int w2=0x7f0b007b;
		public static final int wb_layout=0x7f0b01b9;
		public static final int web_content=0x7f0b0198;
		public static final int webviewContent=0x7f0b019e;
		public static final int webviewImage=0x7f0b019b;
		public static final int weibo=0x7f0b00f1;
		public static final int weibo_img=0x7f0b01ba;
		public static final int weibo_tx=0x7f0b01bb;
		public static final int weixin=0x7f0b00ef;
		public static final int weixin_img=0x7f0b01b7;
		public static final int weixin_tx=0x7f0b01b8;
		public static final int welcome=0x7f0b00f2;
		public static final int wiperSwitch1=0x7f0b00d8;
		public static final int wx_layout=0x7f0b01b6;
	}
	public static final class layout {
		public static final int activity_all_audios_haddown=0x7f030000;
		public static final int activity_all_classes=0x7f030001;
		public static final int activity_allaudio_list=0x7f030002;
		public static final int activity_allbook_courselist=0x7f030003;
		public static final int activity_app_views_fragement=0x7f030004;
		public static final int activity_audio_player=0x7f030005;
		public static final int activity_cartoon=0x7f030006;
		public static final int activity_cartoonlist=0x7f030007;
		public static final int activity_change_book=0x7f030008;
		public static final int activity_class=0x7f030009;
		public static final int activity_classeshomework=0x7f03000a;
		public static final int activity_classeshomework_analyse=0x7f03000b;
		public static final int activity_course_search=0x7f03000c;
		public static final int activity_firstpager=0x7f03000d;
		public static final int activity_fundationinfo=0x7f03000e;
		public static final int activity_guide=0x7f03000f;
		public static final int activity_hold_book_read=0x7f030010;
		public static final int activity_hold_class_read=0x7f030011;
		public static final int activity_homeworkresult=0x7f030012;
		public static final int activity_idearet=0x7f030013;
		public static final int activity_main=0x7f030014;
		public static final int activity_more_perfect=0x7f030015;
		public static final int activity_new_version=0x7f030016;
		public static final int activity_qq_main=0x7f030017;
		public static final int activity_relat_article=0x7f030018;
		public static final int activity_relationship=0x7f030019;
		public static final int activity_schedule=0x7f03001a;
		public static final int activity_self_center=0x7f03001b;
		public static final int activity_set_textsize=0x7f03001c;
		public static final int activity_setting=0x7f03001d;
		public static final int activity_share_=0x7f03001e;
		public static final int activity_start=0x7f03001f;
		public static final int activity_teach_page=0x7f030020;
		public static final int activity_video=0x7f030021;
		public static final int activity_videolist=0x7f030022;
		public static final int alert_dialog_menu_layout=0x7f030023;
		public static final int alert_dialog_menu_list_layout=0x7f030024;
		public static final int alert_dialog_menu_list_layout_cancel=0x7f030025;
		public static final int alert_dialog_menu_list_layout_special=0x7f030026;
		public static final int alert_dialog_menu_list_layout_title=0x7f030027;
		public static final int audiodownloadlist_item=0x7f030028;
		public static final int base_activity_with_titlebar=0x7f030029;
		public static final int booklist_item=0x7f03002a;
		public static final int booklist_item0=0x7f03002b;
		public static final int cartoonlist_gridview_item=0x7f03002c;
		public static final int choice_item=0x7f03002d;
		public static final int current_item=0x7f03002e;
		public static final int dialog=0x7f03002f;
		public static final int download_list_item1=0x7f030030;
		public static final int firstpager_content_layout=0x7f030031;
		public static final int fundation_books_item=0x7f030032;
		public static final int get_from_wx=0x7f030033;
		public static final int gridview_item=0x7f030034;
		public static final int image_item=0x7f030035;
		public static final int list_relation_item=0x7f030036;
		public static final int listview_footer=0x7f030037;
		public static final int mm_preference=0x7f030038;
		public static final int mm_preference_catalog=0x7f030039;
		public static final int mm_preference_checkbox=0x7f03003a;
		public static final int mm_preference_child=0x7f03003b;
		public static final int mm_preference_content_choice=0x7f03003c;
		public static final int mm_preference_content_domainmail=0x7f03003d;
		public static final int mm_preference_content_domainmaillist=0x7f03003e;
		public static final int mm_preference_content_keyvalue=0x7f03003f;
		public static final int mm_preference_dialog_edittext=0x7f030040;
		public static final int mm_preference_image=0x7f030041;
		public static final int mm_preference_info=0x7f030042;
		public static final int mm_preference_list_content=0x7f030043;
		public static final int mm_preference_null=0x7f030044;
		public static final int mm_preference_screen=0x7f030045;
		public static final int mm_preference_self_vuser=0x7f030046;
		public static final int mm_preference_widget_empty=0x7f030047;
		public static final int more_analyse_item=0x7f030048;
		public static final int more_choose_analyse_item=0x7f030049;
		public static final int myprogress_dialog_layout=0x7f03004a;
		public static final int others_analyse_item=0x7f03004b;
		public static final int others_choose_analyse_item=0x7f03004c;
		public static final int page_01=0x7f03004d;
		public static final int page_02=0x7f03004e;
		public static final int page_03=0x7f03004f;
		public static final int photo_list=0x7f030050;
		public static final int photo_list_item=0x7f030051;
		public static final int pull_to_load_footer=0x7f030052;
		public static final int pull_to_refresh_header=0x7f030053;
        public static final int pull_to_refresh_header0=0x7f030054;
		public static final int relationlist_time_item=0x7f030055;
		public static final int sharedialog=0x7f030056;
		public static final int show_from_wx=0x7f030057;
		public static final int single_choose_analyse_item=0x7f030058;
		public static final int status_bar_ongoing_event_progress_bar=0x7f030059;
		public static final int swipelistview_row=0x7f03005a;
		public static final int tab_classes_item=0x7f03005b;
		public static final int tab_item_view=0x7f03005c;
		public static final int tab_video_item=0x7f03005d;
		public static final int webalert=0x7f03005e;
	}
	public static final class menu {
		public static final int activity_main=0x7f0a0000;
		public static final int download_ui_menu=0x7f0a0001;
	}
	public static final class string {
		public static final int app_back=0x7f07005b;
		public static final int app_cancel=0x7f07005d;
		public static final int app_continue=0x7f07005e;
		public static final int app_delete=0x7f070063;
		public static final int app_edit=0x7f070068;
		public static final int app_find=0x7f070067;
		public static final int app_finish=0x7f070066;
		public static final int app_name=0x7f07004c;
		public static final int app_nextstep=0x7f070064;
		public static final int app_ok=0x7f07005c;
		public static final int app_prevstep=0x7f070065;
		public static final int app_save=0x7f070062;
		public static final int app_send=0x7f070060;
		public static final int app_set=0x7f070061;
		public static final int app_share=0x7f07007c;
		public static final int app_tip=0x7f07005f;
		public static final int applet_seccode_fail_tip=0x7f07006c;
		public static final int applet_seccode_tip=0x7f07006b;
		public static final int applet_secimg_change=0x7f07006a;
		public static final int applet_secimg_title=0x7f070069;
		public static final int button_cancel_download=0x7f070015;
		public static final int button_queue_for_wifi=0x7f070014;
		public static final int button_start_now=0x7f070016;
		public static final int cancel_running_download=0x7f070033;
		public static final int check_timeline_supported=0x7f070081;
		public static final int d=0x7f070059;
		public static final int delete_download=0x7f07002f;
		public static final int deselect_all=0x7f070035;
		public static final int dialog_cannot_resume=0x7f07002a;
		public static final int dialog_failed_body=0x7f070022;
		public static final int dialog_file_already_exists=0x7f07002b;
		public static final int dialog_file_missing_body=0x7f070027;
		public static final int dialog_insufficient_space_on_cache=0x7f070029;
		public static final int dialog_insufficient_space_on_external=0x7f070028;
		public static final int dialog_media_not_found=0x7f07002c;
		public static final int dialog_paused_body=0x7f070024;
		public static final int dialog_queued_body=0x7f070026;
		public static final int dialog_running_body=0x7f070023;
		public static final int dialog_title_not_available=0x7f070021;
		public static final int dialog_title_queued_body=0x7f070025;
		public static final int download_error=0x7f070020;
		public static final int download_menu_sort_by_date=0x7f07001b;
		public static final int download_menu_sort_by_size=0x7f07001a;
		public static final int download_no_application_title=0x7f07002d;
		public static final int download_paused=0x7f07001e;
		public static final int download_queued=0x7f07001c;
		public static final int download_running=0x7f07001d;
		public static final int download_success=0x7f07001f;
		public static final int download_title=0x7f070017;
		public static final int download_unknown_title=0x7f07000a;
		public static final int enter=0x7f07007d;
		public static final int errcode_cancel=0x7f070086;
		public static final int errcode_deny=0x7f070087;
		public static final int errcode_success=0x7f070085;
		public static final int errcode_unknown=0x7f070088;
		public static final int fmt_afternoon=0x7f070078;
		public static final int fmt_date=0x7f07006e;
		public static final int fmt_datetime=0x7f070070;
		public static final int fmt_dawn=0x7f070075;
		public static final int fmt_evening=0x7f070079;
		public static final int fmt_iap_err=0x7f07007b;
		public static final int fmt_in60min=0x7f070073;
		public static final int fmt_justnow=0x7f070074;
		public static final int fmt_longdate=0x7f07006f;
		public static final int fmt_longtime=0x7f070072;
		public static final int fmt_morning=0x7f070076;
		public static final int fmt_noon=0x7f070077;
		public static final int fmt_patime=0x7f070071;
		public static final int fmt_pre_yesterday=0x7f07007a;
		public static final int get_from_wx_title=0x7f070083;
		public static final int get_token_from_weixin=0x7f07009e;
		public static final int goto_send=0x7f07007f;
		public static final int init_className=0x7f070050;
		public static final int init_date=0x7f07004f;
		public static final int is_timeline=0x7f07008b;
		public static final int keep_queued_download=0x7f070032;
		public static final int label_description=0x7f0700a8;
		public static final int lastUpdateTime=0x7f070055;
		public static final int launch_wx=0x7f070080;
		public static final int load_full=0x7f070056;
		public static final int menu_settings=0x7f07004d;
		public static final int missing_title=0x7f070019;
		public static final int more=0x7f070058;
		public static final int net_not_connect=0x7f07005a;
		public static final int no=0x7f070052;
		public static final int no_data=0x7f070057;
		public static final int no_downloads=0x7f070018;
		public static final int notification_download_complete=0x7f07000d;
		public static final int notification_download_failed=0x7f07000e;
		public static final int notification_filename_extras=0x7f07000c;
		public static final int notification_filename_separator=0x7f07000b;
		public static final int notification_need_wifi_for_size=0x7f07000f;
		public static final int ok=0x7f070051;
		public static final int pause_download=0x7f070030;
		public static final int permdesc_accessAllDownloads=0x7f070009;
		public static final int permdesc_downloadCacheNonPurgeable=0x7f070007;
		public static final int permdesc_downloadCompletedIntent=0x7f070005;
		public static final int permdesc_downloadManager=0x7f070001;
		public static final int permdesc_downloadManagerAdvanced=0x7f070003;
		public static final int permlab_accessAllDownloads=0x7f070008;
		public static final int permlab_downloadCacheNonPurgeable=0x7f070006;
		public static final int permlab_downloadCompletedIntent=0x7f070004;
		public static final int permlab_downloadManager=0x7f070000;
		public static final int permlab_downloadManagerAdvanced=0x7f070002;
		public static final int picture_image_loading=0x7f07003e;
		public static final int picture_load_image_failed=0x7f07003d;
		public static final int picture_next_album=0x7f07004a;
		public static final int picture_previous_album=0x7f07004b;
		public static final int picture_save_fail=0x7f070049;
		public static final int picture_save_succeed=0x7f070048;
		public static final int pull_to_refresh=0x7f070053;
		public static final int pull_to_refresh_footer_hint_ready=0x7f070044;
		public static final int pull_to_refresh_header_hint_loading=0x7f070042;
		public static final int pull_to_refresh_header_hint_normal=0x7f07003f;
		public static final int pull_to_refresh_header_hint_normal2=0x7f070040;
		public static final int pull_to_refresh_header_hint_ready=0x7f070041;
		public static final int pull_to_refresh_header_last_time=0x7f070043;
		public static final int pull_to_refresh_network_error=0x7f070047;
		public static final int pull_to_refresh_no_more_data=0x7f070046;
		public static final int pull_to_refresh_refreshing_label=0x7f070045;
		public static final int pushmsg_center_load_more_ongoing_text=0x7f07003b;
		public static final int pushmsg_center_no_more_msg=0x7f070036;
		public static final int pushmsg_center_pull_down_text=0x7f070038;
		public static final int pushmsg_center_pull_down_update_time=0x7f07003a;
		public static final int pushmsg_center_pull_release_text=0x7f070039;
		public static final int pushmsg_center_pull_up_text=0x7f070037;
		public static final int qq_group_description=0x7f0700a7;
		public static final int qq_group_dialog_title=0x7f0700a6;
		public static final int receive=0x7f07008a;
		public static final int reg=0x7f07007e;
		public static final int register_as_weixin_app_sender=0x7f07009d;
		public static final int release_to_refresh=0x7f070054;
		public static final int remove_download=0x7f07002e;
		public static final int resume_download=0x7f070031;
		public static final int retry_download=0x7f070034;
		public static final int send=0x7f070089;
		public static final int send_appdata=0x7f070094;
		public static final int send_emoji=0x7f070095;
		public static final int send_img=0x7f07008e;
		public static final int send_img_file_not_exist=0x7f07008f;
		public static final int send_music=0x7f070091;
		public static final int send_pic=0x7f070090;
		public static final int send_text=0x7f07008c;
		public static final int send_text_default=0x7f07008d;
		public static final int send_to_wx_title=0x7f070082;
		public static final int send_video=0x7f070092;
		public static final int send_webpage=0x7f070093;
		public static final int share_appdata_to_weixin=0x7f07009c;
		public static final int share_music_to_weixin=0x7f07009a;
		public static final int share_pic_to_weixin=0x7f070099;
		public static final int share_text_default=0x7f070097;
		public static final int share_text_to_weixin=0x7f070096;
		public static final int share_url_to_weixin=0x7f070098;
		public static final int share_video_to_weixin=0x7f07009b;
		public static final int show_from_wx_tip=0x7f0700a0;
		public static final int show_from_wx_title=0x7f070084;
		public static final int start_fcc=0x7f07004e;
		public static final int str_add_album=0x7f0700a3;
		public static final int str_album_list=0x7f0700a1;
		public static final int str_photo_list=0x7f0700a2;
		public static final int str_upload_photo=0x7f0700a4;
		public static final int str_wpa_input_uin=0x7f0700a5;
		public static final int threadid_description=0x7f0700a9;
		public static final int unregister_from_weixin=0x7f07009f;
		public static final int verify_password_null_tip=0x7f07006d;
		public static final int weibosdk_demo_cancel_download_weibo=0x7f0700b5;
		public static final int weibosdk_demo_has_installed_weibo=0x7f0700b3;
		public static final int weibosdk_demo_has_not_installed_weibo=0x7f0700b4;
		public static final int weibosdk_demo_is_installed_weibo=0x7f0700af;
		public static final int weibosdk_demo_is_support_sdk=0x7f0700aa;
		public static final int weibosdk_demo_not_support_api_hint=0x7f0700b2;
		public static final int weibosdk_demo_obtain_client_abstract_info_hint=0x7f0700ae;
		public static final int weibosdk_demo_register_app_to_weibo=0x7f0700ab;
		public static final int weibosdk_demo_register_app_to_weibo_hint=0x7f0700ad;
		public static final int weibosdk_demo_share_to_weibo=0x7f0700ac;
		public static final int weibosdk_demo_support_api_level=0x7f0700b0;
		public static final int weibosdk_demo_support_api_level_hint=0x7f0700b1;
		public static final int weibosdk_demo_toast_register_app_to_weibo=0x7f0700b6;
		public static final int weibosdk_demo_toast_share_canceled=0x7f0700b9;
		public static final int weibosdk_demo_toast_share_failed=0x7f0700b8;
		public static final int weibosdk_demo_toast_share_response_args_failed=0x7f0700bb;
		public static final int weibosdk_demo_toast_share_response_args_success=0x7f0700ba;
		public static final int weibosdk_demo_toast_share_success=0x7f0700b7;
		public static final int wifi_recommended_body=0x7f070013;
		public static final int wifi_recommended_title=0x7f070012;
		public static final int wifi_required_body=0x7f070011;
		public static final int wifi_required_title=0x7f070010;
		public static final int xsearch_loading=0x7f07003c;
	}
	public static final class style {
		public static final int AppBaseTheme=0x7f080001;
		public static final int AppTheme=0x7f080002;
		public static final int ChooseText26Title=0x7f080017;
		public static final int ChooseText34Title=0x7f080015;
		public static final int ChooseText51Title=0x7f080016;
		public static final int ChooseTextTitle26=0x7f080018;
		public static final int ChooseTextchoice=0x7f080019;
		public static final int ChooseTextchoice51=0x7f08001a;
		public static final int DataSheetAnimation=0x7f080040;
		public static final int DemoMainActivity_Button_Style=0x7f080033;
		public static final int DemoMainActivity_Button_Title_Style=0x7f080032;
		public static final int HyperText=0x7f08003f;
		public static final int MMBriefText=0x7f080039;
		public static final int MMButton=0x7f080035;
		public static final int MMCheckBox=0x7f080036;
		public static final int MMFontPreferenceLarge=0x7f08003a;
		public static final int MMFontPreferenceSmall=0x7f08003b;
		public static final int MMFontPreferenceSummary=0x7f08003c;
		public static final int MMLineActionButton=0x7f080038;
		public static final int MMLineButton=0x7f080037;
		public static final int MMListView=0x7f08004c;
		public static final int MMPreference=0x7f080042;
		public static final int MMPreferenceScreen=0x7f080043;
		public static final int MMPreferenceTextLarge=0x7f08003d;
		public static final int MMPreferenceTextSmall=0x7f08003e;
		public static final int MMPreference_Catagory=0x7f080046;
		public static final int MMPreference_CheckBoxPreference=0x7f080047;
		public static final int MMPreference_Child=0x7f080044;
		public static final int MMPreference_DialogPreference=0x7f08004a;
		public static final int MMPreference_DialogPreference_EditTextPreference=0x7f08004b;
		public static final int MMPreference_DialogPreference_YesNoPreference=0x7f080049;
		public static final int MMPreference_Information=0x7f080045;
		public static final int MMPreference_RingtonePreference=0x7f080048;
		public static final int MMTheme_Basic=0x7f08004d;
		public static final int MMTheme_DataSheet=0x7f08004e;
		public static final int NavPage=0x7f080034;
		public static final int TextBlack=0x7f080011;
		public static final int TextView=0x7f080006;
		public static final int TextView_Middle=0x7f08000a;
		public static final int TextView_Middle_Black=0x7f08000c;
		public static final int TextView_Middle_White=0x7f08000b;
		public static final int TextView_Small=0x7f080007;
		public static final int TextView_Small_Black=0x7f080009;
		public static final int TextView_Small_White=0x7f080008;
		public static final int Theme=0x7f080004;
		public static final int Theme_Tabhost=0x7f080005;
		public static final int Theme_Translucent=0x7f080000;
		public static final int TitleTextSchedule=0x7f080014;
		public static final int TitleTextWhite=0x7f080012;
		public static final int TitleTextWhite57=0x7f080013;
		public static final int Widget_SeekBar_DownLoad=0x7f08002e;
		public static final int Widget_SeekBar_Music=0x7f08002d;
		public static final int Widget_SeekBar_Video=0x7f08002f;
		public static final int customProgressBar=0x7f080030;
		public static final int layout_full=0x7f08000d;
		public static final int layout_horizontal=0x7f08000f;
		public static final int layout_vertical=0x7f080010;
		public static final int layout_wrap=0x7f08000e;
		public static final int loading_dialog=0x7f080041;
		public static final int myDialogTheme=0x7f080031;
		public static final int notitle=0x7f080003;
		public static final int popupAnimation=0x7f08002c;
		public static final int text22Black=0x7f080029;
		public static final int text22white=0x7f080023;
		public static final int text29Black=0x7f08002b;
		public static final int text30Black=0x7f080026;
		public static final int text30Blue=0x7f080020;
		public static final int text30white=0x7f080021;
		public static final int text38Black=0x7f08002a;
		public static final int text40Black=0x7f080027;
		public static final int text40Blue=0x7f08001e;
		public static final int text40white=0x7f08001b;
		public static final int text45Black=0x7f080024;
		public static final int text45Blue=0x7f08001d;
		public static final int text45white=0x7f080022;
		public static final int text57Black=0x7f080025;
		public static final int text60Black=0x7f080028;
		public static final int text60Blue=0x7f08001f;
		public static final int text60white=0x7f08001c;
	}
	public static final class styleable {
		public static final int CircleFlowIndicator_activeColor = 0;
		public static final int CircleFlowIndicator_activeRadius = 8;
		public static final int CircleFlowIndicator_activeType = 6;
		public static final int CircleFlowIndicator_centered = 3;
		public static final int CircleFlowIndicator_circleSeparation = 7;
		public static final int CircleFlowIndicator_fadeOut = 4;
		public static final int CircleFlowIndicator_inactiveColor = 1;
		public static final int CircleFlowIndicator_inactiveType = 5;
		public static final int CircleFlowIndicator_radius = 2;
		public static final int SwipeListView_swipeActionLeft = 8;
		public static final int SwipeListView_swipeActionRight = 9;
		public static final int SwipeListView_swipeAnimationTime = 1;
		public static final int SwipeListView_swipeBackView = 6;
		public static final int SwipeListView_swipeCloseAllItemsWhenMoveList = 4;
		public static final int SwipeListView_swipeDrawableChecked = 10;
		public static final int SwipeListView_swipeDrawableUnchecked = 11;
		public static final int SwipeListView_swipeFrontView = 5;
		public static final int SwipeListView_swipeMode = 7;
		public static final int SwipeListView_swipeOffsetLeft = 2;
		public static final int SwipeListView_swipeOffsetRight = 3;
		public static final int SwipeListView_swipeOpenOnLongPress = 0;
		public static final int ViewFlow_sidebuffer = 0;
        /** Attributes that can be used with a CircleFlowIndicator.
           @see #CircleFlowIndicator_activeColor
           @see #CircleFlowIndicator_inactiveColor
           @see #CircleFlowIndicator_radius
           @see #CircleFlowIndicator_centered
           @see #CircleFlowIndicator_fadeOut
           @see #CircleFlowIndicator_inactiveType
           @see #CircleFlowIndicator_activeType
           @see #CircleFlowIndicator_circleSeparation
           @see #CircleFlowIndicator_activeRadius
         */
        public static final int[] CircleFlowIndicator = {
			0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 
			0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 
			0x7f010009
        };

        /** Attributes that can be used with a SwipeListView.
           @see #SwipeListView_swipeOpenOnLongPress
           @see #SwipeListView_swipeAnimationTime
           @see #SwipeListView_swipeOffsetLeft
           @see #SwipeListView_swipeOffsetRight
           @see #SwipeListView_swipeCloseAllItemsWhenMoveList
           @see #SwipeListView_swipeFrontView
           @see #SwipeListView_swipeBackView
           @see #SwipeListView_swipeMode
           @see #SwipeListView_swipeActionLeft
           @see #SwipeListView_swipeActionRight
           @see #SwipeListView_swipeDrawableChecked
           @see #SwipeListView_swipeDrawableUnchecked
         */
        public static final int[] SwipeListView = {
			0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 
			0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 
			0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015
        };
        /** Attributes that can be used with a ViewFlow.
           @see #ViewFlow_sidebuffer
         */
        public static final int[] ViewFlow = {
			0x7f010000
        };
    }
}
