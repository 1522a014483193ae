/*
 * Draws an image view's drawable clipped to a circle, to a rounded rectangle with one radius, or
 * to a rectangle with only chosen corners rounded, as picked by shapeType from XML attributes.
 * Each clipped shape first renders the drawable through the image matrix onto an offscreen bitmap,
 * then paints that bitmap into the shape through a clamped BitmapShader; any other shapeType value
 * draws the drawable plainly. For the circle, onMeasure squares the view so the circle fits. The
 * constructor sets every radius and the shape before the first draw.
 */
package com.galnonex.xdz.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.galnonex.xdz.R;

public class RoundImageView extends AppCompatImageView {
    /**
     * 1 is circle, 2 one radius for all corners, 3 per-corner radii; 0 means none given and the
     * constructor turns it into 2 or 3.
     */
    public int shapeType = 0;

    /**
     * Default of 10dp in pixels, kept when no radius attribute is set; at density 3 it is 30 px.
     * This initializer runs before the constructor body, so the attribute read can fall back to
     * it.
     */
    public int cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            10, getResources().getDisplayMetrics());
    /**
     * Per-corner radii in pixels, where 0 means a square corner; any nonzero one turns an unset
     * shape into type 3.
     */
    public int topLeftRadius = 0;
    public int topRightRadius = 0;
    public int bottomLeftRadius = 0;
    public int bottomRightRadius = 0;

    /**
     * One anti-aliased, dithered paint is reused for every draw, and its shader is replaced on
     * each frame.
     */
    public Paint paint;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyle, 0);
        // Each read keeps the current value when the attribute is absent, so the field defaults
        // above stay in force.
        shapeType = array.hasValue(R.styleable.RoundImageView_type)
                ? array.getInt(R.styleable.RoundImageView_type, 0)
                : 0;
        cornerRadius = array.hasValue(R.styleable.RoundImageView_radius)
                ? array.getDimensionPixelSize(R.styleable.RoundImageView_radius, cornerRadius)
                : cornerRadius;
        topLeftRadius = array.hasValue(R.styleable.RoundImageView_topLeftRadius)
                ? array.getDimensionPixelSize(R.styleable.RoundImageView_topLeftRadius, topLeftRadius)
                : topLeftRadius;
        topRightRadius = array.hasValue(R.styleable.RoundImageView_topRightRadius)
                ? array.getDimensionPixelSize(R.styleable.RoundImageView_topRightRadius, topRightRadius)
                : topRightRadius;
        bottomLeftRadius = array.hasValue(R.styleable.RoundImageView_bottomLeftRadius)
                ? array.getDimensionPixelSize(R.styleable.RoundImageView_bottomLeftRadius, bottomLeftRadius)
                : bottomLeftRadius;
        bottomRightRadius = array.hasValue(R.styleable.RoundImageView_bottomRightRadius)
                ? array.getDimensionPixelSize(R.styleable.RoundImageView_bottomRightRadius, bottomRightRadius)
                : bottomRightRadius;

        // With no shape given, it is 2 when no corner radius is set, 3 otherwise.
        if (shapeType == 0 && topLeftRadius == 0 && topRightRadius == 0
                && bottomLeftRadius == 0 && bottomRightRadius == 0) {
            // A radius attribute alone does not count here: with only radius set and no corner
            // radii, the shape is 2.
            shapeType = 2;
        } else if (shapeType == 0) {
            // An explicit shape value other than 0 is kept as given, even when no corner radius is
            // set.
            shapeType = 3;
        }

        // Recycled only after every value has been copied into fields.
        array.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    }

    /**
     * 将drawable按图片矩阵绘制到新的位图上
     */
    public final Bitmap getRoundedBitmap(Drawable drawable) {

        // The bitmap matches the view's size so it lines up with the shader origin; a height of 0
        // before layout falls back to 567 px, but a width of 0 is not replaced and createBitmap
        // rejects it.
        int height = getHeight();
        if (height == 0) {
            height = 567;
        }

        Bitmap bitmap = Bitmap.createBitmap(getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);

        // Applying the image matrix first gives the bitmap the same scale and offset that plain
        // ImageView drawing would use.
        Matrix matrix = getImageMatrix();
        if (null != matrix) {
            bitmapCanvas.concat(matrix);
        }
        // A new bitmap is made on each call, so every draw of a shaped view allocates one.
        drawable.draw(bitmapCanvas);

        return bitmap;
    }


    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        Matrix imageMatrix = getImageMatrix();

        // Nothing is drawn without a drawable or when its intrinsic width or height is 0.
        if (drawable == null) {
            return;
        }

        if (drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
            return;
        }

        // With no matrix and no top or left padding, the drawable is drawn directly with no
        // shaping, whatever shapeType asks for.
        if (imageMatrix == null && getPaddingTop() == 0 && getPaddingLeft() == 0) {
            drawable.draw(canvas);
        } else {
            // Saving first lets restoreToCount undo the clip and translate, leaving the canvas as
            // it came in.
            int saveCount = canvas.getSaveCount();
            canvas.save();

            if (getCropToPadding()) {
                final int scrollX = getScrollX();
                final int scrollY = getScrollY();
                canvas.clipRect(scrollX + getPaddingLeft(), scrollY + getPaddingTop(), scrollX + getRight() - getLeft() - getPaddingRight(),
                        scrollY + getBottom() - getTop() - getPaddingBottom());
            }

            canvas.translate(getPaddingLeft(), getPaddingTop());

            if (shapeType == 1) {
                Bitmap bitmap = getRoundedBitmap(drawable);
                Shader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                paint.setShader(shader);

                // Centred on the view, with a radius of half the width; onMeasure makes width
                // equal to height for this type. A 200 px view gives centre (100, 100) and radius
                // 100.
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);
            } else if (shapeType == 2) {
                Bitmap bitmap = getRoundedBitmap(drawable);
                Shader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                paint.setShader(bitmapShader);

                RectF rectF = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
            } else if (shapeType == 3) {
                // The whole rectangle is drawn with the largest corner radius, then a square of
                // that size is painted over each corner whose own radius is 0, making it sharp.
                // Radii 0, 20, 20, 0 (top-left, top-right, bottom-left, bottom-right) give 20 with
                // top-left and bottom-right squared; a smaller nonzero corner still gets the
                // largest radius.
                int maxRudius = Math.max(Math.max(topLeftRadius, topRightRadius), Math.max(bottomLeftRadius, bottomRightRadius));
                cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        maxRudius, getResources().getDisplayMetrics());

                Bitmap bitmap = getRoundedBitmap(drawable);
                Shader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                paint.setShader(bitmapShader);

                RectF rectF = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
                canvas.drawRoundRect(rectF, maxRudius, maxRudius, paint);

                if (topLeftRadius == 0)
                    canvas.drawRect(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + maxRudius,
                            getPaddingTop() + maxRudius, paint);
                if (topRightRadius == 0)
                    canvas.drawRect(getWidth() - getPaddingRight() - maxRudius, getPaddingTop(),
                            getWidth() - getPaddingRight(), getPaddingTop() + maxRudius, paint);
                if (bottomLeftRadius == 0)
                    canvas.drawRect(getPaddingLeft(), getHeight() - getPaddingBottom() - maxRudius,
                            getPaddingLeft() + maxRudius, getHeight() - getPaddingBottom(), paint);
                if (bottomRightRadius == 0)
                    canvas.drawRect(getWidth() - getPaddingRight() - maxRudius, getHeight() - getPaddingBottom() - maxRudius,
                            getWidth() - getPaddingRight(), getHeight() - getPaddingBottom(), paint);
            } else {
                // Any other shape value falls back to ordinary drawing through the image matrix.
                if (imageMatrix != null) {
                    canvas.concat(imageMatrix);
                }

                drawable.draw(canvas);
            }

            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For the circle, measures normally, then shrinks to a square of the smaller side: 300 by
        // 200 becomes 200 by 200.
        if (shapeType == 1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            int width = Math.min(getMeasuredHeight(), getMeasuredWidth());

            setMeasuredDimension(width, width);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
