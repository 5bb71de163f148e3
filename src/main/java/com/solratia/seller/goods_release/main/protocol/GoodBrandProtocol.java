/*
 * Hands the short URL and parameters to BaseProtocol and relays its two outcome hooks to an
 * IGoodBrandResult: the content string on success, a bare call on failure.
 */
package com.solratia.seller.goods_release.main.protocol;

import com.solratia.seller.protocol.BaseProtocol;

import java.util.Map;

/**
 * 商品品牌协议
 */
public class GoodBrandProtocol extends BaseProtocol {
    private IGoodBrandResult mIGoodBrandResult;

    public GoodBrandProtocol(String shortUrl, Map<String, Object> params, IGoodBrandResult iGoodBrandResult) {
        super(shortUrl, params);
        mIGoodBrandResult = iGoodBrandResult;
    }

    @Override
    protected void onSuccess(String content) {
        mIGoodBrandResult.onGoodBrandSuccess(content);
    }

    @Override
    protected void onFail() {
        mIGoodBrandResult.onGoodBrandFail();
    }
}
