/*
 * Hands the short URL and parameters to BaseProtocol and relays its outcome hooks to an
 * IGoodReleaseResult, passing the content string through unchanged on success.
 */
package com.solratia.seller.goods_release.main.protocol;

import com.solratia.seller.protocol.BaseProtocol;

import java.util.Map;

/**
 * 商品发布协议
 */
public class GoodReleaseProtocol extends BaseProtocol {
    private IGoodReleaseResult mIGoodReleaseResult;

    /**
     * The callback is stored as given and called from both hooks, so it must be non-null.
     */
    public GoodReleaseProtocol(String shortUrl, Map<String, Object> params, IGoodReleaseResult iGoodReleaseResult) {
        super(shortUrl, params);
        mIGoodReleaseResult = iGoodReleaseResult;
    }

    @Override
    protected void onSuccess(String content) {
        mIGoodReleaseResult.onGoodReleaseSuccess(content);
    }

    @Override
    protected void onFail() {
        mIGoodReleaseResult.onGoodReleaseFail();
    }
}
