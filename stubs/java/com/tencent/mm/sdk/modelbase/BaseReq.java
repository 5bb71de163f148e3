// Stand-in for the WeChat pay SDK (always unpaid: WeChat is never available), written from this app's calls.
package com.tencent.mm.sdk.modelbase;

/** A request to the WeChat app. */
public abstract class BaseReq {
}
