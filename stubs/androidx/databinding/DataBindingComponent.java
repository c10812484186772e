// Stand-in for androidx.databinding:databinding-runtime's DataBindingComponent (not served by any registry).
package androidx.databinding;

/**
 * Holder of binding-adapter instances. This app's adapters are all static, so it has no members.
 */
public interface DataBindingComponent {
}
