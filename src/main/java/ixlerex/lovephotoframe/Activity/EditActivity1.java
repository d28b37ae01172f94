/*
 * Builds a framed photo. The user picks a gallery image into img_display, where it can be moved,
 * given one of the Effects looks and faded with a seek bar. Frames from the "frames1" assets are
 * laid over it through img_frame. Stickers from the "stickers" assets and text bitmaps from
 * TextActivity are added to framelayout as StickerImageView children, and their ids are kept in
 * stickerid so removeBorder can hide their controls. Save renders mainframlayout into
 * Glob.finalbitmap1, writes it as a JPEG under external storage and opens ShareActivity. An
 * interstitial ad loads at start, shows after a gallery pick and reloads when closed.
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
import android.support.v4.content.ContextCompat;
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

/**
 * Serves as the click target for its own buttons, for the frame and sticker adapters through
 * onimageclick and stickclick, and for results from the gallery and from TextActivity.
 */
public class EditActivity1 extends AppCompatActivity implements FrameClick, StickerClick, View.OnClickListener {

    public static Bitmap finalbitmap;
    public static boolean editflag = true;
    FrameLayout framelayout, mainframlayout;
    ImageView img_frame, frame,sticker, effect, text, save, gallery1;
    ImageView img_display;
    LinearLayout linearlayout;
    HorizontalScrollView horizontalScrollView;
    RecyclerView framelistview, stickerlistview;
    FrameAdapter dataAdapter;
    /**
     * Asset paths in the form "frames1/<name>", filled by fillframedata. An adapter position
     * indexes this list in onimageclick.
     */
    ArrayList<String> imagelist;
    /**
     * Asset paths in the form "stickers/<name>", filled by fillstickerdata and indexed by position
     * in addsticker.
     */
    ArrayList<String> stickerlist;
    StickerAdapter stickerAdapter;
    /**
     * Holds the id most recently generated in addsticker or addtext. Each id is also appended to
     * stickerid.
     */
    private int view_id;
    StickerImageView stickerImageView;
    /**
     * Each flag is true when the next press of its button will show its panel and false when it
     * will hide it.
     */
    boolean isvisibleframe = true, isvisiblesticker = true, isvisibleeffect = true, isvisibleopacity = true;
    /**
     * Ids of every sticker and text view added to framelayout, in the order they were added.
     * removeBorder walks this list.
     */
    ArrayList<Integer> stickerid = new ArrayList<>();
    private ImageView ef1, ef2, ef4, ef5, ef6, ef7, ef9, ef10, ef11, ef12, ef14, ef15, ef16, ef17, ef18, ef19, ef20, ef21, ef22, ef_original;
    private ImageView img_display1;
    private SeekBar sbOpacity2;
    /**
     * The photo picked from the gallery. It stays null until onActivityResult decodes a pick, and
     * createfinalbitmap refuses to save while it is null.
     */
    private Bitmap bitmap;
    private boolean flag = false;


    /**
     * Request code for TextActivity. onActivityResult matches it to add the returned text bitmap.
     */
    private int TEX_OK = 5;
    private int GALLERY = 7;
    private InterstitialAd mInterstitialAdMob;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // The ad must be assigned before loadAdmobAd runs, because loadAdmobAd calls loadAd on
        // this field.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();

        // init must run before the fill methods and the listener setup, because they use the views
        // it looks up.
        init();

        fillframedata("frames1");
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

        // Returning true consumes the touch. A touch on the background that no child handles then
        // hides the controls of all stickers.
        mainframlayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                removeBorder();
                return true;
            }

        });



        sbOpacity2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress to alpha in the range 0 to 1. A progress of 255 gives full opacity
                // and 128 gives about 0.5. The bar's maximum comes from the layout.
                img_display.setAlpha(progress / 255f);
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Looks up each tracked id inside framelayout. An id that finds no view gives null, which
     * fails the instanceof test and is skipped.
     */
    private void removeBorder() {
        for (int i = 0; i < stickerid.size(); i++) {
            View view = framelayout.findViewById(stickerid.get(i));
            if (view instanceof StickerImageView) {
                ((StickerImageView) view).setControlItemsHidden(true);
            }
        }
    }

    /**
     * Fills stickerlist with one entry per file in the named asset folder. It then binds a
     * horizontal list whose adapter reports taps to stickclick with the tapped position.
     */
    private void fillstickerdata(String stickers) {
        stickerlist = new ArrayList<String>();
        stickerlist.clear();

        Resources res = getResources();
        AssetManager am = res.getAssets();
        String[] f;
        try {
            // If listing fails, the exception is only logged. The list stays empty and the adapter
            // shows no items.
            f = am.list(stickers);
            if (f != null) {
                for (int i = 0; i < f.length; i++)
                    stickerlist.add(stickers + "/" + f[i]);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }


        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        stickerlistview.setLayoutManager(layoutManager);
        stickerlistview.setItemAnimator(new DefaultItemAnimator());

        // bind the adapter to the list item.
        stickerAdapter = new StickerAdapter(this, stickerlist, EditActivity1.this);
        stickerlistview.setAdapter(stickerAdapter);
    }

    /**
     * Decodes the asset at the given stickerlist position into a new StickerImageView. It gives
     * the view a random id, records that id and adds the view on top of framelayout.
     */
    private void addsticker(int position) {
        stickerImageView = new StickerImageView(this, onTouchSticker);

        AssetManager assetManager = getAssets();
        // If opening the asset fails, the error is only logged. The sticker view is still created,
        // tracked and added, just without an image.
        try (InputStream in = assetManager.open(stickerlist.get(position))) {
            Bitmap btmfrm = BitmapFactory.decodeStream(in);
            stickerImageView.setImageBitmap(btmfrm);
        } catch (IOException e) {
            e.printStackTrace();
        }



        // generate id of view and set that id to the view and add it into list for get touched item.
        Random r = new Random();
        view_id = r.nextInt();
        // Turns a negative id into its absolute value. For example, -5 becomes -5 - (-10) = 5.
        if (view_id < 0) {
            view_id -= view_id * 2;
        }
        stickerImageView.setId(view_id);
        stickerid.add(view_id);

        // Tapping a sticker shows its own control items again after removeBorder has hidden them.
        stickerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StickerImageView) v).setControlItemsHidden(false);
            }
        });

        // set that view onto framelayout which is cleared just like canvas of view.
        framelayout.addView(stickerImageView);


    }

    /**
     * Passed to every StickerImageView this class creates. When a sticker reports a touch, the
     * controls of all tracked stickers are hidden.
     */
    private DemoStickerView.OnTouchSticker onTouchSticker = new DemoStickerView.OnTouchSticker() {
        @Override
        public void onTouchedSticker() {
            removeBorder();
        }
    };

    // fill frame in framelist
    private void fillframedata(String frames) {
        imagelist = new ArrayList<String>();
        imagelist.clear();

        Resources res = getResources();
        AssetManager am = res.getAssets();
        String[] f;
        try {
            f = am.list(frames);
            if (f != null) {
                for (int i = 0; i < f.length; i++)
                    imagelist.add(frames + "/" + f[i]);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }


        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        framelistview.setLayoutManager(layoutManager);
        framelistview.setItemAnimator(new DefaultItemAnimator());

        // bind the adapter to the list item.
        dataAdapter = new FrameAdapter(this, imagelist, EditActivity1.this);
        framelistview.setAdapter(dataAdapter);


    }

    // initialisation of all objects at start time.
    private void init() {

        gallery1 = (ImageView) findViewById(R.id.gallery1);
        gallery1.setOnClickListener(this);

        img_display = (ImageView) findViewById(R.id.img_display);
        // bitmap is still null here, so the photo area stays empty until a gallery pick sets it in
        // onActivityResult.
        img_display.setImageBitmap(bitmap);
        // Lets the user drag the photo under the frame.
        img_display.setOnTouchListener(new MultiTouchListener());

        img_frame = (ImageView) findViewById(R.id.img_frame);

        sbOpacity2 = (SeekBar) findViewById(R.id.sbOpacity2);

        linearlayout = (LinearLayout) findViewById(R.id.linearlayout);
        framelayout = (FrameLayout) findViewById(R.id.framelayout);
        mainframlayout = (FrameLayout) findViewById(R.id.mainframlayout);
        framelistview = (RecyclerView) findViewById(R.id.framelistview);
        stickerlistview = (RecyclerView) findViewById(R.id.stickerlistview);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.HL_Effact);
        // The bottom panel starts hidden. The frame, effect and sticker buttons show it.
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


        // Each thumbnail button gets the same Effects method that its click later applies to
        // img_display, so it previews that look.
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
     * Like addsticker, but the image is the static TextActivity.finalBitmapText. That bitmap must
     * already be set when onActivityResult calls this after a TEX_OK result.
     */
    private void addtext() {
        stickerImageView = new StickerImageView(this, onTouchSticker);
        stickerImageView.setImageBitmap(TextActivity.finalBitmapText);

        // generate id of view and set that id to the view and add it into list for get touched item.
        Random r = new Random();
        view_id = r.nextInt();
        if (view_id < 0) {
            view_id -= view_id * 2;
        }
        stickerImageView.setId(view_id);
        stickerid.add(view_id);

        stickerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StickerImageView) v).setControlItemsHidden(false);
            }
        });

        // set that view onto framelayout which is cleared just like canvas of view.
        framelayout.addView(stickerImageView);
    }

    /**
     * Handles the three panel toggles, the save button, every effect thumbnail, the gallery
     * buttons and the text button. All of them are dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frame:
                Log.e("visibility", "isvisibleframe" + isvisibleframe);


                // On the first press the frame list is shown and the flag becomes false. On the
                // second press the lists are hidden and the flag becomes true again. The hide
                // branch leaves linearlayout visible.
                if (isvisibleframe) {
                    framelistview.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
                    linearlayout.setVisibility(View.VISIBLE);
                    framelistview.setVisibility(View.VISIBLE);
                    stickerlistview.setVisibility(View.GONE);
                    sbOpacity2.setVisibility(View.GONE);
                    horizontalScrollView.setVisibility(View.GONE);
                    // Showing this panel resets the other panels' flags, so their next press
                    // shows them again.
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


            case R.id.effect:

                // Same toggle pattern for the effect strip. Showing it resets the frame and
                // sticker flags, so their next press shows them.
                if (isvisibleeffect) {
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


            case R.id.sticker:

                // Same toggle pattern for the sticker list. After stickclick hides the list,
                // isvisiblesticker stays false. The next sticker press then runs this hide branch,
                // and only the press after that shows the list again.
                if (isvisiblesticker) {
                    stickerlistview.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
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


            // Saving only works once a photo is picked. Otherwise createfinalbitmap shows a toast.
            case R.id.btn_save:
                createfinalbitmap();

                break;




            case R.id.ef_original:

                // Each effect case applies to the photo the same Effects method that init applied
                // to its thumbnail.
                Effects.applyEffectNone(img_display);



                break;

            case R.id.ef1:
                Effects.applyEffect1(img_display);

                break;
            case R.id.ef2:
                Effects.applyEffect2(img_display);

                break;
            case R.id.ef4:
                Effects.applyEffect4(img_display);

                break;
            case R.id.ef5:
                Effects.applyEffect5(img_display);

                break;
            case R.id.ef6:
                Effects.applyEffect6(img_display);

                break;
            case R.id.ef7:
                Effects.applyEffect7(img_display);

                break;
            case R.id.ef9:
                Effects.applyEffect9(img_display);

                break;
            case R.id.ef10:
                Effects.applyEffect10(img_display);

                break;
            case R.id.ef11:
                Effects.applyEffect11(img_display);

                break;
            case R.id.ef12:
                Effects.applyEffect12(img_display);

                break;

            case R.id.ef14:
                Effects.applyEffect14(img_display);

                break;
            case R.id.ef15:
                Effects.applyEffect15(img_display);

                break;
            case R.id.ef16:
                Effects.applyEffect16(img_display);

                break;
            case R.id.ef17:
                Effects.applyEffect17(img_display);

                break;
            case R.id.ef18:
                Effects.applyEffect18(img_display);

                break;
            case R.id.ef19:
                Effects.applyEffect19(img_display);

                break;
            case R.id.ef20:
                Effects.applyEffect20(img_display);

                break;
            case R.id.ef21:
                Effects.applyEffect21(img_display);

                break;
            case R.id.ef22:
                Effects.applyEffect22(img_display);

                break;



            case R.id.gallery1:

                // Request code 1 is the only gallery code that onActivityResult decodes into the
                // photo.
                Intent galleryIntent1 = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent1, 1);

                break;

            case R.id.gallery2:

                Intent galleryIntent2 = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent2, 2);

                break;

            case R.id.textbtn:
                // The result is handled in onActivityResult under TEX_OK.
                startActivityForResult(new Intent(EditActivity1.this, TextActivity.class), TEX_OK);
                break;
        }
    }

    /**
     * Captures whatever mainframlayout currently shows, which means the photo, the frame and any
     * stickers and text. It shares the result only if saveImage reports success.
     */
    private void createfinalbitmap() {

        // gallery1 stays gone while getbitmap draws mainframlayout and is made visible again
        // afterwards in both branches.
        gallery1.setVisibility(View.GONE);
        if (bitmap == null) {
            gallery1.setVisibility(View.VISIBLE);

            Toast.makeText(getApplicationContext(), "Please Select Image first..", Toast.LENGTH_SHORT).show();
        } else {
            // remove layout and border of sticker and save final bitmap and show save in gallery
            linearlayout.setVisibility(View.GONE);
            removeBorder();
            // The capture is also kept in Glob.finalbitmap1, where ShareActivity can reach it
            // after this activity starts it.
            Glob.finalbitmap1 = getbitmap(mainframlayout);
            gallery1.setVisibility(View.VISIBLE);
            // The share screen opens only once the file is written.
            if (saveImage(Glob.finalbitmap1)) {
                Intent intent = new Intent(EditActivity1.this, ShareActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "Failed!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // convert view into bitmap
    private Bitmap getbitmap(View view) {
        // createBitmap rejects a zero width or height, so the view must already be laid out.
        // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 1080 view takes about 4.7 MB.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Writes the bitmap as a JPEG into Glob.Edit_Folder_name under external storage. It returns
     * true only when compressing and flushing finish without an exception.
     */
    private boolean saveImage(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");

        File filepath = Environment.getExternalStorageDirectory();
        File dir = new File(filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name);
        // The result of mkdirs is ignored. If the folder cannot be made, opening the stream below
        // throws and the method returns false.
        dir.mkdirs();
        // The pattern gives a name such as yyyyMMdd_HHmmss.jpeg. Two saves within the same second
        // get the same name, and the second overwrites the first.
        String ts = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String FileName = ts + ".jpeg";
        File file = new File(dir, FileName);

        file.renameTo(file);
        String _uri = "file://" + filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + FileName;
        String _uri2 = filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + FileName;
        // Glob._url is set before the write, so it holds this path even when writing fails.
        Glob._url = _uri2;
        Log.d("cache uri=", _uri);


        try (OutputStream fOut = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG quality and gives the largest file.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();

            // Asks the media scanner to index the new file so it appears in gallery apps.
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
        // A canceled pick or text entry changes nothing. Any other result code goes on to the
        // request-code checks.
        if (resultCode == RESULT_CANCELED) {
            return;
        } else if (resultCode != RESULT_CANCELED) {
            if (requestCode == 1) {

                // The ad is shown before the image is decoded. If no ad has loaded yet, nothing is
                // shown.
                showAdmobInterstitial();
                if (data != null) {
                    Uri contentURI = data.getData();
                    // The try-with-resources closes the stream even when decoding fails.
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
            }
            // The text bitmap comes back through TextActivity's static field, not through data.
            if (requestCode == TEX_OK) {
                addtext();

            }
        }
    }
    /**
     * The listener's onAdClosed starts a new load, so an ad can be ready for the next gallery
     * pick.
     */
    private InterstitialAd createAdmobFullAd() {
        final InterstitialAd minterstitialAd = new InterstitialAd(this);
        minterstitialAd.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        minterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }

        });
        return minterstitialAd;
    }

    /**
     * Starts an asynchronous load. isLoaded stays false until it completes, so
     * showAdmobInterstitial may skip showing an ad.
     */
    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);

    }
    private void showAdmobInterstitial() {

        //show admob interstitial ad
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

}
