/*
 * Holds app-wide configuration as static strings: a wallpaper image search query ending in "&",
 * the admin server base and its ads page, a right-to-left flag kept as text, and the website
 * address.
 */
package net.mivorio.dev58853.app253634.Constant;

import java.io.Serializable;

public class Constant implements Serializable {

    public static final String wallpapers_api_url = "https://pixabay.com/api/?key=YOUR_PIXABAY_API_KEY&q=christian&safesearch=true&image_type=photo&";
    public static String Server_Url = "http://ringtone-server.example/admin/";
    public static final String ads_server_link = "http://ringtone-server.example/admin/cmr_ads.html";
    public static String isRTL = "false";
    public static String ourWebSiteUrl = "https://ringtone-apps.example/";
}
