/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud.SpeechRecognizer): a device
 * stand-in. Creation and initialisation succeed (onInit(SUCCESS)) and parameters are kept, but there
 * is no audio device: every recognition started with startListening ends in the listener's onError
 * with ERROR_AUDIO_RECORD "no audio device", delivered on the main thread.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    private final Map<String, String> params = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecognizerListener listener;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return recognizer;
    }

    /** Sets one parameter; a null key clears them all, a null value removes the key. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startListening(final RecognizerListener recognizerListener) {
        listener = recognizerListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == recognizerListener && recognizerListener != null) {
                    listener = null;
                    recognizerListener.onError(new SpeechError(ErrorCode.ERROR_AUDIO_RECORD, "no audio device"));
                }
            }
        });
        return ErrorCode.SUCCESS;
    }

    public void stopListening() {
    }

    /** Cancels the running recognition; its listener is not called any more. */
    public void cancel() {
        listener = null;
    }

    public boolean destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
        return true;
    }
}
