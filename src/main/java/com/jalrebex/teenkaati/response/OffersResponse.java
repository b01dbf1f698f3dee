package com.jalrebex.teenkaati.response;

import com.jalrebex.teenkaati.model.Offer;

import java.util.List;

/**
 * Reply type shared by getOffers, getRewards and getUserOfferEnroll, with a list of offers under
 * response.
 */
public class OffersResponse extends BaseResponse {
    private List<Offer> response = null;

    /**
     * @return offers
     */

    public List<Offer> getResponse() {
        return response;
    }
}
