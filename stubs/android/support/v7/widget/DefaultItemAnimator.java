// Stand-in for the Android Support Library (com.android.support:recyclerview-v7, not served at the version used):
// android.support.v7.widget.DefaultItemAnimator. This RecyclerView changes items without animation, so it only
// marks the choice.
package android.support.v7.widget;

/**
 * Animates nothing, unlike the library's.
 */
public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
