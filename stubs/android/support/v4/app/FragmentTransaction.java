// Stand-in for the Android Support Library (com.android.support:support-v4, not served at the version used):
// android.support.v4.app.FragmentTransaction, a thin wrapper over the framework's android.app.FragmentTransaction.
package android.support.v4.app;

/**
 * Only add, replace, remove, hide, show and two commits exist here. The support class also offers
 * addToBackStack, attach, detach and commitNow.
 */
public class FragmentTransaction {
	private final android.app.FragmentTransaction transaction;

	FragmentTransaction(android.app.FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	public FragmentTransaction add(int containerViewId, Fragment fragment) {
		transaction.add(containerViewId, fragment);
		return this;
	}

	public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
		transaction.add(containerViewId, fragment, tag);
		return this;
	}

	public FragmentTransaction replace(int containerViewId, Fragment fragment) {
		transaction.replace(containerViewId, fragment);
		return this;
	}

	public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
		transaction.replace(containerViewId, fragment, tag);
		return this;
	}

	public FragmentTransaction remove(Fragment fragment) {
		transaction.remove(fragment);
		return this;
	}

	public FragmentTransaction hide(Fragment fragment) {
		transaction.hide(fragment);
		return this;
	}

	public FragmentTransaction show(Fragment fragment) {
		transaction.show(fragment);
		return this;
	}

	public int commit() {
		return transaction.commit();
	}

	public int commitAllowingStateLoss() {
		return transaction.commitAllowingStateLoss();
	}
}
