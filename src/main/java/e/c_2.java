package e;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Wraps androidx ActivityResultContracts.RequestPermission (a final class). The code makes it as
 * c_2(0), 0 picking RequestPermission; it is the only kind used.
 */
public final class c_2 extends ActivityResultContract<String, Boolean> {

    public final ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();

    public c_2(int kind) {
    }

    @Override
    public Intent createIntent(Context context, String input) {
        return contract.createIntent(context, input);
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        return contract.parseResult(resultCode, intent);
    }

    @Override
    public SynchronousResult<Boolean> getSynchronousResult(Context context, String input) {
        return contract.getSynchronousResult(context, input);
    }
}
