package android.support.transition;

public final class R {
    public static final class id {
        public static final int action_container = 2131296273;
        public static final int action_divider = 2131296275;
        public static final int action_image = 2131296276;
        public static final int action_text = 2131296283;
        public static final int actions = 2131296284;
        public static final int async = 2131296300;
        public static final int blocking = 2131296307;
        public static final int chronometer = 2131296348;
        public static final int forever = 2131296425;
        public static final int ghost_view = 2131296430;
        public static final int icon = 2131296451;
        public static final int icon_group = 2131296452;
        public static final int info = 2131296461;
        public static final int italic = 2131296462;
        public static final int line1 = 2131296525;
        public static final int line3 = 2131296526;
        public static final int normal = 2131296657;
        public static final int notification_background = 2131296658;
        public static final int notification_main_column = 2131296659;
        public static final int notification_main_column_container = 2131296660;
        public static final int parent_matrix = 2131296667;
        public static final int right_icon = 2131296712;
        public static final int right_side = 2131296713;
        public static final int save_image_matrix = 2131296732;
        public static final int save_non_transition_alpha = 2131296733;
        public static final int save_scale_type = 2131296734;
        public static final int tag_transition_group = 2131296813;
        public static final int text = 2131296816;
        public static final int text2 = 2131296817;
        public static final int time = 2131296828;
        public static final int title = 2131296829;
        public static final int transition_current_scene = 2131296870;
        public static final int transition_layout_save = 2131296871;
        public static final int transition_position = 2131296872;
        public static final int transition_scene_layoutid_cache = 2131296873;
        public static final int transition_transform = 2131296874;
    }
}
