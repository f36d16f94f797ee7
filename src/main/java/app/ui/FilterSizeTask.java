/*
 * Builds the deform filter for a bitmap whose GL surface was created after loading. It runs as a
 * GL event queued by SurfaceCallback, repeats the sizing and setup done inline in ApplyFilterTask,
 * and stores the result in activity.deformFilter.
 */
package app.ui;

import org.wysaid.nativePort.CGEDeformFilterWrapper;
import org.wysaid.nativePort.CGEImageHandler;

public class FilterSizeTask implements Runnable {
  public final ApplyFilterTask.UiRunnable.SurfaceCallback uiTask;

  @Override
  public void run() {
    int width = uiTask.parent.bitmap.getWidth(), height = uiTask.parent.bitmap.getHeight();
    // Keep the filter at most 1280 pixels on each side
    float scaleFactor =
        Math.min(1280f / width, 1280f / height);
    if (scaleFactor < 1) {
      width *= scaleFactor;
      height *= scaleFactor;
    }
    uiTask.parent.task.activity.deformFilter =
        CGEDeformFilterWrapper.create(width, height, 10);
    if (uiTask.parent.task.activity.deformFilter != null) {
      uiTask.parent.task.activity.deformFilter.setUndoSteps(200);
      CGEImageHandler handler = uiTask.parent.task.activity.imageView.getImageHandler();
      handler.setFilterWithAddres(uiTask.parent.task.activity.deformFilter.getNativeAddress());
      handler.processFilters();
    }
  }

  public FilterSizeTask(ApplyFilterTask.UiRunnable.SurfaceCallback uiTask) {
    this.uiTask = uiTask;
  }
}
