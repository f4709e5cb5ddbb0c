/*
 * Robolectric tests for the push relay pages. Each page must open the link from the push's
 * extension JSON with ACTION_VIEW and then finish. ReceiveOppoMessageActivity reads the extension
 * from the data URI's query and is checked again through a new intent. ReceiveVivoMessageActivity
 * reads it from an extra. A push without an extension must start nothing and still finish.
 */
package com.drabetro.jstt.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import com.drabetro.jstt.push.notifyTransmission.ReceiveOppoMessageActivity;
import com.drabetro.jstt.push.notifyTransmission.ReceiveVivoMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PushPagesTest {

    private static Intent oppoIntent(String query) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("push://open" + query))
                .setClass(RuntimeEnvironment.getApplication(), ReceiveOppoMessageActivity.class);
    }

    /**
     * The JSON is built with no escaping, so the url must not contain quotes.
     */
    private static String extension(String url) {
        return "{\"url\":\"" + url + "\"}";
    }

    /**
     * This consumes the next started intent and uses it without a null check, so the test fails if
     * nothing was started.
     */
    private static void assertOpened(Activity page, String url) {
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());
    }

    @Test
    public void oppoPageOpensThePushedLinkAndAgainOnNewIntent() throws Exception {
        // The manifest entry must be exported so an outside push can launch the page. It must be
        // singleTask so a second push reaches the running page through onNewIntent.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                new ComponentName(RuntimeEnvironment.getApplication(), ReceiveOppoMessageActivity.class), 0);
        assertTrue(info.exported);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);

        // setup() drives the page through create, start and resume. Uri.encode is needed because
        // the JSON holds quotes, braces, colons and slashes.
        ActivityController<ReceiveOppoMessageActivity> controller = Robolectric.buildActivity(
                ReceiveOppoMessageActivity.class,
                oppoIntent("?extension=" + Uri.encode(extension("https://example.com/news/1")))).setup();
        assertOpened(controller.get(), "https://example.com/news/1");
        assertTrue(controller.get().isFinishing());

        // The new intent goes to the same page instance, which must open the second link as well.
        controller.newIntent(oppoIntent("?extension=" + Uri.encode(extension("https://example.com/news/2"))));
        assertOpened(controller.get(), "https://example.com/news/2");
    }

    @Test
    public void vivoPageOpensThePushedLinkFromTheExtra() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceiveVivoMessageActivity.class)
                .putExtra("extension", extension("https://example.com/news/3"));
        Activity page = Robolectric.buildActivity(ReceiveVivoMessageActivity.class, intent).setup().get();
        assertOpened(page, "https://example.com/news/3");
        assertTrue(page.isFinishing());
    }

    @Test
    public void pushWithoutExtensionOpensNothingAndFinishes() {
        // The query has a parameter but no extension, so there is no link to open.
        Activity page = Robolectric.buildActivity(ReceiveOppoMessageActivity.class, oppoIntent("?from=oppo")).setup().get();
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(page.isFinishing());
    }

}
