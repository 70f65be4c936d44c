// Stand-in for the Analysys SDK (cn.com.analysys:analysys-arkanalysys, not served by any registry): only the members this app calls.
package com.analysys;

public enum EncryptEnum {
    EMPTY,
    AES,
    AES_CBC
}
