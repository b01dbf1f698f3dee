/*
 * Declares the server calls as a Retrofit interface: each method POSTs to a path under the
 * client's base URL, and Gson turns the JSON reply into the named response type. Form-encoded
 * methods send every map entry as a form field, so callers choose the field names the server
 * expects.
 */
package com.jalrebex.teenkaati.api;

import com.jalrebex.teenkaati.response.EmptyResponse;
import com.jalrebex.teenkaati.response.GamesResponse;
import com.jalrebex.teenkaati.response.LoginResponse;
import com.jalrebex.teenkaati.response.OffersResponse;
import com.jalrebex.teenkaati.response.TokenResponse;
import com.jalrebex.teenkaati.response.TopListResponse;
import com.jalrebex.teenkaati.response.UserProfileResponse;
import com.jalrebex.teenkaati.response.VersionResponse;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.Map;

public interface GameApi {

    /**
     * The path contains "getToken", which the token interceptor matches to treat a status "0"
     * reply here as a refused token; the interceptor also calls this method itself with a deviceID
     * field.
     */
    @POST("Token/getToken")
    @FormUrlEncoded
    Call<TokenResponse> getToken(@FieldMap Map<String, String> formToken);

    /**
     * Takes no parameters, so the POST is sent with an empty body.
     */
    @POST("version")
    Call<VersionResponse> getVersion();

    @POST("Users/setCity")
    @FormUrlEncoded
    Call<EmptyResponse> setCity(@FieldMap Map<String, String> formCity);

    @POST("Login/fbLogin")
    @FormUrlEncoded
    Call<LoginResponse> fbLogin(@FieldMap Map<String, String> formFb);

    @POST("Users/getGames")
    @FormUrlEncoded
    Call<GamesResponse> getGames(@FieldMap Map<String, String> formGames);

    @POST("Users/getTopList")
    @FormUrlEncoded
    Call<TopListResponse> getTopList(@FieldMap Map<String, String> formTopList);

    /**
     * updatePoints, updateOfferWinCount and enrollOffer all reply with TopListResponse, so their
     * replies are read as a list of top users.
     */
    @POST("Users/updatePoints")
    @FormUrlEncoded
    Call<TopListResponse> updatePoints(@FieldMap Map<String, String> formUpdate);

    @POST("Users/updateOfferWinCount")
    @FormUrlEncoded
    Call<TopListResponse> updateOfferWinCount(@FieldMap Map<String, String> formOfferWinCount);

    @POST("Users/getWinCount")
    @FormUrlEncoded
    Call<EmptyResponse> getWinCount(@FieldMap Map<String, String> formWinCount);

    @POST("Users/getOffers")
    @FormUrlEncoded
    Call<OffersResponse> getOffers(@FieldMap Map<String, String> formOffers);

    @POST("Users/getRewards")
    @FormUrlEncoded
    Call<OffersResponse> getRewards(@FieldMap Map<String, String> formRewards);

    @POST("Users/getUserProfile")
    @FormUrlEncoded
    Call<UserProfileResponse> getUserProfile(@FieldMap Map<String, String> formProfile);

    @POST("Users/getUserOfferEnroll")
    @FormUrlEncoded
    Call<OffersResponse> getUserOfferEnroll(@FieldMap Map<String, String> formEnroll);

    @POST("Users/enrollOffer")
    @FormUrlEncoded
    Call<TopListResponse> enrollOffer(@FieldMap Map<String, String> formEnrollUpdate);

    @POST("Users/claimPrize")
    @FormUrlEncoded
    Call<TokenResponse> claimPrize(@FieldMap Map<String, String> formClaimPrize);

}
