/*
 * Lets the user place bitmap stickers on the photo shown in frameLayoutContainer, then move,
 * pinch-scale and rotate them with touch before passing the composed image to the border step.
 * Sticker and text-sticker bitmaps are read from assets into two horizontal lists, with locked
 * entries unlocked through a dialog and a reward ad and the unlocked indices stored in
 * SharedPreferences. Each placed sticker gets an ImageView in the container and a thumbnail in a
 * scroll strip, kept at the same index in three parallel lists. One shared matrix plus stickerIV
 * mark the sticker being edited, and touchView feeds gestures into onTouch only while a sticker is
 * selected.
 */
package norromex.girls.women.lady.jeans.photo.editor.studio.Fragments;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.intuit.sdp.R;

import norromex.girls.women.lady.jeans.photo.editor.studio.Adapter.StickerAdapter;
import norromex.girls.women.lady.jeans.photo.editor.studio.Adapter.TextStickerAdapter;
import norromex.girls.women.lady.jeans.photo.editor.studio.MainActivity;
import norromex.girls.women.lady.jeans.photo.editor.studio.MyBitmap;
import norromex.girls.women.lady.jeans.photo.editor.studio.SharedPreferencesClass;
import norromex.girls.women.lady.jeans.photo.editor.studio.Util;
import norromex.girls.women.lady.jeans.photo.editor.studio.databinding.FragmentStickerBinding;

import java.util.ArrayList;

/**
 * Clicks from both adapters arrive here, and touches on touchView are routed to onTouch while a
 * sticker is active.
 */
public class StickerFragment extends Fragment implements View.OnTouchListener, StickerAdapter.onClickListener, TextStickerAdapter.onClickListener {
    FragmentStickerBinding mBinding;
    private StickerAdapter myStickerAdapter;
    private TextStickerAdapter myTextStickerAdapter;
    /**
     * A true entry marks the sticker at that index as still locked. The fetched arrays hold the
     * unlocked indices as stored in SharedPreferences.
     */
    private boolean[] lockedStickers, lockedTextStickers;
    private int[] fetchedStickersUnlocked, fetchedTextStickersUnlocked;
    Bitmap[] stickers, textStickers;
    /**
     * View id of the selected sticker, matched against listStickerID by the delete button and the
     * icon clicks.
     */
    int activeStickerID;
    /**
     * The matrix edited by onTouch and written to stickerIV. savedMatrix is its snapshot at the
     * start of a gesture, so each move is applied to that snapshot rather than compounded.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private int mode = None;
    private float oldDist = 1f;
    private float oldRot = 0f;
    private float newRot = 0f;
    /**
     * Finger positions recorded when a second pointer goes down. Rotation is only applied while
     * this is non-null.
     */
    private float[] lastEvent = null;
    private static final int None = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    /**
     * Parallel lists: index i holds a sticker's view in the container, its thumbnail in the strip
     * and its view id. They are always added and removed together.
     */
    ArrayList<ImageView> listStickerIV = new ArrayList<>();
    ArrayList<ImageView> listStickerIconIV = new ArrayList<>();
    ArrayList<Integer> listStickerID = new ArrayList<>();

    /**
     * The sticker currently under edit. It is null once FixSticker runs, and onTouch writes to it.
     */
    ImageView stickerIV;

    public StickerFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = FragmentStickerBinding.inflate(inflater, container, false);
        // The photo is placed before the lists and buttons are built. The buttons start hidden
        // because no sticker is selected yet.
        Util.SetBitmapFromActivity(mBinding.userImage);
        setStickerRv();
        setTextStickerRv();
        setBottomBarButton();
        setStickerButtons();
        toggleStickerButtons();
        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume hides the fix and delete buttons, whatever the selection.
        mBinding.fixStickerBtn.setVisibility(View.GONE);
        mBinding.deleteStickerBtn.setVisibility(View.GONE);
    }

    private void toggleStickerButtons() {
        // With nothing selected, both buttons are hidden by passing null as the view to show.
        // Otherwise both are made visible.
        if (stickerIV == null) {
            Util.ShowNHideViews(null, mBinding.fixStickerBtn, mBinding.deleteStickerBtn);
        } else {
            mBinding.fixStickerBtn.setVisibility(View.VISIBLE);
            mBinding.deleteStickerBtn.setVisibility(View.VISIBLE);
        }
    }

    private void setStickerButtons() {
        mBinding.fixStickerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fixing ends editing by clearing the selection and detaching the touch listener,
                // then the buttons are hidden to match.
                FixSticker();
                toggleStickerButtons();
            }
        });
        mBinding.deleteStickerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // View ids come from View.generateViewId, so at most one entry matches the active
                // id. Its view, thumbnail and id are removed at the same index so the three lists
                // stay aligned.
                for(int i = 0; i < listStickerID.size(); i++){
                    if(listStickerID.get(i) == activeStickerID){
                        ImageView stickerIV = listStickerIV.get(i);
                        ImageView stickerIconIV = listStickerIconIV.get(i);

                        mBinding.frameLayoutContainer.removeView(stickerIV);
                        mBinding.stickerItemScrollLinearLayout.removeView(stickerIconIV);

                        // After the removal nothing is selected, so touches are detached and the
                        // buttons hidden.
                        FixSticker();
                        listStickerID.remove(i);
                        listStickerIV.remove(i);
                        listStickerIconIV.remove(i);
                        toggleStickerButtons();
                    }
                }
            }
        });
    }

    private void setBottomBarButton() {
        //---------------------------------------------------------------------------
        //                  Go Back
        //---------------------------------------------------------------------------
        mBinding.bbBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.GoBack((MainActivity) getActivity());
            }
        });

        mBinding.bbListStickerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bottom-bar button toggles its own panel. If the panel is open, all three
                // panels close. Otherwise its panel is shown and the other two are hidden.
                if(mBinding.stickerItemScroll.getVisibility() == View.VISIBLE){
                    Util.ShowNHideViews(null, mBinding.stickerRv, mBinding.textStickerRv, mBinding.stickerItemScroll);
                }else{
                    Util.ShowNHideViews(mBinding.stickerItemScroll, mBinding.stickerRv, mBinding.textStickerRv);
                }
            }
        });

        mBinding.bbStickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mBinding.stickerRv.getVisibility() == View.VISIBLE){
                    Util.ShowNHideViews(null, mBinding.stickerRv, mBinding.textStickerRv, mBinding.stickerItemScroll);
                }else{
                    Util.ShowNHideViews(mBinding.stickerRv, mBinding.textStickerRv, mBinding.stickerItemScroll);
                }
            }
        });

        mBinding.bbTextStickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mBinding.textStickerRv.getVisibility() == View.VISIBLE){
                    Util.ShowNHideViews(null, mBinding.stickerRv, mBinding.textStickerRv, mBinding.stickerItemScroll);
                }else{
                    Util.ShowNHideViews(mBinding.textStickerRv, mBinding.stickerRv, mBinding.stickerItemScroll);
                }
            }
        });

        mBinding.bbNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoToNextActivity();
            }
        });

    }

    private void GoToNextActivity() {
        // Editing is ended first so icon borders are cleared and touches stop. Then the container,
        // with the photo and all stickers drawn in, is captured as a bitmap for the next fragment.
        FixSticker();
        toggleStickerButtons();
        MyBitmap.setBitmap_transfer(Util.GetBitmapFromLayout(mBinding.frameLayoutContainer));

        // Both ad callbacks lead to the border fragment, so the user moves on whether or not the
        // interstitial loaded.
        MainActivity.ShowIntAd(getContext(), new MainActivity.OnIntAdWatched() {
            @Override
            public void onAdWatched() {
                Util.nextFragment((MainActivity) getActivity(), MainActivity.stickerFragment, MainActivity.borderFragment);
            }

            @Override
            public void onAdNotLoaded() {
                Util.nextFragment((MainActivity) getActivity(), MainActivity.stickerFragment, MainActivity.borderFragment);
            }
        });
    }

    /**
     * Builds a full-size, centred ImageView that draws the bitmap through its own matrix, plus a
     * 50sdp thumbnail. It selects the new sticker and binds touches to it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void AddNewSticker(Bitmap stickerBitmap){
        mBinding.fixStickerBtn.setVisibility(View.VISIBLE);
        mBinding.deleteStickerBtn.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams rlayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Thumbnail size and margin come from the sdp dimension library, so they scale with screen
        // density.
        int size = (int) getResources().getDimension(R.dimen._50sdp);
        int margin = (int) getResources().getDimension(R.dimen._5sdp);
        Drawable border = ContextCompat.getDrawable(getContext(),
                norromex.girls.women.lady.jeans.photo.editor.studio.R.drawable.border);

        RelativeLayout.LayoutParams stickerItemParams = new RelativeLayout.LayoutParams(
                size, size);
        stickerItemParams.setMargins(margin, margin, margin, margin);

        ImageView img = new ImageView(getContext());
        ImageView icon = new ImageView(getContext());
        Matrix imgMatrix = new Matrix();

        // The offset that centres the bitmap in the container. For a 1000x800 container and a
        // 200x100 bitmap it is (400, 350).
        float centerX = (mBinding.frameLayoutContainer.getWidth() - stickerBitmap.getWidth()) / 2F;
        float centerY = (mBinding.frameLayoutContainer.getHeight() - stickerBitmap.getHeight()) / 2F;

        int width = mBinding.frameLayoutContainer.getWidth();
        int height = mBinding.frameLayoutContainer.getHeight();

        float scaleX = 2F;
        float scaleY = 2F;

        float pivotX = width / 2F;
        float pivotY = height / 2F;

        // The matrix applies the translation first, then a 2x scale about the container's centre.
        // In the example the bitmap centre (100,50) moves to (500,400), which is the pivot. The
        // sticker is therefore drawn 400x200 and stays centred.
        imgMatrix.setScale(scaleX, scaleY, pivotX, pivotY);
        imgMatrix.preTranslate(centerX, centerY);
        img.setImageMatrix(imgMatrix);

        icon.setLayoutParams(stickerItemParams);

        int ID = View.generateViewId();
        img.setId(ID);
        img.setScaleType(ImageView.ScaleType.MATRIX);
        img.setLayoutParams(rlayoutParams);

        Util.SetImageBitmap(img, stickerBitmap);
        // The shared matrix starts from this sticker's matrix, so the first drag continues from
        // where the sticker is drawn.
        matrix.set(imgMatrix);

        // The listener is attached again because FixSticker detaches it.
        mBinding.touchView.setOnTouchListener(this);
        stickerIV = img;
        mBinding.frameLayoutContainer.addView(img);
        // touchView is raised above the new sticker so it keeps receiving the gestures.
        mBinding.touchView.bringToFront();

        listStickerIV.add(img);
        listStickerID.add(ID);
        listStickerIconIV.add(icon);

        Util.SetImageBitmap(icon, stickerBitmap);
        icon.setScaleType(ImageView.ScaleType.FIT_XY);

        mBinding.stickerItemScrollLinearLayout.addView(icon);

        activeStickerID = ID;
        toggleStickerButtons();
        // All thumbnail borders are cleared and then only the newest thumbnail, the last list
        // entry, gets the border.
        RemoveBorderFromStickerIcon();
        Util.BounceAnimation(listStickerIV.get(listStickerIV.size() - 1));
        listStickerIconIV.get(listStickerIconIV.size() - 1).setBackground(border);

        // Tapping a thumbnail reselects its sticker. The sticker is raised to the top and the
        // shared matrix is reloaded from that sticker's own matrix, so gestures carry on from its
        // current pose and not from the last sticker edited. The other thumbnails lose their
        // border.
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.fixStickerBtn.setVisibility(View.VISIBLE);
                mBinding.deleteStickerBtn.setVisibility(View.VISIBLE);
                for(int i = 0; i < listStickerID.size(); i++){
                    // ID is captured from the enclosing call, so each thumbnail always refers to
                    // its own sticker even after others are deleted.
                    if(listStickerID.get(i) == ID){
                        Util.BounceAnimation(icon);
                        listStickerIconIV.get(i).setBackground(border);
                        ImageView iv = listStickerIV.get(i);
                        iv.bringToFront();
                        stickerIV = iv;
                        activeStickerID = ID;
                        mBinding.touchView.bringToFront();
                        matrix.set(iv.getImageMatrix());
                        mBinding.touchView.setOnTouchListener(StickerFragment.this);
                        toggleStickerButtons();
                    } else {
                        listStickerIconIV.get(i).setBackground(null);
                    }
                }
            }
        });
    }

    private void RemoveBorderFromStickerIcon() {
        // Thumbnails are indexed by listStickerID's size, which is valid because the lists stay
        // the same length.
        for(int i = 0; i < listStickerID.size(); i++){
            listStickerIconIV.get(i).setBackground(null);
        }
    }

    /**
     * stickerIV is cleared and the touch listener removed together, because onTouch dereferences
     * stickerIV on every event.
     */
    private void FixSticker(){
        stickerIV = null;
        RemoveBorderFromStickerIcon();

        mBinding.touchView.setOnTouchListener(null);
    }

    //---------------------------------------------------------------------------
    //                  Sticker START
    //---------------------------------------------------------------------------

    private void setStickerRv() {
        // A sticker is unlocked only if its index appears in the stored array. Any other index
        // starts locked.
        fetchedStickersUnlocked = SharedPreferencesClass.retrieveIntArray(getContext(),
                getString(norromex.girls.women.lady.jeans.photo.editor.studio.R.string.stickerKey));

        mBinding.stickerRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // The count comes from a string resource, and parseInt throws if it is not a plain
        // integer.
        int TotalLength = Integer.parseInt(getString(norromex.girls.women.lady.jeans.photo.editor.studio.R.string.sticker_count));
        stickers = new Bitmap[TotalLength];
        lockedStickers = new boolean[TotalLength];

        for(int i = 0; i < TotalLength; i++) {
            if(Util.contains(fetchedStickersUnlocked, i)){
                lockedStickers[i] = false;
            } else {
                lockedStickers[i] = true;
            }
            // All bitmaps are decoded up front. Index i loads the asset at folder/prefix + i +
            // ".png".
            stickers[i] = Util.GetBitmapFromAsset(requireContext(),
                    getString(norromex.girls.women.lady.jeans.photo.editor.studio.R.string.sticker_folder) + "/"
                    + getString(norromex.girls.women.lady.jeans.photo.editor.studio.R.string.sticker_prefix) + i + ".png");
        }

        myStickerAdapter = new StickerAdapter(this, stickers,
                norromex.girls.women.lady.jeans.photo.editor.studio.R.layout.sticker_rv_img, lockedStickers);
        mBinding.stickerRv.setAdapter(myStickerAdapter);
        // The adapter reports taps back to onClickSticker with the tapped position.
        myStickerAdapter.setClick(this);
    }

    private void setTextStickerRv() {
        fetchedTextStickersUnlocked = SharedPreferencesClass.retrieveIntArray(getContext(),
                getString(norromex.girls.women.lady.jeans.photo.editor.studio.R.string.textStickerKey));

        mBinding.textStickerRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Same scheme as setStickerRv, using the text-sticker count, folder, prefix and preference
        // key.
        int TotalLength = Integer.parseInt(getString(norromex.girls.women.lady.jeans.photo.editor.studio.R.string.text_sticker_count));
        textStickers = new Bitmap[TotalLength];
        lockedTextStickers = new boolean[TotalLength];

        for(int i = 0; i < TotalLength; i++) {
            if(Util.contains(fetchedTextStickersUnlocked, i)){
                lockedTextStickers[i] = false;
            } else {
                lockedTextStickers[i] = true;
            }
            textStickers[i] = Util.GetBitmapFromAsset(requireContext(),
                    getString(norromex.girls.women.lady.jeans.photo.editor.studio.R.string.text_sticker_folder) + "/"
                    + getString(norromex.girls.women.lady.jeans.photo.editor.studio.R.string.text_sticker_prefix) + i + ".png");
        }

        myTextStickerAdapter = new TextStickerAdapter(this, textStickers,
                norromex.girls.women.lady.jeans.photo.editor.studio.R.layout.sticker_rv_img, lockedTextStickers);
        mBinding.textStickerRv.setAdapter(myTextStickerAdapter);
        // The adapter reports taps back to onClickTextSticker with the tapped position.
        myTextStickerAdapter.setClick(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Masking removes the pointer index bits, so second-finger events arrive as
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A new touch closes the pickers and saves the current matrix. The first finger's
                // position becomes the origin for dragging.
                Util.ShowNHideViews(null, mBinding.stickerRv, mBinding.textStickerRv, mBinding.stickerItemScroll);
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Zoom starts only if the fingers are more than 10 px apart, which avoids a
                // near-zero divisor in the scale ratio. The midpoint becomes the scale pivot.
                oldDist = spacing(event);
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                }
                // The finger positions and starting angle are recorded even when zoom was not
                // entered.
                lastEvent = new float[4];
                lastEvent[0] = event.getX(0);
                lastEvent[1] = event.getX(1);
                lastEvent[2] = event.getY(0);
                lastEvent[3] = event.getY(1);
                oldRot = rotation(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture. Moving the remaining finger changes nothing
                // until a new ACTION_DOWN.
                mode = None;
                lastEvent = null;
                mBinding.frame.setAlpha(1);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // The drag offset is measured from the gesture start and applied to the saved
                    // matrix. A finger 30 px right of where it landed therefore always gives a 30
                    // px shift, not an accumulated one.
                    matrix.set(savedMatrix);
                    float dx = event.getX() - start.x;
                    float dy = event.getY() - start.y;
                    matrix.postTranslate(dx, dy);
                } else if (mode == ZOOM) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // The ratio is taken against the opening distance. Fingers spreading from
                        // 100 px to 150 px scale by 1.5 around the midpoint.
                        float scale = (newDist / oldDist);
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                    // The rotation is the change in finger angle since the second finger landed,
                    // and it needs exactly two pointers.
                    if (lastEvent != null && event.getPointerCount() == 2) {
                        newRot = rotation(event);
                        float r = newRot - oldRot;
                        float[] values = new float[9];
                        matrix.getValues(values);
                        // Indices 2 and 5 hold the matrix translation and 0, 1, 3 and 4 its scale
                        // and skew. The pivot is the bitmap's centre mapped through the matrix, so
                        // the sticker turns in place.
                        float tx = values[2];
                        float ty = values[5];
                        // Half the drawable's intrinsic size is the bitmap centre. With scale 2,
                        // no skew, w = 100 and h = 50, the offset from the translation is (200,
                        // 100).
                        float w = stickerIV.getDrawable().getIntrinsicWidth() / 2f;
                        float h = stickerIV.getDrawable().getIntrinsicHeight() / 2f;
                        float xc = values[0] * w + values[1] * h;
                        float yc = values[3] * w + values[4] * h;
                        matrix.postRotate(r, tx + xc, ty + yc);
                    }
                }
                break;
        }
        // Each handled event, including down and up, writes the matrix to the selected sticker.
        // Returning true keeps the rest of the gesture coming to this listener.
        stickerIV.setImageMatrix(matrix);
        return true;
    }

    /**
     * Gives the angle in degrees, from -180 to 180, of the line from pointer 1 to pointer 0. A
     * difference of (0, 10) gives 90.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * The midpoint is written into the supplied PointF rather than a new object.
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Straight-line distance between the first two pointers. A difference of (3, 4) gives 5.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public void onClickSticker(int position) {
        // A locked sticker is added only after the user agrees in the dialog and the reward ad
        // reports it was watched. The index is then appended to the stored array and the adapter
        // is told to unlock it.
        if (lockedStickers[position]) {
            Util.ShowUnlockItemDialogue(getContext(), new Util.OnClickListener() {
                @Override
                public void onYesClick(DialogInterface dialog) {
                    MainActivity.ShowRewardAd(getContext(), new MainActivity.OnAdWatched() {
                        @Override
                        public void onAdWatched() {
                            fetchedStickersUnlocked = Util.addToArray(fetchedStickersUnlocked, position);
                            SharedPreferencesClass.storeIntArray(getContext(),
                                    getString(norromex.girls.women.lady.jeans.photo.editor.studio.R.string.stickerKey),
                                    fetchedStickersUnlocked);

                            myStickerAdapter.Unlock(position);
                            AddNewSticker(stickers[position]);
                        }
                    });
                }
            });
        } else {
            // An unlocked sticker is placed at once.
            AddNewSticker(stickers[position]);
        }
    }

    @Override
    public void onClickTextSticker(int position) {
        if (lockedTextStickers[position]) {
            Util.ShowUnlockItemDialogue(getContext(), new Util.OnClickListener() {
                @Override
                public void onYesClick(DialogInterface dialog) {
                    MainActivity.ShowRewardAd(getContext(), new MainActivity.OnAdWatched() {
                        @Override
                        public void onAdWatched() {
                            // The local flag is cleared as well, so later taps on this text
                            // sticker skip the dialog.
                            lockedTextStickers[position] = false;
                            fetchedTextStickersUnlocked = Util.addToArray(fetchedTextStickersUnlocked, position);
                            SharedPreferencesClass.storeIntArray(getContext(),
                                    getString(norromex.girls.women.lady.jeans.photo.editor.studio.R.string.textStickerKey),
                                    fetchedTextStickersUnlocked);

                            myTextStickerAdapter.Unlock(position);
                            AddNewSticker(textStickers[position]);
                        }
                    });
                }
            });
        } else {
            // An unlocked text sticker is placed at once, through the same path as a bitmap
            // sticker.
            AddNewSticker(textStickers[position]);
        }
    }
}
