package com.lanvezo.app.util;

/**
 * What the course player is playing, for its play records: the topic (course) name.
 */
public class PlayRecordManager {

    private static final PlayRecordManager INSTANCE = new PlayRecordManager();

    private String topicName = "";

    private PlayRecordManager() {
    }

    public static PlayRecordManager getInstance() {
        return INSTANCE;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName == null ? "" : topicName;
    }

    public String getTopicName() {
        return topicName;
    }
}
