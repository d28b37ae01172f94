/*
 * Uses a new ImageView as the sticker's content. The private constructor keeps that same view
 * after the super call, so setImageBitmap can reach it.
 */
package ixlerex.lovephotoframe.DemoStickerTExt;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A sticker that shows a picture.
 */
public class StickerImageView extends DemoStickerView {
    private final ImageView imageView;

    public StickerImageView(Context context, OnTouchSticker onTouchSticker) {
        this(context, onTouchSticker, new ImageView(context));
    }

    private StickerImageView(Context context, OnTouchSticker onTouchSticker, ImageView imageView) {
        super(context, onTouchSticker, imageView);
        this.imageView = imageView;
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
