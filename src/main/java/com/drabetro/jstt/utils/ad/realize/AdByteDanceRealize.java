/*
 * Runs one ad load for an AdPattern: onAdStart comes first, then the request outcome, then the
 * render outcome. Each outcome is stored in the pattern before anyone is told, so a bound pattern
 * already holds its result when the bind manager or a later replay hands it out. Request success
 * is reported whenever a callback is set. Request failure and both render outcomes go through
 * bindOrCache and are reported only when the pattern was bound.
 */
package com.drabetro.jstt.utils.ad.realize;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.drabetro.jstt.utils.ad.AdPattern;
import com.drabetro.jstt.utils.ad.OnAdCallback;
import com.drabetro.jstt.utils.ad.relation.BindRelationManager;
import com.drabetro.jstt.utils.ad.relation.UnBindRelationManager;

import java.util.List;

/**
 * Requests one CSJ express ad and renders it at the container's width. With a bind manager the
 * outcome is bound to the pattern's position and reported; without one it is a preload and goes to
 * the unbound cache.
 */
public class AdByteDanceRealize extends AdRealize {

    private Context context;
    private AdPattern adPattern;
    private BindRelationManager bindRelationManager;
    private float containerDpWidth;

    public AdByteDanceRealize(Context context, AdPattern adPattern, BindRelationManager bindRelationManager, float containerDpWidth) {
        this.context = context;
        this.adPattern = adPattern;
        this.bindRelationManager = bindRelationManager;
        this.containerDpWidth = containerDpWidth;
    }

    @Override
    public void execute() {
        // The listeners below use this local copy. It may be null, so onAdStart and request
        // success check it first.
        final OnAdCallback onAdCallback = adPattern.getOnAdCallback();
        if (onAdCallback != null) {
            onAdCallback.onAdStart();
        }
        // The width is in dp (for example 320). A height of 0 lets the ad pick its own height.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPattern.getAdPlaceId())
                .setExpressViewAcceptedSize(containerDpWidth, 0)
                .build();
        TTAdSdk.getAdManager().createAdNative(context).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The numeric code is kept as a string alongside the message, and is stored before
                // binding so that replays carry the error.
                adPattern.completeAdError(String.valueOf(code), message);
                if (bindOrCache()) {
                    onAdCallback.onAdRequestFail(adPattern);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // The slot asks for a single ad, so only the first one in the list is used.
                TTNativeExpressAd ad = ads.get(0);
                adPattern.completeAdData(ad);
                if (onAdCallback != null) {
                    onAdCallback.onAdRequestSuccess(adPattern);
                }
                // The listener must be set before render(), because render reports its outcome
                // through it.
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        adPattern.completeRenderError(String.valueOf(code), msg);
                        if (bindOrCache()) {
                            onAdCallback.onAdRenderFail(adPattern);
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The rendered view is stored before binding, so whoever reads the bound
                        // pattern gets a view to show.
                        adPattern.completeRenderData(view);
                        if (bindOrCache()) {
                            onAdCallback.onAdRenderSuccess(adPattern);
                        }
                    }
                });
                ad.render();
            }
        });
    }

    /**
     * Binds the finished pattern to its position, or keeps a preload in the unbound cache.
     * Returns whether the pattern was bound, so its callback is to be told.
     */
    private boolean bindOrCache() {
        // A missing bind manager marks this load as a preload. The pattern is cached without a
        // position, and its callback is not told.
        if (bindRelationManager == null) {
            UnBindRelationManager.getInstance().putAdPattern(adPattern);
            return false;
        }
        // The position comes from the pattern itself. Its callback is passed back in so the bind
        // manager can attach it along with the position.
        bindRelationManager.putAdPattern(context, adPattern.getPosition(), adPattern.getOnAdCallback(), adPattern);
        return true;
    }

}
