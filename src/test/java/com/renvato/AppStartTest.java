/*
 * Checks, under Robolectric, what the application sets up before any screen appears and where the
 * launcher intent leads. It covers the application instance, push registration, the image
 * downloader and a broadcast receiver, then follows the launch intent to its first step.
 */
package com.renvato;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.renvato.activity.EngineeringEntranceActivity;
import com.renvato.activity.home.StartActivity;
import com.renvato.application.QmcApplication;
import com.renvato.controller.service.MsgServerReceiver;
import com.squareup.picasso.Picasso;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;

import app.util.ImageDownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsTheEntranceScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof QmcApplication);
        assertTrue(QmcApplication.getAppContext() == app);
        String registrationId = PushAgent.getInstance(app).getRegistrationId();
        assertFalse(registrationId.isEmpty());
        // The registration id must reach the "addInfo" preferences as "deviceToken". The check
        // goes through TestServer.waitFor rather than a single assert. The empty default cannot
        // match, because the id was asserted non-empty above.
        TestServer.waitFor(() -> registrationId.equals(app.getSharedPreferences("addInfo", Context.MODE_PRIVATE).getString("deviceToken", "")));
        // Picasso keeps its downloader inside a private dispatcher field, so the test reaches it
        // through two reflective reads.
        Object dispatcher = field(Picasso.with(app), "dispatcher");
        assertTrue(field(dispatcher, "downloader") instanceof ImageDownloader);
        boolean registered = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            IntentFilter filter = wrapper.getIntentFilter();
            // With |=, the flag stays true once any wrapper matches, so the order of the
            // registered receivers does not matter.
            registered |= wrapper.getBroadcastReceiver() instanceof MsgServerReceiver
                    && filter.hasAction("com_quanmicai_show_background_notification");
        }
        assertTrue(registered);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Only create() runs, so the expected start of EngineeringEntranceActivity and the
        // finishing must both happen during creation.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).create().get();
        assertEquals(EngineeringEntranceActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    /**
     * getDeclaredField looks only at the runtime class itself and not its superclasses. An
     * inherited field throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
