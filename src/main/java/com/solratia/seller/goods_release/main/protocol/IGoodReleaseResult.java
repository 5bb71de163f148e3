/*
 * Receives the release request outcome: response content on success, nothing on failure.
 */
package com.solratia.seller.goods_release.main.protocol;

// 商品发布结果通知回调
public interface IGoodReleaseResult {
    void onGoodReleaseSuccess(String content);
    void onGoodReleaseFail();
}
