/*
 * Serializable ad description with two slots of the same nested type, _AID_PLAYER_PRE and
 * _AID_PLAYER_DETAIL, each read and written through accessors named after the field. Each slot, an
 * AIDPLAYEREntity, holds string fields and a list of MtrEntity items; each item holds string
 * fields and one int, len. The nested classes are static and also Serializable, so the whole tree
 * can be serialized together.
 */
package com.lanvezo.app.pluginplayer.model;

import java.io.Serializable;
import java.util.List;

public class VODMplusAdBean implements Serializable {

    /**
     * The field names start with an underscore, so the accessors are get_AID_PLAYER_PRE and
     * set_AID_PLAYER_PRE rather than the usual camel-case names.
     */
    private AIDPLAYEREntity _AID_PLAYER_PRE;
    private AIDPLAYEREntity _AID_PLAYER_DETAIL;

    public AIDPLAYEREntity get_AID_PLAYER_PRE() {
        return _AID_PLAYER_PRE;
    }

    public void set_AID_PLAYER_PRE(AIDPLAYEREntity _AID_PLAYER_PRE) {
        this._AID_PLAYER_PRE = _AID_PLAYER_PRE;
    }

    public AIDPLAYEREntity get_AID_PLAYER_DETAIL() {
        return _AID_PLAYER_DETAIL;
    }

    public void set_AID_PLAYER_DETAIL(AIDPLAYEREntity _AID_PLAYER_DETAIL) {
        this._AID_PLAYER_DETAIL = _AID_PLAYER_DETAIL;
    }

    public static class AIDPLAYEREntity implements Serializable {

        private String type;
        private String cu;
        private String btu;
        /**
         * May be null or empty; no accessor here checks it, so callers that iterate it must handle
         * both cases.
         */
        private List<MtrEntity> mtr;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCu() {
            return cu;
        }

        public void setCu(String cu) {
            this.cu = cu;
        }

        public String getBtu() {
            return btu;
        }

        public void setBtu(String btu) {
            this.btu = btu;
        }

        public List<MtrEntity> getMtr() {
            return mtr;
        }

        public void setMtr(List<MtrEntity> mtr) {
            this.mtr = mtr;
        }

        public static class MtrEntity implements Serializable {

            private String type;
            private String w;
            private String h;
            /**
             * len is the only int field in MtrEntity and reads as 0 when unset.
             */
            private int len;
            private String tsr;
            private String url;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getW() {
                return w;
            }

            public void setW(String w) {
                this.w = w;
            }

            public String getH() {
                return h;
            }

            public void setH(String h) {
                this.h = h;
            }

            public int getLen() {
                return len;
            }

            public void setLen(int len) {
                this.len = len;
            }

            public String getTsr() {
                return tsr;
            }

            public void setTsr(String tsr) {
                this.tsr = tsr;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
