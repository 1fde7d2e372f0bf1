/* Stand-in for the ad SDK's view wrapper (not the SDK): lets an animator set a view's width. */
package com.velrilio.sdk.models;

import android.view.View;

public class ViewWrapper {

    private final View view;

    public ViewWrapper(View view) {
        this.view = view;
    }

    public int getWidth() {
        return view.getLayoutParams().width;
    }

    public void setWidth(int width) {
        view.getLayoutParams().width = width;
        view.requestLayout();
    }
}
