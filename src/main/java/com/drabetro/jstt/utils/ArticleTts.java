/*
 * Reads an article aloud one sentence at a time through Android's TextToSpeech, using a single
 * image button as both the play/stop control and the progress indicator. The constructor creates
 * the engine and wires up the button. onInit hands off to the app's main-thread handler, where
 * doOnInit sets the Chinese locale and installs a progress listener. setContent turns the title
 * and paragraphs into a sentence list. play speaks content.get(index) with the index as utterance
 * id, so each completion advances to the next sentence. The hosting activity calls onActivityStop
 * and onActivityDestroy to stop and release the engine.
 */
package com.drabetro.jstt.utils;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import androidx.core.content.res.ResourcesCompat;

import com.drabetro.jstt.App;
import com.drabetro.jstt.R;

import java.util.ArrayList;
import java.util.Locale;

public class ArticleTts implements TextToSpeech.OnInitListener {

    private static final String TAG = "ArticleTts";

    private Activity activity;
    private ImageButton button;

    private TextToSpeech tts;

    /**
     * isReady becomes true only after doOnInit accepts the locale. Until then a click does
     * nothing, unless isSupport has been cleared, in which case the click shows the
     * unsupported-language toast.
     */
    private boolean isReady = false;
    private boolean isSupport = true;

    private ArrayList<String> content;
    /**
     * Index of the sentence to speak next. Stopping does not change it and setContent does not
     * reset it, so the next click speaks content.get(index) again.
     */
    private int index = 0;

    public ArticleTts(Activity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
        init();
    }

    private void init() {
        // Engine setup is asynchronous: the result arrives later through onInit, and the button
        // ignores clicks until then.
        tts = new TextToSpeech(activity, this);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isReady) {
                    // A click while speaking stops playback and shows the play/pause icon.
                    // Otherwise it resumes at index, but only if content has a sentence at that
                    // position.
                    if (tts.isSpeaking()) {
                        tts.stop();
                        button.setImageResource(R.drawable.ic_tts_playpause);
                    } else if (content != null && !content.isEmpty() && index < content.size()) {
                        play();
                    }
                } else if (!isSupport) {
                    UIHelper.showToast(activity, "您的手机不支持中文语音播报功能，请在手机系统中设置文本转语音相关功能后重试");
                }
            }
        });
        if (tts == null) {
            isReady = false;
            isSupport = false;
        }
    }

    /**
     * Builds the speech queue: the title first if it is non-empty, then each non-empty paragraph
     * split on the Chinese full stop. Empty pieces are skipped and the stop is re-appended to each
     * kept piece; for example, "A。B。" becomes "A。" and "B。". A null or empty list leaves only the
     * title, and the result replaces content without touching index.
     */
    public void setContent(String title, ArrayList<String> paragraphs) {
        ArrayList<String> result = new ArrayList<>();
        if (!TextUtils.isEmpty(title)) {
            result.add(title);
        }
        if (paragraphs != null && !paragraphs.isEmpty()) {
            String[] strings;
            for (String content : paragraphs) {
                if (TextUtils.isEmpty(content)) {
                    continue;
                }
                strings = content.split("。");
                if (strings == null || strings.length <= 0) {
                    continue;
                }
                for (String string : strings) {
                    if (TextUtils.isEmpty(string)) {
                        continue;
                    }
                    result.add(string + "。");
                }
            }
        }
        content = result;
    }

    /**
     * The icon is reset only if something was speaking; stop is called either way, and index is
     * kept.
     */
    public void onActivityStop() {
        if (tts != null) {
            if (button != null && tts.isSpeaking()) {
                button.setImageResource(R.drawable.ic_tts_playpause);
            }
            tts.stop();
        }
    }

    /**
     * After this, tts is null, so play shows the animation but no longer speaks, and a late
     * doOnInit marks the instance unsupported.
     */
    public void onActivityDestroy() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
    }

    @Override
    public void onInit(final int status) {
        App.getInst().getHandler().post(new Runnable() {
            @Override
            public void run() {
                doOnInit(status);
            }
        });
    }

    /**
     * Runs on the main thread. The status argument is not read; only the result of setLanguage
     * decides between ready and unsupported.
     */
    public void doOnInit(int status) {
        if (tts == null) {
            isReady = false;
            isSupport = false;
            return;
        }
        int result = tts.setLanguage(Locale.CHINA);
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            isReady = false;
            isSupport = false;
        } else {
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {

                @Override
                public void onStart(String utteranceId) {
                }

                // The engine calls onDone and onError on its own thread, so both hand their work to
                // the application's main-thread handler before touching the button or the toast.
                @Override
                public void onDone(final String utteranceId) {
                    App.getInst().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The utterance id is the index that play used. With three
                                // sentences, id "1" sets index to 2 and plays the next sentence,
                                // while id "2" is the last and restores the headset icon.
                                int index = Integer.valueOf(utteranceId);
                                if (index < content.size() - 1) {
                                    ArticleTts.this.index = index + 1;
                                    play();
                                } else if (index == content.size() - 1 && button != null) {
                                    button.setImageResource(R.drawable.ic_tts_headset);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onError(String utteranceId) {
                    App.getInst().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Any error stops the whole queue and restores the play/pause icon,
                            // leaving index where it was.
                            if (tts != null) {
                                tts.stop();
                            }
                            if (button != null) {
                                button.setImageResource(R.drawable.ic_tts_playpause);
                            }
                            UIHelper.showToast(activity, "播放错误");
                        }
                    });
                }
            });
            isReady = true;
            isSupport = true;
        }
    }

    private void play() {
        if (button != null && activity != null) {
            // Each call installs a fresh animated drawable and starts it; onDone, a stop or an
            // error later replaces it with a static icon.
            AnimationDrawable animationDrawable = (AnimationDrawable) ResourcesCompat.getDrawable(activity.getResources(), R.drawable.anim_tts, null);
            button.setImageDrawable(animationDrawable);
            animationDrawable.start();
        }
        if (tts != null) {
            // QUEUE_ADD appends to the engine's queue, and the index string doubles as the
            // utterance id that onDone reads back.
            tts.speak(content.get(index), TextToSpeech.QUEUE_ADD, null, String.valueOf(index));
        }
    }

}
