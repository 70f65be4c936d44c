/*
 * Order fields are set one by one, then getOrderInfo() joins them in a fixed order as key="value"
 * pairs. getPayInfo() signs that text with sign() and appends the URL-encoded signature and the
 * sign type. The setters must run before getPayInfo(): an unset field is appended as the text
 * "null", and a null key makes sign() throw.
 */
package com.lanvezo.app.pay.alipay;

import android.util.Base64;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * An order of the server for the Alipay client: the order fields and the merchant key the server
 * sent; {@link #getPayInfo()} is the signed order text the client takes.
 */
public class AlipayOrder {
	private String outTradeNo;
	private String payType;
	private String totalFee;
	private String subject;
	private String body;
	private String partner;
	private String seller;
	private String privatePem;
	private String publicPem;
	private String returnUrl;
	private String notifyUrl;

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public void setSeller(String seller) {
		this.seller = seller;
	}

	public void setPrivatePem(String privatePem) {
		this.privatePem = privatePem;
	}

	public void setPublicPem(String publicPem) {
		this.publicPem = publicPem;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getPublicPem() {
		return publicPem;
	}

	/** The order fields in the client's "key=\"value\"&..." form. */
	public String getOrderInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"").append(partner).append('"');
		sb.append("&seller_id=\"").append(seller).append('"');
		sb.append("&out_trade_no=\"").append(outTradeNo).append('"');
		sb.append("&subject=\"").append(subject).append('"');
		sb.append("&body=\"").append(body).append('"');
		sb.append("&total_fee=\"").append(totalFee).append('"');
		sb.append("&notify_url=\"").append(notifyUrl).append('"');
		sb.append("&service=\"mobile.securitypay.pay\"");
		// A null or empty payType becomes "1".
		sb.append("&payment_type=\"").append(payType == null || payType.length() == 0 ? "1" : payType).append('"');
		sb.append("&_input_charset=\"utf-8\"");
		sb.append("&it_b_pay=\"30m\"");
		// return_url is the only optional pair; it is added last and only when it is set and
		// non-empty.
		if (returnUrl != null && returnUrl.length() > 0) {
			sb.append("&return_url=\"").append(returnUrl).append('"');
		}
		return sb.toString();
	}

	/** The order text, its RSA-SHA1 signature with the merchant key, and the sign type. */
	public String getPayInfo() throws Exception {
		String orderInfo = getOrderInfo();
		// A Base64 signature may contain "+", "/" and "=", so it is URL-encoded before it goes
		// between the quotes; the order text itself is not encoded.
		String sign = URLEncoder.encode(sign(orderInfo, privatePem), "UTF-8");
		return orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
	}

	static String sign(String content, String privateKeyPem) throws Exception {
		// Strips any "-----BEGIN ...-----" style armour lines and all whitespace, so a bare Base64
		// key and a PEM block decode to the same PKCS#8 bytes.
		String key = privateKeyPem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
		PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT));
		PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(spec);
		Signature signature = Signature.getInstance("SHA1WithRSA");
		signature.initSign(privateKey);
		signature.update(content.getBytes("UTF-8"));
		// NO_WRAP keeps the signature on one line, with no line breaks inside the order string.
		return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
	}
}
