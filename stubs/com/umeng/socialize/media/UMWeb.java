// Stand-in for umeng share (com.umeng.umsdk:share-core, not served by any registry): only the members this app calls.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }
}
