// Stand-in for Google's User Messaging Platform: no consent is required here, so ads may be requested.
package com.google.android.ump;

import android.content.Context;

public class UserMessagingPlatform {

    public static ConsentInformation getConsentInformation(Context context) {
        // Always allows ads, ignoring consent.
        return () -> true;
    }
}
