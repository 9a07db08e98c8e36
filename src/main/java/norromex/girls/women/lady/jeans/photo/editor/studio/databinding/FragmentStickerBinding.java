/*
 * Inflates the fragment_sticker layout and looks up each view it needs by id once. It keeps them
 * in public fields, so the sticker screen reaches its image, canvas container, touch layer, item
 * lists, selection buttons and bottom bar without repeated lookups. Instances come only from
 * inflate, and getRoot is the view the screen shows.
 */
package norromex.girls.women.lady.jeans.photo.editor.studio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import norromex.girls.women.lady.jeans.photo.editor.studio.R;

/**
 * The view binding of res/layout/fragment_sticker.xml, as view binding would generate it.
 */
public final class FragmentStickerBinding {
    private final LinearLayout rootView;
    public final ImageView userImage;
    public final RelativeLayout frameLayoutContainer;
    public final ImageView frame;
    public final View touchView;
    public final RecyclerView stickerRv;
    public final RecyclerView textStickerRv;
    public final HorizontalScrollView stickerItemScroll;
    public final LinearLayout stickerItemScrollLinearLayout;
    public final Button fixStickerBtn;
    public final Button deleteStickerBtn;
    public final Button bbBackButton;
    public final Button bbStickerButton;
    public final Button bbTextStickerButton;
    public final Button bbListStickerBtn;
    public final Button bbNextButton;

    /**
     * Each lookup returns null when the layout lacks that id; nothing here checks the fields.
     */
    private FragmentStickerBinding(LinearLayout rootView) {
        this.rootView = rootView;
        userImage = rootView.findViewById(R.id.userImage);
        frameLayoutContainer = rootView.findViewById(R.id.frameLayoutContainer);
        frame = rootView.findViewById(R.id.frame);
        touchView = rootView.findViewById(R.id.touchView);
        stickerRv = rootView.findViewById(R.id.stickerRv);
        textStickerRv = rootView.findViewById(R.id.textStickerRv);
        stickerItemScroll = rootView.findViewById(R.id.stickerItemScroll);
        stickerItemScrollLinearLayout = rootView.findViewById(R.id.stickerItemScrollLinearLayout);
        fixStickerBtn = rootView.findViewById(R.id.fixStickerBtn);
        deleteStickerBtn = rootView.findViewById(R.id.deleteStickerBtn);
        bbBackButton = rootView.findViewById(R.id.bbBackButton);
        bbStickerButton = rootView.findViewById(R.id.bbStickerButton);
        bbTextStickerButton = rootView.findViewById(R.id.bbTextStickerButton);
        bbListStickerBtn = rootView.findViewById(R.id.bbListStickerBtn);
        bbNextButton = rootView.findViewById(R.id.bbNextButton);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentStickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the view by hand, because inflating with attach true would
        // return parent instead of the layout's root. parent must be non-null when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.fragment_sticker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast needs the layout's root element to be a LinearLayout, or it throws
        // ClassCastException.
        return new FragmentStickerBinding((LinearLayout) root);
    }
}
