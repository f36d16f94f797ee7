/*
 * Robolectric tests, with native graphics and the GL view shadowed by GpuShadowGLSurfaceView, of
 * the main editing screen: opening, fitting and decoding photos, the tips dialog, the storage
 * permission, strokes with undo, redo and remake, the mode sheet, the radius, level and restore
 * bars, and saving. Each test drives the activity through Screen's open, choose, stroke, tap,
 * settle and waitFor calls and compares the bitmaps that image() returns.
 */
package com.ellazo.distortionphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

import app.base.view.dialog.SavedFileDialog;
import app.common.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GpuShadowGLSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditingTest {

    /**
     * Settles the fresh screen before opening the photo, unlike the test that chooses a photo
     * straight away.
     */
    private static Screen opened(int width, int height) throws Exception {
        Screen screen = new Screen();
        screen.settle();
        screen.open(Screen.photo("a.png", width, height));
        return screen;
    }

    @Test
    public void openingAPhotoShowsItFittedAndEnablesEditing() throws Exception {
        Screen screen = opened(200, 100);

        assertTrue(screen.activity.findViewById(R.id.ibSave).isEnabled());
        assertEquals(View.GONE, screen.activity.findViewById(R.id.empty).getVisibility());
        assertEquals(200, screen.image().getWidth());
        View content = screen.activity.leftLayout;
        // A 200×100 photo is twice as wide as high, so the view is as wide as the content allows,
        // up to twice its height: content 400×300 gives min(400, 600) = 400 wide and 200 high.
        assertEquals(Math.min(content.getWidth(), content.getHeight() * 2), screen.activity.imageView.getWidth());
        // Rounding may leave the height one pixel off half the width.
        assertEquals(screen.activity.imageView.getWidth() / 2, screen.activity.imageView.getHeight(), 1);
    }

    @Test
    public void aPhotoChosenBeforeTheSurfaceExistsIsLoadedWhenItIsCreated() throws Exception {
        Screen screen = new Screen();
        screen.choose(Screen.photo("a.png", 200, 150));
        // Polls for up to 500 × 10 ms, idling the main looper, until undo turns on; the handler is
        // still expected to be null afterwards.
        for (int i = 0; i < 500 && !screen.activity.undoButton.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(screen.activity.imageView.getImageHandler());

        // The deform filter is expected only once the surface exists and the chosen photo has been
        // loaded into it.
        screen.waitFor(() -> screen.activity.deformFilter != null);
        screen.settle();
        assertEquals(200, screen.image().getWidth());
    }

    @Test
    @Config(qualifiers = "w1000dp-h1500dp")
    public void theDeformFilterIsAtMost1280PixelsASide() throws Exception {
        Screen screen = opened(1800, 900);

        assertEquals(1800, screen.image().getWidth());
        // Fitting 1800×900 into 1280 scales by 1280/1800, giving 1280×640; one grid point per 10
        // pixels plus the closing one makes 129 columns and 65 rows, while the image itself stays
        // 1800 wide.
        assertEquals(1280 / 10 + 1, screen.activity.deformFilter.columns);
        assertEquals(640 / 10 + 1, screen.activity.deformFilter.rows);
    }

    @Test
    public void aFileThatCannotBeDecodedClosesTheOverlayAndSaysSo() throws Exception {
        Screen screen = new Screen();
        File broken = Screen.photo("broken.jpg", 10, 10);
        try (FileOutputStream out = new FileOutputStream(broken)) {
            // Text bytes under a .jpg name give a file that cannot be decoded as an image.
            out.write("not a photo".getBytes());
        }
        screen.choose(broken);
        // The tips dialog is taken before the wait so the test can check that the failure closed
        // it.
        Dialog tips = ShadowDialog.getLatestDialog();
        screen.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals("This photo can't be opened.", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertFalse(tips.isShowing());
        assertFalse(screen.activity.undoButton.isEnabled());
    }

    /** Whether the picker opens when the storage request that the change button makes gets this answer. */
    private static boolean pickerOpensOn(String[] names, int[] results) {
        // Each call builds a fresh activity, so the two answers share no permission state.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.changeButton.performClick();
        // Grants in the shadow application what the result below reports, so both agree.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, names, results);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag("ThemeDialog") != null;
    }

    @Test
    public void aCancelledPermissionRequestOpensNoPickerAndAGrantedOneDoes() {
        // Empty arrays are what a cancelled request answers, and no ThemeDialog may appear.
        assertFalse(pickerOpensOn(new String[0], new int[0]));
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertTrue(pickerOpensOn(storage, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}));
    }

    @Test
    public void gotItHidesTheTipsForTheNextPhotosAndOkOnlyClosesThem() throws Exception {
        Screen screen = opened(200, 150);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        ((Button) tips.findViewById(R.id.btAction)).performClick();
        assertFalse(tips.isShowing());
        // btAction closes the tips but leaves showTips unset, read here with a default of true.
        assertTrue(AppUtils.getBooleanPref(screen.activity, "showTips", true));

        screen.open(Screen.photo("b.png", 200, 150));
        tips = ShadowDialog.getLatestDialog();
        ((Button) tips.findViewById(R.id.btCancel)).performClick();
        // btCancel stores showTips as false, so the third photo opens without a showing tips
        // dialog.
        assertFalse(AppUtils.getBooleanPref(screen.activity, "showTips", true));

        screen.open(Screen.photo("c.png", 200, 150));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aStrokeDistortsOneUndoStepAtATime() throws Exception {
        Screen screen = opened(200, 150);
        Bitmap original = screen.image();

        screen.stroke();
        Bitmap distorted = screen.image();
        assertTrue(Screen.distance(original, distorted) > 100);
        // Two taps follow the stroke, yet one undo below goes straight back to the original, so
        // taps are expected to add no undo step.
        screen.tap();
        screen.tap();

        screen.activity.undoButton.performClick();
        screen.settle();
        assertEquals(0, Screen.distance(original, screen.image()));
        screen.activity.redoButton.performClick();
        screen.settle();
        assertEquals(0, Screen.distance(distorted, screen.image()));
        // Remake returns the original even after a redo.
        screen.activity.remakeButton.performClick();
        screen.settle();
        assertEquals(0, Screen.distance(original, screen.image()));
    }

    @Test
    public void undoAndRedoSayWhenThereIsNothingToDo() throws Exception {
        Screen screen = opened(200, 150);
        screen.activity.undoButton.performClick();
        screen.settle();
        assertEquals(screen.activity.getString(R.string.nothingToUndo), ShadowToast.getTextOfLatestToast());
        screen.activity.redoButton.performClick();
        screen.settle();
        assertEquals(screen.activity.getString(R.string.nothingToRedo), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void undoGoesBack200StepsAtMost() throws Exception {
        Screen screen = opened(40, 30);
        // 202 strokes are two more than the 200-step history holds, so 200 undos succeed without a
        // toast and the 201st reports nothing to undo.
        for (int i = 0; i < 202; i++) {
            screen.stroke();
        }
        for (int i = 0; i < 200; i++) {
            screen.activity.undoButton.performClick();
        }
        screen.settle();
        // No toast at all is expected from the 200 undos.
        assertNull(ShadowToast.getTextOfLatestToast());
        screen.activity.undoButton.performClick();
        screen.settle();
        assertEquals(screen.activity.getString(R.string.nothingToUndo), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theModeSheetOffersTheOtherModesAndSetsTheChosenOne() throws Exception {
        Screen screen = opened(200, 150);
        screen.activity.modeButton.performClick();
        GridLayout actions = Screen.latestSheet();
        Button forward = null;
        for (int i = 0; i < actions.getChildCount(); i++) {
            Button action = (Button) actions.getChildAt(i);
            // Every action is enabled except bulge, the mode in use, so the current mode cannot be
            // chosen again.
            assertEquals(!action.getText().equals(screen.activity.getString(R.string.distortionModeBulge)), action.isEnabled());
            if (action.getText().equals(screen.activity.getString(R.string.distortionModeWiden))) {
                forward = action;
            }
        }
        forward.performClick();
        // The action labelled widen sets DeformMode.Forward.
        assertEquals(MainActivity.DeformMode.Forward, screen.activity.mMode);
    }

    @Test
    public void theBarsKeepTheirFloorsAndSetTheStrength() throws Exception {
        Screen screen = new Screen();
        screen.activity.radiusSeekBar.setProgress(3);
        // Radius progress below 10 is raised to 10.
        assertEquals(10, screen.activity.radiusSeekBar.getProgress());
        screen.activity.levelSeekBar.setProgress(50);
        // Strength is level progress / 100: 50 gives 0.5.
        assertEquals(0.5f, screen.activity.mStrength, 0.001f);
        screen.activity.levelSeekBar.setProgress(1);
        // Level below 2 is raised to 2, giving strength 0.02, and the radius bar keeps its 10.
        assertEquals(2, screen.activity.levelSeekBar.getProgress());
        assertEquals(10, screen.activity.radiusSeekBar.getProgress());
        assertEquals(0.02f, screen.activity.mStrength, 0.001f);
    }

    @Test
    public void theRestoreBarRestoresTheWholeImageAndAStrokeSetsItBackTo0() throws Exception {
        Screen screen = opened(200, 150);
        Bitmap original = screen.image();
        screen.stroke();
        screen.activity.restoreSeekBar.setProgress(100);
        screen.settle();
        // A full restore gives back exactly the original pixels.
        assertEquals(0, Screen.distance(original, screen.image()));

        screen.stroke();
        // A new stroke puts the restore bar back to 0 and distorts again.
        assertEquals(0, screen.activity.restoreSeekBar.getProgress());
        assertTrue(Screen.distance(original, screen.image()) > 100);
    }

    @Test
    public void saveWritesTheDistortedPhotoAndShowsIt() throws Exception {
        Screen screen = opened(200, 150);
        Bitmap original = screen.image();
        screen.stroke();
        Bitmap distorted = screen.image();
        screen.activity.saveButton.performClick();
        screen.waitFor(() -> screen.activity.getSupportFragmentManager().findFragmentByTag("SavedFileDialog") != null);

        File saved = ((SavedFileDialog) screen.activity.getSupportFragmentManager().findFragmentByTag("SavedFileDialog")).file;
        assertEquals(AppUtils.getSaveDirectory(screen.activity), saved.getParent());
        // The name is eight digits, an underscore, six digits and .jpg.
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpg"));
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        // JPEG compression keeps the file from matching exactly, so it only has to be closer to
        // the distorted image than to the original.
        assertTrue(Screen.distance(written, distorted) < Screen.distance(written, original));
        // The first broadcast asks the media scanner to index the saved file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
    }

    @Test
    public void savesInTheSameSecondGetTheirOwnFiles() throws Exception {
        Screen screen = opened(200, 150);
        File dir = new File(AppUtils.getSaveDirectory(screen.activity));
        for (int i = 1; i <= 2; i++) {
            screen.activity.saveButton.performClick();
            // count copies i into an effectively final local for the lambda; the wait ends once
            // the directory holds i files, so the second save must not overwrite the first.
            int count = i;
            screen.waitFor(() -> dir.list() != null && dir.list().length == count);
        }
    }

    @Test
    public void aSaveLocationThatCannotBeMadeSaysSo() throws Exception {
        Screen screen = opened(200, 150);
        // A plain file named blocker sits where a directory is needed, so the photos folder under
        // it can never be created.
        File blocker = new File(AppUtils.getStorageRoot(), "blocker");
        blocker.createNewFile();
        AppUtils.prefs(screen.activity).edit().putString("savedLocation", blocker.getPath() + "/photos").commit();
        screen.activity.saveButton.performClick();
        String error = screen.activity.getString(R.string.errorStorage);
        screen.waitFor(() -> error.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }
}
