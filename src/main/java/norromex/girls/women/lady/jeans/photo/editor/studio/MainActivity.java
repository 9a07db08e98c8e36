/*
 * Decodes the photo at the launching intent's data URI into MyBitmap, creates both screens as
 * static fields and adds only the sticker screen to the content area. The static ad helpers turn
 * an ad's outcome into calls on the given listener.
 */
package norromex.girls.women.lady.jeans.photo.editor.studio;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.io.FileNotFoundException;

import ads.AdNetwork;
import norromex.girls.women.lady.jeans.photo.editor.studio.Fragments.BorderFragment;
import norromex.girls.women.lady.jeans.photo.editor.studio.Fragments.StickerFragment;

/**
 * The start: opens the sticker screen on the photo whose URI is the launching intent's data.
 */
public class MainActivity extends FragmentActivity {
    /**
     * Static, so other classes reach the screens without a reference to the activity; each
     * onCreate replaces them.
     */
    public static StickerFragment stickerFragment;
    public static BorderFragment borderFragment;

    public interface OnIntAdWatched {
        void onAdWatched();

        void onAdNotLoaded();
    }

    public interface OnAdWatched {
        void onAdWatched();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A stream that opens but does not decode also leaves null, as decodeStream returns
            // null, so the screens must accept a null bitmap.
            MyBitmap.setBitmap_transfer(BitmapFactory.decodeStream(
                    getContentResolver().openInputStream(getIntent().getData())));
        } catch (FileNotFoundException e) {
            MyBitmap.setBitmap_transfer(null);
        }
        stickerFragment = new StickerFragment();
        borderFragment = new BorderFragment();
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, stickerFragment).commit();
    }

    public static void ShowIntAd(Context context, OnIntAdWatched listener) {
        if (AdNetwork.showInterstitial(context)) {
            // Exactly one of the two callbacks runs, directly, chosen by whether an interstitial
            // was shown.
            listener.onAdWatched();
        } else {
            listener.onAdNotLoaded();
        }
    }

    public static void ShowRewardAd(Context context, OnAdWatched listener) {
        AdNetwork.showRewarded(context, listener::onAdWatched);
    }
}
