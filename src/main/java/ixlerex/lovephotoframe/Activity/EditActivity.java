/*
 * Runs the photo-frame editor: two picked photos are shown side by side under a frame image chosen
 * from the app's assets, with colour effects, asset stickers and text images layered on top. The
 * three tool buttons toggle their pickers in a shared bottom panel, and every sticker or text view
 * is recorded by id so its controls can be hidden as a group. Saving draws the whole main layout
 * into one bitmap, writes it as a JPEG in an external-storage folder, and opens ShareActivity only
 * when the write succeeds. A full-screen ad is loaded up front and shown after each photo pick.
 */
package ixlerex.lovephotoframe.Activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import ixlerex.lovephotoframe.Adapter.FrameAdapter;
import ixlerex.lovephotoframe.Adapter.StickerAdapter;
import ixlerex.lovephotoframe.DemoStickerTExt.DemoStickerView;
import ixlerex.lovephotoframe.DemoStickerTExt.StickerImageView;
import ixlerex.lovephotoframe.Interface.FrameClick;
import ixlerex.lovephotoframe.Interface.StickerClick;
import ixlerex.lovephotoframe.MyTouch.MultiTouchListener;
import ixlerex.lovephotoframe.R;
import ixlerex.lovephotoframe.SplashExit28.TokanData.Glob;
import ixlerex.lovephotoframe.Text.TextActivity;
import ixlerex.lovephotoframe.effect.Effects;

public class EditActivity extends AppCompatActivity implements FrameClick, StickerClick, View.OnClickListener {
    /**
     * Buttons that start the gallery picker for the first and the second photo slot.
     */
    ImageView gallery1, gallery2;
    /**
     * Decoded photos for img_display and img_display1; each stays null until a pick succeeds, and
     * saving is refused while both are still null.
     */
    private Bitmap bitmap, bitmap1;
    private ImageView img_display1,ef_original,ef1,ef2,ef4,ef5,ef6,ef7,ef9,ef10,ef11,ef12,ef14,
            ef15,ef16,ef17,ef18,ef19,ef20,ef21,ef22;
    private SeekBar sbOpacity2;
    ArrayList<String> imagelist,stickerlist;
    FrameAdapter dataAdapter;
    ImageView img_frame, img_display, save;
   StickerImageView stickerImageView;
    ImageView frame, sticker, effect,text;
    StickerAdapter stickerAdapter;
    /**
     * Show/hide state for each tool panel; true means the next tap on that tool opens its panel.
     */
    boolean isvisibleframe = true, isvisiblesticker = true, isvisibleeffect = true, isvisibleopacity = true;
    RecyclerView framelistview,stickerlistview;
    LinearLayout linearlayout;
    FrameLayout framelayout,mainframlayout;
    HorizontalScrollView horizontalScrollView;
    /**
     * Id given to the newest sticker or text view; it is also recorded in stickerid.
     */
    private int view_id;
    /**
     * Ids of every sticker and text view placed in framelayout, so removeBorder can find them
     * again.
     */
    ArrayList<Integer> stickerid=new ArrayList<>();

    public static Bitmap finalbitmap1;
    public static boolean editflag = true;
    private boolean flag = false;
    private int GALLERY = 7;
    private InterstitialAd mInterstitialAdMob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // The window goes full screen, so no status bar is drawn over the editor.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The ad object must be created before loadAdmobAd runs, because that method loads into
        // this field.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
        // init must run first: the fill methods and the listener calls below use views it looks
        // up.
        init();
        fillframedata("frames");
        fillstickerdata("stickers");
        frame.setOnClickListener(this);
        effect.setOnClickListener(this);
        sticker.setOnClickListener(this);
        text.setOnClickListener(this);
        ef_original.setOnClickListener(this);
        ef1.setOnClickListener(this);
        ef2.setOnClickListener(this);
        ef4.setOnClickListener(this);
        ef5.setOnClickListener(this);
        ef6.setOnClickListener(this);
        ef7.setOnClickListener(this);
        ef9.setOnClickListener(this);
        ef10.setOnClickListener(this);
        ef11.setOnClickListener(this);
        ef12.setOnClickListener(this);
        ef14.setOnClickListener(this);
        ef15.setOnClickListener(this);
        ef16.setOnClickListener(this);
        ef17.setOnClickListener(this);
        ef18.setOnClickListener(this);
        ef19.setOnClickListener(this);
        ef20.setOnClickListener(this);
        ef21.setOnClickListener(this);
        ef22.setOnClickListener(this);
        save.setOnClickListener(this);
        // A touch on the layout outside the child views hides every sticker's controls; returning
        // true consumes the touch.
        mainframlayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                removeBorder();
                return true;
            }
        });
        sbOpacity2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Progress is mapped onto alpha from 0 to 1, e.g. 255 gives 1.0 (opaque), 128
                // gives about 0.50 and 0 hides the view; only the first photo view changes.
                img_display.setAlpha(progress / 255f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Hides the controls of every recorded sticker and text view; an id that no longer finds a
     * StickerImageView inside framelayout is skipped.
     */
    private void removeBorder() {
        for (int i = 0; i < stickerid.size(); i++) {

            View v = framelayout.findViewById(stickerid.get(i));
            if (v instanceof StickerImageView) {
                ((StickerImageView) v).setControlItemsHidden(true);
            }
        }
    }

    /**
     * Lists the asset folder's files as full asset paths and binds them to the horizontal sticker
     * picker; a failed listing is logged and leaves the picker empty.
     */
    private void fillstickerdata(String dirFrom) {
        stickerlist = new ArrayList<>();
        stickerlist.clear();
        Resources res = getResources();
        AssetManager am = res.getAssets();
        try {
            // The listing holds bare file names, so the folder is put in front, e.g. "stickers"
            // and "a.png" give "stickers/a.png", the path AssetManager.open expects.
            String fileList[] = am.list(dirFrom);
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    stickerlist.add(dirFrom + "/" + fileList[i]);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        stickerlistview.setLayoutManager(layoutManager);
        stickerlistview.setItemAnimator(new DefaultItemAnimator());
        stickerAdapter = new StickerAdapter(this, stickerlist, this);
        stickerlistview.setAdapter(stickerAdapter);
    }

    /**
     * Decodes the chosen sticker asset into a new StickerImageView, gives it a positive random id
     * recorded in stickerid, and adds it to framelayout.
     */
    private void addsticker(int position) {
        stickerImageView = new StickerImageView(this, onTouchSticker);
        AssetManager assetManager = getAssets();
        // The position comes from the adapter, which was built from this same list, so both use
        // the same order.
        try (InputStream in = assetManager.open(stickerlist.get(position))) {
            Bitmap btmfrm = BitmapFactory.decodeStream(in);
            stickerImageView.setImageBitmap(btmfrm);
        } catch (IOException e) {

            e.printStackTrace();
        }
        Random r = new Random();
        view_id = r.nextInt();
        // Negates a negative id by taking away twice its value, e.g. -7 - (-14) = 7.
        if (view_id < 0)
            view_id = view_id - (view_id * 2);
        stickerImageView.setId(view_id);
        stickerid.add(view_id);

        // Tapping a sticker shows its own controls again after other touches have hidden them.
        stickerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((StickerImageView) view).setControlItemsHidden(false);
            }
        });


        // Stickers go into framelayout, the container removeBorder searches by id.
        framelayout.addView(stickerImageView);
    }

    /**
     * Works like fillstickerdata for the frames folder, feeding the frame picker whose clicks come
     * back to onimageclick.
     */
    private void fillframedata(String dirFrom) {

        imagelist = new ArrayList<>();
        imagelist.clear();
        Resources res = getResources();
        AssetManager am = res.getAssets();
        try {
            String fileList[] = am.list(dirFrom);
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    imagelist.add(dirFrom + "/" + fileList[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        framelistview.setLayoutManager(layoutManager);
        framelistview.setItemAnimator(new DefaultItemAnimator());
        dataAdapter = new FrameAdapter(this, imagelist, this);
        framelistview.setAdapter(dataAdapter);

    }

    /**
     * Looks up every view, gives each photo view its own MultiTouchListener so the two photos move
     * apart from each other, and starts with the tool panel hidden.
     */
    private void init() {
        gallery1 = (ImageView) findViewById(R.id.gallery1);
        gallery1.setOnClickListener(this);
        gallery2 = (ImageView) findViewById(R.id.gallery2);
        gallery2.setOnClickListener(this);
        img_display = (ImageView) findViewById(R.id.img_display);
        img_display.setImageBitmap(bitmap);
        img_display.setOnTouchListener(new MultiTouchListener());
        img_display1 = (ImageView) findViewById(R.id.img_display1);
        img_display1.setImageBitmap(bitmap);
        img_display1.setOnTouchListener(new MultiTouchListener());
        img_frame = (ImageView) findViewById(R.id.img_frame);
        sbOpacity2 = (SeekBar) findViewById(R.id.sbOpacity2);

        linearlayout = (LinearLayout) findViewById(R.id.linearlayout);
        framelayout = (FrameLayout) findViewById(R.id.framelayout);
        mainframlayout = (FrameLayout) findViewById(R.id.mainframlayout);
        framelistview = (RecyclerView) findViewById(R.id.framelistview);
        stickerlistview = (RecyclerView) findViewById(R.id.stickerlistview);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.HL_Effact);
        linearlayout.setVisibility(View.GONE);

        frame = (ImageView) findViewById(R.id.frame);
        effect = (ImageView) findViewById(R.id.effect);
        sticker = (ImageView) findViewById(R.id.sticker);
        text = (ImageView) findViewById(R.id.textbtn);
        save = (ImageView) findViewById(R.id.btn_save);

        ef_original = (ImageView) findViewById(R.id.ef_original);
        ef1 = (ImageView) findViewById(R.id.ef1);
        ef2 = (ImageView) findViewById(R.id.ef2);
        ef4 = (ImageView) findViewById(R.id.ef4);
        ef5 = (ImageView) findViewById(R.id.ef5);
        ef6 = (ImageView) findViewById(R.id.ef6);
        ef7 = (ImageView) findViewById(R.id.ef7);
        ef9 = (ImageView) findViewById(R.id.ef9);
        ef10 = (ImageView) findViewById(R.id.ef10);
        ef11 = (ImageView) findViewById(R.id.ef11);
        ef12 = (ImageView) findViewById(R.id.ef12);
        ef14 = (ImageView) findViewById(R.id.ef14);
        ef15 = (ImageView) findViewById(R.id.ef15);
        ef16 = (ImageView) findViewById(R.id.ef16);
        ef17 = (ImageView) findViewById(R.id.ef17);
        ef18 = (ImageView) findViewById(R.id.ef18);
        ef19 = (ImageView) findViewById(R.id.ef19);
        ef20 = (ImageView) findViewById(R.id.ef20);
        ef21 = (ImageView) findViewById(R.id.ef21);
        ef22 = (ImageView) findViewById(R.id.ef22);

        // Each effect button gets the same Effects call that its tap later sends to both photo
        // views.
        Effects.applyEffectNone(ef_original);
        Effects.applyEffect1(ef1);
        Effects.applyEffect2(ef2);
        Effects.applyEffect4(ef4);
        Effects.applyEffect5(ef5);
        Effects.applyEffect6(ef6);
        Effects.applyEffect7(ef7);
        Effects.applyEffect9(ef9);
        Effects.applyEffect10(ef10);
        Effects.applyEffect11(ef11);
        Effects.applyEffect12(ef12);
        Effects.applyEffect14(ef14);
        Effects.applyEffect15(ef15);
        Effects.applyEffect16(ef16);
        Effects.applyEffect17(ef17);
        Effects.applyEffect18(ef18);
        Effects.applyEffect19(ef19);
        Effects.applyEffect20(ef20);
        Effects.applyEffect21(ef21);
        Effects.applyEffect22(ef22);



    }

    /**
     * Request code that marks the text screen's result in onActivityResult.
     */
    private int TEX_OK = 5;

    /**
     * Puts the chosen frame asset over the photos by decoding it into img_frame; a read error is
     * logged and the frame shown before stays.
     */
    @Override
    public void onimageclick(int position) {
        AssetManager assetManager = getAssets();
        try (InputStream in = assetManager.open(imagelist.get(position))) {
            Bitmap btmfrm = BitmapFactory.decodeStream(in);
            img_frame.setImageBitmap(btmfrm);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes a sticker from the text image that TextActivity left in its static finalBitmapText,
     * with the same random-id, click and container handling as addsticker.
     */
    private void addtext() {
        stickerImageView = new StickerImageView(this, onTouchSticker);
        stickerImageView.setImageBitmap(TextActivity.finalBitmapText);
        Random r = new Random();
        view_id = r.nextInt();
        if (view_id < 0)
            view_id = view_id - (view_id * 2);
        stickerImageView.setId(view_id);
        stickerid.add(view_id);
        stickerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((StickerImageView) view).setControlItemsHidden(false);
            }
        });
        framelayout.addView(stickerImageView);
    }
    /**
     * Callback handed to every sticker: touching one hides the controls of all recorded stickers.
     */
    private DemoStickerView.OnTouchSticker onTouchSticker = new DemoStickerView.OnTouchSticker() {
        @Override
        public void onTouchedSticker() {

            removeBorder();
        }
    };

    @Override
    public void onClick(View v) {
        // One handler serves every button, told apart by view id.
        switch (v.getId()) {
            case R.id.btn_save:
                createfinalbitmap();
                break;
            case R.id.ef1:
                // Each effect is applied to both photo views so the pair stays in step.
                Effects.applyEffect1(img_display);
                Effects.applyEffect1(img_display1);

                break;

            case R.id.ef2:

                Effects.applyEffect2(img_display);
                Effects.applyEffect2(img_display1);
                break;

            case R.id.ef4:

                Effects.applyEffect4(img_display);
                Effects.applyEffect4(img_display1);
                break;
            case R.id.ef5:

                Effects.applyEffect5(img_display);
                Effects.applyEffect5(img_display1);
                break;
            case R.id.ef6:

                Effects.applyEffect6(img_display);
                Effects.applyEffect6(img_display1);
                break;
            case R.id.ef7:

                Effects.applyEffect7(img_display);
                Effects.applyEffect7(img_display1);
                break;

            case R.id.ef9:

                Effects.applyEffect9(img_display);
                Effects.applyEffect9(img_display1);
                break;

            case R.id.ef10:

                Effects.applyEffect10(img_display);
                Effects.applyEffect10(img_display1);
                break;

            case R.id.ef11:

                Effects.applyEffect11(img_display);
                Effects.applyEffect11(img_display1);
                break;

            case R.id.ef12:

                Effects.applyEffect12(img_display);
                Effects.applyEffect12(img_display1);
                break;

            case R.id.ef14:

                Effects.applyEffect14(img_display);
                Effects.applyEffect14(img_display1);
                break;

            case R.id.ef15:

                Effects.applyEffect15(img_display);
                Effects.applyEffect15(img_display1);
                break;

            case R.id.ef16:

                Effects.applyEffect16(img_display);
                Effects.applyEffect16(img_display1);
                break;

            case R.id.ef17:

                Effects.applyEffect17(img_display);
                Effects.applyEffect17(img_display1);
                break;

            case R.id.ef18:

                Effects.applyEffect18(img_display);
                Effects.applyEffect18(img_display1);
                break;

            case R.id.ef19:

                Effects.applyEffect19(img_display);
                Effects.applyEffect19(img_display1);
                break;

            case R.id.ef20:

                Effects.applyEffect20(img_display);
                Effects.applyEffect20(img_display1);
                break;

            case R.id.ef21:

                Effects.applyEffect21(img_display);
                Effects.applyEffect21(img_display1);
                break;

            case R.id.ef22:

                Effects.applyEffect22(img_display);
                Effects.applyEffect22(img_display1);
                break;
            case R.id.ef_original:

                Effects.applyEffectNone(img_display);
                Effects.applyEffectNone(img_display1);
                break;
            case R.id.gallery1:
                // Request code 1 tells onActivityResult to fill the first slot; gallery2 below
                // uses 2 for the second.
                Intent galleryIntent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent1, 1);
                break;
            case R.id.gallery2:
                Intent galleryIntent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent2, 2);
                break;
            case R.id.textbtn:
                // The text screen's result arrives with TEX_OK and adds the text as a sticker.
                startActivityForResult(new Intent(this, TextActivity.class), TEX_OK);
                break;

            case R.id.frame:
                Log.e("visibility", "isvisibleframe" + isvisibleframe);
                // Each tool button has its own flag. The first tap shows that tool's panel and the
                // next tap hides it. Showing one panel hides the others and resets their flags, so
                // their next tap shows them again.
                if (isvisibleframe) {
                    framelistview.setBackgroundColor(getResources().getColor(R.color.black));
                    linearlayout.setVisibility(View.VISIBLE);
                    framelistview.setVisibility(View.VISIBLE);
                    stickerlistview.setVisibility(View.GONE);
                    sbOpacity2.setVisibility(View.GONE);
                    horizontalScrollView.setVisibility(View.GONE);
                    isvisibleframe = !isvisibleframe;
                    isvisiblesticker = isvisibleeffect = true;
                } else {
                    framelistview.setVisibility(View.GONE);
                    stickerlistview.setVisibility(View.GONE);
                    horizontalScrollView.setVisibility(View.GONE);
                    sbOpacity2.setVisibility(View.GONE);
                    isvisibleframe = !isvisibleframe;
                }

                break;
            case R.id.sticker:

                if (isvisiblesticker) {
                    // Opening the sticker panel works like the frame case: its list shows, the
                    // other panels hide, and the other two flags go back to true.
                    stickerlistview.setBackgroundColor(getResources().getColor(R.color.black));
                    linearlayout.setVisibility(View.VISIBLE);
                    framelistview.setVisibility(View.GONE);
                    stickerlistview.setVisibility(View.VISIBLE);
                    horizontalScrollView.setVisibility(View.GONE);
                    sbOpacity2.setVisibility(View.GONE);
                    isvisiblesticker = !isvisiblesticker;
                    isvisibleframe = isvisibleeffect = true;

                } else {
                    stickerlistview.setVisibility(View.GONE);
                    framelistview.setVisibility(View.GONE);
                    horizontalScrollView.setVisibility(View.GONE);
                    sbOpacity2.setVisibility(View.GONE);
                    isvisiblesticker = !isvisiblesticker;
                    Log.e("isvisiblesticker", "" + isvisiblesticker);

                }


                break;
            case R.id.effect:

                if (isvisibleeffect) {
                    // The effect panel is the horizontal scroll view of effect buttons, shown in
                    // the same shared container.
                    linearlayout.setVisibility(View.VISIBLE);
                    framelistview.setVisibility(View.GONE);
                    sbOpacity2.setVisibility(View.GONE);
                    stickerlistview.setVisibility(View.GONE);
                    horizontalScrollView.setVisibility(View.VISIBLE);
                    isvisibleeffect = !isvisibleeffect;
                    isvisibleframe = isvisiblesticker = true;

                } else {
                    horizontalScrollView.setVisibility(View.GONE);
                    framelistview.setVisibility(View.GONE);
                    stickerlistview.setVisibility(View.GONE);
                    sbOpacity2.setVisibility(View.GONE);
                    isvisibleeffect = !isvisibleeffect;
                }



                break;
        }
    }

    /**
     * Refuses to save until at least one photo is picked; otherwise hides the tool panel and
     * sticker controls, draws the main layout, and saves the result.
     */
    private void createfinalbitmap() {
        // The gallery buttons stay hidden while the layout is drawn into the bitmap and are shown
        // again afterwards.
        gallery1.setVisibility(View.GONE);
        gallery2.setVisibility(View.GONE);
        if (bitmap == null && bitmap1 == null) {
            gallery1.setVisibility(View.VISIBLE);
            gallery2.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), "Please Select Image first..", Toast.LENGTH_SHORT).show();
        } else {
            linearlayout.setVisibility(View.GONE);
            removeBorder();
            // The capture is kept in the shared Glob field before ShareActivity starts.
            Glob.finalbitmap1 = getbitmap(mainframlayout);
            gallery1.setVisibility(View.VISIBLE);
            gallery2.setVisibility(View.VISIBLE);
            // The share screen opens only once the file is written.
            if (saveImage(Glob.finalbitmap1)) {
                Intent in = new Intent(this, ShareActivity.class);
                startActivity(in);
            } else {
                Toast.makeText(getApplicationContext(), "Failed!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Draws the view at its current size into a new ARGB_8888 bitmap, 4 bytes per pixel, e.g. 1080
     * x 1080 gives 4,665,600 bytes; the view must already be laid out, since a width or height of
     * 0 makes createBitmap throw.
     */
    private Bitmap getbitmap(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        view.draw(canvas);
        return b;
    }

//creating Edit Folder to Save Edit Images
    private boolean saveImage(Bitmap finalBitmap) {
        // Writes the bitmap as a JPEG named by the current time into a folder under external
        // storage, and returns true only when compress, flush and the scan request all finish
        // without an exception.
        Log.v("TAG", "saveImageInCache is called");
        File filepath = Environment.getExternalStorageDirectory();
        File dir = new File(filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name);
        // mkdirs creates any missing folders and leaves an existing folder as it is.
        dir.mkdirs();
        // The pattern gives year, month and day, an underscore, then hour, minute and second, so
        // two saves in the same second get the same name.
        String ts = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String FileName = ts + ".jpeg";
        File file = new File(dir, FileName);
        file.renameTo(file);
        String _uri = "file://" + filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + FileName;
        String _uri2 = filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + FileName;
        Glob._url = _uri2;
        Log.d("cache uri=", _uri);
        try (OutputStream fOut = new FileOutputStream(file)) {
            // JPEG keeps no alpha, and quality 100 is the highest setting.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            // The media scanner broadcast lets gallery apps find the new file.
            getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


    }

    @Override
    public void stickclick(int pos) {
        stickerlistview.setVisibility(View.GONE);
        addsticker(pos);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result except a cancel is handled; a null intent is skipped without a message.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == 1) {
                // The ad is shown before the photo is decoded and only if one has finished
                // loading.
                showAdmobInterstitial();
                if (data != null) {

                    Uri contentURI = data.getData();
                    // The stream is closed when the block ends, even after a decode failure.
                    try (InputStream in = getContentResolver().openInputStream(contentURI)) {
                        Bitmap picked = BitmapFactory.decodeStream(in);
                        // Data that holds no image is a failed read too, and the slot keeps its photo.
                        if (picked == null) {
                            throw new IOException("Not an image: " + contentURI);
                        }
                        bitmap = picked;
                        img_display.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Failed!", Toast.LENGTH_SHORT).show();
                    }
                }
            } if (requestCode == 2) {
                showAdmobInterstitial();
                if (data != null) {

                    Uri contentURI = data.getData();
                    try (InputStream in = getContentResolver().openInputStream(contentURI)) {
                        Bitmap picked = BitmapFactory.decodeStream(in);
                        // Data that holds no image is a failed read too, and the slot keeps its photo.
                        if (picked == null) {
                            throw new IOException("Not an image: " + contentURI);
                        }
                        bitmap1 = picked;
                        img_display1.setImageBitmap(bitmap1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Failed!", Toast.LENGTH_SHORT).show();
                    }
                }
            } if (requestCode == TEX_OK) {
                addtext();
            }
        }

    }

    /**
     * Builds the interstitial with the ad unit id from string resources; when an ad closes, the
     * next one is loaded so a later pick has one ready.
     */
    private InterstitialAd createAdmobFullAd() {
        InterstitialAd admobInterstitialAd = new InterstitialAd(this);
        admobInterstitialAd.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        admobInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {

                loadAdmobAd();
            }

        });
        return admobInterstitialAd;
    }

    /**
     * Starts loading an ad into the shared field; showAdmobInterstitial shows it only after
     * loading finishes.
     */
    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    /**
     * Shows nothing while no ad has loaded, so a photo pick never waits for an ad.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }





}
