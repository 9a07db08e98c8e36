/*
 * Shows sticker bitmaps in a RecyclerView, one item per entry of stickers, with a lock mark on
 * each item whose flag in locked is true. A tap reports the item's adapter position to the
 * listener given to setClick. Both arrays are kept as given, so caller and adapter share one
 * locked array. locked must be at least as long as stickers, because binding reads it at the same
 * position.
 */
package norromex.girls.women.lady.jeans.photo.editor.studio.Adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import norromex.girls.women.lady.jeans.photo.editor.studio.R;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
    private final Fragment fragment;
    private final Bitmap[] stickers;
    /**
     * Layout resource inflated for each item; it must contain views with the ids stickerImg and
     * lockImg.
     */
    private final int layout;
    private final boolean[] locked;
    private onClickListener listener;

    public interface onClickListener {
        void onClickSticker(int position);
    }

    public StickerAdapter(Fragment fragment, Bitmap[] stickers, int layout, boolean[] locked) {
        this.fragment = fragment;
        this.stickers = stickers;
        this.layout = layout;
        this.locked = locked;
    }

    public void setClick(onClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the lock flag in the array this adapter was given, so its owner sees the item as
     * unlocked too, and redraws the item without its lock mark.
     */
    public void Unlock(int position) {
        locked[position] = false;
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(fragment.getLayoutInflater().inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.stickerImg.setImageBitmap(stickers[position]);
        holder.lockImg.setVisibility(locked[position] ? View.VISIBLE : View.GONE);
        // Reads the position when the tap happens rather than capturing position, so a holder
        // reused for another item reports the right index. The listener is called without a check,
        // so setClick must come before the first tap.
        holder.itemView.setOnClickListener(v -> listener.onClickSticker(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return stickers.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView stickerImg;
        final ImageView lockImg;

        public ViewHolder(View itemView) {
            super(itemView);
            stickerImg = itemView.findViewById(R.id.stickerImg);
            lockImg = itemView.findViewById(R.id.lockImg);
        }
    }
}
