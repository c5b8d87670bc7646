/*
 * Stand-in for the TakePhoto library's base activity (not served by any registry here): hands out
 * a TakePhoto and receives its results through takeSuccess, takeFail and takeCancel.
 */
package org.devio.takephoto.app;

import android.app.Activity;
import android.util.Log;

import org.devio.takephoto.model.TResult;

public class TakePhotoActivity extends Activity {
    private static final String TAG = "TakePhotoActivity";
    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this);
        }
        return takePhoto;
    }

    public void takeSuccess(TResult result) {
        Log.i(TAG, "takeSuccess: " + result.getImages().size() + " image(s)");
    }

    public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail: " + msg);
    }

    public void takeCancel() {
        Log.i(TAG, "takeCancel");
    }
}
