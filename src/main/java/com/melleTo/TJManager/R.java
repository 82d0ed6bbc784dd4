package com.melleTo.TJManager;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ph_wb_permission_close = 0x7f0600d6;
        public static final int ph_wb_permission_goopen = 0x7f0600d7;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ph_btn_close = 0x7f0700e6;
        public static final int ph_btn_confirm = 0x7f0700e7;
        public static final int view = 0x7f0701da;

        private id() {
        }
    }

    public static final class layout {
        public static final int permission_notification = 0x7f0a0041;

        private layout() {
        }
    }
}
