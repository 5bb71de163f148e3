/*
 * Callback pair receiving the second-level response body or a failure notice.
 */
package com.solratia.seller.goods_release.good_model.protocol;

public interface ISecondModelResult
{
    void onSecondFail();
    void onSecondSuccess(String result);
}
