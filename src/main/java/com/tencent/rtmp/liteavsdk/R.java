package com.tencent.rtmp.liteavsdk;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131820717;
        public static final int a_cache = 2131820574;
        public static final int bit_rate = 2131820762;
        public static final int close = 2131820822;
        public static final int exit = 2131820999;
        public static final int fps = 2131821019;
        public static final int ijkplayer_dummy = 2131821074;
        public static final int load_cost = 2131821117;
        public static final int media_information = 2131821140;
        public static final int mi__selected_audio_track = 2131821145;
        public static final int mi__selected_subtitle_track = 2131821146;
        public static final int mi__selected_video_track = 2131821147;
        public static final int mi_bit_rate = 2131821148;
        public static final int mi_channels = 2131821149;
        public static final int mi_codec = 2131821150;
        public static final int mi_frame_rate = 2131821151;
        public static final int mi_language = 2131821152;
        public static final int mi_length = 2131821153;
        public static final int mi_media = 2131821154;
        public static final int mi_pixel_format = 2131821155;
        public static final int mi_player = 2131821156;
        public static final int mi_profile_level = 2131821157;
        public static final int mi_resolution = 2131821158;
        public static final int mi_sample_rate = 2131821159;
        public static final int mi_stream_fmt1 = 2131821160;
        public static final int mi_type = 2131821161;
        public static final int N_A = 2131820546;
        public static final int recent = 2131821290;
        public static final int sample = 2131821320;
        public static final int seek_cost = 2131821329;
        public static final int seek_load_cost = 2131821330;
        public static final int settings = 2131821354;
        public static final int show_info = 2131821372;
        public static final int tcp_speed = 2131821416;
        public static final int TrackType_audio = 2131820550;
        public static final int TrackType_metadata = 2131820551;
        public static final int TrackType_subtitle = 2131820552;
        public static final int TrackType_timedtext = 2131820553;
        public static final int TrackType_unknown = 2131820554;
        public static final int TrackType_video = 2131820555;
        public static final int toggle_player = 2131821422;
        public static final int toggle_ratio = 2131821423;
        public static final int toggle_render = 2131821424;
        public static final int tracks = 2131821433;
        public static final int VideoView_ar_16_9_fit_parent = 2131820557;
        public static final int VideoView_ar_4_3_fit_parent = 2131820558;
        public static final int VideoView_ar_aspect_fill_parent = 2131820559;
        public static final int VideoView_ar_aspect_fit_parent = 2131820560;
        public static final int VideoView_ar_aspect_wrap_content = 2131820561;
        public static final int VideoView_ar_match_parent = 2131820562;
        public static final int VideoView_error_button = 2131820563;
        public static final int VideoView_error_text_invalid_progressive_playback = 2131820564;
        public static final int VideoView_error_text_unknown = 2131820565;
        public static final int VideoView_player_AndroidMediaPlayer = 2131820566;
        public static final int VideoView_player_IjkExoMediaPlayer = 2131820567;
        public static final int VideoView_player_IjkMediaPlayer = 2131820568;
        public static final int VideoView_player_none = 2131820569;
        public static final int VideoView_render_none = 2131820570;
        public static final int VideoView_render_surface_view = 2131820571;
        public static final int VideoView_render_texture_view = 2131820572;
        public static final int vdec = 2131821618;
        public static final int v_cache = 2131821617;

        private string() {
        }
    }

    public static final class id {
        public static final int fill = 2131296905;
        public static final int none = 2131297353;

        private id() {
        }
    }
}
