package com.drabetro.jstt.utils.ad.relation;

import android.content.Context;

import com.drabetro.jstt.utils.ad.AdOverallManager;
import com.drabetro.jstt.utils.ad.AdPattern;
import com.drabetro.jstt.utils.ad.AdType;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * The shared cache of preloaded ads that no position holds yet, oldest first per ad type and place
 * id.
 */
public class UnBindRelationManager {

    private static final UnBindRelationManager INSTANCE = new UnBindRelationManager();

    private Map<String, LinkedList<AdPattern>> adPatterns = new HashMap<>();

    public static UnBindRelationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Hands out the oldest cached ad, or null, and preloads a replacement for one handed out.
     */
    public AdPattern getAdPattern(AdType adType, String adPlaceId, Context context, AdOverallManager manager, float containerDpWidth) {
        LinkedList<AdPattern> list = adPatterns.get(key(adType, adPlaceId));
        AdPattern adPattern = list == null ? null : list.poll();
        if (adPattern != null) {
            manager.preload(context, adType, adPlaceId, containerDpWidth);
        }
        return adPattern;
    }

    public void putAdPattern(AdPattern adPattern) {
        String key = key(adPattern.getAdType(), adPattern.getAdPlaceId());
        if (!adPatterns.containsKey(key)) {
            adPatterns.put(key, new LinkedList<AdPattern>());
        }
        adPatterns.get(key).add(adPattern);
    }

    private static String key(AdType adType, String adPlaceId) {
        return adType + ":" + adPlaceId;
    }

}
