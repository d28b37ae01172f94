/*
 * Lists frame asset paths as thumbnails through ThumbAdapter and passes the position of a tapped
 * thumbnail to the FrameClick it was given.
 */
package ixlerex.lovephotoframe.Adapter;

import android.content.Context;

import java.util.ArrayList;

import ixlerex.lovephotoframe.Interface.FrameClick;

public class FrameAdapter extends ThumbAdapter {
    private final FrameClick frameClick;

    public FrameAdapter(Context context, ArrayList<String> frames, FrameClick frameClick) {
        super(context, frames);
        this.frameClick = frameClick;
    }

    @Override
    void onItemClick(int position) {
        frameClick.onimageclick(position);
    }
}
