/*
 * Loads a photo from a file path and prepares the distortion editor for it. run decodes the
 * bitmap, then posts a UiRunnable to the UI thread that enables the editing buttons, shows the
 * image view, updates the tips overlay and fits the view. The deform filter is built on the GL
 * thread. When the view already has an image handler it is built right away; otherwise
 * SurfaceCallback and FilterSizeTask build it once the surface exists. Both paths store the filter
 * in activity.deformFilter.
 */
package app.ui;

import android.graphics.Bitmap;
import android.view.View;

import app.base.layout.LayoutHelper;
import app.base.widget.overlay.LoadingTipsView;
import app.base.widget.overlay.PositiveClickListener;
import app.common.util.AppUtils;

import com.ellazo.distortionphoto.MainActivity;
import com.ellazo.distortionphoto.R;
import com.ellazo.distortionphoto.view.ImageGLSurfaceView;

import org.wysaid.nativePort.CGEDeformFilterWrapper;
import org.wysaid.nativePort.CGEImageHandler;

public class ApplyFilterTask implements Runnable {
  public final MainActivity activity;
  public final String path;
  public final LoadingTipsView tips;

  @Override
  public void run() {
    // The decode result may be null; that case is handled on the UI thread and not here, because
    // views may only be changed there.
    final Bitmap bitmap = AppUtils.decodeBitmap(this.path, AppUtils.getScreenSize(activity.activity) * 2);
    activity.activity.runOnUiThread(new UiRunnable(this, bitmap) {
      @Override public void run() {
        // A null bitmap skips all setup: the overlay is dismissed and a load error is shown.
        if (bitmap != null) {
          activity.findViewById(R.id.ibMode).setEnabled(true);
          activity.findViewById(R.id.ibUndo).setEnabled(true);
          activity.findViewById(R.id.ibRedo).setEnabled(true);
          activity.findViewById(R.id.ibRemake).setEnabled(true);
          activity.findViewById(R.id.ibSave).setEnabled(true);
          if (activity.findViewById(R.id.empty).getVisibility() == View.VISIBLE) {
            activity.findViewById(R.id.empty).setVisibility(View.GONE);
          }
          if (activity.imageView.getVisibility() == View.GONE) {
            activity.imageView.setVisibility(View.VISIBLE);
          }
          // Only an existing imageHandler gets the bitmap and the filter now. Otherwise a
          // surface-created callback gives them once the surface exists.
          if (activity.imageView.getImageHandler() != null) {
            activity.imageView.setImageBitmap(bitmap);
            // Filter creation and processing are queued to the view's GL thread, the same thread
            // FilterSizeTask runs on in the deferred path.
            activity.imageView.queueEvent(new Runnable() {
              public void run() {
                int width = bitmap.getWidth(), height = bitmap.getHeight();
                // Keep the filter at most 1280 pixels on each side
                float scaleFactor =
                    Math.min(1280f / width, 1280f / height);
                if (scaleFactor < 1) {
                  width *= scaleFactor;
                  height *= scaleFactor;
                }
                // create may return null, in which case no filter is attached and nothing is
                // processed.
                activity.deformFilter =
                    CGEDeformFilterWrapper.create(width, height, 10);
                if (activity.deformFilter != null) {
                  activity.deformFilter.setUndoSteps(200);
                  CGEImageHandler handler =
                      activity.imageView.getImageHandler();
                  // The handler receives the filter by its native address and then renders with
                  // it.
                  handler.setFilterWithAddres(
                      activity.deformFilter.getNativeAddress());
                  handler.processFilters();
                }
              }
            });
          } else {
            // Here this is the anonymous UiRunnable, so the callback later reads the same bitmap
            // and task.
            activity.imageView.setSurfaceCreatedCallback(
                new UiRunnable.SurfaceCallback(this));
          }
          // Tips keep showing until the Got it button stores false under showTips; the OK button
          // is handled by PositiveClickListener.
          if (AppUtils.getBooleanPref(activity.activity, "showTips", true)) {
            String tipsText = activity.activity.getString(R.string.tipsApplyEffects);
            String okText = activity.activity.getString(R.string.ok);
            String gotItText = activity.activity.getString(R.string.gotIt);
            View.OnClickListener clickListener = new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                AppUtils.putBooleanPref(activity.activity, "showTips", false);
                tips.dismiss();
              }
            };
            // The overlay was in its loading state, so the spinner is stopped and hidden and the
            // message, action row and buttons take its place.
            tips.loadingView.clearAnimation();
            tips.loadingView.setVisibility(View.GONE);
            if (tips.messageView.getVisibility() == View.GONE) {
              tips.messageView.setVisibility(View.VISIBLE);
            }
            tips.messageView.setText(tipsText);
            if (tips.secondaryView.getVisibility() == View.VISIBLE) {
              tips.secondaryView.setVisibility(View.GONE);
            }
            if (tips.container.findViewById(R.id.layoutAction).getVisibility() == View.GONE) {
              tips.container.findViewById(R.id.layoutAction).setVisibility(View.VISIBLE);
            }
            tips.positiveButton.setText(okText);
            tips.positiveButton.setOnClickListener(new PositiveClickListener(tips));
            tips.negativeButton.setText(gotItText);
            tips.negativeButton.setOnClickListener(clickListener);
            tips.negativeButton.setVisibility(View.VISIBLE);
          } else {
            tips.dismiss();
          }
          // The view is fitted to the full bitmap size inside leftLayout, not to the possibly
          // smaller filter size.
          LayoutHelper.fitView(
              activity.leftLayout.getWidth(),
              activity.leftLayout.getHeight(),
              bitmap.getWidth(),
              bitmap.getHeight(),
              activity.imageView);
        } else {
          tips.dismiss();
          AppUtils.showLoadError(activity.activity);
        }
      }
    });
  }

  /** The UI-thread part of the task, with the decoded bitmap. */
  public abstract static class UiRunnable implements Runnable {
    /**
     * Read by SurfaceCallback and FilterSizeTask through the parent chain.
     */
    public final ApplyFilterTask task;
    public final Bitmap bitmap;

    public UiRunnable(ApplyFilterTask task, Bitmap bitmap) {
      this.task = task;
      this.bitmap = bitmap;
    }

    /** Sets the bitmap and builds the filter once the GL surface exists. */
    public static class SurfaceCallback implements ImageGLSurfaceView.OnSurfaceCreatedCallback {
      public final UiRunnable parent;

      public SurfaceCallback(UiRunnable parent) {
        this.parent = parent;
      }

      @Override
      public void surfaceCreated() {
        // The bitmap is set in the callback itself, while filter setup is queued to the GL thread
        // through FilterSizeTask.
        parent.task.activity.imageView.setImageBitmap(parent.bitmap);
        parent.task.activity.imageView.queueEvent(new FilterSizeTask(this));
      }
    }
  }

  public ApplyFilterTask(MainActivity activity, String path, LoadingTipsView tips) {
    this.activity = activity;
    this.path = path;
    this.tips = tips;
  }
}
