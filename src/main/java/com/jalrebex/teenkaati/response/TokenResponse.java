package com.jalrebex.teenkaati.response;

import java.util.List;

/**
 * The token interceptor stores element 0 of this string list as the access token.
 */
public class TokenResponse extends BaseResponse {

    private List<String> response;

    public List<String> getResponse() {
        return response;
    }
}
