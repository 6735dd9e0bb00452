// Stand-in for android.arch.lifecycle's ViewModelStoreOwner (lifecycle 1.1.1 is not served):
// only what the support library's FragmentActivity implements.
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
