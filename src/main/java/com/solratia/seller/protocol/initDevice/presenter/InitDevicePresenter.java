/*
 * Callback through which InitDevice reports the result of device initialization, called from the
 * network worker thread.
 */
package com.solratia.seller.protocol.initDevice.presenter;

public interface InitDevicePresenter {
    /**
     * 初始化设备失败
     */
    public void initDevicefail();

    /**
     * 初始化设备成功
     */
    public void initDeviceSuccess();
}
