/*
 * Robolectric tests of ArticleTts, which reads a title and paragraphs through TextToSpeech and
 * shows its state on an ImageButton. Each test builds a page, completes engine init by hand, then
 * clicks the button or fires the utterance listener. It then checks the spoken texts, the drawable
 * the button was set from, and toasts. The custom shadow decides whether the engine counts as
 * speaking.
 */
package com.drabetro.jstt.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.widget.ImageButton;

import com.drabetro.jstt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ArticleTtsTest.ShadowSpeakingTextToSpeech.class)
public class ArticleTtsTest {

    /** Robolectric's TextToSpeech shadow leaves isSpeaking() false; this one lets a test answer it. */
    @Implements(TextToSpeech.class)
    public static class ShadowSpeakingTextToSpeech extends ShadowTextToSpeech {
        /**
         * This is static because Robolectric creates the shadow instances itself. setUp resets it
         * so a true value cannot leak into the next test.
         */
        static boolean speaking;

        @Implementation
        protected boolean isSpeaking() {
            return speaking;
        }
    }

    private ImageButton button;
    private TextToSpeech tts;

    @Before
    public void setUp() {
        ShadowSpeakingTextToSpeech.speaking = false;
    }

    /**
     * The test calls onInit with SUCCESS itself on the engine that ArticleTts created. It then
     * idles the main looper so that any work posted there during init has run.
     */
    private void createAndInit(String title, String... paragraphs) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        button = new ImageButton(activity);
        activity.setContentView(button);
        ArticleTts articleTts = new ArticleTts(activity, button);
        articleTts.setContent(title, new ArrayList<>(Arrays.asList(paragraphs)));
        tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        ShadowLooper.idleMainLooper();
    }

    /**
     * This runs the listener on a separate thread, as an engine would, and waits for it to finish.
     * It then idles the main looper so that anything ArticleTts posted back to the UI thread runs
     * before the assertions.
     */
    private static void onEngineThread(Runnable callback) throws InterruptedException {
        Thread thread = new Thread(callback);
        thread.start();
        thread.join();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the drawable resource id that the button's current image was created from.
     */
    private int shownIcon() {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void readsTitleThenEachSentenceAndEndsOnHeadset() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        // "甲。乙" splits at the full stop into two pieces, and each piece ends with 。, giving 甲。 and
        // 乙。. The title is spoken as it is.
        createAndInit("标题", "甲。乙", "丙");

        // The click speaks only the title straight away and switches to the animated icon.
        button.performClick();
        assertEquals("标题", shadowOf(tts).getLastSpokenText());
        assertEquals(R.drawable.anim_tts, shownIcon());

        // Once the main looper runs, the remaining sentences follow in order, and the icon returns
        // to the headset.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("标题", "甲。", "乙。", "丙。"), shadowOf(tts).getSpokenTextList());
        assertEquals(R.drawable.ic_tts_headset, shownIcon());
    }

    @Test
    public void skipsEmptyTitleParagraphsAndPieces() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        // The empty title, the empty paragraph and the empty piece between 。。 all produce no
        // speech.
        createAndInit("", "", "甲。。乙。");

        button.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("甲。", "乙。"), shadowOf(tts).getSpokenTextList());
    }

    @Test
    public void errorShowsToastAndTapWhileSpeakingStops() throws InterruptedException {
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        createAndInit("标题", "甲");

        // An error for utterance "0" on the engine thread shows the 播放错误 toast and resets the icon
        // to play/pause.
        onEngineThread(() -> shadowOf(tts).getUtteranceProgressListener().onError("0"));
        assertEquals("播放错误", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_tts_playpause, shownIcon());

        // A tap while the engine is not speaking starts playback again. Once isSpeaking answers
        // true, a tap stops the engine and restores play/pause.
        button.performClick();
        assertEquals(R.drawable.anim_tts, shownIcon());
        ShadowSpeakingTextToSpeech.speaking = true;
        button.performClick();
        assertTrue(shadowOf(tts).isStopped());
        assertEquals(R.drawable.ic_tts_playpause, shownIcon());
    }

    @Test
    public void sentenceDoneOnTheEngineThreadGoesOnToTheNext() throws InterruptedException {
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        createAndInit("标题", "甲");

        // Finishing utterance "0" moves on to 甲。. That is the last piece, so the icon goes back to
        // the headset.
        onEngineThread(() -> shadowOf(tts).getUtteranceProgressListener().onDone("0"));
        assertEquals(Arrays.asList("甲。"), shadowOf(tts).getSpokenTextList());
        assertEquals(R.drawable.ic_tts_headset, shownIcon());
    }

    @Test
    public void withoutChineseATapSpeaksNothingAndSaysSo() {
        // Locale.CHINA is not registered as available here, so the tap speaks nothing and only
        // shows the unsupported-language toast.
        createAndInit("标题", "甲");

        button.performClick();
        assertTrue(shadowOf(tts).getSpokenTextList().isEmpty());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您的手机不支持中文语音播报功能"));
    }

}
