package com.miridor.fygamesdk;

/**
 * Ids of the SDK's views. The views are built in code and set these values themselves, so this
 * class is written by hand and no resource stands behind it.
 */
public final class R {
    public static final class id {
        public static final int btn_back = 0x1314;
        public static final int text_regist = 0x9520;
        public static final int btn_login = 0x9521;
        public static final int btn_switch_login = 0x9522;
        public static final int text_forgot = 0x9523;
        public static final int btn_cancel = 0x9531;
        public static final int text_service = 38182;
        public static final int btn_register = 38183;
        public static final int btn_reset = 38184;
        public static final int btn_confirm = 38185;
        public static final int btn_call_alipay = 38192;
    }
}
