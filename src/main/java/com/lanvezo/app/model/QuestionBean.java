/*
 * Holds question name, id, title and type strings; every getter passes its field through
 * AppUtils.emptyToZero, while setters store the raw value.
 */
package com.lanvezo.app.model;

import app.util.AppUtils;

public class QuestionBean {
    /**
     * The fields are public, so reading them directly skips emptyToZero and may give a different
     * value than the matching getter.
     */
    public String question_name;
    public String question_id;
    public String title;
    public String type;

    public String getQuestion_id() {
        return AppUtils.emptyToZero(question_id);
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQuestion_name() {
        return AppUtils.emptyToZero(question_name);
    }

    public void setQuestion_name(String question_name) {
        this.question_name = question_name;
    }

    public String getTitle() {
        return AppUtils.emptyToZero(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return AppUtils.emptyToZero(type);
    }

    public void setType(String type) {
        this.type = type;
    }
}
