/*
 * Robolectric tests that drive Timer through Bridge. A timer's fourth AddTimer argument is its
 * time left, as the 300 ms wait that ends a 200 ms timer shows. Once that time has passed,
 * Timer.Tick (called directly, or by TimerService on the main looper) moves the timer to the done
 * list. Every test starts from the static state that newProcess resets, and calling it again
 * mimics a restart that has to reload the saved lists.
 */
package com.zalsavan.gameservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.ZalsaVan.Shahzad.Host;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() {
        // A fresh process has empty lists, and loaded = false makes the next Bridge call read the
        // saved lists back, which listsComeBackInANewProcess relies on.
        Timer.timers.clear();
        Timer.doneTimers.clear();
        Timer.loaded = false;
        Timer.pause = false;
    }

    // real time passes (timers end by the wall clock), then TimerService's tick runs
    private static void tickAfter(long ms) throws InterruptedException {
        // Timers end by the wall clock, not Robolectric's paused looper clock, so a real sleep is
        // needed before the looper runs the posted tick.
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static JSONObject only(String timers) throws Exception {
        JSONArray array = new JSONArray(timers);
        // Fails unless exactly one timer is listed.
        assertEquals(1, array.length());
        return array.getJSONObject(0);
    }

    @Test
    public void timerEndingWhilePausedIsDoneAndNotified() throws Exception {
        Bridge.StartTimerService(ctx);
        ServiceController<TimerService> service = Robolectric.buildService(TimerService.class, Host.nextStartedService())
                .create().startCommand(0, 1);
        assertTrue(Bridge.isServiceRunning("TimerService"));
        Bridge.AddTimer(ctx, "chest", 5000, 200, "Chest", "Ready", false);
        Bridge.AddTimer(ctx, "mine", 60000, 60000, "", "", false);
        // With the game paused, chest (200 ms) ends during the 300 ms wait, is listed done with 0
        // left, and posts a notification whose id is the timer name's hashCode; mine keeps
        // counting down.
        Bridge.SetPauseGame(true);
        tickAfter(300);

        JSONObject done = only(Bridge.GetDoneTimers(ctx));
        assertEquals("chest", done.getString("name"));
        assertEquals(0, done.getLong("timeRemain"));
        JSONObject ongoing = only(Bridge.GetOngoingTimers(ctx));
        assertEquals("mine", ongoing.getString("name"));
        assertTrue(ongoing.getLong("timeRemain") < 60000);
        // Each posted notification reads as "title: text".
        assertEquals("[Chest: Ready]", Host.notifications().toString());
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Chest", shadowOf(manager).getNotification("chest".hashCode()).extras.getString("android.title"));

        service.destroy();
        assertFalse(Bridge.isServiceRunning("TimerService"));
    }

    @Test
    public void loopTimerRestartsAndIsListedDoneWithoutNotificationWhilePlaying() throws Exception {
        // Mana loops, so after ending at 100 ms it is listed done and restarts, leaving more than
        // 50000 ms; no notification appears while the game is not paused.
        Bridge.AddTimer(ctx, "mana", 60000, 100, "Mana", "Full", true);
        Thread.sleep(200);
        Timer.Tick(ctx);
        assertEquals("mana", only(Bridge.GetDoneTimers(ctx)).getString("name"));
        assertTrue(only(Bridge.GetOngoingTimers(ctx)).getLong("timeRemain") > 50000);
        assertTrue(Host.notifications().isEmpty());
    }

    @Test
    public void sameNameReplacesAndRemoveAndClearDropTimers() throws Exception {
        Bridge.AddTimer(ctx, "a", 1000, 60000, "", "", false);
        // Reusing a name replaces the timer, so at most 30000 ms are left.
        Bridge.AddTimer(ctx, "a", 1000, 30000, "", "", false);
        assertTrue(only(Bridge.GetOngoingTimers(ctx)).getLong("timeRemain") <= 30000);
        Bridge.AddTimer(ctx, "b", 1000, 0, "", "", false);
        Timer.Tick(ctx);
        // Removing an unknown name must not throw, and removing b after it ended leaves it in the
        // done list.
        Bridge.RemoveTimer(ctx, "unknown");
        Bridge.RemoveTimer(ctx, "b");
        assertEquals("a", only(Bridge.GetOngoingTimers(ctx)).getString("name"));
        assertEquals("b", only(Bridge.GetDoneTimers(ctx)).getString("name"));

        Bridge.ClearDoneTimers(ctx);
        assertEquals("[]", Bridge.GetDoneTimers(ctx));
        Bridge.ClearTimers(ctx);
        assertEquals("[]", Bridge.GetOngoingTimers(ctx));
        // The clears are saved too, so a restart finds empty lists.
        newProcess();
        assertEquals("[]", Bridge.GetOngoingTimers(ctx));
    }

    @Test
    public void listsComeBackInANewProcess() throws Exception {
        Bridge.AddTimer(ctx, "a", 1000, 60000, "", "", false);
        Bridge.AddTimer(ctx, "b", 1000, 0, "", "", false);
        Timer.Tick(ctx);
        newProcess();
        assertEquals("a", only(Bridge.GetOngoingTimers(ctx)).getString("name"));
        assertEquals("b", only(Bridge.GetDoneTimers(ctx)).getString("name"));
    }
}
