/*
 * Stand-in for the CGE (gpuimage-plus) native deform filter, which no registry serves. A small
 * working replacement: a mesh of points over the image that the deform calls move on the CPU,
 * with capped undo/redo steps. CGEImageHandler draws the image through it.
 */
package org.wysaid.nativePort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CGEDeformFilterWrapper {
    private static final Map<Long, CGEDeformFilterWrapper> FILTERS = new HashMap<>();
    private static long nextAddress = 1;

    public final int columns;
    public final int rows;
    /** Current point positions, x and y interleaved, in 0..1 image coordinates. */
    final float[] mesh;
    private final float[] original;
    private final ArrayList<float[]> steps = new ArrayList<>();
    private int stepIndex = -1;
    private int undoSteps = 10;
    private final long address;

    private CGEDeformFilterWrapper(int width, int height, float stride) {
        columns = Math.max(2, Math.round(width / stride) + 1);
        rows = Math.max(2, Math.round(height / stride) + 1);
        original = new float[columns * rows * 2];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                original[(r * columns + c) * 2] = c / (float) (columns - 1);
                original[(r * columns + c) * 2 + 1] = r / (float) (rows - 1);
            }
        }
        mesh = original.clone();
        synchronized (FILTERS) {
            address = nextAddress++;
            FILTERS.put(address, this);
        }
    }

    /** A mesh for an image of width x height with a point every stride pixels. */
    public static CGEDeformFilterWrapper create(int width, int height, float stride) {
        return new CGEDeformFilterWrapper(width, height, stride);
    }

    static CGEDeformFilterWrapper fromAddress(long address) {
        synchronized (FILTERS) {
            return FILTERS.get(address);
        }
    }

    public long getNativeAddress() {
        return address;
    }

    public void setUndoSteps(int count) {
        undoSteps = count;
    }

    /** Drags the points around (startX, startY) along the stroke to (endX, endY). */
    public void forwardDeform(float startX, float startY, float endX, float endY, float w, float h, float radius, float intensity) {
        float dx = (endX - startX) / w * intensity, dy = (endY - startY) / h * intensity;
        for (int i = 0; i < mesh.length; i += 2) {
            float f = falloff(i, startX, startY, w, h, radius);
            mesh[i] += dx * f;
            mesh[i + 1] += dy * f;
        }
    }

    /** Pushes the points around (x, y) away from it. */
    public void bloatDeform(float x, float y, float w, float h, float radius, float intensity) {
        scale(x, y, w, h, radius, intensity);
    }

    /** Pulls the points around (x, y) towards it. */
    public void wrinkleDeform(float x, float y, float w, float h, float radius, float intensity) {
        scale(x, y, w, h, radius, -intensity);
    }

    /** Moves the points around (x, y) back towards where they started. */
    public void restoreWithPoint(float x, float y, float w, float h, float radius, float intensity) {
        for (int i = 0; i < mesh.length; i += 2) {
            float f = falloff(i, x, y, w, h, radius) * intensity;
            mesh[i] += (original[i] - mesh[i]) * f;
            mesh[i + 1] += (original[i + 1] - mesh[i + 1]) * f;
        }
    }

    /** Sets the mesh between the last recorded step (0) and the undeformed image (1). */
    public void restoreWithIntensity(float intensity) {
        float[] base = stepIndex >= 0 ? steps.get(stepIndex) : mesh.clone();
        for (int i = 0; i < mesh.length; i++) {
            mesh[i] = base[i] + (original[i] - base[i]) * intensity;
        }
    }

    public void restore() {
        System.arraycopy(original, 0, mesh, 0, mesh.length);
    }

    /** Records the mesh as a step; the oldest step goes once more than the undo steps are kept. */
    public void pushDeformStep() {
        while (steps.size() > stepIndex + 1) {
            steps.remove(steps.size() - 1);
        }
        steps.add(mesh.clone());
        if (steps.size() > undoSteps + 1) {
            steps.remove(0);
        }
        stepIndex = steps.size() - 1;
    }

    /** True once a step is recorded: the first stroke of an image records the start first. */
    public boolean canUndo() {
        return stepIndex >= 0;
    }

    public boolean undo() {
        return moveTo(stepIndex - 1);
    }

    public boolean redo() {
        return moveTo(stepIndex + 1);
    }

    private boolean moveTo(int index) {
        if (index < 0 || index >= steps.size()) {
            return false;
        }
        stepIndex = index;
        System.arraycopy(steps.get(index), 0, mesh, 0, mesh.length);
        return true;
    }

    private void scale(float x, float y, float w, float h, float radius, float amount) {
        float cx = x / w, cy = y / h;
        for (int i = 0; i < mesh.length; i += 2) {
            float f = falloff(i, x, y, w, h, radius) * amount;
            mesh[i] += (mesh[i] - cx) * f;
            mesh[i + 1] += (mesh[i + 1] - cy) * f;
        }
    }

    /** 1 at (x, y), falling to 0 at radius view pixels from it. */
    private float falloff(int i, float x, float y, float w, float h, float radius) {
        float dx = mesh[i] * w - x, dy = mesh[i + 1] * h - y;
        float d = (dx * dx + dy * dy) / (radius * radius);
        return d >= 1 ? 0 : (1 - d) * (1 - d);
    }
}
