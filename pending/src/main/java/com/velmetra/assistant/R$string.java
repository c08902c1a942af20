/*
 * Maps string resource names to the int ids that Android code passes to calls such as
 * Context.getString(int) or Resources.getString(int), which return the text for the current
 * configuration. Every member is a public static int field except the private constructor, so the
 * class serves only as a holder of named constants. The fields are listed by name, but their
 * values do not follow that order, and many values in the range belong to no field here. Callers
 * therefore look each id up by its field name and never by arithmetic on a neighbouring value. No
 * code in the class reads or writes the fields.
 */
package com.velmetra.assistant;

public final class R$string {
      /**
       * These fields are static but not final, so Java does not treat them as compile-time
       * constants. It will not inline them, and code cannot use them as switch case labels or
       * annotation values; comparisons against them need if/else on the field instead.
       */
      public static int about_developer_email = 2131427328;
      public static int about_developer_name = 2131427329;
      public static int about_developer_website = 2131427330;
      public static int about_title = 2131427331;
      /**
       * achievement_current_title holds 2131427351, while the four achievement_level_* fields
       * listed below it hold 2131427347 to 2131427350. Sorting these fields by value therefore
       * gives a different sequence from their order by name.
       */
      public static int achievement_current_title = 2131427351;
      public static int achievement_level_advanced = 2131427347;
      public static int achievement_level_beginner = 2131427348;
      public static int achievement_level_intermediate = 2131427349;
      /**
       * The level fields advanced, beginner, intermediate and master take consecutive values
       * 2131427347 to 2131427350 in alphabetical order. Mapping a level to its text therefore goes
       * through an explicit table of these fields, not through 2131427347 plus an index.
       */
      public static int achievement_level_master = 2131427350;
      public static int achievement_max_level = 2131427356;
      public static int achievement_next_level = 2131427357;
      public static int achievement_releases_needed = 2131427358;
      /**
       * Fifteen achievement_title_* fields span 2131427360 to 2131427379, with values no field
       * here holds in between, such as 2131427363 between autonomous and beginner_starter. No
       * base-plus-index formula reaches all of them.
       */
      public static int achievement_title_acceptor = 2131427360;
      public static int achievement_title_allower = 2131427361;
      public static int achievement_title_autonomous = 2131427362;
      public static int achievement_title_beginner_starter = 2131427364;
      public static int achievement_title_companion = 2131427365;
      public static int achievement_title_fearless = 2131427368;
      public static int achievement_title_harmonious = 2131427369;
      public static int achievement_title_illuminator = 2131427370;
      public static int achievement_title_insighter = 2131427371;
      public static int achievement_title_liberated = 2131427372;
      public static int achievement_title_observer = 2131427374;
      public static int achievement_title_peaceful = 2131427375;
      public static int achievement_title_questioner = 2131427377;
      public static int achievement_title_releaser = 2131427378;
      public static int achievement_title_tranquil = 2131427379;
      /**
       * add_emotion (2131427384) and emotion_chart_add_emotion (2131427605) are separate ids, so
       * editing the text behind one leaves the other as it was.
       */
      public static int add_emotion = 2131427384;
      public static int app_description = 2131427387;
      /**
        * 应用信息
       */
      public static int app_name = 2131427388;
      /**
       * The button_* fields run from 2131427393 to 2131427423 with gaps; for example, no field
       * here holds 2131427401, between button_confirm_reset and button_delete.
       */
      public static int button_add = 2131427393;
      public static int button_back = 2131427394;
      /**
       * button_can, _cannot, _have, _not_have, _now, _later, _willing and _unwilling each have a
       * guided_option_* counterpart with a different value; for example, button_can is 2131427395
       * and guided_option_can is 2131427697. The two sets are separate resources, and a text edit
       * to one does not carry over to the other.
       */
      public static int button_can = 2131427395;
      public static int button_cancel = 2131427396;
      public static int button_cannot = 2131427397;
      public static int button_close = 2131427398;
      public static int button_confirm = 2131427399;
      public static int button_confirm_reset = 2131427400;
      public static int button_delete = 2131427402;
      public static int button_dismiss = 2131427403;
      public static int button_done = 2131427404;
      public static int button_edit = 2131427405;
      public static int button_have = 2131427406;
      public static int button_home = 2131427407;
      public static int button_later = 2131427408;
      public static int button_move_down = 2131427409;
      public static int button_move_up = 2131427410;
      public static int button_no = 2131427412;
      public static int button_not_have = 2131427413;
      public static int button_now = 2131427414;
      public static int button_ok = 2131427415;
      public static int button_retry = 2131427417;
      /**
        * 通用按钮文字
       */
      public static int button_save = 2131427419;
      public static int button_unwilling = 2131427420;
      public static int button_willing = 2131427422;
      public static int button_yes = 2131427423;
      /**
       * chart_no_data (2131427432) is its own entry, apart from empty_emotions and
       * history_empty_title, so each empty-state lookup names its own field.
       */
      public static int chart_no_data = 2131427432;
      /**
        * 通用词汇 (使用短key)
       */
      public static int common_back = 2131427435;
      /**
       * common_done (2131427440) and button_done (2131427404) are distinct, and so are the four
       * back ids common_back, button_back (2131427394), history_back and onboarding_back_button.
       * Swapping one for another in a caller loads a different string resource, even where the
       * texts read alike.
       */
      public static int common_done = 2131427440;
      /**
        * 释放完成界面
       */
      public static int completion_add_to_harvest = 2131427441;
      public static int completion_continue_same = 2131427442;
      /**
       * completion_count, completion_total_count and completion_total_releases (2131427443,
       * 2131427453, 2131427454) are three entries, and history_total_releases at 2131427799 is a
       * fourth. A wording change to one count label does not reach the others.
       */
      public static int completion_count = 2131427443;
      public static int completion_mark_completed = 2131427446;
      public static int completion_mark_completed_message = 2131427447;
      public static int completion_mark_completed_success = 2131427448;
      public static int completion_mark_completed_title = 2131427449;
      public static int completion_new_goal = 2131427450;
      public static int completion_title = 2131427452;
      public static int completion_total_count = 2131427453;
      public static int completion_total_releases = 2131427454;
      /**
       * confirm_delete_emotion (2131427455) and emotion_chart_confirm_delete (2131427606) are
       * different ids, so each confirmation text is edited separately.
       */
      public static int confirm_delete_emotion = 2131427455;
      public static int confirm_reset_message = 2131427456;
      public static int contact_label = 2131427457;
      /**
       * content_description_next_page (2131427461) and content_description_previous_page
       * (2131427463) skip 2131427462, so the pair is not reachable as a base and base plus one.
       */
      public static int content_description_next_page = 2131427461;
      public static int content_description_previous_page = 2131427463;
      /**
        * 完成对话框
       */
      public static int continue_new_goal = 2131427466;
      public static int copyright_all_rights = 2131427467;
      public static int copyright_label = 2131427468;
      public static int copyright_notice = 2131427469;
      public static int copyright_text = 2131427470;
      /**
       * custom_step_no_emotions and custom_step_text_input_placeholder (2131427471, 2131427472)
       * sit just before the four custom_steps_* fields (2131427473 to 2131427476). They form two
       * prefix groups that share one consecutive run of values.
       */
      public static int custom_step_no_emotions = 2131427471;
      public static int custom_step_text_input_placeholder = 2131427472;
      public static int custom_steps_default_badge = 2131427473;
      public static int custom_steps_delete_message = 2131427474;
      public static int custom_steps_delete_title = 2131427475;
      public static int custom_steps_empty = 2131427476;
      /**
        * 默认释放流程配置页面
       */
      public static int default_release_config = 2131427481;
      /**
       * The default_release_config_* fields span 2131427481 to 2131427502. No field here holds
       * 2131427483, 2131427485, 2131427486, 2131427494, 2131427496 or 2131427500, so a scan of
       * that range by value would hit values with no field.
       */
      public static int default_release_config_default_flow = 2131427482;
      public static int default_release_config_flow_description = 2131427484;
      public static int default_release_config_flow_selection_title = 2131427487;
      /**
       * The negative_option fields continue_normally, label and previous hold 2131427488 to
       * 2131427490. They are separate from release_settings_negative_behavior_none and _previous
       * (2131428215, 2131428216), so the two sets of option labels are edited independently.
       */
      public static int default_release_config_negative_option_continue_normally = 2131427488;
      public static int default_release_config_negative_option_label = 2131427489;
      public static int default_release_config_negative_option_previous = 2131427490;
      public static int default_release_config_page_description = 2131427491;
      public static int default_release_config_reset = 2131427492;
      public static int default_release_config_reset_message = 2131427493;
      public static int default_release_config_reset_title = 2131427495;
      public static int default_release_config_section_behavior = 2131427497;
      public static int default_release_config_section_control = 2131427498;
      public static int default_release_config_section_flow = 2131427499;
      public static int default_release_config_show_completion = 2131427501;
      public static int default_release_config_show_release_toast = 2131427502;
      /**
       * desire_approval_title (2131427509), desire_control_title (2131427512) and
       * desire_security_title (2131427521) are unevenly spaced. They also differ from the
       * onboarding_desire_*_title and release_desire_* ids that use the same three words, so a
       * caller picks the field from the matching group.
       */
      public static int desire_approval_title = 2131427509;
      public static int desire_control_title = 2131427512;
      public static int desire_security_title = 2131427521;
      public static int developer_label = 2131427571;
      /**
        * 免责声明
       */
      public static int disclaimer_button = 2131427582;
      /**
       * disclaimer_point_1 to disclaimer_point_5 hold 2131427583 to 2131427587, so point n is
       * 2131427582 + n for n from 1 to 5. The value 2131427582 itself is disclaimer_button, not a
       * point.
       */
      public static int disclaimer_point_1 = 2131427583;
      public static int disclaimer_point_2 = 2131427584;
      public static int disclaimer_point_3 = 2131427585;
      public static int disclaimer_point_4 = 2131427586;
      public static int disclaimer_point_5 = 2131427587;
      public static int disclaimer_subtitle = 2131427588;
      public static int disclaimer_title = 2131427589;
      public static int edit_emotion = 2131427592;
      public static int emotion_already_exists = 2131427593;
      /**
        * 情绪选项 (短key)
       */
      public static int emotion_anger = 2131427594;
      /**
       * The seventeen plain emotion_* name fields are not one block. emotion_anger and
       * emotion_anxiety hold 2131427594 and 2131427595, the chart fields come next, and
       * emotion_depression resumes at 2131427631, so no base value plus an index reaches all of
       * them.
       */
      public static int emotion_anxiety = 2131427595;
      public static int emotion_chart_abbr_acceptance = 2131427596;
      /**
       * The nine emotion_chart_abbr_* fields run from 2131427596 to 2131427604, and the nine
       * emotion_chart_level_* fields with the same suffixes run from 2131427610 to 2131427618.
       * Each level id is its abbr id plus 14; for anger that gives 2131427597 and 2131427611.
       */
      public static int emotion_chart_abbr_anger = 2131427597;
      public static int emotion_chart_abbr_apathy = 2131427598;
      public static int emotion_chart_abbr_courageousness = 2131427599;
      public static int emotion_chart_abbr_fear = 2131427600;
      public static int emotion_chart_abbr_grief = 2131427601;
      public static int emotion_chart_abbr_lust = 2131427602;
      public static int emotion_chart_abbr_peace = 2131427603;
      public static int emotion_chart_abbr_pride = 2131427604;
      public static int emotion_chart_add_emotion = 2131427605;
      /**
       * emotion_chart_confirm_delete, _confirm_reset and _delete_message take 2131427606 to
       * 2131427608. No field here holds 2131427609, which breaks the run before
       * emotion_chart_level_acceptance.
       */
      public static int emotion_chart_confirm_delete = 2131427606;
      public static int emotion_chart_confirm_reset = 2131427607;
      /**
        * 共用提示消息（短key）- 情绪图表
       */
      public static int emotion_chart_delete_message = 2131427608;
      public static int emotion_chart_level_acceptance = 2131427610;
      public static int emotion_chart_level_anger = 2131427611;
      public static int emotion_chart_level_apathy = 2131427612;
      public static int emotion_chart_level_courageousness = 2131427613;
      public static int emotion_chart_level_fear = 2131427614;
      /**
       * emotion_chart_level_fear (2131427614), emotion_chart_abbr_fear (2131427600) and
       * emotion_fear (2131427634) are three distinct ids. The same holds for pride, at 2131427618,
       * 2131427604 and 2131427641.
       */
      public static int emotion_chart_level_grief = 2131427615;
      public static int emotion_chart_level_lust = 2131427616;
      public static int emotion_chart_level_peace = 2131427617;
      public static int emotion_chart_level_pride = 2131427618;
      /**
        * 情绪能量图表
       */
      public static int emotion_chart_levels = 2131427619;
      public static int emotion_chart_reset = 2131427620;
      /**
       * Reset wording is spread over many ids. emotion_chart_reset through _reset_message hold
       * 2131427620 to 2131427624, and emotion_chart_confirm_reset (2131427607),
       * confirm_reset_message (2131427456), button_confirm_reset (2131427400) and
       * reset_to_defaults (2131428224) are further separate entries.
       */
      public static int emotion_chart_reset_all = 2131427621;
      public static int emotion_chart_reset_confirm_message = 2131427622;
      public static int emotion_chart_reset_confirm_title = 2131427623;
      public static int emotion_chart_reset_message = 2131427624;
      public static int emotion_config_button = 2131427626;
      /**
       * emotion_config_default_badge (2131427627) and custom_steps_default_badge (2131427473) are
       * separate entries, although both names end in default_badge.
       */
      public static int emotion_config_default_badge = 2131427627;
      public static int emotion_config_description = 2131427628;
      /**
        * 情绪选项配置
       */
      public static int emotion_config_title = 2131427629;
      public static int emotion_deleted_success = 2131427630;
      public static int emotion_depression = 2131427631;
      public static int emotion_disappointment = 2131427632;
      public static int emotion_doubt = 2131427633;
      public static int emotion_fear = 2131427634;
      public static int emotion_greed = 2131427635;
      public static int emotion_happiness = 2131427636;
      public static int emotion_helplessness = 2131427637;
      public static int emotion_irritation = 2131427638;
      public static int emotion_jealousy = 2131427639;
      public static int emotion_melancholy = 2131427640;
      public static int emotion_pride = 2131427641;
      public static int emotion_sadness = 2131427642;
      /**
        * 情绪选择模式
       */
      public static int emotion_selection_mode_chart = 2131427643;
      /**
       * The three emotion_selection_mode_* fields, chart, configured and switch, hold 2131427643
       * to 2131427645. They are text lookup keys, and nothing in this class ties them to a stored
       * mode value.
       */
      public static int emotion_selection_mode_configured = 2131427644;
      public static int emotion_selection_mode_switch = 2131427645;
      public static int emotion_self_blame = 2131427646;
      public static int emotion_tension = 2131427647;
      /**
       * emotion_text_placeholder (2131427648) sits between emotion_tension (2131427647) and
       * emotion_worry (2131427649), so the value range of the emotion name fields also contains
       * this non-name entry.
       */
      public static int emotion_text_placeholder = 2131427648;
      public static int emotion_worry = 2131427649;
      /**
        * 空状态
       */
      public static int empty_emotions = 2131427650;
      /**
       * empty_emotions and empty_emotions_hint are consecutive (2131427650, 2131427651).
       * no_emotion_options (2131427885) and custom_step_no_emotions (2131427471) are separate ids
       * elsewhere.
       */
      public static int empty_emotions_hint = 2131427651;
      /**
        * 错误消息（短key）- 使用具体key
       */
      public static int error_audio_playback = 2131427653;
      /**
       * The seventeen error_* fields span 2131427653 to 2131427688 with many gaps; for example, no
       * field here holds 2131427654 or 2131427655, between error_audio_playback and
       * error_database.
       */
      public static int error_database = 2131427656;
      public static int error_delete_failed_detail = 2131427658;
      public static int error_emotion_empty = 2131427659;
      public static int error_invalid_input = 2131427665;
      public static int error_load_failed = 2131427666;
      public static int error_network = 2131427669;
      public static int error_recalculate_achievement_failed = 2131427670;
      public static int error_refresh_failed_detail = 2131427671;
      public static int error_reset_data_failed_detail = 2131427672;
      /**
       * error_save_failed (2131427674) and error_save_failed_detail (2131427675) are two entries.
       * Context.getString(int, Object...) fills format arguments only where the text behind an id
       * has placeholders, and that text is not visible in this class.
       */
      public static int error_save_failed = 2131427674;
      public static int error_save_failed_detail = 2131427675;
      public static int error_session_incomplete = 2131427676;
      public static int error_set_total_releases_failed = 2131427677;
      public static int error_statistics_repair_failed = 2131427678;
      /**
       * error_title (2131427687) and error_unknown (2131427688) close the error group after
       * 2131427679 to 2131427686, eight values no field here holds.
       */
      public static int error_title = 2131427687;
      public static int error_unknown = 2131427688;
      public static int goal_edit_cancel = 2131427691;
      public static int goal_edit_error = 2131427692;
      public static int goal_edit_placeholder = 2131427693;
      /**
       * goal_edit_save (2131427694) and goal_edit_cancel (2131427691) differ from button_save
       * (2131427419) and button_cancel (2131427396), so text changes to the generic button fields
       * do not reach these.
       */
      public static int goal_edit_save = 2131427694;
      public static int goal_edit_success = 2131427695;
      /**
        * 目标编辑
       */
      public static int goal_edit_title = 2131427696;
      /**
       * The eight guided_option_* fields run from 2131427697 to 2131427705, with 2131427701 absent
       * between later and not_have. An option index added to 2131427697 therefore goes wrong past
       * later.
       */
      public static int guided_option_can = 2131427697;
      public static int guided_option_cannot = 2131427698;
      public static int guided_option_have = 2131427699;
      public static int guided_option_later = 2131427700;
      public static int guided_option_not_have = 2131427702;
      public static int guided_option_now = 2131427703;
      public static int guided_option_unwilling = 2131427704;
      public static int guided_option_willing = 2131427705;
      /**
       * guided_step_0_question to guided_step_8_question are nine consecutive ids, 2131427716 to
       * 2131427724, so step n maps to 2131427716 + n for n from 0 to 8. For n = 9 that gives
       * 2131427725, which no field here holds.
       */
      public static int guided_step_0_question = 2131427716;
      public static int guided_step_1_question = 2131427717;
      public static int guided_step_2_question = 2131427718;
      public static int guided_step_3_question = 2131427719;
      public static int guided_step_4_question = 2131427720;
      public static int guided_step_5_question = 2131427721;
      public static int guided_step_6_question = 2131427722;
      public static int guided_step_7_question = 2131427723;
      public static int guided_step_8_question = 2131427724;
      /**
       * harvest_category_event, _goal, _none and _title hold 2131427728 to 2131427731. The three
       * category choices form a set apart from the title entry.
       */
      public static int harvest_category_event = 2131427728;
      public static int harvest_category_goal = 2131427729;
      public static int harvest_category_none = 2131427730;
      public static int harvest_category_title = 2131427731;
      /**
       * harvest_delete_button, _message and _title (2131427732 to 2131427734) differ from
       * history_delete_* (2131427774 to 2131427778) and button_delete (2131427402). A change to
       * one set's text does not spread to the others.
       */
      public static int harvest_delete_button = 2131427732;
      public static int harvest_delete_message = 2131427733;
      public static int harvest_delete_title = 2131427734;
      public static int harvest_detail_content = 2131427735;
      public static int harvest_detail_created_at = 2131427736;
      public static int harvest_detail_process = 2131427737;
      public static int harvest_detail_title = 2131427738;
      public static int harvest_detail_view_history = 2131427739;
      /**
       * harvest_editor_add_title is 2131427740 and harvest_editor_edit_title is 2131427742, with
       * content_label between them, so the add and edit titles are not neighbours.
       */
      public static int harvest_editor_add_title = 2131427740;
      public static int harvest_editor_content_label = 2131427741;
      public static int harvest_editor_edit_title = 2131427742;
      public static int harvest_editor_linked_history = 2131427743;
      public static int harvest_editor_process_label = 2131427744;
      public static int harvest_editor_title_label = 2131427745;
      public static int harvest_editor_title_placeholder = 2131427746;
      public static int harvest_empty_subtitle = 2131427747;
      /**
        * 收成页面
       */
      public static int harvest_empty_title = 2131427748;
      /**
       * harvest_error_invalid_title (2131427750) and harvest_error_not_found (2131427752) skip
       * 2131427751, and harvest_filter_all at 2131427754 skips 2131427753.
       */
      public static int harvest_error_invalid_title = 2131427750;
      public static int harvest_error_not_found = 2131427752;
      public static int harvest_filter_all = 2131427754;
      /**
       * The harvest levels great, miracle and normal hold 2131427756 to 2131427758 in alphabetical
       * order. Their numeric order follows the names, so a caller maps each level to its field
       * explicitly.
       */
      public static int harvest_level_great = 2131427756;
      public static int harvest_level_miracle = 2131427757;
      public static int harvest_level_normal = 2131427758;
      public static int harvest_level_title = 2131427759;
      /**
       * The four harvest_process_* fields hold 2131427761 to 2131427764. harvest_detail_process
       * (2131427737) and harvest_editor_process_label (2131427744) are further separate entries.
       */
      public static int harvest_process_desire_types = 2131427761;
      public static int harvest_process_emotions = 2131427762;
      public static int harvest_process_release_count = 2131427763;
      public static int harvest_process_time_range = 2131427764;
      public static int harvest_save_success = 2131427765;
      public static int harvest_title = 2131427766;
      /**
       * history_add_to_harvest (2131427767) and completion_add_to_harvest (2131427441) are
       * distinct ids. So are history_mark_completed (2131427788) and completion_mark_completed
       * (2131427446).
       */
      public static int history_add_to_harvest = 2131427767;
      /**
        * 历史页面 (Release History)
       */
      public static int history_back = 2131427768;
      public static int history_category = 2131427769;
      public static int history_completed_badge = 2131427770;
      public static int history_continue_goal = 2131427771;
      public static int history_created_time = 2131427773;
      /**
       * history_delete_cancel and history_delete_confirm (2131427774, 2131427775) are separate
       * from button_cancel (2131427396) and button_confirm (2131427399).
       */
      public static int history_delete_cancel = 2131427774;
      public static int history_delete_confirm = 2131427775;
      public static int history_delete_message = 2131427776;
      public static int history_delete_title = 2131427778;
      public static int history_detail_title = 2131427780;
      /**
       * history_empty_subtitle and history_empty_title (2131427783, 2131427784) pair up like
       * harvest_empty_subtitle and harvest_empty_title (2131427747, 2131427748). In both pairs the
       * subtitle holds the lower value.
       */
      public static int history_empty_subtitle = 2131427783;
      public static int history_empty_title = 2131427784;
      public static int history_feeling = 2131427785;
      public static int history_goal_label = 2131427786;
      public static int history_loading_more = 2131427787;
      public static int history_mark_completed = 2131427788;
      public static int history_marked_completed = 2131427789;
      public static int history_release_records = 2131427792;
      public static int history_session_number = 2131427795;
      public static int history_title = 2131427798;
      public static int history_total_releases = 2131427799;
      /**
       * language_chinese (2131427803) and language_english (2131427804) are the only language_*
       * fields; settings_language_native (2131428233) is separate. Android picks the translation a
       * lookup returns from the current configuration, not from these ids.
       */
      public static int language_chinese = 2131427803;
      /**
        * 语言选项
       */
      public static int language_english = 2131427804;
      /**
       * levelup_awesome, levelup_congratulations and levelup_title hold 2131427812, 2131427814 and
       * 2131427821, so they are spaced unevenly.
       */
      public static int levelup_awesome = 2131427812;
      /**
        * 升级庆祝对话框 (leveled_up)
       */
      public static int levelup_congratulations = 2131427814;
      public static int levelup_title = 2131427821;
      /**
       * loading_deleting (2131427823) and loading_saving (2131427825) skip 2131427824.
       * history_loading_more (2131427787) is a separate entry.
       */
      public static int loading_deleting = 2131427823;
      /**
        * 加载状态
       */
      public static int loading_saving = 2131427825;
      public static int minimum_emotions_required = 2131427883;
      public static int no_emotion_options = 2131427885;
      public static int onboarding_back_button = 2131427889;
      /**
       * Each of the ten onboarding benefits has description, quote and title ids, in that order.
       * For benefits 1 to 9, benefit n has description 2131427893 + 3(n-1), with the quote one
       * higher and the title two higher; benefit 9 gives 2131427917, 2131427918 and 2131427919.
       * Benefit 10 breaks this pattern: its ids, 2131427890 to 2131427892, sit below benefit 1's,
       * so a loop over n reads benefit 10 from its own fields.
       */
      public static int onboarding_benefit_10_description = 2131427890;
      public static int onboarding_benefit_10_quote = 2131427891;
      public static int onboarding_benefit_10_title = 2131427892;
      public static int onboarding_benefit_1_description = 2131427893;
      public static int onboarding_benefit_1_quote = 2131427894;
      public static int onboarding_benefit_1_title = 2131427895;
      public static int onboarding_benefit_2_description = 2131427896;
      public static int onboarding_benefit_2_quote = 2131427897;
      public static int onboarding_benefit_2_title = 2131427898;
      public static int onboarding_benefit_3_description = 2131427899;
      public static int onboarding_benefit_3_quote = 2131427900;
      public static int onboarding_benefit_3_title = 2131427901;
      public static int onboarding_benefit_4_description = 2131427902;
      public static int onboarding_benefit_4_quote = 2131427903;
      public static int onboarding_benefit_4_title = 2131427904;
      public static int onboarding_benefit_5_description = 2131427905;
      public static int onboarding_benefit_5_quote = 2131427906;
      public static int onboarding_benefit_5_title = 2131427907;
      public static int onboarding_benefit_6_description = 2131427908;
      public static int onboarding_benefit_6_quote = 2131427909;
      public static int onboarding_benefit_6_title = 2131427910;
      public static int onboarding_benefit_7_description = 2131427911;
      public static int onboarding_benefit_7_quote = 2131427912;
      public static int onboarding_benefit_7_title = 2131427913;
      public static int onboarding_benefit_8_description = 2131427914;
      public static int onboarding_benefit_8_quote = 2131427915;
      public static int onboarding_benefit_8_title = 2131427916;
      public static int onboarding_benefit_9_description = 2131427917;
      public static int onboarding_benefit_9_quote = 2131427918;
      public static int onboarding_benefit_9_title = 2131427919;
      /**
       * onboarding_benefits_nav_title (2131427921) follows benefit 9's title (2131427919), and no
       * field here holds 2131427920.
       */
      public static int onboarding_benefits_nav_title = 2131427921;
      /**
        * 入门功能分解 (Benefits)
       */
      public static int onboarding_benefits_subtitle = 2131427922;
      public static int onboarding_benefits_title = 2131427923;
      /**
       * onboarding_completion_tip_1 to _tip_5 hold 2131427928 to 2131427932, so tip n is
       * 2131427927 + n. The value 2131427927 is onboarding_completion_start_button, not a tip.
       */
      public static int onboarding_completion_message = 2131427924;
      public static int onboarding_completion_start_button = 2131427927;
      public static int onboarding_completion_tip_1 = 2131427928;
      public static int onboarding_completion_tip_2 = 2131427929;
      public static int onboarding_completion_tip_3 = 2131427930;
      public static int onboarding_completion_tip_4 = 2131427931;
      public static int onboarding_completion_tip_5 = 2131427932;
      public static int onboarding_completion_tips_title = 2131427933;
      /**
        * 入门完成 (Completion)
       */
      public static int onboarding_completion_title = 2131427934;
      public static int onboarding_continue_button = 2131427935;
      /**
       * Matching fields in the three onboarding desire blocks are seven apart. The approval,
       * control and security descriptions are 2131427937, 2131427944 and 2131427951, and the same
       * step of 7 holds for examples, quote, result and title. Within each block, the value
       * between quote and result (for approval, 2131427940) belongs to no field here.
       */
      public static int onboarding_desire_approval_description = 2131427937;
      public static int onboarding_desire_approval_examples = 2131427938;
      public static int onboarding_desire_approval_quote = 2131427939;
      public static int onboarding_desire_approval_result = 2131427941;
      public static int onboarding_desire_approval_title = 2131427942;
      public static int onboarding_desire_control_description = 2131427944;
      public static int onboarding_desire_control_examples = 2131427945;
      public static int onboarding_desire_control_quote = 2131427946;
      public static int onboarding_desire_control_result = 2131427948;
      public static int onboarding_desire_control_title = 2131427949;
      public static int onboarding_desire_security_description = 2131427951;
      public static int onboarding_desire_security_examples = 2131427952;
      public static int onboarding_desire_security_quote = 2131427953;
      public static int onboarding_desire_security_result = 2131427955;
      public static int onboarding_desire_security_title = 2131427956;
      /**
       * onboarding_desires_examples_label and _result_label (2131427957, 2131427959) are single
       * entries, separate from the per-desire _examples and _result fields.
       */
      public static int onboarding_desires_examples_label = 2131427957;
      public static int onboarding_desires_nav_title = 2131427958;
      public static int onboarding_desires_result_label = 2131427959;
      public static int onboarding_desires_start_experience = 2131427961;
      public static int onboarding_desires_subtitle = 2131427962;
      public static int onboarding_desires_summary_content = 2131427963;
      public static int onboarding_desires_summary_title = 2131427964;
      /**
        * 入门欲望详解 (Desire Details)
       */
      public static int onboarding_desires_title = 2131427965;
      /**
       * onboarding_guide_dynamic_explanation_prefix (2131427976) and onboarding_guide_title
       * (2131427990) are 14 apart, with no field here between them.
       */
      public static int onboarding_guide_dynamic_explanation_prefix = 2131427976;
      public static int onboarding_guide_title = 2131427990;
      public static int onboarding_guided_release_custom_goal_title = 2131428012;
      public static int onboarding_guided_release_example_goals_title = 2131428013;
      public static int onboarding_guided_release_nav_title = 2131428014;
      public static int onboarding_intro_core_title = 2131428022;
      public static int onboarding_intro_lester_attribution = 2131428023;
      public static int onboarding_intro_lester_story = 2131428024;
      public static int onboarding_intro_lester_title = 2131428025;
      public static int onboarding_intro_nav_title = 2131428026;
      public static int onboarding_intro_quote = 2131428027;
      public static int onboarding_intro_simple_content = 2131428028;
      public static int onboarding_intro_simple_title = 2131428029;
      /**
        * 入门欲望介绍 (Desires Intro)
       */
      public static int onboarding_intro_title = 2131428031;
      /**
       * onboarding_skip_button (2131428033) and the four onboarding_skip_confirm_* fields
       * (2131428034 to 2131428037) form one run with no gaps.
       */
      public static int onboarding_skip_button = 2131428033;
      public static int onboarding_skip_confirm_continue = 2131428034;
      public static int onboarding_skip_confirm_message = 2131428035;
      public static int onboarding_skip_confirm_skip = 2131428036;
      public static int onboarding_skip_confirm_title = 2131428037;
      public static int onboarding_welcome_experience = 2131428038;
      public static int onboarding_welcome_know = 2131428039;
      public static int onboarding_welcome_question = 2131428040;
      public static int onboarding_welcome_subtitle = 2131428041;
      /**
        * 入门欢迎 (Welcome)
       */
      public static int onboarding_welcome_title = 2131428042;
      /**
       * The four operation_*_format fields hold 2131428044 to 2131428047. Context.getString(int,
       * Object...) substitutes arguments according to the text each id resolves to, so that text
       * sets how many arguments each needs.
       */
      public static int operation_failed_detail_format = 2131428044;
      public static int operation_failed_format = 2131428045;
      public static int operation_failed_retry_format = 2131428046;
      public static int operation_success_format = 2131428047;
      /**
       * privacy_policy_dialog_accept (2131428056) and _reject (2131428060) are not adjacent:
       * _hint_webview takes 2131428059, and no field here holds 2131428057 or 2131428058.
       */
      public static int privacy_policy_dialog_accept = 2131428056;
      public static int privacy_policy_dialog_hint_webview = 2131428059;
      public static int privacy_policy_dialog_reject = 2131428060;
      /**
       * privacy_policy_dialog_title (2131428061) and privacy_policy_title (2131428093) are
       * separate entries, 32 apart.
       */
      public static int privacy_policy_dialog_title = 2131428061;
      /**
        * Privacy Policy (详细隐私政策)
       */
      public static int privacy_policy_title = 2131428093;
      public static int profile_emotion_chart_config_description = 2131428101;
      public static int profile_emotion_chart_config_title = 2131428102;
      /**
       * The period fields today, week, month and total are 2131428112, 2131428119, 2131428107 and
       * 2131428113. In numeric order that is month, today, total, week, so a period selector maps
       * each period to its field directly.
       */
      public static int profile_month = 2131428107;
      public static int profile_statistics_title = 2131428110;
      public static int profile_today = 2131428112;
      public static int profile_total = 2131428113;
      /**
       * profile_trend_30days (2131428114) holds a lower value than profile_trend_7days
       * (2131428115).
       */
      public static int profile_trend_30days = 2131428114;
      public static int profile_trend_7days = 2131428115;
      public static int profile_trend_title = 2131428116;
      public static int profile_week = 2131428119;
      /**
       * question_1 to question_7 hold 2131428120 to 2131428126, so question n is 2131428119 + n.
       * The value 2131428119 is profile_week, and no field here holds 2131428127.
       */
      public static int question_1 = 2131428120;
      public static int question_2 = 2131428121;
      public static int question_3 = 2131428122;
      public static int question_4 = 2131428123;
      public static int question_5 = 2131428124;
      public static int question_6 = 2131428125;
      public static int question_7 = 2131428126;
      public static int release_completion_toast_goal_count = 2131428135;
      /**
        * Desire Types
       */
      public static int release_desire_approval = 2131428138;
      public static int release_desire_control = 2131428139;
      public static int release_desire_none = 2131428140;
      public static int release_desire_oneness = 2131428141;
      public static int release_desire_security = 2131428143;
      public static int release_desire_separation = 2131428144;
      /**
        * Desire Type Page (欲望类型选择)
       */
      public static int release_desire_title = 2131428147;
      public static int release_emotion_input_placeholder = 2131428149;
      /**
        * Emotion Selection (情绪选择)
       */
      public static int release_emotion_title = 2131428151;
      public static int release_exit_confirm = 2131428152;
      public static int release_exit_continue = 2131428153;
      /**
        * Release Exit Confirmation (退出确认)
       */
      public static int release_exit_message = 2131428154;
      public static int release_exit_title = 2131428155;
      /**
       * The release_flow_* fields span 2131428157 to 2131428203 with gaps; for example,
       * release_flow_create is 2131428169 and release_flow_default jumps to 2131428173.
       */
      public static int release_flow_add_step = 2131428157;
      public static int release_flow_button = 2131428158;
      public static int release_flow_button_description = 2131428159;
      /**
       * The release_flow_copy_steps* fields hold 2131428160 to 2131428168 with no gaps. Whether
       * entries such as _selected_count and _step_count take format arguments depends on their
       * resource text, not on anything here.
       */
      public static int release_flow_copy_steps = 2131428160;
      public static int release_flow_copy_steps_deselect_all = 2131428161;
      public static int release_flow_copy_steps_flow_hint = 2131428162;
      public static int release_flow_copy_steps_from_flow = 2131428163;
      public static int release_flow_copy_steps_select_all = 2131428164;
      public static int release_flow_copy_steps_select_flow = 2131428165;
      public static int release_flow_copy_steps_select_steps = 2131428166;
      public static int release_flow_copy_steps_selected_count = 2131428167;
      public static int release_flow_copy_steps_step_count = 2131428168;
      public static int release_flow_create = 2131428169;
      public static int release_flow_default = 2131428173;
      public static int release_flow_delete = 2131428174;
      public static int release_flow_delete_message = 2131428175;
      public static int release_flow_delete_title = 2131428176;
      public static int release_flow_description = 2131428177;
      public static int release_flow_description_empty = 2131428178;
      public static int release_flow_description_placeholder = 2131428179;
      public static int release_flow_detail_title = 2131428180;
      /**
       * release_flow_detail_title, _title_create and _title_view (2131428180 to 2131428182) are
       * three entries, so each detail mode names its own field.
       */
      public static int release_flow_detail_title_create = 2131428181;
      public static int release_flow_detail_title_view = 2131428182;
      public static int release_flow_duplicate = 2131428183;
      public static int release_flow_duplicate_suffix = 2131428184;
      public static int release_flow_edit = 2131428185;
      public static int release_flow_empty = 2131428186;
      public static int release_flow_empty_hint = 2131428187;
      public static int release_flow_empty_steps_error = 2131428188;
      /**
        * Release Flow Management
       */
      public static int release_flow_management_title = 2131428189;
      public static int release_flow_name = 2131428191;
      public static int release_flow_name_placeholder = 2131428192;
      public static int release_flow_reset = 2131428193;
      public static int release_flow_reset_message = 2131428194;
      public static int release_flow_reset_title = 2131428195;
      /**
       * release_flow_system (2131428202) and release_flow_system_default (2131428203) are
       * neighbours. release_flow_set_default (2131428197) and release_flow_default (2131428173)
       * are elsewhere in the range.
       */
      public static int release_flow_set_default = 2131428197;
      public static int release_flow_steps = 2131428198;
      public static int release_flow_steps_count = 2131428199;
      public static int release_flow_system = 2131428202;
      public static int release_flow_system_default = 2131428203;
      /**
       * release_goal_placeholder (2131428205) is separate from goal_edit_placeholder (2131427693).
       */
      public static int release_goal_placeholder = 2131428205;
      public static int release_goal_private_default = 2131428206;
      /**
        * Release Goal (设定目标)
       */
      public static int release_goal_title = 2131428207;
      public static int release_next_button = 2131428208;
      public static int release_settings_flow_control = 2131428210;
      public static int release_settings_hint = 2131428211;
      public static int release_settings_navigate_default = 2131428212;
      public static int release_settings_navigate_default_hint = 2131428213;
      /**
       * release_settings_negative_behavior (2131428214) is followed by _none, _previous and
       * _negative_hint (2131428215 to 2131428217). settings_negative_specific (2131428234) is a
       * further, separate entry.
       */
      public static int release_settings_negative_behavior = 2131428214;
      public static int release_settings_negative_behavior_none = 2131428215;
      public static int release_settings_negative_behavior_previous = 2131428216;
      public static int release_settings_negative_hint = 2131428217;
      public static int release_settings_show_completion = 2131428218;
      public static int release_settings_show_toast = 2131428219;
      public static int release_settings_template_section = 2131428220;
      /**
        * Release Flow Settings (Release页面设置对话框)
       */
      public static int release_settings_title = 2131428221;
      public static int release_start_button = 2131428222;
      public static int reset_to_defaults = 2131428224;
      /**
       * select_default_flow_custom_section (2131428225) and _system_section (2131428226) are
       * consecutive, with custom holding the lower value.
       */
      public static int select_default_flow_custom_section = 2131428225;
      public static int select_default_flow_system_section = 2131428226;
      public static int settings_about_version = 2131428228;
      public static int settings_appearance_theme = 2131428229;
      public static int settings_haptic = 2131428230;
      public static int settings_jump_to_step = 2131428231;
      public static int settings_language_native = 2131428233;
      public static int settings_negative_specific = 2131428234;
      public static int settings_offer_code_title = 2131428235;
      public static int settings_re_experience_onboarding = 2131428236;
      /**
       * settings_section_about, _appearance, _general and _offer_code take 2131428237 to
       * 2131428240. settings_select_flow_first (2131428241) and settings_title (2131428242) end
       * the run.
       */
      public static int settings_section_about = 2131428237;
      public static int settings_section_appearance = 2131428238;
      public static int settings_section_general = 2131428239;
      public static int settings_section_offer_code = 2131428240;
      public static int settings_select_flow_first = 2131428241;
      /**
        * Title and Sections (使用短key)
       */
      public static int settings_title = 2131428242;
      /**
       * sort_by_usage (2131428244) and sort_manually (2131428245) are consecutive; usage_count
       * (2131428406) is separate.
       */
      public static int sort_by_usage = 2131428244;
      public static int sort_manually = 2131428245;
      /**
       * The seven state_* fields hold 2131428247 to 2131428253 with no gaps, in name order. Their
       * numeric order says nothing about the order of states, so code names each field.
       */
      public static int state_completed = 2131428247;
      public static int state_identify_feeling = 2131428248;
      public static int state_ready = 2131428249;
      public static int state_release_question_format = 2131428250;
      public static int state_select_desire_type = 2131428251;
      public static int state_set_goal = 2131428252;
      public static int state_step_format = 2131428253;
      /**
       * The step_editor_* fields are twelve consecutive ids, 2131428255 to 2131428266, with
       * _title_add and _title_edit last.
       */
      public static int step_editor_add_option = 2131428255;
      public static int step_editor_answer_type_title = 2131428256;
      public static int step_editor_error_empty_question = 2131428257;
      public static int step_editor_error_insufficient_options = 2131428258;
      public static int step_editor_option_placeholder = 2131428259;
      public static int step_editor_options_hint = 2131428260;
      public static int step_editor_options_title = 2131428261;
      public static int step_editor_question_placeholder = 2131428262;
      public static int step_editor_question_title = 2131428263;
      public static int step_editor_system_step_hint = 2131428264;
      public static int step_editor_title_add = 2131428265;
      public static int step_editor_title_edit = 2131428266;
      public static int step_system_badge = 2131428268;
      /**
       * The four step_type_* fields hold 2131428269 to 2131428272, and step_system_badge sits just
       * before them at 2131428268.
       */
      public static int step_type_desire_type = 2131428269;
      public static int step_type_emotion_selection = 2131428270;
      public static int step_type_options = 2131428271;
      public static int step_type_text = 2131428272;
      /**
       * steps_step1 to steps_step6 hold 2131428273 to 2131428278, so step n is 2131428272 + n. The
       * value 2131428272 is step_type_text and 2131428279 is steps_step_number, so an n outside 1
       * to 6 silently loads an unrelated entry instead of failing.
       */
      public static int steps_step1 = 2131428273;
      public static int steps_step2 = 2131428274;
      public static int steps_step3 = 2131428275;
      public static int steps_step4 = 2131428276;
      public static int steps_step5 = 2131428277;
      public static int steps_step6 = 2131428278;
      public static int steps_step_number = 2131428279;
      /**
        * 成功消息（短key）
       */
      public static int success_achievement_recalculated = 2131428281;
      /**
       * The five success_* fields are spread from 2131428281 to 2131428295, and several have
       * error_* counterparts by name. For example, success_statistics_repaired (2131428291) pairs
       * with error_statistics_repair_failed (2131427678), and the caller passes each one
       * separately.
       */
      public static int success_all_data_reset = 2131428282;
      public static int success_session_deleted = 2131428288;
      public static int success_statistics_repaired = 2131428291;
      public static int success_total_releases_set = 2131428295;
      /**
       * support_app_name (2131428296) is a different entry from app_name (2131427388).
       */
      public static int support_app_name = 2131428296;
      public static int support_best_for = 2131428297;
      public static int support_contact_best_for = 2131428298;
      /**
       * The support_contact_* fields run from 2131428298 to 2131428313, with no field here holding
       * 2131428303 or 2131428305. support_contact_best_for (2131428298) differs from
       * support_best_for (2131428297) just before it.
       */
      public static int support_contact_description = 2131428299;
      public static int support_contact_info_android_version = 2131428300;
      public static int support_contact_info_app_version = 2131428301;
      public static int support_contact_info_description = 2131428302;
      public static int support_contact_info_device_android = 2131428304;
      public static int support_contact_info_screenshots = 2131428306;
      public static int support_contact_info_steps = 2131428307;
      public static int support_contact_method_email = 2131428308;
      public static int support_contact_method_email_title = 2131428309;
      public static int support_contact_response_time = 2131428310;
      public static int support_contact_support_provide = 2131428311;
      public static int support_contact_support_title = 2131428312;
      public static int support_contact_title = 2131428313;
      /**
       * FAQ answers are not at a fixed offset from their questions. a1 and a2 (2131428314,
       * 2131428315) sit 8 below q1 and q2, while a3_android to a6 (2131428317 to 2131428320) sit 7
       * below q3 to q6; there is no plain a3 field, and 2131428316 is unused here. Pair each
       * question with its answer by field name.
       */
      public static int support_faq_a1 = 2131428314;
      public static int support_faq_a2 = 2131428315;
      public static int support_faq_a3_android = 2131428317;
      public static int support_faq_a4 = 2131428318;
      public static int support_faq_a5 = 2131428319;
      public static int support_faq_a6 = 2131428320;
      /**
       * support_faq_answer_prefix (2131428321) and support_faq_question_prefix (2131428328)
       * bracket the question ids, so question n is 2131428321 + n for n from 1 to 6.
       */
      public static int support_faq_answer_prefix = 2131428321;
      public static int support_faq_q1 = 2131428322;
      public static int support_faq_q2 = 2131428323;
      public static int support_faq_q3 = 2131428324;
      public static int support_faq_q4 = 2131428325;
      public static int support_faq_q5 = 2131428326;
      public static int support_faq_q6 = 2131428327;
      public static int support_faq_question_prefix = 2131428328;
      public static int support_faq_title = 2131428329;
      /**
       * The four support features, history, release, theory and tracking, each have a description
       * and then a title, from 2131428330 to 2131428337. support_features_title follows at
       * 2131428338.
       */
      public static int support_feature_history_description = 2131428330;
      public static int support_feature_history_title = 2131428331;
      public static int support_feature_release_description = 2131428332;
      public static int support_feature_release_title = 2131428333;
      public static int support_feature_theory_description = 2131428334;
      public static int support_feature_theory_title = 2131428335;
      public static int support_feature_tracking_description = 2131428336;
      public static int support_feature_tracking_title = 2131428337;
      public static int support_features_title = 2131428338;
      public static int support_privacy_intro = 2131428339;
      /**
       * support_privacy_point1 to point5 hold 2131428340 to 2131428344, so point n is 2131428339 +
       * n, where 2131428339 is support_privacy_intro.
       */
      public static int support_privacy_point1 = 2131428340;
      public static int support_privacy_point2 = 2131428341;
      public static int support_privacy_point3 = 2131428342;
      public static int support_privacy_point4 = 2131428343;
      public static int support_privacy_point5 = 2131428344;
      public static int support_privacy_title = 2131428345;
      /**
       * support_response_time (2131428346) and support_contact_response_time (2131428310) are
       * separate entries.
       */
      public static int support_response_time = 2131428346;
      /**
       * The support_system_requirements_* fields span 2131428347 to 2131428360, with 2131428352 to
       * 2131428355 unused here, between _audio and _minimum.
       */
      public static int support_system_requirements_android_device_minimum = 2131428347;
      public static int support_system_requirements_android_device_recommended = 2131428348;
      public static int support_system_requirements_android_recommended = 2131428349;
      public static int support_system_requirements_android_version = 2131428350;
      public static int support_system_requirements_audio = 2131428351;
      public static int support_system_requirements_minimum = 2131428356;
      public static int support_system_requirements_ram = 2131428357;
      public static int support_system_requirements_recommended = 2131428358;
      public static int support_system_requirements_storage = 2131428359;
      public static int support_system_requirements_title = 2131428360;
      public static int support_title = 2131428361;
      /**
       * The troubleshooting issues have different step counts: issue1 has five steps plus a
       * warning, and issue2 has four. Steps 1 and 3 of issue1 and step 4 of issue2 exist only with
       * an _android suffix, and the values skip at 2131428365 and 2131428374, so a step loop uses
       * each issue's own field list.
       */
      public static int support_troubleshooting_issue1_step1_android = 2131428363;
      public static int support_troubleshooting_issue1_step2 = 2131428364;
      public static int support_troubleshooting_issue1_step3_android = 2131428366;
      public static int support_troubleshooting_issue1_step4 = 2131428367;
      public static int support_troubleshooting_issue1_step5 = 2131428368;
      public static int support_troubleshooting_issue1_title = 2131428369;
      public static int support_troubleshooting_issue1_warning = 2131428370;
      public static int support_troubleshooting_issue2_step1 = 2131428371;
      public static int support_troubleshooting_issue2_step2 = 2131428372;
      public static int support_troubleshooting_issue2_step3 = 2131428373;
      public static int support_troubleshooting_issue2_step4_android = 2131428375;
      public static int support_troubleshooting_issue2_title = 2131428376;
      /**
       * issue3 is one dense run: steps 1 to 4 at 2131428377 to 2131428380, then its title at
       * 2131428381. Step n is 2131428376 + n, where 2131428376 is issue2's title.
       */
      public static int support_troubleshooting_issue3_step1 = 2131428377;
      public static int support_troubleshooting_issue3_step2 = 2131428378;
      public static int support_troubleshooting_issue3_step3 = 2131428379;
      public static int support_troubleshooting_issue3_step4 = 2131428380;
      public static int support_troubleshooting_issue3_title = 2131428381;
      public static int support_troubleshooting_title = 2131428382;
      /**
       * The four tab_* fields, harvest, profile, release and steps, hold 2131428393 to 2131428396
       * in name order. Their values carry no tab position.
       */
      public static int tab_harvest = 2131428393;
      public static int tab_profile = 2131428394;
      /**
        * Tab Titles
       */
      public static int tab_release = 2131428395;
      public static int tab_steps = 2131428396;
      /**
       * theme_dark, theme_light and theme_system (2131428399 to 2131428401) are text ids;
       * settings_appearance_theme (2131428229) is separate.
       */
      public static int theme_dark = 2131428399;
      public static int theme_light = 2131428400;
      public static int theme_system = 2131428401;
      public static int usage_count = 2131428406;
      public static int user_agreement_contact_content = 2131428407;
      public static int user_agreement_contact_title = 2131428408;
      public static int user_agreement_intro = 2131428409;
      public static int user_agreement_last_updated = 2131428410;
      public static int user_agreement_main_title = 2131428411;
      public static int user_agreement_notice = 2131428412;
      /**
       * Each of the five agreement sections has a content id and then a title id. Section n has
       * content 2131428411 + 2n and title 2131428412 + 2n, so section 3 gives 2131428417 and
       * 2131428418. The base values 2131428411 and 2131428412 are user_agreement_main_title and
       * user_agreement_notice.
       */
      public static int user_agreement_section_1_content = 2131428413;
      public static int user_agreement_section_1_title = 2131428414;
      public static int user_agreement_section_2_content = 2131428415;
      public static int user_agreement_section_2_title = 2131428416;
      public static int user_agreement_section_3_content = 2131428417;
      public static int user_agreement_section_3_title = 2131428418;
      public static int user_agreement_section_4_content = 2131428419;
      public static int user_agreement_section_4_title = 2131428420;
      public static int user_agreement_section_5_content = 2131428421;
      public static int user_agreement_section_5_title = 2131428422;
      public static int user_agreement_thanks = 2131428423;
      /**
        * 用户协议
       */
      public static int user_agreement_title = 2131428424;
      public static int user_agreement_welcome = 2131428425;
      /**
       * The nine version_* fields run from 2131428426 to 2131428434 with no gaps. version_retry
       * (2131428431) is a separate entry from button_retry (2131427417).
       */
      public static int version_check_button = 2131428426;
      public static int version_check_failed = 2131428427;
      /**
        * Version Management (版本管理)
       */
      public static int version_checking = 2131428428;
      public static int version_label = 2131428429;
      public static int version_new_version = 2131428430;
      public static int version_retry = 2131428431;
      public static int version_up_to_date = 2131428432;
      public static int version_update_available = 2131428433;
      public static int version_upgrade_now = 2131428434;

      /**
       * The private constructor keeps other classes from creating instances, so the fields are
       * used through the class name. The super() call only runs Object's constructor.
       */
      private R$string() {
          super();
      }
}
