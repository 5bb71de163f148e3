/*
 * Receives the brand request outcome: response content on success, nothing on failure.
 */
package com.solratia.seller.goods_release.main.protocol;

// 商品品牌请求结果通知回调
public interface IGoodBrandResult {
    void onGoodBrandSuccess(String content);
    void onGoodBrandFail();
}
