/*
 * Stand-in for the TakePhoto library's picker (not served by any registry here). There is no camera
 * or gallery: picking takes the image files of the public Pictures folder, sorted by name, and,
 * when compression is on, writes each one scaled down as a JPEG "Luban" file in the cache dir.
 */
package org.devio.takephoto.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.LubanOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

class TakePhotoImpl implements TakePhoto {
    private final TakePhotoActivity activity;
    private CompressConfig compressConfig;

    TakePhotoImpl(TakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPickMultiple(int limit) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                String name = file.getName().toLowerCase();
                return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"));
            }
        });
        ArrayList<TImage> images = new ArrayList<>();
        if (files == null || files.length == 0) {
            activity.takeFail(new TResult(images), "No image in " + dir.getAbsolutePath());
            return;
        }
        Arrays.sort(files);
        try {
            for (int i = 0; i < files.length && i < limit; i++) {
                String original = files[i].getAbsolutePath();
                String compressed = compressConfig == null ? original : compress(files[i], i);
                images.add(new TImage(original, compressed));
            }
        } catch (IOException e) {
            activity.takeFail(new TResult(images), "Compression failed: " + e.getMessage());
            return;
        }
        activity.takeSuccess(new TResult(images));
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        activity.takeFail(new TResult(new ArrayList<TImage>()), "This device has no camera");
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        compressConfig = config;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
    }

    private String compress(File source, int index) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath());
        if (bitmap == null) {
            throw new IOException("cannot decode " + source.getAbsolutePath());
        }
        LubanOptions options = compressConfig.getLubanOptions();
        float scale = 1f;
        if (options.getMaxWidth() > 0) {
            scale = Math.min(scale, (float) options.getMaxWidth() / bitmap.getWidth());
        }
        if (options.getMaxHeight() > 0) {
            scale = Math.min(scale, (float) options.getMaxHeight() / bitmap.getHeight());
        }
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (options.getMaxSize() > 0 && bytes.size() > options.getMaxSize() && quality > 30) {
            quality -= 15;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File target = new File(activity.getCacheDir(), "Luban_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            bytes.writeTo(out);
        }
        return target.getAbsolutePath();
    }
}
