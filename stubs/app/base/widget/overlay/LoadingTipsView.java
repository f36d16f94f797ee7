/*
 * Stand-in for the maker's shared library (app.base, not served): a loading overlay that can turn
 * into a tip with two actions. It uses the popup layout that the app ships.
 */
package app.base.widget.overlay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import b.d.b.b_2;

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
        container.findViewById(R.id.layoutContentMain).setBackgroundResource(b_2.n(activity) ? R.drawable.bg_popup : R.drawable.bg_popup_dark);
        b_2.a(activity, loadingView);
        b_2.a(activity, messageView);
        positiveButton.setTextColor(b_2.n(activity) ? b_2.b((Context) activity) : Color.WHITE);
        b_2.a(activity, loadingView, R.anim.rotate_spinner);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
