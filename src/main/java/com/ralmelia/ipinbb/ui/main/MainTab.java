/*
 * Lists the four bottom tabs of the main screen, each tying its index to a title string, an
 * unselected and a selected icon, and the fragment class paired with that tab; UNPACK pairs with
 * TrialFragment.
 */
package com.ralmelia.ipinbb.ui.main;

import com.ralmelia.ipinbb.R;

public enum MainTab {
    MAIN(0, R.string.tab_main, R.drawable.icon_tab_bar_home,
            R.drawable.icon_tab_bar_home_selected, MainFragment.class),
    CATEGORY(1, R.string.tab_category, R.drawable.icon_tab_bar_category,
            R.drawable.icon_tab_bar_category_selected, CategoryFragment.class),
    UNPACK(2, R.string.tab_unpack, R.drawable.icon_tab_bar_unpack,
            R.drawable.icon_tab_bar_unpack_selected, TrialFragment.class),
    ME(3, R.string.tab_me, R.drawable.icon_tab_bar_me,
            R.drawable.icon_tab_bar_me_selected, MeFragment.class);

    /**
     * Public and non-final, so any code holding a constant can read or reassign these values.
     */
    public int position;
    public int titleResId;
    public int iconResId;
    public int selectedIconResId;
    public Class<?> fragmentClass;

    MainTab(int position, int titleResId, int iconResId,
            int selectedIcon,
            Class<?> fragmentClass) {
        this.position = position;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.selectedIconResId = selectedIcon;
        this.fragmentClass = fragmentClass;
    }
}
