/*
 * Supplier behind BaseActivity's lazy settings: on invoke it asks the Koin container of the given
 * component for a PrefsManager. Because it runs only when the lazy value is first read, the lookup
 * happens on the first getSettings call rather than when the activity is constructed.
 */
package com.pelnotra.audioplayer.ui.activities.base;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.android.ext.android.ComponentCallbackExtKt;
import app.util.PrefsManager;

public final class PreferencesProvider extends Lambda<PrefsManager> implements Function0<PrefsManager> {
    public final ComponentCallbacks callbacks;
    public final Qualifier qualifier;
    public final Function0 parameters;

    public final PrefsManager invoke() {
        ComponentCallbacks koinScope = this.callbacks;
        Qualifier qualifier2 = this.qualifier;
        Function0 function0 = this.parameters;
        return (PrefsManager) ComponentCallbackExtKt.getKoin(koinScope).get(Reflection.getOrCreateKotlinClass(PrefsManager.class), qualifier2, function0);
    }

    /**
     * Only callbacks is kept; qualifier and parameters stay null whatever is passed, so invoke
     * asks for the default binding with no parameters.
     */
    public PreferencesProvider(ComponentCallbacks callbacks, Qualifier qualifier2, Function0 function0) {
        super(0);
        this.callbacks = callbacks;
        this.qualifier = null;
        this.parameters = null;
    }
}
