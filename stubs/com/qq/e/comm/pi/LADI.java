// Stand-in for the Tencent GDT (Youlianghui) ad SDK (com.qq.e, not served by any registry): only the
// members this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.qq.e.comm.pi;

/** An ad whose validity can be asked. */
public interface LADI {
    boolean isValid();

    int getECPM();
}
