/*
 * Parses the raw payment result string into status, result and memo. It splits the string on a
 * decoded separator and, for each piece that begins with a key's prefix, cuts out that key's
 * value. The fields stay null when the input is null or empty or when a key never appears.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.text.TextUtils;

import cn.pelderix.meetoftuhao.StringDecoder;

public class PayResult {
	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String rawResult) {

		if (TextUtils.isEmpty(rawResult))
			return;

		// Every piece is checked against all three prefixes, so a later piece with the same prefix
		// overwrites the earlier value.
		String[] resultParams = rawResult.split(StringDecoder.decode(""));
		for (String resultParam : resultParams) {
			if (resultParam.startsWith(StringDecoder.decode(""))) {
				resultStatus = gatValue(resultParam, StringDecoder.decode(""));
			}
			if (resultParam.startsWith(StringDecoder.decode(""))) {
				result = gatValue(resultParam, StringDecoder.decode(""));
			}
			if (resultParam.startsWith(StringDecoder.decode(""))) {
				memo = gatValue(resultParam, StringDecoder.decode(""));
			}
		}
	}

	@Override
	public String toString() {
		return StringDecoder.decode("") + resultStatus + StringDecoder.decode("") + memo
				+ StringDecoder.decode("") + result + StringDecoder.decode("");
	}

	/**
	 * The value runs from just after the key plus its decoded suffix up to the last decoded
	 * closing marker in the piece, so the piece must contain both for the substring bounds to be
	 * valid.
	 */
	private String gatValue(String content, String key) {
		String prefix = key + StringDecoder.decode("");
		return content.substring(content.indexOf(prefix) + prefix.length(),
				content.lastIndexOf(StringDecoder.decode("")));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	public String getMemo() {
		return memo;
	}
}
