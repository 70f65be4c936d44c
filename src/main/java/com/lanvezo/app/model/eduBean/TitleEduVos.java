/*
 * Holds one course title from JSON: class name, cover, grade, status codes, play progress, a
 * selection flag and a challenge record. The record is a chain from catalog to user challenge to
 * challenge, ending in a star count; Gson leaves any level null when the JSON omits it.
 */
package com.lanvezo.app.model.eduBean;

import com.google.gson.Gson;
import com.lanvezo.app.model.Entity;
import java.io.Serializable;
import java.util.List;

/**
 * Entity is typed on a list of this class, so a parsed wrapper carries several titles in dt beside
 * this object's own fields.
 */
public class TitleEduVos extends Entity<List<TitleEduVos>> {
    public ChsiCatalogTitleVo chsiCatalogTitleVo;
    public String className;
    public String coverUrl;
    public String grade;
    public boolean isSelect;
    public String playerPercentage;
    public int playerStatus;
    public int status;
    public String titleId;

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static TitleEduVos parse(String json) {
        return new Gson().fromJson(json, TitleEduVos.class);
    }

    public static class ChsiCatalogTitleVo implements Serializable {
        public ChsiUserChallengeDtoBean chsiUserChallengeDto;

        public ChsiUserChallengeDtoBean getChsiUserChallengeDto() {
            return chsiUserChallengeDto;
        }

        public static class ChsiUserChallengeDtoBean implements Serializable {
            public ChsiChallengeDtoBean chsiChallengeDto;
            public boolean hasRecord;

            public ChsiChallengeDtoBean getChsiChallengeDto() {
                return chsiChallengeDto;
            }

            public boolean isHasRecord() {
                return hasRecord;
            }

            public static class ChsiChallengeDtoBean implements Serializable {
                /**
                 * Stays 0 when the JSON has no star count.
                 */
                public int starNum;

                public int getStarNum() {
                    return starNum;
                }
            }
        }
    }

    public static class ChsiChallengeDtoBean implements Serializable {
    }

    public static class ChsiUserChallengeDtoBean implements Serializable {
    }
}
