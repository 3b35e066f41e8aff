/*
 * RelativeLayout that paints its own background: an area filled with a vertical two-color gradient
 * whose bottom edge is a cubic curve. The constructor reads arc_height and arc_depth from XML and
 * takes default colors from resources. onSizeChanged and updateColor rebuild the gradient shader
 * for the current height, and onDraw fills the cached path with it.
 */
package com.mobile.cleaner.app.ui.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.smart.mobile.cleaner.android.R;

/**
 * Arc painting
 */
public class ArcRelativeLayout extends RelativeLayout {

    private int arc_height;//Bending height
    private int arc_depth;//Bending depth
    private int start_color;//Start Color of gradient color
    private int end_color;//Color at the end of the gradient color
    private Paint paint;
    private Path path;

    public ArcRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ArcRelativeLayout,
        0, 0);

        try {
            // Indexes 0 and 1 follow the attribute order of R.styleable.ArcRelativeLayout, and
            // either one falls back to 0 pixels when unset.
            arc_height = a.getDimensionPixelSize(0,0);//Default value
            arc_depth = a.getDimensionPixelSize(1,0);//Default value
        }finally {
            a.recycle();
        }

        start_color = context.getResources().getColor(R.color.b4);//Default value
        end_color = context.getResources().getColor(R.color.b2);//Default value

        // ViewGroups skip onDraw by default, so without this the arc would never be painted.
        setWillNotDraw(false);

        //Painting
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);//filling
        paint.setAntiAlias(true);//抗锯齿

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();//wide
        int height = getHeight();//high

        //初始化path
        if(path == null){
            // The path is built only on the first draw, from that draw's width and height, and
            // reused afterwards. Example: width 300, height 200, arc_height 40, arc_depth 20 draw
            // the left edge down to y=160, then a curve with control points (0,160) and (100,220)
            // that ends at (300,180).
            path = new Path();
            path.reset();
            //起始位置
            path.moveTo(0f,0f);
            path.lineTo(0, height - arc_height);
            path.cubicTo(0,height - arc_height,width/3,height + arc_depth,width,height - arc_depth);
            path.lineTo(width,0);
            path.lineTo(0,0);
            path.close();
        }

        //绘制
        canvas.save();
        canvas.drawPath(path,paint);
        canvas.restore();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        //set the color of the gradient
        paint.setShader(new LinearGradient(0f, 0f, 0f, h, start_color, end_color, Shader.TileMode.CLAMP));

    }

    /**
     * Update gradient color
     */
    public void updateColor(int start_color,int end_color){
        this.start_color = start_color;
        this.end_color = end_color;
        // Before the view has a height only the colors are stored; onSizeChanged builds the shader
        // from them once the view is laid out.
        if(this.getHeight() == 0)return;
        //set the color of the gradient
        paint.setShader(new LinearGradient(0f, 0f, 0f, this.getHeight(), start_color, end_color, Shader.TileMode.CLAMP));
        invalidate();
    }
}
