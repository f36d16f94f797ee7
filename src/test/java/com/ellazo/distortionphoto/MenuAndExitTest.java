/*
 * Robolectric tests, run with the GL shadow and native graphics, of the drawer menu, its theme,
 * colour and switch rows, the saved-photos list and the back-button exit popup. Each test builds a
 * fresh Screen and acts through clicks on views or menu rows. It then checks shared preferences,
 * view colours, window flags, started intents or the latest dialog. idle advances the main looper
 * in 16 ms steps while drawing the window. action finds a button by its label in the latest action
 * sheet that Screen.latestSheet returns.
 */
package com.ellazo.distortionphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.base.view.dialog.ResultDialog;
import app.base.view.dialog.SavedFileDialog;
import app.common.model.MenuItem;
import app.common.util.AppUtils;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GpuShadowGLSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuAndExitTest {

    /** Lets a second pass, drawing the screen each frame as a device does (the drawer slides while drawn). */
    private static void idle(MainActivity activity) {
        View decor = activity.getWindow().getDecorView();
        // The canvas is made once from the decor view's current size and reused for every frame.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 steps of 16 ms advance the main looper's clock by 960 ms in total.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    private static ListView menu(MainActivity activity) {
        return activity.findViewById(R.id.lvLeft);
    }

    private static void clickRow(MainActivity activity, int row) {
        // Passes null as the row view and the row as both position and id, so the list's item
        // click listener receives the position directly.
        menu(activity).performItemClick(null, row, row);
    }

    /** The button of the latest action sheet with that text. */
    private static Button action(String text) {
        // Labels are matched exactly with equals, and every child of the sheet is cast to Button,
        // so a child of another type throws ClassCastException.
        GridLayout actions = Screen.latestSheet();
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (((Button) actions.getChildAt(i)).getText().equals(text)) {
                return (Button) actions.getChildAt(i);
            }
        }
        // The missing label becomes the failure message.
        throw new AssertionError(text);
    }

    @Test
    public void theMenuIconOpensTheDrawerAndBackClosesItFirst() {
        MainActivity activity = new Screen().activity;
        activity.findViewById(R.id.ivLeft).performClick();
        idle(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.START));

        // While the drawer is open, the first back press only closes it: no exit popup appears and
        // the activity keeps running.
        activity.onBackPressed();
        idle(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theFileIconListsSavedPhotosNewestFirstAndShowsTheChosenOne() throws Exception {
        MainActivity activity = new Screen().activity;
        File dir = new File(AppUtils.getSaveDirectory(activity));
        // The files go into the app's save folder so that ResultDialog, which lists that folder,
        // finds them.
        dir.mkdirs();
        File older = new File(dir, "old.jpg"), newer = new File(dir, "new.jpg");
        older.createNewFile();
        newer.createNewFile();
        // Sets old.jpg to an early time, well before new.jpg was created, so the newest-first sort
        // puts new.jpg at index 0 and old.jpg at index 1.
        older.setLastModified(1000000);
        activity.findViewById(R.id.ivRight).performClick();
        idle(activity);

        // The dialog fragments are looked up by the tags they were shown with.
        ResultDialog results = (ResultDialog) activity.getSupportFragmentManager().findFragmentByTag("ResultDialog");
        assertEquals(newer, results.photos.get(0));
        assertEquals(older, results.photos.get(1));
        ListView list = (ListView) Screen.content(results.getDialog());
        // Row 1 is old.jpg after sorting, so the SavedFileDialog it opens must hold that file.
        list.performItemClick(null, 1, 1);
        idle(activity);
        assertEquals(older, ((SavedFileDialog) activity.getSupportFragmentManager().findFragmentByTag("SavedFileDialog")).file);
    }

    @Test
    public void anEmptySaveFolderSaysSo() {
        MainActivity activity = new Screen().activity;
        activity.findViewById(R.id.ivRight).performClick();
        idle(activity);
        ResultDialog results = (ResultDialog) activity.getSupportFragmentManager().findFragmentByTag("ResultDialog");
        View content = Screen.content(results.getDialog());
        // With no saved photos, the dialog's content is a TextView rather than a ListView.
        assertTrue(content instanceof TextView);
    }

    @Test
    public void choosingTheDarkThemeRestylesTheHeaderAndTheControls() {
        MainActivity activity = new Screen().activity;
        // Row 1 opens the theme sheet, in which the button for the current theme, Light at start,
        // is disabled.
        clickRow(activity, 1);
        assertFalse(action("Light").isEnabled());
        action("Dark").performClick();

        // Dark is stored as 2 under appTheme; the 0 is only the fallback for a missing key.
        assertEquals(2, AppUtils.prefs(activity).getInt("appTheme", 0));
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.tvRadius)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.tvTitle)).getCurrentTextColor());
    }

    @Test
    public void choosingAColourStoresItAndRestylesTheControls() {
        MainActivity activity = new Screen().activity;
        clickRow(activity, 2);
        action("Red").performClick();

        // Red is stored as the ARGB int 0xFFD32F2F, and the empty-screen text takes that same
        // colour at once.
        assertEquals(0xFFD32F2F, AppUtils.prefs(activity).getInt("appColor", 0));
        assertEquals(0xFFD32F2F, ((TextView) activity.findViewById(R.id.tvEmpty)).getCurrentTextColor());
    }

    @Test
    public void theSwitchesStoreTheirStateAndFullScreenSetsTheWindowFlag() {
        MainActivity activity = new Screen().activity;
        // Row 3 toggles full screen; each click flips the preference, the row's checked mark and
        // the window's FLAG_FULLSCREEN bit together.
        clickRow(activity, 3);
        assertTrue(AppUtils.getBooleanPref(activity, "fullScreen", false));
        assertTrue(((MenuItem) menu(activity).getAdapter().getItem(3)).checked);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        clickRow(activity, 3);
        // The fallback true makes this check fail unless false was actually stored.
        assertFalse(AppUtils.getBooleanPref(activity, "fullScreen", true));
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Row 4, confirm exit, starts checked, and one click turns both the mark and the
        // preference off.
        assertTrue(((MenuItem) menu(activity).getAdapter().getItem(4)).checked);
        clickRow(activity, 4);
        assertFalse(AppUtils.getBooleanPref(activity, "confirmExit", true));
        assertFalse(((MenuItem) menu(activity).getAdapter().getItem(4)).checked);
    }

    @Test
    public void theLinkRowsStartTheirIntentsAndHeaderRowsDoNothing() {
        MainActivity activity = new Screen().activity;
        // Rows pair with actions by index; for example, row 6 must start an ACTION_CHOOSER intent.
        String[] actions = {Intent.ACTION_VIEW, Intent.ACTION_CHOOSER, Intent.ACTION_VIEW, Intent.ACTION_SENDTO};
        int[] rows = {5, 6, 8, 9};
        for (int i = 0; i < rows.length; i++) {
            clickRow(activity, rows[i]);
            assertEquals(actions[i], shadowOf(activity).getNextStartedActivity().getAction());
        }
        // getNextStartedActivity removes each intent it returns, so after the four checks the
        // queue must be empty.
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
        clickRow(activity, 0);
        // Rows 0 and 7 are headers: they start nothing and open no dialog.
        clickRow(activity, 7);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static Dialog exitPopup(MainActivity activity) {
        // With confirm exit on, back shows this popup instead of finishing; the message text
        // identifies it.
        activity.onBackPressed();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.confirmExitMessage), ((TextView) popup.findViewById(R.id.tvMessage)).getText().toString());
        return popup;
    }

    @Test
    public void backAsksToConfirmExitAndCancelCloses() {
        MainActivity activity = new Screen().activity;
        // btClose dismisses the popup without finishing, while btAction on a second popup finishes
        // the activity.
        Dialog popup = exitPopup(activity);
        ((Button) popup.findViewById(R.id.btClose)).performClick();
        assertFalse(popup.isShowing());
        assertFalse(activity.isFinishing());

        ((Button) exitPopup(activity).findViewById(R.id.btAction)).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dontShowThisAgainFinishesAndTurnsConfirmExitOff() {
        MainActivity activity = new Screen().activity;
        // btCancel carries the don't-show-again label here: it both finishes the activity and
        // stores confirmExit as false.
        Button dontShow = exitPopup(activity).findViewById(R.id.btCancel);
        assertEquals(activity.getString(R.string.dontShowThisAgain), dontShow.getText().toString());
        dontShow.performClick();
        assertTrue(activity.isFinishing());
        assertFalse(AppUtils.getBooleanPref(activity, "confirmExit", true));
    }

    @Test
    public void withConfirmExitOffBackFinishesAtOnce() {
        MainActivity activity = new Screen().activity;
        // With the preference off before back is pressed, no popup is built at all.
        AppUtils.putBooleanPref(activity, "confirmExit", false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
