/*
 * Holds one question: its id, its name and a list of OptionBean choices. Their select flags can be
 * changed in place through the returned list.
 */
package com.lanvezo.app.model;

import java.io.Serializable;
import java.util.List;

public class InterestFeedBackVoBean implements Serializable {
    public String id;
    public List<OptionBean> optionList;
    public String questionName;

    public String getId() {
        return id;
    }

    public List<OptionBean> getOptionList() {
        return optionList;
    }

    public String getQuestionName() {
        return questionName;
    }
}
