/*
 * Status and message of every reply, set by Gson by field name; status is text, such as "1".
 */
package com.jalrebex.teenkaati.response;

public class BaseResponse {

    private String status;
    private String message;

    /**
     * @return message
     */

    public String getMessage() {
        return message;
    }

    /**
     * @return status
     */

    public String getStatus() {
        return status;
    }

}
