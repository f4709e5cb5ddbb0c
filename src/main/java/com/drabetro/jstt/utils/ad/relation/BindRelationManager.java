/*
 * Keeps a HashMap from list position to AdPattern. putAdPattern stamps the position and callback
 * into the pattern before storing it, and a later put at the same position replaces the map entry.
 * removeAdPattern destroys one entry, and destroy releases every pattern and empties the map.
 */
package com.drabetro.jstt.utils.ad.relation;

import android.app.Activity;
import android.content.Context;

import com.drabetro.jstt.utils.ad.AdPattern;
import com.drabetro.jstt.utils.ad.OnAdCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the ad bound to each list position, one to one.
 */
public class BindRelationManager {

    private Map<Integer, AdPattern> adPatterns = new HashMap<>();

    public void putAdPattern(Context context, int position, OnAdCallback onAdCallback, AdPattern adPattern) {
        adPattern.completeLocationParam(position, onAdCallback);
        // Dislike handling needs an Activity; with any other kind of context no dislike listener
        // is set.
        if (context instanceof Activity) {
            adPattern.setDislikeListener((Activity) context);
        }
        adPatterns.put(position, adPattern);
    }

    public AdPattern getAdPattern(int position) {
        return adPatterns.get(position);
    }

    public void removeAdPattern(int position) {
        AdPattern adPattern = adPatterns.remove(position);
        if (adPattern != null) {
            adPattern.destroy();
        }
    }

    public void destroy() {
        for (AdPattern adPattern : adPatterns.values()) {
            adPattern.destroy();
        }
        adPatterns.clear();
    }

}
