// Stand-in for the ByteDance ad SDK, an ad service that is not rebuilt here: it serves no real ads.
// render() gives a plain view of the accepted width holding a close control, whose click reports a
// dislike choice; a width of 0 or less fails the render.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTNativeExpressAd {

    public static final int ERROR_RENDER_WIDTH = -2;

    private final Context context;
    private final AdSlot adSlot;
    private ExpressAdInteractionListener interactionListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void render() {
        float width = adSlot.getExpressViewAcceptedWidth();
        if (width <= 0) {
            interactionListener.onRenderFail(null, "accepted width must be positive", ERROR_RENDER_WIDTH);
            return;
        }
        FrameLayout adView = new FrameLayout(context);
        int widthPx = Math.round(width * context.getResources().getDisplayMetrics().density);
        adView.setLayoutParams(new ViewGroup.LayoutParams(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(context);
        close.setText("×");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dislikeCallback != null) {
                    dislikeCallback.onSelected(0, "不感兴趣", false);
                }
            }
        });
        adView.addView(close);
        interactionListener.onRenderSuccess(adView, width, adSlot.getExpressViewAcceptedHeight());
    }

    public interface ExpressAdInteractionListener {

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

    }

}
