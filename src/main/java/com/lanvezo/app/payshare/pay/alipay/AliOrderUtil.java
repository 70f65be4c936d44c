package com.lanvezo.app.payshare.pay.alipay;

import com.lanvezo.app.payshare.bean.AliOrder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**  
 * 功能说明: 
 * 构造支付订单参数列表
 */
public class AliOrderUtil {

    /**
     * create the order info. 创建订单信息
     *
     */
    public static String toOrderInfoString(AliOrder aliOrder) {
        String orderInfo = "partner=" + "\"" + aliOrder.getPartner() + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + aliOrder.getSeller() + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + aliOrder.getOutTradeNo() + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + aliOrder.getSubject() + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + aliOrder.getBody() + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + aliOrder.getTotalFee() + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + aliOrder.getNotifyUrl() + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间
        // 默认30分钟，一旦超时，该笔交易就会自动被关闭。
        // 取值范围：1m～15d。
        // m-分钟，h-小时，d-天，1c-当天（无论交易何时创建，都在0点关闭）。
        // 该参数数值不接受小数点，如1.5h，可转换为90m。
        orderInfo += "&it_b_pay=\"30m\"";

        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
        orderInfo += "&return_url=\"m.alipay.com\"";

        return orderInfo;
    }
    
    /**
     * get the sign type we use.
     *
     */
    private static String getSignType() {
        return "sign_type=\"RSA\"";
    }


    /**
     * sign the order info. 对订单信息进行签名
     * @param aliOrder 支付宝订单
     */
    public static String genPayInfo(AliOrder aliOrder) {
        // 订单
        String orderInfo = AliOrderUtil.toOrderInfoString(aliOrder);

        // 对订单做RSA 签名
        String sign = SignUtils.sign(orderInfo, aliOrder.getPrivatePem());
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
        return payInfo;
    }
    
}
