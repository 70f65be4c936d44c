/*
 * Process-wide singleton around an iFlytek SpeechRecognizer. initSpeech creates the recognizer and
 * applies fixed cloud dictation parameters for Mandarin, JSON results and silence timeouts. After
 * that, startListening and stopListening delegate to the recognizer.
 */
package com.lanvezo.app.util;

import android.content.Context;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;

/**
 * Description 对SpeechRecognizer进行操作
 */

public class SpeechManager {
    private SpeechRecognizer speechRecognizer ;

    public static final String PREFER_NAME = "com.iflytek.setting" ;
    private void initDefaultParam(){
        // 设置引擎类型
        speechRecognizer.setParameter("engine_type", "cloud");
        //设置返回结果格式
        speechRecognizer.setParameter("result_type", "json");
        //设置听写引擎
        //设置语义领域
        speechRecognizer.setParameter("domain", "iat");
        //设置语言区域
        speechRecognizer.setParameter("language", "zh_cn");

        speechRecognizer.setParameter("accent", "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        speechRecognizer.setParameter("vad_bos", "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        speechRecognizer.setParameter("vad_eos", "2000");
    }

    /**
     * Must run before startListening or stopListening, which use the recognizer created here;
     * calling it again replaces the recognizer and reapplies the defaults. The recognizer is
     * created with a null init listener.
     */
    public void initSpeech(Context context){
        speechRecognizer = SpeechRecognizer.createRecognizer(context, null);
        initDefaultParam();
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            if (code != 0) {
                Log.e("","初始化失败，错误码："+code);
            }
        }
    };

    private SpeechManager() {
    }

    public static SpeechManager getInstance() {
        return SpeechBuilder.speechManager;
    }

    /**
     * The singleton is created when this holder class is first initialised, which the JVM does
     * once, on the first getInstance call.
     */
    public static class SpeechBuilder {
        private static SpeechManager speechManager = new SpeechManager();
    }

    /**
     * Returns the recognizer's status code unchanged.
     */
    public int startListening(RecognizerListener mRecognizerListener){
        return speechRecognizer.startListening(mRecognizerListener);
    }

    public void stopListening(){
        speechRecognizer.stopListening();
    }
}
