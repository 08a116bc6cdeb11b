package com.facebook.ads;

public final class R {
    public static final class styleable {
        public static final int[] AdsAttrs = new int[]{2130903074, 2130903075, 2130903076};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = new int[]{2130903131, 2130903264, 2130903265};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] RecyclerView = new int[]{16842948, 16842993, 2130903233, 2130903234, 2130903235, 2130903236, 2130903237, 2130903279, 2130903412, 2130903429, 2130903435};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
        public static final int[] SignInButton = new int[]{2130903117, 2130903153, 2130903414};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;

        public styleable() {
        }
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131624244;

        public style() {
        }
    }

    public static final class string {
        public static final int common_google_play_services_enable_button = 2131558491;
        public static final int common_google_play_services_enable_text = 2131558492;
        public static final int common_google_play_services_enable_title = 2131558493;
        public static final int common_google_play_services_install_button = 2131558494;
        public static final int common_google_play_services_install_text = 2131558495;
        public static final int common_google_play_services_install_title = 2131558496;
        public static final int common_google_play_services_notification_ticker = 2131558498;
        public static final int common_google_play_services_unknown_issue = 2131558499;
        public static final int common_google_play_services_unsupported_text = 2131558500;
        public static final int common_google_play_services_update_button = 2131558501;
        public static final int common_google_play_services_update_text = 2131558502;
        public static final int common_google_play_services_update_title = 2131558503;
        public static final int common_google_play_services_updating_text = 2131558504;
        public static final int common_google_play_services_wear_update_text = 2131558505;
        public static final int common_open_on_phone = 2131558506;
        public static final int common_signin_button_text = 2131558507;
        public static final int common_signin_button_text_long = 2131558508;

        public string() {
        }
    }

    public static final class integer {
        public static final int google_play_services_version = 2131296263;

        public integer() {
        }
    }

    public static final class id {
        public static final int adjust_height = 2131230754;
        public static final int adjust_width = 2131230755;
        public static final int auto = 2131230764;
        public static final int button = 2131230778;
        public static final int center = 2131230783;
        public static final int dark = 2131230815;
        public static final int icon_only = 2131230899;
        public static final int item_touch_helper_previous_elevation = 2131230910;
        public static final int light = 2131230919;
        public static final int none = 2131230969;
        public static final int normal = 2131230970;
        public static final int progressBar = 2131230998;
        public static final int radio = 2131231003;
        public static final int standard = 2131231073;
        public static final int text = 2131231084;
        public static final int text2 = 2131231085;
        public static final int toolbar = 2131231104;
        public static final int wide = 2131231138;
        public static final int wrap_content = 2131231142;

        public id() {
        }
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131165307;
        public static final int common_google_signin_btn_icon_dark = 2131165308;
        public static final int common_google_signin_btn_icon_dark_focused = 2131165309;
        public static final int common_google_signin_btn_icon_dark_normal = 2131165310;
        public static final int common_google_signin_btn_icon_light = 2131165313;
        public static final int common_google_signin_btn_icon_light_focused = 2131165314;
        public static final int common_google_signin_btn_icon_light_normal = 2131165315;
        public static final int common_google_signin_btn_text_dark = 2131165317;
        public static final int common_google_signin_btn_text_dark_focused = 2131165318;
        public static final int common_google_signin_btn_text_dark_normal = 2131165319;
        public static final int common_google_signin_btn_text_light = 2131165322;
        public static final int common_google_signin_btn_text_light_focused = 2131165323;
        public static final int common_google_signin_btn_text_light_normal = 2131165324;

        public drawable() {
        }
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099805;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131099806;
        public static final int item_touch_helper_swipe_escape_velocity = 2131099807;

        public dimen() {
        }
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131034180;
        public static final int common_google_signin_btn_text_dark_default = 2131034181;
        public static final int common_google_signin_btn_text_dark_disabled = 2131034182;
        public static final int common_google_signin_btn_text_dark_focused = 2131034183;
        public static final int common_google_signin_btn_text_dark_pressed = 2131034184;
        public static final int common_google_signin_btn_text_light = 2131034185;
        public static final int common_google_signin_btn_text_light_default = 2131034186;
        public static final int common_google_signin_btn_text_light_disabled = 2131034187;
        public static final int common_google_signin_btn_text_light_focused = 2131034188;
        public static final int common_google_signin_btn_text_light_pressed = 2131034189;

        public color() {
        }
    }

    public static final class attr {
        public static final int adSize = 2130903074;
        public static final int adSizes = 2130903075;
        public static final int adUnitId = 2130903076;
        public static final int buttonSize = 2130903117;
        public static final int circleCrop = 2130903131;
        public static final int colorScheme = 2130903153;
        public static final int imageAspectRatio = 2130903264;
        public static final int imageAspectRatioAdjust = 2130903265;
        public static final int layoutManager = 2130903279;
        public static final int reverseLayout = 2130903412;
        public static final int scopeUris = 2130903414;
        public static final int spanCount = 2130903429;
        public static final int stackFromEnd = 2130903435;

        public attr() {
        }
    }
}
