package norromex.girls.women.lady.jeans.photo.editor.studio;

import android.graphics.Bitmap;

/**
 * Hands a bitmap from one screen to the next: the user's photo to the sticker screen, and the
 * sticker screen's result to the border screen.
 */
public class MyBitmap {
    private static Bitmap bitmap_transfer;

    public static Bitmap getBitmap_transfer() {
        return bitmap_transfer;
    }

    public static void setBitmap_transfer(Bitmap bitmap) {
        bitmap_transfer = bitmap;
    }
}
