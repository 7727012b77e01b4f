package com.zalvetix;

public final class R {
    public static final class attr {
        public static final int rightPadding=0x7f010000;
    }
    public static final class color {
        public static final int alarm_color_sel=0x7f050019;
        public static final int black=0x7f050004;
        public static final int blue=0x7f05000b;
        public static final int btn_color_main_bg_normal=0x7f050011;
        public static final int btn_color_main_bg_pressed=0x7f050012;
        public static final int btn_color_minor_bg_normal=0x7f050013;
        public static final int btn_color_minor_bg_pressed=0x7f050014;
        public static final int btn_color_sel=0x7f05001a;
        public static final int forestgreen=0x7f050008;
        public static final int green=0x7f05000a;
        public static final int grey=0x7f050005;
        /** 收入
         */
        public static final int income=0x7f05000d;
        public static final int item_line_bg=0x7f050001;
        public static final int normal_bg=0x7f050002;
        public static final int orange_color_sel=0x7f05001b;
        public static final int page_view_tab_bg_color=0x7f050018;
        /** 支出
         */
        public static final int payout=0x7f05000c;
        public static final int purple=0x7f050007;
        public static final int red=0x7f050009;
        public static final int skyblue=0x7f050006;
        public static final int sub_item_bg_normal=0x7f050015;
        public static final int text_color_main=0x7f05000e;
        public static final int text_color_minor=0x7f05000f;
        public static final int text_color_remark=0x7f050010;
        public static final int title_buttom_line=0x7f050016;
        public static final int top_nav_bar_color=0x7f050017;
        public static final int transparent=0x7f050000;
        /** 白色
         */
        public static final int white=0x7f050003;
    }
    public static final class drawable {
        public static final int btn_main_bg=0x7f020000;
        public static final int btn_minor_bg=0x7f020001;
        public static final int head_icon=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int icon_voice=0x7f020004;
        public static final int icon_voice2=0x7f020005;
        public static final int item_bg=0x7f020006;
        public static final int item_bg_normal=0x7f02000d;
        public static final int item_bg_pressed=0x7f02000c;
        public static final int nav_right_arrow=0x7f020007;
        public static final int toast_bg=0x7f020008;
        /** 返回按钮
         */
        public static final int top_nav_back_btn=0x7f020009;
        public static final int wp1=0x7f02000a;
        public static final int wp6=0x7f02000b;
    }
    public static final class id {
        public static final int add_again_btn=0x7f070015;
        public static final int add_trans_btn=0x7f070026;
        public static final int addr_et=0x7f070009;
        public static final int amount_et=0x7f07000e;
        public static final int amount_tv=0x7f070045;
        public static final int back_btn=0x7f07003f;
        public static final int begin_time_tv=0x7f070036;
        public static final int category_name_et=0x7f070000;
        public static final int category_percent_tv=0x7f070039;
        public static final int category_sp=0x7f07000f;
        public static final int category_tv=0x7f070044;
        public static final int category_type_rg=0x7f070001;
        public static final int chart_ll=0x7f070020;
        public static final int common_titlebar=0x7f07003e;
        public static final int datepicker=0x7f070018;
        public static final int day_income_tv=0x7f070029;
        public static final int day_payout_tv=0x7f070028;
        public static final int day_trans_item_ll=0x7f070027;
        public static final int delete_tv=0x7f070034;
        public static final int end_time_tv=0x7f070037;
        public static final int family_member_lv=0x7f070035;
        public static final int head_iv=0x7f07001b;
        public static final int id_menu=0x7f070021;
        public static final int income_rb=0x7f070003;
        public static final int income_tv=0x7f07000b;
        public static final int indicator_v=0x7f07000c;
        public static final int item_title_tv=0x7f070030;
        public static final int line_chart_tv=0x7f070017;
        public static final int manager_category_fl=0x7f07003b;
        public static final int manager_lv=0x7f07002f;
        public static final int manager_member_fl=0x7f07003a;
        public static final int manager_place_fl=0x7f07003c;
        public static final int member_birthday_tv=0x7f070007;
        public static final int member_contact_et=0x7f070006;
        public static final int member_item_ll=0x7f07001a;
        public static final int member_name_et=0x7f070005;
        public static final int member_sp=0x7f070010;
        public static final int member_tv=0x7f070046;
        public static final int memo_et=0x7f070013;
        public static final int message=0x7f070043;
        public static final int modify_tv=0x7f070033;
        public static final int month_income_tv=0x7f07002c;
        public static final int month_payout_tv=0x7f07002b;
        public static final int month_trans_item_ll=0x7f07002a;
        public static final int move_down_tv=0x7f070032;
        public static final int move_up_tv=0x7f070031;
        public static final int name_tv=0x7f07001c;
        public static final int next_tv=0x7f07001f;
        public static final int owner_btn=0x7f070023;
        public static final int pager=0x7f07000d;
        public static final int payout_rb=0x7f070002;
        public static final int payout_tv=0x7f07000a;
        public static final int pie_chart_tv=0x7f070016;
        public static final int place_name_et=0x7f070008;
        public static final int place_sp=0x7f070011;
        public static final int pre_tv=0x7f07001d;
        public static final int report_tab_tv=0x7f07002e;
        public static final int right_btn=0x7f070041;
        public static final int save_btn=0x7f070004;
        public static final int setting_btn=0x7f070022;
        public static final int time_tv=0x7f070012;
        public static final int timepicker=0x7f070019;
        public static final int title_shadow=0x7f070042;
        public static final int title_tv=0x7f070040;
        public static final int total_income_tv=0x7f070025;
        public static final int total_payout_tv=0x7f070024;
        public static final int trans_sum_tv=0x7f070038;
        public static final int trans_tab_tv=0x7f07002d;
        public static final int transaction_lv=0x7f07003d;
        public static final int voice_input=0x7f070014;
        public static final int year_tv=0x7f07001e;
    }
    public static final class layout {
        public static final int add_or_edit_category_activity=0x7f030000;
        public static final int add_or_edit_member_activity=0x7f030001;
        public static final int add_or_edit_place_activity=0x7f030002;
        public static final int add_trans_activity=0x7f030003;
        public static final int add_trans_fragment=0x7f030004;
        public static final int chart_activity=0x7f030005;
        public static final int date_time_layout=0x7f030006;
        public static final int edit_trans_activity=0x7f030007;
        public static final int family_member_item=0x7f030008;
        public static final int family_member_lv_header=0x7f030009;
        public static final int line_chart_fragment=0x7f03000a;
        public static final int main_activity=0x7f03000b;
        public static final int main_layout=0x7f03000c;
        public static final int manager_activity=0x7f03000d;
        public static final int manager_category_activity=0x7f03000e;
        public static final int manager_category_fragment=0x7f03000f;
        public static final int manager_item=0x7f030010;
        public static final int menu_layout=0x7f030011;
        public static final int pie_chart_fragment=0x7f030012;
        public static final int setting_activity=0x7f030013;
        public static final int show_trans_activity=0x7f030014;
        public static final int titlebar=0x7f030015;
        public static final int toast_layout=0x7f030016;
        public static final int transaction_item=0x7f030017;
    }
    public static final class string {
        public static final int app_id=0x7f080002;
        public static final int app_name=0x7f080000;
        public static final int title_activity_main=0x7f080001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        /** Application theme.
         */
        public static final int AppTheme=0x7f090001;
        public static final int ListView=0x7f090002;
        public static final int Button=0x7f090003;
        public static final int Button_Main=0x7f090004;
        public static final int Button_Minor=0x7f090005;
        /** 各种View的基础
         */
        public static final int base_textview=0x7f090006;
        public static final int divider=0x7f090007;
        public static final int vertical_divider=0x7f090008;
        public static final int form_item=0x7f090009;
        public static final int form_title=0x7f09000a;
        public static final int form_content=0x7f09000b;
        public static final int setting_item=0x7f09000c;
        public static final int setting_item_title=0x7f09000d;
        public static final int right_arrow=0x7f09000e;
        public static final int trans_outer_item=0x7f09000f;
        public static final int trans_inner_item=0x7f090010;
        public static final int trans_left=0x7f090011;
        public static final int trans_right=0x7f090012;
        public static final int trans_right_income=0x7f090013;
        public static final int trans_right_payout=0x7f090014;
        public static final int bottom_tab=0x7f090015;
        public static final int trans_sum_text=0x7f090016;
        public static final int trans_sum_title=0x7f090017;
        public static final int trans_sum_content=0x7f090018;
        public static final int spinner_style=0x7f090019;
    }
    public static final class styleable {
        /** Attributes that can be used with a SlidingMenu.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #SlidingMenu_rightPadding com.zalvetix:rightPadding}</code></td><td></td></tr>
           </table>
           @see #SlidingMenu_rightPadding
         */
        public static final int[] SlidingMenu={
            0x7f010000
        };
        /**
          <p>This symbol is the offset where the {@link com.zalvetix.R.attr#rightPadding}
          attribute's value can be found in the {@link #SlidingMenu} array.
          @attr name com.zalvetix:rightPadding
        */
        public static final int SlidingMenu_rightPadding=0;
    };
}
