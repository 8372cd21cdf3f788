package com.lorralio.HelloKitty;

public final class R {
    public static final class array {
        public static final int bj_name=0x7f060006;
        public static final int bj_value=0x7f060007;
        public static final int snow_count_name=0x7f060004;
        public static final int snow_count_value=0x7f060005;
        public static final int snow_rain_name=0x7f060000;
        public static final int snow_rain_value=0x7f060001;
        public static final int snow_size_name=0x7f060002;
        public static final int snow_size_value=0x7f060003;
        public static final int time_choices_human_readable=0x7f060008;
        public static final int time_choices_values=0x7f060009;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int bg1=0x7f020001;
        public static final int bg2=0x7f020002;
        public static final int bg3=0x7f020003;
        public static final int bg4=0x7f020004;
        public static final int bg5=0x7f020005;
        public static final int bg6=0x7f020006;
        public static final int bg7=0x7f020007;
        public static final int btn=0x7f020008;
        public static final int btn_black=0x7f020009;
        public static final int btn_orange=0x7f02000a;
        public static final int btn_red=0x7f02000b;
        public static final int icon=0x7f02000c;
        public static final int rain=0x7f02000d;
        public static final int snow=0x7f02000e;
        public static final int snow2=0x7f02000f;
        public static final int stars=0x7f020010;
    }
    public static final class id {
        public static final int app=0x7f070008;
        public static final int appIcon=0x7f070009;
        public static final int btnFeedback=0x7f070002;
        public static final int btnSetting=0x7f070001;
        public static final int btnStart=0x7f070000;
        public static final int content_text=0x7f070007;
        public static final int description=0x7f07000d;
        public static final int notification=0x7f07000b;
        public static final int notify_image=0x7f070005;
        public static final int notify_layout=0x7f070003;
        public static final int notify_text=0x7f070006;
        public static final int progress_bar=0x7f07000e;
        public static final int progress_text=0x7f07000a;
        public static final int relative=0x7f070004;
        public static final int title=0x7f07000c;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int push_layout=0x7f030001;
        public static final int umeng_download_notification=0x7f030002;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int btn_feedback=0x7f050006;
        public static final int btn_setting=0x7f050005;
        public static final int btn_start=0x7f050004;
        public static final int howtouse=0x7f050003;
        public static final int settings=0x7f050002;
        public static final int wallpaper_desc=0x7f050001;
    }
    public static final class xml {
        public static final int settings=0x7f040000;
        public static final int wallpaper=0x7f040001;
    }
}
