/*
 * Splits a query-style string on & into a map of names to values.
 */
package com.lanvezo.app.pluginhome.util;

import java.util.HashMap;

public class UrlUtil {
    public static HashMap<String, String> getMapValue(String data) {
        HashMap<String, String> map = new HashMap<>();
        String[] datas = data.split("&");
        for (int i = 0; i < datas.length; i++) {
            String temp = datas[i];
            if (temp.contains("=")) {
                // A piece is kept only when splitting on = gives two parts: a=1&b=2 gives a→1 and
                // b→2, while a= and a=b=c are skipped; a repeated name keeps its last value.
                String[] simples = temp.split("=");
                if (simples.length == 2) {
                    map.put(simples[0], simples[1]);
                }
            }
        }
        return map;
    }
}
