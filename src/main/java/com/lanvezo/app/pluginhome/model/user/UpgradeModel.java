package com.lanvezo.app.pluginhome.model.user;

import java.util.List;

import bestv.commonlibs.model.CommonModel;

/** The plug-in server's upgrade answer: code (20053 = no upgrade) and the upgrade's data. */
public class UpgradeModel extends CommonModel {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String latest_version;
        public String src;
        /** Days between two reminders, as text. */
        public String hint_period;
        public int hint;
        public int force_upgrade;
        /** The release notes, one line each. */
        public List<String> info;

        public String getLatest_version() {
            return latest_version;
        }

        public String getSrc() {
            return src;
        }

        public String getHint_period() {
            return hint_period;
        }

        public int getHint() {
            return hint;
        }

        public int getForce_upgrade() {
            return force_upgrade;
        }

        public List<String> getInfo() {
            return info;
        }
    }
}
