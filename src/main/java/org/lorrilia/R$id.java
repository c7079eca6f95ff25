package org.lorrilia;

/**
 * Each field maps a view name to the int that findViewById and layout android:id attributes share.
 * Every value here is a static final int initialised with a literal, so Java inlines it into every
 * class that reads it when that class is compiled. If a number here changes, classes compiled
 * earlier keep the old number until they are rebuilt.
 */
public final class R$id {
    /**
     * Fields are declared in case-sensitive name order, with capitalised names first. Their values
     * follow a different order, so a field's position in the listing says nothing about its
     * number.
     */
    public static final int AlipayTitle = 2131558471;
    public static final int ItemImage = 2131558669;
    public static final int ItemText = 2131558670;
    public static final int Lottery = 2131558495;
    public static final int RelativeLayout11 = 2131558668;
    public static final int TextView01 = 2131558485;
    public static final int about = 2131559001;
    public static final int about_back = 2131558426;
    public static final int about_update = 2131558425;
    public static final int about_version = 2131558423;
    public static final int about_website = 2131558424;
    public static final int abs__action_bar = 2131558443;
    public static final int abs__action_bar_container = 2131558442;
    public static final int abs__action_bar_subtitle = 2131558428;
    public static final int abs__action_bar_title = 2131558427;
    public static final int abs__action_context_bar = 2131558444;
    public static final int abs__action_menu_divider = 2131558402;
    public static final int abs__action_menu_presenter = 2131558403;
    public static final int abs__action_mode_bar = 2131558448;
    public static final int abs__action_mode_bar_stub = 2131558447;
    public static final int abs__action_mode_close_button = 2131558431;
    public static final int abs__activity_chooser_view_content = 2131558432;
    public static final int abs__checkbox = 2131558439;
    public static final int abs__content = 2131558445;
    public static final int abs__default_activity_button = 2131558435;
    public static final int abs__expand_activities_button = 2131558433;
    /**
     * This is the lowest value in the table, 2131558400 or 0x7F0D0000, which is entry 0 of the
     * block. The other abs__ values follow it in two runs, 2131558400 to 2131558405 and then from
     * 2131558427, with unrelated names between them.
     */
    public static final int abs__home = 2131558400;
    public static final int abs__icon = 2131558437;
    public static final int abs__image = 2131558434;
    public static final int abs__imageButton = 2131558429;
    public static final int abs__list_item = 2131558436;
    public static final int abs__progress_circular = 2131558404;
    public static final int abs__progress_horizontal = 2131558405;
    public static final int abs__radio = 2131558440;
    public static final int abs__search_badge = 2131558451;
    public static final int abs__search_bar = 2131558450;
    public static final int abs__search_button = 2131558452;
    public static final int abs__search_close_btn = 2131558457;
    public static final int abs__search_edit_frame = 2131558453;
    public static final int abs__search_go_btn = 2131558459;
    public static final int abs__search_mag_icon = 2131558454;
    public static final int abs__search_plate = 2131558455;
    public static final int abs__search_src_text = 2131558456;
    public static final int abs__search_voice_btn = 2131558460;
    public static final int abs__shortcut = 2131558441;
    public static final int abs__split_action_bar = 2131558446;
    public static final int abs__submit_area = 2131558458;
    public static final int abs__textButton = 2131558430;
    public static final int abs__title = 2131558438;
    public static final int abs__up = 2131558401;
    public static final int actionbarLayout = 2131558890;
    public static final int actionbar_title = 2131558462;
    public static final int atDescTextView = 2131558902;
    public static final int atLayout = 2131558897;
    public static final int atTextView = 2131558901;
    public static final int backImageView = 2131558905;
    public static final int begin_btn = 2131558497;
    public static final int bihua = 2131558741;
    public static final int bsBirthday = 2131558758;
    public static final int bsgeju = 2131558784;
    public static final int bsjishen = 2131558787;
    public static final int bsmu = 2131558788;
    public static final int bsname = 2131558613;
    public static final int bsname6 = 2131558621;
    public static final int bsqiangruo = 2131558783;
    public static final int bssex = 2131558705;
    public static final int bssex1 = 2131558614;
    public static final int bssex17 = 2131558622;
    public static final int bssex8 = 2131558623;
    public static final int bssex9 = 2131558624;
    public static final int bstianganhechong = 2131558792;
    public static final int bswuxing = 2131558781;
    public static final int bsxishen = 2131558786;
    public static final int bsyongshen = 2131558785;
    public static final int btnAliPay = 2131558835;
    public static final int btnBgnDate = 2131558841;
    public static final int btnCancel = 2131558532;
    public static final int btnCreditPay = 2131558839;
    public static final int btnEndDate = 2131558990;
    public static final int btnFbLogin = 2131558704;
    /**
     * btnOK and btnOk differ only in the case of one letter but are separate ids, 2131558525 here
     * and 2131558533 below. A lookup with the wrong spelling compiles and targets the other view.
     */
    public static final int btnOK = 2131558525;
    public static final int btnOk = 2131558533;
    public static final int btnPaypal = 2131558838;
    public static final int btnQQLogin = 2131558702;
    public static final int btnSetDirection = 2131558609;
    public static final int btnSinaLogin = 2131558703;
    public static final int btnSltDate = 2131558659;
    public static final int btnSltlDate = 2131558666;
    public static final int btnUnPay = 2131558837;
    public static final int btnWechatLogin = 2131558701;
    public static final int btnWxPay = 2131558836;
    public static final int btn_JianPi = 2131558493;
    public static final int btn_XiangPi = 2131558492;
    public static final int btn_addfriend = 2131558467;
    public static final int btn_birthdayinput_sltdate = 2131558491;
    public static final int btn_getpassword = 2131558657;
    public static final int btn_lifeyun_next = 2131558691;
    public static final int btn_lifeyun_prev = 2131558690;
    public static final int btn_login = 2131558699;
    public static final int btn_member_list_platinum = 2131558709;
    public static final int btn_member_list_silver = 2131558708;
    public static final int btn_member_platinum_upgrade = 2131558713;
    public static final int btn_member_silver_upgrade = 2131558711;
    public static final int btn_refresh = 2131558472;
    public static final int btn_regist = 2131558700;
    public static final int btn_regist_cancel = 2131558881;
    public static final int btn_regist_ok = 2131558880;
    public static final int btn_save = 2131558686;
    public static final int btn_suggest_cancel = 2131558917;
    public static final int btn_suggest_ok = 2131558916;
    public static final int btn_task_item = 2131558923;
    public static final int btn_userinfo_cancel = 2131558946;
    public static final int btn_userinfo_save = 2131558945;
    public static final int btn_wnl_seldate = 2131558884;
    public static final int btn_wnl_today = 2131558885;
    public static final int canggan1 = 2131558763;
    public static final int canggan2 = 2131558764;
    public static final int canggan3 = 2131558765;
    public static final int canggan4 = 2131558766;
    public static final int chart_weekyun = 2131558949;
    public static final int chart_yearyun = 2131558974;
    public static final int checkedImageView = 2131558910;
    public static final int circle_btn_credit = 2131558498;
    public static final int circle_btn_share = 2131558499;
    public static final int closeImageView = 2131558894;
    /**
     * The com_facebook_ ids use the same number space as the rest of the app. Their values run
     * from 2131558500 to 2131558520 and are unique only within this one table.
     */
    public static final int com_facebook_login_activity_progress_bar = 2131558502;
    public static final int com_facebook_picker_activity_circle = 2131558501;
    public static final int com_facebook_picker_checkbox = 2131558504;
    public static final int com_facebook_picker_checkbox_stub = 2131558508;
    public static final int com_facebook_picker_divider = 2131558512;
    public static final int com_facebook_picker_done_button = 2131558511;
    public static final int com_facebook_picker_image = 2131558505;
    public static final int com_facebook_picker_list_section_header = 2131558509;
    public static final int com_facebook_picker_list_view = 2131558500;
    public static final int com_facebook_picker_profile_pic_stub = 2131558506;
    public static final int com_facebook_picker_row_activity_circle = 2131558503;
    public static final int com_facebook_picker_search_text = 2131558517;
    public static final int com_facebook_picker_title = 2131558507;
    public static final int com_facebook_picker_title_bar = 2131558514;
    public static final int com_facebook_picker_title_bar_stub = 2131558513;
    public static final int com_facebook_picker_top_bar = 2131558510;
    public static final int com_facebook_search_bar_view = 2131558516;
    public static final int com_facebook_usersettingsfragment_login_button = 2131558520;
    public static final int com_facebook_usersettingsfragment_logo_image = 2131558518;
    public static final int com_facebook_usersettingsfragment_profile_name = 2131558519;
    public static final int compass_pointer = 2131558529;
    public static final int content_frame = 2131558530;
    public static final int datepicket_tb_rili = 2131558531;
    /**
     * year, month, day and hour are 2131558536, 2131558537, 2131558538 and 2131558539, one apart
     * in that order. That spacing belongs to this table only; it is not a rule that code can rely
     * on.
     */
    public static final int day = 2131558538;
    public static final int desc = 2131558983;
    public static final int dialog_button_group = 2131558557;
    public static final int dialog_content_view = 2131558556;
    public static final int dialog_divider = 2131558554;
    public static final int dialog_message = 2131558555;
    public static final int dialog_split_v = 2131558559;
    public static final int dialog_title = 2131558553;
    public static final int dige = 2131558982;
    public static final int disableHome = 2131558413;
    public static final int divider = 2131558895;
    public static final int dizhi1 = 2131558631;
    public static final int dizhi2 = 2131558632;
    public static final int dizhi3 = 2131558633;
    public static final int dizhi4 = 2131558634;
    public static final int editText = 2131558689;
    public static final int edit_query = 2131558449;
    public static final int emailinvite_item_date = 2131558564;
    public static final int emailinvite_item_email = 2131558561;
    public static final int emailinvite_item_state = 2131558563;
    public static final int emailinvite_item_type = 2131558562;
    public static final int etDate = 2131558490;
    public static final int etName = 2131558484;
    public static final int etXing = 2131558482;
    public static final int et_Login_Password = 2131558698;
    public static final int et_Login_User = 2131558696;
    public static final int et_addfriend_email = 2131558466;
    public static final int et_payment_email = 2131558829;
    public static final int et_regist_date = 2131558879;
    public static final int et_regist_email = 2131558870;
    public static final int et_regist_ming = 2131558874;
    public static final int et_regist_password = 2131558868;
    public static final int et_regist_user = 2131558866;
    public static final int et_regist_xing = 2131558872;
    public static final int et_suggest_content = 2131558915;
    public static final int et_suggest_email = 2131558914;
    public static final int et_task_id = 2131558736;
    public static final int et_userinfo_date = 2131558943;
    public static final int et_userinfo_email = 2131558944;
    public static final int et_usering_ming = 2131558939;
    public static final int et_usering_xing = 2131558938;
    public static final int etlDate = 2131558665;
    public static final int etlName = 2131558663;
    public static final int etlXing = 2131558661;
    public static final int fan = 2131558739;
    public static final int fateViewContainer = 2131558571;
    public static final int fateViewContainer3 = 2131558617;
    public static final int flPrompt = 2131558526;
    public static final int flipper = 2131558886;
    public static final int footbar_fate_shot = 2131558606;
    public static final int footbar_pfate_next = 2131558605;
    public static final int footbar_pfate_prev = 2131558604;
    public static final int fram_hehun_main_head_radiogroup = 2131558578;
    public static final int frame_btn_fate_chart = 2131558569;
    public static final int frame_btn_fate_mingju = 2131558567;
    public static final int frame_btn_fate_mingpen = 2131558566;
    public static final int frame_btn_fate_month = 2131558601;
    public static final int frame_btn_fate_pay = 2131558570;
    public static final int frame_btn_fate_today = 2131558599;
    public static final int frame_btn_fate_week = 2131558600;
    public static final int frame_btn_fate_year = 2131558602;
    public static final int frame_btn_fate_yuncheng = 2131558568;
    public static final int frame_btn_hehun = 2131558581;
    public static final int frame_btn_nanmingpen = 2131558579;
    public static final int frame_btn_niumingpen = 2131558580;
    public static final int frame_hehun_main_foot_radiogroup = 2131558582;
    public static final int frame_hehun_main_footbar_fate_input = 2131558583;
    public static final int frame_hehun_main_footbar_hehun_share = 2131558584;
    public static final int frame_listview_tweet = 2131558474;
    public static final int friend_item_state = 2131558656;
    public static final int friend_item_username = 2131558655;
    public static final int fullscreen = 2131558421;
    public static final int fuxing1 = 2131558767;
    public static final int fuxing2 = 2131558768;
    public static final int fuxing3 = 2131558769;
    public static final int fuxing4 = 2131558770;
    public static final int ge = 2131558955;
    public static final int graph_lifeyun = 2131558687;
    public static final int gridView = 2131558907;
    public static final int gvMonthYun = 2131558811;
    public static final int gvfunc = 2131558731;
    public static final int hScrollView = 2131558899;
    public static final int head_arrowImageView = 2131558844;
    public static final int head_contentLayout = 2131558843;
    public static final int head_lastUpdatedTextView = 2131558847;
    public static final int head_progressBar = 2131558845;
    public static final int head_tipsTextView = 2131558846;
    public static final int hehunViewContainer = 2131558475;
    public static final int help = 2131559000;
    public static final int homeAsUp = 2131558414;
    public static final int home_gv_moremoney = 2131558587;
    public static final int home_gv_moreservice = 2131558586;
    public static final int home_gv_service = 2131558585;
    public static final int home_item = 2131558674;
    public static final int home_item_icon = 2131558675;
    public static final int home_item_line1 = 2131558676;
    public static final int home_item_line2 = 2131558677;
    public static final int home_item_line3 = 2131558678;
    public static final int home_lv_message = 2131558592;
    public static final int home_tv_moremsg = 2131558590;
    public static final int hour = 2131558539;
    public static final int hunyin = 2131558754;
    public static final int huo = 2131558789;
    public static final int imageRemoveBtn = 2131558904;
    public static final int imageView = 2131558903;
    public static final int imagedialog_image = 2131558681;
    public static final int imagedialog_preview_button = 2131558682;
    public static final int imagedialog_progress = 2131558680;
    public static final int imagedialog_view_switcher = 2131558679;
    public static final int imagesLinearLayout = 2131558900;
    public static final int imagezoomdialog_image = 2131558685;
    public static final int imagezoomdialog_progress = 2131558684;
    public static final int imagezoomdialog_view_switcher = 2131558683;
    public static final int img = 2131558588;
    public static final int imgLottery = 2131558496;
    public static final int img_lifeyun_prev = 2131558706;
    public static final int img_more = 2131558591;
    public static final int img_rightmenu_fb = 2131558725;
    public static final int img_rightmenu_qq = 2131558723;
    public static final int img_rightmenu_sina = 2131558724;
    public static final int img_rightmenu_wechat = 2131558722;
    public static final int intro_webview = 2131558667;
    public static final int iv_menu_main_face = 2131558720;
    public static final int jian = 2131558738;
    public static final int jibing = 2131558752;
    public static final int jin = 2131558535;
    public static final int jiri_item_tv_jixiong = 2131558995;
    public static final int jiri_item_tv_no = 2131558991;
    public static final int jiri_item_tv_ri = 2131558993;
    public static final int jixion = 2131558958;
    public static final int jixiongs = 2131558743;
    /**
     * kongwan and kongwan1..4 form one run, 2131558776..2131558780, laid out like the xingyun
     * family just before it.
     */
    public static final int kongwan = 2131558776;
    public static final int kongwan1 = 2131558777;
    public static final int kongwan2 = 2131558778;
    public static final int kongwan3 = 2131558779;
    public static final int kongwan4 = 2131558780;
    public static final int large = 2131558407;
    public static final int layout = 2131558744;
    public static final int layoutAliPay = 2131558834;
    public static final int layout_angle = 2131558528;
    public static final int layout_dateinput = 2131558988;
    public static final int layout_direction = 2131558527;
    public static final int layout_jirilist = 2131558610;
    public static final int lbLiuqin = 2131558749;
    public static final int lbhunyin = 2131558753;
    public static final int lbjibing = 2131558751;
    public static final int lbshiye = 2131558755;
    public static final int lbxieli = 2131558747;
    public static final int lbxingge = 2131558745;
    public static final int lbyun = 2131558970;
    public static final int left = 2131558419;
    public static final int left_button = 2131558558;
    public static final int lifeyunplot = 2131558688;
    public static final int listMode = 2131558411;
    public static final int listview_foot_more = 2131558693;
    public static final int listview_foot_progress = 2131558692;
    public static final int liuqin = 2131558750;
    public static final int ll_mingpen_dayun = 2131558794;
    public static final int ll_mingpen_liunian = 2131558796;
    public static final int ll_personinfo = 2131558721;
    public static final int login_scrollview = 2131558694;
    public static final int login_uly = 2131558825;
    public static final int login_user_table = 2131558695;
    public static final int logindialog_space = 2131558658;
    public static final int logoImageView = 2131558908;
    public static final int lvWuge = 2131558969;
    public static final int lvXing = 2131558963;
    public static final int lvYun = 2131558971;
    public static final int lvYunCheng = 2131558986;
    public static final int lv_Money = 2131558797;
    public static final int lv_bazirecord = 2131558480;
    public static final int lv_invite = 2131558468;
    public static final int lv_jiri = 2131558615;
    public static final int lv_shensha = 2131558619;
    public static final int lv_yuncheng = 2131558987;
    public static final int mainRelLayout = 2131558891;
    public static final int mainView = 2131558469;
    public static final int main_foot_radiogroup = 2131558573;
    public static final int main_footbar_fate_input = 2131558574;
    public static final int main_footbar_fate_record = 2131558576;
    public static final int main_footbar_fate_self = 2131558575;
    public static final int main_footbar_fate_shot = 2131558577;
    public static final int main_footbar_name_inputbirthday = 2131558596;
    public static final int main_footbar_name_self = 2131558597;
    public static final int main_footbar_name_share = 2131558598;
    public static final int main_head_radiogroup = 2131558565;
    public static final int main_linearlayout_footer = 2131558572;
    public static final int main_tab_unread_tv = 2131558671;
    public static final int margin = 2131558422;
    public static final int member = 2131558996;
    public static final int menu_frame = 2131558714;
    public static final int menu_frame_right = 2131558715;
    /**
     * At 2131559002 this is the highest value in the table.
     */
    public static final int menu_item_share_action_provider_action_bar = 2131559002;
    public static final int menu_services = 2131558718;
    public static final int menu_services_title = 2131558717;
    public static final int menu_system = 2131558719;
    public static final int message_state_icon = 2131558735;
    public static final int mingpen_dayun_tv = 2131558793;
    public static final int money_item_amount = 2131558799;
    public static final int money_item_date = 2131558800;
    public static final int money_item_desc = 2131558798;
    public static final int month = 2131558537;
    public static final int mu = 2131558534;
    public static final int nameTextView = 2131558909;
    public static final int nameViewContainer = 2131558594;
    public static final int name_foot_radiogroup = 2131558595;
    public static final int normal = 2131558408;
    public static final int notes = 2131558997;
    public static final int okImageView = 2131558906;
    public static final int personalfateViewContainer = 2131558603;
    public static final int picker_subtitle = 2131558515;
    public static final int pinyin = 2131558740;
    public static final int pw_spinner = 2131558463;
    public static final int qiming_btn_ok = 2131558855;
    public static final int qiming_btn_shensu = 2131558856;
    public static final int qiming_et_name1 = 2131558851;
    public static final int qiming_et_name2 = 2131558852;
    public static final int qiming_et_xing = 2131558849;
    public static final int qiming_gvlayout = 2131558857;
    public static final int qiming_gvnamelist = 2131558858;
    public static final int qiming_input_layout = 2131558848;
    public static final int radioGroup = 2131558486;
    public static final int ratingCaiYun = 2131558546;
    public static final int ratingMonthCaiYun = 2131558813;
    public static final int ratingMonthShiYe = 2131558815;
    public static final int ratingMonthYinYuan = 2131558817;
    public static final int ratingShiYe = 2131558548;
    public static final int ratingWeekCaiYun = 2131558951;
    public static final int ratingWeekShiYe = 2131558952;
    public static final int ratingWeekYinYuan = 2131558953;
    public static final int ratingYearCaiYun = 2131558976;
    public static final int ratingYearShiYeYun = 2131558977;
    public static final int ratingYearYinYuanYun = 2131558978;
    public static final int ratingYinYuan = 2131558550;
    public static final int rb_uerinfo_sex1 = 2131558941;
    public static final int rb_userinfo_sex2 = 2131558942;
    public static final int renge = 2131558981;
    public static final int rg_regist_sex = 2131558876;
    public static final int rg_userinfo_sex = 2131558940;
    public static final int right = 2131558420;
    public static final int right_button = 2131558560;
    public static final int rightmenu_userinfo = 2131558726;
    public static final int rl_name = 2131558992;
    public static final int rl_name1 = 2131558543;
    public static final int rl_score = 2131558994;
    public static final int rlwnlseldate = 2131558883;
    public static final int selected_view = 2131558406;
    public static final int settings = 2131558999;
    public static final int sex1 = 2131558487;
    public static final int sex2 = 2131558488;
    public static final int shenshu1 = 2131558636;
    public static final int shenshu2 = 2131558637;
    public static final int shenshu3 = 2131558638;
    public static final int shenshu4 = 2131558639;
    public static final int shiye = 2131558756;
    public static final int showCustom = 2131558415;
    public static final int showHome = 2131558416;
    public static final int showTitle = 2131558417;
    public static final int shu = 2131558956;
    public static final int shui = 2131558790;
    public static final int shuli = 2131558957;
    public static final int slidingmenumain = 2131558911;
    public static final int small = 2131558409;
    public static final int snsViewContainer = 2131558473;
    public static final int sns_button_qq = 2131558653;
    public static final int sns_button_weixin = 2131558654;
    public static final int spn_Score = 2131558854;
    public static final int spn_shichen = 2131558842;
    public static final int spn_zhuoshan = 2131558608;
    public static final int start_update = 2131558913;
    public static final int start_version = 2131558912;
    public static final int tabMode = 2131558412;
    public static final int task_item_desc = 2131558921;
    public static final int task_item_icon = 2131558920;
    public static final int task_item_value = 2131558922;
    public static final int task_listview = 2131558919;
    public static final int task_tv_title = 2131558918;
    public static final int tbDirection = 2131558524;
    public static final int textCounterTextView = 2131558898;
    public static final int textEditText = 2131558896;
    public static final int textView1 = 2131558795;
    /**
     * tiangan1..4 run 2131558626..2131558629 and dizhi1..4 run 2131558631..2131558634. The gap at
     * 2131558630 belongs to tvjian11, so adding an offset past the end of one group lands on an
     * unrelated view, not the next group.
     */
    public static final int tiangan1 = 2131558626;
    public static final int tiangan2 = 2131558627;
    public static final int tiangan3 = 2131558628;
    public static final int tiangan4 = 2131558629;
    public static final int title = 2131558716;
    public static final int titleEditText = 2131558893;
    public static final int titleLayout = 2131558892;
    public static final int tlge = 2131558965;
    public static final int tljixion = 2131558968;
    public static final int tlshu = 2131558966;
    public static final int tlshuli = 2131558967;
    public static final int top_left = 2131558461;
    public static final int top_right = 2131558464;
    public static final int tu = 2131558791;
    public static final int tvBirthday = 2131558489;
    public static final int tvCaiYunRating = 2131558545;
    public static final int tvDayShiXiang = 2131558551;
    public static final int tvDayXinXingShiXiang = 2131558552;
    public static final int tvDesc = 2131558522;
    public static final int tvMonthDayItem = 2131558801;
    public static final int tvMonthDesc = 2131558802;
    public static final int tvMonthShiXiang = 2131558818;
    public static final int tvMonthXinXingShiXiang = 2131558819;
    public static final int tvMonthYun = 2131558803;
    public static final int tvName = 2131558483;
    public static final int tvName1 = 2131558853;
    public static final int tvName2 = 2131558850;
    public static final int tvOrder = 2131558824;
    public static final int tvOrientation = 2131558523;
    public static final int tvPayDesc = 2131558831;
    public static final int tvPayDescTitle = 2131558830;
    public static final int tvPayProdName = 2131558827;
    public static final int tvPayProdNameTitle = 2131558826;
    public static final int tvPaySum = 2131558833;
    public static final int tvPaySumTitle = 2131558832;
    public static final int tvShiYeRating = 2131558547;
    public static final int tvTime = 2131558697;
    public static final int tvWeekCaiYunRating = 2131558812;
    public static final int tvWeekDay = 2131558947;
    public static final int tvWeekShiXiang = 2131558954;
    public static final int tvWeekShiYeRating = 2131558814;
    public static final int tvWeekYinYuanRating = 2131558816;
    public static final int tvWeekYun = 2131558948;
    public static final int tvXing = 2131558481;
    public static final int tvYearDesc = 2131558972;
    public static final int tvYearShiXiang = 2131558979;
    public static final int tvYearXinXingShiXiang = 2131558980;
    public static final int tvYearYun = 2131558973;
    public static final int tvYinYuanRating = 2131558549;
    public static final int tvYuncheng = 2131558985;
    public static final int tv_Payment_Title = 2131558823;
    public static final int tv_article_title = 2131558477;
    public static final int tv_article_updatedate = 2131558478;
    public static final int tv_balance1 = 2131558710;
    public static final int tv_balance2 = 2131558712;
    public static final int tv_dayyun_gongli = 2131558540;
    public static final int tv_dayyun_gz = 2131558542;
    public static final int tv_dayyun_nongli = 2131558541;
    public static final int tv_dayyun_todayyun = 2131558544;
    public static final int tv_menu_main_login_desc = 2131558652;
    public static final int tv_money_title = 2131558465;
    public static final int tv_msg_item_content = 2131558672;
    public static final int tv_msg_item_pubdate = 2131558673;
    public static final int tv_msg_item_state = 2131558737;
    public static final int tv_payment_email = 2131558828;
    public static final int tv_payresult = 2131558822;
    public static final int tv_record_title = 2131558479;
    public static final int tv_regist_email = 2131558869;
    public static final int tv_regist_name = 2131558873;
    public static final int tv_regist_password = 2131558867;
    public static final int tv_regist_sex = 2131558875;
    public static final int tv_regist_user = 2131558865;
    public static final int tv_regist_xing = 2131558871;
    public static final int tv_rightmenu_gongli = 2131558727;
    public static final int tv_rightmenu_gz = 2131558729;
    public static final int tv_rightmenu_nongli = 2131558728;
    public static final int tv_rightmenu_todayyun = 2131558730;
    public static final int tv_rightmenu_todayyun1 = 2131558607;
    public static final int tv_rikepingjian = 2131558651;
    public static final int tv_userinfo_account = 2131558929;
    public static final int tv_username_personinfo = 2131558593;
    public static final int tvbihua = 2131558960;
    public static final int tvbirth = 2131558757;
    public static final int tvfan = 2131558959;
    public static final int tvgvwnlgongli = 2131558820;
    public static final int tvgvwnlnongli = 2131558821;
    /**
     * The tvjian numbers are spread out: tvjian11 is 2131558630, tvjian12 is 2131558635, tvjian13
     * is 2131558640 and tvjian14 is 2131558645, one after each four-item group. Index-based access
     * to this family cannot use a fixed stride starting from tvjian1, which is 2131558612.
     */
    public static final int tvjian = 2131558650;
    public static final int tvjian1 = 2131558612;
    public static final int tvjian10 = 2131558625;
    public static final int tvjian11 = 2131558630;
    public static final int tvjian12 = 2131558635;
    public static final int tvjian13 = 2131558640;
    public static final int tvjian14 = 2131558645;
    public static final int tvjian2 = 2131558616;
    public static final int tvjian4 = 2131558618;
    public static final int tvjian5 = 2131558620;
    public static final int tvjixiong = 2131558962;
    public static final int tvkexianjiri = 2131558611;
    public static final int tvlBirthday = 2131558664;
    public static final int tvlName = 2131558662;
    public static final int tvlXing = 2131558660;
    public static final int tvmenu = 2131558589;
    public static final int tvpinyin = 2131558782;
    public static final int tvscore = 2131558964;
    public static final int tvtext = 2131558494;
    /**
     * tvweek1..6 are 2131558805..2131558810 in order, but tvweek7 is 2131558804, one below
     * tvweek1. A loop that computes tvweek1 + i for i = 0..6 hits tvweek1..6 and then 2131558811,
     * which is gvMonthYun, and never reaches tvweek7. Such a loop has to take these fields by
     * name.
     */
    public static final int tvweek1 = 2131558805;
    public static final int tvweek2 = 2131558806;
    public static final int tvweek3 = 2131558807;
    public static final int tvweek4 = 2131558808;
    public static final int tvweek5 = 2131558809;
    public static final int tvweek6 = 2131558810;
    /**
     * Lowest of the tvweek ids, even though its suffix is the highest.
     */
    public static final int tvweek7 = 2131558804;
    public static final int tvwnlcurdate = 2131558882;
    public static final int tvwnlganzhi = 2131558887;
    public static final int tvwnlji = 2131558889;
    public static final int tvwnlyi = 2131558888;
    public static final int tvwuxing = 2131558961;
    public static final int tvxiangpi = 2131558707;
    public static final int update = 2131558998;
    public static final int update_progress = 2131558924;
    public static final int update_progress_text = 2131558925;
    public static final int updateorder_btn_ok = 2131558927;
    public static final int updateorder_et_email = 2131558926;
    public static final int updateorder_lv_record = 2131558928;
    public static final int useLogo = 2131558418;
    public static final int user_info_favorites_ll = 2131558931;
    public static final int user_info_followers_ll = 2131558933;
    public static final int user_info_scrollview = 2131558930;
    public static final int user_item_hour = 2131558863;
    public static final int user_item_ming = 2131558860;
    public static final int user_item_minute = 2131558864;
    public static final int user_item_sex = 2131558861;
    public static final int user_item_xing = 2131558859;
    public static final int user_item_year = 2131558862;
    public static final int userinfo_credit = 2131558936;
    public static final int userinfo_friend = 2131558937;
    public static final int userinfo_grade = 2131558932;
    public static final int userinfo_gradevalid = 2131558934;
    public static final int userinfo_item_icon = 2131558734;
    public static final int userinfo_item_lable = 2131558732;
    public static final int userinfo_item_value = 2131558733;
    public static final int userinfo_task = 2131558935;
    public static final int view_compass = 2131558521;
    public static final int webView = 2131558470;
    public static final int weekyunplot = 2131558950;
    public static final int wrap_content = 2131558410;
    /**
     * wuhang1..4 are 2131558641..2131558644 and wuxing1..4 are 2131558646..2131558649. The
     * single-name wuxing field is 2131558742, far from both groups, so the plain name is not the
     * first item of the numbered set.
     */
    public static final int wuhang1 = 2131558641;
    public static final int wuhang2 = 2131558642;
    public static final int wuhang3 = 2131558643;
    public static final int wuhang4 = 2131558644;
    public static final int wuxing = 2131558742;
    public static final int wuxing1 = 2131558646;
    public static final int wuxing2 = 2131558647;
    public static final int wuxing3 = 2131558648;
    public static final int wuxing4 = 2131558649;
    public static final int wvhehun = 2131558476;
    public static final int xingge = 2131558746;
    /**
     * xingyun is 2131558771 and xingyun1..4 follow at 2131558772..2131558775. The unnumbered name
     * sits one below the numbered ones here, while wuxing does not, so this pattern cannot be
     * generalised across families.
     */
    public static final int xingyun = 2131558771;
    public static final int xingyun1 = 2131558772;
    public static final int xingyun2 = 2131558773;
    public static final int xingyun3 = 2131558774;
    public static final int xingyun4 = 2131558775;
    public static final int xueli = 2131558748;
    public static final int year = 2131558536;
    public static final int yearyunplot = 2131558975;
    public static final int yuncutline = 2131558984;
    public static final int zeri_et_bgndate = 2131558840;
    public static final int zeri_et_enddate = 2131558989;
    /**
     * zhuxing1..4 are 2131558759..2131558762, and canggan1..4 and fuxing1..4 follow directly at
     * 2131558763..2131558770. Those twelve ids are one unbroken run, but each family still has to
     * be addressed through its own fields.
     */
    public static final int zhuxing1 = 2131558759;
    public static final int zhuxing2 = 2131558760;
    public static final int zhuxing3 = 2131558761;
    public static final int zhuxing4 = 2131558762;
}
