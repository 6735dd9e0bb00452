// Stand-in for android.arch.lifecycle's ViewModelStore (lifecycle 1.1.1 is not served): only
// what the support library's FragmentActivity calls. This app keeps no view models in it.
package android.arch.lifecycle;

public class ViewModelStore {
    /**
     * Empty here; the library's clear clears every stored view model.
     */
    public void clear() {
    }
}
