/*
 * An ImageView that draws its drawable as a bitmap, through a source and a destination rectangle
 * and a paint whose alpha can be changed. setShowState chooses whether the whole image is drawn or
 * one half is moved to the other side. onSizeChanged records the new size and rebuilds the
 * rectangles for the current state. A drawable that is not a BitmapDrawable is rendered into a new
 * bitmap of the view's size on every draw.
 */
package com.galvafen.sdk.pay.view.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageFloatView extends ImageView {
    private Paint paint = new Paint();
    private Rect srcRect, dstRect;
    private int viewWidth, viewHeight;
    private int showState = -1;

    public void setFloatViewAlpha(Float alpha) {
        // Alpha is scaled to 0–255 and truncated; 0.5 gives 127 (127.5 cut down).
        paint.setAlpha(((int) (255 * alpha)));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Replaces ImageView's own drawing, so the scale type plays no part; srcRect picks bitmap
        // pixels using the view's size.
        canvas.drawBitmap(toBitmap(this.getDrawable()), srcRect, dstRect, paint);
    }

    // 0: right half drawn on the left, 1: left half drawn on the right, otherwise the whole image
    public void setShowState(int type) {
        showState = type;
        if (type == 0) {
            // For a 200×100 view, type 0 copies (100,0,200,100) onto (0,0,100,100); an odd width
            // 201 splits at 100.
            srcRect = new Rect(viewWidth / 2, 0, viewWidth, viewHeight);
            dstRect = new Rect(0, 0, viewWidth / 2, viewHeight);
        } else if (type == 1) {
            srcRect = new Rect(0, 0, viewWidth / 2, viewHeight);
            dstRect = new Rect(viewWidth / 2, 0, viewWidth, viewHeight);
        } else {
            srcRect = new Rect(0, 0, viewWidth, viewHeight);
            dstRect = srcRect;
        }
        postInvalidate();
    }

    public Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // A fresh bitmap is made on each draw, and it needs a non-zero size, which
            // onSizeChanged supplies.
            bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    public ImageFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // State -1 gives whole-image rectangles of size 0×0 until onSizeChanged supplies the real
        // size.
        setShowState(showState);
    }

    /**
     * The rectangles follow the view's size, in the state last set (the whole image at first).
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        setShowState(showState);
    }

}
