// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served by any registry): only the members this app calls.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
