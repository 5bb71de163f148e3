/*
 * Binds the third-level request to its listener: the base protocol's success and failure hooks are
 * forwarded unchanged to onThirdSuccess and onThirdFail on the object given at construction.
 */
package com.solratia.seller.goods_release.good_model.protocol;

import com.solratia.seller.protocol.BaseProtocol;

import java.util.Map;

public class ThirdModelProtocol extends BaseProtocol
{
    private IThirdModelResult mIThirdModelResult;

    public ThirdModelProtocol(String api, Map<String, Object> map, IThirdModelResult iThirdModelResult)
    {
        super(api, map);
        this.mIThirdModelResult = iThirdModelResult;
    }

    @Override
    protected void onSuccess(String result)
    {
        mIThirdModelResult.onThirdSuccess(result);
    }

    @Override
    protected void onFail()
    {
        mIThirdModelResult.onThirdFail();
    }
}
