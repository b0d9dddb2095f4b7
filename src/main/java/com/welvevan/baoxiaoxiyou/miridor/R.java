package com.welvevan.baoxiaoxiyou.miridor;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int gamelogo_thumb=0x7f020001;
        public static final int ic_launcher=0x7f020002;
    }
    public static final class layout {
        public static final int logoview=0x7f030000;
    }
    public static final class string {
        public static final int LoginQuit=0x7f040004;
        public static final int No=0x7f040003;
        public static final int QuiAlert=0x7f040001;
        public static final int QuitConfirm=0x7f040005;
        public static final int Yes=0x7f040002;
        public static final int app_name=0x7f040000;
    }
}
