/*
 * Serializable set of fields for one statistics report; otherParams carries extra string key-value
 * pairs, and position and spend are longs.
 */
package bestv.commonlibs.model;

import java.io.Serializable;
import java.util.HashMap;

public class StatisticsModel implements Serializable {
    public String errorCode;
    public String fdnCode;
    public HashMap<String, String> otherParams;
    public String playUrl;
    public long position;
    public long spend;
    public String type;
    public String vidOrTid;
}
