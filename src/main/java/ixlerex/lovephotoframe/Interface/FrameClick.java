/*
 * Receives the list position of a tapped frame thumbnail.
 */
package ixlerex.lovephotoframe.Interface;

public interface FrameClick {
    void onimageclick(int position);
}
