/*
 * Re-exports resource ids from this package's generated R class as final int aliases. They are
 * grouped into nested classes that mirror R's id, color, drawable, layout and anim sections. Each
 * alias is assigned from its R field when its nested class initializes and keeps that value, so
 * IdRes.fill holds the value of R.id.fill. Field names match resource names, so renaming or
 * deleting a resource or view id breaks compilation here until the alias is changed to match.
 */
package com.ralsanex.szb;

/**
 * Final, with only static members, so it works purely as a namespace and holds no instance state.
 */
public final class SzbResources {

    /**
     * View ids declared with android:id in layouts or in id resources. Pass them to findViewById,
     * not to APIs that expect colors, drawables or layouts.
     */
    public static final class IdRes {
        /**
         * Every member is a plain int, so nothing stops an IdRes value from being passed where a
         * ColorRes value belongs; only the nesting keeps the kinds apart.
         */
        public static final int camera_button_holder = R.id.camera_button_holder;
        public static final int camera_switch_btn = R.id.camera_switch_btn;
        public static final int fb_btn = R.id.fb_btn;
        public static final int fill = R.id.fill;
        public static final int iv_bg = R.id.iv_bg;
        public static final int iv_stuck_logo = R.id.iv_stuck_logo;
        public static final int mute_btn = R.id.mute_btn;
        public static final int none = R.id.none;
        public static final int orientation_btn = R.id.orientation_btn;
        public static final int stream_status = R.id.stream_status;
        public static final int toggleRecording_button = R.id.toggleRecording_button;
        public static final int torch_btn = R.id.torch_btn;
        public static final int tv_stuck_loading = R.id.tv_stuck_loading;
        public static final int wait_stuck_loading = R.id.wait_stuck_loading;

        public static final int log_info = R.id.log_info;
        public static final int expand = R.id.expand;
        public static final int rp = R.id.rp;
        public static final int screen_view = R.id.screen_view;

        public static final int media_controller = R.id.media_controller;
        public static final int media_controller_progress = R.id.media_controller_progress;
        public static final int pause = R.id.pause;
        public static final int title = R.id.title;
        public static final int time_pos = R.id.time_pos;
        public static final int time_duration = R.id.time_duration;

        public static final int sd_tv = R.id.sd_tv;
        public static final int hd_tv = R.id.hd_tv;

        public static final int player_view = R.id.player_view;

        public static final int adv_player_view = R.id.adv_player_view;
        public static final int adv_pic_iv = R.id.adv_pic_iv;
        public static final int prepare_iv = R.id.prepare_iv;
        public static final int prepare_fl = R.id.prepare_fl;

        public static final int danmu_iv = R.id.danmu_iv;
        public static final int voice_iv = R.id.voice_iv;

        public static final int pause_ll = R.id.pause_ll;
        public static final int title_ll = R.id.title_ll;

        public static final int tv_desc = R.id.tv_desc;

        public static final int resolutionTxt = R.id.resolutionTxt;

        /**
         * Add a new view id here only after the matching android:id exists in a layout or ids
         * resource; otherwise R.id lacks the field and this line fails to compile.
         */
        public static final int vertical_sb = R.id.vertical_sb;
        public static final int vertical_sb_ll = R.id.vertical_sb_ll;
    }

    /**
     * Color resource ids. Resolve one through Resources or ContextCompat getColor before using it
     * as an ARGB value, because the alias is an id, not a color.
     */
    public static final class ColorRes {
        /**
         * Each alias is evaluated once. Theme or night-mode overrides change what getColor returns
         * for the id, not the id itself.
         */
        public static final int black = R.color.black;
        public static final int colorAccent = R.color.colorAccent;
        public static final int colorAccentTransparent30 = R.color.colorAccentTransparent30;
        public static final int colorPrimary = R.color.colorPrimary;
        public static final int colorPrimaryDark = R.color.colorPrimaryDark;
        public static final int colorTintRed = R.color.colorTintRed;
        public static final int pldroid_streaming_red = R.color.pldroid_streaming_red;
        public static final int pldroid_streaming_white = R.color.pldroid_streaming_white;
        public static final int pldroid_streaming_yellow = R.color.pldroid_streaming_yellow;
        public static final int transparent = R.color.transparent;
        public static final int white = R.color.white;
        public static final int color_fd7522 = R.color.color_fd7522;
        public static final int biz_audio_progress_first = R.color.biz_audio_progress_first;
        public static final int biz_audio_progress_second = R.color.biz_audio_progress_second;
    }

    /**
     * Drawable resource ids. Names that begin with an underscore match resources whose names also
     * begin with one, as with R.drawable._back.
     */
    public static final class DrawableRes {

        public static final int _back = R.drawable._back;
        public static final int _biz_video_progressbar = R.drawable._biz_video_progressbar;
        public static final int _danmu_close = R.drawable._danmu_close;
        public static final int _danmu_open = R.drawable._danmu_open;
        public static final int _ic_progress_thumb = R.drawable._ic_progress_thumb;
        public static final int _ic_vod_fullscreen = R.drawable._ic_vod_fullscreen;
        public static final int _ic_vod_pause_normal = R.drawable._ic_vod_pause_normal;
        public static final int _ic_vod_play_normal = R.drawable._ic_vod_play_normal;
        public static final int _ic_vod_player_cover = R.drawable._ic_vod_player_cover;
        public static final int _ic_vod_thumb = R.drawable._ic_vod_thumb;
        public static final int _line = R.drawable._line;
        public static final int _pause_icon = R.drawable._pause_icon;
        public static final int _retage_black = R.drawable._retage_black;
        public static final int _retage_black_bg = R.drawable._retage_black_bg;
        public static final int _voice_checked = R.drawable._voice_checked;
        public static final int _voice_nomal = R.drawable._voice_nomal;

        /* *
         * 直播室显示当前房间未开播
         */
        public static final int live_no_start = R.drawable.live_no_start;

        /* *
         * 疑似网络错误
         */
        public static final int net_error = R.drawable.net_error;

        /* *
         * 卡顿缓冲logo
         */
        public static final int logo_wait = R.drawable.logo_wait;

        /* *
         * 录像按钮默认样式
         */
        public static final int shutter_button = R.drawable.shutter_button;
        public static final int shutter_button_default = R.drawable.shutter_button_default;

        /* *
         * 录像按钮按压样式
         */
        public static final int shutter_button_pressed = R.drawable.shutter_button_pressed;
        /**
         * Density-specific copies of a drawable share one id, so one alias covers every drawable
         * folder variant of that resource.
         */
        public static final int red_square = R.drawable.red_square;
        public static final int white_ring = R.drawable.white_ring;
        public static final int red_circle = R.drawable.red_circle;

        /* *
         * 直播准备界面背景图
         */
        public static final int prepare_pic = R.drawable.prepare_pic;
        public static final int icon_voice_choice = R.drawable.icon_voice_choice;
        public static final int login_state_choice_background = R.drawable.login_state_choice_background;
        public static final int circle_black = R.drawable.circle_black;
        public static final int circle_white = R.drawable.circle_white;

    }

    /**
     * Layout ids for inflation. camera_button_holder also exists in IdRes, but there it names a
     * view id, a different resource with a different value.
     */
    public static final class LayoutRes {

        public static final int camera_button_holder = R.layout.camera_button_holder;
        /**
         * A separately named layout, not a port-qualified variant of camera_button_holder;
         * qualified variants would share one name and one id.
         */
        public static final int camera_button_holder_port = R.layout.camera_button_holder_port;

        public static final int layout_flur_view = R.layout.layout_flur_view;
        public static final int layout_stuck_loading_view = R.layout.layout_stuck_loading_view;
        public static final int _video_media_controller = R.layout._video_media_controller;

        /**
         * Size-qualified or orientation-qualified copies of a layout share the same id, and the
         * platform picks the folder at inflation time.
         */
        public static final int layout_commerce_player_view = R.layout.layout_commerce_player_view;
        public static final int resolution_panel_layout = R.layout.resolution_panel_layout;
    }

    /**
     * Animation resource ids, for example for AnimationUtils.loadAnimation. The enter and exit
     * entries for top and bottom are four separate resources, each with its own id.
     */
    public static final class AnimRes {
        public static final int _anim_enter_from_bottom = R.anim._anim_enter_from_bottom;
        public static final int _anim_enter_from_top = R.anim._anim_enter_from_top;
        public static final int _anim_exit_from_bottom = R.anim._anim_exit_from_bottom;
        public static final int _anim_exit_from_top = R.anim._anim_exit_from_top;
    }
}
