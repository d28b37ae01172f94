package ixlerex.lovephotoframe.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import ixlerex.lovephotoframe.R;
import ixlerex.lovephotoframe.SplashExit28.TokanData.Glob;

/**
 * Shows the picture that an editor has just saved and sends the saved file to another app.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so that share_image exists; the preview then comes from
        // Glob.finalbitmap1, which stays null, leaving the view empty, until an editor saves a
        // picture.
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(Glob.finalbitmap1);
        findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Another app may read a file of this app's only through a content Uri that
                // grants it.
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/jpeg");
                // The authority has to match a FileProvider declared under this package name, and
                // the file has to lie in one of its configured paths, or getUriForFile throws
                // IllegalArgumentException.
                send.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShareActivity.this,
                        getPackageName() + ".fileprovider", new File(Glob._url)));
                // Without this flag the chosen app gets the Uri but cannot open it.
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(send, getString(R.string.share)));
            }
        });
    }
}
