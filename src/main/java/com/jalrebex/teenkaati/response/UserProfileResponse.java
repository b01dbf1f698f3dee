package com.jalrebex.teenkaati.response;

import java.util.List;

/**
 * Profile reply whose response list holds UserProfile entries, each with game stats.
 */
public class UserProfileResponse extends BaseResponse {
    private List<UserProfile> response;

    /**
     * @return profile
     */

    public List<UserProfile> getResponse() {
        return response;
    }

}
