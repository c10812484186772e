/*
 * Click action for one seek-step option in the sheet from BaseActivity.showForwardRewindTimes1.
 * The constructor index maps to a millisecond value written to preferences: 0 gives 5000, 1 gives
 * 10000, 2 gives 15000, 3 gives 20000, 4 gives 30000 and 5 gives 60000, matching the 5 to 60
 * second labels there. Each call marks the tapped option selected before storing the value, so
 * index order and label order must stay the same in both places.
 */
package com.pelnotra.audioplayer.ui.activities.base;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.dialog.option.SortOption;

public final class ForwardRewindTimeListener extends Lambda<Unit> implements Function1<SortOption, Unit> {
    /**
     * Position of the option in the sheet, fixed at creation; it alone decides which time is
     * stored.
     */
    public final int index;
    /**
     * Cast to BaseActivity on invoke, so it has to be a BaseActivity or the cast throws
     * ClassCastException.
     */
    public final Object activity;

    public ForwardRewindTimeListener(int index, Object activity) {
        super(1);
        this.index = index;
        this.activity = activity;
    }

    public final Unit invoke(SortOption sortOption) {
        switch (index) {
            case 0:
                Intrinsics.checkNotNullParameter(sortOption, "it");
                sortOption.selected = true;
                BaseActivity.settingsOf((BaseActivity) activity).setForwardRewindTime(5000);
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter(sortOption, "it");
                sortOption.selected = true;
                BaseActivity.settingsOf((BaseActivity) activity).setForwardRewindTime(10000);
                return Unit.INSTANCE;
            case 2:
                Intrinsics.checkNotNullParameter(sortOption, "it");
                sortOption.selected = true;
                BaseActivity.settingsOf((BaseActivity) activity).setForwardRewindTime(15000);
                return Unit.INSTANCE;
            case 3:
                Intrinsics.checkNotNullParameter(sortOption, "it");
                sortOption.selected = true;
                BaseActivity.settingsOf((BaseActivity) activity).setForwardRewindTime(20000);
                return Unit.INSTANCE;
            case 4:
                Intrinsics.checkNotNullParameter(sortOption, "it");
                sortOption.selected = true;
                BaseActivity.settingsOf((BaseActivity) activity).setForwardRewindTime(30000);
                return Unit.INSTANCE;
            case 5:
                Intrinsics.checkNotNullParameter(sortOption, "it");
                sortOption.selected = true;
                BaseActivity.settingsOf((BaseActivity) activity).setForwardRewindTime(60000);
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
