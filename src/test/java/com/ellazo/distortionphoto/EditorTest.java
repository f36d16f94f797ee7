/*
 * Robolectric tests of the photo editor dialog as EditorHost shows it, with native graphics and
 * the GL view shadowed by GpuShadowGLSurfaceView. The test class is itself the dialog's listener
 * and counts anyAction and onDismiss calls. edit shows the dialog and wraps its GL view in a
 * Screen; open also waits until the handler has a result and the loading view is gone, which every
 * test except the decode failure needs before touching the image.
 */
package com.ellazo.distortionphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.common.util.AppUtils;

import com.airbnb.lottie.LottieAnimationView;

import com.desasdk.callback.OnAnyScreenActionListener;
import com.desasdk.dialog.DialogConfirmSaveFile;
import com.desasdk.dialog.browser.DialogMediaBrowser;
import com.ellazo.distortionphoto.view.ImageGLSurfaceView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GpuShadowGLSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest implements OnAnyScreenActionListener {
    /**
     * The message expected for decode and save failures alike.
     */
    private static final String GENERAL_ERROR = "Something went wrong. Please try again.";
    private int actions;
    private int dismissals;
    private EditorHost host;
    private Dialog dialog;
    private Screen screen;

    @Override
    public void anyAction() {
        actions++;
    }

    @Override
    public void onDismiss() {
        dismissals++;
    }

    /** The example caller shows the editor on a photo; the GL surface is created. */
    private void edit(File photo) {
        host = Robolectric.buildActivity(EditorHost.class).setup().get();
        host.edit(photo, this);
        // Idling the main looper lets the dialog fragment create its dialog and views before
        // getDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        dialog = host.editor.getDialog();
        screen = new Screen((ImageGLSurfaceView) dialog.findViewById(R.id.iv));
    }

    private void open(File photo) {
        edit(photo);
        // The handler and its result bitmap can arrive after the surface, so all three conditions
        // are awaited before settling.
        screen.waitFor(() -> screen.view.getImageHandler() != null && screen.view.getImageHandler().getResultBitmap() != null
                && dialog.findViewById(R.id.loading).getVisibility() == View.GONE);
        screen.settle();
    }

    private void click(int id) {
        dialog.findViewById(id).performClick();
        screen.settle();
    }

    private String message() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void thePhotoLoadsFittedWithASwipeHintThatHidesWhenItEnds() throws Exception {
        open(Screen.photo("a.png", 200, 100));
        View content = dialog.findViewById(R.id.layout_content);
        View hint = dialog.findViewById(R.id.lottie_animation_view);
        // A 200×100 photo is fitted at 2:1, as on the main screen, and the hint matches the
        // image's width.
        assertEquals(Math.min(content.getWidth(), content.getHeight() * 2), screen.view.getWidth());
        assertEquals(screen.view.getWidth(), hint.getWidth());
        screen.waitFor(() -> {
            // Each poll moves the main looper clock on by 100 ms until the hint hides at the end
            // of its run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return hint.getVisibility() == View.GONE;
        });
        // The hint animation must still have been loaded.
        assertTrue(((LottieAnimationView) hint).getComposition() != null);
    }

    @Test
    public void aFileThatCannotBeDecodedShowsTheGeneralError() throws Exception {
        File broken = Screen.photo("broken.jpg", 10, 10);
        try (FileOutputStream out = new FileOutputStream(broken)) {
            // A single byte cannot be decoded as any image.
            out.write(1);
        }
        edit(broken);
        screen.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(GENERAL_ERROR, message());
    }

    @Test
    public void aStrokeDistortsAndUndoRedoAndResetWork() throws Exception {
        open(Screen.photo("a.png", 200, 150));
        Bitmap original = screen.image();
        click(R.id.ib_undo);
        // Undo before any stroke only shows a toast.
        assertEquals(host.getString(R.string.fb_nothing_to_undo), ShadowToast.getTextOfLatestToast());

        screen.stroke();
        Bitmap distorted = screen.image();
        assertTrue(Screen.distance(original, distorted) > 100);
        screen.tap();
        screen.tap();
        // After a stroke and two taps, one undo returns the original.
        click(R.id.ib_undo);
        assertEquals(0, Screen.distance(original, screen.image()));
        click(R.id.ib_redo);
        assertEquals(0, Screen.distance(distorted, screen.image()));
        // The second redo finds nothing left.
        click(R.id.ib_redo);
        assertEquals(host.getString(R.string.fb_nothing_to_redo), ShadowToast.getTextOfLatestToast());
        click(R.id.ib_reset);
        assertEquals(0, Screen.distance(original, screen.image()));
    }

    @Test
    public void theModeGridHasTwoColumnsAndOffersTheOtherModes() throws Exception {
        open(Screen.photo("a.png", 200, 150));
        click(R.id.ib_mode);
        GridLayout grid = Screen.latestSheet();
        assertEquals(2, grid.getColumnCount());
        // Child 0 is the current mode and so is disabled; choosing child 1 moves the disabled slot
        // to it.
        assertFalse(grid.getChildAt(0).isEnabled());
        grid.getChildAt(1).performClick();

        click(R.id.ib_mode);
        grid = Screen.latestSheet();
        assertTrue(grid.getChildAt(0).isEnabled());
        assertFalse(grid.getChildAt(1).isEnabled());
    }

    @Test
    public void theBarsKeepTheirFloorsAndRestoreByProgress() throws Exception {
        open(Screen.photo("a.png", 200, 150));
        SeekBar radius = dialog.findViewById(R.id.seek_radius), level = dialog.findViewById(R.id.seek_level);
        SeekBar restore = dialog.findViewById(R.id.seek_restore);
        radius.setProgress(5);
        // Progress 5 shows as 20, so the label is not the raw progress.
        assertEquals("20", ((TextView) dialog.findViewById(R.id.tv_radius_value)).getText().toString());
        level.setProgress(1);
        // Level keeps its floor of 2.
        assertEquals(2, level.getProgress());

        Bitmap original = screen.image();
        screen.stroke();
        Bitmap weak = screen.image();
        restore.setProgress(100);
        screen.settle();
        assertEquals(0, Screen.distance(original, screen.image()));
        level.setProgress(100);
        // setProgress does not call onStopTrackingTouch, so it is called by hand, as a finished
        // drag would.
        shadowOf(level).getOnSeekBarChangeListener().onStopTrackingTouch(level);
        screen.stroke();
        assertEquals(0, restore.getProgress());
        // At full level the stroke must distort more than twice as much as the weak one made at
        // level 2.
        assertTrue(Screen.distance(original, screen.image()) > 2 * Screen.distance(original, weak));
    }

    @Test
    public void cropStartsOnTheOriginalAndItsResultReloadsThePhoto() throws Exception {
        File photo = Screen.photo("a.png", 200, 150);
        open(photo);
        click(R.id.ib_crop);
        Intent crop = shadowOf(host).getNextStartedActivityForResult().intent;
        // Crop starts from the opened file, not from the edited image.
        assertEquals(photo.getPath(), crop.getData().getPath());
        Activity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        // Hands the crop screen's result to the host, which passes it on to the dialog.
        host.onActivityResult(UCrop.REQUEST_CROP, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        // The crop result makes the dialog reload: loading is shown and then hidden again.
        screen.waitFor(() -> dialog.findViewById(R.id.loading).getVisibility() == View.VISIBLE);
        screen.waitFor(() -> dialog.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(200, screen.image().getWidth());

        // An error result carries its Throwable under UCrop's error extra, and its message is
        // shown as it is.
        host.onActivityResult(UCrop.REQUEST_CROP, UCrop.RESULT_ERROR, new Intent().putExtra("com.yalantis.ucrop.Error", new Exception("bad crop")));
        assertEquals("bad crop", message());
    }

    @Test
    public void doneAsksForANameThenSavesAPngAndShowsIt() throws Exception {
        open(Screen.photo("a.png", 200, 150));
        click(R.id.iv_right);
        // Clicking done counts as one action for the listener.
        assertEquals(1, actions);
        AlertDialog ask = (AlertDialog) ((DialogConfirmSaveFile) host.editor.getChildFragmentManager().findFragmentByTag("DialogConfirmSaveFile")).getDialog();
        EditText name = (EditText) ((ViewGroup) ask.findViewById(android.R.id.custom)).getChildAt(0);
        name.setText("");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // An empty name is refused and the name dialog stays open.
        assertTrue(ask.isShowing());
        name.setText("mine");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Crop is disabled while the save runs and is enabled again once it finishes.
        assertFalse(dialog.findViewById(R.id.ib_crop).isEnabled());

        screen.waitFor(() -> host.editor.getChildFragmentManager().findFragmentByTag("DialogMediaBrowser") != null);
        File saved = ((DialogMediaBrowser) host.editor.getChildFragmentManager().findFragmentByTag("DialogMediaBrowser")).file;
        // The chosen name gets a .png extension.
        assertEquals("mine.png", saved.getName());
        assertTrue(saved.length() > 0);
        assertTrue(dialog.findViewById(R.id.ib_crop).isEnabled());
    }

    @Test
    public void aFailedSaveShowsTheGeneralError() throws Exception {
        open(Screen.photo("a.png", 200, 150));
        File blocker = new File(AppUtils.getStorageRoot(), "blocker");
        blocker.createNewFile();
        // savedLocation points at a plain file, so saving into it must fail.
        AppUtils.prefs(host).edit().putString("savedLocation", blocker.getPath()).commit();
        click(R.id.iv_right);
        AlertDialog ask = (AlertDialog) ((DialogConfirmSaveFile) host.editor.getChildFragmentManager().findFragmentByTag("DialogConfirmSaveFile")).getDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for an alert other than the name dialog.
        screen.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != ask);
        assertEquals(GENERAL_ERROR, message());
    }

    @Test
    public void backAsksBeforeLeavingAndTheHeaderArrowLeavesAtOnce() throws Exception {
        open(Screen.photo("a.png", 200, 150));
        // Back asks first and keeps the editor open.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ViewGroup popup = (ViewGroup) Screen.content(ShadowDialog.getLatestDialog());
        assertEquals(host.getString(R.string.confirm_leave_this_screen), ((TextView) popup.getChildAt(0)).getText().toString());
        assertTrue(dialog.isShowing());
        ((Button) popup.getChildAt(2)).performClick();
        screen.settle();
        assertFalse(dialog.isShowing());
        assertEquals(1, dismissals);

        open(Screen.photo("a.png", 200, 150));
        // The header's left arrow leaves without asking, and a second dismissal is counted.
        click(R.id.iv_left);
        assertFalse(dialog.isShowing());
        assertEquals(2, dismissals);
    }
}
