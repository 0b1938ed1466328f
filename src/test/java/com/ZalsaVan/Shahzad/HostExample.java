/*
 * Runs one walk-through of the game's side of the ad library and the game-services bridge inside
 * Robolectric, against a local server, printing each step and what reached the game. The run
 * method sets the ad and push replies, points DataController at the server, then drives a
 * fullscreen ad, a timer that ends while paused and two push polls, in that order. After each
 * step, show prints only the game messages and notifications that are new since its last call,
 * using the messages count and the notified set kept between calls.
 */
package com.ZalsaVan.Shahzad;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fentenor.nationLib.AdsNationRunner;
import com.fentenor.nationLib.FenteNorActivity;
import com.fentenor.nationLib.controller.DataController;
import com.unity3d.player.UnityPlayerActivity;
import com.zalsavan.gameservices.Bridge;
import com.zalsavan.gameservices.PushService;
import com.zalsavan.gameservices.TimerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import standin.StandInServer;

/**
 * The start: does Unity's part, under Robolectric, against the stand-in server, and prints what
 * the game would see. Run it with: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    /**
     * How many entries of Host.unity() show has already printed; it is the start index of the next
     * sublist, so each message prints once.
     */
    private int messages;
    /**
     * Notification texts already printed; add returns false for a repeat, so a text shown twice
     * prints only the first time.
     */
    private final Set<String> notified = new HashSet<>();

    @Test
    public void run() throws Exception {
        StandInServer server = new StandInServer();
        // The GetAd reply points the image and the click address back at the same server, so the
        // ad activity's downloads stay local.
        server.answer("/GetAd/", "{\"Message\":\"success\",\"Type\":\"fullscreen\",\"ImageUrlBanner\":\"" + server.url()
                + "ad.png\",\"ActionId\":3,\"ClickAddress\":\"" + server.url() + "click\"}");
        server.answer("/push", push(1));
        // This must be set before init and the ad calls below, since it is the server address the
        // library reads.
        DataController.serverAddress = server.url();
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

        say("AdsNationRunner.init and a fullscreen ad, which the player closes");
        AdsNationRunner.init(game, "example-app");
        AdsNationRunner.StartFullscreenAdsNation();
        Host.nextStartedService();
        Intent ad = Host.startedActivity();
        // Robolectric does not launch started activities, so the ad activity is built by hand from
        // the intent the library started.
        FenteNorActivity adActivity = Robolectric.buildActivity(FenteNorActivity.class, ad).setup().get();
        // Closing with back before any tap is the path where the player dismisses the ad.
        adActivity.onBackPressed();
        show();

        say("Bridge.StartTimerService, SetPauseGame(true), AddTimer: a 300 ms timer ends while paused");
        Bridge.StartTimerService(game);
        // StartTimerService only requests the service; building it from that intent and calling
        // startCommand is what runs it under Robolectric.
        Robolectric.buildService(TimerService.class, Host.nextStartedService()).create().startCommand(0, 1);
        Bridge.SetPauseGame(true);
        Bridge.AddTimer(game, "chest", 60000, 300, "Chest ready", "Your chest can be opened", false);
        // Sleeps 400 ms, longer than the 300 ms timer, then idles the main looper for a second so
        // that work posted by the service runs.
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("  GetDoneTimers: " + Bridge.GetDoneTimers(game));
        show();

        say("Bridge.StartPushListener: the first push is recorded, the next one shown");
        Bridge.StartPushListener(game, server.url() + "push", 60000);
        ServiceController<PushService> push = Robolectric.buildService(PushService.class, Host.nextStartedService())
                .create().startCommand(0, 1);
        // Waits until exactly one /push request has arrived, so the first reply, id 1, has been
        // handled before the gift is read.
        Host.waitFor(() -> server.requestsTo("/push").size() == 1);
        System.out.println("  GetGiftFromPush: '" + Bridge.GetGiftFromPush() + "'");
        // The reply changes to id 2 before the next poll, so the service sees an id it has not
        // seen before.
        server.answer("/push", push(2));
        AlarmManager alarms = (AlarmManager) game.getSystemService(Context.ALARM_SERVICE);
        // The next poll is made by replaying the intent saved in the alarm that the service
        // scheduled, with start id 2.
        push.withIntent(shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent()).startCommand(0, 2);
        // The count of 2 includes the notification from the earlier step, so push 2 is the only
        // new one.
        Host.waitFor(() -> Host.notifications().size() == 2);
        System.out.println("  GetGiftFromPush: '" + Bridge.GetGiftFromPush() + "'");
        show();
        server.stop();
    }

    /**
     * Builds a push reply whose title and gift carry the id; for example, push(2) has title News 2
     * and gift gems-2.
     */
    private static String push(int id) {
        return "{\"data\":{\"id\":" + id + ",\"product_id\":\"com.ZalsaVan.Shahzad\",\"title\":\"News " + id
                + "\",\"message\":\"A new event\",\"icon\":\"\",\"sound\":true,\"vibrate\":true,"
                + "\"vibrate_pattern\":\"\",\"uri\":\"\",\"gift\":\"gems-" + id + "\"}}";
    }

    private static void say(String step) {
        System.out.println("> " + step);
    }

    // prints the game's messages and the notifications that came since the last call
    private void show() {
        // subList from the saved count to the current size yields only the messages added since
        // the last call.
        for (String message : Host.unity().subList(messages, Host.unity().size())) System.out.println("  game: " + message);
        messages = Host.unity().size();
        for (String shown : Host.notifications()) if (notified.add(shown)) System.out.println("  notification: " + shown);
    }
}
