package com.lanvezo.app.pluginwebview.ui;

/**
 * The "Original Voice Action" (OPG) web page for users with a bound phone: the jump model ("json" extra) gives the
 * address and the title. Links stay inside this page.
 */
public class OpgActivity extends TlbWebviewActivity {

    @Override
    public String getPageName() {
        return "opg_page";
    }
}
