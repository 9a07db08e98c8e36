package norromex.girls.women.lady.jeans.photo.editor.studio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class Util {

    public interface OnClickListener {
        void onYesClick(DialogInterface dialog);
    }

    /** Shows the bitmap handed on by the previous screen. */
    public static void SetBitmapFromActivity(ImageView imageView) {
        SetImageBitmap(imageView, MyBitmap.getBitmap_transfer());
    }

    public static void SetImageBitmap(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /** Shows show (unless null) and hides each view of hide. */
    public static void ShowNHideViews(View show, View... hide) {
        if (show != null) {
            show.setVisibility(View.VISIBLE);
        }
        for (View view : hide) {
            view.setVisibility(View.GONE);
        }
    }

    public static void GoBack(MainActivity activity) {
        activity.onBackPressed();
    }

    /** Draws the view, at its own size, into a new bitmap. */
    public static Bitmap GetBitmapFromLayout(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Hides from and shows to in the activity, so that back returns to from as it was. */
    public static void nextFragment(MainActivity activity, Fragment from, Fragment to) {
        activity.getSupportFragmentManager().beginTransaction()
                .hide(from)
                .add(android.R.id.content, to)
                .addToBackStack(null)
                .commit();
    }

    public static void BounceAnimation(View view) {
        ScaleAnimation animation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setInterpolator(new BounceInterpolator());
        view.startAnimation(animation);
    }

    public static boolean contains(int[] array, int value) {
        for (int item : array) {
            if (item == value) {
                return true;
            }
        }
        return false;
    }

    public static int[] addToArray(int[] array, int value) {
        int[] result = Arrays.copyOf(array, array.length + 1);
        result[array.length] = value;
        return result;
    }

    /** The asset at path as a bitmap, or null when it can't be read. */
    public static Bitmap GetBitmapFromAsset(Context context, String path) {
        try (InputStream stream = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            return null;
        }
    }

    /** Asks whether to unlock an item; Yes hands the dialog to listener, No just closes it. */
    public static void ShowUnlockItemDialogue(Context context, OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle("Locked")
                .setMessage("Watch an ad to unlock this item?")
                .setPositiveButton("Yes", (dialog, which) -> listener.onYesClick(dialog))
                .setNegativeButton("No", null)
                .show();
    }
}
