package app.ui2;

/**
 * Message types ("msgType") of the notice centre. System notices are 1-5, 11 and 12 (the values
 * SystemnotificationAdapter labels); interaction notices (likes, comments, replies, follows) are
 * 6-10, reply being 9 as NoticeCommentActivity reads it.
 */
public class MessageType {
    /** 1: a followed series has new episodes. */
    public static final int VIDEO_UPDATE = 1;
    public static final int VIDEO_DETAIL_UPDATE = VIDEO_UPDATE;
    /** 2: a followed highlight has updates. */
    public static final int SPOT_UPDATE = 2;
    /** 3: the membership state changed. */
    public static final int VIP_NOTICE = 3;
    /** 4: the operator's own messages (title and detail from the server, with a picture). */
    public static final int CUSTOM_MESSAGE = 4;
    public static final int SYSTEM = CUSTOM_MESSAGE;
    public static final int PICTURE_MESSAGE = CUSTOM_MESSAGE;
    /** 5: an order changed. */
    public static final int ORDER_NOTICE = 5;
    /** 6-10: interactions. */
    public static final int LIKE_COMMENT = 6;
    public static final int LIKE_CONTENT = 7;
    public static final int COMMENT_CONTENT = 8;
    public static final int REPLY_COMMENT = 9;
    public static final int FOLLOW = 10;
    public static final int TYPE_COMMENT = COMMENT_CONTENT;
    public static final int TYPE_REPLY = REPLY_COMMENT;
    /** 11: the gold-bean balance changed (shown as a card). */
    public static final int GOLD_BEAN = 11;
    public static final int SECONDARY_CUSTOM_MESSAGE = GOLD_BEAN;
    public static final int CUSTOM_NOTICE = GOLD_BEAN;
    public static final int CARD_MESSAGE = GOLD_BEAN;
    /** 12: feedback has a reply. */
    public static final int FEEDBACK = 12;
}
