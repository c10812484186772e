/*
 * Click action for one cover transition option in the sheet built by
 * BaseActivity.showCoverTransformers1. The index given at construction picks the key that gets
 * stored: 0 is normal_transformer, 1 is depth_page_transformer and 2 is cube_transformer. On
 * invoke, the tapped option is marked selected and the key is written through
 * BaseActivity.settingsOf.
 */
package com.pelnotra.audioplayer.ui.activities.base;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.dialog.option.SortOption;

public final class CoverTransformerListener extends Lambda<Unit> implements Function1<SortOption, Unit> {
    public final int index;
    /**
     * Held as Object and cast to BaseActivity on invoke, so it has to be a BaseActivity or the
     * cast throws ClassCastException.
     */
    public final Object activity;

    public CoverTransformerListener(int index, Object activity) {
        super(1);
        this.index = index;
        this.activity = activity;
    }

    public final Unit invoke(SortOption sortOption) {
        switch (index) {
            case 0:
                Intrinsics.checkNotNullParameter(sortOption, "it");
                sortOption.selected = true;
                BaseActivity.settingsOf((BaseActivity) activity).setCoverTransformer("normal_transformer");
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter(sortOption, "it");
                sortOption.selected = true;
                BaseActivity.settingsOf((BaseActivity) activity).setCoverTransformer("depth_page_transformer");
                return Unit.INSTANCE;
            case 2:
                Intrinsics.checkNotNullParameter(sortOption, "it");
                sortOption.selected = true;
                BaseActivity.settingsOf((BaseActivity) activity).setCoverTransformer("cube_transformer");
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
