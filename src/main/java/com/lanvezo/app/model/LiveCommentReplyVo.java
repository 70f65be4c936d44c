/*
 * Holds a reply's comment text and the replier's avatar and nickname. All are strings with getters
 * only and are null until filled.
 */
package com.lanvezo.app.model;

import java.io.Serializable;

public class LiveCommentReplyVo implements Serializable {
    public String comments;
    public String replyAvatar;
    public String replyNickname;

    public String getComments() {
        return comments;
    }

    public String getReplyAvatar() {
        return replyAvatar;
    }

    public String getReplyNickname() {
        return replyNickname;
    }
}
