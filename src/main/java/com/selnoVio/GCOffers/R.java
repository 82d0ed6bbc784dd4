package com.selnoVio.GCOffers;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int img_appIcon = 0x7f0700a4;
        public static final int tv_desc = 0x7f0701c4;
        public static final int tv_left_btn = 0x7f0701c6;
        public static final int tv_right_btn = 0x7f0701cc;
        public static final int tv_tittle = 0x7f0701d1;

        private id() {
        }
    }

    public static final class layout {
        public static final int dialog_vigame_update = 0x7f0a0027;

        private layout() {
        }
    }
}
