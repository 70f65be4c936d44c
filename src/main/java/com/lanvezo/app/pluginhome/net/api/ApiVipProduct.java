/*
 * Retrofit calls for VIP products, orders, refunds, card exchanges and monthly plans. Every method
 * is a POST with a caller-built RequestBody. All but goBuyMiguVip also take their URL from the
 * caller, so one method can serve several endpoints. Each order type parses into its own model,
 * while refunds and exchanges share CommonModel.
 */
package com.lanvezo.app.pluginhome.net.api;

import bestv.commonlibs.model.CommonModel;
import bestv.plugin.personal.model.personal.HuaWeiContinueMonthlyCancelModel;
import bestv.plugin.personal.model.personal.HuaWeiContinueMonthlyModel;

import com.lanvezo.app.payshare.bean.HuaWeiOrderModel;

import com.lanvezo.app.pluginhome.model.personcenter.AliPayMonthlyOrderModel;
import com.lanvezo.app.pluginhome.model.personcenter.AliPayOrderModel;
import com.lanvezo.app.pluginhome.model.personcenter.MiguCancelModel;
import com.lanvezo.app.pluginhome.model.personcenter.MiguOrderModel;
import com.lanvezo.app.pluginhome.model.personcenter.OrderModel;
import com.lanvezo.app.pluginhome.model.personcenter.PhonePayOrderModel;
import com.lanvezo.app.pluginhome.model.personcenter.VipProductModel;
import com.lanvezo.app.pluginhome.model.personcenter.VipSportsProduct;
import com.lanvezo.app.pluginhome.model.personcenter.WXPayOrderModel;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiVipProduct {
    @POST()
    Observable<VipProductModel> getVipProduct(@Url String url, @Body RequestBody body);//获取会员信息

    @POST()
    Observable<OrderModel> getProductOrderList(@Url String url, @Body RequestBody body);

    /**
     * The annotation holds an absolute address, so this call ignores the client's base URL and the
     * caller supplies only the body.
     */
    @POST("http://203.0.113.10/mobile/migu_pay")
    Observable<MiguOrderModel> goBuyMiguVip(@Body RequestBody body);

    @POST()
    Observable<MiguCancelModel> cancelMiguVip(@Url String url, @Body RequestBody body);

    @POST()
    Observable<AliPayOrderModel> createAliOrder(@Url String url, @Body RequestBody body);

    @POST()
    Observable<AliPayMonthlyOrderModel> createAliMonthlyOrder(@Url String url, @Body RequestBody body);

    @POST()
    Observable<WXPayOrderModel> createWXOrder(@Url String url, @Body RequestBody body);

    @POST()
    Observable<PhonePayOrderModel> createPhoneOrder(@Url String url, @Body RequestBody body);

    @POST()
    Observable<VipSportsProduct> getVipSportsProduct(@Url String url, @Body RequestBody body);

    @POST()
    Observable<OrderModel> getSportsOrderList(@Url String url, @Body RequestBody body);

    /**
     * This has the same signature as ApiUnicom.requestRefund, so which endpoint it reaches depends
     * only on the url passed.
     */
    @POST()
    Observable<CommonModel> requestRefund(@Url String url, @Body RequestBody body);

    /**
     * Both exchange calls return CommonModel and differ only by the url and body the caller
     * provides.
     */
    @POST()
    Observable<CommonModel> createCardAndSecretExchange(@Url String url, @Body RequestBody body);

    @POST()
    Observable<CommonModel> createCardExchange(@Url String url, @Body RequestBody body);

    @POST()
    Observable<HuaWeiOrderModel> createHuaWeiOrder(@Url String url, @Body RequestBody body);

    /**
     * The monthly order and its cancellation each parse into a distinct model from
     * bestv.plugin.personal.
     */
    @POST()
    Observable<HuaWeiContinueMonthlyModel> createHuaWeiMonthlyOrder(@Url String url, @Body RequestBody body);

    @POST()
    Observable<HuaWeiContinueMonthlyCancelModel> createCancelHuaWeiMonthlyOrder(@Url String url, @Body RequestBody body);

}
