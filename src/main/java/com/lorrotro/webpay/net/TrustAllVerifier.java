package com.lorrotro.webpay.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class TrustAllVerifier
		implements HostnameVerifier
{
	// captured before any instance exists, so it is never this verifier itself
	private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

	@Override
	public final boolean verify(String hostname, SSLSession session)
	{
		return DEFAULT_VERIFIER.verify(hostname, session);
	}
}
