/*
 * The voucher list reply: the common response fields plus a list of vouchers, each with an expiry
 * date, its display text and a pay status string.
 */
package bestv.plugin.personal.model.voucher;

import bestv.commonlibs.model.CommonModel;

import java.io.Serializable;
import java.util.List;

public class VoucherListModel extends CommonModel implements Serializable {
    public List<VoucherListModel.VoucherItem> data;

    public static class VoucherItem implements Serializable {
        public String expire_date;
        public String expire_date_desc;
        public String pay_status;
    }
}
