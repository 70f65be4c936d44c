/*
 * Serializable record of a box id with its mob and xmpp endpoint strings.
 */
package bestv.commonlibs.model;

import java.io.Serializable;

public class BindBoxModel implements Serializable {
    public String boxId;
    public String mob_domain;
    public String mob_port;
    public String xmpp_domain;
}
