/*
 * Holds only int constants in two nested classes, Id for views and Layout for layouts, with no
 * methods and no state. The two groups lie in separate ranges: Id from 2131296262 to 2131296775
 * and Layout from 2131427328 to 2131427466. A value from one group therefore never equals one from
 * the other. Lookups compare the exact int, so two fields sharing a value would resolve to the
 * same resource.
 */
package unnamed;

/**
 * Integer ids passed to LayoutInflater.inflate and View.findViewById by the native banner adapter.
 * Each value must equal the id of a resource packaged with the app. An unknown layout id makes
 * inflate throw, and an unknown view id makes findViewById return null. These are compile-time
 * constants, so Java inlines them into the classes that read them. A changed value only takes
 * effect in classes recompiled against it.
 */
public final class NativeAdResourceIds {
    /**
     * View ids, listed in ascending value order. The values are not contiguous:
     * action_mode_close_button is 2131296278 and the next entry, action_text, is 2131296280. Never
     * derive one id from another by adding an offset.
     */
    public static final class Id {
        /**
         * action0 is the lowest view id here. From it through action_mode_close_button each entry
         * is exactly one above the previous, e.g. action_bar is 2131296263.
         */
        public static final int action0 = 2131296262;
        public static final int action_bar = 2131296263;
        public static final int action_bar_activity_content = 2131296264;
        public static final int action_bar_container = 2131296265;
        public static final int action_bar_root = 2131296266;
        public static final int action_bar_spinner = 2131296267;
        public static final int action_bar_subtitle = 2131296268;
        public static final int action_bar_title = 2131296269;
        public static final int action_container = 2131296270;
        public static final int action_context_bar = 2131296271;
        public static final int action_divider = 2131296272;
        public static final int action_image = 2131296273;
        public static final int action_menu_divider = 2131296274;
        public static final int action_menu_presenter = 2131296275;
        public static final int action_mode_bar = 2131296276;
        public static final int action_mode_bar_stub = 2131296277;
        public static final int action_mode_close_button = 2131296278;
        /**
         * action_text skips 2131296279, which no field here holds.
         */
        public static final int action_text = 2131296280;
        public static final int actions = 2131296281;
        public static final int activity_chooser_view_content = 2131296282;
        /**
         * ad_consent_continue_btn and ad_consent_tip are adjacent at 2131296284 and 2131296285.
         * The next entry, add, is five higher at 2131296290.
         */
        public static final int ad_consent_continue_btn = 2131296284;
        public static final int ad_consent_tip = 2131296285;
        public static final int add = 2131296290;
        public static final int adjust_height = 2131296291;
        public static final int adjust_width = 2131296292;
        public static final int alertTitle = 2131296293;
        public static final int async = 2131296298;
        public static final int auto = 2131296302;
        public static final int barrier = 2131296304;
        public static final int blocking = 2131296307;
        public static final int bottom = 2131296311;
        public static final int buttonPanel = 2131296316;
        public static final int cancel_action = 2131296317;
        public static final int chains = 2131296324;
        public static final int checkbox = 2131296325;
        public static final int chronometer = 2131296326;
        /**
         * contentPanel jumps from chronometer's 2131296326 to 2131296368, a gap of 42, the widest
         * before the simba_ entries.
         */
        public static final int contentPanel = 2131296368;
        public static final int custom = 2131296371;
        public static final int customPanel = 2131296372;
        public static final int dark = 2131296373;
        public static final int decor_content_parent = 2131296374;
        public static final int default_activity_button = 2131296375;
        public static final int dimensions = 2131296386;
        public static final int direct = 2131296387;
        public static final int edit_query = 2131296396;
        public static final int end = 2131296399;
        public static final int end_padder = 2131296400;
        public static final int expand_activities_button = 2131296406;
        public static final int expanded_menu = 2131296407;
        public static final int forever = 2131296418;
        public static final int gone = 2131296420;
        public static final int home = 2131296436;
        public static final int icon = 2131296438;
        public static final int icon_group = 2131296439;
        public static final int icon_only = 2131296440;
        public static final int image = 2131296442;
        public static final int info = 2131296444;
        public static final int invisible = 2131296446;
        public static final int italic = 2131296447;
        /**
         * The iv_ entries are spread out: iv_content_bg 2131296462, iv_icon 2131296479, iv_oval
         * 2131296484 and iv_top_bg 2131296497. Their order here follows value, not grouping.
         */
        public static final int iv_content_bg = 2131296462;
        public static final int iv_icon = 2131296479;
        public static final int iv_oval = 2131296484;
        public static final int iv_top_bg = 2131296497;
        public static final int left = 2131296502;
        public static final int light = 2131296503;
        /**
         * line1 and line3 are adjacent values, 2131296504 and 2131296505. No line2 field exists.
         */
        public static final int line1 = 2131296504;
        public static final int line3 = 2131296505;
        public static final int listMode = 2131296506;
        public static final int list_item = 2131296507;
        public static final int media_actions = 2131296526;
        public static final int message = 2131296527;
        public static final int multiply = 2131296532;
        public static final int none = 2131296541;
        public static final int normal = 2131296542;
        public static final int notification_background = 2131296543;
        public static final int notification_main_column = 2131296544;
        public static final int notification_main_column_container = 2131296545;
        public static final int packed = 2131296548;
        public static final int parent = 2131296551;
        public static final int parentPanel = 2131296552;
        public static final int percent = 2131296554;
        /**
         * progress_bar is 2131296557 while progress_circular is 2131296559, so the three progress_
         * ids are not consecutive.
         */
        public static final int progress_bar = 2131296557;
        public static final int progress_circular = 2131296559;
        public static final int progress_horizontal = 2131296560;
        public static final int radio = 2131296563;
        public static final int right = 2131296572;
        public static final int right_icon = 2131296575;
        public static final int right_side = 2131296576;
        public static final int screen = 2131296591;
        public static final int scrollIndicatorDown = 2131296593;
        public static final int scrollIndicatorUp = 2131296594;
        public static final int scrollView = 2131296595;
        /**
         * The search_ entries run from 2131296598 to 2131296608 but skip 2131296602, between
         * search_close_btn and search_edit_frame.
         */
        public static final int search_badge = 2131296598;
        public static final int search_bar = 2131296599;
        public static final int search_button = 2131296600;
        public static final int search_close_btn = 2131296601;
        public static final int search_edit_frame = 2131296603;
        public static final int search_go_btn = 2131296604;
        public static final int search_mag_icon = 2131296605;
        public static final int search_plate = 2131296606;
        public static final int search_src_text = 2131296607;
        public static final int search_voice_btn = 2131296608;
        public static final int select_dialog_listview = 2131296609;
        public static final int shortcut = 2131296610;
        /**
         * Of the simba_ entries, simba_tv_title, simba_tv_desc, simba_tv_action and simba_iv_icon
         * are looked up inside the layout given as layout_id. That layout must carry these ids,
         * with TextViews for title, description and action and an ImageView for the icon.
         * Otherwise the casts or setText calls throw, and inflation yields null.
         */
        public static final int simba_iv_cover = 2131296614;
        /**
         * The simba_ run is contiguous, from simba_iv_cover at 2131296614 through simba_tv_title
         * at 2131296622 with no gap. simba_iv_icon is one above simba_iv_cover.
         */
        public static final int simba_iv_icon = 2131296615;
        public static final int simba_layout_cover = 2131296616;
        public static final int simba_linearLayout_ad_choices = 2131296617;
        public static final int simba_mediaview_cover = 2131296618;
        /**
         * Any root layout, the default one or one passed as root_layout_id, must hold a
         * LinearLayout with this id, because the native ad view is added to it.
         */
        public static final int simba_native_banner_root_linearLayout = 2131296619;
        public static final int simba_tv_action = 2131296620;
        public static final int simba_tv_desc = 2131296621;
        public static final int simba_tv_title = 2131296622;
        /**
         * spacer resumes at 2131296630, eight above simba_tv_title's 2131296622.
         */
        public static final int spacer = 2131296630;
        public static final int split_action_bar = 2131296631;
        public static final int spread = 2131296632;
        public static final int spread_inside = 2131296633;
        public static final int src_atop = 2131296634;
        public static final int src_in = 2131296635;
        public static final int src_over = 2131296636;
        public static final int standard = 2131296637;
        public static final int start = 2131296639;
        public static final int status_bar_latest_event_content = 2131296640;
        public static final int submenuarrow = 2131296641;
        public static final int submit_area = 2131296642;
        public static final int tabMode = 2131296644;
        public static final int text = 2131296647;
        /**
         * text and text2 are adjacent at 2131296647 and 2131296648. textSpacerNoButtons follows
         * three higher.
         */
        public static final int text2 = 2131296648;
        public static final int textSpacerNoButtons = 2131296651;
        public static final int textSpacerNoTitle = 2131296652;
        public static final int time = 2131296660;
        public static final int title = 2131296661;
        public static final int titleDividerNoCustom = 2131296662;
        public static final int title_template = 2131296663;
        public static final int top = 2131296670;
        public static final int topPanel = 2131296671;
        /**
         * tv_title at 2131296734 follows topPanel's 2131296671, the widest gap in Id at 63. It is
         * distinct from title at 2131296661 and simba_tv_title at 2131296622, so findViewById with
         * one of these never finds a view carrying another.
         */
        public static final int tv_title = 2131296734;
        public static final int uniform = 2131296741;
        public static final int up = 2131296743;
        public static final int view_bottom_space = 2131296755;
        public static final int webview = 2131296769;
        public static final int wide = 2131296770;
        public static final int wrap = 2131296774;
        /**
         * wrap_content is the highest view id listed, 2131296775, one above wrap.
         */
        public static final int wrap_content = 2131296775;
    }
    /**
     * Layout ids, also ascending and not contiguous: abc_select_dialog_material is 2131427354
     * while notification_action is 2131427443.
     */
    public static final class Layout {
        /**
         * abc_action_bar_title_item opens Layout at 2131427328. The abc_ entries are contiguous
         * through abc_select_dialog_material at 2131427354, 27 values in all.
         */
        public static final int abc_action_bar_title_item = 2131427328;
        public static final int abc_action_bar_up_container = 2131427329;
        public static final int abc_action_bar_view_list_nav_layout = 2131427330;
        public static final int abc_action_menu_item_layout = 2131427331;
        public static final int abc_action_menu_layout = 2131427332;
        public static final int abc_action_mode_bar = 2131427333;
        public static final int abc_action_mode_close_item_material = 2131427334;
        public static final int abc_activity_chooser_view = 2131427335;
        public static final int abc_activity_chooser_view_list_item = 2131427336;
        public static final int abc_alert_dialog_button_bar_material = 2131427337;
        public static final int abc_alert_dialog_material = 2131427338;
        public static final int abc_alert_dialog_title_material = 2131427339;
        public static final int abc_dialog_title_material = 2131427340;
        public static final int abc_expanded_menu_layout = 2131427341;
        public static final int abc_list_menu_item_checkbox = 2131427342;
        public static final int abc_list_menu_item_icon = 2131427343;
        public static final int abc_list_menu_item_layout = 2131427344;
        public static final int abc_list_menu_item_radio = 2131427345;
        public static final int abc_popup_menu_header_item_layout = 2131427346;
        public static final int abc_popup_menu_item_layout = 2131427347;
        public static final int abc_screen_content_include = 2131427348;
        public static final int abc_screen_simple = 2131427349;
        public static final int abc_screen_simple_overlay_action_mode = 2131427350;
        public static final int abc_screen_toolbar = 2131427351;
        public static final int abc_search_dropdown_item_icons_2line = 2131427352;
        public static final int abc_search_view = 2131427353;
        public static final int abc_select_dialog_material = 2131427354;
        /**
         * From here the run is contiguous again through simba_layout_root_native_banner at
         * 2131427463, 21 values.
         */
        public static final int notification_action = 2131427443;
        public static final int notification_action_tombstone = 2131427444;
        public static final int notification_media_action = 2131427445;
        public static final int notification_media_cancel_action = 2131427446;
        public static final int notification_template_big_media = 2131427447;
        public static final int notification_template_big_media_custom = 2131427448;
        public static final int notification_template_big_media_narrow = 2131427449;
        public static final int notification_template_big_media_narrow_custom = 2131427450;
        public static final int notification_template_custom_big = 2131427451;
        public static final int notification_template_icon_group = 2131427452;
        public static final int notification_template_lines_media = 2131427453;
        public static final int notification_template_media = 2131427454;
        public static final int notification_template_media_custom = 2131427455;
        public static final int notification_template_part_chronometer = 2131427456;
        public static final int notification_template_part_time = 2131427457;
        public static final int select_dialog_item_material = 2131427458;
        public static final int select_dialog_multichoice_material = 2131427459;
        public static final int select_dialog_singlechoice_material = 2131427460;
        /**
         * simba_activity_policy and simba_dialog_consent sit just below the native banner root
         * layout, at 2131427461 and 2131427462.
         */
        public static final int simba_activity_policy = 2131427461;
        public static final int simba_dialog_consent = 2131427462;
        /**
         * Root layout for native banners when the extras carry no root_layout_id.
         */
        public static final int simba_layout_root_native_banner = 2131427463;
        public static final int support_simple_spinner_dropdown_item = 2131427464;
        /**
         * tooltip at 2131427466 skips 2131427465, the only break after the notification and simba_
         * run.
         */
        public static final int tooltip = 2131427466;
    }
}
