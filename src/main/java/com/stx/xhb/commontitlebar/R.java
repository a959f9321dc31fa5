package com.stx.xhb.commontitlebar;

public final class R {
    public static final class attr {
        public static final int left_button_image = 2130772190;
        public static final int left_button_text = 2130772191;
        public static final int left_button_textColor = 2130772192;
        public static final int left_button_textSize = 2130772193;
        public static final int right_button_image = 2130772198;
        public static final int right_button_text = 2130772199;
        public static final int right_button_textColor = 2130772200;
        public static final int right_button_textSize = 2130772201;
        public static final int show_left_button = 2130772194;
        public static final int show_line = 2130772203;
        public static final int show_right_button = 2130772202;
        public static final int title_background = 2130772189;
        public static final int title_text = 2130772195;
        public static final int title_textColor = 2130772196;
        public static final int title_textSize = 2130772197;
    }
    public static final class drawable {
        public static final int selector_trans_divider = 2130838001;
    }
    public static final class id {
        public static final int iv_left = 2131624145;
        public static final int iv_right = 2131624148;
        public static final int line = 2131624150;
        public static final int relay_background = 2131624144;
        public static final int tv_left = 2131624146;
        public static final int tv_right = 2131624149;
        public static final int tv_title = 2131624147;
    }
    public static final class layout {
        public static final int actionbar = 2130968602;
    }
    public static final class string {
        public static final int app_name = 2131165471;
    }
    public static final class styleable {
        public static final int CustomTitlebar_left_button_image = 1;
        public static final int CustomTitlebar_left_button_text = 2;
        public static final int CustomTitlebar_left_button_textColor = 3;
        public static final int CustomTitlebar_left_button_textSize = 4;
        public static final int CustomTitlebar_right_button_image = 9;
        public static final int CustomTitlebar_right_button_text = 10;
        public static final int CustomTitlebar_right_button_textColor = 11;
        public static final int CustomTitlebar_right_button_textSize = 12;
        public static final int CustomTitlebar_show_left_button = 5;
        public static final int CustomTitlebar_show_line = 14;
        public static final int CustomTitlebar_show_right_button = 13;
        public static final int CustomTitlebar_title_background = 0;
        public static final int CustomTitlebar_title_text = 6;
        public static final int CustomTitlebar_title_textColor = 7;
        public static final int CustomTitlebar_title_textSize = 8;
        public static final int[] CustomTitlebar = new int[] { 2130772189, 2130772190, 2130772191, 2130772192, 2130772193, 2130772194, 2130772195, 2130772196, 2130772197, 2130772198, 2130772199, 2130772200, 2130772201, 2130772202, 2130772203 };
    }
}
