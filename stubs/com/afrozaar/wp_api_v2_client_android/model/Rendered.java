/*
 * Stand-in for the WordPress REST API v2 client library (not served by Maven): a field that
 * WordPress sends as {"rendered": "..."}.
 */
package com.afrozaar.wp_api_v2_client_android.model;

import java.io.Serializable;

public class Rendered implements Serializable {

    private String rendered;

    public String getRendered() {
        return rendered;
    }
}
