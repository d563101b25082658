package com.lanmelix.thumbscanner.lie.detector.prank.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    @Test
    public void launcherOpensTheIdleScannerWithABanner() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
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

    private static void assertShown(Activity activity, int viewId, int drawableId)
    {
        ImageView view = activity.findViewById(viewId);
        assertEquals(drawableId, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
