package bestv.plugin.personal.net.api;

import bestv.commonlibs.model.CommonModel;
import bestv.plugin.personal.model.voucher.VoucherListModel;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The user's vouchers: the list (filtered by pay_status) and adding one by its card number. Paths
 * sit beside the server's voucher/voucher_exchange.
 */
public interface ApiVoucher {

    @POST("voucher/voucher_list")
    Observable<VoucherListModel> getVoucherList(@Body RequestBody body);

    @POST("voucher/voucher_add")
    Observable<CommonModel> addVoucher(@Body RequestBody body);
}
