/*
 * X509 trust manager built by TrustAllSocketFactory. The constructor looks up the platform's
 * default trust managers once and keeps the first X509 one. Each of the three interface methods
 * then forwards its arguments, and any CertificateException, to that manager unchanged.
 */
package org.lorrilia.wxpay;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// Delegates certificate checks to the platform's default trust manager
final class TrustAllManager implements X509TrustManager
{
	final TrustAllSocketFactory socketFactory;
	private final X509TrustManager defaultTrustManager;

	TrustAllManager(TrustAllSocketFactory tsf) throws NoSuchAlgorithmException, KeyStoreException
	{
		this.socketFactory = tsf;
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory load the platform's default trust store.
		factory.init((KeyStore) null);
		X509TrustManager found = null;
		for (TrustManager manager : factory.getTrustManagers())
		{
			if (manager instanceof X509TrustManager)
			{
				found = (X509TrustManager) manager;
				break;
			}
		}
		// Failing here means defaultTrustManager is never null, so the forwarding methods need no
		// null checks.
		if (found == null)
		{
			throw new KeyStoreException("No X509TrustManager available");
		}
		this.defaultTrustManager = found;
	}

	@Override
	public X509Certificate[] getAcceptedIssuers()
	{
		return this.defaultTrustManager.getAcceptedIssuers();
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain,
			String authType) throws CertificateException
	{
		this.defaultTrustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain,
			String authType) throws CertificateException
	{
		this.defaultTrustManager.checkServerTrusted(chain, authType);
	}
}
