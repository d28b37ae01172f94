/*
 * Decodes an asset into a bitmap each time a row is bound. Subclasses decide only what a tap does
 * with the row's position. The adapter keeps the list it was given and reads its size and entries
 * on each bind.
 */
package ixlerex.lovephotoframe.Adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import ixlerex.lovephotoframe.R;

/**
 * Shows each asset path of a list as a thumbnail and hands a tap on one on by its position.
 */
abstract class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.Holder> {
    private final Context context;
    private final ArrayList<String> paths;

    ThumbAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    /**
     * Receives the row's adapter position as read at the moment of the tap.
     */
    abstract void onItemClick(int position);

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is the inflated item_thumb view itself, which Holder casts to ImageView, so
        // that layout's root must be an ImageView.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // The stream is closed by try-with-resources. A missing or unreadable asset clears the
        // image, so a recycled row never keeps the thumbnail it showed for an earlier position.
        try (InputStream in = context.getAssets().open(paths.get(position))) {
            holder.image.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
            holder.image.setImageDrawable(null);
        }
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than captured at bind time, so
                // it stays current if items shift without the row being rebound.
                onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView;
        }
    }
}
