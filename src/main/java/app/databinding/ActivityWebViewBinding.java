/*
 * Binding for a layout whose root is a single WebView, held in webView. It has no variables or
 * expressions, so its only work is the first pass, which clears the dirty flag.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the terms screen, a single WebView. The layout binds no expressions.
 */
public class ActivityWebViewBinding extends ViewDataBinding {
    // Bit 0: initial binding; the layout has no expressions to track
    public long dirtyFlags = -1L;
    public final WebView webView;

    public ActivityWebViewBinding(DataBindingComponent component, View view) {
        // One slot and no id map: the root WebView is the only view referenced.
        this(component, view, mapBindings(component, view, 1, null, null));
    }

    private ActivityWebViewBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0);
        this.webView = (WebView) bindings[0];
        this.webView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 marks the first pass. hasPendingBindings stays true until executeBindings clears
            // it.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
