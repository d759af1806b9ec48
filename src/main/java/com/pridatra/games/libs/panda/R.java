package com.pridatra.games.libs.panda;

public final class R {

    public static final class id {
        public static final int pay_ac_icon_ali = 2131296599;
        public static final int pay_ac_icon_wx = 2131296600;
        public static final int pay_btn_close = 2131296601;
        public static final int pay_item_alipay = 2131296602;
        public static final int pay_item_wxpay = 2131296603;
        public static final int pay_text_itemname = 2131296604;
        public static final int pay_text_itemprice = 2131296605;
    }

    public static final class layout {
        public static final int pay_dialog = 2131427471;
    }

    public static final class string {
        public static final int text_pay_altitle = 2131624440;
        public static final int text_pay_title = 2131624441;
        public static final int text_pay_wxtitle = 2131624442;
    }

    public static final class style {
        public static final int pay_dialog_style = 2131689881;
    }

    public static final class color {
        public static final int item_nor = 2131099745;
        public static final int item_pressed = 2131099746;
        public static final int pay_itembg = 2131099768;
    }

    public static final class drawable {
        public static final int pay_button_close = 2131231124;
        public static final int pay_icon_alipay = 2131231125;
        public static final int pay_icon_wxpay = 2131231126;
        public static final int pay_panel_bg = 2131231127;
        public static final int pay_panel_bg_center = 2131231128;
    }
}
