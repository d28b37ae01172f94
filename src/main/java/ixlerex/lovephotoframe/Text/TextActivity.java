/*
 * On Done, renders the typed text into a bitmap sized tightly to it and stores it in a static
 * field. It then sets RESULT_OK and finishes, so the field must be written before the result is
 * set.
 */
package ixlerex.lovephotoframe.Text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import ixlerex.lovephotoframe.R;

/**
 * Takes a text and hands it back to the editor as a picture, which the editor adds as a sticker.
 */
public class TextActivity extends AppCompatActivity {
    /**
     * Multiplied by scaledDensity in render, so the size follows the user's font scale setting.
     */
    private static final float TEXT_SIZE_SP = 40;

    // The text of the last Done, drawn on a transparent background; the editor reads it on RESULT_OK.
    public static Bitmap finalBitmapText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        final EditText input = (EditText) findViewById(R.id.text_input);
        findViewById(R.id.text_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                // Text made only of whitespace is refused with a toast, and the screen stays open
                // with no result set.
                if (text.trim().isEmpty()) {
                    Toast.makeText(getApplicationContext(), R.string.text_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                finalBitmapText = render(text);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private Bitmap render(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(this, R.color.text_sticker));
        paint.setTextSize(TEXT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity);
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // The width is the measured text width rounded up, and the height runs from ascent to
        // descent; ascent is negative, so ascent -74 with descent 20 gives 94 px.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                metrics.descent - metrics.ascent, Bitmap.Config.ARGB_8888);
        // Drawing the baseline at -ascent puts the top of the font's ascent at y 0, so nothing is
        // clipped above.
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }
}
