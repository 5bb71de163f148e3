/*
 * Callback pair receiving the first-level response body or a failure notice.
 */
package com.solratia.seller.goods_release.good_model.protocol;

public interface IFirstModelResult
{
    void onFirstFail();
    void onFirstSuccess(String result);
}
