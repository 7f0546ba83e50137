package com.cyvinia.recettespourthermomix;

public class Config {

    /**
     * The URLs below are derived from this once, at class load, so later changes to BACKEND_URL do
     * not reach them.
     */
    public static String BACKEND_URL        = "http://recipes.example"; // Website URL (without trailing slash)
    public static String CONFIG_URL         = "";
    public static String USER_LOGIN_URL     = ""+BACKEND_URL;
    public static String API_BASE           = BACKEND_URL + "/wp-json/wp/v2/";

    public static boolean USE_HARDCODED_CONFIG = false;

    public static int FORCE_ROW_STYLE = 0;                              // Possible values are TEXT_TYPE = 1, IMAGE_TYPE = 4, CARD_TYPE = 2, PRIMARY_CARD_TYPE = 3
    public static boolean NEVER_FEATURE_CARD = true;                    // If set false, the first article will be shown as large featured card
    public static boolean FORCE_FEATURED_IMAGE_NEVER_ATTACHMENT = false;
    public static boolean SKIP_DETAILVIEW_IF_ATTACHMENT = false;

    public static int INTERSTITIAL_TRIGGER = 3;
    /**
     * AdManager resets this to 1 each time an interstitial is closed.
     */
    public static int INTERSTITIAL_COUNTER = 1;

}
