/*
 * Acts as a Kotlin property delegate that holds a value for a Fragment and clears it when the
 * fragment's lifecycle reaches ON_DESTROY. Reading the value before any set, or after it is
 * cleared, throws IllegalStateException.
 */
package com.pelnotra.audioplayer.utils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class AutoClearBinding<T> implements ReadWriteProperty<Fragment, T> {
    public T value;

    public AutoClearBinding(Fragment fragment) {

        // The observer is added to the fragment's own lifecycle at construction, so the value
        // lasts until the fragment itself is destroyed.
        fragment.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public final void onDestroy() {

                value = null;
            }
        });
    }

    @Override
    public T getValue(Fragment fragment, KProperty<?> property) {



        T obj = this.value;
        if (obj != null) {
            return obj;
        }
        throw new IllegalStateException(
                "should never call auto-cleared-value get when it might not be available");
    }


    @Override
    public void setValue(Fragment fragment, KProperty<?> property, T obj) {


        this.value = obj;
    }
}
