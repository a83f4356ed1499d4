package com.evnevan.fx.ad;

import android.net.Uri;

import com.facebook.ads.NativeAd;

import java.lang.reflect.Field;

/**
 * Resolves the link type of a NativeAd.
 */
public final class NativeAdLinkResolver {

    /**
     * Finds the link type by reading the ad's link host through reflection.
     *
     * @param nativeAd The {@link com.facebook.ads.NativeAd} instance to analyze.
     * @return 0 if unknown, 1 for a store link, 2 for an open link.
     */
    public static int resolveLinkType(NativeAd nativeAd) {
        int linkType = 0;
        try {
            // The field names are internal to the ad library. If either is absent, this method
            // throws instead of returning 0.
            Field mField = NativeAd.class.getDeclaredField("m");
            if (mField != null) {
                mField.setAccessible(true);
                Object m = mField.get(nativeAd);
                Field dField = m.getClass().getDeclaredField("d");
                if (dField != null) {
                    dField.setAccessible(true);
                    Uri link = (Uri) dField.get(m);
                    String host = link.getHost();
                    // The host match ignores case. Any other host, or a null host, leaves 0.
                    if ("open_link".equalsIgnoreCase(host)) {
                        linkType = 2;
                    } else if ("store".equalsIgnoreCase(host)) {
                        linkType = 1;
                    }
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            // Only a missing field is rethrown. Any other failure, such as a null ad or a null
            // link, returns 0.
            throw new RuntimeException("Ad error, please fix it!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return linkType;
    }
}
