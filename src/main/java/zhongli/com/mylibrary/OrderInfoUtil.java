package zhongli.com.mylibrary;

import android.util.Base64;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 支付宝APP支付的订单参数：构建参数表、拼接订单串和RSA/RSA2签名
 */
public class OrderInfoUtil {

	/**
	 * 构建支付订单参数表
	 *
	 * @param appId      支付宝分配的应用id
	 * @param rsa2       是否使用RSA2签名
	 * @param subject    商品名称
	 * @param amount     金额（元）
	 * @param outTradeNo 商户订单号
	 */
	public static Map<String, String> buildOrderParamMap(String appId, boolean rsa2, String subject, String amount, String outTradeNo) {
		Map<String, String> keyValues = new HashMap<String, String>();
		Map<String, String> biz = new HashMap<String, String>();
		biz.put("timeout_express", "30m");
		biz.put("product_code", "QUICK_MSECURITY_PAY");
		biz.put("total_amount", amount);
		biz.put("subject", subject);
		biz.put("out_trade_no", outTradeNo);
		keyValues.put("app_id", appId);
		keyValues.put("biz_content", new JSONObject(biz).toString());
		keyValues.put("charset", "utf-8");
		keyValues.put("method", "alipay.trade.app.pay");
		keyValues.put("sign_type", rsa2 ? "RSA2" : "RSA");
		keyValues.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
		keyValues.put("version", "1.0");
		return keyValues;
	}

	/** 订单串：各参数 key=urlencode(value) 以&连接 */
	public static String buildOrderParam(Map<String, String> map) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(buildKeyValue(entry.getKey(), entry.getValue(), true));
		}
		return sb.toString();
	}

	/** 按键名排序拼接未编码的参数，用私钥签名，返回 sign=urlencode(签名) */
	public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
		List<String> keys = new ArrayList<String>(map.keySet());
		Collections.sort(keys);
		StringBuilder authInfo = new StringBuilder();
		for (String key : keys) {
			if (authInfo.length() > 0) {
				authInfo.append('&');
			}
			authInfo.append(buildKeyValue(key, map.get(key), false));
		}
		String encodedSign = "";
		try {
			PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
			signature.initSign(privateKey);
			signature.update(authInfo.toString().getBytes("UTF-8"));
			encodedSign = URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "sign=" + encodedSign;
	}

	private static String buildKeyValue(String key, String value, boolean encode) {
		try {
			return key + "=" + (encode ? URLEncoder.encode(value, "UTF-8") : value);
		} catch (Exception e) {
			return key + "=" + value;
		}
	}
}
