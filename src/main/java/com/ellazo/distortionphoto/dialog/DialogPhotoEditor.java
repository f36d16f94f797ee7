/*
 * Lets the user warp a photo by touch on a GL image view, then crop it or save it. Loading waits
 * until the GL surface exists: the photo is decoded on a worker thread, shown in the view, and a
 * deform filter is then created on the render thread and attached to the view's image handler.
 * Touch moves queue deform calls in the chosen mode, using the radius and intensity from the seek
 * bars, and each finished stroke pushes an undo step. Undo, redo, reset and the restore bar all
 * act on that one filter, which stays null until it is created, so every user checks it first.
 * Saving reads the rendered bitmap, writes it on a worker thread and opens a media browser on the
 * result, while cropping reloads the cropped file through the same load path.
 */
package com.ellazo.distortionphoto.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Size;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ellazo.distortionphoto.R;
import com.ellazo.distortionphoto.animation.LottieAnimation;
import com.ellazo.distortionphoto.databinding.DialogPhotoEditorBinding;
import com.ellazo.distortionphoto.util.CacheUtils;
import com.ellazo.distortionphoto.util.TextureRenderer;
import com.ellazo.distortionphoto.view.ImageGLSurfaceView;
import com.desasdk.ads.AdmobAds;
import com.desasdk.callback.OnAnyScreenActionListener;
import com.desasdk.callback.picker.OnConfirmSaveFileListener;
import com.desasdk.controller.AppController;
import com.desasdk.dialog.DialogConfirmSaveFile;
import com.desasdk.dialog.browser.DialogMediaBrowser;
import com.desasdk.helper.AlphaHelper;
import com.desasdk.helper.AnimationHelper;
import com.desasdk.helper.FileHelper;
import com.desasdk.helper.PopupViewHelper;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.helper.ToastHelper;
import com.desasdk.helper.photo.PhotoSaveHelper;
import com.desasdk.helper.view.HeaderViewHelper;
import com.desasdk.helper.view.ViewHelper;
import com.desasdk.model.MediaInfo;
import com.desasdk.util.BitmapUtils;
import com.desasdk.util.DialogUtils;
import com.desasdk.util.ScreenUtils;
import com.desasdk.view.LoadingView;
import com.desasdk.view.actionsheet.ActionSheetGrid;
import com.desasdk.view.popup.PopupView;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import org.wysaid.nativePort.CGEDeformFilterWrapper;
import org.wysaid.nativePort.CGEImageHandler;

/**
 * Full-screen editor dialog; the click handler for the crop, mode, undo, redo and reset buttons is
 * this class itself.
 */
public class DialogPhotoEditor extends DialogFragment implements View.OnClickListener {

    /**
     * Source photo. Loading and the crop button both read it, so a crop always starts from the
     * original file, not from an earlier crop.
     */
    private final MediaInfo mediaInfo;
    /**
     * Notified when the save button is pressed and when the dialog is dismissed.
     */
    private final OnAnyScreenActionListener onAnyScreenActionListener;

    private Activity activity;
    private DialogPhotoEditorBinding binding;
    private ImageView ivRight;
    private LoadingView loadingView;

    /**
     * Size of the decoded bitmap. It stays null until a load succeeds and is only read by
     * setViewFitScreen after that.
     */
    private Size bitmapSize = null;
    /**
     * Native deform filter for the loaded photo. It is written on the render thread after decoding
     * and replaced by each new load, so touch, seek and button handlers all skip their work while
     * it is null.
     */
    private CGEDeformFilterWrapper deformWrapper;
    /**
     * Mode used by the next touch move. The mode action sheet changes it; it starts as Forward.
     */
    DeformMode deformMode = DeformMode.Forward;
    /**
     * Strength handed to every deform call. It only changes when the level bar is released, as
     * progress / 100 with a floor of 0.02, so it keeps 0.1 until then.
     */
    private float touchIntensity = 0.1f;

    public DialogPhotoEditor(@NonNull MediaInfo mediaInfo, @NonNull OnAnyScreenActionListener onAnyScreenActionListener) {
        this.mediaInfo = mediaInfo;
        this.onAnyScreenActionListener = onAnyScreenActionListener;
    }

    /**
     * Builds the dialog, loads its banner ad and sets up views and listeners. The photo load
     * itself waits for the GL surface callback, because the filter setup has to be queued on the
     * view's render thread.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        activity = requireActivity();
        Dialog dialog = DialogUtils.getNewDialog(activity);
        binding = DialogPhotoEditorBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        // Back press asks for confirmation instead of closing at once.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only ACTION_UP is handled, so one press opens one popup. Returning true consumes
                // the key, which stops the dialog from closing on its own.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    PopupView popupView = new PopupView(activity);
                    popupView.show();
                    popupView.setDone(getString(R.string.confirm_leave_this_screen), getString(R.string.cancel), getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both the popup and this editor are closed on confirm.
                            popupView.dismiss();
                            dismiss();
                        }
                    });
                    return true;
                }
                return false;
            }
        });
        dialog.show();
        AdmobAds.loadAdmobBanner(activity, binding.layoutAd, AdmobAds.getAdSize(activity),
                getString(R.string.ads_id_banner_photo_editor),
                false,
                null,
                false);

        // initUI must run before initTheme and initListener, because it looks up ivRight and
        // loadingView, which they use.
        initUI();
        initTheme();
        initListener();

        // Loading from the surface callback ensures queueEvent in initPhoto has a live render
        // thread to run on.
        binding.iv.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
            @Override
            public void surfaceCreated() {
                initPhoto(mediaInfo.getFile().getPath());
            }
        });

        return dialog;
    }

    /**
     * Looks up header and loading views and sets the seek bar minimums. The back arrow closes
     * without the confirm popup that the back key shows.
     */
    private void initUI() {

        //header
        ivRight = binding.header.findViewById(R.id.iv_right);

        //loading
        loadingView = binding.loading.findViewById(R.id.loading_view);

        HeaderViewHelper.setup(
                activity,
                binding.header,
                R.drawable.ic_arrow_left,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnimationHelper.setAnimationClick(view);
                        dismiss();
                    }
                },
                R.drawable.ic_circle_done_fill, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnimationHelper.setAnimationClick(view);
                        // savePhoto only opens the confirm dialog, so anyAction fires before any
                        // file is written and whether or not the save goes ahead.
                        savePhoto();
                        onAnyScreenActionListener.anyAction();
                    }
                });

        // setMin exists only from API 26. On older devices the progress listeners clamp radius and
        // level to the same floors instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.seekRadius.setMin(20);
            binding.seekLevel.setMin(2);
            binding.seekRestore.setMin(0);
        }
    }

    /**
     * Applies theme colours to the background, loader, labels, seek bars and tool buttons.
     */
    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);

        ThemeHelper.setLoadingView(activity, loadingView);

        ThemeHelper.setTextViewBlack(activity, binding.tvRadius);
        ThemeHelper.setTextViewBlack(activity, binding.tvRadiusValue);
        ThemeHelper.setTextViewBlack(activity, binding.tvLevel);
        ThemeHelper.setTextViewBlack(activity, binding.tvLevelValue);
        ThemeHelper.setTextViewBlack(activity, binding.tvRestore);
        ThemeHelper.setTextViewBlack(activity, binding.tvRestoreValue);

        ThemeHelper.setSeekBar(activity, binding.seekRadius);
        ThemeHelper.setSeekBar(activity, binding.seekLevel);
        ThemeHelper.setSeekBar(activity, binding.seekRestore);

        ThemeHelper.setImageButton(activity, binding.ibCrop);
        ThemeHelper.setImageButton(activity, binding.ibMode);
        ThemeHelper.setImageButton(activity, binding.ibUndo);
        ThemeHelper.setImageButton(activity, binding.ibRedo);
        ThemeHelper.setImageButton(activity, binding.ibReset);
    }

    /**
     * Wires up touch deforming, the three seek bars and the tool buttons.
     */
    private void initListener() {
        binding.iv.setOnTouchListener(new View.OnTouchListener() {
            // Last touch point in viewport coordinates; Forward mode drags from here to the new
            // point.
            float mLastX;
            float mLastY;
            // Set on the render thread once a deform has run, so a stroke only pushes an undo step
            // if it actually changed the mesh.
            volatile boolean mHasMotion = false;


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Before the filter exists, touches are not consumed at all.
                if (deformWrapper == null)
                    return false;

                // Coordinates are shifted into the rendered image's viewport. For example, with
                // the viewport at x = 40 and y = 0, a touch at (500, 300) becomes (460, 300), and
                // the viewport width and height are passed as the area size.
                TextureRenderer.Viewport viewport = binding.iv.getRenderViewport();

                float w = viewport.width;
                float h = viewport.height;
                float x = event.getX() - viewport.x;
                float y = event.getY() - viewport.y;

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN: {
                        mLastX = x;
                        mLastY = y;

                        // When nothing can be undone yet, the current mesh is pushed first, so the
                        // first stroke has a state to return to.
                        if (!deformWrapper.canUndo())
                            deformWrapper.pushDeformStep();

                        break;
                    }

                    case MotionEvent.ACTION_MOVE: {
                        // Drawing resets the restore bar to 0. Its listener is detached while this
                        // happens, so the reset does not queue a restoreWithIntensity call of its
                        // own.
                        if (binding.seekRestore.getProgress() != 0) {
                            binding.seekRestore.setOnSeekBarChangeListener(null);
                            binding.seekRestore.setProgress(0);
                            binding.seekRestore.setOnSeekBarChangeListener(restoreListener);
                        }

                        // The runnable runs later on the render thread and mLastX/mLastY are
                        // overwritten right after queueing, so the values are copied into finals
                        // now.
                        final float finalW = w;
                        final float finalH = h;
                        final float lastX = mLastX;
                        final float lastY = mLastY;
                        binding.iv.lazyFlush(true, new Runnable() {
                            @Override
                            public void run() {
                                if (deformWrapper == null)
                                    return;
                                switch (deformMode) {
                                    case Forward:
                                        // Forward drags the mesh along the segment from the last
                                        // point to this one; the other modes use only the current
                                        // point. The radius is read from the bar when the runnable
                                        // runs.
                                        deformWrapper.forwardDeform(lastX, lastY, x, y, finalW, finalH, binding.seekRadius.getProgress(), touchIntensity);
                                        break;
                                    case Bloat:
                                        deformWrapper.bloatDeform(x, y, finalW, finalH, binding.seekRadius.getProgress(), touchIntensity);
                                        break;
                                    case Wrinkle:
                                        deformWrapper.wrinkleDeform(x, y, finalW, finalH, binding.seekRadius.getProgress(), touchIntensity);
                                        break;
                                    case Restore:
                                        deformWrapper.restoreWithPoint(x, y, finalW, finalH, binding.seekRadius.getProgress(), touchIntensity);
                                        break;
                                }
                                mHasMotion = true;
                            }
                        });

                        mLastX = x;
                        mLastY = y;
                    }
                    break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        // A tap with no move has queued no deform, so it pushes no undo step.
                        if (mHasMotion) {
                            binding.iv.queueEvent(new Runnable() {
                                @Override
                                public void run() {
                                    // Cleared on the render thread that sets it, so a later tap
                                    // without movement pushes no step of its own.
                                    mHasMotion = false;
                                    deformWrapper.pushDeformStep();
                                    Log.i("libCGE_java", "Init undo status...");
                                }
                            });
                        }
                        break;
                    }
                }

                return true;
            }
        });
        binding.seekRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps the radius at 20 or more where setMin is unavailable. Setting progress
                // calls this listener again with 20, which then takes the else branch.
                if (progress < 20) {
                    binding.seekRadius.setProgress(20);
                    binding.tvRadiusValue.setText(String.valueOf(20));
                } else {
                    binding.tvRadiusValue.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.seekLevel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same clamp for the level bar, with a floor of 2.
                if (progress < 2) {
                    binding.seekLevel.setProgress(2);
                    binding.tvLevelValue.setText(String.valueOf(2));
                } else {
                    binding.tvLevelValue.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                //Adjust app intensity
                touchIntensity = seekBar.getProgress() / 100.0f;
                if (touchIntensity < 0.02f)
                    touchIntensity = 0.02f;
            }
        });
        // restoreListener is a field because the touch handler has to detach and reattach the same
        // instance.
        binding.seekRestore.setOnSeekBarChangeListener(restoreListener);
        binding.ibCrop.setOnClickListener(this);
        binding.ibMode.setOnClickListener(this);
        binding.ibUndo.setOnClickListener(this);
        binding.ibRedo.setOnClickListener(this);
        binding.ibReset.setOnClickListener(this);
    }

    /**
     * Decodes filePath and rebuilds the deform filter for it. It is used for the first load and
     * after each crop, and each call replaces the previous filter.
     */
    private void initPhoto(String filePath) {
        showProcessing();

        // Waiting for a layout pass means layoutContent has its final size before setViewFitScreen
        // measures it. The listener removes itself so it runs only once.
        binding.layoutContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.layoutContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Decoding happens off the UI thread, with twice the screen width passed
                        // as the size argument.
                        Bitmap bitmap = BitmapUtils.createBitmapRightOrientation(filePath, ScreenUtils.getScreenWidth(activity) * 2);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null context means the fragment was detached while decoding,
                                // so the result is dropped.
                                if (getContext() != null) {
                                    if (bitmap != null) {
                                        //hide process
                                        hideProcessing();

                                        binding.iv.setImageBitmap(bitmap);       //Init ImageViewer

                                        binding.iv.queueEvent(new Runnable() {
                                            @Override
                                            public void run() {
                                                int width = bitmap.getWidth();
                                                int height = bitmap.getHeight();
                                                float w = width, h = height;
                                                // The filter mesh is capped at 1280 on its longer
                                                // side, keeping the aspect ratio. For example, a
                                                // 2160 x 2880 bitmap gives scaling = min(0.593,
                                                // 0.444) = 0.444, so the mesh is 960 x 1280. Smaller
                                                // images keep their own size.
                                                float scaling = Math.min(1280.0f / w, 1280.0f / h);

                                                if (scaling < 1.0f) {
                                                    width = (int) (scaling * w);
                                                    height = (int) (scaling * h);
                                                }

                                                // Creation can return null, and then the handlers
                                                // keep ignoring input.
                                                deformWrapper = CGEDeformFilterWrapper.create(width, height, 10.0f);

                                                if (deformWrapper != null) {
                                                    deformWrapper.setUndoSteps(200);
                                                    CGEImageHandler handler = binding.iv.getImageHandler();
                                                    // Attaches the native filter by address to the
                                                    // view's image handler, then runs the filters once
                                                    // so the first frame is drawn with it.
                                                    handler.setFilterWithAddres(deformWrapper.getNativeAddress());
                                                    handler.processFilters();
                                                }

                                            }
                                        });

                                        //animation
                                        LottieAnimation.showSwipeGesture(binding.lottieAnimationView);

                                        // Size is taken from the full bitmap, not from the capped
                                        // mesh size, so the view matches the photo's aspect ratio.
                                        bitmapSize = new Size(bitmap.getWidth(), bitmap.getHeight());
                                        setViewFitScreen();
                                    } else {
                                        PopupViewHelper.showMessageErrorGeneral(activity);
                                    }
                                }
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /**
     * Sizes the image view and the gesture animation alike inside layoutContent, so the hint lines
     * up with the photo.
     */
    private void setViewFitScreen() {
        ViewHelper.setViewFitParent(new Size(binding.layoutContent.getWidth(), binding.layoutContent.getHeight()), bitmapSize, binding.iv);
        ViewHelper.setViewFitParent(new Size(binding.layoutContent.getWidth(), binding.layoutContent.getHeight()), bitmapSize, binding.lottieAnimationView);
    }

    /**
     * Opens the save dialog unless one with the same tag is already showing.
     */
    private void savePhoto() {
        if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogConfirmSaveFile.class.getSimpleName())) {
            new DialogConfirmSaveFile("png", new OnConfirmSaveFileListener() {
                @Override
                public void onWhatAnAdAndSaveFile(@NonNull File file) {

                }

                @Override
                public void onRemoveAds() {

                }

                @Override
                public void onSaveFile(@NonNull File file) {
                    //show process
                    showProcessing();

                    binding.iv.getResultBitmap(new ImageGLSurfaceView.QueryResultBitmapCallback() {
                        @Override
                        public void get(Bitmap bmp) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only the file name is passed, so PhotoSaveHelper decides the
                                    // folder. A null path counts as failure.
                                    String photoPath = PhotoSaveHelper.savePhoto(activity, file.getName(), bmp);
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getContext() != null) {
                                                //hide progress
                                                hideProcessing();

                                                if (photoPath != null) {
                                                    // Scans the saved file so it shows up in the media
                                                    // store before the browser opens it.
                                                    FileHelper.scanAddedFile(activity, new File(photoPath));

                                                    if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogMediaBrowser.class.getSimpleName())) {
                                                        new DialogMediaBrowser(new File(photoPath)).show(getChildFragmentManager(), DialogMediaBrowser.class.getSimpleName());
                                                    }
                                                } else {
                                                    PopupViewHelper.showMessageErrorGeneral(activity);
                                                }
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }
                    });
                }
            }).show(getChildFragmentManager(), DialogConfirmSaveFile.class.getSimpleName());
        }
    }

    /**
     * Locks every control and shows the loader. It posts to the UI thread, so it can be called
     * from any thread.
     */
    private void showProcessing() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //lock
                ivRight.setEnabled(false);
                binding.ibCrop.setEnabled(false);
                binding.ibMode.setEnabled(false);
                binding.ibUndo.setEnabled(false);
                binding.ibRedo.setEnabled(false);
                binding.ibReset.setEnabled(false);
                binding.seekRadius.setEnabled(false);
                binding.seekLevel.setEnabled(false);
                binding.seekRestore.setEnabled(false);

                //alpha
                AlphaHelper.setAlpha(ivRight);
                AlphaHelper.setAlpha(binding.ibCrop);
                AlphaHelper.setAlpha(binding.ibMode);
                AlphaHelper.setAlpha(binding.ibUndo);
                AlphaHelper.setAlpha(binding.ibRedo);
                AlphaHelper.setAlpha(binding.ibReset);
                AlphaHelper.setAlpha(binding.seekRadius);
                AlphaHelper.setAlpha(binding.seekLevel);
                AlphaHelper.setAlpha(binding.seekRestore);

                //process
                binding.loading.setVisibility(View.VISIBLE);
                loadingView.start();
            }
        });
    }

    /**
     * Mirror of showProcessing: it enables the same controls, repeats the same alpha calls and
     * hides the loader.
     */
    private void hideProcessing() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //unlock
                ivRight.setEnabled(true);
                binding.ibCrop.setEnabled(true);
                binding.ibMode.setEnabled(true);
                binding.ibUndo.setEnabled(true);
                binding.ibRedo.setEnabled(true);
                binding.ibReset.setEnabled(true);
                binding.seekRadius.setEnabled(true);
                binding.seekLevel.setEnabled(true);
                binding.seekRestore.setEnabled(true);

                //alpha
                AlphaHelper.setAlpha(ivRight);
                AlphaHelper.setAlpha(binding.ibCrop);
                AlphaHelper.setAlpha(binding.ibMode);
                AlphaHelper.setAlpha(binding.ibUndo);
                AlphaHelper.setAlpha(binding.ibRedo);
                AlphaHelper.setAlpha(binding.ibReset);
                AlphaHelper.setAlpha(binding.seekRadius);
                AlphaHelper.setAlpha(binding.seekLevel);
                AlphaHelper.setAlpha(binding.seekRestore);

                //process
                binding.loading.setVisibility(View.GONE);
                loadingView.stop();
            }
        });
    }

    /**
     * Handles the UCrop result. A successful crop reloads from the cropped output file, which
     * resets the deform filter and its undo history.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent result) {

        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            initPhoto(UCrop.getOutput(result).getPath());
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // Shows UCrop's own message when one is given, otherwise the general error popup.
            final Throwable cropError = UCrop.getError(result);
            if (cropError != null) {
                PopupViewHelper.showMessage(activity, cropError.getMessage());
            } else {
                PopupViewHelper.showMessageErrorGeneral(activity);
            }
        }

        super.onActivityResult(requestCode, resultCode, result);
    }

    /**
     * Deform applied on touch move: Forward drags, Bloat and Wrinkle work around the touch point,
     * and Restore brings the mesh back toward its original state under the finger.
     */
    enum DeformMode {
        Restore,
        Forward,
        Bloat,
        Wrinkle
    }

    /**
     * Blends the whole mesh back toward its original state. For example, progress 40 passes k =
     * 0.4, and touch moves reset this bar to 0.
     */
    private final SeekBar.OnSeekBarChangeListener restoreListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            binding.tvRestoreValue.setText(String.valueOf(progress));
            if (deformWrapper != null) {
                // The null check is repeated inside the runnable, because the filter can be
                // replaced between queueing and running.
                binding.iv.lazyFlush(true, new Runnable() {
                    @Override
                    public void run() {
                        if (deformWrapper != null) {
                            float k = progress / 100.0f;
                            deformWrapper.restoreWithIntensity(k);
                        }
                    }
                });
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Dispatches the tool buttons by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_crop) {
            UCrop.Options options = new UCrop.Options();
            options.setToolbarWidgetColor(AppController.getAppMainColor(activity));
            options.setActiveControlsWidgetColor(AppController.getAppMainColor(activity));
            // Only the image bounds are decoded, to get the original width and height. These are
            // passed as the crop's maximum result size, so the output is no larger than the
            // source.
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            opt.inInputShareable = true;
            opt.inPurgeable = true;
            BitmapFactory.decodeFile(mediaInfo.getFile().getPath(), opt);
            // The crop always reads mediaInfo's file and writes to a cache path, and its result
            // comes back through onActivityResult.
            UCrop.of(Uri.fromFile(mediaInfo.getFile()), Uri.fromFile(new File(CacheUtils.getCacheLocationPhotoCrop(activity))))
                    .withOptions(options)
                    .withMaxResultSize(
                            opt.outWidth,
                            opt.outHeight)
                    .start(activity);

        } else if (id == R.id.ib_mode) {
            ActionSheetGrid grid = new ActionSheetGrid(activity);
            // Four actions in two columns. For each action, the fifth argument is false only when
            // it matches the current mode.
            grid.setColumnCount(2);
            grid.addAction(R.drawable.p_widen, getString(R.string.fb_mode_widen), true, true, deformMode != DeformMode.Forward, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deformMode = DeformMode.Forward;
                }
            });
            grid.addAction(R.drawable.p_bloat, getString(R.string.fb_mode_bloat), true, true, deformMode != DeformMode.Bloat, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deformMode = DeformMode.Bloat;
                }
            });
            grid.addAction(R.drawable.p_shrink, getString(R.string.fb_mode_shrink), true, true, deformMode != DeformMode.Wrinkle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deformMode = DeformMode.Wrinkle;
                }
            });

            //for restore only
            grid.addAction(R.drawable.p_restore, getString(R.string.restore), true, true, deformMode != DeformMode.Restore, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deformMode = DeformMode.Restore;
                }
            });
            grid.show();
        } else if (id == R.id.ib_undo) {
            // Undo runs through the view's flush, next to the deform work. When undo returns false
            // there was nothing to undo, and the toast is posted because this runnable is not on
            // the UI thread.
            binding.iv.flush(true, new Runnable() {
                @Override
                public void run() {
                    if (deformWrapper != null) {
                        if (!deformWrapper.undo()) {
                            binding.iv.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastHelper.toastLong(activity, getString(R.string.fb_nothing_to_undo));
                                }
                            });
                        } else {
                            // A redraw is needed so the undone mesh appears on screen.
                            binding.iv.requestRender();
                        }
                    }
                }
            });
        } else if (id == R.id.ib_redo) {
            // Redo follows the same pattern as undo, with its own toast when there is nothing to
            // redo.
            binding.iv.flush(true, new Runnable() {
                @Override
                public void run() {
                    if (deformWrapper != null) {
                        if (!deformWrapper.redo()) {
                            binding.iv.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastHelper.toastLong(activity, getString(R.string.fb_nothing_to_redo));
                                }
                            });
                        } else {
                            binding.iv.requestRender();
                        }
                    }
                }
            });
        } else if (id == R.id.ib_reset) {
            // Reset restores the whole mesh at once and redraws, without pushing an undo step
            // here.
            binding.iv.flush(true, new Runnable() {
                @Override
                public void run() {
                    if (deformWrapper != null) {
                        deformWrapper.restore();
                        binding.iv.requestRender();
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The listener is told before the fragment finishes its own dismiss handling.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        onAnyScreenActionListener.onDismiss();
        super.onDismiss(dialog);
    }
}
