package m;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.ShareCompat;

import java.util.ArrayList;

/**
 * Joins androidx ShareCompat.IntentBuilder under the name the code uses: a is the context, b the
 * builder's intent, c the chooser title, d to g the email-to, cc, bcc and stream lists; h puts a
 * recipient list into the intent as a string array.
 */
public final class k4_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;

    public k4_2(Context context, int kind) {
        this.a = context;
        this.b = new ShareCompat.IntentBuilder(context).getIntent();
    }

    public final void h(String extra, ArrayList list) {
        ((Intent) this.b).putExtra(extra, (String[]) list.toArray(new String[0]));
    }
}
