/*
 * Runs the main screen of a photo deformation editor. Touches on a GL image view become calls on a
 * native deform filter, chosen by the current mode, the radius seek bar and a strength value.
 * Undo, redo, reset and restore-by-slider are queued through the view's flush and lazyFlush
 * methods, and saving gets the result bitmap and writes it on a background thread. The activity,
 * its touch listener and the queued tasks share the fields deformFilter, mMode, mStrength and the
 * seek bars. The listeners built in the constructor touch views only when invoked, which is after
 * onCreate has bound them. The screen also hosts a drawer menu, theme colors, a confirm-exit popup
 * and banner and interstitial ads.
 */
package com.ellazo.distortionphoto;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.common.CancelListener;
import app.common.ConfirmExitListener;
import app.common.ItemClickListener;
import app.common.adapter.MenuAdapter;
import app.common.callback.ItemCallback;
import app.common.callback.PermissionCallback;
import app.common.callback.SelectCallback;
import app.common.model.MenuItem;
import app.common.ui.fragment.dialog.ThemeDialog;
import app.common.util.AppUtils;
import app.common.widget.dialog.ActionSheetDialog;
import app.common.widget.dialog.CloseListener;
import app.common.widget.dialog.PopupDialog;
import app.common.widget.dialog.SaveDialog;
import app.ui.DrawerToggleListener;
import app.ui.OpacityListener;
import app.ui.ProgressMinListener;
import app.ui.SaveBitmapTask;
import app.ui.ShowDialogClickListener;
import app.base.widget.overlay.LoadingTipsView;
import app.ui.ApplyFilterTask;

import androidx.fragment.app.FragmentActivity;

import com.desasdk.ads.AdmobAds;
import com.desasdk.controller.AppController;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.helper.ToastHelper;
import com.desasdk.util.DialogUtils;
import com.ellazo.distortionphoto.util.TextureRenderer;
import com.ellazo.distortionphoto.view.ImageGLSurfaceView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

import org.wysaid.nativePort.CGEDeformFilterWrapper;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Selects which filter call DeformTask makes. Restore maps to restoreWithPoint, Bloat to
     * bloatDeform and Wrinkle to wrinkleDeform, each at the current point; Forward maps to
     * forwardDeform along the segment from the previous point to the current one.
     */
    public enum DeformMode {
        Restore,
        Forward,
        Bloat,
        Wrinkle
    }
    /**
     * Alias of this, so anonymous listeners can pass the activity without qualifying it as
     * MainActivity.this.
     */
    public Activity activity = this;
    /**
     * Passed as the last argument to every deform call in DeformTask. Nothing in this class
     * assigns it after this initial value.
     */
    public float mStrength = 0.1f;
    public SeekBar.OnSeekBarChangeListener seekBarListener;
    public View.OnTouchListener touchListener;
    public DeformMode mMode = DeformMode.Bloat;
    /**
     * Every user checks this for null and does nothing while it is null, so touches, undo, redo,
     * reset and the restore slider have no effect until a filter is assigned.
     */
    public CGEDeformFilterWrapper deformFilter;
    public DrawerLayout drawerLayout;
    public View leftLayout;
    public ImageGLSurfaceView imageView;
    public TextView emptyText;
    public SeekBar radiusSeekBar;
    public SeekBar levelSeekBar;
    public SeekBar restoreSeekBar;
    public ImageButton changeButton;
    public ImageButton modeButton;
    public ImageButton undoButton;
    public ImageButton redoButton;
    public ImageButton remakeButton;
    public ImageButton saveButton;
    /**
     * Replaced by a fresh instance each time the banner in onResume reports a load; maybeShowAd
     * reads whichever instance is current.
     */
    public InterstitialAd interstitialAd;
    /**
     * adShowCount advances only on calls made while the interstitial is loaded, and the ad is
     * shown when the count is 0 or 3. With a loaded ad on every call, call one shows it (count
     * becomes 1), calls two and three skip it, and call four shows it (count becomes 4). After
     * that the count only grows, so no later call shows it. Calls made while the ad is null or not
     * loaded leave the count unchanged.
     */
    public static void maybeShowAd(MainActivity act) {
        InterstitialAd ad = act.interstitialAd;
        if (ad != null) {
            if (ad.isLoaded()) {
                if (act.adShowCount == 0 || act.adShowCount == 3) {
                    act.interstitialAd.show();
                }
                act.adShowCount++;
            }
        }
    }
    /**
     * Static hook for the drawer's theme-changed callback; it recolors the main views with the
     * newly chosen theme.
     */
    public static void refreshControls(MainActivity act) {
        act.applyThemeToViews();
    }
    /**
     * Storage permissions that must be granted before the photo-selection dialog is opened from
     * the change button.
     */
    public final String[] permissions = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public int adShowCount = 0;
    /**
     * Builds the restore-slider listener and the touch listener. Views are still null at this
     * point, and neither listener reads them until onCreate has attached it to a view.
     */
    public MainActivity() {
        seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
                // With no filter loaded, slider moves change only the slider itself.
                if (deformFilter == null) {
                    return;
                }

                // The restore runs as a task passed to lazyFlush. Progress maps linearly, so
                // progress 50 gives intensity 0.5 and 0 gives 0.0.
                imageView.lazyFlush(true, new Runnable() {
                    @Override
                    public void run() {
                        // The field is read once into a local, so the null check and the call use
                        // the same reference even if deformFilter is reassigned in between.
                        CGEDeformFilterWrapper filter = deformFilter;
                        if (filter != null)
                            filter.restoreWithIntensity(progress / 100.0f);
                    }
                });
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };

        // One shared instance, so lastX, lastY and hasDeformed persist across the events of a
        // stroke.
        touchListener = new DeformTouchListener(this);

    }
    @Override
    public void onBackPressed() {
        // An open start drawer takes the back press; the exit path below is not reached.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            this.drawerLayout.closeDrawers();
        } else {
            // With confirm exit off, back finishes at once with no popup.
            if (AppUtils.isConfirmExit(activity)) {
                // The exit popup is built inline by filling PopupDialog's fields, inflating and
                // theming its layout, and showing it in the processing state. It is then switched
                // to a message with Cancel and OK buttons.
                final PopupDialog popupDialog = new PopupDialog(activity);
                CancelListener cancelListener = new CancelListener(activity);
                // The cancel listener is set before the views are bound, so the check below
                // reveals the cancel button and labels it with the don't-show-again text.
                popupDialog.cancelListener = cancelListener;
                popupDialog.cancelText = activity.getString(R.string.dontShowThisAgain);
                popupDialog.dialog = DialogUtils.getNewDialog(popupDialog.activity, R.style.dialogAnimFadeInOut);
                popupDialog.dialog.setContentView(R.layout.action_sheet_popup_full);
                popupDialog.dialog.setCancelable(popupDialog.cancelable);
                View layoutContent = popupDialog.dialog.findViewById(R.id.layoutContent);
                View contentMain = popupDialog.dialog.findViewById(R.id.layoutContentMain);
                popupDialog.spinner = popupDialog.dialog.findViewById(R.id.ivSpinner);
                popupDialog.messageView = popupDialog.dialog.findViewById(R.id.tvMessage);
                popupDialog.progressBar = popupDialog.dialog.findViewById(R.id.pbProgress);
                popupDialog.closeButton = popupDialog.dialog.findViewById(R.id.btClose);
                popupDialog.actionButton = popupDialog.dialog.findViewById(R.id.btAction);
                popupDialog.cancelButton = popupDialog.dialog.findViewById(R.id.btCancel);
                // Falls back to the processing text when the message is empty.
                if (TextUtils.isEmpty(popupDialog.message)) {
                    popupDialog.message = popupDialog.activity.getString(R.string.processing);
                }
                popupDialog.messageView.setText(popupDialog.message);
                if (popupDialog.cancelListener != null) {
                    popupDialog.cancelButton.setVisibility(View.VISIBLE);
                    popupDialog.cancelButton.setOnClickListener(popupDialog.cancelListener);
                    if (!TextUtils.isEmpty(popupDialog.cancelText)) {
                        popupDialog.cancelButton.setText(popupDialog.cancelText);
                    }
                }
                //set height
                layoutContent.getLayoutParams().height = popupDialog.activity.getResources().getDisplayMetrics().heightPixels / 5 * 2;
                // The height set just above is two fifths of the screen height, with integer
                // division done first: 1922 pixels gives 384, times 2 is 768. requestLayout
                // applies the changed params.
                layoutContent.requestLayout();

                ThemeHelper.setBackground(popupDialog.activity, popupDialog.dialog.findViewById(R.id.layoutParent));
                ThemeHelper.setLine(popupDialog.activity, popupDialog.dialog.findViewById(R.id.viewLine));
                ThemeHelper.setImageView(popupDialog.activity, popupDialog.spinner);
                ThemeHelper.setTextViewBlack(popupDialog.activity, popupDialog.messageView);
                // Tinting the progress bar is limited to API 21 and later; older devices keep its
                // default colors.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Drawable progressDrawable = popupDialog.progressBar.getProgressDrawable();
                    // The track takes the border color in the light theme and the dark border
                    // otherwise. The progress fill takes the app main color in the light theme and
                    // white otherwise.
                    int color = AppUtils.isLightTheme(popupDialog.activity) ? popupDialog.activity.getColor(R.color.border) : popupDialog.activity.getColor(R.color.borderDark);
                    progressDrawable.setTint(color);
                    int progressColor = AppUtils.isLightTheme(popupDialog.activity) ? AppController.getAppMainColor(popupDialog.activity) : Color.WHITE;
                    popupDialog.progressBar.setProgressTintList(ColorStateList.valueOf(progressColor));
                }
                int res = AppUtils.isLightTheme(popupDialog.activity) ? R.drawable.bg_popup : R.drawable.bg_popup_dark;
                contentMain.setBackgroundResource(res);

                int textColor = AppUtils.isLightTheme(popupDialog.activity) ? AppController.getAppMainColor(popupDialog.activity) : Color.WHITE;
                popupDialog.closeButton.setTextColor(textColor);
                popupDialog.actionButton.setTextColor(AppUtils.isLightTheme(popupDialog.activity) ? AppController.getAppMainColor(popupDialog.activity) : Color.WHITE);
                int res2 = AppUtils.isLightTheme(popupDialog.activity) ? R.drawable.list_selector : R.drawable.list_selector_dark;
                popupDialog.cancelButton.setBackgroundResource(res2);
                popupDialog.cancelButton.setTextColor(AppUtils.isLightTheme(popupDialog.activity) ? popupDialog.activity.getColor(R.color.text) : Color.WHITE);
                // The spinner animation starts here and is cleared a few steps later, when the
                // popup switches from the processing state to the confirm state.
                popupDialog.spinner.startAnimation(AnimationUtils.loadAnimation(popupDialog.activity, R.anim.rotate_spinner));
                popupDialog.dialog.show();
                // Loads a banner into the popup's own ad view after the dialog is shown, so the
                // view exists in the shown content.
                AdmobAds.loadBanner(popupDialog.activity, popupDialog.dialog.findViewById(R.id.adView));
                String confirmExitMessage = activity.getString(R.string.confirmExitMessage);
                String cancel = activity.getString(R.string.cancel);
                String ok = activity.getString(R.string.ok);
                ConfirmExitListener clickConfirm = new ConfirmExitListener(activity);
                // From here the processing state is replaced: the spinner is hidden, the message
                // becomes the confirm-exit text, the progress bar is hidden and the action row is
                // shown.
                popupDialog.spinner.clearAnimation();
                popupDialog.spinner.setVisibility(View.GONE);
                if (popupDialog.messageView.getVisibility() == View.GONE) {
                    popupDialog.messageView.setVisibility(View.VISIBLE);
                }
                popupDialog.messageView.setText(confirmExitMessage);
                if (popupDialog.progressBar.getVisibility() == View.VISIBLE) {
                    popupDialog.progressBar.setVisibility(View.GONE);
                }
                //show buttons
                if (popupDialog.dialog.findViewById(R.id.layoutAction).getVisibility() == View.GONE) {
                    popupDialog.dialog.findViewById(R.id.layoutAction).setVisibility(View.VISIBLE);
                }
                // The cancel button is hidden here and made visible again by the check after the
                // OK button, so it ends up visible whenever it exists.
                if (popupDialog.cancelButton != null && popupDialog.cancelButton.getVisibility() == View.VISIBLE) {
                    popupDialog.cancelButton.setVisibility(View.GONE);
                }
                //cancel button
                popupDialog.closeButton.setText(cancel);
                // CloseListener receives the popup, so Cancel acts on this dialog.
                popupDialog.closeButton.setOnClickListener(new CloseListener(popupDialog));
                //ok button
                popupDialog.actionButton.setText(ok);
                // OK is handled by ConfirmExitListener, built for this activity.
                popupDialog.actionButton.setOnClickListener(clickConfirm);
                popupDialog.actionButton.setVisibility(View.VISIBLE);
                if (popupDialog.cancelButton != null && popupDialog.cancelButton.getVisibility() == View.GONE) {
                    popupDialog.cancelButton.setVisibility(View.VISIBLE);
                }
            } else {
                activity.finish();
            }
        }
    }
    @Override
    public void onClick(View v) {
        // Dispatches by view id. The empty area routes to the change button, and undo, redo and
        // reset each run through imageView.flush.
        switch (v.getId()) {
            case R.id.ibMode:
                // Lists the four modes. The flag passed with each item is false only for the entry
                // matching the current mode. Picking an item only sets mMode; the next DeformTask
                // to run reads it.
                ActionSheetDialog actionSheetDialog = new ActionSheetDialog(activity);
                actionSheetDialog.setTitle(getString(R.string.distortionMode));
                actionSheetDialog.addItem(getString(R.string.distortionModeWiden), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMode = MainActivity.DeformMode.Forward;
                    }
                }, mMode != MainActivity.DeformMode.Forward);
                actionSheetDialog.addItem(getString(R.string.distortionModeBulge), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMode = MainActivity.DeformMode.Bloat;
                    }
                }, mMode != MainActivity.DeformMode.Bloat);
                actionSheetDialog.addItem(getString(R.string.distortionModeShrink), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMode = MainActivity.DeformMode.Wrinkle;
                    }
                }, mMode != MainActivity.DeformMode.Wrinkle);
                actionSheetDialog.addItem(getString(R.string.distortionModeRestore), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMode = MainActivity.DeformMode.Restore;
                    }
                }, mMode != MainActivity.DeformMode.Restore);
                actionSheetDialog.show();
                break;
            case R.id.ibChange:
                // The theme dialog opens only after the storage permissions are granted and while
                // no dialog with its tag is shown. An ad attempt follows every grant.
                AppUtils.showDialog(this.activity, getSupportFragmentManager(), true, permissions, new PermissionCallback() {
                    @Override
                    public void onPermissionsGranted() {
                        if (AppUtils.canShowDialog(MainActivity.this.getSupportFragmentManager(), ThemeDialog.class.getSimpleName())) {
                            new ThemeDialog(new ThemeDialog.Callback() {
                                @Override
                                public void onPhotoSelected(String path) {
                                    // A tips overlay is shown before ApplyFilterTask starts on a
                                    // new thread, and the task receives it along with the chosen
                                    // path.
                                    LoadingTipsView tips = new LoadingTipsView(activity);
                                    tips.show();
                                    new Thread(new ApplyFilterTask(MainActivity.this, path, tips)).start();
                                }
                            }).show(MainActivity.this.getSupportFragmentManager(), ThemeDialog.class.getSimpleName());
                        }
                        MainActivity.maybeShowAd(MainActivity.this);
                    }
                });
                break;
            case R.id.empty:
                // performClick reuses the change button's handler, so the permission check and
                // photo dialog behave the same from the empty area.
                changeButton.performClick();
                break;
            case R.id.ibUndo:
                imageView.flush(true, new Runnable() {
                    @Override
                    public void run() {
                        CGEDeformFilterWrapper filter = deformFilter;
                        if (filter != null) {
                            // undo returns false when there is no step to go back to. The toast is
                            // posted to the view so it runs on the UI thread rather than inside
                            // the flushed task, and only a successful undo requests a new frame.
                            if (!filter.undo()) {
                                imageView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastHelper.toastLong(activity, getString(R.string.nothingToUndo));
                                    }
                                });
                            } else {
                                imageView.requestRender();
                            }
                        }
                    }
                });
                break;
            case R.id.ibRedo:
                imageView.flush(true, new Runnable() {
                    @Override
                    public void run() {
                        CGEDeformFilterWrapper filter = deformFilter;
                        if (filter != null) {
                            // Mirrors undo: a false redo is reported by a posted toast, and a true
                            // one triggers a redraw.
                            if (!filter.redo()) {
                                imageView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastHelper.toastLong(activity, getString(R.string.nothingToRedo));
                                    }
                                });
                            } else {
                                imageView.requestRender();
                            }
                        }
                    }
                });
                break;
            case R.id.ibRemake:
                imageView.flush(true, new Runnable() {
                    @Override
                    public void run() {
                        CGEDeformFilterWrapper filter = deformFilter;
                        if (filter != null) {
                            // restore resets the deformation, and requestRender shows the result.
                            filter.restore();
                            imageView.requestRender();
                        }
                    }
                });
                break;
            case R.id.ibSave:
                final SaveDialog saveDialog = new SaveDialog(activity);
                // Set before show so the dialog cannot be dismissed while the bitmap is fetched
                // and saved.
                saveDialog.cancelable = false;
                saveDialog.show();

                // The view delivers the result bitmap to SaveCallback, which does the writing on a
                // new thread; the dialog is handed along so the save step can close it.
                imageView.getResultBitmap(new SaveCallback(this, saveDialog));
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no theme is stored yet, initial theme values are written; appColor and
        // appDefaultColor start equal.
        if (AppUtils.getAppTheme(activity) == 0) {
            AppUtils.putIntPref(activity, "appTheme", 1);
            // The stored color depends on isLightTheme, read just after appTheme has been written.
            int color = AppUtils.isLightTheme(activity) ? activity.getColor(R.color.light) : activity.getColor(R.color.dark);
            AppUtils.putIntPref(activity, "appColor", color);
            AppUtils.putIntPref(activity, "appDefaultColor", color);
        }
        if (AppUtils.isFullScreen(activity)) {
            // The fullscreen flag is set before setContentView so the first layout already uses
            // the full window.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // Without this flag setStatusBarColor has no effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // A white status bar goes with the light theme; other themes use the app main color.
            int statusBarColor = AppUtils.isLightTheme(activity) ? Color.WHITE : AppController.getAppMainColor(activity);
            window.setStatusBarColor(statusBarColor);
            if (AppUtils.isLightTheme(activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Dark icons on the white status bar chosen in this branch.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        //set the default saved location when none is stored
        // The default is the storage root followed by /DistortionPhoto. It is written synchronously
        // with commit, and only when no location is stored, so a chosen location is kept.
        String savePath = AppUtils.getStorageRoot() + File.separator + "DistortionPhoto";
        String savedLocation = AppUtils.getSaveDirectory(activity);
        if (TextUtils.isEmpty(savedLocation)) {
            // Preferences are the private file named after the package, and the key is
            // savedLocation.
            SharedPreferences preferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            preferences.edit().putString("savedLocation", savePath).commit();
        }

        // handle UI
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawerLayout);
        leftLayout = findViewById(R.id.layoutContent);
        imageView = findViewById(R.id.iv);
        radiusSeekBar = findViewById(R.id.seekRadius);
        levelSeekBar = findViewById(R.id.seekLevel);
        restoreSeekBar = findViewById(R.id.seekRestore);
        changeButton = findViewById(R.id.ibChange);
        modeButton = findViewById(R.id.ibMode);
        undoButton = findViewById(R.id.ibUndo);
        redoButton = findViewById(R.id.ibRedo);
        remakeButton = findViewById(R.id.ibRemake);
        saveButton = findViewById(R.id.ibSave);
        emptyText = findViewById(R.id.tvEmpty);

        View headerView = findViewById(R.id.header);
        // The header's left icon toggles the drawer, and the right icon opens the file dialog
        // through ShowDialogClickListener.
        View.OnClickListener toggleDrawer = new DrawerToggleListener(this);

        View.OnClickListener openFile = new ShowDialogClickListener(this);
        ImageView ivLeft = headerView.findViewById(R.id.ivLeft);
        ImageView ivRight = headerView.findViewById(R.id.ivRight);
        TextView tvTitle = headerView.findViewById(R.id.tvTitle);
        ThemeHelper.setHeader(activity, headerView);
        ThemeHelper.setImageView(activity, ivLeft);
        ThemeHelper.setImageView(activity, ivRight);
        ThemeHelper.setTextViewBlack(activity, tvTitle);
        ivLeft.setImageResource(R.drawable.ic_menu);
        ivLeft.setOnClickListener(toggleDrawer);
        ivRight.setImageResource(R.drawable.ic_file);
        ivRight.setOnClickListener(openFile);
        tvTitle.setText(AppUtils.getAppName(activity));
        // Mode, undo, redo, reset and save start disabled; the change button and the empty area
        // stay enabled so a photo can be chosen first.
        findViewById(R.id.ibMode).setEnabled(false);
        findViewById(R.id.ibUndo).setEnabled(false);
        findViewById(R.id.ibRedo).setEnabled(false);
        findViewById(R.id.ibRemake).setEnabled(false);
        findViewById(R.id.ibSave).setEnabled(false);
        emptyText.setText(getString(R.string.tapToOpenPhoto));
        // Runs after the seek bars and empty text are bound, since it themes those fields.
        applyThemeToViews();
        imageView.setOnTouchListener(touchListener);
        // Radius and level bars get their own listener classes; only the restore bar uses
        // seekBarListener, which the touch listener detaches and reattaches when it zeroes the
        // bar.
        radiusSeekBar.setOnSeekBarChangeListener(new ProgressMinListener(this));
        levelSeekBar.setOnSeekBarChangeListener(new OpacityListener(this));
        restoreSeekBar.setOnSeekBarChangeListener(seekBarListener);
        changeButton.setOnClickListener(this);
        modeButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        remakeButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        findViewById(R.id.empty).setOnClickListener(this);
        View left = findViewById(R.id.layoutLeft);
        // An empty callback that overrides nothing, passed to the item click listener.
        SelectCallback clickActionCallback = new SelectCallback() {
        };
        // Theme changes picked in the drawer recolor the main views through refreshControls.
        ItemCallback itemCallback = new ItemCallback() {
            @Override
            public void onThemeChanged() {
                refreshControls(MainActivity.this);
            }
        };
        ThemeHelper.setBackground(this, left);
        // Entries with icon 0 and true in the fourth argument are the app-name and from-developer
        // rows. The full-screen and confirm-exit rows pass true in the sixth argument and the
        // current setting in the seventh.
        ArrayList<MenuItem> itemList = new ArrayList<>();
        itemList.add(new MenuItem(0, AppUtils.getAppName(this), "", true, false, false, false));
        itemList.add(new MenuItem(R.drawable.ic_heart, getString(R.string.selectTheme), "", false, false, false, false));
        itemList.add(new MenuItem(R.drawable.ic_color, getString(R.string.selectColor), "", false, false, false, false));
        // The checked states come from isFullScreen and isConfirmExit, the same calls that gate
        // the fullscreen flag and the exit popup.
        itemList.add(new MenuItem(R.drawable.ic_expand, getString(R.string.fullScreen), "", false, false, true, AppUtils.isFullScreen(this)));
        itemList.add(new MenuItem(R.drawable.ic_power, getString(R.string.confirmExit), "", false, false, true, AppUtils.isConfirmExit(this)));
        itemList.add(new MenuItem(R.drawable.ic_star, getString(R.string.rateApp), "", false, false, false, false));
        itemList.add(new MenuItem(R.drawable.ic_share, getString(R.string.shareApp), "", false, false, false, false));
        itemList.add(new MenuItem(0, getString(R.string.fromDeveloper), "", true, false, false, false));
        itemList.add(new MenuItem(R.drawable.ic_download, getString(R.string.moreApps), "", false, false, false, false));
        itemList.add(new MenuItem(R.drawable.ic_email, getString(R.string.contactUs), "", false, false, false, false));
        MenuAdapter adapter = new MenuAdapter(this, itemList);
        // The list id is resolved by resource name at runtime within this package, not through the
        // generated R constant.
        int id = this.getResources().getIdentifier("lvLeft", "id", this.getPackageName());
        ListView lvLeft = left.findViewById(id);
        lvLeft.setAdapter(adapter);
        // The listener gets the item list, adapter, header and drawer views, so it can update rows
        // and recolor the drawer when an item is picked.
        ItemClickListener itemClickListener = new ItemClickListener(itemCallback, itemList, adapter, this, headerView, left, clickActionCallback, null);
        lvLeft.setOnItemClickListener(itemClickListener);
    }
    /**
     * Recolors the background, empty hint, labels, seek bars and tool buttons from the current
     * theme. It is called at startup and again after each theme change.
     */
    public final void applyThemeToViews() {
        ThemeHelper.setBackground(activity, findViewById(R.id.layoutParent));
        ThemeHelper.setImageViewMainColor(activity, findViewById(R.id.ivEmpty));
        ThemeHelper.setTextViewMainColor(activity, emptyText);
        ThemeHelper.setTextViewBlack(activity, findViewById(R.id.tvRadius));
        ThemeHelper.setTextViewBlack(activity, findViewById(R.id.tvLevel));
        ThemeHelper.setTextViewBlack(activity, findViewById(R.id.tvRestore));
        ThemeHelper.setSeekBar(activity, radiusSeekBar);
        ThemeHelper.setSeekBar(activity, levelSeekBar);
        ThemeHelper.setSeekBar(activity, restoreSeekBar);
        ThemeHelper.setImageButton(activity, findViewById(R.id.ibChange));
        ThemeHelper.setImageButton(activity, findViewById(R.id.ibMode));
        ThemeHelper.setImageButton(activity, findViewById(R.id.ibUndo));
        ThemeHelper.setImageButton(activity, findViewById(R.id.ibRedo));
        ThemeHelper.setImageButton(activity, findViewById(R.id.ibRemake));
        ThemeHelper.setImageButton(activity, findViewById(R.id.ibSave));
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        final AdView adView = findViewById(R.id.adView);
        // Every onResume registers a new callback. Each time onAdLoaded runs, it creates and loads
        // a fresh interstitial that replaces the previous one.
        AdmobAds.loadBanner(activity, adView, new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                interstitialAd = new InterstitialAd(activity);
                interstitialAd.setAdUnitId(activity.getString(R.string.adsIdInterstitial));
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        super.onResume();
    }

    /**
     * Turns raw touches into deform tasks. Coordinates are shifted into the render viewport, a
     * down pushes an initial undo step when none can be undone, each move queues one DeformTask,
     * and up or cancel queues a PushStepTask if any deform ran. hasDeformed is volatile because
     * DeformTask and PushStepTask write it from the tasks they run in, while onTouch reads it on
     * the UI thread.
     */
    public static class DeformTouchListener implements View.OnTouchListener {
        public volatile boolean hasDeformed;
        /**
         * Previous touch point in viewport coordinates; Forward mode uses it as the start of each
         * segment.
         */
        public float lastX;
        public float lastY;
        public final MainActivity mainActivity;

        public DeformTouchListener(MainActivity actv) {
            this.mainActivity = actv;
            hasDeformed = false;
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            if (this.mainActivity.deformFilter == null) {
                // Returning false leaves touches unconsumed while no filter is loaded.
                return false;
            }

            TextureRenderer.Viewport renderViewport = this.mainActivity.imageView.getRenderViewport();

            float viewWidth = renderViewport.width;
            float viewHeight = renderViewport.height;
            float x = event.getX();
            float y = event.getY();
            //change offset
            x -= renderViewport.x;
            y -= renderViewport.y;

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = x;
                    lastY = y;
                    // store the initial state so the first deform can be undone
                    if (!this.mainActivity.deformFilter.canUndo()) {
                        this.mainActivity.deformFilter.pushDeformStep();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A stroke resets the restore slider to 0. Its listener is detached first, so
                    // the reset does not queue restoreWithIntensity(0), and then it is reattached.
                    if (this.mainActivity.restoreSeekBar.getProgress() != 0) {
                        this.mainActivity.restoreSeekBar.setOnSeekBarChangeListener(null);
                        this.mainActivity.restoreSeekBar.setProgress(0);
                        this.mainActivity.restoreSeekBar.setOnSeekBarChangeListener(this.mainActivity.seekBarListener);
                    }

                    // The task captures the current point, the viewport size and the previous
                    // point at event time.
                    this.mainActivity.imageView.lazyFlush(true, new DeformTask(this, x, y, viewWidth, viewHeight, lastX, lastY));
                    // Updated only after the task is built, so each task receives the point of the
                    // previous event as its start.
                    lastX = x;
                    lastY = y;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only strokes that ran at least one DeformTask record an undo step; a tap
                    // with no movement adds none.
                    if (hasDeformed) {
                        // queueEvent runs the push through the view's event queue.
                        this.mainActivity.imageView.queueEvent(new PushStepTask(this));
                    }
                    break;
            }
            // Consuming the event keeps the move, up and cancel events of this stroke coming to
            // this listener.
            return true;
        }

        /**
         * One deform step. The points and viewport size are fixed when the task is built, while
         * the mode, radius progress and strength are read when it runs.
         */
        public static class DeformTask implements Runnable {
            public final DeformTouchListener listener;
            public final float x;
            public final float y;
            public final float width;
            public final float height;
            public final float lastX;
            public final float lastY;

            public DeformTask(DeformTouchListener listener, float x, float y, float width, float height, float lastX, float lastY) {
                this.listener = listener;
                this.x = x;
                this.y = y;
                this.width = width;
                this.height = height;
                this.lastX = lastX;
                this.lastY = lastY;
            }

            @Override
            public void run() {
                // Re-checked at run time, since the filter may have become null after the task was
                // queued.
                if (listener.mainActivity.deformFilter == null) {
                    return;
                }

                switch (listener.mainActivity.mMode) {
                    case Restore:
                        // The radius argument is the raw slider progress, so progress 40 passes
                        // radius 40.
                        listener.mainActivity.deformFilter.restoreWithPoint(x, y, width, height, listener.mainActivity.radiusSeekBar.getProgress(), listener.mainActivity.mStrength);
                        break;
                    case Bloat:
                        listener.mainActivity.deformFilter.bloatDeform(x, y, width, height, listener.mainActivity.radiusSeekBar.getProgress(), listener.mainActivity.mStrength);
                        break;
                    case Wrinkle:
                        listener.mainActivity.deformFilter.wrinkleDeform(x, y, width, height, listener.mainActivity.radiusSeekBar.getProgress(), listener.mainActivity.mStrength);
                        break;
                    case Forward:
                        // Forward mode is the only one that uses the previous point, pushing
                        // pixels along the segment from lastX and lastY to x and y.
                        listener.mainActivity.deformFilter.forwardDeform(lastX, lastY, x, y, width, height, listener.mainActivity.radiusSeekBar.getProgress(), listener.mainActivity.mStrength);
                        break;
                }
                // Set after any of the four modes runs, including Restore, so the stroke's up
                // event pushes an undo step.
                listener.hasDeformed = true;
            }
        }

        /**
         * Records the finished stroke as an undo step by pushing the filter's current state.
         */
        public static class PushStepTask implements Runnable {
            public final DeformTouchListener listener;

            public PushStepTask(DeformTouchListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                // The stroke is recorded, so a later tap without movement pushes no step of its
                // own.
                listener.hasDeformed = false;
                if (listener.mainActivity.deformFilter != null) {
                    listener.mainActivity.deformFilter.pushDeformStep();
                    // Logged only when a step was actually pushed.
                    Log.i("libCGE_java", "Init undo status...");
                }
            }
        }
    }

    /**
     * Receives the rendered result bitmap and hands it, along with this callback, to
     * SaveBitmapTask on a new thread. Through this callback the task can reach the save dialog and
     * the activity.
     */
    public static class SaveCallback implements ImageGLSurfaceView.QueryResultBitmapCallback {
        public final SaveDialog saveDialog;
        public final MainActivity activity;

        public SaveCallback(MainActivity actv, SaveDialog saveDialog) {
            this.activity = actv;
            this.saveDialog = saveDialog;
        }

        @Override
        public void get(Bitmap bitmap) {
            new Thread(new SaveBitmapTask(this, bitmap)).start();
        }
    }
}
