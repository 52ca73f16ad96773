// Stand-in for the Android Support Library (com.android.support:support-v4, not served at the version used):
// android.support.v4.app.Fragment. Built on the framework's android.app.Fragment, so the framework's
// FragmentManager drives its lifecycle (onCreate, onCreateView, onActivityCreated, onHiddenChanged ...) and
// getActivity(), getContext(), getArguments(), isHidden(), setUserVisibleHint() ... are the framework's.
// Note: getChildFragmentManager() is therefore the framework's and returns android.app.FragmentManager
// (FragmentPagerAdapter accepts that one too).
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
