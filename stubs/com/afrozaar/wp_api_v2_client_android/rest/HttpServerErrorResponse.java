/*
 * Stand-in for the WordPress REST API v2 client library (not served by Maven): a failed request,
 * with its HTTP status (0 when the request did not reach the server).
 */
package com.afrozaar.wp_api_v2_client_android.rest;

public class HttpServerErrorResponse {

    private final int status;
    private final String message;

    public HttpServerErrorResponse(int status, String message) {
        this.status = status;
        this.message = message;
    }
}
