/*
 * Paints a bitmap, repeated as tiles, inside a fixed 360 by 360 pixel oval, and lets callers slide
 * the tiles with setTranslation. The constructor reads a drawable resource id from the XML
 * attributes, decodes it, and builds a repeating BitmapShader on an oval ShapeDrawable. onDraw
 * applies the current offset to the shader's local matrix before drawing the oval.
 */
package com.mobile.cleaner.app.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.mobile.cleaner.StringDecoder;

public class StarCircleView extends AppCompatImageView {

    private static final String namespace = StringDecoder.decode("");
    private Bitmap mBitMap;
    private Shader mShader;
    private ShapeDrawable mShapeDrawable;
    private Matrix mMatrix;
    private float mTranslateX;
    private float mTranslateY;

    public StarCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The resource id comes from an attribute looked up by decoded namespace and name, with -1
        // as the default when it is absent.
        final int imgId = attrs.getAttributeResourceValue(StringDecoder.decode(""), StringDecoder.decode(""), -1);
        mBitMap = BitmapFactory.decodeResource(getResources(), imgId);

        mShader = new BitmapShader(mBitMap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        mMatrix = new Matrix();
        // Copies the shader's current local matrix into mMatrix, which onDraw then overwrites with
        // the translation.
        mShader.getLocalMatrix(mMatrix);

        mShapeDrawable = new ShapeDrawable(new OvalShape());
        mShapeDrawable.getPaint().setShader(mShader);
        mShapeDrawable.getPaint().setAntiAlias(true);

        // The oval's bounds are fixed at 360 px in raw pixels, independent of the view's layout
        // size and of screen density.
        mShapeDrawable.setBounds(0, 0, 360, 360);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Does not call super.onDraw, so only the oval is painted and the ImageView's own drawable
        // is not.
        mMatrix.setTranslate(mTranslateX, mTranslateY);
        mShader.setLocalMatrix(mMatrix);
        mShapeDrawable.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mBitMap != null) {
            int pHeight = 360;
            // The width equals the height, so the view measures as a 360 px square.
            int pWidth = (int) (pHeight * 1.0f);

            setMeasuredDimension(pWidth, pHeight);
        }
    }

    public void setTranslation(float x, float y) {
        // Redraws only when the offset actually changes. Because the shader tiles with REPEAT, any
        // offset still fills the oval.
        if (x != mTranslateX || y != mTranslateY) {
            mTranslateX = x;
            mTranslateY = y;
            postInvalidate();
        }
    }
}
