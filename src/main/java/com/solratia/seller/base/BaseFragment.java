/*
 * Fragment counterpart of BaseActivity implementing IBaseView. The loading dialog comes from a
 * DialogUtils built on the host activity, toasts go through ShowToast, and close, onSuccess and
 * initView are empty here.
 */
package com.solratia.seller.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.solratia.seller.utils.DialogUtils;
import com.solratia.seller.utils.ShowToast;
import com.solratia.seller.utils.UIUtils;

public class BaseFragment extends Fragment  implements IBaseView {

    private DialogUtils mDialogUtils;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the host activity, so showDialog and closeDialog work only after onCreate.
        mDialogUtils = new DialogUtils(getActivity());
    }

    @Override
    public void close() {

    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void showDialog() {
        mDialogUtils.showDialog();
    }

    @Override
    public void closeDialog() {
        mDialogUtils.dismissDialog();
    }

    @Override
    public void showToast(String str) {
        // Uses UIUtils.getContext() instead of the host activity for the toast.
        ShowToast.show(UIUtils.getContext(),str);
    }
}
