// Stand-in for NBZxing (com.ailiwean, JitPack only, not served by any registry): a decoded code's text.
package com.ailiwean.core;

public class Result {
    private final String text;

    public Result(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
