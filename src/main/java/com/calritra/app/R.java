package com.calritra.app;

public final class R {
    private R() {}

    public static final class id {
        private id() {}
        public static int playerView = 2131362212;
        public static int screensaverImageView = 2131362241;
        public static int rvWallpapers = 2131362235;
        public static int btnTabHome = 2131361897;
        public static int btnTabStream = 2131361899;
        public static int topBarContainer = 2131362333;
        public static int containerOverlays = 2131361926;
        public static int drawerCollectionsOverlay = 2131361963;
        public static int rvDrawerCollections = 2131362233;
        public static int btnCloseDrawer = 2131361888;
        public static int ambientOverlay = 2131361865;
        public static int ivBackground = 2131362080;
        public static int btnBack = 2131361886;
        public static int layoutTvQrCode = 2131362096;
        public static int tvPreviewTitle = 2131362360;
        public static int tvPreviewCategory = 2131362358;
        public static int tvBatteryBadge = 2131362349;
        public static int tvQualityBadge = 2131362362;
        public static int tvLockBadge = 2131362356;
        public static int ivPreviewImage = 2131362083;
        public static int previewPlayerView = 2131362217;
        public static int btnBackToHome = 2131361887;
        public static int flApplyTvIcon = 2131362047;
        public static int tvTvLabel = 2131362374;
        public static int tvApplyLabel = 2131362348;
        public static int btnProBadge = 2131361894;
        public static int layoutHomeScreen = 2131362094;
        public static int cardHeroSpotlight = 2131361905;
        public static int viewHeroFocusBorder = 2131362381;
        public static int ivHeroImage = 2131362081;
        public static int flApplyLiveIcon = 2131362046;
        public static int tvProBadgeText = 2131362361;
        public static int tvHeroTitle = 2131362355;
        public static int tvHeroSubtitle = 2131362354;
        public static int dotCategoryIndicator = 2131361955;
        public static int btnHeroAction = 2131361892;
        public static int tvDescription = 2131362352;
        public static int bannerLivingStream = 2131361875;
        public static int btnEnterLicense = 2131361890;
        public static int btnClosePaywall = 2131361889;
        public static int tvPaywallTitle = 2131362357;
        public static int ivPaywallQr = 2131362082;
        public static int btnUnlockPro = 2131361901;
        public static int dotPulseIndicator = 2131361956;
        public static int chipText = 2131361915;
        public static int btnFilterSheet = 2131361891;
        public static int pillActiveStatus = 2131362210;
        public static int tvTitle = 2131362373;
        public static int tvActivePillText = 2131362347;
        public static int rvCollections = 2131362232;
        public static int tvCollectionBadge = 2131362350;
        public static int tvDrawerSceneCount = 2131362353;
        public static int tvSectionTitle = 2131362365;
        public static int btnTabScreensaver = 2131361898;
        public static int btnApplyLive = 2131361884;
        public static int btnApplyTv = 2131361885;
        public static int rvStream = 2131362234;
        public static int rootContainer = 2131362229;
        public static int bottomDock = 2131361882;
        public static int ivTabHomeIcon = 2131362084;
        public static int tvTabHomeLabel = 2131362370;
        public static int ivTabStreamIcon = 2131362086;
        public static int tvTabStreamLabel = 2131362372;
        public static int ivTabScreensaverIcon = 2131362085;
        public static int tvTabScreensaverLabel = 2131362371;
        public static int layoutStreamScreen = 2131362095;
        public static int btnInfo = 2131361893;
        public static int btnSetLiveWallpaper = 2131361895;
        public static int btnSetScreensaver = 2131361896;
        public static int btnToggleTheme = 2131361900;
        public static int ivThemeIcon = 2131362087;
        public static int ivThumbnail = 2131362088;
        public static int layoutActionRail = 2131362093;
        public static int screensaverPlayerView = 2131362242;
        public static int tvCurrentFilterLabel = 2131362351;
        public static int tvPreviewDesc = 2131362359;
        public static int tvSceneCount = 2131362363;
        public static int tvSceneTitle = 2131362364;
        public static int tvStreamBadge = 2131362366;
        public static int tvStreamDesc = 2131362367;
        public static int tvStreamSubtitle = 2131362368;
        public static int tvStreamTitle = 2131362369;
    }

    public static final class layout {
        private layout() {}
        public static int item_collection_chip = 2131558459;
        public static int item_wallpaper_card = 2131558461;
        public static int activity_preview = 2131558429;
        public static int dialog_paywall = 2131558446;
        public static int screensaver_view = 2131558528;
        public static int item_stream_wallpaper = 2131558460;
        public static int activity_main = 2131558428;
    }

    public static final class color {
        private color() {}
        public static int text_secondary = 2131100460;
        public static int text_subtle = 2131100461;
        public static int bg_main = 2131099691;
        public static int card_border = 2131099706;
        public static int text_muted = 2131100458;
        public static int accent_cyan = 2131099673;
        public static int accent_emerald = 2131099674;
        public static int accent_glow = 2131099675;
        public static int accent_gold = 2131099676;
        public static int accent_primary = 2131099679;
        public static int accent_primary_dark = 2131099680;
        public static int accent_primary_light = 2131099681;
        public static int accent_purple = 2131099682;
        public static int badge_glass_bg = 2131099689;
        public static int bg_dock = 2131099690;
        public static int bg_surface = 2131099692;
        public static int bg_surface_card = 2131099693;
        public static int bg_surface_card_focused = 2131099694;
        public static int bg_surface_cream = 2131099695;
        public static int card_border_highlight = 2131099707;
        public static int chip_selected_bg = 2131099712;
        public static int chip_selected_text = 2131099713;
        public static int chip_unselected_bg = 2131099714;
        public static int chip_unselected_border = 2131099715;
        public static int divider_subtle = 2131099758;
        public static int dock_active_pill = 2131099759;
        public static int focus_ring = 2131099769;
        public static int glass_border = 2131099772;
        public static int glass_border_bright = 2131099773;
        public static int glass_border_focused = 2131099774;
        public static int glass_card_bg = 2131099775;
        public static int glass_pill_bg = 2131099776;
        public static int preview_sheet_bg = 2131100436;
        public static int preview_sheet_border = 2131100437;
        public static int text_primary = 2131100459;
    }

    public static final class string {
        private string() {}
        public static int title_catalog = 2131820770;
        public static int wallpaper_description = 2131820773;
        public static int screensaver_description = 2131820761;
        public static int app_name = 2131820572;
        public static int btn_apply_active = 2131820580;
        public static int btn_preview = 2131820581;
        public static int btn_set_tv_screensaver = 2131820582;
        public static int btn_set_wallpaper = 2131820583;
        public static int filter_all = 2131820652;
        public static int subtitle_catalog = 2131820769;
        public static int toast_screensaver_applied = 2131820771;
        public static int toast_wallpaper_applied = 2131820772;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_round = 2131689473;
    }

    public static final class drawable {
        private drawable() {}
        public static int badge_background = 2131230841;
        public static int badge_free = 2131230842;
        public static int badge_pro = 2131230843;
        public static int banner_tv = 2131230844;
        public static int bg_active_pill = 2131230845;
        public static int bg_circle_button = 2131230846;
        public static int bg_dock_tab_active = 2131230847;
        public static int bg_focus_border_tv = 2131230848;
        public static int bg_glass_action_button = 2131230849;
        public static int bg_glass_card = 2131230850;
        public static int bg_glass_card_selector = 2131230851;
        public static int bg_glass_circle_ghost = 2131230852;
        public static int bg_glass_pill = 2131230853;
        public static int bg_gold_button = 2131230854;
        public static int bg_hero_card = 2131230855;
        public static int bg_paywall_card = 2131230856;
        public static int bg_preview_sheet = 2131230857;
        public static int bottom_nav_bg = 2131230858;
        public static int btn_primary_glow = 2131230863;
        public static int button_primary = 2131230868;
        public static int button_secondary = 2131230869;
        public static int card_focus_selector = 2131230870;
        public static int chip_selected = 2131230871;
        public static int chip_unselected = 2131230872;
        public static int ic_check = 2131230966;
        public static int ic_close = 2131230969;
        public static int ic_launcher_background = 2131230971;
        public static int ic_launcher_foreground = 2131230972;
        public static int ic_nav_discover = 2131230980;
        public static int ic_nav_home = 2131230981;
        public static int ic_nav_screensaver = 2131230982;
        public static int ic_nav_stream = 2131230983;
        public static int ic_nav_wallpaper = 2131230984;
        public static int ic_stream_collections = 2131230986;
        public static int ic_stream_info = 2131230987;
        public static int ic_stream_tv = 2131230988;
        public static int ic_stream_wallpaper = 2131230989;
        public static int ic_theme_moon = 2131230990;
        public static int ic_theme_sun = 2131230991;
        public static int scrim_gradient_bottom = 2131231065;
        public static int scrim_gradient_stream_bottom = 2131231066;
        public static int scrim_gradient_stream_top = 2131231067;
    }

    public static final class font {
        private font() {}
        public static int plus_jakarta_sans = 2131296256;
        public static int plus_jakarta_sans_bold = 2131296257;
        public static int plus_jakarta_sans_medium = 2131296258;
        public static int plus_jakarta_sans_regular = 2131296259;
    }

    public static final class style {
        private style() {}
        public static int Theme_CalriTra = 2131886745;
        public static int Theme_CalriTra_Fullscreen = 2131886746;
    }

    public static final class xml {
        private xml() {}
        public static int dream_info = 2132017152;
        public static int wallpaper = 2132017153;
    }
}
