/*
 * Maps names to fixed int values inside the nested class id, with no methods and no instance
 * state. Most fields are initialized inline and so are compile-time constants. A smaller set is
 * declared blank and assigned in the static initializer at the end, so their values are only fixed
 * when id is initialized. In name order the values climb by one, from 2131296256 for ALT to
 * 2131296772 for the last zxing entry, and the blank fields fill the numbers the inline run skips.
 * The only shared state is these static fields, and they never change after class initialization.
 */
package com.brarilia.qrcodescanner;

/**
 * Declares no members of its own. Every value lives in the nested class id and is read as
 * R2.id.NAME, so a reference to R2 alone never reaches any of these numbers.
 */
public final class R2 {
    /**
     * Being a static nested class, id needs no R2 instance. Reading one of its inline constants
     * does not initialize it, because Java copies constant values into the reading code. The first
     * read of a blank field such as basket does trigger initialization, which runs the static
     * block before the value is returned.
     */
    public static final class id {
        /**
         * Uppercase names come first because the ordering follows character codes, and capitals
         * sort before lowercase letters. This run takes 2131296256 for ALT through 2131296262 for
         * SYM.
         */
        public static final int ALT = 2131296256;
        public static final int CTRL = 2131296257;
        public static final int DrawerLayout = 2131296258;
        public static final int FUNCTION = 2131296259;
        public static final int META = 2131296260;
        public static final int SHIFT = 2131296261;
        public static final int SYM = 2131296262;
        /**
         * The lowercase run starts at 2131296263, one past SYM, so the numbering carries straight
         * on from the uppercase group without a gap.
         */
        public static final int action = 2131296263;
        public static final int action0 = 2131296264;
        public static final int action_bar = 2131296265;
        public static final int action_bar_activity_content = 2131296266;
        public static final int action_bar_container = 2131296267;
        public static final int action_bar_root = 2131296268;
        public static final int action_bar_spinner = 2131296269;
        public static final int action_bar_subtitle = 2131296270;
        public static final int action_bar_title = 2131296271;
        public static final int action_container = 2131296272;
        public static final int action_context_bar = 2131296273;
        public static final int action_divider = 2131296274;
        public static final int action_image = 2131296275;
        public static final int action_menu_divider = 2131296276;
        public static final int action_menu_presenter = 2131296277;
        public static final int action_mode_bar = 2131296278;
        public static final int action_mode_bar_stub = 2131296279;
        public static final int action_mode_close_button = 2131296280;
        public static final int action_text = 2131296281;
        public static final int actions = 2131296282;
        public static final int activity_chooser_view_content = 2131296283;
        public static final int adContainer = 2131296284;
        public static final int add = 2131296285;
        public static final int adjust_height = 2131296286;
        public static final int adjust_width = 2131296287;
        public static final int adsConsentContainer = 2131296288;
        public static final int adsConsentContentLayout = 2131296289;
        public static final int adsConsentDesc1 = 2131296290;
        public static final int adsConsentDesc2 = 2131296291;
        public static final int adsConsentTitle = 2131296292;
        public static final int alertTitle = 2131296293;
        public static final int all = 2131296294;
        public static final int always = 2131296295;
        public static final int app_icon = 2131296296;
        public static final int app_name = 2131296297;
        public static final int app_name_header = 2131296298;
        public static final int applock_cross_promo = 2131296299;
        public static final int arrow_right = 2131296300;
        public static final int async = 2131296301;
        public static final int authLayout = 2131296302;
        public static final int auth_button = 2131296303;
        public static final int auto = 2131296304;
        public static final int automatic = 2131296305;
        public static final int av_cross_promo = 2131296306;
        public static final int brarilia_website = 2131296307;
        public static final int barcodePromoCardClose = 2131296308;
        public static final int barcode_search_layout = 2131296309;
        public static final int barcode_search_progress = 2131296310;
        public static final int barcode_search_title = 2131296311;
        public static final int barcode_search_webview = 2131296312;
        public static final int barrier = 2131296313;
        /**
         * This field has no initializer, so Java requires the static block to assign it exactly
         * once before initialization ends. Its value, 2131296314, sits between barrier at
         * 2131296313 and beginning at 2131296315.
         */
        public static final int basket;
        /**
         * The inline count picks up at 2131296315 and does not restart after the blank field. That
         * shows the blank fields hold their own places in the single shared sequence rather than
         * forming a separate range.
         */
        public static final int beginning = 2131296315;
        public static final int blocking = 2131296316;
        public static final int border = 2131296317;
        public static final int bottom = 2131296318;
        public static final int bottomView = 2131296319;
        public static final int box_count = 2131296320;
        public static final int btn_divider1 = 2131296321;
        public static final int btn_divider2 = 2131296322;
        public static final int btn_icon = 2131296323;
        public static final int btn_middle = 2131296324;
        public static final int btn_negative = 2131296325;
        public static final int btn_positive = 2131296326;
        public static final int btn_text = 2131296327;
        public static final int button = 2131296328;
        public static final int buttonContinueOtp = 2131296329;
        public static final int buttonPanel = 2131296330;
        public static final int button_section = 2131296331;
        public static final int camera_overlay = 2131296332;
        public static final int camera_view = 2131296333;
        public static final int cancel_action = 2131296334;
        public static final int cancel_button = 2131296335;
        public static final int cb_dialog = 2131296336;
        public static final int center = 2131296337;
        public static final int centerCrop = 2131296338;
        public static final int center_horizontal = 2131296339;
        public static final int center_vertical = 2131296340;
        public static final int chains = 2131296341;
        public static final int checkbox = 2131296342;
        public static final int checkboxTrustDevice = 2131296343;
        public static final int chronometer = 2131296344;
        public static final int clip_horizontal = 2131296345;
        public static final int clip_vertical = 2131296346;
        public static final int code_info = 2131296347;
        public static final int collapseActionView = 2131296348;
        /**
         * Names that share a prefix are grouped only by alphabetical order. Their values follow
         * the same one-step run as everything else: these two prefixed groups take 2131296349
         * through 2131296367.
         */
        public static final int com_facebook_body_frame = 2131296349;
        public static final int com_facebook_button_xout = 2131296350;
        public static final int com_facebook_device_auth_instructions = 2131296351;
        public static final int com_facebook_fragment_container = 2131296352;
        public static final int com_facebook_login_fragment_progress_bar = 2131296353;
        public static final int com_facebook_smart_instructions_0 = 2131296354;
        public static final int com_facebook_smart_instructions_or = 2131296355;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131296356;
        public static final int com_facebook_tooltip_bubble_view_text_body = 2131296357;
        public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131296358;
        public static final int com_mixpanel_android_button_exit_wrapper = 2131296359;
        public static final int com_mixpanel_android_image_close = 2131296360;
        public static final int com_mixpanel_android_notification_bottom_wrapper = 2131296361;
        public static final int com_mixpanel_android_notification_button = 2131296362;
        public static final int com_mixpanel_android_notification_gradient = 2131296363;
        public static final int com_mixpanel_android_notification_image = 2131296364;
        public static final int com_mixpanel_android_notification_second_button = 2131296365;
        public static final int com_mixpanel_android_notification_subtext = 2131296366;
        public static final int com_mixpanel_android_notification_title = 2131296367;
        /**
         * Numbering goes on from the prefixed groups, with confirmation_code at 2131296368, one
         * past the last entry of the group above.
         */
        public static final int confirmation_code = 2131296368;
        public static final int container = 2131296369;
        public static final int contentPanel = 2131296370;
        public static final int content_divider = 2131296371;
        public static final int content_section = 2131296372;
        public static final int coordinator = 2131296373;
        public static final int copySection = 2131296374;
        public static final int custom = 2131296375;
        public static final int customIcon = 2131296376;
        public static final int customPanel = 2131296377;
        public static final int custom_drawer_layout_id = 2131296378;
        public static final int custom_drawer_stub = 2131296379;
        public static final int dark = 2131296380;
        public static final int decor_content_parent = 2131296381;
        public static final int default_activity_button = 2131296382;
        public static final int default_drawer_layout_id = 2131296383;
        public static final int default_drawer_stub = 2131296384;
        public static final int desc = 2131296385;
        public static final int description = 2131296386;
        public static final int design_bottom_sheet = 2131296387;
        public static final int design_menu_item_action_area = 2131296388;
        public static final int design_menu_item_action_area_stub = 2131296389;
        public static final int design_menu_item_text = 2131296390;
        public static final int design_navigation_view = 2131296391;
        public static final int deviceAdminAlertLayout = 2131296392;
        public static final int dialogTitleIcon = 2131296393;
        public static final int dialogTitleTextView = 2131296394;
        public static final int dialog_btn_negative = 2131296395;
        public static final int dialog_btn_positive = 2131296396;
        public static final int dialog_container = 2131296397;
        public static final int dialog_content = 2131296398;
        public static final int dialog_special_action_layout = 2131296399;
        public static final int dialog_special_action_text_view = 2131296400;
        public static final int dialog_title = 2131296401;
        public static final int dimensions = 2131296402;
        public static final int direct = 2131296403;
        public static final int disableHome = 2131296404;
        public static final int display_always = 2131296405;
        public static final int divider = 2131296406;
        public static final int dontShowCheckbox = 2131296407;
        public static final int dontShowTxt = 2131296408;
        public static final int drawer = 2131296409;
        public static final int drawer_back = 2131296410;
        public static final int drawer_bottom = 2131296411;
        public static final int drawer_content = 2131296412;
        public static final int drawer_divider_layout_top = 2131296413;
        public static final int drawer_item_layout_top = 2131296414;
        public static final int drawer_stub_holder = 2131296415;
        public static final int ean_label_tv = 2131296416;
        public static final int ean_tv = 2131296417;
        public static final int editTextOtp = 2131296418;
        public static final int edit_query = 2131296419;
        public static final int elv_detection_list = 2131296420;
        public static final int emailTextInputLayout = 2131296421;
        /**
         * Blank field set in the static block to 2131296422. That fills the gap between
         * emailTextInputLayout at 2131296421 and emptyStateHolder at 2131296423.
         */
        public static final int emptyContent;
        public static final int emptyStateHolder = 2131296423;
        public static final int end = 2131296424;
        public static final int end_padder = 2131296425;
        public static final int enterAlways = 2131296426;
        public static final int enterAlwaysCollapsed = 2131296427;
        public static final int errorTextView = 2131296428;
        public static final int exitUntilCollapsed = 2131296429;
        public static final int expand_activities_button = 2131296430;
        public static final int expanded_menu = 2131296431;
        /**
         * Blank field set to 2131296432, which slots between expanded_menu at 2131296431 and
         * features_toolbar_layout at 2131296433.
         */
        public static final int favouriteProductsList;
        public static final int features_toolbar_layout = 2131296433;
        public static final int features_toolbar_menu_btn = 2131296434;
        public static final int fill = 2131296435;
        public static final int fill_horizontal = 2131296436;
        public static final int fill_vertical = 2131296437;
        public static final int fitCenter = 2131296438;
        public static final int fitXY = 2131296439;
        public static final int fixed = 2131296440;
        public static final int flashButton = 2131296441;
        public static final int forever = 2131296442;
        public static final int forgotPasswordAction = 2131296443;
        public static final int fragment_content = 2131296444;
        public static final int frameLayout = 2131296445;
        public static final int galleryPicture = 2131296446;

        /**
         * Starts six consecutive blank fields, gdprAction through genericAdsChoice. The static
         * block gives them 2131296447 through 2131296452 in this same order, directly after
         * galleryPicture at 2131296446.
         */
        public static final int gdprAction;

        public static final int gdprLegalNewUsers;

        public static final int gdprLegalNotice;

        public static final int gdprSubtitle;

        public static final int gdprTitle;

        public static final int genericAdsChoice;

        /**
         * Although it shares the genericAds prefix with the blank field above, this one is inline,
         * at 2131296453. The prefix alone does not decide whether a field is a constant or is set
         * in the static block.
         */
        public static final int genericAdsLink = 2131296453;
        public static final int ghost_view = 2131296454;
        public static final int gone = 2131296455;
        public static final int groups = 2131296456;
        public static final int guideline17 = 2131296457;
        public static final int guideline20 = 2131296458;
        public static final int header_background = 2131296459;
        /**
         * Blank field set to 2131296460, between header_background at 2131296459 and
         * history_content at 2131296461.
         */
        public static final int heart;
        public static final int history_content = 2131296461;
        public static final int history_row = 2131296462;
        public static final int history_row_icon = 2131296463;
        public static final int home = 2131296464;
        public static final int homeAsUp = 2131296465;
        public static final int icon = 2131296466;
        public static final int icon_group = 2131296467;
        public static final int icon_only = 2131296468;
        public static final int ifRoom = 2131296469;
        public static final int image = 2131296470;
        public static final int imageView = 2131296471;
        public static final int imageView3 = 2131296472;
        public static final int info = 2131296473;
        public static final int infoSection = 2131296474;
        public static final int info_ScrollView = 2131296475;
        public static final int info_content = 2131296476;

        /**
         * Blank field set to 2131296477, between info_content at 2131296476 and inline at
         * 2131296478.
         */
        public static final int initialPriceTv;

        public static final int inline = 2131296478;
        public static final int invisible = 2131296479;
        public static final int italic = 2131296480;
        public static final int itemBackground = 2131296481;
        public static final int item_touch_helper_previous_elevation = 2131296482;
        public static final int iv_dialog = 2131296483;
        public static final int label = 2131296484;
        public static final int large = 2131296485;
        public static final int largeLabel = 2131296486;

        /**
         * Blank field set to 2131296487, between largeLabel at 2131296486 and layout at
         * 2131296488.
         */
        public static final int lastCheckedOn;

        public static final int layout = 2131296488;
        public static final int layout_free_app_item_root = 2131296489;
        public static final int left = 2131296490;
        public static final int light = 2131296491;
        public static final int line1 = 2131296492;
        public static final int line3 = 2131296493;
        public static final int list = 2131296494;
        public static final int listMode = 2131296495;
        public static final int list_brarilia_apps = 2131296496;
        public static final int list_item = 2131296497;
        public static final int ll_custom_content = 2131296498;
        public static final int loader = 2131296499;
        /**
         * The login-prefixed entries run from 2131296500 to 2131296510 with no blank field among
         * them. The next number, 2131296511, goes to the blank lowestPriceTv below.
         */
        public static final int loginAction = 2131296500;
        public static final int loginEmailError = 2131296501;
        public static final int loginEmailField = 2131296502;
        public static final int loginError = 2131296503;
        public static final int loginFacebookAction = 2131296504;
        public static final int loginGoogleLogin = 2131296505;
        public static final int loginLayout = 2131296506;
        public static final int loginPasswordError = 2131296507;
        public static final int loginPasswordField = 2131296508;
        public static final int loginTab = 2131296509;
        public static final int loginTermsAndConditions = 2131296510;

        /**
         * Blank field set to 2131296511, between loginTermsAndConditions at 2131296510 and
         * lv_popup_menu at 2131296512.
         */
        public static final int lowestPriceTv;

        public static final int lv_popup_menu = 2131296512;
        public static final int masked = 2131296513;
        public static final int media_actions = 2131296514;
        public static final int menuButton = 2131296515;
        public static final int menu_item_icon = 2131296516;
        public static final int menu_item_name = 2131296517;
        public static final int message = 2131296518;
        public static final int messenger_send_button = 2131296519;
        public static final int middle = 2131296520;
        public static final int mini = 2131296521;
        public static final int multiply = 2131296522;
        public static final int navigation_header_container = 2131296523;
        public static final int never = 2131296524;
        public static final int never_display = 2131296525;

        /**
         * The mixed-case name is kept as written and sorted by its characters as they stand. It is
         * a blank field set to 2131296526, between never_display at 2131296525 and noAdsImage at
         * 2131296527.
         */
        public static final int new_price_Star;

        public static final int noAdsImage = 2131296527;
        public static final int noAdsImageLayout = 2131296528;

        /**
         * Blank field set to 2131296529. With noAdsImage at 2131296527 and noAdsImageLayout at
         * 2131296528 just above it, the values from 2131296526 to 2131296530 alternate between
         * blank and inline fields.
         */
        public static final int noFavProducts;

        public static final int noHistoryIndicator = 2131296530;
        public static final int noScans_label = 2131296531;
        public static final int none = 2131296532;
        public static final int normal = 2131296533;
        public static final int notification_background = 2131296534;
        public static final int notification_main_column = 2131296535;
        public static final int notification_main_column_container = 2131296536;
        public static final int notnowBtn = 2131296537;
        public static final int offers_barcode_image = 2131296538;
        public static final int offers_list_rv = 2131296539;
        public static final int open_graph = 2131296540;
        public static final int optimizer_cross_promo = 2131296541;
        public static final int packed = 2131296542;
        public static final int page = 2131296543;
        public static final int parallax = 2131296544;
        public static final int parent = 2131296545;
        public static final int parentPanel = 2131296546;
        public static final int parent_matrix = 2131296547;
        public static final int passwordTextInputLayout = 2131296548;
        public static final int percent = 2131296549;

        /**
         * Blank field set to 2131296550, between percent at 2131296549 and pin at 2131296551.
         */
        public static final int personalizedAdsChoice;

        public static final int pin = 2131296551;
        public static final int popup_menu_list_view = 2131296552;
        public static final int priceComparisonPromo = 2131296553;
        public static final int priceDropIndication = 2131296554;
        public static final int priceDropSeekBar = 2131296555;
        public static final int priceDropSetupRoot = 2131296556;
        public static final int productIcon = 2131296557;

        /**
         * This and productPicture below are blank fields set to 2131296558 and 2131296559. The
         * neighbouring productIcon (2131296557) and productTitle (2131296560) are inline
         * constants.
         */
        public static final int productName;

        public static final int productPicture;

        public static final int productTitle = 2131296560;
        public static final int product_details_rl = 2131296561;
        public static final int product_ean_holder_ll = 2131296562;
        public static final int product_icon = 2131296563;
        public static final int product_image_iv = 2131296564;
        public static final int product_name_and_code_holder_ll = 2131296565;
        public static final int product_name_tv = 2131296566;
        public static final int product_price_tv = 2131296567;
        public static final int profile_email = 2131296568;
        public static final int profile_name = 2131296569;
        public static final int profile_pic = 2131296570;
        public static final int progress_bar = 2131296571;
        public static final int progress_circular = 2131296572;
        public static final int progress_horizontal = 2131296573;
        public static final int progress_indicator = 2131296574;
        public static final int promo_item_holder = 2131296575;
        public static final int promo_marker = 2131296576;
        public static final int pwm_cross_promo = 2131296577;
        public static final int pxlistview_bottom_overscroll_bg_view = 2131296578;
        public static final int pxlistview_dashboard_container = 2131296579;
        public static final int pxlistview_elastic_listview = 2131296580;
        public static final int pxlistview_nofitication_bar_stub = 2131296581;
        public static final int pxlistview_toolbar_stub = 2131296582;
        public static final int pxlistview_top_overscroll_bg_stub = 2131296583;
        public static final int pxscrollview_bottom_overscsroll_bg_view = 2131296584;
        public static final int pxscrollview_content_stub = 2131296585;
        public static final int pxscrollview_dashboard_container = 2131296586;
        public static final int pxscrollview_elastic_scrollview = 2131296587;
        public static final int pxscrollview_header_container = 2131296588;
        public static final int pxscrollview_header_stub = 2131296589;
        public static final int pxscrollview_nofitication_bar_stub = 2131296590;
        public static final int pxscrollview_toolbar_stub = 2131296591;
        public static final int pxscrollview_top_overscroll_bg_stub = 2131296592;
        public static final int qrscanner_cross_promo = 2131296593;
        public static final int radio = 2131296594;
        /**
         * The register-prefixed entries run in one block from 2131296595 to 2131296607, mirroring
         * in order how the login block above is numbered.
         */
        public static final int registerAction = 2131296595;
        public static final int registerEmailError = 2131296596;
        public static final int registerEmailField = 2131296597;
        public static final int registerError = 2131296598;
        public static final int registerFacebookAction = 2131296599;
        public static final int registerFullNameError = 2131296600;
        public static final int registerFullNameField = 2131296601;
        public static final int registerGoogleAction = 2131296602;
        public static final int registerLayout = 2131296603;
        public static final int registerPasswordError = 2131296604;
        public static final int registerPasswordField = 2131296605;
        public static final int registerTab = 2131296606;
        public static final int registerTermsAndConditions = 2131296607;
        public static final int restore_button = 2131296608;
        /**
         * The result2-prefixed entries take 2131296609 through 2131296626. The result_ entries
         * that follow continue at 2131296627, because the digit sorts before the underscore.
         */
        public static final int result2_button_section_safe = 2131296609;
        public static final int result2_codeFormat = 2131296610;
        public static final int result2_codeFormat_label = 2131296611;
        public static final int result2_contentFormat = 2131296612;
        public static final int result2_contentFormat_label = 2131296613;
        public static final int result2_content_label = 2131296614;
        public static final int result2_content_section = 2131296615;
        public static final int result2_description = 2131296616;
        public static final int result2_description_label = 2131296617;
        public static final int result2_description_section = 2131296618;
        public static final int result2_footer = 2131296619;
        public static final int result2_safe_copy_btn = 2131296620;
        public static final int result2_safe_footer = 2131296621;
        public static final int result2_safe_share_btn = 2131296622;
        public static final int result2_unsafe_button_section = 2131296623;
        public static final int result2_unsafe_copySection = 2131296624;
        public static final int result2_unsafe_footer = 2131296625;
        public static final int result2_unsafe_shareSection = 2131296626;
        public static final int result_ScrollView = 2131296627;
        public static final int result_content = 2131296628;
        public static final int result_divider = 2131296629;
        public static final int result_footer = 2131296630;
        public static final int result_layout = 2131296631;
        public static final int result_open_btn = 2131296632;
        public static final int result_open_btn_section = 2131296633;
        public static final int result_qr_face = 2131296634;
        public static final int result_raw_content = 2131296635;
        public static final int result_security_section = 2131296636;
        public static final int result_security_text = 2131296637;
        public static final int result_transparent_gradient_field_bottom = 2131296638;
        public static final int result_transparent_gradient_field_top = 2131296639;
        public static final int reverseAlwaysDenyPermissionAdvice_label = 2131296640;
        public static final int right = 2131296641;
        public static final int rightIcon = 2131296642;
        public static final int right_icon = 2131296643;
        public static final int right_side = 2131296644;
        public static final int rootView = 2131296645;
        public static final int rowIcon = 2131296646;
        public static final int rowText = 2131296647;
        public static final int save_image_matrix = 2131296648;
        public static final int save_non_transition_alpha = 2131296649;
        public static final int save_scale_type = 2131296650;
        public static final int scaleRatingBar = 2131296651;
        public static final int scanPicture_btn = 2131296652;
        public static final int scan_tip = 2131296653;
        public static final int screen = 2131296654;
        public static final int scroll = 2131296655;
        public static final int scrollIndicatorDown = 2131296656;
        public static final int scrollIndicatorUp = 2131296657;
        public static final int scrollView = 2131296658;
        public static final int scrollable = 2131296659;
        public static final int search_badge = 2131296660;
        public static final int search_bar = 2131296661;
        public static final int search_button = 2131296662;
        public static final int search_close_btn = 2131296663;
        public static final int search_edit_frame = 2131296664;
        public static final int search_go_btn = 2131296665;
        public static final int search_mag_icon = 2131296666;
        public static final int search_plate = 2131296667;
        public static final int search_src_text = 2131296668;
        public static final int search_voice_btn = 2131296669;
        public static final int select_dialog_listview = 2131296670;
        public static final int selected_image_holder = 2131296671;
        public static final int shareSection = 2131296672;
        public static final int shipping_price_tv = 2131296673;
        public static final int shortcut = 2131296674;
        public static final int showCustom = 2131296675;
        public static final int showHome = 2131296676;
        public static final int showTitle = 2131296677;
        public static final int small = 2131296678;
        public static final int smallLabel = 2131296679;
        public static final int small_barcode_image = 2131296680;
        public static final int snackbar_action = 2131296681;
        public static final int snackbar_text = 2131296682;
        public static final int snap = 2131296683;
        public static final int spacer = 2131296684;
        public static final int split_action_bar = 2131296685;
        public static final int spread = 2131296686;
        public static final int spread_inside = 2131296687;
        public static final int src_atop = 2131296688;
        public static final int src_in = 2131296689;
        public static final int src_over = 2131296690;
        public static final int standard = 2131296691;
        public static final int start = 2131296692;
        public static final int static_barcod_iv = 2131296693;
        public static final int static_loader_message_tv = 2131296694;
        public static final int static_progress = 2131296695;
        public static final int status_bar_latest_event_content = 2131296696;

        /**
         * Blank field set to 2131296697, between status_bar_latest_event_content at 2131296696 and
         * stock_indicator_iv at 2131296698.
         */
        public static final int status_bar_overlay;

        public static final int stock_indicator_iv = 2131296698;
        public static final int stock_indicator_tv = 2131296699;
        public static final int store_name_tv = 2131296700;
        public static final int store_picture_iv = 2131296701;
        public static final int store_rating = 2131296702;
        public static final int submenuarrow = 2131296703;
        public static final int submitBtn = 2131296704;
        public static final int submit_area = 2131296705;
        public static final int tabMode = 2131296706;
        public static final int tabTitle = 2131296707;
        public static final int tabsLayout = 2131296708;
        public static final int tag_transition_group = 2131296709;

        /**
         * Blank field set to 2131296710, between tag_transition_group at 2131296709 and
         * targetedAdsButton at 2131296711.
         */
        public static final int targetPriceTv;

        public static final int targetedAdsButton = 2131296711;
        public static final int text = 2131296712;
        public static final int text2 = 2131296713;
        public static final int textSeparator = 2131296714;
        public static final int textSpacerNoButtons = 2131296715;
        public static final int textSpacerNoTitle = 2131296716;
        public static final int textView = 2131296717;
        public static final int textView4 = 2131296718;
        public static final int textViewOtpDescription = 2131296719;
        public static final int textViewOtpError = 2131296720;
        public static final int textViewOtpTitle = 2131296721;
        public static final int text_input_password_toggle = 2131296722;
        public static final int textinput_counter = 2131296723;
        public static final int textinput_error = 2131296724;
        public static final int thirdPartyLoginLayout = 2131296725;
        public static final int time = 2131296726;
        public static final int title = 2131296727;
        public static final int titleDividerNoCustom = 2131296728;
        public static final int title_template = 2131296729;

        /**
         * This and the next two are blank fields set to 2131296730, 2131296731 and 2131296732.
         * toolbar_container_layout, which shares their prefix, is an inline constant at
         * 2131296733.
         */
        public static final int toolbar;

        public static final int toolbar_btn;

        public static final int toolbar_container;

        public static final int toolbar_container_layout = 2131296733;
        public static final int top = 2131296734;
        public static final int topPanel = 2131296735;
        public static final int touch_outside = 2131296736;
        public static final int transition_current_scene = 2131296737;
        public static final int transition_layout_save = 2131296738;
        public static final int transition_position = 2131296739;
        public static final int transition_scene_layoutid_cache = 2131296740;
        public static final int transition_transform = 2131296741;
        public static final int tv_dialog = 2131296742;
        public static final int uniform = 2131296743;
        public static final int unknown = 2131296744;
        public static final int up = 2131296745;
        public static final int upgradeButton = 2131296746;
        public static final int upgrade_button = 2131296747;
        public static final int useLogo = 2131296748;
        public static final int user_profile_header = 2131296749;
        public static final int version_and_build = 2131296750;
        public static final int viewSwitcher = 2131296751;
        public static final int view_offset_helper = 2131296752;
        public static final int visible = 2131296753;
        public static final int vpn_cross_promo = 2131296754;
        public static final int webView = 2131296755;
        public static final int wide = 2131296756;
        public static final int withText = 2131296757;
        public static final int wrap = 2131296758;
        public static final int wrap_content = 2131296759;
        /**
         * The final prefixed run, from 2131296760 to 2131296772. 2131296772 is the highest value
         * in the class and is still well below Integer.MAX_VALUE (2147483647), so every value here
         * is a positive int.
         */
        public static final int zxing_back_button = 2131296760;
        public static final int zxing_barcode_scanner = 2131296761;
        public static final int zxing_barcode_surface = 2131296762;
        public static final int zxing_camera_closed = 2131296763;
        public static final int zxing_camera_error = 2131296764;
        public static final int zxing_decode = 2131296765;
        public static final int zxing_decode_failed = 2131296766;
        public static final int zxing_decode_succeeded = 2131296767;
        public static final int zxing_possible_result_points = 2131296768;
        public static final int zxing_preview_failed = 2131296769;
        public static final int zxing_prewiew_size_ready = 2131296770;
        public static final int zxing_status_view = 2131296771;
        public static final int zxing_viewfinder_view = 2131296772;

        // Assigned at class initialization, so these are not inlined as compile-time constants.
        static {
            // The assignments follow the declaration order of the blank fields, and each field is
            // written exactly once; a second write or a missing one would fail to compile. Because
            // these fields are not constant variables, they cannot serve as switch case labels or
            // annotation element values, which the inline fields can. Code that reads them also
            // picks up their values from this class at run time rather than from a copy made when
            // that code was compiled.
            basket = 2131296314;
            emptyContent = 2131296422;
            favouriteProductsList = 2131296432;
            gdprAction = 2131296447;
            gdprLegalNewUsers = 2131296448;
            gdprLegalNotice = 2131296449;
            gdprSubtitle = 2131296450;
            gdprTitle = 2131296451;
            genericAdsChoice = 2131296452;
            heart = 2131296460;
            initialPriceTv = 2131296477;
            lastCheckedOn = 2131296487;
            lowestPriceTv = 2131296511;
            new_price_Star = 2131296526;
            noFavProducts = 2131296529;
            personalizedAdsChoice = 2131296550;
            productName = 2131296558;
            productPicture = 2131296559;
            status_bar_overlay = 2131296697;
            targetPriceTv = 2131296710;
            toolbar = 2131296730;
            toolbar_btn = 2131296731;
            // Closes the assignments at 2131296732. Together with the inline fields, this covers
            // each value from 2131296256 to 2131296772 once: 517 names in all, of which 23 are set
            // here.
            toolbar_container = 2131296732;
        }
    }
}
