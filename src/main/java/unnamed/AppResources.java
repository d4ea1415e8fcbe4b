/*
 * Copies view ids from the generated R.id class into the nested ViewIds holder, each field under
 * the same name as the R.id entry it copies. Nothing here is computed or changed after class
 * initialization. The value read through ViewIds.x is the same int that layouts and findViewById
 * calls use as R.id.x.
 */
package unnamed;

import com.alveto.navigesture.R;

/**
 * The outer class declares no fields or methods of its own, only the nested ViewIds holder.
 */
public final class AppResources {
    /**
     * Each field needs a matching R.id entry, or this class does not compile.
     */
    public static final class ViewIds {
        /**
         * The fields carry no order of meaning. A second alphabetical run begins at ALT, so search
         * both runs before adding a name: a duplicate field name does not compile.
         */
        public static final int action0 = R.id.action0;
        public static final int action_bar = R.id.action_bar;
        public static final int action_bar_activity_content = R.id.action_bar_activity_content;
        public static final int action_bar_container = R.id.action_bar_container;
        public static final int action_bar_root = R.id.action_bar_root;
        public static final int action_bar_spinner = R.id.action_bar_spinner;
        public static final int action_bar_subtitle = R.id.action_bar_subtitle;
        public static final int action_bar_title = R.id.action_bar_title;
        public static final int action_container = R.id.action_container;
        public static final int action_context_bar = R.id.action_context_bar;
        public static final int action_divider = R.id.action_divider;
        public static final int action_image = R.id.action_image;
        public static final int action_menu_divider = R.id.action_menu_divider;
        public static final int action_menu_presenter = R.id.action_menu_presenter;
        public static final int action_mode_bar = R.id.action_mode_bar;
        public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
        public static final int action_mode_close_button = R.id.action_mode_close_button;
        public static final int action_text = R.id.action_text;
        public static final int actions = R.id.actions;
        public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
        public static final int activity_main = R.id.activity_main;
        public static final int add = R.id.add;
        public static final int alertTitle = R.id.alertTitle;
        public static final int all = R.id.all;
        public static final int always = R.id.always;
        /**
         * Same value as R.id.app_icon, the icon ImageView that AppViewHolder looks up in row_app.
         */
        public static final int app_icon = R.id.app_icon;
        /**
         * Same value as R.id.app_name, the TextView that AppViewHolder fills with the app name.
         */
        public static final int app_name = R.id.app_name;
        public static final int async = R.id.async;
        public static final int auto = R.id.auto;
        public static final int barrier = R.id.barrier;
        public static final int beginning = R.id.beginning;
        public static final int blocking = R.id.blocking;
        public static final int bottom = R.id.bottom;
        public static final int buttonPanel = R.id.buttonPanel;
        public static final int cancel_action = R.id.cancel_action;
        public static final int center = R.id.center;
        public static final int center_horizontal = R.id.center_horizontal;
        public static final int center_vertical = R.id.center_vertical;
        public static final int chains = R.id.chains;
        public static final int checkbox = R.id.checkbox;
        /**
         * Same value as R.id.checked, the ImageView whose visibility AppListAdapter sets from the
         * item's selected flag.
         */
        public static final int checked = R.id.checked;
        public static final int chronometer = R.id.chronometer;
        public static final int clip_horizontal = R.id.clip_horizontal;
        public static final int clip_vertical = R.id.clip_vertical;
        public static final int collapseActionView = R.id.collapseActionView;
        public static final int color_indicator = R.id.color_indicator;
        public static final int container = R.id.container;
        public static final int contentPanel = R.id.contentPanel;
        public static final int coordinator = R.id.coordinator;
        public static final int custom = R.id.custom;
        public static final int customPanel = R.id.customPanel;
        public static final int decor_content_parent = R.id.decor_content_parent;
        public static final int default_activity_button = R.id.default_activity_button;
        public static final int design_bottom_sheet = R.id.design_bottom_sheet;
        public static final int design_menu_item_action_area = R.id.design_menu_item_action_area;
        public static final int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;
        public static final int design_menu_item_text = R.id.design_menu_item_text;
        public static final int design_navigation_view = R.id.design_navigation_view;
        public static final int devPage = R.id.devPage;
        public static final int dimensions = R.id.dimensions;
        public static final int direct = R.id.direct;
        public static final int disableHome = R.id.disableHome;
        public static final int divider = R.id.divider;
        public static final int dividerSchedule = R.id.dividerSchedule;
        public static final int double_tap_home_value = R.id.double_tap_home_value;
        public static final int edit_query = R.id.edit_query;
        public static final int end = R.id.end;
        public static final int end_padder = R.id.end_padder;
        public static final int enterAlways = R.id.enterAlways;
        public static final int enterAlwaysCollapsed = R.id.enterAlwaysCollapsed;
        public static final int exitUntilCollapsed = R.id.exitUntilCollapsed;
        public static final int expand_activities_button = R.id.expand_activities_button;
        public static final int expanded_menu = R.id.expanded_menu;
        public static final int fill = R.id.fill;
        public static final int fill_horizontal = R.id.fill_horizontal;
        public static final int fill_vertical = R.id.fill_vertical;
        public static final int fixed = R.id.fixed;
        public static final int forever = R.id.forever;
        public static final int fullscreen = R.id.fullscreen;
        public static final int ghost_view = R.id.ghost_view;
        public static final int global_screenshot = R.id.global_screenshot;
        public static final int global_screenshot_background = R.id.global_screenshot_background;
        public static final int global_screenshot_flash = R.id.global_screenshot_flash;
        public static final int gone = R.id.gone;
        public static final int home = R.id.home;
        public static final int homeAsUp = R.id.homeAsUp;
        public static final int icon = R.id.icon;
        public static final int icon_group = R.id.icon_group;
        public static final int ifRoom = R.id.ifRoom;
        /**
         * Same value as R.id.image, the ImageView that LanguageListAdapter shows only for the
         * selected language.
         */
        public static final int image = R.id.image;
        public static final int image_preview = R.id.image_preview;
        public static final int info = R.id.info;
        public static final int invisible = R.id.invisible;
        public static final int italic = R.id.italic;
        /**
         * Ids that share a stem, such as item_rooted_lock, item_rooted_lock_rb and
         * item_rooted_lock_title, are still three separate ints with nothing linking them in code.
         */
        public static final int item_lock_down_title = R.id.item_lock_down_title;
        public static final int item_lock_now = R.id.item_lock_now;
        public static final int item_lock_now_rb = R.id.item_lock_now_rb;
        public static final int item_reduce_timeout = R.id.item_reduce_timeout;
        public static final int item_reduce_timeout_rb = R.id.item_reduce_timeout_rb;
        public static final int item_reduce_timeout_title = R.id.item_reduce_timeout_title;
        public static final int item_rooted_lock = R.id.item_rooted_lock;
        public static final int item_rooted_lock_rb = R.id.item_rooted_lock_rb;
        public static final int item_rooted_lock_title = R.id.item_rooted_lock_title;
        public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
        public static final int keyboard = R.id.keyboard;
        public static final int largeLabel = R.id.largeLabel;
        public static final int left = R.id.left;
        public static final int line1 = R.id.line1;
        public static final int line3 = R.id.line3;
        public static final int listMode = R.id.listMode;
        public static final int listView = R.id.listView;
        public static final int list_item = R.id.list_item;
        public static final int masked = R.id.masked;
        public static final int media_actions = R.id.media_actions;
        public static final int message = R.id.message;
        public static final int middle = R.id.middle;
        public static final int mini = R.id.mini;
        public static final int multiply = R.id.multiply;
        /**
         * Same value as R.id.name, which both ActionViewHolder and LanguageViewHolder look up as
         * the row's text view, so both row layouts use the same id.
         */
        public static final int name = R.id.name;
        public static final int navigation_header_container = R.id.navigation_header_container;
        public static final int never = R.id.never;
        public static final int nextBehavior = R.id.nextBehavior;
        public static final int none = R.id.none;
        public static final int normal = R.id.normal;
        public static final int notification_background = R.id.notification_background;
        public static final int notification_main_column = R.id.notification_main_column;
        public static final int notification_main_column_container = R.id.notification_main_column_container;
        public static final int packed = R.id.packed;
        public static final int parallax = R.id.parallax;
        public static final int parent = R.id.parent;
        public static final int parentPanel = R.id.parentPanel;
        public static final int parent_matrix = R.id.parent_matrix;
        public static final int percent = R.id.percent;
        public static final int pin = R.id.pin;
        public static final int preview_image = R.id.preview_image;
        public static final int progress_circular = R.id.progress_circular;
        public static final int progress_horizontal = R.id.progress_horizontal;
        public static final int qna_value = R.id.qna_value;
        public static final int radio = R.id.radio;
        public static final int restart = R.id.restart;
        public static final int review_sum = R.id.review_sum;
        public static final int right = R.id.right;
        public static final int right_icon = R.id.right_icon;
        public static final int right_side = R.id.right_side;
        public static final int save_image_matrix = R.id.save_image_matrix;
        public static final int save_non_transition_alpha = R.id.save_non_transition_alpha;
        public static final int save_scale_type = R.id.save_scale_type;
        public static final int screen = R.id.screen;
        public static final int scroll = R.id.scroll;
        public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
        public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
        public static final int scrollView = R.id.scrollView;
        public static final int scrollable = R.id.scrollable;
        public static final int search_badge = R.id.search_badge;
        public static final int search_bar = R.id.search_bar;
        public static final int search_button = R.id.search_button;
        public static final int search_close_btn = R.id.search_close_btn;
        public static final int search_edit_frame = R.id.search_edit_frame;
        public static final int search_go_btn = R.id.search_go_btn;
        public static final int search_mag_icon = R.id.search_mag_icon;
        public static final int search_plate = R.id.search_plate;
        public static final int search_src_text = R.id.search_src_text;
        public static final int search_voice_btn = R.id.search_voice_btn;
        public static final int select_dialog_listview = R.id.select_dialog_listview;
        /**
         * Same value as R.id.selected, the RadioButton that ActionViewHolder checks from the
         * item's flag.
         */
        public static final int selected = R.id.selected;
        public static final int shortcut = R.id.shortcut;
        public static final int showCustom = R.id.showCustom;
        public static final int showHome = R.id.showHome;
        public static final int showTitle = R.id.showTitle;
        public static final int smallLabel = R.id.smallLabel;
        public static final int snackbar_action = R.id.snackbar_action;
        public static final int snackbar_text = R.id.snackbar_text;
        public static final int snap = R.id.snap;
        public static final int spacer = R.id.spacer;
        public static final int split_action_bar = R.id.split_action_bar;
        public static final int spread = R.id.spread;
        public static final int spread_inside = R.id.spread_inside;
        public static final int src_atop = R.id.src_atop;
        public static final int src_in = R.id.src_in;
        public static final int src_over = R.id.src_over;
        public static final int standard = R.id.standard;
        public static final int start = R.id.start;
        public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
        public static final int submenuarrow = R.id.submenuarrow;
        public static final int submit_area = R.id.submit_area;
        public static final int tabMode = R.id.tabMode;
        public static final int text = R.id.text;
        public static final int text2 = R.id.text2;
        public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
        public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;
        public static final int text_input_password_toggle = R.id.text_input_password_toggle;
        public static final int textinput_counter = R.id.textinput_counter;
        public static final int textinput_error = R.id.textinput_error;
        public static final int time = R.id.time;
        public static final int title = R.id.title;
        public static final int title2 = R.id.title2;
        public static final int title3 = R.id.title3;
        public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;
        public static final int title_sum2 = R.id.title_sum2;
        public static final int title_sum3 = R.id.title_sum3;
        public static final int title_template = R.id.title_template;
        public static final int top = R.id.top;
        public static final int topPanel = R.id.topPanel;
        public static final int touch_outside = R.id.touch_outside;
        public static final int transition_current_scene = R.id.transition_current_scene;
        public static final int transition_layout_save = R.id.transition_layout_save;
        public static final int transition_position = R.id.transition_position;
        public static final int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;
        public static final int transition_transform = R.id.transition_transform;
        public static final int uniform = R.id.uniform;
        /**
         * Same value as R.id.uninstall, the menu item that BaseFragment shows only when the
         * fragment tag contains MAIN_TAG_ROOT.
         */
        public static final int uninstall = R.id.uninstall;
        public static final int up = R.id.up;
        public static final int useLogo = R.id.useLogo;
        public static final int view_offset_helper = R.id.view_offset_helper;
        public static final int visible = R.id.visible;
        public static final int welcome = R.id.welcome;
        public static final int withText = R.id.withText;
        public static final int wrap = R.id.wrap;
        public static final int wrap_content = R.id.wrap_content;
        /**
         * Start of the second alphabetical run; upper-case names sort before lower-case ones
         * within it.
         */
        public static final int ALT = R.id.ALT;
        public static final int CIRCLE = R.id.CIRCLE;
        public static final int CTRL = R.id.CTRL;
        public static final int FLOWER = R.id.FLOWER;
        public static final int FUNCTION = R.id.FUNCTION;
        public static final int META = R.id.META;
        public static final int SHIFT = R.id.SHIFT;
        public static final int SYM = R.id.SYM;
        public static final int ad_view = R.id.ad_view;
        public static final int app_info = R.id.app_info;
        public static final int behavior = R.id.behavior;
        public static final int check2 = R.id.check2;
        public static final int check3 = R.id.check3;
        public static final int click = R.id.click;
        /**
         * Names with a _value suffix pair with a same-stem id, such as click and click_value; each
         * is its own field, so renaming one does not touch the other.
         */
        public static final int click_value = R.id.click_value;
        public static final int color = R.id.color;
        public static final int color_value = R.id.color_value;
        public static final int display = R.id.display;
        public static final int double_click = R.id.double_click;
        public static final int double_click_value = R.id.double_click_value;
        public static final int drawer = R.id.drawer;
        public static final int enable = R.id.enable;
        public static final int enable_value = R.id.enable_value;
        public static final int faq = R.id.faq;
        public static final int feedback = R.id.feedback;
        public static final int fullscreen_check = R.id.fullscreen_check;
        public static final int gesture = R.id.gesture;
        public static final int height = R.id.height;
        public static final int height_value = R.id.height_value;
        public static final int ic_behavior = R.id.ic_behavior;
        public static final int ic_display = R.id.ic_display;
        public static final int ic_enable = R.id.ic_enable;
        public static final int ic_feedback = R.id.ic_feedback;
        public static final int ic_gesture = R.id.ic_gesture;
        public static final int ic_qna = R.id.ic_qna;
        public static final int ic_review = R.id.ic_review;
        public static final int ic_upgrade = R.id.ic_upgrade;
        public static final int keyboard_check = R.id.keyboard_check;
        public static final int letStart = R.id.letStart;
        public static final int lock_type = R.id.lock_type;
        public static final int lock_type_value = R.id.lock_type_value;
        public static final int long_click = R.id.long_click;
        public static final int long_click_value = R.id.long_click_value;
        public static final int nav_view = R.id.nav_view;
        public static final int pager = R.id.pager;
        public static final int per2 = R.id.per2;
        public static final int per3 = R.id.per3;
        public static final int policy = R.id.policy;
        public static final int positionX = R.id.positionX;
        public static final int positionX_value = R.id.positionX_value;
        public static final int positionY = R.id.positionY;
        public static final int positionY_value = R.id.positionY_value;
        public static final int privacy_policy = R.id.privacy_policy;
        public static final int progressBar = R.id.progressBar;
        /**
         * Same value as R.id.recyclerView; no adapter here reads it through this class.
         */
        public static final int recyclerView = R.id.recyclerView;
        public static final int review = R.id.review;
        public static final int share = R.id.share;
        public static final int swipe_left = R.id.swipe_left;
        public static final int swipe_left_hold = R.id.swipe_left_hold;
        public static final int swipe_left_hold_value = R.id.swipe_left_hold_value;
        public static final int swipe_left_value = R.id.swipe_left_value;
        public static final int swipe_right = R.id.swipe_right;
        public static final int swipe_right_hold = R.id.swipe_right_hold;
        public static final int swipe_right_hold_value = R.id.swipe_right_hold_value;
        public static final int swipe_right_value = R.id.swipe_right_value;
        public static final int swipe_up = R.id.swipe_up;
        public static final int swipe_up_hold = R.id.swipe_up_hold;
        public static final int swipe_up_hold_value = R.id.swipe_up_hold_value;
        public static final int swipe_up_value = R.id.swipe_up_value;
        public static final int switch_enable = R.id.switch_enable;
        public static final int tabs = R.id.tabs;
        public static final int toolbar = R.id.toolbar;
        public static final int update = R.id.update;
        public static final int upgrade = R.id.upgrade;
        public static final int upgrade_sum = R.id.upgrade_sum;
        public static final int version = R.id.version;
        public static final int vibration = R.id.vibration;
        public static final int vibration_check = R.id.vibration_check;
        public static final int width = R.id.width;
        /**
         * Last entry of the second run, so new names may need to go in either run to keep
         * alphabetical order.
         */
        public static final int width_value = R.id.width_value;
    }
}
