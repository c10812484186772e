/*
 * Names int identifiers for animator, interpolator and motion-spec entries as public static final
 * fields that other code reads directly. Four are blank finals assigned in the static block at the
 * end. All values are distinct and rise in declaration order.
 */
package app.resources;

public final class AnimationResources {

	public static final int design_appbar_state_list_animator = 2130837506;

	/**
	 * Set to 2130837507 in the static block, right after design_appbar_state_list_animator at
	 * 2130837506. The sequence then jumps from 2130837508 to 2130837515.
	 */
	public static final int design_fab_hide_motion_spec;

	public static final int design_fab_show_motion_spec;

	public static final int linear_indeterminate_line1_head_interpolator = 2130837515;

	public static final int linear_indeterminate_line1_tail_interpolator = 2130837516;

	public static final int linear_indeterminate_line2_head_interpolator = 2130837517;

	public static final int linear_indeterminate_line2_tail_interpolator = 2130837518;

	public static final int mtrl_btn_state_list_anim = 2130837519;

	public static final int mtrl_btn_unelevated_state_list_anim = 2130837520;

	public static final int mtrl_card_state_list_anim = 2130837521;

	public static final int mtrl_chip_state_list_anim = 2130837522;

	public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 2130837523;

	public static final int mtrl_extended_fab_change_size_expand_motion_spec = 2130837524;

	public static final int mtrl_extended_fab_hide_motion_spec = 2130837525;

	public static final int mtrl_extended_fab_show_motion_spec = 2130837526;

	public static final int mtrl_extended_fab_state_list_animator = 2130837527;

	public static final int mtrl_fab_hide_motion_spec = 2130837528;

	public static final int mtrl_fab_show_motion_spec = 2130837529;

	/**
	 * Assigned in the static block rather than inline, so it is not a compile-time constant and
	 * cannot serve as a switch case label.
	 */
	public static final int mtrl_fab_transformation_sheet_collapse_spec;

	public static final int mtrl_fab_transformation_sheet_expand_spec;

	static {
		design_fab_hide_motion_spec = 2130837507;
		design_fab_show_motion_spec = 2130837508;
		mtrl_fab_transformation_sheet_collapse_spec = 2130837530;
		mtrl_fab_transformation_sheet_expand_spec = 2130837531;
	}
}
