package com.selnoVio.vigameloader;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int agree = 0x7f0c001b;
        public static final int cancel_dialog_msg = 0x7f0c0044;
        public static final int decline = 0x7f0c0045;
        public static final int permission_imei_imsi = 0x7f0c0047;
        public static final int permission_introduce = 0x7f0c0048;
        public static final int permission_introduce2 = 0x7f0c0049;
        public static final int permission_location = 0x7f0c004a;
        public static final int permission_location2 = 0x7f0c004b;
        public static final int permission_location_introduce = 0x7f0c004c;
        public static final int permission_phone = 0x7f0c004d;
        public static final int permission_setting_path = 0x7f0c004e;
        public static final int permission_storage = 0x7f0c004f;
        public static final int permission_storage2 = 0x7f0c0050;
        public static final int permission_storage_introduce = 0x7f0c0051;
        public static final int permission_storage_location = 0x7f0c0052;
        public static final int protocol_bottom = 0x7f0c0053;
        public static final int protocol_content_1 = 0x7f0c0054;
        public static final int protocol_content_2 = 0x7f0c0055;
        public static final int protocol_content_3 = 0x7f0c0056;
        public static final int protocol_content_html = 0x7f0c0057;
        public static final int protocol_permission_1 = 0x7f0c0058;
        public static final int protocol_permission_2 = 0x7f0c0059;
        public static final int protocol_permission_3 = 0x7f0c005a;
        public static final int protocol_permission_4 = 0x7f0c005b;
        public static final int protocol_permission_5 = 0x7f0c005c;
        public static final int protocol_permission_6 = 0x7f0c005d;
        public static final int protocol_title = 0x7f0c005e;
        public static final int vigame_health_msg = 0x7f0c008c;
        public static final int vigame_health_title = 0x7f0c008d;

        private string() {
        }
    }

    public static final class style {
        public static final int ActivityDialogStyle = 0x7f0d0000;
        public static final int AppTheme = 0x7f0d0007;
        public static final int BaseAppTheme = 0x7f0d00a5;
        public static final int DialogButtonNegative = 0x7f0d00a8;
        public static final int DialogButtonPositive = 0x7f0d00a9;
        public static final int SelTheme = 0x7f0d00cf;
        public static final int WbPermissionDialog = 0x7f0d012d;
        public static final int dialog = 0x7f0d017f;

        private style() {
        }
    }

    public static final class layout {
        public static final int activity_permission = 0x7f0a001c;
        public static final int activity_permission2 = 0x7f0a001d;
        public static final int activity_permission2_english = 0x7f0a001e;
        public static final int activity_wb_protocol_dialog = 0x7f0a0020;
        public static final int dialog_layout = 0x7f0a0025;
        public static final int vigame_splash_layout = 0x7f0a0077;

        private layout() {
        }
    }

    public static final class id {
        public static final int btn_close = 0x7f07006c;
        public static final int btn_confirm = 0x7f07006d;
        public static final int btn_negative = 0x7f07006f;
        public static final int btn_positive = 0x7f070070;
        public static final int dialog_close = 0x7f070087;
        public static final int dialog_message = 0x7f070089;
        public static final int img_to_open = 0x7f0700ae;
        public static final int layout2_location = 0x7f0700b9;
        public static final int layout2_phone = 0x7f0700ba;
        public static final int layout2_storage = 0x7f0700bb;
        public static final int layout_location = 0x7f0700bc;
        public static final int layout_phone = 0x7f0700bd;
        public static final int layout_storage = 0x7f0700be;
        public static final int prorocol_container = 0x7f0700eb;
        public static final int protocol_close = 0x7f0700ec;
        public static final int protocol_ok = 0x7f0700ed;
        public static final int tag_first = 0x7f07011f;
        public static final int textView = 0x7f070128;
        public static final int tv_path = 0x7f0701c8;
        public static final int tv_permission_location = 0x7f0701c9;
        public static final int tv_permission_phone = 0x7f0701ca;
        public static final int tv_permission_storage = 0x7f0701cb;
        public static final int vigame_splash_bg = 0x7f0701db;
        public static final int vigame_splash_copyrightNum = 0x7f0701dc;
        public static final int vigame_splash_copyrightPerson = 0x7f0701dd;
        public static final int vigame_splash_health_msg = 0x7f0701de;
        public static final int vigame_splash_health_title = 0x7f0701df;
        public static final int vigame_splash_publicationNum = 0x7f0701e0;
        public static final int vigame_splash_publicationPerson = 0x7f0701e1;
        public static final int vigame_splash_registeredNum = 0x7f0701e2;
        public static final int vigame_splash_tip = 0x7f0701e3;
        public static final int wb_protocol_content_1 = 0x7f0701ea;
        public static final int wb_protocol_content_2 = 0x7f0701eb;
        public static final int wb_protocol_content_3 = 0x7f0701ec;
        public static final int wb_protocol_permission_1 = 0x7f0701ed;
        public static final int wb_protocol_permission_2 = 0x7f0701ee;
        public static final int wb_protocol_permission_3 = 0x7f0701ef;
        public static final int wb_protocol_tv_title = 0x7f0701f0;

        private id() {
        }
    }

    public static final class drawable {
        public static final int abc_ic_ab_back_mtrl_am_alpha = 0x7f060016;
        public static final int background_protocol_activity = 0x7f06006f;
        public static final int btn_bg_cancel = 0x7f060077;
        public static final int btn_bg_cancel_nomal = 0x7f060078;
        public static final int btn_bg_cancel_press = 0x7f060079;
        public static final int btn_bg_material_negative = 0x7f06007a;
        public static final int btn_bg_material_positive = 0x7f06007b;
        public static final int btn_bg_ok = 0x7f06007c;
        public static final int btn_bg_ok_nomal = 0x7f06007d;
        public static final int btn_bg_ok_press = 0x7f06007e;
        public static final int community_down = 0x7f06008b;
        public static final int community_up = 0x7f06008c;
        public static final int dialog_background = 0x7f06008d;
        public static final int dialog_close = 0x7f06008e;
        public static final int dialog_hint = 0x7f06008f;
        public static final int ic_album = 0x7f0600b0;
        public static final int ic_back = 0x7f0600b1;
        public static final int ic_checked = 0x7f0600b2;
        public static final int ic_default_image = 0x7f0600b3;
        public static final int ic_folder_selected = 0x7f0600b4;
        public static final int ic_take_photo = 0x7f0600b6;
        public static final int ic_uncheck = 0x7f0600b7;
        public static final int pill_background = 0x7f0600d8;
        public static final int protocol_icon = 0x7f0600dc;
        public static final int raiders_down = 0x7f0600dd;
        public static final int raiders_up = 0x7f0600de;
        public static final int scrollbar_gray = 0x7f0600e3;
        public static final int service_down = 0x7f0600e4;
        public static final int service_up = 0x7f0600e5;
        public static final int shap_permission = 0x7f0600e6;
        public static final int shap_permission2 = 0x7f0600e7;
        public static final int top_back = 0x7f0600ef;
        public static final int top_background = 0x7f0600f0;
        public static final int top_close = 0x7f0600f1;
        public static final int wb_english_permission_open = 0x7f060158;
        public static final int wb_permission_bottom = 0x7f06015d;
        public static final int wb_permission_close = 0x7f06015e;
        public static final int wb_permission_goopen = 0x7f06015f;
        public static final int wb_permission_item = 0x7f060160;
        public static final int wb_permission_location = 0x7f060161;
        public static final int wb_permission_open = 0x7f060162;
        public static final int wb_permission_phone = 0x7f060163;
        public static final int wb_permission_radio1 = 0x7f060164;
        public static final int wb_permission_radio2 = 0x7f060165;
        public static final int wb_permission_sdcard = 0x7f060166;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f05004e;
        public static final int activity_vertical_margin = 0x7f05004f;

        private dimen() {
        }
    }

    public static final class color {
        public static final int about_gray = 0x7f040018;
        public static final int black = 0x7f04002d;
        public static final int bottom_nav_text = 0x7f04002e;
        public static final int btn_text_blue = 0x7f040035;
        public static final int btn_text_gray = 0x7f040036;
        public static final int buy_color = 0x7f040039;
        public static final int buy_text = 0x7f04003a;
        public static final int cache_color_hint = 0x7f04003b;
        public static final int colorAccent = 0x7f04003c;
        public static final int colorPressed = 0x7f04003d;
        public static final int colorPrimary = 0x7f04003e;
        public static final int colorPrimaryDark = 0x7f04003f;
        public static final int color_selector = 0x7f040040;
        public static final int default_circle_indicator_fill_color = 0x7f040042;
        public static final int default_circle_indicator_stroke_color = 0x7f040043;
        public static final int default_title_indicator_footer_color = 0x7f040044;
        public static final int default_title_indicator_selected_color = 0x7f040045;
        public static final int default_title_indicator_text_color = 0x7f040046;
        public static final int detail_bg = 0x7f040048;
        public static final int detail_image_bg = 0x7f040049;
        public static final int dialog_btn_blue = 0x7f04004a;
        public static final int dialog_btn_pressed_blue = 0x7f04004b;
        public static final int diliver_color = 0x7f04004c;
        public static final int disable_color = 0x7f040051;
        public static final int frame_background_color = 0x7f040056;
        public static final int history_version_btn_text_color = 0x7f040059;
        public static final int network_check = 0x7f040068;
        public static final int network_connect = 0x7f040069;
        public static final int no_data_link = 0x7f04006a;
        public static final int payresult_title = 0x7f04006e;
        public static final int payresult_youhui = 0x7f04006f;
        public static final int progress_color = 0x7f040079;
        public static final int recommend_color = 0x7f04007a;
        public static final int resource_item_other_color = 0x7f04007b;
        public static final int resource_item_other_selected_color = 0x7f04007c;
        public static final int resource_item_title_color = 0x7f04007e;
        public static final int resource_item_title_selected_color = 0x7f04007f;
        public static final int search_title_color = 0x7f040083;
        public static final int second_title_color = 0x7f040084;
        public static final int slide_gallery_divider_bg = 0x7f040089;
        public static final int state_blue_color = 0x7f04008a;
        public static final int state_green_color = 0x7f04008b;
        public static final int state_orange_color = 0x7f04008c;
        public static final int telephone_color = 0x7f040093;
        public static final int ten_color = 0x7f040094;
        public static final int text_color_selector = 0x7f040095;
        public static final int text_small = 0x7f040096;
        public static final int title_color = 0x7f040097;
        public static final int topic_des_color = 0x7f04009a;
        public static final int topic_des_color_bg = 0x7f04009b;
        public static final int topic_des_text = 0x7f04009c;
        public static final int translucent = 0x7f04009d;
        public static final int transparent_background = 0x7f04009e;
        public static final int uninstall_text_color = 0x7f0400d1;
        public static final int upgrade_bottom_bg = 0x7f0400d2;
        public static final int upgrade_state = 0x7f0400d3;
        public static final int upgrade_text = 0x7f0400d4;
        public static final int weixin_color = 0x7f0400d5;
        public static final int white = 0x7f0400d6;

        private color() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 0x7f0f0001;

        private xml() {
        }
    }
}
