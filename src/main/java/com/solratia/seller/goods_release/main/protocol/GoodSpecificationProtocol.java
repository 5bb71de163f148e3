/*
 * Hands the short URL and parameters to BaseProtocol and relays its outcome hooks to an
 * IGoodSpecificationResult, passing the content string through unchanged on success.
 */
package com.solratia.seller.goods_release.main.protocol;

import com.solratia.seller.protocol.BaseProtocol;

import java.util.Map;

/**
 * 商品规格协议
 */
public class GoodSpecificationProtocol extends BaseProtocol {
    private IGoodSpecificationResult mIGoodSpecificationResult;
    /**
     * The callback must be non-null, since onSuccess and onFail both call it without a check.
     */
    public GoodSpecificationProtocol(String shortUrl, Map<String, Object> params, IGoodSpecificationResult iGoodSpecificationResult) {
        super(shortUrl, params);
        mIGoodSpecificationResult = iGoodSpecificationResult;
    }

    @Override
    protected void onSuccess(String content) {
        mIGoodSpecificationResult.onGoodSpecificationSuccess(content);
    }

    @Override
    protected void onFail() {
        mIGoodSpecificationResult.onGoodSpecificationFail();
    }
}
