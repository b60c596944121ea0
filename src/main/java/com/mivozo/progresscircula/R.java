package com.mivozo.progresscircula;

public final class R {
    private R() {}

    public static final class attr {
        public static final int pgc_indeterminate = 0x7f0301c5;
        public static final int pgc_progress = 0x7f0301c6;
        public static final int pgc_rimColor = 0x7f0301c7;
        public static final int pgc_rimWidth = 0x7f0301c8;
        public static final int pgc_showProgress = 0x7f0301c9;
        public static final int pgc_speed = 0x7f0301ca;
        public static final int pgc_textColor = 0x7f0301cb;

        private attr() {}
    }

    public static final class string {
        public static final int app_name = 0x7f10002b;

        private string() {}
    }

    public static final class styleable {
        public static final int ProgressCircula_pgc_indeterminate = 0;
        public static final int ProgressCircula_pgc_progress = 1;
        public static final int ProgressCircula_pgc_rimColor = 2;
        public static final int ProgressCircula_pgc_rimWidth = 3;
        public static final int ProgressCircula_pgc_showProgress = 4;
        public static final int ProgressCircula_pgc_speed = 5;
        public static final int ProgressCircula_pgc_textColor = 6;
        public static final int[] ProgressCircula = { 0x7f0301c5, 0x7f0301c6, 0x7f0301c7, 0x7f0301c8, 0x7f0301c9, 0x7f0301ca, 0x7f0301cb };

        private styleable() {}
    }
}
