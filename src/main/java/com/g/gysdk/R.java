package com.g.gysdk;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int gy_anim_loading = 2130772007;
        public static final int umcsdk_anim_loading = 2130772051;

        private anim() {
        }
    }

    public static final class attr {
        public static final int gtGif = 2130903539;
        public static final int gtGifViewStyle = 2130903540;
        public static final int gtPaused = 2130903541;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int umcsdk_btn_height = 2131100297;
        public static final int umcsdk_capaids_margin = 2131100298;
        public static final int umcsdk_dimen_eight = 2131100299;
        public static final int umcsdk_dimen_fifteen = 2131100300;
        public static final int umcsdk_dimen_ten = 2131100301;
        public static final int umcsdk_dimen_twenty = 2131100302;
        public static final int umcsdk_font_eighteen = 2131100303;
        public static final int umcsdk_font_eleven = 2131100304;
        public static final int umcsdk_font_fourteen = 2131100305;
        public static final int umcsdk_font_seventeen = 2131100306;
        public static final int umcsdk_font_sixteen = 2131100307;
        public static final int umcsdk_font_ten = 2131100308;
        public static final int umcsdk_font_thirteen = 2131100309;
        public static final int umcsdk_font_twenteen = 2131100310;
        public static final int umcsdk_loginbtn_left = 2131100311;
        public static final int umcsdk_loginbtn_margin = 2131100312;
        public static final int umcsdk_min_width = 2131100313;
        public static final int umcsdk_mobilelogo_margin = 2131100314;
        public static final int umcsdk_padding_account = 2131100315;
        public static final int umcsdk_padding_container = 2131100316;
        public static final int umcsdk_server_checkbox_size = 2131100317;
        public static final int umcsdk_server_clause_margin = 2131100318;
        public static final int umcsdk_smscode_login_margin = 2131100319;
        public static final int umcsdk_smscode_margin = 2131100320;
        public static final int umcsdk_title_height = 2131100321;
        public static final int umcsdk_version_margin = 2131100322;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int dialog_loading = 2131165472;
        public static final int gy_load_dot_white = 2131165629;
        public static final int gy_logo = 2131165630;
        public static final int gy_one_login_bg = 2131165631;
        public static final int gy_one_login_btn_normal = 2131165632;
        public static final int gy_one_login_checked = 2131165633;
        public static final int gy_one_login_ic_chevron_left_black = 2131165634;
        public static final int gy_one_login_unchecked = 2131165635;
        public static final int loading = 2131165664;
        public static final int umcsdk_check_image = 2131165864;
        public static final int umcsdk_exception_bg = 2131165865;
        public static final int umcsdk_exception_icon = 2131165866;
        public static final int umcsdk_get_smscode_btn_bg = 2131165867;
        public static final int umcsdk_load_complete_w = 2131165868;
        public static final int umcsdk_load_dot_white = 2131165869;
        public static final int umcsdk_login_btn_bg = 2131165870;
        public static final int umcsdk_login_btn_normal = 2131165871;
        public static final int umcsdk_login_btn_press = 2131165872;
        public static final int umcsdk_login_btn_unable = 2131165873;
        public static final int umcsdk_mobile_logo = 2131165874;
        public static final int umcsdk_return_bg = 2131165875;
        public static final int umcsdk_shape_input = 2131165876;
        public static final int umcsdk_sms_normal = 2131165877;
        public static final int umcsdk_sms_press = 2131165878;
        public static final int umcsdk_sms_unable = 2131165879;
        public static final int umcsdk_toast_bg = 2131165880;
        public static final int umcsdk_uncheck_image = 2131165881;

        private drawable() {
        }
    }

    public static final class id {
        public static final int gy_e_login_animate_surface_view = 2131231094;
        public static final int gy_e_login_bg_layout = 2131231095;
        public static final int gy_e_login_brand = 2131231096;
        public static final int gy_e_login_check = 2131231097;
        public static final int gy_e_login_fr_nav = 2131231098;
        public static final int gy_e_login_logo = 2131231099;
        public static final int gy_e_login_main_layout = 2131231100;
        public static final int gy_e_login_nav_back = 2131231101;
        public static final int gy_e_login_nav_layout = 2131231102;
        public static final int gy_e_login_nav_title = 2131231103;
        public static final int gy_e_login_number_tv = 2131231104;
        public static final int gy_e_login_param_tv = 2131231105;
        public static final int gy_e_login_privacy_ll = 2131231106;
        public static final int gy_e_login_submit_gif = 2131231107;
        public static final int gy_e_login_submit_iv = 2131231108;
        public static final int gy_e_login_submit_layout = 2131231109;
        public static final int gy_e_login_submit_tv = 2131231110;
        public static final int gy_e_login_switch_tv = 2131231111;
        public static final int gy_e_login_web = 2131231112;
        public static final int gy_e_login_web_bg_layout = 2131231113;

        private id() {
        }
    }

    public static final class layout {
        public static final int gy_activity_e_login = 2131427510;
        public static final int gy_activity_e_login_web = 2131427511;
        public static final int gy_e_login_nav = 2131427512;
        public static final int gy_progress_dialog = 2131427513;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755100;
        public static final int umcsdk_account_login = 2131755508;
        public static final int umcsdk_account_name = 2131755509;
        public static final int umcsdk_auto_login = 2131755510;
        public static final int umcsdk_auto_login_ing = 2131755511;
        public static final int umcsdk_capability = 2131755512;
        public static final int umcsdk_capaids_text = 2131755513;
        public static final int umcsdk_cmcc_wap = 2131755515;
        public static final int umcsdk_cmcc_wifi = 2131755516;
        public static final int umcsdk_get = 2131755517;
        public static final int umcsdk_get_sms_code = 2131755518;
        public static final int umcsdk_getphonenumber_timeout = 2131755519;
        public static final int umcsdk_getsmscode_failure = 2131755520;
        public static final int umcsdk_hint_passwd = 2131755521;
        public static final int umcsdk_hint_username = 2131755522;
        public static final int umcsdk_local_mobile = 2131755523;
        public static final int umcsdk_login = 2131755524;
        public static final int umcsdk_login_account_info_expire = 2131755525;
        public static final int umcsdk_login_failure = 2131755526;
        public static final int umcsdk_login_ing = 2131755527;
        public static final int umcsdk_login_limit = 2131755528;
        public static final int umcsdk_login_other_number = 2131755529;
        public static final int umcsdk_login_owner_number = 2131755530;
        public static final int umcsdk_login_success = 2131755531;
        public static final int umcsdk_network_error = 2131755532;
        public static final int umcsdk_oauth_version_name = 2131755533;
        public static final int umcsdk_openapi_error = 2131755534;
        public static final int umcsdk_other_wap = 2131755535;
        public static final int umcsdk_other_wifi = 2131755536;
        public static final int umcsdk_permission = 2131755537;
        public static final int umcsdk_permission_no = 2131755538;
        public static final int umcsdk_permission_ok = 2131755539;
        public static final int umcsdk_permission_tips = 2131755540;
        public static final int umcsdk_phonenumber_failure = 2131755541;
        public static final int umcsdk_pref_about = 2131755542;
        public static final int umcsdk_pref_item1 = 2131755543;
        public static final int umcsdk_pref_item2 = 2131755544;
        public static final int umcsdk_pref_value1 = 2131755545;
        public static final int umcsdk_pref_value2 = 2131755546;
        public static final int umcsdk_sms_login = 2131755547;
        public static final int umcsdk_smscode_error = 2131755548;
        public static final int umcsdk_smscode_wait_time = 2131755549;
        public static final int umcsdk_smslogin_failure = 2131755550;
        public static final int umcsdk_sure = 2131755551;
        public static final int umcsdk_switch_account = 2131755552;
        public static final int umcsdk_verify_identity = 2131755553;
        public static final int umcsdk_version_name = 2131755554;

        private string() {
        }
    }

    public static final class style {
        public static final int gtWidget_GifView = 2131821743;

        private style() {
        }
    }

    public static final class styleable {
        public static final int gtCustomTheme_gtGifViewStyle = 0;
        public static final int gtGifView_gtGif = 0;
        public static final int gtGifView_gtPaused = 1;
        public static final int[] gtCustomTheme = new int[]{2130903540};
        public static final int[] gtGifView = new int[]{2130903539, 2130903541};

        private styleable() {
        }
    }
}
