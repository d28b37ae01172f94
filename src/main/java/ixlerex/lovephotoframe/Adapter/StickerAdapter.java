/*
 * Lists sticker asset paths as thumbnails through ThumbAdapter and passes the position of a tapped
 * thumbnail to the StickerClick it was given.
 */
package ixlerex.lovephotoframe.Adapter;

import android.content.Context;

import java.util.ArrayList;

import ixlerex.lovephotoframe.Interface.StickerClick;

public class StickerAdapter extends ThumbAdapter {
    private final StickerClick stickerClick;

    public StickerAdapter(Context context, ArrayList<String> stickers, StickerClick stickerClick) {
        super(context, stickers);
        this.stickerClick = stickerClick;
    }

    @Override
    void onItemClick(int position) {
        stickerClick.stickclick(position);
    }
}
