package com.jalrebex.teenkaati.response;

import com.jalrebex.teenkaati.model.TopUser;

import java.util.List;

/**
 * List of top users under response; also the reply type of updatePoints, updateOfferWinCount and
 * enrollOffer.
 */
public class TopListResponse extends BaseResponse {
    private List<TopUser> response = null;

    /**
     * @return top users
     */

    public List<TopUser> getResponse() {
        return response;
    }

}
