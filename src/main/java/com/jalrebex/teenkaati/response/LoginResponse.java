package com.jalrebex.teenkaati.response;

import com.jalrebex.teenkaati.model.User;

import java.util.List;

/**
 * Login reply carrying the user as a list under the response key, read through getResponse.
 */
public class LoginResponse extends BaseResponse {

    private List<User> response;

    /**
     * @return user
     */

    public List<User> getResponse() {
        return response;
    }

}
