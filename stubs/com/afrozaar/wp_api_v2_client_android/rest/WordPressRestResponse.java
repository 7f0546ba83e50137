/*
 * Stand-in for the WordPress REST API v2 client library (not served by Maven): the answer to a
 * request.
 */
package com.afrozaar.wp_api_v2_client_android.rest;

public interface WordPressRestResponse<T> {

    void onSuccess(T result);

    void onFailure(HttpServerErrorResponse error);
}
