package com.umeng.message.lib;

public final class R {

    private R() {
    }

    public static final class style {
        public static final int Theme_UMDefault = 2131886457;
        public static final int umeng_socialize_popup_dialog = 2131886708;
		public static final int VK_Transparent = 2131886478;
		public static final int VKAlertDialog = 2131886479;

        private style() {
        }
    }

    public static final class string {
        public static final int com_facebook_dialogloginactivity_ok_button = 2131820615;
        public static final int com_facebook_image_download_unknown_error = 2131820616;
        public static final int com_facebook_internet_permission_error_message = 2131820617;
        public static final int com_facebook_internet_permission_error_title = 2131820618;
        public static final int com_facebook_like_button_liked = 2131820619;
        public static final int com_facebook_like_button_not_liked = 2131820620;
        public static final int com_facebook_loading = 2131820621;
        public static final int com_facebook_loginview_cancel_action = 2131820622;
        public static final int com_facebook_loginview_log_in_button = 2131820623;
        public static final int com_facebook_loginview_log_in_button_long = 2131820624;
        public static final int com_facebook_loginview_log_out_action = 2131820625;
        public static final int com_facebook_loginview_log_out_button = 2131820626;
        public static final int com_facebook_loginview_logged_in_as = 2131820627;
        public static final int com_facebook_loginview_logged_in_using_facebook = 2131820628;
        public static final int com_facebook_requesterror_password_changed = 2131820629;
        public static final int com_facebook_requesterror_permissions = 2131820630;
        public static final int com_facebook_requesterror_reconnect = 2131820631;
        public static final int com_facebook_send_button_text = 2131820632;
        public static final int com_facebook_share_button_text = 2131820633;
        public static final int com_facebook_tooltip_default = 2131820634;
        public static final int messenger_send_button_text = 2131820774;
        public static final int umeng_socialize_sharetodouban = 2131820962;
        public static final int umeng_socialize_sharetolinkin = 2131820963;
        public static final int umeng_socialize_sharetorenren = 2131820964;
        public static final int umeng_socialize_sharetosina = 2131820965;
        public static final int umeng_socialize_sharetotencent = 2131820966;
        public static final int umeng_socialize_sharetotwitter = 2131820967;
		public static final int vk_enter_captcha_text = 2131820988;
		public static final int vk_name = 2131820989;
		public static final int vk_new_message_text = 2131820990;
		public static final int vk_new_post_settings = 2131820991;
		public static final int vk_retry = 2131820992;
		public static final int vk_send = 2131820993;
		public static final int vk_share = 2131820994;
		public static final int kakao_no_client = 2131820755;
		public static final int kakao_no_content = 2131820756;
		public static final int kakao_content = 2131820754;
		public static final int kakao_showword = 2131820757;
		public static final int foursquare_content = 2131820730;
		public static final int foursquare_no_client = 2131820731;
		public static final int foursquare_showword = 2131820732;

        private string() {
        }
    }

    public static final class layout {
        public static final int com_facebook_activity_layout = 2131492929;
        public static final int com_facebook_login_fragment = 2131492930;

        public static final int socialize_share_menu_item = 2131493057;
        public static final int umeng_socialize_activity_kakao_webview = 2131493061;
        public static final int umeng_socialize_oauth_dialog = 2131493062;
        public static final int umeng_socialize_share = 2131493063;

        public static final int upush_bar_image_notification = 2131493064;
        public static final int upush_notification = 2131493065;
		public static final int vk_captcha_dialog = 2131493066;
		public static final int vk_open_auth_dialog = 2131493067;
		public static final int vk_share_dialog = 2131493068;

        private layout() {
        }
    }

    public static final class id {
		public static final int attachmentLinkLayout = 2131296300;
		public static final int captchaAnswer = 2131296317;
		public static final int captcha_container = 2131296318;
		public static final int linkHost = 2131296553;
		public static final int linkTitle = 2131296554;
		public static final int postContentLayout = 2131296654;
		public static final int postSettingsLayout = 2131296655;
		public static final int root = 2131296688;
		public static final int sendButton = 2131296732;
		public static final int sendButtonLayout = 2131296733;
		public static final int sendProgress = 2131296734;
		public static final int shareText = 2131296735;
		public static final int topBarLayout = 2131296798;
		public static final int com_facebook_fragment_container = 2131296328;
        public static final int com_facebook_login_activity_progress_bar = 2131296329;

        public static final int notification_bar_image = 2131296634;
        public static final int notification_large_icon1 = 2131296635;
        public static final int notification_large_icon2 = 2131296636;
        public static final int notification_text = 2131296639;
        public static final int notification_title = 2131296640;
        public static final int progress_bar = 2131296660;
        public static final int progress_bar_parent = 2131296661;

        public static final int socialize_image_view = 2131296749;
        public static final int socialize_text_view = 2131296750;

        public static final int umeng_back = 2131296925;
        public static final int umeng_del = 2131296926;
        public static final int umeng_image_edge = 2131296927;
        public static final int umeng_share_btn = 2131296928;
        public static final int umeng_share_icon = 2131296929;
        public static final int umeng_socialize_follow = 2131296930;
        public static final int umeng_socialize_follow_check = 2131296931;
        public static final int umeng_socialize_share_bottom_area = 2131296932;
        public static final int umeng_socialize_share_edittext = 2131296933;
        public static final int umeng_socialize_share_titlebar = 2131296934;
        public static final int umeng_socialize_share_word_num = 2131296935;
        public static final int umeng_socialize_titlebar = 2131296936;
        public static final int umeng_title = 2131296937;
        public static final int umeng_web_title = 2131296938;
        public static final int upush_notification1 = 2131296944;
        public static final int upush_notification2 = 2131296945;
		public static final int webView = 2131296960, progress = 2131296657,
				webview = 2131296961;
		public static final int imagesContainer = 2131296452;
		public static final int imagesScrollView = 2131296453;
		public static final int imageView = 2131296451;
		public static final int progressBar = 2131296658;
		public static final int copyUrl = 2131296337;

        private id() {
        }
    }

    public static final class drawable {
        public static final int ic_ab_app = 2131230836;
        public static final int ic_ab_done = 2131230837;

        public static final int umeng_socialize_alipay = 2131230969;
        public static final int umeng_socialize_back_icon = 2131230970;
        public static final int umeng_socialize_btn_bg = 2131230971;
        public static final int umeng_socialize_copy = 2131230972;
        public static final int umeng_socialize_copyurl = 2131230973;
        public static final int umeng_socialize_delete = 2131230974;
        public static final int umeng_socialize_ding = 2131230975;
        public static final int umeng_socialize_douban = 2131230976;
        public static final int umeng_socialize_dropbox = 2131230977;
        public static final int umeng_socialize_edit_bg = 2131230978;
        public static final int umeng_socialize_evernote = 2131230979;
        public static final int umeng_socialize_facebook = 2131230980;
        public static final int umeng_socialize_fav = 2131230981;
        public static final int umeng_socialize_fbmessage = 2131230982;
        public static final int umeng_socialize_flickr = 2131230983;
        public static final int umeng_socialize_foursquare = 2131230984;
        public static final int umeng_socialize_gmail = 2131230985;
        public static final int umeng_socialize_google = 2131230986;
        public static final int umeng_socialize_instagram = 2131230987;
        public static final int umeng_socialize_kakao = 2131230988;
        public static final int umeng_socialize_laiwang = 2131230989;
        public static final int umeng_socialize_laiwang_dynamic = 2131230990;
        public static final int umeng_socialize_line = 2131230991;
        public static final int umeng_socialize_linkedin = 2131230992;
        public static final int umeng_socialize_menu_default = 2131230993;
        public static final int umeng_socialize_more = 2131230994;
        public static final int umeng_socialize_pinterest = 2131230995;
        public static final int umeng_socialize_pocket = 2131230996;
        public static final int umeng_socialize_qq = 2131230997;
        public static final int umeng_socialize_qzone = 2131230998;
        public static final int umeng_socialize_renren = 2131230999;

        public static final int umeng_socialize_share_music = 2131231000;
        public static final int umeng_socialize_share_video = 2131231001;
        public static final int umeng_socialize_share_web = 2131231002;

        public static final int umeng_socialize_sina = 2131231003;
        public static final int umeng_socialize_sms = 2131231004;
        public static final int umeng_socialize_tumblr = 2131231005;
        public static final int umeng_socialize_twitter = 2131231006;
        public static final int umeng_socialize_tx = 2131231007;
        public static final int umeng_socialize_wechat = 2131231008;
        public static final int umeng_socialize_whatsapp = 2131231009;
        public static final int umeng_socialize_wxcircle = 2131231010;

        public static final int umeng_socialize_yixin = 2131231011;

        public static final int umeng_socialize_yixin_circle = 2131231012;
        public static final int umeng_socialize_ynote = 2131231013;

		public static final int vk_clear_shape = 2131231014;
		public static final int vk_gray_transparent_shape = 2131231015;
		public static final int vk_icon = 2131231016;
		public static final int vk_share_send_button_background = 2131231017;
		public static final int com_facebook_close = 2131230824;
        private drawable() {
        }

    }

    public static final class dimen {
		public static final int vk_share_dialog_padding = 2131165830;
		public static final int vk_share_dialog_padding_top = 2131165831;
		public static final int vk_share_dialog_view_padding = 2131165832;
		public static final int vk_share_link_top_margin = 2131165833;
		public static final int vk_share_send_text_size = 2131165834;
		public static final int vk_share_settings_button_min_height = 2131165835;
		public static final int vk_share_title_link_host_size = 2131165836;
		public static final int vk_share_title_link_title_size = 2131165837;
		public static final int vk_share_title_text_size = 2131165838;
		public static final int vk_share_top_button_padding_left = 2131165839;
		public static final int vk_share_top_button_padding_right = 2131165840;
		public static final int vk_share_top_image_margin = 2131165841;
		public static final int vk_share_top_line_margin = 2131165842;
		public static final int vk_share_top_panel_height = 2131165843;
		public static final int vk_share_top_title_margin = 2131165844;
        private dimen() {
        }

    }

    public static final class color {
		public static final int vk_black = 2131099878;
		public static final int vk_black_pressed = 2131099879;
		public static final int vk_clear = 2131099880;
		public static final int vk_color = 2131099881;
		public static final int vk_grey_color = 2131099882;
		public static final int vk_light_color = 2131099883;
		public static final int vk_share_blue_color = 2131099884;

		public static final int vk_share_gray_line = 2131099885;
        public static final int vk_share_link_color = 2131099886;
        public static final int vk_share_link_title_color = 2131099887;
        public static final int vk_share_top_blue_color = 2131099888;
        public static final int vk_white = 2131099889;

		private color() {
        }

    }

}
