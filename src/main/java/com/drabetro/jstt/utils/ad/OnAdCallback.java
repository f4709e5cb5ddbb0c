/*
 * Receives each stage of an ad's life along with the AdPattern it concerns; it extends
 * Serializable, so implementations can be serialized with their holders.
 */
package com.drabetro.jstt.utils.ad;

import java.io.Serializable;

public interface OnAdCallback extends Serializable {

    //广告加载开始
    void onAdStart();

    //请求广告成功
    void onAdRequestSuccess(AdPattern adPattern);

    //请求广告失败
    void onAdRequestFail(AdPattern adPattern);

    //渲染广告成功
    void onAdRenderSuccess(AdPattern adPattern);

    //渲染广告失败
    void onAdRenderFail(AdPattern adPattern);

    //关闭广告
    void onAdDislike(AdPattern adPattern);

}
