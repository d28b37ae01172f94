package ixlerex.lovephotoframe.SplashExit28.TokanData;

import android.graphics.Bitmap;

/**
 * Static fields shared between activities. They hold values only as long as the process lives.
 */
public class Glob {
    // The last saved picture, kept for ShareActivity.
    public static Bitmap finalbitmap1;
    // The folder under external storage where the editors save their pictures.
    public static String Edit_Folder_name = "LovePhotoFrame";
    // The path of the last saved picture.
    public static String _url;
}
