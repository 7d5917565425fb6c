package expo.modules.onepass;

public final class R {
    private R() {
    }

    public static final class style {
        public static int OnePassAuthTheme = 2131951946;
        private style() {
        }

    }
    public static final class layout {
        public static int activity_privacy = 2131492893;
        public static int onepass_custom_layout = 2131492989;
        private layout() {
        }
    }
    public static final class id {
        public static int ll_back = 2131296575;
        public static int rl_title = 2131296716;
        public static int tv_title = 2131296843;
        public static int v_status = 2131296850;
        public static int wv_content = 2131296873;
        public static int iv_back = 2131296559;
        public static int iv_logo = 2131296560;
        private id() {
        }
    }
    public static final class drawable {

        public static int onepass_logo = 0x7f080118;

        /**
         * 返回图标
         */
        public static int ic_onepass_back = 0x7f0800c4;

        /**
         * 按钮渐变
         */
        public static int gradient_button = 0x7f0800af;

        private drawable() {
        }
    }
}
