// Stand-in for the JVerification SDK (cn.jiguang.sdk:jverification, not served by any registry): only the members this app calls.
// One privacy-policy link shown on the one-tap sign-in page.
package cn.jiguang.verifysdk.api;

public class PrivacyBean {
    private String name;
    private String url;
    private String separator;

    public PrivacyBean(String name, String url, String separator) {
        this.name = name;
        this.url = url;
        this.separator = separator;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getSeparator() {
        return separator;
    }
}
