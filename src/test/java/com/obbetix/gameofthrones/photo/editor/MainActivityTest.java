/*
 * Robolectric tests drive MainActivity and its TextDialog end to end with native graphics. They
 * cover startup and the permission request, and a photo shown from a file intent. They check the
 * preview following typed text, colour touches and font taps, and the panel buttons switching one
 * panel and the keyboard. They also cover blank-text and cancel handling and saving a text image.
 * start builds a set-up activity, and openTextDialog clicks the button and fetches the newest
 * dialog. idle runs the main-thread work that many checks need before views are laid out or shown.
 */
package com.obbetix.gameofthrones.photo.editor;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetix.gameofthrones.photo.editor.dialog.TextDialog;
import com.obbetix.gameofthrones.photo.editor.utils.FileUtils;
import com.obbetix.gameofthrones.photo.editor.utils.ViewUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * setup() runs create, start, resume and visible, so views are attached and measured before a
     * test reads them.
     */
    private static MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static TextDialog openTextDialog(MainActivity activity) {
        activity.findViewById(R.id.btnAddText).performClick();
        idle();
        // Takes the latest dialog Robolectric tracked, so it has to follow the click and idle
        // before any other dialog appears.
        return (TextDialog) ShadowDialog.getLatestDialog();
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, such as posted layout passes and
        // dialog shows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsScreenAndAsksForStorageOnlyWithoutIt() {
        MainActivity activity = start(new Intent());
        assertTrue(activity.findViewById(R.id.btnAddText).isShown());
        // With nothing granted, the request must list read before write, in that order.
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // After both are granted, a fresh activity makes no request at all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        assertNull(shadowOf(start(new Intent())).getLastRequestedPermission());
    }

    @Test
    public void photoShowsInSquare() throws IOException {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The bitmap is 40x30, so a drawable width of 40 shows this very file was decoded at
            // full size.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MainActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(photo)));
        ImageView image = activity.findViewById(R.id.iv_full_screen);
        assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        View square = activity.findViewById(R.id.square);
        // A positive width makes the equal height prove square sizing rather than an empty 0x0
        // layout.
        assertTrue(square.getWidth() > 0);
        assertEquals(square.getWidth(), square.getHeight());
    }

    @Test
    public void textTakesTypingTouchedColourAndTappedFont() {
        TextDialog dialog = openTextDialog(start(new Intent()));
        TextView preview = dialog.findViewById(R.id.tvPreview);
        ((EditText) dialog.findViewById(R.id.etText)).setText("Winter");
        assertEquals("Winter", preview.getText().toString());

        dialog.findViewById(R.id.ivColor).performClick();
        idle();
        View picker = dialog.findViewById(R.id.colorPicker);
        int[] colors = new int[2];
        // Touches land at 10% and 60% of the picker's width with y=1, near the top. Each one must
        // change the preview's text colour.
        for (int i = 0; i < 2; i++) {
            long now = SystemClock.uptimeMillis();
            picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                    picker.getWidth() * (0.1f + 0.5f * i), 1, 0));
            colors[i] = preview.getCurrentTextColor();
        }
        // The first touch must give a colour other than black, and the second must give one
        // different from the first.
        assertNotEquals(Color.BLACK, colors[0]);
        assertNotEquals(colors[0], colors[1]);

        LinearLayout fonts = dialog.findViewById(R.id.llFonts);
        // Two font rows are expected, and each row's tag holds the Typeface it applies. assertSame
        // checks that the very object reaches the preview.
        assertEquals(2, fonts.getChildCount());
        fonts.getChildAt(1).performClick();
        assertSame(fonts.getChildAt(1).getTag(), preview.getTypeface());
    }

    @Test
    public void panelButtonsShowOnePanelAndHideKeyboard() {
        MainActivity activity = start(new Intent());
        TextDialog dialog = openTextDialog(activity);
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        int[] buttons = {R.id.ivText, R.id.ivColor, R.id.ivFont};
        int[] panels = {R.id.etText, R.id.colorPicker, R.id.svFonts};
        // Visits text, colour, font, then text again, so coming back to the first panel is checked
        // too.
        for (int active : new int[]{0, 1, 2, 0}) {
            // The keyboard is raised before every click, so the check below tells whether the
            // click hid it. Only the text button leaves it up.
            keyboard.showSoftInput(dialog.findViewById(R.id.etText), 0);
            dialog.findViewById(buttons[active]).performClick();
            for (int i = 0; i < 3; i++) {
                assertEquals(i == active, dialog.findViewById(panels[i]).getVisibility() == View.VISIBLE);
                // The active panel's button is disabled and the other two stay enabled.
                assertEquals(i != active, dialog.findViewById(buttons[i]).isEnabled());
            }
            assertEquals(active == 0, shadowOf(keyboard).isSoftInputVisible());
        }
    }

    @Test
    public void tickOnBlankTextStaysOpenAndCrossClosesWithoutResult() {
        MainActivity activity = start(new Intent());
        TextDialog dialog = openTextDialog(activity);
        ((EditText) dialog.findViewById(R.id.etText)).setText("  ");
        dialog.findViewById(R.id.ivTick).performClick();
        // Two spaces count as blank: the dialog shows this toast and stays open.
        assertEquals("Please enter text!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.ivCross).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // No snackbar view exists, so cancelling saved nothing.
        assertNull(activity.findViewById(R.id.snackbar_text));
    }

    @Test
    public void tickKeepsTextImageInTextFolder() {
        MainActivity activity = start(new Intent());
        TextDialog dialog = openTextDialog(activity);
        ((EditText) dialog.findViewById(R.id.etText)).setText("Winter");
        // Idling lets the preview lay out, so its width is known before the save.
        idle();
        int width = dialog.findViewById(R.id.tvPreview).getWidth();
        dialog.findViewById(R.id.ivTick).performClick();
        idle();

        // The snackbar text is the saved PNG's path, as MainActivity passes it.
        File png = new File(((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
        assertTrue(png.getName().matches("IMG_\\d+\\.png"));
        assertEquals(FileUtils.getInstance(activity).getDirectory(DirType.TEXT), png.getParent());
        // The TEXT folder gets a FileUtils.NOMEDIA marker, unlike the gallery folder in
        // FileUtilsTest.
        assertTrue(new File(png.getParent(), FileUtils.NOMEDIA).exists());
        // The saved image is exactly as wide as the preview view.
        assertEquals(width, BitmapFactory.decodeFile(png.getPath()).getWidth());
    }

    @Test
    public void snackbarShowsWhiteOnBlueDark() {
        MainActivity activity = start(new Intent());
        ViewUtil.showSnackbar(activity, "Saved");
        idle();
        TextView text = activity.findViewById(R.id.snackbar_text);
        assertEquals("Saved", text.getText().toString());
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        // The snackbar text sits two levels inside the bar whose background carries the colour.
        View bar = (View) text.getParent().getParent();
        assertEquals(activity.getResources().getColor(R.color.blue_dark),
                ((ColorDrawable) bar.getBackground()).getColor());
    }
}
