/*
 * Binds the first-level request to its listener: the base protocol's success and failure hooks are
 * forwarded unchanged to onFirstSuccess and onFirstFail on the object given at construction.
 */
package com.solratia.seller.goods_release.good_model.protocol;

import com.solratia.seller.protocol.BaseProtocol;

import java.util.Map;

public class FirstModelProtocol extends BaseProtocol
{
    private IFirstModelResult mIFirstModelResult;

    public FirstModelProtocol(String api, Map<String, Object> map, IFirstModelResult iFirstModelResult)
    {
        super(api, map);
        this.mIFirstModelResult = iFirstModelResult;
    }

    @Override
    protected void onSuccess(String result)
    {
        mIFirstModelResult.onFirstSuccess(result);
    }

    @Override
    protected void onFail()
    {
        mIFirstModelResult.onFirstFail();
    }
}
