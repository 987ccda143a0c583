package cc.sylerel.proxysdk;

public final class R {
    public static final class drawable {
        public static final int raltato_icon = 0x7f020020;
        public static final int sylerel_pay_icon_close = 0x7f020000;
        public static final int sylerel_pay_logo = 0x7f020001;
        public static final int sylerel_pay_question = 0x7f020002;
        public static final int raltato_my = 0x7f020023;
        public static final int raltato_service = 0x7f02003b;
        public static final int raltato_popwindow_bg = 0x7f020026;
        public static final int raltato_popwindow_bg_right = 0x7f020027;
        public static final int raltato_sidebar_nomal = 0x7f02003d;
        public static final int raltato_sidepop_bg = 0x7f02003e;
        public static final int raltato_bbs = 0x7f020007;
        public static final int raltato_sidebar_bg = 0x7f02003c;
        public static final int raltato_ball_bg = 0x7f020005;
        public static final int raltato_ball_bg_touch = 0x7f020006;
    }

    public static final class layout {
        public static final int sylerel_notification_item = 0x7f030002;
        public static final int sylerel_login_dialog = 0x7f030001;
        public static final int sylerel_pay_website = 0x7f030003;
    }

    public static final class id {
        public static final int sylerel_simple_user = 0x7f0b000b;
        public static final int sylerel_simple_password = 0x7f0b000c;

        public static final int raltato_notificationImage = 0x7f0b000d;
        public static final int raltato_notificationTitle = 0x7f0b000e;
        public static final int raltato_notificationPercent = 0x7f0b000f;
        public static final int raltato_notificationProgress = 0x7f0b0010;

        public static final int iv_logo = 0x7f0b0011;
        public static final int sylerel_pay_iv_question = 0x7f0b0012;
        public static final int sylerel_pay_webview = 0x7f0b0013;
    }
}
