/*
 * A serializable response holding a single integer code.
 */
package bestv.plugin.personal.model.personal;

import java.io.Serializable;

public class HuaWeiContinueMonthlyCancelModel implements Serializable {
    public int code;
}
