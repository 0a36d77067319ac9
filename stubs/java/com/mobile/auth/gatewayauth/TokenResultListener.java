/** Stand-in for Aliyun one-key login's TokenResultListener (com.mobile.auth.gatewayauth): hears the token or its failure, as JSON. */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
