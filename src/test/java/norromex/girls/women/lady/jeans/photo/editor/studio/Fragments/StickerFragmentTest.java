/*
 * Drives the sticker screen under Robolectric through MainActivity. Each test writes a
 * solid-colour PNG and may store unlocked item indices before launching the activity on that file.
 * It then clicks buttons and list items, answers the unlock dialog and sends synthetic touches to
 * touchView. It checks visibility, sticker matrices, stored unlocks and the bitmap handed to the
 * border screen. The helpers drain the main looper after each action, since clicks and fragment
 * commits post work that would not yet have run.
 */
package norromex.girls.women.lady.jeans.photo.editor.studio.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import norromex.girls.women.lady.jeans.photo.editor.studio.MainActivity;
import norromex.girls.women.lady.jeans.photo.editor.studio.MyBitmap;
import norromex.girls.women.lady.jeans.photo.editor.studio.R;
import norromex.girls.women.lady.jeans.photo.editor.studio.SharedPreferencesClass;
import norromex.girls.women.lady.jeans.photo.editor.studio.databinding.FragmentStickerBinding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics make bitmaps encode, decode and draw for real, so the getPixel checks read
 * actual colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerFragmentTest {
    /**
     * PHOTO fills the written photo; RED_STICKER is the colour expected where the centred sticker
     * 0 lies in the handed-on result.
     */
    private static final int PHOTO = 0xFF00AA00;
    private static final int RED_STICKER = 0xFFE53935;
    private Context context;
    private File photo;
    private MainActivity activity;
    private FragmentStickerBinding b;

    @Before
    public void writePhoto() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // 200 by 100, so the point (100, 50) read by the opening test is the photo's centre.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO);
        photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void launch() {
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(photo))).setup().get();
        // Runs the posted fragment commit; without it the sticker screen and its binding would not
        // exist yet.
        idle();
        // Read again after every launch, so a second launch in one test picks up the new screen.
        b = MainActivity.stickerFragment.mBinding;
    }

    private void unlocked(int key, int... indices) {
        // Stored under the string resource the screen reads. The tests call this before launch, so
        // the screen sees the indices as it opens.
        SharedPreferencesClass.storeIntArray(context, context.getString(key), indices);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(View view) {
        view.performClick();
        idle();
    }

    private View item(RecyclerView list, int position) {
        // A hidden list lays out no items, and findViewHolderForAdapterPosition would return null,
        // so the list's bar button is clicked first to show it.
        if (list.getVisibility() != View.VISIBLE) {
            click(list == b.stickerRv ? b.bbStickerButton : b.bbTextStickerButton);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private boolean lockShown(RecyclerView list, int position) {
        return item(list, position).findViewById(R.id.lockImg).getVisibility() == View.VISIBLE;
    }

    private void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Fails unless the latest dialog is still open, which catches a missing unlock dialog.
        assertTrue(dialog.isShowing());
        click(dialog.getButton(button));
    }

    /** The placed stickers' views: the container's children between frame and touchView. */
    private int placed() {
        // Three children are not placed stickers: with one sticker the count is 4 and touchView is
        // child 3.
        return b.frameLayoutContainer.getChildCount() - 3;
    }

    private ImageView sticker(int i) {
        return MainActivity.stickerFragment.listStickerIV.get(i);
    }

    private View icon(int i) {
        return b.stickerItemScrollLinearLayout.getChildAt(i);
    }

    private float[] values(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    /** Sends a touch to touchView with one pointer per (x, y) pair. */
    private void touch(int action, float... xy) {
        // xy holds x, y pairs, so four numbers make two pointers; each pointer id equals its
        // index.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        b.touchView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void twoFingers(float[] from, float[] to) {
        // Finger 0 goes down alone, then finger 1 joins at pointer index 1, which is shifted into
        // the action's upper bits. Both move once, and they lift in reverse order.
        touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), from);
        touch(MotionEvent.ACTION_MOVE, to);
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), to);
        touch(MotionEvent.ACTION_UP, to[0], to[1]);
    }

    private void drag(float dx, float dy) {
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy);
        touch(MotionEvent.ACTION_UP, 100 + dx, 100 + dy);
    }

    /** Places unlocked stickers 0 and 1, so that 1 is selected. */
    private void placeTwo() {
        unlocked(R.string.stickerKey, 0, 1);
        launch();
        click(item(b.stickerRv, 0));
        click(item(b.stickerRv, 1));
    }

    @Test
    public void opensOnThePhotoWithStoredUnlocksMarked() {
        unlocked(R.string.stickerKey, 1);
        launch();
        Bitmap shown = ((BitmapDrawable) b.userImage.getDrawable()).getBitmap();
        assertEquals(PHOTO, shown.getPixel(100, 50));
        assertEquals(4, b.stickerRv.getAdapter().getItemCount());
        assertEquals(3, b.textStickerRv.getAdapter().getItemCount());
        assertTrue(lockShown(b.stickerRv, 0));
        assertFalse(lockShown(b.stickerRv, 1));
        assertTrue(lockShown(b.textStickerRv, 1));
        assertEquals(View.GONE, b.fixStickerBtn.getVisibility());
        assertEquals(View.GONE, b.deleteStickerBtn.getVisibility());
    }

    private void assertPanels(int sticker, int text, int list) {
        assertEquals(sticker, b.stickerRv.getVisibility());
        assertEquals(text, b.textStickerRv.getVisibility());
        assertEquals(list, b.stickerItemScroll.getVisibility());
    }

    @Test
    public void barButtonsToggleOnePanelAndTheCanvasClosesThem() {
        unlocked(R.string.stickerKey, 0);
        launch();
        click(b.bbStickerButton);
        assertPanels(View.VISIBLE, View.GONE, View.GONE);
        click(b.bbTextStickerButton);
        assertPanels(View.GONE, View.VISIBLE, View.GONE);
        click(b.bbListStickerBtn);
        assertPanels(View.GONE, View.GONE, View.VISIBLE);
        click(b.bbListStickerBtn);
        assertPanels(View.GONE, View.GONE, View.GONE);

        click(item(b.stickerRv, 0));
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        assertPanels(View.GONE, View.GONE, View.GONE);
    }

    @Test
    public void unlockedStickerIsPlacedCentredAtDoubleSize() {
        // The placed sticker sits just under touchView, which stays child 3. centreOf maps the 64
        // px bitmap's centre; at scale 2 the 128 px sticker is centred when that point equals the
        // container's centre. The new icon's background marks it selected.
        unlocked(R.string.stickerKey, 0);
        launch();
        click(item(b.stickerRv, 0));
        assertEquals(1, placed());
        assertSame(b.touchView, b.frameLayoutContainer.getChildAt(3));
        float[] centre = centreOf(sticker(0));
        assertEquals(b.frameLayoutContainer.getWidth() / 2f, centre[0], 0.01);
        assertEquals(b.frameLayoutContainer.getHeight() / 2f, centre[1], 0.01);
        assertEquals(2f, values(sticker(0))[Matrix.MSCALE_X], 0.001);
        assertEquals(1, b.stickerItemScrollLinearLayout.getChildCount());
        assertNotNull(icon(0).getBackground());
        assertEquals(View.VISIBLE, b.fixStickerBtn.getVisibility());
        assertEquals(View.VISIBLE, b.deleteStickerBtn.getVisibility());
    }

    @Test
    public void unlockedTextStickerIsPlaced() {
        // Width 96 differs from the 64 px sticker that centreOf assumes, so this checks that the
        // text set's bitmap was placed.
        unlocked(R.string.textStickerKey, 2);
        launch();
        click(item(b.textStickerRv, 2));
        assertEquals(1, placed());
        assertEquals(96, ((BitmapDrawable) sticker(0).getDrawable()).getBitmap().getWidth());
        assertNotNull(icon(0).getBackground());
    }

    private void unlocksOnYes(boolean text, int key) {
        // Nothing is stored, so item 2 is locked. The tap opens the unlock dialog, and Yes must
        // store {2} under key, clear the mark and place the item.
        launch();
        RecyclerView list = text ? b.textStickerRv : b.stickerRv;
        click(item(list, 2));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(new int[]{2}, SharedPreferencesClass.retrieveIntArray(context, context.getString(key)));
        assertFalse(lockShown(list, 2));
        assertEquals(1, placed());
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        click(item(list, 2));
        // The latest dialog is still the first one, so the second tap placed the unlocked item
        // without asking again.
        assertSame(asked, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(2, placed());
    }

    @Test
    public void lockedStickerUnlocksOnYes() {
        unlocksOnYes(false, R.string.stickerKey);
    }

    @Test
    public void lockedTextStickerUnlocksOnYes() {
        unlocksOnYes(true, R.string.textStickerKey);
    }

    @Test
    public void noLeavesTheItemLocked() {
        launch();
        click(item(b.stickerRv, 1));
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, SharedPreferencesClass.retrieveIntArray(context, context.getString(R.string.stickerKey)).length);
        assertTrue(lockShown(b.stickerRv, 1));
        assertEquals(0, placed());
    }

    @Test
    public void unlockIsKeptOnANewLaunch() {
        launch();
        click(item(b.stickerRv, 3));
        answer(DialogInterface.BUTTON_POSITIVE);
        launch();
        assertFalse(lockShown(b.stickerRv, 3));
        assertTrue(lockShown(b.stickerRv, 2));
    }

    /** Where the centre of a 64 px sticker lies on screen. */
    private static float[] centreOf(ImageView sticker) {
        float[] centre = {32, 32};
        sticker.getImageMatrix().mapPoints(centre);
        return centre;
    }

    @Test
    public void fingersMoveScaleAndTurnTheSelectedSticker() {
        placeTwo();
        float[] before = values(sticker(1));
        drag(30, -10);
        float[] moved = values(sticker(1));
        assertEquals(before[Matrix.MTRANS_X] + 30, moved[Matrix.MTRANS_X], 0.01);
        assertEquals(before[Matrix.MTRANS_Y] - 10, moved[Matrix.MTRANS_Y], 0.01);

        float[] mid = {150, 200};
        // Takes the midpoint into the sticker's own coordinates before the pinch, so mapping it
        // with the new matrix shows where that point ended up.
        Matrix inverse = new Matrix();
        sticker(1).getImageMatrix().invert(inverse);
        inverse.mapPoints(mid);
        twoFingers(new float[]{100, 200, 200, 200}, new float[]{50, 200, 250, 200});
        assertEquals(4f, values(sticker(1))[Matrix.MSCALE_X], 0.001);
        sticker(1).getImageMatrix().mapPoints(mid);
        assertEquals(150, mid[0], 0.01);
        assertEquals(200, mid[1], 0.01);

        float[] centre = centreOf(sticker(1));
        // Both fingers keep the midpoint (150, 200), so only their angle changes.
        twoFingers(new float[]{100, 200, 200, 200}, new float[]{150, 150, 150, 250});
        float[] turned = values(sticker(1));
        assertEquals(0f, turned[Matrix.MSCALE_X], 0.001);
        assertEquals(4f, turned[Matrix.MSKEW_Y], 0.001);
        // The sticker turns in place, also when it was turned before.
        assertArrayEquals(centre, centreOf(sticker(1)), 0.01f);
        twoFingers(new float[]{100, 200, 200, 200}, new float[]{150, 150, 150, 250});
        assertArrayEquals(centre, centreOf(sticker(1)), 0.01f);
    }

    @Test
    public void fingersCloserThan10PxDoNotZoom() {
        placeTwo();
        Matrix before = new Matrix(sticker(1).getImageMatrix());
        twoFingers(new float[]{100, 200, 105, 200}, new float[]{100, 200, 250, 200});
        assertEquals(before, sticker(1).getImageMatrix());
    }

    @Test
    public void tappingAnIconSelectsItsSticker() {
        placeTwo();
        drag(20, 0);
        Matrix second = new Matrix(sticker(1).getImageMatrix());
        float x = values(sticker(0))[Matrix.MTRANS_X];
        click(icon(0));
        assertNotNull(icon(0).getBackground());
        assertNull(icon(1).getBackground());
        int count = b.frameLayoutContainer.getChildCount();
        assertSame(sticker(0), b.frameLayoutContainer.getChildAt(count - 2));
        assertSame(b.touchView, b.frameLayoutContainer.getChildAt(count - 1));
        drag(-10, 0);
        assertEquals(x - 10, values(sticker(0))[Matrix.MTRANS_X], 0.01);
        assertEquals(second, sticker(1).getImageMatrix());
    }

    @Test
    public void fixDeselectsTheSticker() {
        placeTwo();
        Matrix before = new Matrix(sticker(1).getImageMatrix());
        click(b.fixStickerBtn);
        assertEquals(View.GONE, b.fixStickerBtn.getVisibility());
        assertEquals(View.GONE, b.deleteStickerBtn.getVisibility());
        assertNull(icon(1).getBackground());
        drag(30, 30);
        assertEquals(before, sticker(1).getImageMatrix());
    }

    @Test
    public void deleteRemovesOnlyTheSelectedSticker() {
        // Sticker 1 is selected, so delete removes it from the container and its icon from the
        // row. Sticker 0 keeps child index 2 and its icon, and with nothing selected delete hides.
        placeTwo();
        ImageView first = sticker(0);
        View firstIcon = icon(0);
        ImageView second = sticker(1);
        click(b.deleteStickerBtn);
        assertEquals(1, placed());
        assertSame(first, b.frameLayoutContainer.getChildAt(2));
        assertNull(second.getParent());
        assertEquals(1, b.stickerItemScrollLinearLayout.getChildCount());
        assertSame(firstIcon, icon(0));
        assertEquals(View.GONE, b.deleteStickerBtn.getVisibility());
    }

    @Test
    public void nextHandsOnThePhotoWithItsStickersAndBackReturns() {
        unlocked(R.string.stickerKey, 0);
        launch();
        click(item(b.stickerRv, 0));
        click(b.bbNextButton);
        Bitmap result = MyBitmap.getBitmap_transfer();
        int width = b.frameLayoutContainer.getWidth();
        int height = b.frameLayoutContainer.getHeight();
        assertEquals(width, result.getWidth());
        assertEquals(height, result.getHeight());
        assertEquals(RED_STICKER, result.getPixel(width / 2, height / 2));
        assertEquals(PHOTO, result.getPixel(5, height / 2));
        assertTrue(MainActivity.borderFragment.isVisible());
        assertFalse(MainActivity.stickerFragment.isVisible());
        ImageView shown = (ImageView) MainActivity.borderFragment.getView();
        assertSame(result, ((BitmapDrawable) shown.getDrawable()).getBitmap());

        activity.onBackPressed();
        idle();
        assertTrue(MainActivity.stickerFragment.isVisible());
        assertFalse(MainActivity.borderFragment.isAdded());
        assertEquals(1, placed());
    }

    @Test
    public void backLeavesTheApp() {
        launch();
        click(b.bbBackButton);
        assertTrue(activity.isFinishing());
    }
}
