/*
 * Message kinds with the int codes stored in a Message's obj; cover maps a code back, and any code
 * other than 1 or 2 yields Unknown.
 */
package cn.com.qualezo.sdk.show.handler;

/**
 * 消息枚举
 */
public enum MMessageType {
    Unknown(0), Track(1), Parse(2);

    int value;

    MMessageType(int value) {
        this.value = value;
    }

    /**
     * 类型匹配
     */
    public static MMessageType cover(int value) {
        MMessageType messageType = Unknown;

        switch (value) {
            case 1:
                messageType = Track;
                break;
            case 2:
                messageType = Parse;
                break;

        }
        return messageType;
    }
}
