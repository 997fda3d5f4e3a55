// Stand-in for the Facebook Android SDK's FacebookAuthorizationException (sign-in is not rebuilt here): a FacebookException for refused authorization.
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {
    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
