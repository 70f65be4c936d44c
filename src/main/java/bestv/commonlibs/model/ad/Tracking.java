/*
 * Serializable pair of an et value and the tkus strings listed under it.
 */
package bestv.commonlibs.model.ad;

import java.io.Serializable;
import java.util.List;

public class Tracking implements Serializable {
    public String et;
    public List<String> tkus;
}
