package norromex.girls.women.lady.jeans.photo.editor.studio.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import norromex.girls.women.lady.jeans.photo.editor.studio.MyBitmap;
import norromex.girls.women.lady.jeans.photo.editor.studio.Util;

/**
 * The next step's screen. Here it shows the bitmap handed on through MyBitmap; its own tools are
 * not part of this code.
 */
public class BorderFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getContext());
        Util.SetImageBitmap(imageView, MyBitmap.getBitmap_transfer());
        return imageView;
    }
}
