/*
 * Binds the second-level request to its listener: the base protocol's success and failure hooks
 * are forwarded unchanged to onSecondSuccess and onSecondFail on the object given at construction.
 */
package com.solratia.seller.goods_release.good_model.protocol;

import com.solratia.seller.protocol.BaseProtocol;

import java.util.Map;

public class SecondModelProtocol extends BaseProtocol
{
    private ISecondModelResult mISecondModelResult;

    public SecondModelProtocol(String api, Map<String, Object> map, ISecondModelResult iSecondModelResult)
    {
        super(api, map);
        this.mISecondModelResult = iSecondModelResult;
    }

    @Override
    protected void onSuccess(String result)
    {
        mISecondModelResult.onSecondSuccess(result);
    }

    @Override
    protected void onFail()
    {
        mISecondModelResult.onSecondFail();
    }
}
