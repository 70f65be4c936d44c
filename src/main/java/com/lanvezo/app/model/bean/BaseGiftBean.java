package com.lanvezo.app.model.bean;

import java.io.Serializable;

/**
 * A gift shown in the live gift bar: which gift, who sent it, how many and how long it stays.
 * The gift layout reads and updates these through the base type.
 */
public abstract class BaseGiftBean implements Serializable {

    public abstract String getTheGiftId();

    public abstract void setTheGiftId(String id);

    public abstract String getTheUserId();

    public abstract void setTheUserId(String userId);

    public abstract int getTheSendGiftSize();

    public abstract void setTheSendGiftSize(int size);

    public abstract long getTheGiftStay();

    public abstract void setTheGiftStay(long time);
}
