// Stand-in for XPopup 2.x (com.lxj.xpopup): a full-width popup attached below (or above) the Builder's atView.
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeContent(LayoutParams params) {
        super.placeContent(params);
        params.width = LayoutParams.MATCH_PARENT;
    }

    @Override
    protected boolean fillWidthWhenAttached() {
        return true;
    }
}
