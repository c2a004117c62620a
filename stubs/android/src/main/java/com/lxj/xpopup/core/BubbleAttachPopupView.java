// Stand-in for XPopup 2.x (com.lxj.xpopup): a popup whose layout sits in a rounded, colored bubble
// next to the Builder's atView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;

public class BubbleAttachPopupView extends BasePopupView {
    private final FrameLayout bubbleContainer;
    private final GradientDrawable bubbleBg = new GradientDrawable();

    public BubbleAttachPopupView(Context context) {
        super(context);
        // The bubble is a plain rounded rectangle, with no arrow pointing at the atView as XPopup
        // draws.
        bubbleContainer = new FrameLayout(context);
        bubbleBg.setColor(0xFFFFFFFF);
        bubbleBg.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        bubbleContainer.setBackground(bubbleBg);
    }

    public void setBubbleBgColor(int color) {
        bubbleBg.setColor(color);
    }

    public void setBubbleShadowSize(int size) {
        bubbleContainer.setElevation(size);
    }

    @Override
    protected View wrapImplView(View implView) {
        bubbleContainer.addView(implView);
        bubbleContainer.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return bubbleContainer;
    }
}
