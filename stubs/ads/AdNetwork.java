/*
 * Stand-in for the ad network, which is not rebuilt here. No interstitial ever loads, and a
 * rewarded ad counts as watched at once.
 */
package ads;

import android.content.Context;

public class AdNetwork {

    /** Shows an interstitial if one is loaded; returns whether it was shown. None ever is. */
    public static boolean showInterstitial(Context context) {
        return false;
    }

    /** Shows a rewarded ad and runs onWatched once it has been watched. */
    public static void showRewarded(Context context, Runnable onWatched) {
        onWatched.run();
    }
}
