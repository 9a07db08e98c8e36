/*
 * Lists text stickers by handing item creation, binding and counting to a private StickerAdapter,
 * so they share its item layout, lock mark and locked array; only the click callback differs.
 */
package norromex.girls.women.lady.jeans.photo.editor.studio.Adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The text-sticker list: the items of StickerAdapter, with taps reported as text-sticker clicks.
 */
public class TextStickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
    private final StickerAdapter items;

    public interface onClickListener {
        void onClickTextSticker(int position);
    }

    public TextStickerAdapter(Fragment fragment, Bitmap[] textStickers, int layout, boolean[] locked) {
        items = new StickerAdapter(fragment, textStickers, layout, locked);
    }

    public void setClick(onClickListener listener) {
        // Adapts this listener to StickerAdapter's, so a tap reports the same position.
        items.setClick(listener::onClickTextSticker);
    }

    public void Unlock(int position) {
        items.Unlock(position);
        // The inner adapter is not attached to any list, so its own change notice reaches no view;
        // this one makes the shown list rebind the item.
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public StickerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return items.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull StickerAdapter.ViewHolder holder, int position) {
        items.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.getItemCount();
    }
}
