// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served by any registry): only the members this app calls.
// Speech recognition is not available in this build: the recognizer keeps its parameters, and starting to
// listen answers an error code (the SDK's ErrorCode.ERROR_COMPONENT_NOT_INSTALLED) without recording.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    /** ErrorCode.ERROR_COMPONENT_NOT_INSTALLED */
    public static final int ERROR_COMPONENT_NOT_INSTALLED = 21001;

    private final Map<String, String> parameters = new HashMap<>();

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            listener.onInit(ERROR_COMPONENT_NOT_INSTALLED);
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (key == null) {
            return false;
        }
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public int startListening(RecognizerListener listener) {
        return ERROR_COMPONENT_NOT_INSTALLED;
    }

    public void stopListening() {
    }

    public boolean isListening() {
        return false;
    }
}
