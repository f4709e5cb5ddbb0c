/*
 * Robolectric tests of AdOverallManager with CSJ ads. A place id with a positive width requests,
 * renders and binds an ad to its position. Asking again for a bound position replays the last
 * outcome to the callback stored there, without making a new request. Removal or destroy forces a
 * fresh request. Failures are bound and replayed in the same way, a preload serves later
 * positions, and clicking a bound ad's close control reports a dislike.
 */
package com.drabetro.jstt.utils.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdOverallManagerTest {

    /** Records each callback as "event@position" and keeps the last pattern it was given. */
    static class RecordingCallback implements OnAdCallback {
        /**
         * Events are kept in call order. onAdStart carries no pattern, so it is recorded as a
         * plain "start".
         */
        final List<String> events = new ArrayList<>();
        AdPattern last;

        private void record(String event, AdPattern adPattern) {
            events.add(event + "@" + adPattern.getPosition());
            last = adPattern;
        }

        @Override public void onAdStart() { events.add("start"); }
        @Override public void onAdRequestSuccess(AdPattern p) { record("requestSuccess", p); }
        @Override public void onAdRequestFail(AdPattern p) { record("requestFail", p); }
        @Override public void onAdRenderSuccess(AdPattern p) { record("renderSuccess", p); }
        @Override public void onAdRenderFail(AdPattern p) { record("renderFail", p); }
        @Override public void onAdDislike(AdPattern p) { record("dislike", p); }
    }

    private Activity activity;
    private AdOverallManager manager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new AdOverallManager();
    }

    /**
     * Each call gets a fresh callback, so its events show only what this call set off.
     */
    private RecordingCallback getAd(String adPlaceId, float width, int position) {
        RecordingCallback callback = new RecordingCallback();
        manager.getAd(activity, AdType.CSJ, adPlaceId, width, position, callback);
        return callback;
    }

    @Test
    public void getAdRequestsRendersBindsAndReplays() {
        RecordingCallback first = getAd("feed", 320, 0);
        assertEquals(Arrays.asList("start", "requestSuccess@0", "renderSuccess@0"), first.events);
        assertTrue(first.last.getRenderData() instanceof View);
        assertEquals(Arrays.asList("start", "requestSuccess@1", "renderSuccess@1"), getAd("feed", 320, 1).events);

        // Position 0 is already bound, so the new callback hears nothing. The first callback gets
        // renderSuccess@0 a second time.
        RecordingCallback replay = getAd("feed", 320, 0);
        assertTrue(replay.events.isEmpty());
        assertEquals(Arrays.asList("start", "requestSuccess@0", "renderSuccess@0", "renderSuccess@0"), first.events);

        // Removing the binding makes the next request for position 0 start over and bind a
        // different pattern.
        manager.removeAdPatternInBindCache(0);
        RecordingCallback afterRemove = getAd("feed", 320, 0);
        assertEquals("start", afterRemove.events.get(0));
        assertNotSame(first.last, afterRemove.last);

        // destroy drops every binding, so position 1 is requested again.
        manager.destroy();
        assertEquals("start", getAd("feed", 320, 1).events.get(0));
    }

    @Test
    public void requestAndRenderFailuresAreReportedAndReplayed() {
        // An empty place id fails at the request stage, and the failure is bound and replayed like
        // a success.
        RecordingCallback noPlace = getAd("", 320, 0);
        assertEquals(Arrays.asList("start", "requestFail@0"), noPlace.events);
        assertEquals(AdError.REQUEST_ERROR, noPlace.last.getAdError());
        getAd("", 320, 0);
        assertEquals(Arrays.asList("start", "requestFail@0", "requestFail@0"), noPlace.events);

        // A width of 0 passes the request but fails the render.
        RecordingCallback noWidth = getAd("narrow", 0, 1);
        assertEquals(Arrays.asList("start", "requestSuccess@1", "renderFail@1"), noWidth.events);
        assertEquals(AdError.RENDER_ERROR, noWidth.last.getAdError());
    }

    @Test
    public void preloadedAdServesTheNextPositionAndIsReplaced() {
        // With no position, the loaded ad goes to the unbound cache and no callback is told.
        manager.preload(activity, AdType.CSJ, "preload", 320);

        // The ad is served from the cache, so only renderSuccess@5 arrives, and the pattern now
        // carries this callback. Serving it also preloads a replacement, which is what serves
        // position 6.
        RecordingCallback served = getAd("preload", 320, 5);
        assertEquals(Arrays.asList("renderSuccess@5"), served.events);
        assertSame(served, served.last.getOnAdCallback());

        assertEquals(Arrays.asList("renderSuccess@6"), getAd("preload", 320, 6).events);
    }

    @Test
    public void closingABoundAdReportsDislike() {
        RecordingCallback callback = getAd("dislike", 320, 2);
        ((ViewGroup) callback.last.getRenderData()).getChildAt(0).performClick();
        // Clicking child 0, the close control, adds dislike@2 after start, requestSuccess and
        // renderSuccess.
        assertEquals("dislike@2", callback.events.get(3));
    }

}
