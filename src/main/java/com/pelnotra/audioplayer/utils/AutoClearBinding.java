package com.pelnotra.audioplayer.utils;

import b0.r.KProperty;

import v.o.d.Fragment;
import v.r.Lifecycle;
import v.r.LifecycleObserver;
import v.r.OnLifecycleEvent;

/**
 * Holds one value and drops it when ON_DESTROY fires; a later get throws until it is set again.
 */
public final class AutoClearBinding {
    public Object value;

    public AutoClearBinding(Fragment fragment) {

        fragment.d0.a(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public final void onDestroy() {

                value = null;
            }
        });
    }

    /**
     * Throws IllegalStateException before the first set and after ON_DESTROY; fragment and
     * property are ignored.
     */
    public Object getValue(Fragment fragment, KProperty<?> property) {



        Object obj = this.value;
        if (obj != null) {
            return obj;
        }
        throw new IllegalStateException(
                "should never call auto-cleared-value get when it might not be available");
    }


    public void setValue(Fragment fragment, KProperty<?> property, Object obj) {


        this.value = obj;
    }
}
