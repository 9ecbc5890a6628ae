package com.zennovex.yongfilecorrect.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one picture scaled by a percent and turned in 3D around its centre, by degrees about the
 * X, Y and Z axes. save() returns the picture as drawn, at the picture's own size.
 */
public class RotateImgViewPlus extends View {
    private Bitmap mBitmap;
    private int mPercent = 100;
    private int mRotateX;
    private int mRotateY;
    private int mRotateZ;

    public RotateImgViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImgPath(String imgPath) {
        mBitmap = BitmapFactory.decodeFile(imgPath);
        invalidate();
    }

    public void setPercent(int percent) {
        mPercent = percent;
        invalidate();
    }

    public void rotateX(int degrees) {
        mRotateX = degrees;
        invalidate();
    }

    public void rotateY(int degrees) {
        mRotateY = degrees;
        invalidate();
    }

    public void rotateZ(int degrees) {
        mRotateZ = degrees;
        invalidate();
    }

    public Bitmap save() {
        Bitmap bitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        drawImg(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        float scale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
        canvas.save();
        canvas.translate((getWidth() - mBitmap.getWidth() * scale) / 2, (getHeight() - mBitmap.getHeight() * scale) / 2);
        canvas.scale(scale, scale);
        drawImg(canvas);
        canvas.restore();
    }

    /**
     * Rotates the picture about X, then Y, then Z through its centre and projects it as seen from
     * twice its longer side away: the first two columns of Rz * Ry * Rx, divided by the depth.
     */
    private void drawImg(Canvas canvas) {
        double x = Math.toRadians(mRotateX);
        double y = Math.toRadians(mRotateY);
        double z = Math.toRadians(mRotateZ);
        float depth = Math.max(mBitmap.getWidth(), mBitmap.getHeight()) * 2f;
        Matrix matrix = new Matrix();
        matrix.setValues(new float[]{
                (float) (Math.cos(z) * Math.cos(y)),
                (float) (Math.cos(z) * Math.sin(y) * Math.sin(x) - Math.sin(z) * Math.cos(x)), 0,
                (float) (Math.sin(z) * Math.cos(y)),
                (float) (Math.sin(z) * Math.sin(y) * Math.sin(x) + Math.cos(z) * Math.cos(x)), 0,
                (float) (-Math.sin(y) / depth), (float) (Math.cos(y) * Math.sin(x) / depth), 1});
        float cx = mBitmap.getWidth() / 2f;
        float cy = mBitmap.getHeight() / 2f;
        matrix.preScale(mPercent / 100f, mPercent / 100f);
        matrix.preTranslate(-cx, -cy);
        matrix.postTranslate(cx, cy);
        canvas.drawBitmap(mBitmap, matrix, null);
    }
}
