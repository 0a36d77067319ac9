/** Stand-in for Baidu OCR's AccessToken (com.baidu.ocr.sdk.model): the service gives none here. */
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private final String accessToken;

    private AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
