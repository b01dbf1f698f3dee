// Stand-in for the Facebook SDK's access token (com.facebook.AccessToken): the token the stand-in
// sign-in grants, carrying the profile of the account it was granted for (what the Graph API
// would answer for it).
package com.facebook;

public class AccessToken {

    private final String token;
    private final String userId;
    private final String name;
    private final String email;
    private final String pictureUrl;

    public AccessToken(String token, String userId, String name, String email, String pictureUrl) {
        this.token = token;
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.pictureUrl = pictureUrl;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    String getName() {
        return name;
    }

    String getEmail() {
        return email;
    }

    String getPictureUrl() {
        return pictureUrl;
    }
}
