package com.lxj.xpopup;

public final class R {
    private R() {
    }

    public static final class xml {
        private xml() {
        }

        public static final int standalone_badge = 2132082694;
        public static final int standalone_badge_gravity_bottom_end = 2132082695;
        public static final int standalone_badge_gravity_bottom_start = 2132082696;
        public static final int standalone_badge_gravity_top_start = 2132082697;
    }
}
