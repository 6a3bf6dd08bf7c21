package a0;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.IntentCompat;

import java.util.ArrayList;

/**
 * The share-intent steps that the shrinker outlined under this name (as androidx ShareCompat does
 * them): b puts the streams into the intent's ClipData with read permission, c takes them out.
 */
public final class x_2 {

    private x_2() {
    }

    public static void b(Intent intent, ArrayList streams) {
        CharSequence text = intent.getCharSequenceExtra(Intent.EXTRA_TEXT);
        String htmlText = intent.getStringExtra(IntentCompat.EXTRA_HTML_TEXT);
        ClipData clipData = new ClipData(null, new String[] {intent.getType()},
                new ClipData.Item(text, htmlText, null, (Uri) streams.get(0)));
        for (int i = 1; i < streams.size(); i++) {
            clipData.addItem(new ClipData.Item((Uri) streams.get(i)));
        }
        intent.setClipData(clipData);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public static void c(Intent intent) {
        intent.setClipData(null);
        intent.setFlags(intent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
