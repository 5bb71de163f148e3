/*
 * Callback pair receiving the third-level response body or a failure notice.
 */
package com.solratia.seller.goods_release.good_model.protocol;

public interface IThirdModelResult
{
    void onThirdFail();
    void onThirdSuccess(String result);
}
