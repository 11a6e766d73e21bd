package com.example.mouldsdklib_miyu;

public final class R {
    public static final class color {
        public static final int fuse19_color_black=0x7f05000f;
        public static final int fuse19_color_gray_light=0x7f05000d;
        public static final int fuse19_color_orange=0x7f050010;
        public static final int fuse19_color_white=0x7f05000e;
    }
    public static final class drawable {
        public static final int fuse19_img_login_et=0x7f020007;
        public static final int fuse19_img_logo_l=0x7f020008;
        public static final int fuse19_img_logo_p=0x7f020009;
        public static final int fuse19_pay_title_back=0x7f02000a;
        public static final int fuse19_selector_btn_left=0x7f02000b;
        public static final int fuse19_selector_btn_right=0x7f02000c;
    }
    public static final class id {
        public static final int fuse19_btn_cancel=0x7f090012;
        public static final int fuse19_btn_ok=0x7f090013;
        public static final int fuse19_btn_oneok=0x7f090010;
        public static final int fuse19_double_btn=0x7f090011;
        public static final int fuse19_ll_msg=0x7f09000a;
        public static final int fuse19_msg=0x7f09000b;
        public static final int fuse19_pay_black=0x7f090016;
        public static final int fuse19_pay_llTitle=0x7f090014;
        public static final int fuse19_pay_progressBar=0x7f090018;
        public static final int fuse19_pay_title=0x7f090015;
        public static final int fuse19_pay_webView=0x7f090017;
        public static final int fuse19_single_btn=0x7f09000f;
        public static final int fuse19_title=0x7f090009;
        public static final int lv_update_progress=0x7f09000c;
        public static final int update_progress=0x7f09000d;
        public static final int update_progress_text=0x7f09000e;
    }
    public static final class layout {
        public static final int fuse19_down_dialog=0x7f030001;
        public static final int fuse19_init_dialog=0x7f030002;
        public static final int fuse19_layout_webview=0x7f030003;
    }
    public static final class string {
        public static final int app_name=0x7f070095;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080005;
        public static final int AppTheme=0x7f080006;
        public static final int fuse19_style_Dialog=0x7f080007;
        public static final int fuse19_style_dialog_title=0x7f080008;
    }
}
