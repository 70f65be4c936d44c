/*
 * A follow list page: a count kept as a string and the FollowData entries; each is null if absent
 * from the JSON.
 */
package com.lanvezo.app.model.followbean;

import java.io.Serializable;
import java.util.List;

public class FollowIplist implements Serializable {
    public String count;
    public List<FollowData> data;

    public String getCount() {
        return count;
    }

    public List<FollowData> getData() {
        return data;
    }
}
