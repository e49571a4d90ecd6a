/*
 * Maps each layout name to a fixed int constant, so code can refer to a layout by a compile-time
 * constant instead of by a string. The values run from 2131558400 at the first field to 2131559598
 * at the last, rising by one per field in declaration order, so the 1199 fields carry 1199
 * distinct numbers. Nothing is computed at run time: the class has no methods or mutable state,
 * and its only constructor is private, so it is used only through static field reads.
 */
package com.syderio.director;

/**
 * Declared final with only a private constructor, so no instance or subclass can exist. Each field
 * is a static final int with a literal initializer, which makes it a constant variable in Java. A
 * reference such as R$layout.activity_main in another class is replaced by the literal 2131558554
 * when that class is compiled, so changing a value here does not reach callers until they are
 * recompiled as well.
 */
public final class R$layout {

    /**
     * Private and empty so the class cannot be instantiated from outside; there is no per-instance
     * state to set up, and nothing in the class calls it.
     */
    private R$layout() {
    }

    /**
     * First of the 16 names that begin with an underscore. They come ahead of the lowercase names
     * because '_' (code 95) sorts before 'a' (code 97). Its value 2131558400 is the base of the
     * table: a field's value minus 2131558400 gives its zero-based position among the
     * declarations. For example, _xpopup_center_popup_view at 2131558409 has offset 9 and is the
     * tenth field.
     */
    public static final int _xpopup_adapter_text = 2131558400;

    public static final int _xpopup_adapter_text_match = 2131558401;

    public static final int _xpopup_attach_impl_list = 2131558402;

    public static final int _xpopup_attach_popup_view = 2131558403;

    public static final int _xpopup_bottom_impl_list = 2131558404;

    public static final int _xpopup_bottom_popup_view = 2131558405;

    public static final int _xpopup_center_impl_confirm = 2131558406;

    public static final int _xpopup_center_impl_list = 2131558407;

    public static final int _xpopup_center_impl_loading = 2131558408;

    public static final int _xpopup_center_popup_view = 2131558409;

    public static final int _xpopup_divider = 2131558410;

    public static final int _xpopup_drawer_popup_view = 2131558411;

    public static final int _xpopup_fullscreen_popup_view = 2131558412;

    public static final int _xpopup_image_viewer_popup_view = 2131558413;

    /**
     * _xpopup_part_shadow_popup_view (2131558414) and _xpopup_partshadow_popup_view (2131558415)
     * differ by one underscore but are separate constants. A caller that swaps one for the other
     * still compiles and selects a different layout, so the exact spelling matters.
     */
    public static final int _xpopup_part_shadow_popup_view = 2131558414;

    public static final int _xpopup_partshadow_popup_view = 2131558415;

    /**
     * Start of the abc_ run: 28 fields from 2131558416 to 2131558443. Its offset from the base is
     * 16, which is exactly the size of the underscore run before it. The numbering therefore
     * continues straight across prefix boundaries and does not restart for each prefix.
     */
    public static final int abc_action_bar_title_item = 2131558416;

    public static final int abc_action_bar_up_container = 2131558417;

    public static final int abc_action_menu_item_layout = 2131558418;

    public static final int abc_action_menu_layout = 2131558419;

    public static final int abc_action_mode_bar = 2131558420;

    public static final int abc_action_mode_close_item_material = 2131558421;

    public static final int abc_activity_chooser_view = 2131558422;

    public static final int abc_activity_chooser_view_list_item = 2131558423;

    public static final int abc_alert_dialog_button_bar_material = 2131558424;

    public static final int abc_alert_dialog_material = 2131558425;

    public static final int abc_alert_dialog_title_material = 2131558426;

    public static final int abc_cascading_menu_item_layout = 2131558427;

    public static final int abc_dialog_title_material = 2131558428;

    public static final int abc_expanded_menu_layout = 2131558429;

    public static final int abc_list_menu_item_checkbox = 2131558430;

    public static final int abc_list_menu_item_icon = 2131558431;

    public static final int abc_list_menu_item_layout = 2131558432;

    public static final int abc_list_menu_item_radio = 2131558433;

    public static final int abc_popup_menu_header_item_layout = 2131558434;

    public static final int abc_popup_menu_item_layout = 2131558435;

    public static final int abc_screen_content_include = 2131558436;

    public static final int abc_screen_simple = 2131558437;

    public static final int abc_screen_simple_overlay_action_mode = 2131558438;

    public static final int abc_screen_toolbar = 2131558439;

    /**
     * The digit in abc_search_dropdown_item_icons_2line is legal because Java identifiers may
     * contain digits after the first character. Any renamed constant must still start with a
     * letter, underscore or dollar sign.
     */
    public static final int abc_search_dropdown_item_icons_2line = 2131558440;

    public static final int abc_search_view = 2131558441;

    public static final int abc_select_dialog_material = 2131558442;

    public static final int abc_tooltip = 2131558443;

    /**
     * Largest run: 228 activity_ fields from 2131558444 to 2131558671, which is offset 44 from the
     * base. Names are ordered character by character. activity_about_us_contcat_main (2131558444)
     * precedes activity_about_us_detail_main (2131558445) because 'c' comes before 'd' at the
     * first position where they differ.
     */
    public static final int activity_about_us_contcat_main = 2131558444;

    public static final int activity_about_us_detail_main = 2131558445;

    public static final int activity_about_us_main = 2131558446;

    public static final int activity_add_album_made_task_main = 2131558447;

    public static final int activity_add_album_photo_main = 2131558448;

    public static final int activity_add_child_task_main = 2131558449;

    public static final int activity_add_code_main = 2131558450;

    public static final int activity_add_edit_student_main = 2131558451;

    public static final int activity_add_ic_code_main = 2131558452;

    public static final int activity_add_license_main = 2131558453;

    public static final int activity_add_mark_main = 2131558454;

    public static final int activity_add_message_content_main = 2131558455;

    public static final int activity_add_message_main = 2131558456;

    public static final int activity_add_my_family = 2131558457;

    public static final int activity_add_reply_main = 2131558458;

    public static final int activity_add_student_main = 2131558459;

    public static final int activity_album_add_photo_detail = 2131558460;

    public static final int activity_album_ai_class_main = 2131558461;

    public static final int activity_album_ai_main = 2131558462;

    public static final int activity_album_made_detail_main = 2131558463;

    public static final int activity_album_made_main = 2131558464;

    public static final int activity_album_made_preview_main = 2131558465;

    public static final int activity_album_made_school_set_main = 2131558466;

    public static final int activity_album_mode_class_task_main = 2131558467;

    public static final int activity_all_teacher_show_main = 2131558468;

    public static final int activity_apply_leave_main = 2131558469;

    public static final int activity_apply_overtime_work_main = 2131558470;

    public static final int activity_appointment_approve_main = 2131558471;

    public static final int activity_appointment_detail_main = 2131558472;

    public static final int activity_appointment_record_main = 2131558473;

    public static final int activity_attendance_approval = 2131558474;

    /**
     * Identifiers such as activity_attendance_for_classs and activity_attendance_for_sutendt must
     * be used exactly as spelled. The compiler rejects any other spelling rather than falling back
     * to a near match, so renaming one here breaks every caller that uses the old name.
     */
    public static final int activity_attendance_for_classs = 2131558475;

    public static final int activity_attendance_for_sutendt = 2131558476;

    public static final int activity_attendance_for_teacher = 2131558477;

    public static final int activity_attendance_resign = 2131558478;

    public static final int activity_audio_play = 2131558479;

    public static final int activity_baby_attendance_main_back = 2131558480;

    public static final int activity_baby_message_main = 2131558481;

    public static final int activity_baby_personal_pictures = 2131558482;

    public static final int activity_beta_active_alert = 2131558483;

    public static final int activity_bind_parent_main = 2131558484;

    public static final int activity_bind_student_confirm_recycleview_main = 2131558485;

    public static final int activity_bus_map_main = 2131558486;

    public static final int activity_campus_broadcast_main = 2131558487;

    public static final int activity_campus_device_detail_main = 2131558488;

    public static final int activity_campus_device_list_main = 2131558489;

    public static final int activity_campus_device_set_vol = 2131558490;

    public static final int activity_campus_device_set_wifi_main = 2131558491;

    public static final int activity_campus_device_status_main = 2131558492;

    public static final int activity_campus_select_device_main = 2131558493;

    public static final int activity_chat_foaward_list = 2131558494;

    public static final int activity_chat_for_group = 2131558495;

    public static final int activity_chat_group_info = 2131558496;

    public static final int activity_chat_group_info_user_list = 2131558497;

    public static final int activity_chat_group_list = 2131558498;

    public static final int activity_chat_group_search = 2131558499;

    public static final int activity_class_detail_condition = 2131558500;

    public static final int activity_class_remove_main = 2131558501;

    public static final int activity_class_task_mode_detail_main = 2131558502;

    public static final int activity_contact_us_main = 2131558503;

    public static final int activity_cook_book_for_week = 2131558504;

    public static final int activity_cookbook_dl_main = 2131558505;

    public static final int activity_cookbook_main = 2131558506;

    public static final int activity_custom_add_photo_main = 2131558507;

    public static final int activity_custom_add_photo_new_main = 2131558508;

    public static final int activity_download_recycleview_main = 2131558509;

    public static final int activity_downloaded_recycleview_main = 2131558510;

    public static final int activity_downloading_recycleview_main = 2131558511;

    public static final int activity_edit_student_leave_main = 2131558512;

    public static final int activity_endisable_service = 2131558513;

    public static final int activity_examine_manage_main = 2131558514;

    public static final int activity_face_record = 2131558515;

    public static final int activity_feeder_add_new_main = 2131558516;

    public static final int activity_feeder_message_main = 2131558517;

    public static final int activity_feeder_record_recycleview_main = 2131558518;

    public static final int activity_feeder_recycleview_main = 2131558519;

    public static final int activity_feeder_status_main = 2131558520;

    public static final int activity_feenback_main = 2131558521;

    public static final int activity_food_material_edit_main = 2131558522;

    public static final int activity_group_info_activity = 2131558523;

    public static final int activity_group_manager = 2131558524;

    public static final int activity_group_notice = 2131558525;

    public static final int activity_guide = 2131558526;

    public static final int activity_health_check_for_classs = 2131558527;

    public static final int activity_health_check_for_school = 2131558528;

    public static final int activity_help_detail_main = 2131558529;

    public static final int activity_help_main = 2131558530;

    public static final int activity_help_reply_main = 2131558531;

    public static final int activity_history_rank_main = 2131558532;

    public static final int activity_i_lifang_main = 2131558533;

    public static final int activity_image_edit = 2131558534;

    public static final int activity_in_out_record_main = 2131558535;

    public static final int activity_info_check = 2131558536;

    public static final int activity_information_content_list = 2131558537;

    public static final int activity_information_detail = 2131558538;

    public static final int activity_information_search = 2131558539;

    public static final int activity_intent_parent = 2131558540;

    public static final int activity_intent_parent_count = 2131558541;

    public static final int activity_intent_parent_detail = 2131558542;

    public static final int activity_intent_parent_detail_add_log = 2131558543;

    public static final int activity_leave_detail_main = 2131558544;

    public static final int activity_leave_manager = 2131558545;

    /**
     * activity_leave_record2_main (2131558546) sits before activity_leave_record_main (2131558547)
     * because '2' (code 50) sorts below '_' (code 95). A digit in the name does not imply a later
     * position in the numbering.
     */
    public static final int activity_leave_record2_main = 2131558546;

    public static final int activity_leave_record_main = 2131558547;

    public static final int activity_lesson_plan_main = 2131558548;

    public static final int activity_letter_recycleview_main = 2131558549;

    public static final int activity_login_forget_1 = 2131558550;

    /**
     * These constants are distinct compile-time values, so any of them can appear together as case
     * labels in one switch on an int. Java rejects duplicate case values, and that cannot happen
     * here because the values strictly increase.
     */
    public static final int activity_login_main = 2131558551;

    public static final int activity_login_main_teacher = 2131558552;

    public static final int activity_loginby_sms = 2131558553;

    /**
     * When one name is a strict prefix of another, the shorter one comes first. activity_main is
     * 2131558554 and activity_main_old follows directly at 2131558555. activity_rank_main
     * (2131558599) and activity_rank_main2 (2131558600) follow the same rule.
     */
    public static final int activity_main = 2131558554;

    public static final int activity_main_old = 2131558555;

    public static final int activity_map_select = 2131558556;

    public static final int activity_mark_manager_main = 2131558557;

    public static final int activity_mark_select_main = 2131558558;

    public static final int activity_medicine_detail_main = 2131558559;

    public static final int activity_medicine_feed_record_main = 2131558560;

    public static final int activity_medicine_feed_record_recycleview_main = 2131558561;

    public static final int activity_message_add_main = 2131558562;

    public static final int activity_message_add_new_main = 2131558563;

    public static final int activity_message_approve_set_main = 2131558564;

    public static final int activity_message_reply_detail = 2131558565;

    public static final int activity_messageset_main = 2131558566;

    public static final int activity_mine_main = 2131558567;

    public static final int activity_mine_modifypwd = 2131558568;

    public static final int activity_modify_my_family = 2131558569;

    public static final int activity_modify_personal_head_image_main = 2131558570;

    public static final int activity_modify_personal_information_main = 2131558571;

    public static final int activity_msg_detail_main = 2131558572;

    public static final int activity_music_select = 2131558573;

    public static final int activity_my_attendance = 2131558574;

    public static final int activity_my_attendance_daily_main = 2131558575;

    public static final int activity_my_letter_box_main = 2131558576;

    public static final int activity_my_webview = 2131558577;

    public static final int activity_myclass_main = 2131558578;

    public static final int activity_myschool_main = 2131558579;

    public static final int activity_notice_detail_main = 2131558580;

    public static final int activity_notice_list_main = 2131558581;

    public static final int activity_notice_message_main = 2131558582;

    public static final int activity_notice_receiver_main = 2131558583;

    public static final int activity_notice_record_main = 2131558584;

    public static final int activity_notice_template_preview = 2131558585;

    public static final int activity_overtime_work_detail_main = 2131558586;

    public static final int activity_pay_select = 2131558587;

    public static final int activity_payment_manage = 2131558588;

    public static final int activity_payment_manage_class = 2131558589;

    public static final int activity_payment_manage_detail = 2131558590;

    public static final int activity_payment_manage_student = 2131558591;

    public static final int activity_person_add_main = 2131558592;

    public static final int activity_person_manager_main = 2131558593;

    public static final int activity_personal_information_main = 2131558594;

    public static final int activity_plan_for_week = 2131558595;

    public static final int activity_question_manager_main = 2131558596;

    public static final int activity_question_recycleview_main = 2131558597;

    public static final int activity_rank_detail_main = 2131558598;

    public static final int activity_rank_main = 2131558599;

    public static final int activity_rank_main2 = 2131558600;

    public static final int activity_rank_rule_main = 2131558601;

    public static final int activity_rank_task_main = 2131558602;

    public static final int activity_reply_detail_main = 2131558603;

    public static final int activity_reply_point_main = 2131558604;

    public static final int activity_reply_record = 2131558605;

    public static final int activity_school_activity_album_detail_main = 2131558606;

    public static final int activity_school_activity_album_edit_main = 2131558607;

    public static final int activity_school_activity_main = 2131558608;

    public static final int activity_school_activity_upload_photos = 2131558609;

    public static final int activity_school_activity_upload_photos2 = 2131558610;

    public static final int activity_school_bus_new_main = 2131558611;

    public static final int activity_school_bus_status_main = 2131558612;

    public static final int activity_school_bus_trajectory = 2131558613;

    public static final int activity_school_class_condition = 2131558614;

    public static final int activity_school_code_share = 2131558615;

    public static final int activity_school_detail_main = 2131558616;

    public static final int activity_school_inspection_add = 2131558617;

    public static final int activity_school_inspection_detail = 2131558618;

    public static final int activity_school_inspection_list = 2131558619;

    public static final int activity_school_introduc_detail = 2131558620;

    public static final int activity_school_introduc_edit = 2131558621;

    public static final int activity_school_introduc_upload_state = 2131558622;

    public static final int activity_school_notice_set_main = 2131558623;

    public static final int activity_school_notification_message_main = 2131558624;

    public static final int activity_school_video_add = 2131558625;

    public static final int activity_school_video_fail_item_add = 2131558626;

    public static final int activity_school_video_main = 2131558627;

    public static final int activity_search_school_activity_main = 2131558628;

    public static final int activity_select_album_mode_main = 2131558629;

    public static final int activity_select_bg_message_main = 2131558630;

    public static final int activity_select_food_classify_main = 2131558631;

    public static final int activity_select_notice_template_main = 2131558632;

    public static final int activity_select_school_main = 2131558633;

    public static final int activity_select_students_main = 2131558634;

    public static final int activity_set_group_manager = 2131558635;

    public static final int activity_showphoto = 2131558636;

    public static final int activity_showphoto_student = 2131558637;

    public static final int activity_single_video_play = 2131558638;

    public static final int activity_splash = 2131558639;

    public static final int activity_student_bind_detail_main = 2131558640;

    public static final int activity_student_condition_detail_daily_main = 2131558641;

    public static final int activity_student_detail_main = 2131558642;

    public static final int activity_student_detail_new_main = 2131558643;

    public static final int activity_student_edit_main = 2131558644;

    public static final int activity_student_graduation_main = 2131558645;

    public static final int activity_student_in_out_status_main = 2131558646;

    public static final int activity_student_leave_school_status_main = 2131558647;

    public static final int activity_student_promotion_main = 2131558648;

    public static final int activity_student_remove_main = 2131558649;

    public static final int activity_student_survey_detail_daily_main = 2131558650;

    /**
     * The three survey_task_complete_detail names follow the digit-before-underscore rule. detail1
     * is 2131558651, detail2 is 2131558652, and the unnumbered detail_main comes last at
     * 2131558653, not first.
     */
    public static final int activity_survey_task_complete_detail1_main = 2131558651;

    public static final int activity_survey_task_complete_detail2_main = 2131558652;

    public static final int activity_survey_task_complete_detail_main = 2131558653;

    public static final int activity_survey_task_main = 2131558654;

    public static final int activity_survey_task_new_main = 2131558655;

    public static final int activity_task_detail_main = 2131558656;

    public static final int activity_teacher_check_main = 2131558657;

    public static final int activity_teacher_in_out_main = 2131558658;

    public static final int activity_teacher_info_list = 2131558659;

    /**
     * activity_test (2131558660) sits inside the activity_ run, far from the test_ run near the
     * end of the class. Placement follows the whole name's sort order, so the leading word decides
     * where a field lands and its value follows from that.
     */
    public static final int activity_test = 2131558660;

    public static final int activity_video_classroom = 2131558661;

    public static final int activity_video_classroom_all = 2131558662;

    public static final int activity_video_classroom_parent_count = 2131558663;

    public static final int activity_video_fullscreen_main = 2131558664;

    public static final int activity_video_lesson_main = 2131558665;

    public static final int activity_video_play_main = 2131558666;

    public static final int activity_visitor_info = 2131558667;

    public static final int activity_warn_manage = 2131558668;

    public static final int activity_webview = 2131558669;

    public static final int activity_webview_hzt = 2131558670;

    /**
     * activity_wx_bind closes the activity_ run at 2131558671. 2131558671 − 2131558444 + 1 = 228,
     * which confirms the run's size from its two end values.
     */
    public static final int activity_wx_bind = 2131558671;

    /**
     * Single fields such as album_made_select_pic_main, bottom_select_sheet and bucketitem take
     * the next free number (2131558672 here), just as run members do. Nothing in the values marks
     * where one prefix ends and the next begins.
     */
    public static final int album_made_select_pic_main = 2131558672;

    public static final int bottom_select_sheet = 2131558673;

    public static final int bottom_sheet_item = 2131558674;

    /**
     * brvah_quick_view_load_more at 2131558675 comes before bucketitem at 2131558676 because 'r'
     * sorts before 'u' at the second character.
     */
    public static final int brvah_quick_view_load_more = 2131558675;

    public static final int bucketitem = 2131558676;

    /**
     * chat_ run: 49 fields from 2131558677 to 2131558725, offset 277. The chat_minimalist_ names
     * fall between chat_menu_ and chat_pop_ because "mi" sorts after "me" and before "p". The
     * minimalist variants are therefore mixed in with the plain ones rather than grouped at one
     * end.
     */
    public static final int chat_activity = 2131558677;

    public static final int chat_camera_activity_layout = 2131558678;

    public static final int chat_camera_capture_layout = 2131558679;

    public static final int chat_flow_react_item_layout = 2131558680;

    public static final int chat_forward_msg_content_line_layout = 2131558681;

    public static final int chat_fragment = 2131558682;

    public static final int chat_input_camera_view = 2131558683;

    public static final int chat_input_layout = 2131558684;

    public static final int chat_input_layout_actoin = 2131558685;

    public static final int chat_inputmore_fragment = 2131558686;

    public static final int chat_inputmore_layout = 2131558687;

    public static final int chat_loading_progress_bar = 2131558688;

    public static final int chat_menu_face_item_layout = 2131558689;

    public static final int chat_menu_recent_face_item_layout = 2131558690;

    public static final int chat_minimalist_bottom_select_sheet = 2131558691;

    public static final int chat_minimalist_bottom_sheet_item = 2131558692;

    public static final int chat_minimalist_face_view_pager_item = 2131558693;

    public static final int chat_minimalist_forward_layout = 2131558694;

    public static final int chat_minimalist_fragment = 2131558695;

    public static final int chat_minimalist_group_receipt_member_item = 2131558696;

    public static final int chat_minimalist_header_layout = 2131558697;

    public static final int chat_minimalist_input_camera_view = 2131558698;

    public static final int chat_minimalist_input_layout = 2131558699;

    public static final int chat_minimalist_message_adapter_content_calling = 2131558700;

    public static final int chat_minimalist_message_adapter_content_text = 2131558701;

    public static final int chat_minimalist_message_detail_layout = 2131558702;

    /**
     * chat_minimalist_pop_menu_action_item_layou is a complete identifier exactly as written. A
     * caller that adds the missing letter gets a compile error, not this constant.
     */
    public static final int chat_minimalist_pop_menu_action_item_layou = 2131558703;

    public static final int chat_minimalist_pop_menu_layout = 2131558704;

    public static final int chat_minimalist_react_item_layout = 2131558705;

    public static final int chat_minimalist_react_preview_layout = 2131558706;

    public static final int chat_minimalist_reply_details_item_layout = 2131558707;

    public static final int chat_minimalist_reply_preview_layout = 2131558708;

    public static final int chat_minimalist_text_layout = 2131558709;

    public static final int chat_minimalist_text_status_layout = 2131558710;

    public static final int chat_minimalist_title_extension_item_layout = 2131558711;

    public static final int chat_pop_menu_emoji_item_layout = 2131558712;

    public static final int chat_pop_menu_item_layout = 2131558713;

    public static final int chat_pop_menu_layout = 2131558714;

    public static final int chat_popmenu_emoji_dialog_layout = 2131558715;

    public static final int chat_profile_icon_view = 2131558716;

    public static final int chat_react_dialog_layout = 2131558717;

    public static final int chat_reply_details_item_layout = 2131558718;

    public static final int chat_reply_dialog_layout = 2131558719;

    public static final int chat_reply_quote_face_layout = 2131558720;

    public static final int chat_reply_quote_file_layout = 2131558721;

    public static final int chat_reply_quote_image_layout = 2131558722;

    public static final int chat_reply_quote_merge_layout = 2131558723;

    public static final int chat_reply_quote_sound_layout = 2131558724;

    public static final int chat_reply_quote_text_layout = 2131558725;

    /**
     * class_notice_message_main (2131558726) stands alone between the chat_ and contact_ runs.
     * "cla" sorts after "cha" and before "con", so it takes the single number between those runs.
     */
    public static final int class_notice_message_main = 2131558726;

    public static final int comment_dialog_layout = 2131558727;

    /**
     * contact_ run: 29 fields, 2131558728 through 2131558756, offset 328. contact_minimalist_
     * entries again sort among the plain contact_ names instead of forming their own block.
     */
    public static final int contact_add_activity = 2131558728;

    public static final int contact_blacklist_activity = 2131558729;

    public static final int contact_create_group_list_selected_item = 2131558730;

    public static final int contact_custom_toast_layout = 2131558731;

    public static final int contact_fragment = 2131558732;

    public static final int contact_friend_profile_activity = 2131558733;

    public static final int contact_friend_profile_item_layout = 2131558734;

    public static final int contact_friend_profile_layout = 2131558735;

    public static final int contact_layout = 2131558736;

    public static final int contact_list = 2131558737;

    public static final int contact_minimalist_add_friend_group_detail_layout = 2131558738;

    public static final int contact_minimalist_add_friend_group_layout = 2131558739;

    public static final int contact_minimalist_controller_item_layout = 2131558740;

    public static final int contact_minimalist_create_group_layout = 2131558741;

    public static final int contact_minimalist_friend_profile_item_layout = 2131558742;

    public static final int contact_minimalist_group_type_item = 2131558743;

    public static final int contact_minimalist_group_type_select_layout = 2131558744;

    public static final int contact_minimalist_header_view_layout = 2131558745;

    public static final int contact_minimalist_new_friend_activity = 2131558746;

    public static final int contact_minimalist_new_friend_application_detail_activity = 2131558747;

    public static final int contact_minimalist_new_friend_application_item = 2131558748;

    public static final int contact_minimalist_not_found_layout = 2131558749;

    public static final int contact_minimalist_search_bar_layout = 2131558750;

    public static final int contact_minimalist_selecable_adapter_item = 2131558751;

    public static final int contact_minimalist_start_group_select_activity = 2131558752;

    public static final int contact_minimalist_title_bar_layout = 2131558753;

    public static final int contact_new_friend_activity = 2131558754;

    public static final int contact_new_friend_item = 2131558755;

    public static final int contact_selecable_adapter_item = 2131558756;

    /**
     * conversation_ run: 12 fields, 2131558757 through 2131558768. It directly follows the
     * contact_ run because "conv" sorts after "cont".
     */
    public static final int conversation_base_fragment = 2131558757;

    public static final int conversation_custom_adapter = 2131558758;

    public static final int conversation_forward_label_adapter = 2131558759;

    public static final int conversation_forward_select_adapter = 2131558760;

    public static final int conversation_fragment = 2131558761;

    public static final int conversation_group_tab_item = 2131558762;

    public static final int conversation_layout = 2131558763;

    public static final int conversation_list_item_layout = 2131558764;

    public static final int conversation_loading_progress_bar = 2131558765;

    public static final int conversation_minimalist_forward_label_adapter = 2131558766;

    public static final int conversation_null_layout = 2131558767;

    public static final int conversation_pop_menu_layout = 2131558768;

    /**
     * core_ run: 6 fields, 2131558769 through 2131558774. core_minimalist_ names sit between
     * core_activity_ and core_pop_ by spelling.
     */
    public static final int core_activity_image_select_layout = 2131558769;

    public static final int core_minimalist_activity_image_select_layout = 2131558770;

    public static final int core_minimalist_selection_activity = 2131558771;

    public static final int core_pop_menu = 2131558772;

    public static final int core_select_image_item_layout = 2131558773;

    public static final int core_select_item_layout = 2131558774;

    public static final int create_group_layout = 2131558775;

    /**
     * The double underscore in crop__activity_crop and crop__layout_done_cancel is part of each
     * identifier. Callers must write both underscores, and a single-underscore form does not
     * resolve to these constants.
     */
    public static final int crop__activity_crop = 2131558776;

    public static final int crop__layout_done_cancel = 2131558777;

    public static final int custom_dialog = 2131558778;

    public static final int custom_evaluation_message_layout = 2131558779;

    public static final int custom_order_message_layout = 2131558780;

    public static final int custom_search_layout = 2131558781;

    public static final int custom_search_layout_2 = 2131558782;

    public static final int custom_search_text_layout = 2131558783;

    public static final int custom_show_download_finish = 2131558784;

    public static final int customer_service_profile_activity = 2131558785;

    /**
     * cv_layout_calendar_view (2131558786) and cv_week_bar (2131558787) follow
     * customer_service_profile_activity because 'v' sorts after 'u' at the second character.
     */
    public static final int cv_layout_calendar_view = 2131558786;

    public static final int cv_week_bar = 2131558787;

    public static final int danmaku_view = 2131558788;

    /**
     * design_ run: 15 fields, 2131558789 through 2131558803, offset 389. design_navigation_item
     * precedes design_navigation_item_header by the shorter-prefix rule.
     */
    public static final int design_bottom_navigation_item = 2131558789;

    public static final int design_bottom_sheet_dialog = 2131558790;

    public static final int design_layout_snackbar = 2131558791;

    public static final int design_layout_snackbar_include = 2131558792;

    public static final int design_layout_tab_icon = 2131558793;

    public static final int design_layout_tab_text = 2131558794;

    public static final int design_menu_item_action_area = 2131558795;

    public static final int design_navigation_item = 2131558796;

    public static final int design_navigation_item_header = 2131558797;

    public static final int design_navigation_item_separator = 2131558798;

    public static final int design_navigation_item_subheader = 2131558799;

    public static final int design_navigation_menu = 2131558800;

    public static final int design_navigation_menu_item = 2131558801;

    public static final int design_text_input_end_icon = 2131558802;

    public static final int design_text_input_start_icon = 2131558803;

    /**
     * dialog_ run: 31 fields, 2131558804 through 2131558834, offset 404. dialog_choose_danmu
     * (2131558809) and dialog_choose_danmu_lang (2131558810) show the prefix rule again.
     */
    public static final int dialog_agreement_commom = 2131558804;

    public static final int dialog_agreement_face_commom = 2131558805;

    public static final int dialog_attendance_leave_detail = 2131558806;

    public static final int dialog_bind_service_card = 2131558807;

    public static final int dialog_check_relation = 2131558808;

    public static final int dialog_choose_danmu = 2131558809;

    public static final int dialog_choose_danmu_lang = 2131558810;

    public static final int dialog_choose_relation = 2131558811;

    public static final int dialog_choose_repost = 2131558812;

    public static final int dialog_class_add = 2131558813;

    public static final int dialog_class_check = 2131558814;

    public static final int dialog_commom = 2131558815;

    public static final int dialog_custom_picture = 2131558816;

    public static final int dialog_deny_reason = 2131558817;

    public static final int dialog_exited_person_confirm = 2131558818;

    public static final int dialog_feeder_confirm = 2131558819;

    public static final int dialog_main_picture_tip = 2131558820;

    public static final int dialog_pay_retry = 2131558821;

    public static final int dialog_phone_choose = 2131558822;

    public static final int dialog_question_type_check = 2131558823;

    public static final int dialog_school_qr = 2131558824;

    public static final int dialog_search_student_result = 2131558825;

    public static final int dialog_show_student_health_photo = 2131558826;

    public static final int dialog_show_student_health_text = 2131558827;

    public static final int dialog_show_video_open_time = 2131558828;

    public static final int dialog_sign_notice = 2131558829;

    public static final int dialog_single_wheel_picker = 2131558830;

    public static final int dialog_succeed = 2131558831;

    public static final int dialog_task_check_class = 2131558832;

    public static final int dialog_teacher_check_photo = 2131558833;

    public static final int dialog_video_tip = 2131558834;

    /**
     * direction_control_view (2131558835) comes after the dialog_ run because "dir" sorts after
     * "dia". It takes the number between that run and dkplayer_.
     */
    public static final int direction_control_view = 2131558835;

    /**
     * dkplayer_ run: 5 fields, 2131558836 through 2131558840. dkplayer_layout_standard_controller
     * (2131558837) is a strict prefix of its numbered siblings, so it comes first, and controller2
     * and controller3 follow at 2131558838 and 2131558839 in digit order.
     */
    public static final int dkplayer_layout_center_window = 2131558836;

    public static final int dkplayer_layout_standard_controller = 2131558837;

    public static final int dkplayer_layout_standard_controller2 = 2131558838;

    public static final int dkplayer_layout_standard_controller3 = 2131558839;

    public static final int dkplayer_layout_status_view = 2131558840;

    public static final int dot = 2131558841;

    public static final int download_and_upload_main = 2131558842;

    /**
     * exo_ run: 11 fields, 2131558843 through 2131558853. exo_player_ names precede exo_styled_
     * and exo_track_ by the letter after the prefix.
     */
    public static final int exo_list_divider = 2131558843;

    public static final int exo_player_control_view = 2131558844;

    public static final int exo_player_view = 2131558845;

    public static final int exo_styled_player_control_ffwd_button = 2131558846;

    public static final int exo_styled_player_control_rewind_button = 2131558847;

    public static final int exo_styled_player_control_view = 2131558848;

    public static final int exo_styled_player_view = 2131558849;

    public static final int exo_styled_settings_list = 2131558850;

    public static final int exo_styled_settings_list_item = 2131558851;

    public static final int exo_styled_sub_settings_list_item = 2131558852;

    public static final int exo_track_selection_dialog = 2131558853;

    public static final int face_group_icon = 2131558854;

    /**
     * fastscroll__default_bubble (2131558855) precedes fastscroll_default_timeline (2131558856).
     * At the first difference '_' (code 95) sorts below 'd' (code 100), so the extra underscore
     * moves the name ahead.
     */
    public static final int fastscroll__default_bubble = 2131558855;

    public static final int fastscroll_default_timeline = 2131558856;

    /**
     * folded_ run of 3 (2131558857 to 2131558859), followed by the forward_ run of 9 (2131558860
     * to 2131558868). "fol" sorts before "for".
     */
    public static final int folded_activity = 2131558857;

    public static final int folded_fragment = 2131558858;

    public static final int folded_layout = 2131558859;

    public static final int forward_activity = 2131558860;

    public static final int forward_chat_layout = 2131558861;

    public static final int forward_contact_selector_item = 2131558862;

    public static final int forward_conversation_selector_item = 2131558863;

    public static final int forward_dialog_layout = 2131558864;

    public static final int forward_fragment = 2131558865;

    public static final int forward_layout = 2131558866;

    public static final int forward_msg_holder = 2131558867;

    public static final int forward_select_group_contact = 2131558868;

    /**
     * fragment_ run: 73 fields, 2131558869 through 2131558941, offset 469.
     * fragment_chat_group_list (2131558879) precedes fragment_chat_group_list2 (2131558880) by the
     * prefix rule.
     */
    public static final int fragment_add_reply_main = 2131558869;

    public static final int fragment_album_ai_all = 2131558870;

    public static final int fragment_album_ai_student = 2131558871;

    public static final int fragment_album_made_baby_photo_main = 2131558872;

    public static final int fragment_album_made_detail_main = 2131558873;

    public static final int fragment_album_made_replace_photo_main = 2131558874;

    public static final int fragment_appointment_record_main = 2131558875;

    public static final int fragment_attendance_approval = 2131558876;

    public static final int fragment_baby_attendance_main = 2131558877;

    public static final int fragment_chat_group_all = 2131558878;

    public static final int fragment_chat_group_list = 2131558879;

    public static final int fragment_chat_group_list2 = 2131558880;

    public static final int fragment_class_condition_one = 2131558881;

    public static final int fragment_class_condition_two = 2131558882;

    public static final int fragment_class_notice_message_main = 2131558883;

    public static final int fragment_cookbook_dl_one = 2131558884;

    public static final int fragment_cookbook_dl_two = 2131558885;

    public static final int fragment_danmu = 2131558886;

    public static final int fragment_download_recycleview_main = 2131558887;

    public static final int fragment_edit_image_add_text = 2131558888;

    public static final int fragment_edit_image_beauty = 2131558889;

    public static final int fragment_edit_image_crop = 2131558890;

    public static final int fragment_edit_image_fliter = 2131558891;

    public static final int fragment_edit_image_main_menu = 2131558892;

    public static final int fragment_edit_image_rotate = 2131558893;

    public static final int fragment_edit_image_sticker_type = 2131558894;

    public static final int fragment_edit_paint = 2131558895;

    public static final int fragment_face = 2131558896;

    public static final int fragment_food_classify_one = 2131558897;

    public static final int fragment_food_detail_two = 2131558898;

    public static final int fragment_help_record_main = 2131558899;

    public static final int fragment_information_main = 2131558900;

    public static final int fragment_information_type = 2131558901;

    public static final int fragment_intent_parent_more = 2131558902;

    public static final int fragment_leave_record = 2131558903;

    public static final int fragment_leaver_manager = 2131558904;

    public static final int fragment_lesson_plan_main = 2131558905;

    public static final int fragment_login_first_main = 2131558906;

    public static final int fragment_login_two_main = 2131558907;

    /**
     * fragment_main (2131558908) and fragment_main_old (2131558909) are adjacent numbers, as are
     * fragment_message and fragment_message_old. Referring to the wrong one of a pair compiles and
     * silently picks the other layout.
     */
    public static final int fragment_main = 2131558908;

    public static final int fragment_main_old = 2131558909;

    public static final int fragment_medicine_feed_record_main = 2131558910;

    public static final int fragment_message = 2131558911;

    public static final int fragment_message_old = 2131558912;

    public static final int fragment_mine = 2131558913;

    public static final int fragment_notice_list = 2131558914;

    public static final int fragment_notice_receive_main = 2131558915;

    public static final int fragment_online = 2131558916;

    public static final int fragment_payment_manage_student = 2131558917;

    public static final int fragment_photo_album = 2131558918;

    public static final int fragment_photo_detail = 2131558919;

    public static final int fragment_photos = 2131558920;

    public static final int fragment_photos_old = 2131558921;

    public static final int fragment_rank_detail = 2131558922;

    public static final int fragment_school_activity = 2131558923;

    public static final int fragment_school_activity_recycleview = 2131558924;

    public static final int fragment_school_bus_tarjectory = 2131558925;

    public static final int fragment_school_notice_message_main = 2131558926;

    public static final int fragment_student_feeder = 2131558927;

    public static final int fragment_student_graduation_one_main = 2131558928;

    public static final int fragment_student_graduation_two_main = 2131558929;

    public static final int fragment_student_health = 2131558930;

    public static final int fragment_student_parent = 2131558931;

    public static final int fragment_student_remove_one_main = 2131558932;

    public static final int fragment_student_remove_two_main = 2131558933;

    public static final int fragment_survey_task_complete_detail_main = 2131558934;

    public static final int fragment_tabmain_item = 2131558935;

    public static final int fragment_teacher_in_out_first = 2131558936;

    public static final int fragment_teacher_in_out_second = 2131558937;

    public static final int fragment_teacher_rank_history = 2131558938;

    public static final int fragment_upload_recycleview_main = 2131558939;

    public static final int fragment_video_classroom_like = 2131558940;

    public static final int fragment_video_classroom_list = 2131558941;

    /**
     * gallery (2131558942), gcv_ (2131558943 and 2131558944) and gridview (2131558945) are placed
     * by their first two letters: "ga" < "gc" < "gr".
     */
    public static final int gallery = 2131558942;

    public static final int gcv_layout_image = 2131558943;

    public static final int gcv_layout_title = 2131558944;

    public static final int gridview = 2131558945;

    /**
     * group_ run: 33 fields, 2131558946 through 2131558978, offset 546. group_minimalist_ entries
     * sit between group_members_list and group_new_ by spelling.
     */
    public static final int group_apply_manager_activity = 2131558946;

    public static final int group_apply_manager_layout = 2131558947;

    public static final int group_info_activity = 2131558948;

    public static final int group_info_fragment = 2131558949;

    public static final int group_info_layout = 2131558950;

    public static final int group_info_member_item_layout = 2131558951;

    public static final int group_list_activity = 2131558952;

    public static final int group_manager_item = 2131558953;

    public static final int group_manager_pop_menu = 2131558954;

    public static final int group_member_apply_adpater = 2131558955;

    public static final int group_member_item_layout = 2131558956;

    public static final int group_member_layout = 2131558957;

    public static final int group_member_list_item = 2131558958;

    public static final int group_member_selected_item = 2131558959;

    public static final int group_members_list = 2131558960;

    public static final int group_minimalist_apply_manager_activity = 2131558961;

    public static final int group_minimalist_apply_manager_layout = 2131558962;

    public static final int group_minimalist_group_profile_item_layout = 2131558963;

    public static final int group_minimalist_info_fragment = 2131558964;

    public static final int group_minimalist_info_layout = 2131558965;

    public static final int group_minimalist_manager = 2131558966;

    public static final int group_minimalist_manager_item = 2131558967;

    public static final int group_minimalist_member_layout = 2131558968;

    public static final int group_minimalist_member_list_item = 2131558969;

    public static final int group_minimalist_members_list = 2131558970;

    public static final int group_minimalist_new_group_application_item = 2131558971;

    public static final int group_minimalist_new_group_apply_detail_activity = 2131558972;

    public static final int group_minimalist_notice = 2131558973;

    public static final int group_new_group_apply_detail_activity = 2131558974;

    public static final int group_profile_icon_view = 2131558975;

    public static final int group_receipt_member_item = 2131558976;

    public static final int group_type_item = 2131558977;

    public static final int group_type_select_layout = 2131558978;

    /**
     * gv_ run: 6 fields, 2131558979 through 2131558984. gv_filter_image is a strict prefix of the
     * four longer gv_filter_image_ names, so it comes first at 2131558980.
     */
    public static final int gv_add_message_image = 2131558979;

    public static final int gv_filter_image = 2131558980;

    public static final int gv_filter_image_album_photo = 2131558981;

    public static final int gv_filter_image_album_photo_replace = 2131558982;

    public static final int gv_filter_image_album_preview = 2131558983;

    public static final int gv_filter_image_fail_item = 2131558984;

    /**
     * holder_ run: 5 fields, 2131558985 through 2131558989. holder_shortvideo_item precedes
     * holder_video_item because 's' sorts before 'v'.
     */
    public static final int holder_month_footer = 2131558985;

    public static final int holder_month_item = 2131558986;

    public static final int holder_month_view = 2131558987;

    public static final int holder_shortvideo_item = 2131558988;

    public static final int holder_video_item = 2131558989;

    public static final int hwpush_trans_activity = 2131558990;

    /**
     * image_item (2131558991) and image_video_scan_item (2131558992) come before imageitem
     * (2131558993). At the sixth character '_' sorts below 'i'.
     */
    public static final int image_item = 2131558991;

    public static final int image_video_scan_item = 2131558992;

    public static final int imageitem = 2131558993;

    public static final int include_pickerview_topbar = 2131558994;

    public static final int include_toolbar = 2131558995;

    public static final int include_toolbar_for_photos = 2131558996;

    public static final int include_toolbar_new = 2131558997;

    public static final int input_method_extract_view = 2131558998;

    /**
     * Second-largest run: 231 item_ fields from 2131558999 to 2131559229, offset 599. The values
     * cross from 2131558999 to 2131559000 with no gap, so the decimal digits rolling over have no
     * meaning here.
     */
    public static final int item_add_code_recycleview = 2131558999;

    public static final int item_add_edit_student_family = 2131559000;

    public static final int item_add_edit_student_head = 2131559001;

    public static final int item_add_license = 2131559002;

    public static final int item_add_license_foot = 2131559003;

    public static final int item_add_message_new_detail = 2131559004;

    public static final int item_add_message_new_foot = 2131559005;

    public static final int item_add_message_new_head = 2131559006;

    public static final int item_add_person_class = 2131559007;

    public static final int item_album_ai_all = 2131559008;

    public static final int item_album_ai_all_child = 2131559009;

    public static final int item_album_ai_main = 2131559010;

    public static final int item_album_ai_student_recycleview = 2131559011;

    public static final int item_album_class_mode_detail_student = 2131559012;

    public static final int item_album_made_main_recycleview = 2131559013;

    public static final int item_album_mode_recycleview = 2131559014;

    public static final int item_all_reply_recycleview = 2131559015;

    public static final int item_all_un_read_comment_recycleview = 2131559016;

    public static final int item_appointment_approve_recycleview = 2131559017;

    public static final int item_appointment_approve_title = 2131559018;

    public static final int item_appointment_record_recycle = 2131559019;

    public static final int item_attendance_approval_fra = 2131559020;

    public static final int item_attendance_for_classs = 2131559021;

    public static final int item_attendance_for_student = 2131559022;

    public static final int item_attendance_for_teacher = 2131559023;

    public static final int item_baby_attendance_feeder_record_recycleview = 2131559024;

    public static final int item_baby_attendance_headview = 2131559025;

    public static final int item_baby_message = 2131559026;

    public static final int item_babyattendance_record_recycleview = 2131559027;

    public static final int item_bind_student_confirm_recycle = 2131559028;

    public static final int item_campus_device_item = 2131559029;

    public static final int item_campus_search_recycleview = 2131559030;

    public static final int item_campus_select_item = 2131559031;

    public static final int item_campus_send_msg_item = 2131559032;

    public static final int item_chat_group_conver_fra = 2131559033;

    public static final int item_chat_group_list_for_babay_fra = 2131559034;

    public static final int item_chat_group_list_for_babay_fra_child = 2131559035;

    public static final int item_chat_group_list_fra = 2131559036;

    public static final int item_chat_group_user = 2131559037;

    public static final int item_choose_report = 2131559038;

    public static final int item_class_condition_recycleview = 2131559039;

    public static final int item_class_detail_tab_item = 2131559040;

    public static final int item_class_remove_recycleview = 2131559041;

    public static final int item_class_select = 2131559042;

    public static final int item_class_select_single = 2131559043;

    public static final int item_class_task_album_made = 2131559044;

    public static final int item_cookbook_day_nutrition = 2131559045;

    public static final int item_cookbook_detail_check_list = 2131559046;

    public static final int item_cookbook_detail_list = 2131559047;

    public static final int item_cookbook_dl_recycleview = 2131559048;

    public static final int item_cookbook_recycleview = 2131559049;

    public static final int item_cookbook_week_btn = 2131559050;

    public static final int item_custom_title = 2131559051;

    public static final int item_danmu_fra = 2131559052;

    public static final int item_dialog_choose_phone = 2131559053;

    public static final int item_dialog_choose_private_mode = 2131559054;

    public static final int item_dialog_danmu = 2131559055;

    public static final int item_dialog_danmu_lang = 2131559056;

    public static final int item_dialog_relation = 2131559057;

    public static final int item_download_recycle = 2131559058;

    public static final int item_face = 2131559059;

    public static final int item_face_record = 2131559060;

    public static final int item_feeder_record_recycleview = 2131559061;

    public static final int item_feeder_recycle = 2131559062;

    public static final int item_feeder_reply = 2131559063;

    public static final int item_feeder_status_recycleview = 2131559064;

    public static final int item_food_material_detail_recycleview = 2131559065;

    public static final int item_footer = 2131559066;

    public static final int item_for_call_phone = 2131559067;

    /**
     * The zero-padded suffixes in item_fragment_message_01 through _05 keep numeric order and
     * spelling order in step. _01 is 2131559068 and _05 is 2131559072, four apart, matching the
     * suffix difference.
     */
    public static final int item_fragment_message_01 = 2131559068;

    public static final int item_fragment_message_02 = 2131559069;

    public static final int item_fragment_message_03 = 2131559070;

    public static final int item_fragment_message_04 = 2131559071;

    public static final int item_fragment_message_05 = 2131559072;

    public static final int item_gridview = 2131559073;

    public static final int item_health_check_for_class = 2131559074;

    public static final int item_health_check_for_school = 2131559075;

    public static final int item_health_check_index = 2131559076;

    public static final int item_help_detail_recycleview = 2131559077;

    public static final int item_help_recycleview = 2131559078;

    public static final int item_help_reply_recycleview = 2131559079;

    public static final int item_help_reply_title = 2131559080;

    public static final int item_in_out_record_recycleview = 2131559081;

    public static final int item_information_content = 2131559082;

    public static final int item_information_search_history = 2131559083;

    public static final int item_information_type_list = 2131559084;

    public static final int item_information_type_top = 2131559085;

    public static final int item_intent_parent = 2131559086;

    public static final int item_intent_parent_count = 2131559087;

    public static final int item_intent_parent_detail_log = 2131559088;

    public static final int item_leave_manager = 2131559089;

    public static final int item_leave_message = 2131559090;

    public static final int item_leave_record_recycle = 2131559091;

    public static final int item_leave_record_recycleview = 2131559092;

    /**
     * The seven item_lesson_plan_day_ entries are ordered by the spelling of the number word, not
     * by its meaning. _five is 2131559093, _four 2131559094, _one 2131559095, _seven 2131559096,
     * _six 2131559097, _three 2131559098 and _two 2131559099. Adding a day count to the value of
     * _one does not reach the matching day's constant; picking by day needs an explicit mapping.
     */
    public static final int item_lesson_plan_day_five = 2131559093;

    public static final int item_lesson_plan_day_four = 2131559094;

    public static final int item_lesson_plan_day_one = 2131559095;

    public static final int item_lesson_plan_day_seven = 2131559096;

    public static final int item_lesson_plan_day_six = 2131559097;

    public static final int item_lesson_plan_day_three = 2131559098;

    public static final int item_lesson_plan_day_two = 2131559099;

    public static final int item_login_phone = 2131559100;

    public static final int item_login_teacher_item = 2131559101;

    public static final int item_map_feeder_record_recycleview = 2131559102;

    public static final int item_map_select = 2131559103;

    public static final int item_mark_manager_recycleview = 2131559104;

    public static final int item_medicine_feed_record_title = 2131559105;

    public static final int item_medicine_message = 2131559106;

    public static final int item_medicine_record_recycle = 2131559107;

    public static final int item_message_detail_recycleview = 2131559108;

    public static final int item_message_notice_recycle = 2131559109;

    public static final int item_message_select_bg_item = 2131559110;

    public static final int item_message_title = 2131559111;

    public static final int item_mine_01 = 2131559112;

    public static final int item_mine_02 = 2131559113;

    public static final int item_mine_03 = 2131559114;

    public static final int item_mine_04 = 2131559115;

    public static final int item_mine_05 = 2131559116;

    public static final int item_mine_06 = 2131559117;

    public static final int item_mine_07 = 2131559118;

    public static final int item_mine_08 = 2131559119;

    public static final int item_mine_09 = 2131559120;

    public static final int item_mine_10 = 2131559121;

    public static final int item_mine_11 = 2131559122;

    /**
     * The item_mine_ names jump from 11 to 14, but the values do not skip. item_mine_11 is
     * 2131559122 and item_mine_14 is 2131559123. Counting from item_mine_01 at 2131559112,
     * item_mine_14 is 11 higher, not 13, so the suffix cannot be turned into a value by
     * arithmetic.
     */
    public static final int item_mine_14 = 2131559123;

    public static final int item_mine_15 = 2131559124;

    public static final int item_mine_16 = 2131559125;

    public static final int item_mine_17 = 2131559126;

    public static final int item_mine_18 = 2131559127;

    public static final int item_mine_19 = 2131559128;

    public static final int item_mine_20 = 2131559129;

    public static final int item_music_select = 2131559130;

    public static final int item_music_select_child = 2131559131;

    public static final int item_my_checked_class_hor_recycleview = 2131559132;

    public static final int item_my_class_head = 2131559133;

    public static final int item_my_class_head_recycleview = 2131559134;

    public static final int item_my_family_new_recycleview = 2131559135;

    public static final int item_my_letter_box_head = 2131559136;

    public static final int item_my_letter_box_recycleview = 2131559137;

    public static final int item_my_order_logs = 2131559138;

    public static final int item_my_order_logs_child = 2131559139;

    public static final int item_myattendance_headview = 2131559140;

    public static final int item_myattendance_record_recycleview = 2131559141;

    public static final int item_myclass_head = 2131559142;

    public static final int item_myclass_recycleview = 2131559143;

    public static final int item_myschool_condition_recycleview = 2131559144;

    public static final int item_myschool_head = 2131559145;

    public static final int item_myschool_recycleview = 2131559146;

    public static final int item_notice_category_recycleview = 2131559147;

    public static final int item_notice_receive_recycleview = 2131559148;

    public static final int item_notice_receive_title = 2131559149;

    public static final int item_notice_record_recycleview = 2131559150;

    public static final int item_notice_template_recycleview = 2131559151;

    public static final int item_online_fra = 2131559152;

    public static final int item_pass_record_recycleview = 2131559153;

    public static final int item_pay_record_order_detail_recycleview = 2131559154;

    public static final int item_pay_record_recycleview = 2131559155;

    public static final int item_pay_return_recycleview = 2131559156;

    public static final int item_payment_manage_detail = 2131559157;

    public static final int item_payment_manager_at = 2131559158;

    public static final int item_payment_manager_class_at = 2131559159;

    public static final int item_payment_manager_student_fra = 2131559160;

    public static final int item_payment_records = 2131559161;

    public static final int item_person_manager2_recycleview = 2131559162;

    public static final int item_person_manager_recycleview = 2131559163;

    public static final int item_plan_week_btn = 2131559164;

    public static final int item_question_manager_recycleview = 2131559165;

    public static final int item_question_options = 2131559166;

    public static final int item_questions_daily = 2131559167;

    public static final int item_rank_detail_recycleview = 2131559168;

    public static final int item_rank_history_recycleview = 2131559169;

    /**
     * item_rank_task_01 through _06 have no gaps in their suffixes. For these six only, value =
     * 2131559169 + suffix; for example, _04 gives 2131559173. This relation belongs to this run
     * and does not carry over to other numbered names.
     */
    public static final int item_rank_task_01 = 2131559170;

    public static final int item_rank_task_02 = 2131559171;

    public static final int item_rank_task_03 = 2131559172;

    public static final int item_rank_task_04 = 2131559173;

    public static final int item_rank_task_05 = 2131559174;

    public static final int item_rank_task_06 = 2131559175;

    public static final int item_recycle_record_recycleview = 2131559176;

    public static final int item_recycle_record_recycleview_detail = 2131559177;

    public static final int item_reply_first_layout = 2131559178;

    public static final int item_reply_point_recycleview = 2131559179;

    public static final int item_school_activity_album_recycleview = 2131559180;

    public static final int item_school_activity_recycleview = 2131559181;

    public static final int item_school_album_detail = 2131559182;

    public static final int item_school_bus_status_recycleview = 2131559183;

    public static final int item_school_bus_trajectory_fra = 2131559184;

    public static final int item_school_inspection_detail = 2131559185;

    public static final int item_school_inspection_list = 2131559186;

    public static final int item_school_introduc_detail = 2131559187;

    public static final int item_school_introduc_edit = 2131559188;

    public static final int item_select_school_item = 2131559189;

    public static final int item_select_students_recycleview = 2131559190;

    public static final int item_selected_food_recycleview = 2131559191;

    public static final int item_shortvideo_download_head = 2131559192;

    public static final int item_shortvideo_downloaded_recycle = 2131559193;

    public static final int item_shortvideo_downloading_recycle = 2131559194;

    public static final int item_show_student_health = 2131559195;

    public static final int item_show_video_open_time = 2131559196;

    public static final int item_student_graduation_title = 2131559197;

    public static final int item_student_health = 2131559198;

    public static final int item_student_in_out_item = 2131559199;

    public static final int item_student_in_out_status_recycleview = 2131559200;

    public static final int item_student_leave_school_status_recycleview = 2131559201;

    public static final int item_student_search_recycleview = 2131559202;

    public static final int item_student_status_edit_recycleview = 2131559203;

    public static final int item_survey_attendance_headview = 2131559204;

    public static final int item_survey_task_comment_foot = 2131559205;

    public static final int item_survey_task_comment_head = 2131559206;

    public static final int item_survey_task_comment_recycleview = 2131559207;

    public static final int item_survey_task_complete_detail_recycleview = 2131559208;

    public static final int item_survey_task_recycleview = 2131559209;

    public static final int item_system_message = 2131559210;

    public static final int item_tack_check_class = 2131559211;

    public static final int item_task_question_options = 2131559212;

    public static final int item_task_question_recycleview = 2131559213;

    /**
     * item_task_question_recycleview (2131559213) is a strict prefix of recycleview2 and
     * recycleview3, so it comes first, one below 2131559214 and 2131559215.
     */
    public static final int item_task_question_recycleview2 = 2131559214;

    public static final int item_task_question_recycleview3 = 2131559215;

    public static final int item_teacher_attendance_recycleview = 2131559216;

    public static final int item_teacher_check = 2131559217;

    public static final int item_teacher_info_list = 2131559218;

    public static final int item_teacher_status_recycleview = 2131559219;

    public static final int item_upload_recycle = 2131559220;

    public static final int item_video = 2131559221;

    public static final int item_video_classroom_all_class = 2131559222;

    public static final int item_video_classroom_like = 2131559223;

    public static final int item_video_classroom_list = 2131559224;

    public static final int item_video_lesson_recycleview = 2131559225;

    public static final int item_video_recycleview = 2131559226;

    public static final int item_video_simple = 2131559227;

    public static final int item_visitor_info = 2131559228;

    public static final int item_warn_manager = 2131559229;

    /**
     * jpush_ run: 5 fields, 2131559230 through 2131559234, offset 830.
     */
    public static final int jpush_banner = 2131559230;

    public static final int jpush_full = 2131559231;

    public static final int jpush_interstitial = 2131559232;

    public static final int jpush_popwin_layout = 2131559233;

    public static final int jpush_webview_layout = 2131559234;

    /**
     * layout_ run: 15 fields, 2131559235 through 2131559249, offset 835.
     * layout_teacher_in_out_reached_later precedes layout_teacher_in_out_reached_normal because
     * 'l' sorts before 'n'.
     */
    public static final int layout_basepickerview = 2131559235;

    public static final int layout_beginner_guide = 2131559236;

    public static final int layout_beginner_guide_item = 2131559237;

    public static final int layout_dialog = 2131559238;

    public static final int layout_ensure_dialog = 2131559239;

    public static final int layout_expand_text = 2131559240;

    public static final int layout_face_grid = 2131559241;

    public static final int layout_quality = 2131559242;

    public static final int layout_refresh_footer = 2131559243;

    public static final int layout_school_introduc_detail_line = 2131559244;

    public static final int layout_search_school_activity_main = 2131559245;

    public static final int layout_svprogresshud = 2131559246;

    public static final int layout_teacher_in_out_reached_later = 2131559247;

    public static final int layout_teacher_in_out_reached_normal = 2131559248;

    public static final int layout_video_player_controller = 2131559249;

    public static final int lib_update_app_dialog = 2131559250;

    public static final int loading_dialog_view = 2131559251;

    public static final int marqueen_layout_complex_view = 2131559252;

    public static final int marqueen_layout_notice_item = 2131559253;

    /**
     * material_ run: 14 fields, 2131559254 through 2131559267. The two materialcolorpicker__
     * fields follow at 2131559268 and 2131559269 because '_' sorts below 'c' at the ninth
     * character.
     */
    public static final int material_chip_input_combo = 2131559254;

    public static final int material_clock_display = 2131559255;

    public static final int material_clock_display_divider = 2131559256;

    public static final int material_clock_period_toggle = 2131559257;

    public static final int material_clock_period_toggle_land = 2131559258;

    public static final int material_clockface_textview = 2131559259;

    public static final int material_clockface_view = 2131559260;

    public static final int material_radial_view_group = 2131559261;

    public static final int material_textinput_timepicker = 2131559262;

    public static final int material_time_chip = 2131559263;

    public static final int material_time_input = 2131559264;

    public static final int material_timepicker = 2131559265;

    public static final int material_timepicker_dialog = 2131559266;

    public static final int material_timepicker_textinput_display = 2131559267;

    public static final int materialcolorpicker__layout_color_picker = 2131559268;

    public static final int materialcolorpicker__layout_color_picker_old_android = 2131559269;

    /**
     * message_ run: 11 fields, 2131559270 through 2131559280, offset 870. message_adapter_content_
     * entries come first, and message_content_layout closes the run.
     */
    public static final int message_adapter_content_audio = 2131559270;

    public static final int message_adapter_content_calling = 2131559271;

    public static final int message_adapter_content_file = 2131559272;

    public static final int message_adapter_content_image = 2131559273;

    public static final int message_adapter_content_reply = 2131559274;

    public static final int message_adapter_content_text = 2131559275;

    public static final int message_adapter_content_tips = 2131559276;

    public static final int message_adapter_content_trtc = 2131559277;

    public static final int message_adapter_item_content = 2131559278;

    public static final int message_adapter_item_empty = 2131559279;

    public static final int message_content_layout = 2131559280;

    /**
     * minimalist_ run: 37 fields, 2131559281 through 2131559317, offset 881. The four
     * minimalistui_ fields follow at 2131559318 to 2131559321 because '_' sorts below 'u'.
     */
    public static final int minimalist_bottom_bar = 2131559281;

    public static final int minimalist_contact_blacklist_activity = 2131559282;

    public static final int minimalist_contact_fragment = 2131559283;

    public static final int minimalist_contact_friend_profile_activity = 2131559284;

    public static final int minimalist_contact_friend_profile_layout = 2131559285;

    public static final int minimalist_contact_layout = 2131559286;

    public static final int minimalist_contact_list = 2131559287;

    public static final int minimalist_conversation_list_item_sub_layout = 2131559288;

    public static final int minimalist_face_group_icon = 2131559289;

    public static final int minimalist_face_message_content_layout = 2131559290;

    public static final int minimalist_folded_fragment = 2131559291;

    public static final int minimalist_folded_layout = 2131559292;

    public static final int minimalist_forward_conversation_selector_item = 2131559293;

    public static final int minimalist_forward_fragment = 2131559294;

    public static final int minimalist_forward_layout = 2131559295;

    public static final int minimalist_forward_msg_holder = 2131559296;

    public static final int minimalist_forward_select_group_contact = 2131559297;

    public static final int minimalist_fragment_face = 2131559298;

    public static final int minimalist_group_list_activity = 2131559299;

    public static final int minimalist_header_view_layout = 2131559300;

    public static final int minimalist_input_more = 2131559301;

    public static final int minimalist_input_more_item = 2131559302;

    public static final int minimalist_line_controller_view = 2131559303;

    public static final int minimalist_message_adapter_content_audio = 2131559304;

    public static final int minimalist_message_adapter_content_file = 2131559305;

    public static final int minimalist_message_adapter_content_image = 2131559306;

    public static final int minimalist_message_adapter_content_reply = 2131559307;

    public static final int minimalist_message_adapter_item_content = 2131559308;

    public static final int minimalist_message_react_detail = 2131559309;

    public static final int minimalist_message_reply_detail = 2131559310;

    public static final int minimalist_more_dialog = 2131559311;

    public static final int minimalist_popup_start_c2c_chat_activity = 2131559312;

    public static final int minimalist_popup_start_group_chat_activity = 2131559313;

    public static final int minimalist_quote_message_content_layout = 2131559314;

    public static final int minimalist_react_category_layout = 2131559315;

    public static final int minimalist_react_details_layout = 2131559316;

    public static final int minimalist_react_view_pager_layout = 2131559317;

    public static final int minimalistui_conversation_forward_list_item_layout = 2131559318;

    public static final int minimalistui_conversation_fragment = 2131559319;

    public static final int minimalistui_conversation_layout = 2131559320;

    public static final int minimalistui_conversation_list_item_layout = 2131559321;

    /**
     * ms_layout_list_item (2131559322) precedes msg_receipt_detail_layout (2131559323) because '_'
     * sorts below 'g'. The msv_ run of 4 follows at 2131559324 to 2131559327.
     */
    public static final int ms_layout_list_item = 2131559322;

    public static final int msg_receipt_detail_layout = 2131559323;

    public static final int msv_layout_empty_view = 2131559324;

    public static final int msv_layout_error_view = 2131559325;

    public static final int msv_layout_loading_view = 2131559326;

    public static final int msv_layout_no_network_view = 2131559327;

    /**
     * mtrl_ run: 29 fields, 2131559328 through 2131559356, offset 928. mtrl_calendar_day
     * (2131559334) precedes mtrl_calendar_day_of_week (2131559335) by the prefix rule.
     */
    public static final int mtrl_alert_dialog = 2131559328;

    public static final int mtrl_alert_dialog_actions = 2131559329;

    public static final int mtrl_alert_dialog_title = 2131559330;

    public static final int mtrl_alert_select_dialog_item = 2131559331;

    public static final int mtrl_alert_select_dialog_multichoice = 2131559332;

    public static final int mtrl_alert_select_dialog_singlechoice = 2131559333;

    public static final int mtrl_calendar_day = 2131559334;

    public static final int mtrl_calendar_day_of_week = 2131559335;

    public static final int mtrl_calendar_days_of_week = 2131559336;

    public static final int mtrl_calendar_horizontal = 2131559337;

    public static final int mtrl_calendar_month = 2131559338;

    public static final int mtrl_calendar_month_labeled = 2131559339;

    public static final int mtrl_calendar_month_navigation = 2131559340;

    public static final int mtrl_calendar_months = 2131559341;

    public static final int mtrl_calendar_vertical = 2131559342;

    public static final int mtrl_calendar_year = 2131559343;

    public static final int mtrl_layout_snackbar = 2131559344;

    public static final int mtrl_layout_snackbar_include = 2131559345;

    public static final int mtrl_navigation_rail_item = 2131559346;

    public static final int mtrl_picker_actions = 2131559347;

    public static final int mtrl_picker_dialog = 2131559348;

    public static final int mtrl_picker_fullscreen = 2131559349;

    public static final int mtrl_picker_header_dialog = 2131559350;

    public static final int mtrl_picker_header_fullscreen = 2131559351;

    public static final int mtrl_picker_header_selection_text = 2131559352;

    public static final int mtrl_picker_header_title_text = 2131559353;

    public static final int mtrl_picker_header_toggle = 2131559354;

    public static final int mtrl_picker_text_input_date = 2131559355;

    public static final int mtrl_picker_text_input_date_range = 2131559356;

    public static final int notice_detail_message_image = 2131559357;

    public static final int notice_layout = 2131559358;

    /**
     * notification_ run: 15 fields, 2131559359 through 2131559373, offset 959. It begins right
     * after notice_layout because "noti" sorts after "notic" here only through the 'f' versus 'c'
     * comparison at the fifth character.
     */
    public static final int notification_action = 2131559359;

    public static final int notification_action_tombstone = 2131559360;

    public static final int notification_media_action = 2131559361;

    public static final int notification_media_cancel_action = 2131559362;

    public static final int notification_template_big_media = 2131559363;

    public static final int notification_template_big_media_custom = 2131559364;

    public static final int notification_template_big_media_narrow = 2131559365;

    public static final int notification_template_big_media_narrow_custom = 2131559366;

    public static final int notification_template_custom_big = 2131559367;

    public static final int notification_template_icon_group = 2131559368;

    public static final int notification_template_lines_media = 2131559369;

    public static final int notification_template_media = 2131559370;

    public static final int notification_template_media_custom = 2131559371;

    public static final int notification_template_part_chronometer = 2131559372;

    public static final int notification_template_part_time = 2131559373;

    public static final int nvr_loadimageview = 2131559374;

    /**
     * permission_activity_layout and permission_tip_layout (2131559375, 2131559376) precede the
     * two permissionx_ fields (2131559377, 2131559378) because '_' sorts below 'x'.
     */
    public static final int permission_activity_layout = 2131559375;

    public static final int permission_tip_layout = 2131559376;

    public static final int permissionx_default_dialog_layout = 2131559377;

    public static final int permissionx_permission_item = 2131559378;

    public static final int person_detail_main = 2131559379;

    public static final int person_search_layout = 2131559380;

    public static final int photos_upload_layout = 2131559381;

    /**
     * pickerview_options (2131559382) and pickerview_time (2131559383) come after
     * photos_upload_layout because 'i' sorts after 'h' at the second character.
     */
    public static final int pickerview_options = 2131559382;

    public static final int pickerview_time = 2131559383;

    public static final int picture_camera_view = 2131559384;

    public static final int picture_camera_view_custom = 2131559385;

    /**
     * pop_ run: 8 fields, 2131559386 through 2131559393, offset 986. pop_comment_edit_layout
     * precedes pop_comment_edit_layout2 by the prefix rule.
     */
    public static final int pop_call_phone = 2131559386;

    public static final int pop_choose_mode = 2131559387;

    public static final int pop_choose_mode_new = 2131559388;

    public static final int pop_choose_mode_notice_new = 2131559389;

    public static final int pop_comment_edit_layout = 2131559390;

    public static final int pop_comment_edit_layout2 = 2131559391;

    public static final int pop_dialog_adapter = 2131559392;

    public static final int pop_menu_adapter = 2131559393;

    /**
     * popup_ run: 15 fields, 2131559394 through 2131559408, offset 994. It follows the pop_ run
     * because '_' sorts below 'u' at the fourth character.
     */
    public static final int popup_add_message_type = 2131559394;

    public static final int popup_album_made_class_select = 2131559395;

    public static final int popup_campus_search_music = 2131559396;

    public static final int popup_class_edit = 2131559397;

    public static final int popup_food_material_detail = 2131559398;

    public static final int popup_login_phone = 2131559399;

    public static final int popup_main_send_layout = 2131559400;

    public static final int popup_message_edit = 2131559401;

    public static final int popup_notice_detail = 2131559402;

    public static final int popup_record_type = 2131559403;

    public static final int popup_school_activity = 2131559404;

    public static final int popup_start_c2c_chat_activity = 2131559405;

    public static final int popup_start_group_chat_activity = 2131559406;

    public static final int popup_start_group_select_activity = 2131559407;

    public static final int popup_student_edit = 2131559408;

    /**
     * preview_ run: 3 fields, 2131559409 through 2131559411, followed by profile_icon_view at
     * 2131559412.
     */
    public static final int preview_activity_image_photo = 2131559409;

    public static final int preview_activity_video_player = 2131559410;

    public static final int preview_fragment_image_photo = 2131559411;

    public static final int profile_icon_view = 2131559412;

    /**
     * ps_ run: 33 fields, 2131559413 through 2131559445, offset 1013. ps_custom_ names sit between
     * ps_complete_selected_layout and ps_dialog_camera_selected by spelling, not in a block of
     * their own.
     */
    public static final int ps_activity_container = 2131559413;

    public static final int ps_album_folder_item = 2131559414;

    public static final int ps_alert_dialog = 2131559415;

    public static final int ps_bottom_nav_bar = 2131559416;

    public static final int ps_common_dialog = 2131559417;

    public static final int ps_complete_selected_layout = 2131559418;

    public static final int ps_custom_album_folder_item = 2131559419;

    public static final int ps_custom_bottom_nav_bar = 2131559420;

    public static final int ps_custom_complete_selected_layout = 2131559421;

    public static final int ps_custom_fragment_preview = 2131559422;

    public static final int ps_custom_fragment_selector = 2131559423;

    public static final int ps_custom_item_grid_audio = 2131559424;

    public static final int ps_custom_item_grid_image = 2131559425;

    public static final int ps_custom_item_grid_video = 2131559426;

    public static final int ps_custom_preview_gallery_item = 2131559427;

    public static final int ps_custom_preview_image = 2131559428;

    public static final int ps_custom_preview_video = 2131559429;

    public static final int ps_custom_title_bar = 2131559430;

    public static final int ps_dialog_camera_selected = 2131559431;

    public static final int ps_empty = 2131559432;

    public static final int ps_fragment_preview = 2131559433;

    public static final int ps_fragment_selector = 2131559434;

    public static final int ps_item_grid_audio = 2131559435;

    public static final int ps_item_grid_camera = 2131559436;

    public static final int ps_item_grid_image = 2131559437;

    public static final int ps_item_grid_video = 2131559438;

    public static final int ps_preview_audio = 2131559439;

    public static final int ps_preview_gallery_item = 2131559440;

    public static final int ps_preview_image = 2131559441;

    public static final int ps_preview_video = 2131559442;

    public static final int ps_remind_dialog = 2131559443;

    public static final int ps_title_bar = 2131559444;

    public static final int ps_window_folder = 2131559445;

    /**
     * push_ run: 8 fields, 2131559446 through 2131559453. push_pure_pic_notification_f9
     * (2131559451) precedes f9_275 (2131559452) and f9_337 (2131559453) by the prefix rule, and
     * those two are then ordered by their digits.
     */
    public static final int push_expandable_big_image_notification = 2131559446;

    public static final int push_expandable_big_text_notification = 2131559447;

    public static final int push_pure_pic_notification_f6 = 2131559448;

    public static final int push_pure_pic_notification_f7 = 2131559449;

    public static final int push_pure_pic_notification_f8 = 2131559450;

    public static final int push_pure_pic_notification_f9 = 2131559451;

    public static final int push_pure_pic_notification_f9_275 = 2131559452;

    public static final int push_pure_pic_notification_f9_337 = 2131559453;

    /**
     * quote_message_content_layout (2131559454) and radiobutton_question_item (2131559455) are
     * single fields. They take consecutive numbers between the push_ and reply_ runs.
     */
    public static final int quote_message_content_layout = 2131559454;

    public static final int radiobutton_question_item = 2131559455;

    /**
     * reply_ run: 4 fields, 2131559456 through 2131559459.
     */
    public static final int reply_all_main_layout = 2131559456;

    public static final int reply_all_unread_layout = 2131559457;

    public static final int reply_main_layout = 2131559458;

    public static final int reply_preview_layout = 2131559459;

    /**
     * school_notice_message_main (2131559460) is followed by the three select_dialog_ fields at
     * 2131559461 to 2131559463. "sc" sorts before "se".
     */
    public static final int school_notice_message_main = 2131559460;

    public static final int select_dialog_item_material = 2131559461;

    public static final int select_dialog_multichoice_material = 2131559462;

    public static final int select_dialog_singlechoice_material = 2131559463;

    /**
     * share_main_ run: 6 fields, 2131559464 through 2131559469. share_main_layout comes before its
     * _v2, _v3 and _v4 siblings by the prefix rule, and those follow in digit order.
     */
    public static final int share_main_album_photo_edit = 2131559464;

    public static final int share_main_approve_notice = 2131559465;

    public static final int share_main_layout = 2131559466;

    public static final int share_main_layout_v2 = 2131559467;

    public static final int share_main_layout_v3 = 2131559468;

    public static final int share_main_layout_v4 = 2131559469;

    public static final int spinner_list_item = 2131559470;

    /**
     * srl_classics_footer (2131559471) precedes srl_classics_header (2131559472) because 'f' sorts
     * before 'h'.
     */
    public static final int srl_classics_footer = 2131559471;

    public static final int srl_classics_header = 2131559472;

    public static final int student_detail_pick_person_item = 2131559473;

    public static final int support_simple_spinner_dropdown_item = 2131559474;

    public static final int tab_top = 2131559475;

    /**
     * test_ run: 12 fields, 2131559476 through 2131559487, offset 1076. test_toolbar (2131559484)
     * precedes its three longer test_toolbar_ variants by the prefix rule.
     */
    public static final int test_action_chip = 2131559476;

    public static final int test_chat_input_custom_fragment = 2131559477;

    public static final int test_chip_zero_corner_radius = 2131559478;

    public static final int test_custom_message_layout1 = 2131559479;

    public static final int test_design_checkbox = 2131559480;

    public static final int test_design_radiobutton = 2131559481;

    public static final int test_navigation_bar_item_layout = 2131559482;

    public static final int test_reflow_chipgroup = 2131559483;

    public static final int test_toolbar = 2131559484;

    public static final int test_toolbar_custom_background = 2131559485;

    public static final int test_toolbar_elevation = 2131559486;

    public static final int test_toolbar_surface = 2131559487;

    /**
     * text_view_ run: 5 fields, 2131559488 through 2131559492. text_view_with_ names precede
     * text_view_without_line_height because '_' sorts below 'o' after "with".
     */
    public static final int text_view_with_line_height_from_appearance = 2131559488;

    public static final int text_view_with_line_height_from_layout = 2131559489;

    public static final int text_view_with_line_height_from_style = 2131559490;

    public static final int text_view_with_theme_line_height = 2131559491;

    public static final int text_view_without_line_height = 2131559492;

    /**
     * timcommon_ run: 3 fields, 2131559493 through 2131559495. They precede time_scroller_toolbar
     * because 'c' sorts before 'e' after "tim".
     */
    public static final int timcommon_layout_popup_card = 2131559493;

    public static final int timcommon_line_controller_view = 2131559494;

    public static final int timcommon_title_bar_layout = 2131559495;

    public static final int time_scroller_toolbar = 2131559496;

    public static final int timepicker_layout = 2131559497;

    public static final int timepicker_line = 2131559498;

    public static final int touch_scale_rest_view = 2131559499;

    /**
     * tuichat_ fields (2131559500 to 2131559502) precede tuicore_selection_activity (2131559503)
     * because 'h' sorts before 'o' after "tuic".
     */
    public static final int tuichat_chat_layout = 2131559500;

    public static final int tuichat_chat_minimalist_layout = 2131559501;

    public static final int tuichat_image_video_scan_layout = 2131559502;

    public static final int tuicore_selection_activity = 2131559503;

    public static final int tv_item = 2131559504;

    /**
     * ucrop_ori_ run: 7 fields, 2131559505 through 2131559511. ucrop_ori_layout_rotate_wheel
     * precedes ucrop_ori_layout_scale_wheel because 'r' sorts before 's'.
     */
    public static final int ucrop_ori_activity_photobox = 2131559505;

    public static final int ucrop_ori_aspect_ratio = 2131559506;

    public static final int ucrop_ori_controls = 2131559507;

    public static final int ucrop_ori_fragment_photobox = 2131559508;

    public static final int ucrop_ori_layout_rotate_wheel = 2131559509;

    public static final int ucrop_ori_layout_scale_wheel = 2131559510;

    public static final int ucrop_ori_view = 2131559511;

    /**
     * video_control_view is 2131559512 and video_features_view is 2131559513.
     * video_features_view21 follows at 2131559514 by the prefix rule, and video_loading_progress
     * closes at 2131559515.
     */
    public static final int video_control_view = 2131559512;

    public static final int video_features_view = 2131559513;

    public static final int video_features_view21 = 2131559514;

    public static final int video_loading_progress = 2131559515;

    /**
     * view_ run: 16 fields, 2131559516 through 2131559531, offset 1116. view_header (2131559521)
     * precedes view_header_video (2131559522), and view_lanner precedes view_lanner_item, both by
     * the prefix rule.
     */
    public static final int view_chat_group_search_null = 2131559516;

    public static final int view_color_more_panel = 2131559517;

    public static final int view_color_panel = 2131559518;

    public static final int view_dialog = 2131559519;

    public static final int view_guide_main_fragment_new_05 = 2131559520;

    public static final int view_header = 2131559521;

    public static final int view_header_video = 2131559522;

    public static final int view_lanner = 2131559523;

    public static final int view_lanner_item = 2131559524;

    public static final int view_main_chat = 2131559525;

    public static final int view_recording_layout = 2131559526;

    public static final int view_set_stoke_width = 2131559527;

    public static final int view_sticker_item = 2131559528;

    public static final int view_sticker_type_item = 2131559529;

    public static final int view_svprogressdefault = 2131559530;

    public static final int view_wheel_date_picker = 2131559531;

    /**
     * warn_view_load_more (2131559532) is the only 'w' name. It sits alone between the view_ run
     * and the xmd_ run.
     */
    public static final int warn_view_load_more = 2131559532;

    /**
     * xmd_ run: 22 fields, 2131559533 through 2131559554, offset 1133. xmd_layout_dialog_basic
     * precedes xmd_layout_dialog_basic_check, and the progress_indeterminate pair repeats the
     * prefix rule.
     */
    public static final int xmd_layout_dialog_basic = 2131559533;

    public static final int xmd_layout_dialog_basic_check = 2131559534;

    public static final int xmd_layout_dialog_custom = 2131559535;

    public static final int xmd_layout_dialog_input = 2131559536;

    public static final int xmd_layout_dialog_input_check = 2131559537;

    public static final int xmd_layout_dialog_list = 2131559538;

    public static final int xmd_layout_dialog_list_check = 2131559539;

    public static final int xmd_layout_dialog_progress = 2131559540;

    public static final int xmd_layout_dialog_progress_indeterminate = 2131559541;

    public static final int xmd_layout_dialog_progress_indeterminate_horizontal = 2131559542;

    public static final int xmd_layout_listitem = 2131559543;

    public static final int xmd_layout_listitem_multi_choice = 2131559544;

    public static final int xmd_layout_listitem_single_choice = 2131559545;

    public static final int xmd_layout_preference_custom = 2131559546;

    public static final int xmd_layout_simplelist_item = 2131559547;

    public static final int xmd_layout_stub_action_buttons = 2131559548;

    public static final int xmd_layout_stub_inputpref = 2131559549;

    public static final int xmd_layout_stub_progress = 2131559550;

    public static final int xmd_layout_stub_progress_indeterminate = 2131559551;

    public static final int xmd_layout_stub_progress_indeterminate_horizontal = 2131559552;

    public static final int xmd_layout_stub_title_frame = 2131559553;

    public static final int xmd_layout_stub_title_frame_less_padding = 2131559554;

    /**
     * xui_ run: 42 fields, 2131559555 through 2131559596, offset 1155. xutil_layout_toast follows
     * at 2131559597 because 'i' sorts before 't' at the third character.
     */
    public static final int xui_activity_guide = 2131559555;

    public static final int xui_adapter_default_flow_tag_item = 2131559556;

    public static final int xui_adapter_listview_simple_item = 2131559557;

    public static final int xui_adapter_simple_guide = 2131559558;

    public static final int xui_adapter_simple_image = 2131559559;

    public static final int xui_adapter_simple_text = 2131559560;

    public static final int xui_bottom_sheet_grid = 2131559561;

    public static final int xui_bottom_sheet_grid_item = 2131559562;

    public static final int xui_bottom_sheet_grid_item_subscript = 2131559563;

    public static final int xui_bottom_sheet_list = 2131559564;

    public static final int xui_bottom_sheet_list_item = 2131559565;

    public static final int xui_bottom_sheet_list_item_mark = 2131559566;

    public static final int xui_dialog_loading = 2131559567;

    public static final int xui_dialog_loading_mini = 2131559568;

    public static final int xui_include_picker_view_bottom = 2131559569;

    public static final int xui_include_picker_view_topbar = 2131559570;

    public static final int xui_include_titlebar = 2131559571;

    public static final int xui_layout_common_list_item = 2131559572;

    public static final int xui_layout_common_list_item_tip_new = 2131559573;

    public static final int xui_layout_cookie = 2131559574;

    public static final int xui_layout_crop_image_view = 2131559575;

    public static final int xui_layout_edit_spinner = 2131559576;

    public static final int xui_layout_expand_child_item = 2131559577;

    public static final int xui_layout_expand_group_item = 2131559578;

    public static final int xui_layout_group_list_section = 2131559579;

    public static final int xui_layout_loading_view = 2131559580;

    public static final int xui_layout_multiline_edittext = 2131559581;

    public static final int xui_layout_photo_editor_image = 2131559582;

    public static final int xui_layout_photo_editor_text = 2131559583;

    public static final int xui_layout_picker_view_base = 2131559584;

    public static final int xui_layout_picker_view_options = 2131559585;

    public static final int xui_layout_picker_view_options_dialog = 2131559586;

    public static final int xui_layout_picker_view_time = 2131559587;

    public static final int xui_layout_picker_view_time_dialog = 2131559588;

    public static final int xui_layout_popup = 2131559589;

    public static final int xui_layout_search_view = 2131559590;

    public static final int xui_layout_search_view_suggest_item = 2131559591;

    public static final int xui_layout_spinner_drop_down_item = 2131559592;

    public static final int xui_layout_spinner_selected_item = 2131559593;

    public static final int xui_layout_stateful_template = 2131559594;

    public static final int xui_layout_verify_code = 2131559595;

    public static final int xui_layout_xtoast = 2131559596;

    public static final int xutil_layout_toast = 2131559597;

    /**
     * Last field and highest value, 2131559598. Minus the base 2131558400 that gives 1198, so it
     * is the 1199th declaration. The gap to Integer.MAX_VALUE (2147483647) is 15924049, so adding
     * a small offset to any value here stays within int range.
     */
    public static final int zxl_capture = 2131559598;
}
