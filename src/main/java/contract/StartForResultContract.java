package contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Wraps androidx ActivityResultContracts.StartActivityForResult (a final class).
 */
public class StartForResultContract extends ActivityResultContract<Intent, ActivityResult> {

    public final ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();

    @Override
    public final Intent createIntent(Context context, Intent input) {
        return contract.createIntent(context, input);
    }

    @Override
    public final ActivityResult parseResult(int resultCode, Intent intent) {
        return contract.parseResult(resultCode, intent);
    }
}
