/*
 * Serves native ads to list positions, reusing cached results before requesting new ones. getAd
 * first looks for an ad already bound to the position. Failing that, it takes an unbound one from
 * the UnBindRelationManager instance and hands it to bindRelationManager with the position and
 * callback. Only then does it build an AdPattern and run a platform realization that reports
 * through the callback. A cached hit is replayed synchronously by its stored error: none means
 * render success, REQUEST_ERROR means request failure, and anything else means render failure.
 */
package com.drabetro.jstt.utils.ad;

import android.content.Context;
import android.util.Log;

import com.drabetro.jstt.utils.ad.realize.AdByteDanceRealize;
import com.drabetro.jstt.utils.ad.realize.AdRealize;
import com.drabetro.jstt.utils.ad.relation.BindRelationManager;
import com.drabetro.jstt.utils.ad.relation.UnBindRelationManager;

public class AdOverallManager {

    private static final boolean IS_DEBUG = true;
    private static final String TAG = "AdOverallManager";
    
    //绑定关系一对一管理
    private BindRelationManager bindRelationManager = new BindRelationManager();

    public AdOverallManager(){
        
    }

    public void getAd(Context context, AdType adType, String adPlaceId, float containerDpWidth, int position, OnAdCallback onAdCallback) {

        /*
            逻辑：
                先从已绑定的缓存关系查找该position的数据，没有再去未绑定关系查找，
                有的话直接走同步渲染和显示流程；从未绑定缓存关系中获取到一条数据时，把该数据和当前回调绑定在一起。
                如果都没有，就去请求一条新数据。
         */

        //1.从已绑定的缓存关系查找数据，有则直接显示
        AdPattern adPatternInBind = getAdPatternInBind(position);
        // A bound hit reports through the callback stored in the pattern; the onAdCallback passed
        // to this call is not used in this branch.
        if(adPatternInBind != null){
            Log.e(TAG, "从已绑定的缓存关系获取一条数据:position=" + position + ",adPlaceId:" + adPlaceId);
            //已经是绑定关系了，直接同步走渲染和显示流程即可
            if (adPatternInBind.getAdError() == null) {
                //正常
                adPatternInBind.getOnAdCallback().onAdRenderSuccess(adPatternInBind);
            } else if (adPatternInBind.getAdError() == AdError.REQUEST_ERROR) {
                adPatternInBind.getOnAdCallback().onAdRequestFail(adPatternInBind);
            } else {
                adPatternInBind.getOnAdCallback().onAdRenderFail(adPatternInBind);
            }
            return;
        }

        //2.从未绑定缓存关系查找数据，有则直接显示
        AdPattern adPatternInUnBind = getAdPatternInUnBind(context, adType, adPlaceId, containerDpWidth);
        // The unbound lookup also receives this manager, the context and the width; a hit is then
        // bound to this position before it is reported.
        if(adPatternInUnBind != null){
            Log.e(TAG, "从未绑定的缓存关系获取一条数据:position=" + position + ",adPlaceId:" + adPlaceId);
            //把该条缓存数据和当前回调绑定在一起
            bindRelationManager.putAdPattern(context, position, onAdCallback, adPatternInUnBind);
            //然后走同步渲染和显示流程
            if (adPatternInUnBind.getAdError() == null) {
                //正常
                adPatternInUnBind.getOnAdCallback().onAdRenderSuccess(adPatternInUnBind);
            } else if (adPatternInUnBind.getAdError() == AdError.REQUEST_ERROR) {
                adPatternInUnBind.getOnAdCallback().onAdRequestFail(adPatternInUnBind);
            } else {
                adPatternInUnBind.getOnAdCallback().onAdRenderFail(adPatternInUnBind);
            }
            return;
        }

        //3.无缓存数据，请求新数据
        Log.e(TAG, "无缓存数据，请求一条新数据:position=" + position + ",adPlaceId:" + adPlaceId);
        // A fresh request, where the pattern carries the position and callback so the realization
        // can report back; CSJ is the only type mapped to a realization.
        AdPattern adPattern = new AdPattern(adType, adPlaceId);
        adPattern.completeLocationParam(position, onAdCallback);
        AdRealize adRealize = null;
        switch (adPattern.getAdType()) {
            case CSJ:
                adRealize = new AdByteDanceRealize(context, adPattern, bindRelationManager, containerDpWidth);
                break;
            default:
                break;
        }
        adRealize.execute();
    }

    /**
     * Requests an ad with a pattern that has no position or callback and passes no bind manager,
     * so the result is not tied to any position here.
     */
    public void preload(Context context, AdType adType, String adPlaceId, float containerDpWidth) {
            Log.e(TAG, "进行预加载，adType:" + adType + ",adPlaceId:" + adPlaceId);
            AdPattern adPattern = new AdPattern(adType, adPlaceId);//不含位置参数
            AdRealize adRealize = null;
            switch (adPattern.getAdType()) {
                case CSJ:
                    adRealize = new AdByteDanceRealize(context, adPattern, null, containerDpWidth);
                    break;
                default:
                    break;
            }
            adRealize.execute();
    }

    /**
     * 从已绑定缓存关系获取数据
     */
    private AdPattern getAdPatternInBind(int position) {
        return bindRelationManager.getAdPattern(position);
    }

    /**
     * 从未绑定缓存关系获取数据
     */
    private AdPattern getAdPatternInUnBind(Context context, AdType adType, String adPlaceId, float containerDpWidth) {
        return UnBindRelationManager.getInstance().getAdPattern(adType, adPlaceId, context, this, containerDpWidth);
    }

    /**
     * Drops the bound ad for one position, so the next getAd for it falls through to the unbound
     * cache or a new request.
     */
    public void removeAdPatternInBindCache(int position){
        if(bindRelationManager != null){
            bindRelationManager.removeAdPattern(position);
        }
    }

    //销毁已绑定缓存关系中的数据
    public void destroy() {
        // Clears only the bound cache; ads held by UnBindRelationManager are left in place.
        if(bindRelationManager != null){
            bindRelationManager.destroy();
        }
    }

}
