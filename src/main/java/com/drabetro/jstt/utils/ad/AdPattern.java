/*
 * Carries one ad through its life: platform type and place id at creation, then position and
 * callback once tied to a list slot, the loaded ad object, and either render output or an error.
 * The complete* setters are called as a request progresses. A request error and a render error
 * share the adError, code and message fields, so whichever is set last wins. setDislikeListener
 * forwards a user's dislike choice on a CSJ express ad to the stored callback.
 */
package com.drabetro.jstt.utils.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class AdPattern {

    //广告平台类型
    private AdType adType;
    //广告id
    private String adPlaceId;

    //回调到上层的位置
    private int position;
    //回调
    private OnAdCallback onAdCallback;

    //返回的广告数据
    private Object adData;

    //请求广告过程的错误
    private AdError adError;
    private String specificCode;
    private String specificMsg;

    //渲染过的数据
    private Object renderData;

    //----------------------------------------------------------------------
    public AdPattern(AdType adType, String adPlaceId) {
        this.adType = adType;
        this.adPlaceId = adPlaceId;
    }

    //-----------------------------------中间过程创建对象设置数据------------------------------------------------------------
    public void completeLocationParam(int position, OnAdCallback onAdCallback) {
        this.position = position;
        this.onAdCallback = onAdCallback;
    }

    public void completeAdData(Object adData) {
        this.adData = adData;
    }

    /**
     * Marks a request failure; AdOverallManager treats a non-null adError as failure and reports
     * REQUEST_ERROR as a request failure.
     */
    public void completeAdError(String specificCode, String specificMsg) {
        this.adError = AdError.REQUEST_ERROR;
        this.specificCode = specificCode;
        this.specificMsg = specificMsg;
    }

    public void completeRenderData(Object renderData) {
        this.renderData = renderData;
    }

    /**
     * Overwrites any earlier error with RENDER_ERROR, which AdOverallManager reports as a render
     * failure.
     */
    public void completeRenderError(String specificCode, String specificMsg) {
        this.adError = AdError.RENDER_ERROR;
        this.specificCode = specificCode;
        this.specificMsg = specificMsg;
    }

    //----------------------------------------------------------------
    public int getPosition() {
        return position;
    }

    public OnAdCallback getOnAdCallback() {
        return onAdCallback;
    }

    public AdType getAdType() {
        return adType;
    }

    public Object getRenderData() {
        return renderData;
    }

    public Object getAdData() {
        return adData;
    }

    public String getAdPlaceId() {
        return adPlaceId;
    }

    public AdError getAdError() {
        return adError;
    }

    public String getSpecificCode() {
        return specificCode;
    }

    public String getSpecificMsg() {
        return specificMsg;
    }

    public void destroy(){

        switch (adType) {
            case CSJ:
                //csj没有需要销毁的ad数据
                break;
            default:
                break;
        }

    }

    //创建一个不含位置参数的副本数据
    public AdPattern copyNoLocation(){
        // The copy starts without ad data, render data or an error as well as without position and
        // callback.
        return new AdPattern(getAdType(), getAdPlaceId());
    }

    //------------------------------------------------------------------------------------------------------------------------
    public void setDislikeListener(Activity activity) {
        switch (adType) {
            case CSJ:
                // For CSJ, adData must be a TTNativeExpressAd; a null adData installs no listener.
                TTNativeExpressAd ad = (TTNativeExpressAd) adData;
                if (ad != null) {
                    ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            // Only a dislike selection is forwarded, so the callback from
                            // completeLocationParam must be set by the time the user picks one.
                            onAdCallback.onAdDislike(AdPattern.this);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                break;
            default:
                break;
        }
    }

}
