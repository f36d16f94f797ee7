/*
 * Stand-in for uCrop's crop screen (see UCrop): it keeps the whole photo, scaled down to the max
 * result size, writes it to the destination as a JPEG and returns it; a failure returns the error.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import app.common.util.AppUtils;

import java.io.FileOutputStream;
import java.io.IOException;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT);
        int maxSize = Math.max(intent.getIntExtra(UCrop.EXTRA_MAX_WIDTH, 0), intent.getIntExtra(UCrop.EXTRA_MAX_HEIGHT, 0));
        Bitmap photo = AppUtils.decodeBitmap(intent.getData().getPath(), maxSize);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            if (photo == null) {
                throw new IOException("The photo can't be read.");
            }
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT, output));
        } catch (IOException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
