/*
 * Base fragment for ViewPager pages that loads its data lazily: fetchData runs once the fragment
 * is both visible and has its activity created, and afterwards only when a caller forces it. Two
 * lifecycle callbacks set one flag each and call prepareFetchData, so the fetch happens on
 * whichever of them comes second. The class also supplies BaseNetWorker as its network worker,
 * returns to the login screen on one auto-login failure case, and reuses a single progress dialog.
 */
package com.welvatro.yjnh;

import android.content.Intent;
import android.os.Bundle;

import com.welvatro.hm_FrameWork.HemaFragment;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.HemaNetWorker;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.activity.LoginActivity;
import com.welvatro.yjnh.view.YjnhProgressDialog;

import xtom.frame.XtomActivityManager;

public abstract class ViewPagerFragment extends HemaFragment {
    /**
     * Last value passed to setUserVisibleHint.
     */
    protected boolean isVisibleToUser;
    /**
     * Set once onActivityCreated has run.
     */
    protected boolean isViewInitiated;
    /**
     * Set after the first fetchData, which blocks repeat fetches unless forceUpdate is passed.
     */
    protected boolean isDataInitiated;
    /**
     * Only the one-argument String overload of showProgressDialog checks this flag.
     */
    protected boolean showProgress = true;
    /**
     * Built on first show and reused for every later show or cancel.
     */
    private YjnhProgressDialog progressDialog;

    @Override
    protected HemaNetWorker initNetWorker() {
        return new BaseNetWorker(getActivity());
    }

    @Override
    public BaseNetWorker getNetWorker() {
        // The cast holds because initNetWorker always returns a BaseNetWorker.
        return (BaseNetWorker) super.getNetWorker();
    }

    @Override
    public boolean onAutoLoginFailed(HemaNetWorker netWorker, HemaNetTask netTask, int failedType,
                                     HemaBaseResult baseResult) {
        // Only failedType 0 with error code 102 is handled here; it returns true, and every other
        // case returns false.
        switch (failedType) {
            case 0:
                int error_code = baseResult.getError_code();
                switch (error_code) {
                    case 102:
                        // All activities are finished before LoginActivity starts, so it opens
                        // with no older screens left behind it.
                        XtomActivityManager.finishAll();
                        Intent it = new Intent(getActivity(), LoginActivity.class);
                        startActivity(it);
                        return true;

                    default:
                        break;
                }
                break;

            default:
                break;
        }
        return false;
    }

    @Override
    public void showProgressDialog(String text) {
        if (showProgress) {
            if (progressDialog == null) {
                progressDialog = new YjnhProgressDialog(getActivity());
            }
            progressDialog.setText(text);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    public void showProgressDialog(String text, boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new YjnhProgressDialog(getActivity());
        }
        progressDialog.setText(text);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    @Override
    public void showProgressDialog(int text) {
        if (progressDialog == null) {
            progressDialog = new YjnhProgressDialog(getActivity());
        }
        progressDialog.setText(text);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void showProgressDialog(int text, boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new YjnhProgressDialog(getActivity());
        }
        progressDialog.setText(text);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    @Override
    public void cancelProgressDialog() {
        if (progressDialog != null) {
            // The dialog is made non-cancelable before it is dismissed, so the next show starts
            // non-cancelable unless the caller passes another value.
            progressDialog.setCancelable(false);
            progressDialog.cancel();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the page became visible before this point, its fetch was held back, and this call
        // runs it.
        isViewInitiated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData();
    }

    public boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    public boolean prepareFetchData(boolean forceUpdate) {
        boolean fetched = true;
        // For example, setUserVisibleHint(true) before onActivityCreated returns false because the
        // view is not ready; onActivityCreated then fetches; later visibility changes return false
        // unless forceUpdate is true.
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            fetchData();
            isDataInitiated = true;
        } else
            fetched = false;
        return fetched;
    }

    /**
     * Subclasses load the page's data here; it runs on the fragment's first visible, ready moment
     * and on forced updates.
     */
    public abstract void fetchData();
}
