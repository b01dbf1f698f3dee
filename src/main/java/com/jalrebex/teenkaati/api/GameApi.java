package com.jalrebex.teenkaati.api;

import com.jalrebex.teenkaati.response.EmptyResponse;
import com.jalrebex.teenkaati.response.GamesResponse;
import com.jalrebex.teenkaati.response.LoginResponse;
import com.jalrebex.teenkaati.response.OffersResponse;
import com.jalrebex.teenkaati.response.TokenResponse;
import com.jalrebex.teenkaati.response.TopListResponse;
import com.jalrebex.teenkaati.response.UserProfileResponse;
import com.jalrebex.teenkaati.response.VersionResponse;

import d.b.e;
import d.b.o;

import java.util.Map;

public interface GameApi {

    /**
     * AuthInterceptor treats any URL containing "getToken" as a token request, so renaming this
     * path changes when a refresh runs.
     */
    @o(a = "Token/getToken")
    @e
    d.b_2<TokenResponse> getToken(@d.b.d_2 Map<String, String> formToken);

    /**
     * The only call here that takes no parameters.
     */
    @o(a = "version")
    d.b_2<VersionResponse> getVersion();

    @o(a = "Users/setCity")
    @e
    d.b_2<EmptyResponse> setCity(@d.b.d_2 Map<String, String> formCity);

    @o(a = "Login/fbLogin")
    @e
    d.b_2<LoginResponse> fbLogin(@d.b.d_2 Map<String, String> formFb);

    @o(a = "Users/getGames")
    @e
    d.b_2<GamesResponse> getGames(@d.b.d_2 Map<String, String> formGames);

    @o(a = "Users/getTopList")
    @e
    d.b_2<TopListResponse> getTopList(@d.b.d_2 Map<String, String> formTopList);

    /**
     * updatePoints, updateOfferWinCount and enrollOffer all reuse TopListResponse.
     */
    @o(a = "Users/updatePoints")
    @e
    d.b_2<TopListResponse> updatePoints(@d.b.d_2 Map<String, String> formUpdate);

    @o(a = "Users/updateOfferWinCount")
    @e
    d.b_2<TopListResponse> updateOfferWinCount(@d.b.d_2 Map<String, String> formOfferWinCount);

    /**
     * Returns EmptyResponse, whose list has no getter, so only status and message can be read.
     */
    @o(a = "Users/getWinCount")
    @e
    d.b_2<EmptyResponse> getWinCount(@d.b.d_2 Map<String, String> formWinCount);

    @o(a = "Users/getOffers")
    @e
    d.b_2<OffersResponse> getOffers(@d.b.d_2 Map<String, String> formOffers);

    @o(a = "Users/getRewards")
    @e
    d.b_2<OffersResponse> getRewards(@d.b.d_2 Map<String, String> formRewards);

    @o(a = "Users/getUserProfile")
    @e
    d.b_2<UserProfileResponse> getUserProfile(@d.b.d_2 Map<String, String> formProfile);

    @o(a = "Users/getUserOfferEnroll")
    @e
    d.b_2<OffersResponse> getUserOfferEnroll(@d.b.d_2 Map<String, String> formEnroll);

    @o(a = "Users/enrollOffer")
    @e
    d.b_2<TopListResponse> enrollOffer(@d.b.d_2 Map<String, String> formEnrollUpdate);

    /**
     * Reuses TokenResponse, so the reply's payload is read as a list of strings.
     */
    @o(a = "Users/claimPrize")
    @e
    d.b_2<TokenResponse> claimPrize(@d.b.d_2 Map<String, String> formClaimPrize);

}
