/*
 * Apache HTTP socket factory whose sockets come from its own TLS SSLContext, which the constructor
 * initializes with a TrustAllManager. Certificate checks therefore go through that manager, not
 * through the truststore passed to the superclass.
 */
package org.lorrilia.wxpay;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

final class TrustAllSocketFactory extends org.apache.http.conn.ssl.SSLSocketFactory
{
	/**
	 * Field initializers run before the constructor body, so the context exists when init is
	 * called; a getInstance failure surfaces as the declared NoSuchAlgorithmException.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TrustAllSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		super(truststore);
		TrustManager tm = new TrustAllManager(this);
		// Null key managers mean no client certificate is offered, and a null SecureRandom selects
		// the default source.
		this.sslContext.init(null, new TrustManager[]{tm}, null);
	}

	/**
	 * Both createSocket overloads must use sslContext. Without an override, that path would use
	 * the superclass's context. The layered socket's host is checked as the superclass checks it.
	 */
	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}

	@Override
	public Socket createSocket() throws IOException {
		return this.sslContext.getSocketFactory().createSocket();
	}
}
