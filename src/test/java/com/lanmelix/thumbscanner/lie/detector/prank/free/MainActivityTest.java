/*
 * Robolectric tests drive MainActivity's scan by sending touch events to the scanner image and
 * running the main looper on. They then check which drawables the views show, whether the
 * thermometer is visible, and what vibration, dialog and started activity follow. setUp builds a
 * fresh resumed activity and controller for each test, so no test sees another's state. Tests that
 * pause the Choreographer set animation time only through step, in 100 ms ticks, while the others
 * idle the looper all at once.
 */
package com.lanmelix.thumbscanner.lie.detector.prank.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ImageView scanner;

    @Before
    public void setUp()
    {
        // The scanning sound plays longer than the sweep.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        // setup() runs create, start and resume, so each test starts on a visible, idle screen;
        // the controller is kept for the later lifecycle calls.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        scanner = activity.findViewById(R.id.scanner);
    }

    @Test
    public void launcherOpensTheIdleScannerWithABanner() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        // The activity that answers the launcher intent is looked up in the package manager, so
        // the test checks whatever the manifest actually registers as the entry point.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo resolved = context.getPackageManager().resolveActivity(launcher, 0);
        Activity launched = Robolectric.buildActivity(
                Class.forName(resolved.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();

        assertTrue(launched.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertShown(launched, R.id.scanner, R.drawable.box_red);
        assertShown(launched, R.id.print_icon, R.drawable.red_thumb);
        assertEquals(View.INVISIBLE, launched.findViewById(R.id.seekbarImg1).getVisibility());
        LinearLayout adLayout = launched.findViewById(R.id.adLayout);
        assertTrue(adLayout.getChildAt(0) instanceof AdView);
    }

    @Test
    public void helpPopupShowsTheFileAndBlocksScanningUntilDismissed() throws Exception
    {
        View info = activity.findViewById(R.id.info);
        info.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // The popup text must equal info.txt read from the source tree, which needs the tests to
        // run from the module directory.
        assertEquals(" HELP ", ((TextView) content.findViewById(R.id.pop_up_gun)).getText().toString());
        String help = new String(Files.readAllBytes(Paths.get("src/main/assets/info.txt")), StandardCharsets.UTF_8);
        assertEquals(help, ((TextView) content.findViewById(R.id.scroll_text)).getText().toString());
        // While the popup is open, the info button can't be clicked and the scanner doesn't
        // consume a press, so the box stays red.
        assertFalse(info.isClickable());
        assertFalse(touch(MotionEvent.ACTION_DOWN));
        assertShown(activity, R.id.scanner, R.drawable.box_red);

        // Dismissing the popup makes the info button clickable again, and a second click must show
        // a new popup.
        content.findViewById(R.id.dismiss).performClick();
        assertFalse(popup.isShowing());
        assertTrue(info.isClickable());
        info.performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void loadDataOfAMissingFileIsEmpty()
    {
        // Opening an absent asset throws an IOException, which LoadData catches and turns into an
        // empty string.
        assertTrue(new Read_File(RuntimeEnvironment.getApplication()).LoadData("missing.txt").isEmpty());
    }

    @Test
    public void thermometerStepsOneRayEachTick()
    {
        // With the Choreographer paused, animation frames follow the looper clock, so step alone
        // moves the scan forward.
        ShadowChoreographer.setPaused(true);
        // The activity has been on screen a while before the thumb goes down.
        step(10);
        touch(MotionEvent.ACTION_DOWN);
        // Each ray is looked up by its drawable name, so the first tick after the press must show
        // ray_1 and the sixteenth ray_16; a count kept from activity start would be ten ahead.
        for (int n = 1; n <= 16; n++)
        {
            step(1);
            assertShown(activity, R.id.seekbarImg1, activity.getResources()
                    .getIdentifier("ray_" + n, "drawable", activity.getPackageName()));
        }
    }

    @Test
    public void fullHoldVibratesCalculatesAndOpensTheVerdict() throws Exception
    {
        touch(MotionEvent.ACTION_DOWN);
        assertShown(activity, R.id.scanner, R.drawable.box_green);
        assertShown(activity, R.id.print_icon, R.drawable.green_thumb);
        // Without the pause, one idle runs every pending frame and delayed task, so the whole hold
        // completes.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(100, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Calculating ...", shadowOf(dialog).getMessage().toString());
        Intent started = null;
        // The verdict is polled with real sleeps, up to 50 rounds of 100 ms (5 s), idling the
        // looper each round so posted work runs. If nothing starts, started stays null and the
        // next assertion throws a NullPointerException.
        for (int i = 0; i < 50 && started == null; i++)
        {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(SecondActivity.class.getName(), started.getComponent().getClassName());
        // The calculating dialog must be closed by the time the verdict opens.
        assertFalse(dialog.isShowing());

        // Back from the verdict: onStart puts the scanner back in its idle state.
        controller.pause().stop().restart();
        assertShown(activity, R.id.scanner, R.drawable.box_red);
        assertShown(activity, R.id.print_icon, R.drawable.red_thumb);
    }

    @Test
    public void earlyLiftFailsTheScanAndAllowsANewOne()
    {
        ShadowChoreographer.setPaused(true);
        touch(MotionEvent.ACTION_DOWN);
        step(10);
        View thermometer = activity.findViewById(R.id.seekbarImg1);
        assertEquals(View.VISIBLE, thermometer.getVisibility());
        // The lift comes after 10 ticks (1 s), and 40 more ticks (4 s) follow, so any leftover
        // timer would have fired before the checks below.
        touch(MotionEvent.ACTION_UP);
        step(40);

        assertShown(activity, R.id.scanner, R.drawable.box_red);
        assertShown(activity, R.id.print_icon, R.drawable.red_thumb);
        assertEquals(View.INVISIBLE, thermometer.getVisibility());
        assertNull(activity.findViewById(R.id.scan_line).getAnimation());
        assertEquals(0, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // After a failed scan, a new press must turn the box green and show the thermometer within
        // one tick.
        touch(MotionEvent.ACTION_DOWN);
        step(1);
        assertShown(activity, R.id.scanner, R.drawable.box_green);
        assertEquals(View.VISIBLE, thermometer.getVisibility());
    }

    @Test
    public void soundEndingBeforeTheSweepAndTheLiftLeavesTheScanWorking()
    {
        // A 1 s sound ends before the sweep, yet the hold must still vibrate and a later lift must
        // bring back the red box.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1_000, 0));
        touch(MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        touch(MotionEvent.ACTION_UP);
        assertShown(activity, R.id.scanner, R.drawable.box_red);
    }

    @Test
    public void destroyedScreenStopsTicking()
    {
        // After destroy, two ticks must leave nothing scheduled on the main looper, so the tick
        // loop must be removed rather than just stopped from drawing.
        controller.pause().stop().destroy();
        step(2);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    private boolean touch(int action)
    {
        // The result is whether the scanner consumed the event; time and coordinates are all zero
        // because only the action matters.
        return scanner.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    // Runs the main looper on, 100 ms (one thermometer tick) at a time.
    private void step(int ticks)
    {
        for (int i = 0; i < ticks; i++)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void assertShown(Activity activity, int viewId, int drawableId)
    {
        ImageView view = activity.findViewById(viewId);
        // This compares the resource the drawable was loaded from, so a drawable not created from
        // a resource id never matches.
        assertEquals(drawableId, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
