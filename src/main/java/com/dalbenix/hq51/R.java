package com.dalbenix.hq51;

public final class R {
    public static final class color {
        public static final int fuse19_color_black=0x7f060021;
        public static final int fuse19_color_gray_light=0x7f06001f;
        public static final int fuse19_color_orange=0x7f060022;
        public static final int fuse19_color_white=0x7f060020;
    }
    public static final class drawable {
        public static final int fuse19_img_login_et=0x7f020000;
        public static final int fuse19_img_logo_l=0x7f020001;
        public static final int fuse19_img_logo_p=0x7f020002;
        public static final int fuse19_pay_title_back=0x7f020003;
        public static final int fuse19_selector_btn_left=0x7f020004;
        public static final int fuse19_selector_btn_right=0x7f020005;
    }
    public static final class id {
        public static final int fuse19_btn_cancel=0x7f0a001a;
        public static final int fuse19_btn_ok=0x7f0a001b;
        public static final int fuse19_btn_oneok=0x7f0a0018;
        public static final int fuse19_double_btn=0x7f0a0019;
        public static final int fuse19_ll_msg=0x7f0a0012;
        public static final int fuse19_msg=0x7f0a0013;
        public static final int fuse19_pay_black=0x7f0a001e;
        public static final int fuse19_pay_llTitle=0x7f0a001c;
        public static final int fuse19_pay_progressBar=0x7f0a0020;
        public static final int fuse19_pay_title=0x7f0a001d;
        public static final int fuse19_pay_webView=0x7f0a001f;
        public static final int fuse19_single_btn=0x7f0a0017;
        public static final int fuse19_title=0x7f0a0011;
        public static final int lv_update_progress=0x7f0a0014;
        public static final int update_progress=0x7f0a0015;
        public static final int update_progress_text=0x7f0a0016;
    }
    public static final class layout {
        public static final int fuse19_down_dialog=0x7f030001;
        public static final int fuse19_init_dialog=0x7f030002;
        public static final int fuse19_layout_webview=0x7f030003;
    }
    public static final class string {
        public static final int app_name=0x7f080014;
    }
    public static final class style {

        public static final int AppBaseTheme=0x7f090015;

        public static final int AppTheme=0x7f090016;

        public static final int fuse19_style_Dialog=0x7f090017;
        public static final int fuse19_style_dialog_title=0x7f090018;
    }
}
