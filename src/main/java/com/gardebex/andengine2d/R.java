package com.gardebex.andengine2d;

public final class R {
    public static final class drawable {
        public static final int ic_action_search = 2130837513;
        public static final int ic_launcher = 2130837514;
        public static final int ad_buttoncancel0 = 2130837504;
        public static final int ad_buttoncancel1 = 2130837505;
        public static final int ad_buttonno0 = 2130837506;
        public static final int ad_buttonno1 = 2130837507;
        public static final int ad_buttonyes0 = 2130837508;
        public static final int ad_buttonyes1 = 2130837509;
        public static final int ad_tipbg = 2130837510;
        public static final int ad_tipbutton = 2130837511;
        public static final int ad_tipbuttonpressed = 2130837512;
    }
    
    public static final class style {
        public static final int dialog = 2131034112;
        public static final int AppBaseTheme = 2131034113;
        public static final int AppTheme = 2131034114;
    }
    
    
    public static final class string {
        public static final int app_name = 2131099648;
        public static final int hello_world = 2131099649;
        public static final int menu_settings = 2131099650;
    }
    
    public static final class raw {
        public static final int bg_carton_tip = 2130968576;
        public static final int bg_game = 2130968577;
        public static final int bg_game_lost = 2130968578;
        public static final int bg_game_pass_level = 2130968579;
        public static final int bg_main = 2130968580;
        public static final int ef_answer_wrong = 2130968581;
        public static final int ef_data_destoryed = 2130968582;
        public static final int ef_gtree_grow = 2130968583;
        public static final int ef_laser_fire = 2130968584;
        public static final int ef_loadmain_bong = 2130968585;
        public static final int ef_missile_bong = 2130968586;
        public static final int ef_no_content = 2130968587;
        public static final int ef_nor_fire = 2130968588;
        public static final int ef_sheep_wolf_fight = 2130968589;
        public static final int ef_wolf_attack = 2130968590;
    }
    
    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int book_list_item = 2130903041;
        public static final int dialog_selectorno = 2130903042;
        public static final int dialog_selectorok = 2130903043;
        public static final int dialog_selectoryes = 2130903044;
        public static final int messageok = 2130903045;
        public static final int messageyesno = 2130903046;
    }
    
    public static final class menu {
        public static final int activity_main = 2131165184;
    }
    
    public static final class id {
        public static final int menu_settings = 2131230725;
        public static final int bookpath = 2131230720;
        public static final int description = 2131230721;
        public static final int imageok = 2131230722;
        public static final int imageyes = 2131230723;
        public static final int imageno = 2131230724;
    }
}
