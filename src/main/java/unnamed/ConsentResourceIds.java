/*
 * Holds resource ids as int constants in three static holders: IdRes for views, StringRes for
 * strings and LayoutRes for layouts, so code can name resources without the generated resource
 * class. Every field is a compile-time constant, so javac copies its value into each class that
 * reads it; a changed value here reaches a caller only when that caller is recompiled. Nothing is
 * computed or checked at run time, so a wrong value only shows up when the resource is looked up.
 */
package unnamed;

/**
 * Fixed resource ids, referenced instead of the generated resource class. Each value must equal
 * the id the app's resource table gives that name. If resources are added, removed or renamed and
 * the ids shift, these names load a different resource or none.
 */
public final class ConsentResourceIds {
    /**
     * View ids for findViewById. A view id absent from the inflated layout yields null, and
     * calling a method on that null throws.
     */
    public static final class IdRes{
        /**
         * Each name from action0 to wrap_content is an independent copy of one id. Editing one
         * value affects only the lookups that pass that name, and no entry here is derived from
         * another.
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
         * Java does not tie these ints to a resource type; an IdRes value passed to getString or
         * inflate compiles fine and fails only at run time, so the holder name is the only guard.
         */
        public static final int action_text = 2131296280;
        public static final int actions = 2131296281;
        public static final int activity_chooser_view_content = 2131296282;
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
        /**
         * findViewById searches only the view it is called on and its children, so a correct id
         * still returns null when asked on the wrong part of the tree.
         */
        public static final int home = 2131296436;
        public static final int icon = 2131296438;
        public static final int icon_group = 2131296439;
        public static final int icon_only = 2131296440;
        public static final int image = 2131296442;
        public static final int info = 2131296444;
        public static final int invisible = 2131296446;
        public static final int italic = 2131296447;
        public static final int left = 2131296502;
        public static final int light = 2131296503;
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
        /**
         * Lookups return the first view found with an id, so a layout that repeats an id gives
         * back only one of those views.
         */
        public static final int parent = 2131296551;
        public static final int parentPanel = 2131296552;
        public static final int percent = 2131296554;
        public static final int progress_circular = 2131296559;
        public static final int progress_horizontal = 2131296560;
        public static final int radio = 2131296563;
        public static final int right = 2131296572;
        public static final int right_icon = 2131296575;
        public static final int right_side = 2131296576;
        public static final int scrollIndicatorDown = 2131296593;
        public static final int scrollIndicatorUp = 2131296594;
        public static final int scrollView = 2131296595;
        /**
         * Entries are not sorted by value, so nothing here may rely on declaration order matching
         * id order.
         */
        public static final int screen = 2131296591;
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
        public static final int spacer = 2131296630;
        public static final int split_action_bar = 2131296631;
        /**
         * An id found here still needs a cast to its concrete view type, and a cast to the wrong
         * type throws ClassCastException.
         */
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
        public static final int text2 = 2131296648;
        public static final int textSpacerNoButtons = 2131296651;
        public static final int textSpacerNoTitle = 2131296652;
        public static final int time = 2131296660;
        public static final int title = 2131296661;
        public static final int titleDividerNoCustom = 2131296662;
        public static final int title_template = 2131296663;
        public static final int top = 2131296670;
        public static final int topPanel = 2131296671;
        public static final int uniform = 2131296741;
        public static final int up = 2131296743;
        public static final int wide = 2131296770;
        public static final int wrap = 2131296774;
        public static final int wrap_content = 2131296775;

        /**
         * These ids and the simba_ ones below must each stay distinct. A duplicate value would
         * make two names find the same view.
         */
        public static final int iv_content_bg = 2131296462;
        /**
         * These five ids are used with findViewById like the rest; a lookup in a layout that lacks
         * one of them returns null.
         */
        public static final int iv_icon = 2131296479;
        public static final int iv_oval = 2131296484;
        public static final int iv_top_bg = 2131296497;
        public static final int tv_title = 2131296734;


        /**
         * The simba_ view ids are looked up in whatever layout the caller inflated; any one
         * missing from that layout comes back as null.
         */
        public static final int simba_linearLayout_ad_choices = 2131296617;
        public static final int simba_mediaview_cover = 2131296618;
        public static final int simba_iv_icon = 2131296615;
        public static final int simba_iv_cover = 2131296614;

        /**
         * A caller that sets text on these views must cast them to TextView or a subclass, or the
         * cast throws.
         */
        public static final int simba_tv_title = 2131296622;
        public static final int simba_tv_desc = 2131296621;
        public static final int simba_tv_action = 2131296620;


        /**
         * Returns whatever view the layout declares under this id; a caller that casts it to
         * WebView throws if the layout holds another view type.
         */
        public static final int webview = 2131296769;

        /**
         * Looked up in the simba_dialog_consent layout and cast to TextView. If the id is missing
         * there, setText throws and the consent dialog call returns false.
         */
        public static final int ad_consent_tip = 2131296285;
        /**
         * Cast to TextView to set its click listener, so the view must be a TextView or a subclass
         * such as Button. Otherwise the cast throws.
         */
        public static final int ad_consent_continue_btn = 2131296284;

        /**
         * A missing progress bar makes any show or hide call on the null result throw, like every
         * other view id here.
         */
        public static final int progress_bar = 2131296557;
        /**
         * simba_layout_cover and simba_native_banner_root_linearLayout are found the same way, so
         * they must exist in the inflated layout a caller searches.
         */
        public static final int simba_layout_cover = 2131296616;
        public static final int view_bottom_space = 2131296755;
        public static final int simba_native_banner_root_linearLayout = 2131296619;


    }

    /**
     * String ids for Context.getString. A value that no longer matches a string resource throws
     * when loaded.
     */
    public static final class StringRes{
        /**
         * Strings resolve against the current configuration, so one id can give different text per
         * locale; a changed value loads a different string in every language at once.
         */
        public static final int abc_action_bar_home_description = 2131558400;
        public static final int abc_action_bar_home_description_format = 2131558401;
        public static final int abc_action_bar_home_subtitle_description_format = 2131558402;
        public static final int abc_action_bar_up_description = 2131558403;
        public static final int abc_action_menu_overflow_description = 2131558404;
        public static final int abc_action_mode_done = 2131558405;
        public static final int abc_activity_chooser_view_see_all = 2131558406;
        public static final int abc_activitychooserview_choose_application = 2131558407;
        public static final int abc_capital_off = 2131558408;
        public static final int abc_capital_on = 2131558409;
        public static final int abc_font_family_body_1_material = 2131558410;
        public static final int abc_font_family_body_2_material = 2131558411;
        public static final int abc_font_family_button_material = 2131558412;
        public static final int abc_font_family_caption_material = 2131558413;
        public static final int abc_font_family_display_1_material = 2131558414;
        public static final int abc_font_family_display_2_material = 2131558415;
        public static final int abc_font_family_display_3_material = 2131558416;
        public static final int abc_font_family_display_4_material = 2131558417;
        public static final int abc_font_family_headline_material = 2131558418;
        public static final int abc_font_family_menu_material = 2131558419;
        public static final int abc_font_family_subhead_material = 2131558420;
        public static final int abc_font_family_title_material = 2131558421;
        public static final int abc_search_hint = 2131558422;
        public static final int abc_searchview_description_clear = 2131558423;
        public static final int abc_searchview_description_query = 2131558424;
        public static final int abc_searchview_description_search = 2131558425;
        public static final int abc_searchview_description_submit = 2131558426;
        public static final int abc_searchview_description_voice = 2131558427;
        public static final int abc_shareactionprovider_share_with = 2131558428;
        public static final int abc_shareactionprovider_share_with_application = 2131558429;
        public static final int abc_toolbar_collapse_description = 2131558430;
        /**
         * Any caller that fills text with this id gets whatever string now holds this value, so a
         * stale value shows the wrong name without any error.
         */
        public static final int app_name = 2131558443;
        /**
         * The common_ names are plain constants like the rest; listing them here does not make any
         * code load them.
         */
        public static final int common_google_play_services_enable_button = 2131558507;
        public static final int common_google_play_services_enable_text = 2131558508;
        public static final int common_google_play_services_enable_title = 2131558509;
        public static final int common_google_play_services_install_button = 2131558510;
        public static final int common_google_play_services_install_text = 2131558511;
        public static final int common_google_play_services_install_title = 2131558512;
        public static final int common_google_play_services_notification_channel_name = 2131558513;
        public static final int common_google_play_services_notification_ticker = 2131558514;
        public static final int common_google_play_services_unknown_issue = 2131558515;
        public static final int common_google_play_services_unsupported_text = 2131558516;
        public static final int common_google_play_services_update_button = 2131558517;
        public static final int common_google_play_services_update_text = 2131558518;
        public static final int common_google_play_services_update_title = 2131558519;
        public static final int common_google_play_services_updating_text = 2131558520;
        public static final int common_google_play_services_wear_update_text = 2131558521;
        public static final int common_open_on_phone = 2131558522;
        public static final int common_signin_button_text = 2131558523;
        public static final int common_signin_button_text_long = 2131558524;
        public static final int search_menu_title = 2131558649;
        /**
         * The consent dialog title loads like every other string here; a stale value shows the
         * wrong text instead of failing, as long as some string still holds that id.
         */
        public static final int simba_consent_dialog_title = 2131558661;

        /**
         * The tip text is expected to contain "#", which the consent dialog replaces with the app
         * name. Without it the text shows unchanged.
         */
        public static final int simba_consent_tip = 2131558662;
        /**
         * simba_continue and simba_privacy_policy are separate constants; editing one leaves the
         * other unchanged.
         */
        public static final int simba_continue = 2131558663;
        public static final int simba_privacy_policy = 2131558664;

        /**
         * Like every constant here, this is copied into callers at compile time, so editing it
         * needs a rebuild of those callers.
         */
        public static final int status_bar_notification_info_overflow = 2131558667;

    }

    /**
     * Layout ids for LayoutInflater.inflate. Each must point at a layout, not some other resource
     * type.
     */
    public static final class LayoutRes{
        /**
         * Inflating by one of these ids builds a new view tree each time; views found in one
         * inflation are not the views of another.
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
         * The notification_ layout ids are plain ints like the rest; a wrong one fails only when
         * something inflates it.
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
         * Resolves to whichever layout holds this id; if the ids shift, a different layout
         * inflates without an error.
         */
        public static final int simba_activity_policy = 2131427461;
        /**
         * Inflated as the consent dialog's content. It must contain ad_consent_tip and
         * ad_consent_continue_btn, both as TextView or a subclass.
         */
        public static final int simba_dialog_consent = 2131427462;
        /**
         * Any simba_ view id searched after inflating this layout returns null if the layout does
         * not contain it.
         */
        public static final int simba_layout_root_native_banner = 2131427463;
        public static final int support_simple_spinner_dropdown_item = 2131427464;
        /**
         * The last constant; LayoutRes holds only the names listed, so a layout not named here has
         * to be reached some other way.
         */
        public static final int tooltip = 2131427466;

    }

}
