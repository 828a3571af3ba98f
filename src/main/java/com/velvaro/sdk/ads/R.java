package com.velvaro.sdk.ads;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int shimmer_auto_start = 0x7f0405d5;
        public static int shimmer_base_alpha = 0x7f0405d7;
        public static int shimmer_base_color = 0x7f0405d9;
        public static int shimmer_clip_to_children = 0x7f0405db;
        public static int shimmer_colored = 0x7f0405de;
        public static int shimmer_direction = 0x7f0405e0;
        public static int shimmer_dropoff = 0x7f0405e2;
        public static int shimmer_duration = 0x7f0405e4;
        public static int shimmer_fixed_height = 0x7f0405e6;
        public static int shimmer_fixed_width = 0x7f0405e8;
        public static int shimmer_height_ratio = 0x7f0405eb;
        public static int shimmer_highlight_alpha = 0x7f0405ed;
        public static int shimmer_highlight_color = 0x7f0405ef;
        public static int shimmer_intensity = 0x7f0405f1;
        public static int shimmer_repeat_count = 0x7f0405f4;
        public static int shimmer_repeat_delay = 0x7f0405f6;
        public static int shimmer_repeat_mode = 0x7f0405f8;
        public static int shimmer_shape = 0x7f0405fb;
        public static int shimmer_start_delay = 0x7f0405fd;
        public static int shimmer_tilt = 0x7f0405ff;
        public static int shimmer_width_ratio = 0x7f040601;
        private attr() {
        }
    }

    public static final class drawable {
        public static int circular = 0x7f08017e;
        public static int play_icon = 0x7f080435;
        public static int round_outline = 0x7f08044c;
        public static int square_outline = 0x7f080476;
        private drawable() {
        }
    }

    public static final class id {
        public static int adsLayout = 0x7f0a00a4;
        public static int bottom_to_top = 0x7f0a0130;
        public static int empty_view = 0x7f0a02b5;
        public static int left_to_right = 0x7f0a0485;
        public static int linear = 0x7f0a0493;
        public static int nativeAdRecycle = 0x7f0a0521;
        public static int radial = 0x7f0a05b0;
        public static int restart = 0x7f0a05ff;
        public static int reverse = 0x7f0a0601;
        public static int right_to_left = 0x7f0a060b;
        public static int top_to_bottom = 0x7f0a07ad;
        private id() {
        }
    }

    public static final class layout {
        public static int native_tiles_ad_view = 0x7f0d0132;
        private layout() {
        }
    }

    public static final class styleable {
        public static int[] ShimmerFrameLayout = { 0x7f0405d5, 0x7f0405d7, 0x7f0405d9, 0x7f0405db, 0x7f0405de, 0x7f0405e0, 0x7f0405e2, 0x7f0405e4, 0x7f0405e6, 0x7f0405e8, 0x7f0405eb, 0x7f0405ed, 0x7f0405ef, 0x7f0405f1, 0x7f0405f4, 0x7f0405f6, 0x7f0405f8, 0x7f0405fb, 0x7f0405fd, 0x7f0405ff, 0x7f040601 };
        public static int ShimmerFrameLayout_shimmer_auto_start = 0;
        public static int ShimmerFrameLayout_shimmer_base_alpha = 1;
        public static int ShimmerFrameLayout_shimmer_base_color = 2;
        public static int ShimmerFrameLayout_shimmer_clip_to_children = 3;
        public static int ShimmerFrameLayout_shimmer_colored = 4;
        public static int ShimmerFrameLayout_shimmer_direction = 5;
        public static int ShimmerFrameLayout_shimmer_dropoff = 6;
        public static int ShimmerFrameLayout_shimmer_duration = 7;
        public static int ShimmerFrameLayout_shimmer_fixed_height = 8;
        public static int ShimmerFrameLayout_shimmer_fixed_width = 9;
        public static int ShimmerFrameLayout_shimmer_height_ratio = 10;
        public static int ShimmerFrameLayout_shimmer_highlight_alpha = 11;
        public static int ShimmerFrameLayout_shimmer_highlight_color = 12;
        public static int ShimmerFrameLayout_shimmer_intensity = 13;
        public static int ShimmerFrameLayout_shimmer_repeat_count = 14;
        public static int ShimmerFrameLayout_shimmer_repeat_delay = 15;
        public static int ShimmerFrameLayout_shimmer_repeat_mode = 16;
        public static int ShimmerFrameLayout_shimmer_shape = 17;
        public static int ShimmerFrameLayout_shimmer_start_delay = 18;
        public static int ShimmerFrameLayout_shimmer_tilt = 19;
        public static int ShimmerFrameLayout_shimmer_width_ratio = 20;
        private styleable() {
        }
    }
}
