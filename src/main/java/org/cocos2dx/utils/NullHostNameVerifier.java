/*
 * Hostname verifier that returns the platform default verifier's decision for every hostname and
 * session, logging only approvals.
 */
package org.cocos2dx.utils;

import android.util.Log;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class NullHostNameVerifier implements HostnameVerifier {
	@Override
	public boolean verify(String hostname, SSLSession session) {
		// Delegate to the platform's default hostname verification
		boolean verified = HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		if (verified) {
			Log.i("QuickHTTPInterface", "Approving certificate for " + hostname);
		}
		return verified;
	}
}
