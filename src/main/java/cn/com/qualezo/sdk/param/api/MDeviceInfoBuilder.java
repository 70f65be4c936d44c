/*
 * Wraps MDeviceInfo creation: build makes a new instance on each call and returns whatever its
 * init returns for the stored context.
 */
package cn.com.qualezo.sdk.param.api;

import android.content.Context;

import cn.com.qualezo.sdk.param.util.MDeviceInfo;

/**
 * 生成设备信息的
 *
 */
public class MDeviceInfoBuilder implements MBuilder<MDeviceInfo>{
    private Context mContext;

    public MDeviceInfoBuilder(Context context) {
        this.mContext = context;
    }

    @Override
    public MDeviceInfo build() {
        MDeviceInfo deviceInfo = new MDeviceInfo();
        return deviceInfo.init(this.mContext);
    }
}
