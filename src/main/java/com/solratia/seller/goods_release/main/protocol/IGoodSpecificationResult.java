/*
 * Receives the specification request outcome: response content on success, nothing on failure.
 */
package com.solratia.seller.goods_release.main.protocol;

// 商品规格结果通知回调
public interface IGoodSpecificationResult {
    void onGoodSpecificationSuccess(String content);
    void onGoodSpecificationFail();
}
