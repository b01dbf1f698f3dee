/*
 * Puts the stored access token in a Cipher header on every request, and when a reply shows the
 * token was refused it fetches a new token and sends the request again. The reply body is read
 * fully into a string so its status and message can be checked, and the response passed on is then
 * rebuilt around that string. A refresh posts the device key to the token endpoint, stores the
 * first string of a successful reply as the token, and repeats the original request. If the token
 * reply is not a success with at least one string, the first reply's text is returned.
 */
package com.jalrebex.teenkaati.api;

import android.content.Context;

import com.jalrebex.teenkaati.TeenKaatiApp;
import com.jalrebex.teenkaati.response.BaseResponse;
import com.jalrebex.teenkaati.response.TokenResponse;
import com.jalrebex.teenkaati.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AuthInterceptor implements Interceptor {

    private Context context;

    public AuthInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // check authentication
        Request request = chain.request();
        Request newRequest = request.newBuilder().header("Cipher", TeenKaatiApp.getPreferenceManager().getAccessToken()).build();
        Response originalResponse = chain.proceed(newRequest);
        ResponseBody body = originalResponse.body();
        String bodyString = body.string();
        MediaType contentType = body.contentType();
        // Every response body is read as a BaseResponse, whatever the endpoint, only to inspect
        // status and message. An empty body, or one that is not JSON such as a server's error
        // page, gives none, and the response is returned as it came.
        BaseResponse baseResponse;
        try {
            baseResponse = new Gson().fromJson(bodyString, BaseResponse.class);
        } catch (JsonParseException e) {
            baseResponse = null;
        }

        // A refresh needs status "0" together with either a token request URL or a message
        // containing "Invalid token". A reply with status "1" and that message passes straight
        // through.
        if (baseResponse != null && (request.url().toString().contains("getToken")
                || (baseResponse.getMessage() != null && baseResponse.getMessage().contains("Invalid token")))) {
            if ("0".equals(baseResponse.getStatus())) {

                Map<String, String> params = new HashMap<>();
                params.put("deviceID", AppUtils.getUserKey(context));


                retrofit2.Call<TokenResponse> call = TeenKaatiApp.getRestClient().getGameService().getToken(params);
                // chain.proceed sends the token request on from this point, so it skips this
                // interceptor and carries no Cipher header.
                Response tokenResponse = chain.proceed(call.request().newBuilder().build());
                String authBody = tokenResponse.body().string();

                if (authBody == null) {
                    return tokenResponse;
                } else {

                    TokenResponse tokenBody;
                    try {
                        tokenBody = new Gson().fromJson(authBody, TokenResponse.class);
                    } catch (JsonParseException e) {
                        tokenBody = null;
                    }

                    if (tokenBody != null && "1".equals(tokenBody.getStatus()) && tokenBody.getResponse() != null && tokenBody.getResponse().size() > 0) {
                        TeenKaatiApp.getPreferenceManager().setAccessToken(tokenBody.getResponse().get(0));

                        Request actualRequest = chain.request();

                        // add the new authentication token
                        Request retryRequest = actualRequest.newBuilder().header("Cipher", TeenKaatiApp.getPreferenceManager().getAccessToken()).build();

                        // The retry also goes on from this point, so a second refusal is returned
                        // as it is, with no further refresh.
                        return chain.proceed(retryRequest);
                    }
                }
            }
        }

        // Needed because body.string() has consumed the stream; the new body carries the same text
        // and content type.
        return originalResponse.newBuilder().body(ResponseBody.create(contentType, bodyString)).
                build();
    }
}
