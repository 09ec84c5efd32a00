package com.calbedor.ahsnshelper;

public final class R {

    public static final class anim {
        public static final int dialog_bottom_in_anim = 0x7f050017;
        public static final int dialog_bottom_out_anim = 0x7f050019;
    }

    public static final class color {
        public static final int aBackground = 0x7f0c000c;
        public static final int aColorGray2 = 0x7f0c0018;
        public static final int transparent = 0x7f0c0077;
        public static final int umeng_socialize_color_group = 0x7f0c0084;
        public static final int umeng_socialize_comments_bg = 0x7f0c0085;
        public static final int umeng_socialize_divider = 0x7f0c0086;
        public static final int umeng_socialize_edit_bg = 0x7f0c0087;
        public static final int umeng_socialize_grid_divider_line = 0x7f0c0088;
        public static final int umeng_socialize_list_item_bgcolor = 0x7f0c0089;
        public static final int umeng_socialize_list_item_textcolor = 0x7f0c008a;
        public static final int umeng_socialize_shareactivity = 0x7f0c008b;
        public static final int umeng_socialize_shareactivitydefault = 0x7f0c008c;
        public static final int umeng_socialize_text_friends_list = 0x7f0c008d;
        public static final int umeng_socialize_text_share_content = 0x7f0c008e;
        public static final int umeng_socialize_text_time = 0x7f0c008f;
        public static final int umeng_socialize_text_title = 0x7f0c0090;
        public static final int umeng_socialize_text_ucenter = 0x7f0c0091;
        public static final int umeng_socialize_ucenter_bg = 0x7f0c0092;
        public static final int umeng_socialize_web_bg = 0x7f0c0093;
    }

    public static final class dimen {
        public static final int a_font_small = 0x7f09001b;
        public static final int alphabet_size = 0x7f090063;
        public static final int share_window_height = 0x7f09009f;
        public static final int umeng_socialize_pad_window_height = 0x7f0900ab;
        public static final int umeng_socialize_pad_window_width = 0x7f0900ac;
    }

    public static final class drawable {
        public static final int retry_btn_default = 0x7f0201fb;
        public static final int retry_btn_press = 0x7f0201fc;
        public static final int retry_btn_selector = 0x7f0201fd;
        public static final int share_email = 0x7f02021a;
        public static final int share_friends = 0x7f02021b;
        public static final int share_message = 0x7f02021c;
        public static final int share_qzone = 0x7f02021d;
        public static final int share_wechat = 0x7f02021e;
        public static final int share_weibo = 0x7f02021f;
        public static final int umeng_socialize_back_icon = 0x7f020249;
        public static final int umeng_socialize_btn_bg = 0x7f02024a;
        public static final int umeng_socialize_copy = 0x7f02024b;
        public static final int umeng_socialize_copyurl = 0x7f02024c;
        public static final int umeng_socialize_delete = 0x7f02024d;
        public static final int umeng_socialize_edit_bg = 0x7f02024e;
        public static final int umeng_socialize_fav = 0x7f02024f;
        public static final int umeng_socialize_gmail = 0x7f020250;
        public static final int umeng_socialize_menu_default = 0x7f020251;
        public static final int umeng_socialize_more = 0x7f020252;
        public static final int umeng_socialize_qq = 0x7f020253;
        public static final int umeng_socialize_qzone = 0x7f020254;
        public static final int umeng_socialize_share_music = 0x7f020255;
        public static final int umeng_socialize_share_video = 0x7f020256;
        public static final int umeng_socialize_share_web = 0x7f020257;
        public static final int umeng_socialize_sina = 0x7f020258;
        public static final int umeng_socialize_sms = 0x7f020259;
        public static final int umeng_socialize_wechat = 0x7f02025a;
        public static final int umeng_socialize_wxcircle = 0x7f02025b;
        public static final int weibosdk_common_shadow_top = 0x7f020265;
        public static final int weibosdk_empty_failed = 0x7f020266;
    }

    public static final class id {
        public static final int ll_root = 0x7f0e02ab;
        public static final int progress_bar_parent = 0x7f0e05a6;
        public static final int rl_share = 0x7f0e0552;
        public static final int root = 0x7f0e05a7;
        public static final int share_layout_duanxin = 0x7f0e0554;
        public static final int share_layout_lianjie = 0x7f0e0555;
        public static final int share_layout_pengyouquan = 0x7f0e0556;
        public static final int share_layout_qzong = 0x7f0e0553;
        public static final int share_layout_weixin = 0x7f0e0557;
        public static final int share_layout_xinlang = 0x7f0e0558;
        public static final int umeng_back = 0x7f0e05a1;
        public static final int umeng_del = 0x7f0e05af;
        public static final int umeng_image_edge = 0x7f0e05ac;
        public static final int umeng_share_btn = 0x7f0e05a2;
        public static final int umeng_share_icon = 0x7f0e05ad;
        public static final int umeng_socialize_follow = 0x7f0e05a3;
        public static final int umeng_socialize_follow_check = 0x7f0e05a4;
        public static final int umeng_socialize_share_bottom_area = 0x7f0e05ab;
        public static final int umeng_socialize_share_edittext = 0x7f0e05a9;
        public static final int umeng_socialize_share_titlebar = 0x7f0e05a8;
        public static final int umeng_socialize_share_word_num = 0x7f0e05aa;
        public static final int umeng_socialize_titlebar = 0x7f0e059f;
        public static final int umeng_title = 0x7f0e05a0;
        public static final int umeng_web_title = 0x7f0e05ae;
        public static final int webView = 0x7f0e05a5;
    }

    public static final class layout {
        public static final int share_layout = 0x7f04011b;
        public static final int umeng_socialize_oauth_dialog = 0x7f040139;
        public static final int umeng_socialize_share = 0x7f04013a;
    }

    public static final class string {
        public static final int app_name = 0x7f08003b;
        public static final int share_platform_duanxin = 0x7f080066;
        public static final int share_platform_email = 0x7f080067;
        public static final int share_platform_pengyouquan = 0x7f080068;
        public static final int share_platform_qqkongjian = 0x7f080069;
        public static final int share_platform_weixin = 0x7f08006a;
        public static final int share_platform_xinlang = 0x7f08006b;
        public static final int umeng_example_home_btn_plus = 0x7f080074;
        public static final int umeng_socialize_cancel_btn_str = 0x7f080075;
        public static final int umeng_socialize_content_hint = 0x7f080076;
        public static final int umeng_socialize_female = 0x7f080077;
        public static final int umeng_socialize_mail = 0x7f080078;
        public static final int umeng_socialize_male = 0x7f080079;
        public static final int umeng_socialize_send_btn_str = 0x7f08007a;
        public static final int umeng_socialize_share = 0x7f08007b;
        public static final int umeng_socialize_sharetodouban = 0x7f08007c;
        public static final int umeng_socialize_sharetolinkin = 0x7f08007d;
        public static final int umeng_socialize_sharetorenren = 0x7f08007e;
        public static final int umeng_socialize_sharetosina = 0x7f08007f;
        public static final int umeng_socialize_sharetotencent = 0x7f080080;
        public static final int umeng_socialize_sharetotwitter = 0x7f080081;
        public static final int umeng_socialize_sina = 0x7f080082;
        public static final int umeng_socialize_sms = 0x7f080083;
        public static final int umeng_socialize_text_add_custom_platform = 0x7f080084;
        public static final int umeng_socialize_text_alipay_key = 0x7f080085;
        public static final int umeng_socialize_text_dingding_key = 0x7f080086;
        public static final int umeng_socialize_text_douban_key = 0x7f080087;
        public static final int umeng_socialize_text_dropbox_key = 0x7f080088;
        public static final int umeng_socialize_text_evernote_key = 0x7f080089;
        public static final int umeng_socialize_text_facebook_key = 0x7f08008a;
        public static final int umeng_socialize_text_facebookmessager_key = 0x7f08008b;
        public static final int umeng_socialize_text_flickr_key = 0x7f08008c;
        public static final int umeng_socialize_text_foursquare_key = 0x7f08008d;
        public static final int umeng_socialize_text_googleplus_key = 0x7f08008e;
        public static final int umeng_socialize_text_instagram_key = 0x7f08008f;
        public static final int umeng_socialize_text_kakao_key = 0x7f080090;
        public static final int umeng_socialize_text_laiwangdynamic_key = 0x7f080091;
        public static final int umeng_socialize_text_line_key = 0x7f080092;
        public static final int umeng_socialize_text_linkedin_key = 0x7f080093;
        public static final int umeng_socialize_text_more_key = 0x7f080094;
        public static final int umeng_socialize_text_pinterest_key = 0x7f080095;
        public static final int umeng_socialize_text_pocket_key = 0x7f080096;
        public static final int umeng_socialize_text_qq_key = 0x7f080097;
        public static final int umeng_socialize_text_qq_zone_key = 0x7f080098;
        public static final int umeng_socialize_text_renren_key = 0x7f080099;
        public static final int umeng_socialize_text_sina_key = 0x7f08009a;
        public static final int umeng_socialize_text_tencent_key = 0x7f08009b;
        public static final int umeng_socialize_text_tumblr_key = 0x7f08009c;
        public static final int umeng_socialize_text_twitter_key = 0x7f08009d;
        public static final int umeng_socialize_text_vkontakte_key = 0x7f08009e;
        public static final int umeng_socialize_text_waitting_share = 0x7f08009f;
        public static final int umeng_socialize_text_weixin_circle_key = 0x7f0800a0;
        public static final int umeng_socialize_text_weixin_fav_key = 0x7f0800a1;
        public static final int umeng_socialize_text_weixin_key = 0x7f0800a2;
        public static final int umeng_socialize_text_wenxin_fav = 0x7f0800a3;
        public static final int umeng_socialize_text_whatsapp_key = 0x7f0800a4;
        public static final int umeng_socialize_text_ydnote_key = 0x7f0800a5;
        public static final int umeng_socialize_text_yixin_key = 0x7f0800a6;
        public static final int umeng_socialize_text_yixincircle_key = 0x7f0800a7;
    }

    public static final class style {
        public static final int ACPLDialog = 0x7f0a009f;
        public static final int Theme_UMDefault = 0x7f0a011b;
        public static final int Theme_UMDialog = 0x7f0a011c;
        public static final int dialog_anim = 0x7f0a017b;
        public static final int dialog_translucent = 0x7f0a017f;
        public static final int umeng_socialize_action_bar_item_im = 0x7f0a01ae;
        public static final int umeng_socialize_action_bar_item_tv = 0x7f0a01af;
        public static final int umeng_socialize_action_bar_itemlayout = 0x7f0a01b0;
        public static final int umeng_socialize_divider = 0x7f0a01b1;
        public static final int umeng_socialize_edit_padding = 0x7f0a01b2;
        public static final int umeng_socialize_list_item = 0x7f0a01b3;
        public static final int umeng_socialize_popup_dialog = 0x7f0a01b4;
    }
}
