package org.lorrilia;

/**
 * Each field is an Android resource ID for a string, not the text itself. Pass it to
 * Context.getString or Resources.getString to get the text. If you concatenate the int into a
 * String, you get its digits instead of the message.
 */
public final class R$string
{
  /**
   * Fields are listed by name, not by value. This ID is one above the next field's, so field order
   * says nothing about ID order.
   */
  public static final int InputDate_JianPi = 2131296498;
  public static final int InputDate_XiangPi = 2131296497;
  public static final int PaymentTitle = 2131296516;
  public static final int Payment_DescTitle = 2131296518;
  public static final int Payment_ProdNameTitle = 2131296517;
  public static final int Payment_SumTitle = 2131296519;
  public static final int abs__action_bar_home_description = 2131296281;
  public static final int abs__action_bar_up_description = 2131296282;
  public static final int abs__action_menu_overflow_description = 2131296283;
  public static final int abs__action_mode_done = 2131296284;
  public static final int abs__activitychooserview_choose_application = 2131296286;
  public static final int abs__activity_chooser_view_see_all = 2131296285;
  public static final int abs__searchview_description_clear = 2131296291;
  public static final int abs__searchview_description_query = 2131296290;
  public static final int abs__searchview_description_search = 2131296289;
  public static final int abs__searchview_description_submit = 2131296292;
  public static final int abs__searchview_description_voice = 2131296293;
  public static final int abs__shareactionprovider_share_with = 2131296287;
  public static final int abs__shareactionprovider_share_with_application = 2131296288;
  public static final int alipay = 2131296452;
  public static final int alipay_client_inavailable = 2131296404;
  public static final int app_copyright = 2131296462;
  public static final int app_error = 2131296322;
  public static final int app_error_message = 2131296323;
  public static final int app_menu_surelogout = 2131296319;
  public static final int app_name = 2131296460;
  public static final int app_run_code_error = 2131296317;
  public static final int app_ver = 2131296461;
  public static final int auth_cancel = 2131296530;
  public static final int auth_complete = 2131296532;
  public static final int auth_error = 2131296531;
  public static final int baidutieba = 2131296449;
  public static final int baidutieba_client_inavailable = 2131296402;
  public static final int birthday_input = 2131296507;
  public static final int bluetooth = 2131296439;
  /**
   * Like ga_trackingId and hosturl, this field holds only the ID of a string entry. Reading the
   * actual value requires a lookup through Resources at runtime.
   */
  public static final int bugsense_apikey = 2131296528;
  /**
   * cancel, cancle, ensure, sure, ok and str_OK are separate entries with separate IDs. Each
   * resolves only to its own text, so switching a caller from one to another can change what the
   * user sees.
   */
  public static final int cancel = 2131296296;
  public static final int cancel_install_alipay = 2131296303;
  public static final int cancel_install_msp = 2131296302;
  public static final int cancle = 2131296321;
  public static final int choose_image = 2131296336;
  public static final int circleinterval = 2131296539;
  public static final int clearwords = 2131296341;
  public static final int com_facebook_choose_friends = 2131296271;
  /**
   * This is the lowest ID in the class, entry index 0 of the block (0x7F090000).
   */
  public static final int com_facebook_dialogloginactivity_ok_button = 2131296256;
  public static final int com_facebook_internet_permission_error_message = 2131296275;
  public static final int com_facebook_internet_permission_error_title = 2131296274;
  public static final int com_facebook_loading = 2131296273;
  public static final int com_facebook_loginview_cancel_action = 2131296262;
  public static final int com_facebook_loginview_log_in_button = 2131296258;
  public static final int com_facebook_loginview_log_out_action = 2131296261;
  public static final int com_facebook_loginview_log_out_button = 2131296257;
  public static final int com_facebook_loginview_logged_in_as = 2131296259;
  public static final int com_facebook_loginview_logged_in_using_facebook = 2131296260;
  public static final int com_facebook_logo_content_description = 2131296263;
  public static final int com_facebook_nearby = 2131296272;
  public static final int com_facebook_picker_done_button_text = 2131296270;
  public static final int com_facebook_placepicker_subtitle_catetory_only_format = 2131296268;
  public static final int com_facebook_placepicker_subtitle_format = 2131296267;
  public static final int com_facebook_placepicker_subtitle_were_here_only_format = 2131296269;
  public static final int com_facebook_requesterror_password_changed = 2131296278;
  public static final int com_facebook_requesterror_permissions = 2131296280;
  public static final int com_facebook_requesterror_reconnect = 2131296279;
  public static final int com_facebook_requesterror_relogin = 2131296277;
  public static final int com_facebook_requesterror_web_login = 2131296276;
  public static final int com_facebook_usersettingsfragment_log_in_button = 2131296264;
  public static final int com_facebook_usersettingsfragment_logged_in = 2131296265;
  public static final int com_facebook_usersettingsfragment_not_logged_in = 2131296266;
  public static final int confirm_title = 2131296294;
  public static final int content_description_icon = 2131296297;
  public static final int crash_toast_text = 2131296541;
  public static final int data_parser_failed = 2131296312;
  public static final int default_sex = 2131296308;
  public static final int delete_blog = 2131296339;
  public static final int delete_image = 2131296337;
  public static final int delete_tweet = 2131296338;
  public static final int douban = 2131296420;
  public static final int download = 2131296300;
  public static final int download_fail = 2131296301;
  public static final int dropbox = 2131296430;
  public static final int email = 2131296415;
  public static final int ensure = 2131296295;
  public static final int evernote = 2131296422;
  public static final int facebook = 2131296411;
  public static final int facebookmessenger = 2131296448;
  public static final int finish = 2131296359;
  public static final int flickr = 2131296428;
  public static final int foursquare = 2131296425;
  public static final int frame_title_fate_chart = 2131296506;
  public static final int frame_title_fate_gotopay = 2131296501;
  public static final int frame_title_fate_mingju = 2131296504;
  public static final int frame_title_fate_mingpen = 2131296503;
  public static final int frame_title_fate_pay = 2131296502;
  public static final int frame_title_fate_yuncheng = 2131296505;
  /**
   * An ID from this class cannot be used where a raw key or URL string is expected. Resolve it
   * through getString first.
   */
  public static final int ga_trackingId = 2131296307;
  public static final int google_plus_client_inavailable = 2131296393;
  public static final int googleplus = 2131296424;
  public static final int hosturl = 2131296536;
  public static final int http_exception_error = 2131296315;
  public static final int http_host_error = 2131296318;
  public static final int http_status_code_error = 2131296314;
  public static final int if_register_needed = 2131296533;
  public static final int img_from_album = 2131296514;
  public static final int img_from_camera = 2131296515;
  public static final int instagram = 2131296432;
  public static final int instagram_client_inavailable = 2131296396;
  public static final int install_alipay = 2131296306;
  public static final int install_msp = 2131296305;
  /**
   * instapager_email_or_password_incorrect and the instapaper_ fields are distinct names with
   * distinct IDs. Refer to each exactly as spelled here, or the reference will not compile.
   */
  public static final int instapager_email_or_password_incorrect = 2131296447;
  public static final int instapager_login_html = 2131296309;
  public static final int instapaper = 2131296442;
  public static final int instapaper_email = 2131296443;
  public static final int instapaper_login = 2131296445;
  public static final int instapaper_logining = 2131296446;
  public static final int instapaper_pwd = 2131296444;
  public static final int io_exception_error = 2131296313;
  public static final int kaixin = 2131296414;
  public static final int kakaostory = 2131296437;
  public static final int kakaostory_client_inavailable = 2131296400;
  public static final int kakaotalk = 2131296436;
  public static final int kakaotalk_client_inavailable = 2131296399;
  public static final int laiwang = 2131296450;
  public static final int laiwang_client_inavailable = 2131296403;
  public static final int laiwangmoments = 2131296451;
  public static final int line = 2131296438;
  public static final int line_client_inavailable = 2131296398;
  public static final int linkedin = 2131296423;
  public static final int list_friends = 2131296365;
  public static final int load_empty = 2131296328;
  public static final int load_error = 2131296329;
  public static final int load_full = 2131296327;
  public static final int load_ing = 2131296326;
  public static final int load_more = 2131296325;
  public static final int login_dialog_account = 2131296492;
  public static final int login_dialog_account_hint = 2131296493;
  public static final int login_dialog_logo = 2131296491;
  public static final int login_dialog_password = 2131296494;
  public static final int login_dialog_password_hint = 2131296495;
  public static final int login_dialog_reg = 2131296496;
  public static final int main_menu_about = 2131296466;
  public static final int main_menu_exchange = 2131296467;
  public static final int main_menu_exit = 2131296469;
  public static final int main_menu_login = 2131296463;
  public static final int main_menu_logout = 2131296464;
  public static final int main_menu_myinfo = 2131296465;
  public static final int main_menu_update = 2131296468;
  public static final int maxcircle = 2131296538;
  public static final int maxtask = 2131296540;
  public static final int menu_service_about = 2131296486;
  public static final int menu_service_ask = 2131296483;
  public static final int menu_service_bazi = 2131296470;
  public static final int menu_service_ceming = 2131296472;
  public static final int menu_service_choujiang = 2131296475;
  public static final int menu_service_fate = 2131296471;
  public static final int menu_service_fojing = 2131296480;
  public static final int menu_service_hehun = 2131296473;
  public static final int menu_service_help = 2131296485;
  public static final int menu_service_installapp = 2131296489;
  public static final int menu_service_invite = 2131296481;
  public static final int menu_service_login = 2131296488;
  public static final int menu_service_logout = 2131296490;
  public static final int menu_service_mangshipiming = 2131296478;
  public static final int menu_service_qiming = 2131296479;
  public static final int menu_service_rate = 2131296484;
  public static final int menu_service_rili = 2131296476;
  public static final int menu_service_task = 2131296482;
  public static final int menu_service_update = 2131296487;
  public static final int menu_service_wish = 2131296477;
  public static final int menu_service_zeri = 2131296474;
  public static final int mingdao = 2131296435;
  public static final int mingdao_share_content = 2131296456;
  public static final int msg_load_image_fail = 2131296350;
  public static final int msg_load_is_null = 2131296342;
  public static final int msg_load_userface_fail = 2131296349;
  public static final int msg_login_email_error = 2131296343;
  public static final int msg_login_email_null = 2131296344;
  public static final int msg_login_error = 2131296348;
  public static final int msg_login_fail = 2131296347;
  public static final int msg_login_pwd_null = 2131296345;
  public static final int msg_login_success = 2131296346;
  public static final int msg_noaccess_delete = 2131296352;
  public static final int msg_read_detail_fail = 2131296351;
  public static final int multi_share = 2131296361;
  public static final int need_birthday_input = 2131296356;
  public static final int need_name_input = 2131296357;
  public static final int neteasemicroblog = 2131296419;
  public static final int network_not_connected = 2131296310;
  public static final int new_data_toast_message = 2131296330;
  public static final int new_data_toast_none = 2131296331;
  public static final int ok = 2131296534;
  public static final int pinterest = 2131296427;
  public static final int pinterest_client_inavailable = 2131296395;
  public static final int pocket = 2131296441;
  public static final int processing = 2131296299;
  public static final int publishing = 2131296335;
  /**
   * pull_to_refresh, release_to_refresh and refreshing (2131296367–2131296369) form a separate
   * group from the pull_to_refresh_*_label fields (2131296521–2131296525). Each group has its own
   * IDs, so mixing them in one widget shows text from both.
   */
  public static final int pull_to_refresh = 2131296367;
  public static final int pull_to_refresh_pull_label = 2131296521;
  public static final int pull_to_refresh_refreshing_label = 2131296523;
  public static final int pull_to_refresh_release_label = 2131296522;
  public static final int pull_to_refresh_tap_label = 2131296524;
  public static final int pull_to_refresh_update = 2131296525;
  public static final int qq = 2131296426;
  public static final int qq_client_inavailable = 2131296394;
  public static final int qzone = 2131296407;
  /**
   * This is the highest ID in the class: 2131296544 is 0x7F090120, entry index 288.
   */
  public static final int qzone_customer_share_style = 2131296544;
  public static final int redo = 2131296304;
  public static final int refresh = 2131296298;
  public static final int refreshing = 2131296369;
  public static final int release_to_refresh = 2131296368;
  public static final int remote_call_failed = 2131296520;
  public static final int renren = 2131296413;
  public static final int republish_tweet = 2131296340;
  public static final int select = 2131296332;
  public static final int select_a_friend = 2131296371;
  public static final int select_one_plat_at_least = 2131296364;
  public static final int setting_head_title = 2131296500;
  public static final int shake2share = 2131296370;
  public static final int share = 2131296333;
  public static final int share_canceled = 2131296363;
  public static final int share_completed = 2131296362;
  public static final int share_content = 2131296535;
  public static final int share_failed = 2131296366;
  public static final int share_image_url = 2131296537;
  public static final int share_to = 2131296360;
  public static final int share_to_baidutieba = 2131296453;
  public static final int share_to_mingdao = 2131296457;
  public static final int share_to_qq = 2131296455;
  public static final int share_to_qzone = 2131296454;
  public static final int share_to_qzone_default = 2131296458;
  public static final int sharing = 2131296334;
  public static final int shortmessage = 2131296416;
  public static final int sinalogin_check_account = 2131296353;
  public static final int sinalogin_check_pass = 2131296354;
  public static final int sinalogin_check_server = 2131296355;
  public static final int sinaweibo = 2131296405;
  public static final int sm_item_fl_tc = 2131296543;
  public static final int sm_item_fl_weibo = 2131296542;
  public static final int socket_exception_error = 2131296316;
  public static final int sohumicroblog = 2131296417;
  public static final int sohusuishenkan = 2131296418;
  public static final int ssdk_recomm_app_friends_title = 2131296373;
  public static final int ssdk_recomm_click_for_more = 2131296385;
  public static final int ssdk_recomm_close = 2131296384;
  public static final int ssdk_recomm_download = 2131296374;
  public static final int ssdk_recomm_friends_sharing = 2131296376;
  public static final int ssdk_recomm_share_before_date = 2131296380;
  /**
   * The share_before_second, minute, hour and date entries occupy consecutive IDs 2131296377
   * through 2131296380, in that order. Only the values fix this order; nothing in the fields
   * enforces it.
   */
  public static final int ssdk_recomm_share_before_hour = 2131296379;
  public static final int ssdk_recomm_share_before_minute = 2131296378;
  public static final int ssdk_recomm_share_before_second = 2131296377;
  public static final int ssdk_recomm_share_completed = 2131296387;
  public static final int ssdk_recomm_share_failed = 2131296388;
  public static final int ssdk_recomm_share_msg_link = 2131296382;
  public static final int ssdk_recomm_share_share_to_another_plats = 2131296372;
  public static final int ssdk_recomm_share_to = 2131296381;
  public static final int ssdk_recomm_today_news = 2131296383;
  public static final int ssdk_recomm_view_count = 2131296375;
  public static final int ssdk_recomm_webpage_def_title = 2131296386;
  public static final int str_OK = 2131296513;
  public static final int submit_report = 2131296324;
  public static final int sure = 2131296320;
  public static final int tencentweibo = 2131296406;
  public static final int tumblr = 2131296429;
  public static final int tvBirthday = 2131296511;
  public static final int tvMing = 2131296509;
  public static final int tvSex = 2131296510;
  public static final int tvSmMemo = 2131296358;
  public static final int tvTime = 2131296512;
  public static final int tvXing = 2131296508;
  public static final int tweet_pub_head_title = 2131296527;
  public static final int twitter = 2131296412;
  public static final int ui_insert_image = 2131296526;
  public static final int unloginmsg = 2131296499;
  public static final int use_login_button = 2131296459;
  public static final int userid_found = 2131296529;
  public static final int vkontakte = 2131296431;
  public static final int website = 2131296390;
  public static final int wechat = 2131296408;
  /**
   * Each *_client_inavailable field has its own ID, separate from the matching platform-name
   * field. A message and a label for the same platform never share an ID.
   */
  public static final int wechat_client_inavailable = 2131296392;
  public static final int wechatfavorite = 2131296410;
  public static final int wechatmoments = 2131296409;
  public static final int weibo_oauth_regiseter = 2131296389;
  public static final int weibo_upload_content = 2131296391;
  public static final int whatsapp = 2131296440;
  public static final int whatsapp_client_inavailable = 2131296401;
  public static final int xml_parser_failed = 2131296311;
  public static final int yixin = 2131296433;
  public static final int yixin_client_inavailable = 2131296397;
  public static final int yixinmoments = 2131296434;
  public static final int youdao = 2131296421;
}
