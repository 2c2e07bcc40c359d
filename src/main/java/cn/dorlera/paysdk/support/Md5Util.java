package cn.dorlera.paysdk.support;

import java.security.MessageDigest;

public class Md5Util {

	public static byte[] buildSign(String pay_code, int price, String phone) {
		StringBuffer sb = new StringBuffer();
		if (pay_code != null) {
			sb.append(pay_code);
		}
		sb.append(price).append(phone).append("SIGN_SALT_PLACEHOLDER");
		String signStr = sb.toString();
		signStr = signStr.substring(1, 9);
		byte[] data = md5Hex(signStr.getBytes()).getBytes();

		return data;
	}

	private static final String md5Hex(byte[] input) {
		try {
			char[] res = null;
			char[] md5_table = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(input);
			byte[] md5_bytes = md.digest();
			int len = md5_bytes.length;
			res = new char[len * 2];
			int k = 0;
			for (int i = 0; i < md5_bytes.length; i++) {
				byte byte0 = md5_bytes[i];
				res[k++] = md5_table[byte0 >>> 4 & 0xf];
				res[k++] = md5_table[byte0 & 0xf];
			}

			return new String(res);
		} catch (Exception e) {
		}
		return null;

	}
}
