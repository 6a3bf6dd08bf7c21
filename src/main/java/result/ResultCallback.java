package result;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Joins androidx ActivityResultCallback: onActivityResult calls onResult, with an ActivityResult
 * handed over as the ResultData the implementations read.
 */
public interface ResultCallback extends ActivityResultCallback {

    void onResult(Object result);

    @Override
    default void onActivityResult(Object result) {
        onResult(result instanceof ActivityResult ? new ResultData((ActivityResult) result) : result);
    }
}
