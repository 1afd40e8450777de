package com.dortafen.ronnsama.parralax.scene002;

public final class R {
    public static final class array {
        public static final int fps_names=0x7f060000;
        public static final int fps_value=0x7f060001;
        public static final int size_name=0x7f060002;
        public static final int size_value=0x7f060003;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int girl01=0x7f020000;
        public static final int hires_ico=0x7f020001;
        public static final int icon=0x7f020002;
        public static final int set_lwp_button=0x7f020003;
        public static final int snapshot01=0x7f020004;
        public static final int snapshot02=0x7f020005;
        public static final int sunset01=0x7f020006;
    }
    public static final class id {
        public static final int imageButton1=0x7f070002;
        public static final int relativeLayout1=0x7f070000;
        public static final int textView1=0x7f070001;
        public static final int textView2=0x7f070003;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int sama_settings=0x7f050002;
        public static final int sama_settings_summary=0x7f050004;
        public static final int sama_settings_title=0x7f050003;
        public static final int wallpaper_instruct=0x7f050005;
        public static final int wallpaper_name=0x7f050000;
        public static final int wallpaper_name2=0x7f050001;
    }
    public static final class xml {
        public static final int samalwp=0x7f040000;
        public static final int samasettings=0x7f040001;
    }
}
