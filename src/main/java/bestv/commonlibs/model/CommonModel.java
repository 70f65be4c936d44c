/*
 * Base server result: a code, which CommonSubsciber treats as success when it is 0, and an error
 * message.
 */
package bestv.commonlibs.model;

public class CommonModel {
    public int code;
    public String error;

    public CommonModel() {
    }

    public CommonModel(int code, String error) {
        this.code = code;
        this.error = error;
    }
}
