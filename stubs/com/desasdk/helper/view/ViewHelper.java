/* Stand-in for the maker's newer shared library (com.desasdk, not served). */
package com.desasdk.helper.view;

import android.util.Size;
import android.view.View;

import app.base.layout.LayoutHelper;

public class ViewHelper {

    public static void setViewFitParent(Size parent, Size content, View view) {
        LayoutHelper.fitView(parent.getWidth(), parent.getHeight(), content.getWidth(), content.getHeight(), view);
    }
}
