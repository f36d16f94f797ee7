/* Stand-in for the maker's newer shared library (com.desasdk, not served): a screen header with two icons. */
package com.desasdk.helper.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.desasdk.helper.ThemeHelper;
import com.ellazo.distortionphoto.R;

public class HeaderViewHelper {

    public static void setup(Activity activity, View header, int leftIcon, View.OnClickListener left, int rightIcon, View.OnClickListener right) {
        ImageView ivLeft = header.findViewById(R.id.iv_left);
        ImageView ivRight = header.findViewById(R.id.iv_right);
        ivLeft.setImageResource(leftIcon);
        ivLeft.setOnClickListener(left);
        ivRight.setImageResource(rightIcon);
        ivRight.setOnClickListener(right);
        ThemeHelper.setHeader(activity, header);
    }
}
