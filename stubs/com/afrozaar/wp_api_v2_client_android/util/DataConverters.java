/*
 * Stand-in for the WordPress REST API v2 client library (not served by Maven): reads the site's
 * "sources" and "location" fields.
 */
package com.afrozaar.wp_api_v2_client_android.util;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class DataConverters {

    /**
     * One "title|url" a line gives the pair (title, url); lines without both are left out. Null
     * when no line gives a pair.
     */
    public static List<Pair<String, String>> parseSources(String sources) {
        if (sources == null) return null;
        List<Pair<String, String>> pairs = new ArrayList<>();
        for (String line : sources.split("\n")) {
            String[] parts = line.split("\\|", 2);
            if (parts.length == 2 && !parts[1].trim().isEmpty()) {
                pairs.add(new Pair<>(parts[0].trim(), parts[1].trim()));
            }
        }
        return pairs.isEmpty() ? null : pairs;
    }

    /**
     * "lat,lon" gives the pair (lat, lon); null when there is none or it is not two numbers.
     */
    public static Pair<Double, Double> parseLocation(String location) {
        if (location == null) return null;
        String[] parts = location.split(",");
        if (parts.length != 2) return null;
        try {
            return new Pair<>(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
