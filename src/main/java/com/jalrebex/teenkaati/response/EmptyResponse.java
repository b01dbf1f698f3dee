package com.jalrebex.teenkaati.response;

import java.util.List;

/**
 * Its response list has no getter, so only status and message can be read.
 */
public class EmptyResponse extends BaseResponse {

    private List<Object> response = null;

}
