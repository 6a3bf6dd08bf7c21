package result;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

/**
 * The values of an androidx ActivityResult (a final class) as the code reads them: resultCode is
 * getResultCode(), data getData().
 */
public final class ResultData {

    public final int resultCode;
    public final Intent data;

    public ResultData(ActivityResult result) {
        resultCode = result.getResultCode();
        data = result.getData();
    }
}
