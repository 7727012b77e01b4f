/*
 * A button that swaps its left compound drawable for a state list, so that focus or press shows a
 * faded copy of the icon. Each constructor runs setLeftDrawable after the superclass has applied
 * any XML attributes, and getStateDrawable renders the faded copy into a new bitmap.
 */
package com.zalvetix.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 导航栏左边按钮
 */
public class NavLeftButton extends Button {

    public NavLeftButton(Context context) {
        super(context);

        setLeftDrawable();
    }

    public NavLeftButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLeftDrawable();
    }

    public NavLeftButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setLeftDrawable();
    }

    /**
     * Replaces all four compound drawables: top, right and bottom become null, and a missing left
     * drawable stays null.
     */
    private void setLeftDrawable(){
        Drawable[] drawables = getCompoundDrawables();  // 0:LEFT 1:TOP 2:RIGHT 3:BOTTOM
        if(drawables != null && drawables.length > 0){
            Drawable leftNormalDrawable = drawables[0];

            Drawable leftStateDrawable = getStateDrawable(leftNormalDrawable);
            setCompoundDrawablesWithIntrinsicBounds(leftStateDrawable, null, null, null);
        }
    }

    /**
     * Builds a state list where focused or pressed shows a copy at 35% alpha (255 * 0.35 = 89) and
     * any other state shows the given drawable at full alpha; null input gives null.
     */
    private Drawable getStateDrawable(Drawable normalDrawable){
        StateListDrawable drawable = null;
        if(normalDrawable != null){
            int intrinsicWidth = normalDrawable.getIntrinsicWidth();
            int intrinsicHeight = normalDrawable.getIntrinsicHeight();
            // The drawable must report a positive intrinsic width and height, since
            // Bitmap.createBitmap rejects sizes of zero or below.
            Bitmap pressedBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);   // 创建一个与原图相同大小的Bitmap
            Canvas can = new Canvas(pressedBitmap);
            // draw paints within the drawable's bounds, so they are set to the bitmap's full size
            // first.
            normalDrawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            normalDrawable.setAlpha((int) (255 * 0.35));
            normalDrawable.draw(can);
            // Alpha is restored because the same drawable object serves as the default state.
            normalDrawable.setAlpha(255);

            Drawable pressedDrawable = new BitmapDrawable(pressedBitmap);

            drawable = new StateListDrawable();
            drawable.addState(new int[] { android.R.attr.state_focused}, pressedDrawable);
            drawable.addState(new int[] { android.R.attr.state_pressed}, pressedDrawable);
            // The empty state set matches every state, so it is added last; a StateListDrawable
            // uses the first entry that matches.
            drawable.addState(new int[]{}, normalDrawable);
        }
        return drawable;
    }
}
