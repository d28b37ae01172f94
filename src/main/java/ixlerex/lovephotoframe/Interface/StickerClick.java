/*
 * Receives the list position of a tapped sticker thumbnail.
 */
package ixlerex.lovephotoframe.Interface;

public interface StickerClick {
    void stickclick(int position);
}
