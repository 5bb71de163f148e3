/*
 * View contract implemented by BaseActivity and BaseFragment for dialogs, toasts and results.
 */
package com.solratia.seller.base;

public interface IBaseView {
     void initView();

     void onSuccess(String result);

     void close();

     void showDialog();

     void closeDialog();

     void showToast(String str);
}
