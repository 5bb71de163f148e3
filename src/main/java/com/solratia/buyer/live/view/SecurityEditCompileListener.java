/*
 * Single-method callback that receives the entered digits as one String.
 */
package com.solratia.buyer.live.view;

public interface SecurityEditCompileListener {
    /**
     * 数字输入完成的回调方法
     * @param num
     */
    public void onNumCompleted(String num);
}
