/*
 * Links a course, catalog, title and textbook, all kept as strings even though the sample values
 * are numeric, to the user's challenge record. That record nests two levels deep:
 * ChsiUserChallengeDto says whether a record exists and holds a ChsiChallengeDto with status and
 * star count. Both nested types are inner (non-static) classes of this class, so each instance is
 * tied to an enclosing ChsiCatalogTitleVo.
 */
package com.lanvezo.app.model.eduBean;

public class ChsiCatalogTitleVo {
    /**
     * courseId : 312
     * catalogId : 200002330
     * titleId : 7230005
     * textbookId : 533
     * chsiUserChallengeDto : {"hasRecord":true,"chsiChallengeDto":{"status":3,"starNum":4}}
     */

    public String courseId;
    public String catalogId;
    public String titleId;
    public String textbookId;
    public ChsiUserChallengeDto chsiUserChallengeDto;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getTextbookId() {
        return textbookId;
    }

    public void setTextbookId(String textbookId) {
        this.textbookId = textbookId;
    }

    public ChsiUserChallengeDto getChsiUserChallengeDto() {
        return chsiUserChallengeDto;
    }

    public void setChsiUserChallengeDto(ChsiUserChallengeDto chsiUserChallengeDto) {
        this.chsiUserChallengeDto = chsiUserChallengeDto;
    }

    /**
     * Inner class: code outside this class builds it as outerInstance.new ChsiUserChallengeDto().
     * hasRecord defaults to false and chsiChallengeDto to null until set.
     */
    public class ChsiUserChallengeDto {
        /**
         * hasRecord : true
         * chsiChallengeDto : {"status":3,"starNum":4}
         */

        public boolean hasRecord;
        public ChsiChallengeDto chsiChallengeDto;

        public boolean isHasRecord() {
            return hasRecord;
        }

        public void setHasRecord(boolean hasRecord) {
            this.hasRecord = hasRecord;
        }

        public ChsiChallengeDto getChsiChallengeDto() {
            return chsiChallengeDto;
        }

        public void setChsiChallengeDto(ChsiChallengeDto chsiChallengeDto) {
            this.chsiChallengeDto = chsiChallengeDto;
        }
    }

    /**
     * Also an inner class of ChsiCatalogTitleVo, not of ChsiUserChallengeDto, so it too needs an
     * outer ChsiCatalogTitleVo instance. Its status and starNum default to 0.
     */
    public class ChsiChallengeDto {
        /**
         * status : 3
         * starNum : 4
         */

        public int status;
        public int starNum;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStarNum() {
            return starNum;
        }

        public void setStarNum(int starNum) {
            this.starNum = starNum;
        }
    }
}
