/*
 * Stand-in for the maker's shared library (app.base, not served): a loading overlay that can turn
 * into a tip with two actions. It uses the popup layout that the app ships.
 */
package app.base.widget.overlay;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.AppUtils;

import com.desasdk.controller.AppController;
import com.desasdk.helper.ThemeHelper;
import com.ellazo.distortionphoto.R;

public class LoadingTipsView {
    public final Dialog dialog;
    public final View container;
    public final ImageView loadingView;
    public final TextView messageView;
    public final View secondaryView;
    public final Button positiveButton;
    public final Button negativeButton;

    public LoadingTipsView(Activity activity) {
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.action_sheet_popup_full);
        dialog.setCancelable(false);
        container = dialog.findViewById(R.id.layoutParent);
        loadingView = container.findViewById(R.id.ivSpinner);
        messageView = container.findViewById(R.id.tvMessage);
        secondaryView = container.findViewById(R.id.pbProgress);
        positiveButton = container.findViewById(R.id.btAction);
        negativeButton = container.findViewById(R.id.btCancel);
        container.findViewById(R.id.btClose).setVisibility(View.GONE);
        messageView.setText(R.string.processing);
        container.findViewById(R.id.layoutContentMain).setBackgroundResource(AppUtils.isLightTheme(activity) ? R.drawable.bg_popup : R.drawable.bg_popup_dark);
        ThemeHelper.setImageView(activity, loadingView);
        ThemeHelper.setTextViewBlack(activity, messageView);
        positiveButton.setTextColor(AppUtils.isLightTheme(activity) ? AppController.getAppMainColor(activity) : Color.WHITE);
        loadingView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate_spinner));
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
