package com.jalrebex.teenkaati.response;

import com.jalrebex.teenkaati.model.AppUpdate;

import java.util.List;

/**
 * Reply to the version call, holding a list of app update entries under response.
 */
public class VersionResponse extends BaseResponse {

    private List<AppUpdate> response;

    /**
     * @return update
     */

    public List<AppUpdate> getResponse() {
        return response;
    }
}
