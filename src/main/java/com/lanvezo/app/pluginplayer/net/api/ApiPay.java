package com.lanvezo.app.pluginplayer.net.api;

import com.lanvezo.app.payshare.bean.HuaWeiOrderModel;
import com.lanvezo.app.pluginhome.model.personcenter.AliPayOrderModel;
import com.lanvezo.app.pluginhome.model.personcenter.WXPayOrderModel;
import com.lanvezo.app.pluginplayer.model.livematchid.LiveMatchIdModel;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Orders of the player's pay buttons (single programme, match pass) and the voucher exchange of the
 * live chat. Each call posts a caller-built body to a caller-given path.
 */
public interface ApiPay {

    @POST
    Observable<AliPayOrderModel> createAliOrder(@Url String url, @Body RequestBody body);

    @POST
    Observable<WXPayOrderModel> createWXOrder(@Url String url, @Body RequestBody body);

    @POST
    Observable<HuaWeiOrderModel> createHuaWeiOrder(@Url String url, @Body RequestBody body);

    @POST
    Observable<LiveMatchIdModel> exchangeCard(@Url String url, @Body RequestBody body);
}
