package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the smart cropper's view: it shows the picture and finds the document as the
 * bounds of the pixels lighter than halfway between the darkest and the lightest; a picture
 * without such contrast keeps its whole area.
 */
public class CropImageView extends ImageView {
    private static final int MIN_CONTRAST = 48;
    private Bitmap mBitmap;
    private Rect mCrop;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageToCrop(Bitmap bitmap) {
        mBitmap = bitmap;
        setImageBitmap(bitmap);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int min = 255;
        int max = 0;
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
            min = Math.min(min, pixels[i]);
            max = Math.max(max, pixels[i]);
        }
        mCrop = new Rect(0, 0, w, h);
        if (max - min < MIN_CONTRAST) {
            return;
        }
        mCrop.set(w, h, 0, 0);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (pixels[y * w + x] > (min + max) / 2) {
                    mCrop.set(Math.min(mCrop.left, x), Math.min(mCrop.top, y),
                            Math.max(mCrop.right, x + 1), Math.max(mCrop.bottom, y + 1));
                }
            }
        }
    }

    public Bitmap crop() {
        return Bitmap.createBitmap(mBitmap, mCrop.left, mCrop.top, mCrop.width(), mCrop.height());
    }
}
