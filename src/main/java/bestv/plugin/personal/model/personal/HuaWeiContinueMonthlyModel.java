/*
 * A serializable response with an integer code and a data object, read through getData.
 */
package bestv.plugin.personal.model.personal;

import java.io.Serializable;

public class HuaWeiContinueMonthlyModel implements Serializable {
    public int code;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
    }
}
