/*
 * Stand-in for the CGE (gpuimage-plus) native image handler, which no registry serves. It keeps
 * the source bitmap and, on processFilters, draws it on the CPU through the deform filter's mesh.
 */
package org.wysaid.nativePort;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class CGEImageHandler {
    private Bitmap source;
    private Bitmap result;
    private CGEDeformFilterWrapper filter;

    public void initWithBitmap(Bitmap bitmap) {
        source = bitmap;
        result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Attaches the filter created at that address (see CGEDeformFilterWrapper.getNativeAddress). */
    public void setFilterWithAddres(long address) {
        filter = CGEDeformFilterWrapper.fromAddress(address);
    }

    public void processFilters() {
        if (source == null || filter == null) {
            return;
        }
        float[] verts = new float[filter.mesh.length];
        for (int i = 0; i < verts.length; i += 2) {
            verts[i] = filter.mesh[i] * source.getWidth();
            verts[i + 1] = filter.mesh[i + 1] * source.getHeight();
        }
        result.eraseColor(0);
        new Canvas(result).drawBitmapMesh(source, filter.columns - 1, filter.rows - 1, verts, 0, null, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
    }

    public Bitmap getResultBitmap() {
        return result;
    }
}
