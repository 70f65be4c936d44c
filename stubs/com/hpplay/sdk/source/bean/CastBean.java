// Stand-in for the Lebo (Lelink) cast SDK (com.hpplay.sdk.source, not served by any registry): only the members this app calls.
package com.hpplay.sdk.source.bean;

public class CastBean {
    public String url;
    public String key;
    public int mimeType;
}
