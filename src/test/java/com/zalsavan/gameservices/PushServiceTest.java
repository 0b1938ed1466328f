/*
 * Checks the push listener's poll loop against a local server: each poll posts the product id,
 * reads a push reply, and may post a notification and store a gift. The poll helper makes the
 * first poll through Bridge.StartPushListener and each later one by replaying the alarm the
 * service scheduled, then waits for Post.asyncTask to finish and checks the request count. The
 * polls counter and the service controller carry over from poll to poll within a test.
 */
package com.zalsavan.gameservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Pair;

import com.ZalsaVan.Shahzad.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private ServiceController<PushService> service;
    /**
     * Number of polls made so far in this test; zero selects the start path, and the count also
     * sets each later start id.
     */
    private int polls;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds a push reply; the id decides whether the push is new, and gift is what
     * GetGiftFromPush should hand out.
     */
    private static String push(int id, String icon, String gift) {
        return "{\"data\":{\"id\":" + id + ",\"product_id\":\"game\",\"title\":\"News " + id + "\",\"message\":\"Event\","
                + "\"icon\":\"" + icon + "\",\"sound\":true,\"vibrate\":false,\"vibrate_pattern\":\"\",\"uri\":\"\",\"gift\":\"" + gift + "\"}}";
    }

    // the first poll comes from Bridge.StartPushListener, each later one from the alarm it set
    private void poll(String reply) throws InterruptedException {
        server.answer("/push", reply);
        if (polls == 0) {
            Bridge.StartPushListener(ctx, server.url() + "push", 60000);
            service = Robolectric.buildService(PushService.class, Host.nextStartedService()).create().startCommand(0, 1);
        } else {
            AlarmManager alarms = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
            Intent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
            // The intent saved in the alarm must carry no package.
            assertNull(alarm.getPackage());
            // Start ids run 1, 2, 3 and so on as polls increase.
            service.withIntent(alarm).startCommand(0, polls + 1);
        }
        polls++;
        // Post keeps its latest task in a static field, so a FINISHED status means this poll's
        // reply has been handled.
        Host.waitFor(() -> Post.asyncTask.getStatus() == AsyncTask.Status.FINISHED);
        // Exactly one request per poll, so no poll was skipped or repeated.
        assertEquals(polls, server.requestsTo("/push").size());
    }

    @Test
    public void newPushBecomesNotificationWithDownloadedIconAndGift() throws Exception {
        Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.answer("/icon.png", "image/png", png.toByteArray());

        // The first push is only recorded: it produces no notification and no gift.
        poll(push(1, "", "gems"));
        assertTrue(Bridge.isServiceRunning("PushService"));
        // The poll's body is a single form field holding the app's package name.
        assertEquals("product_id=" + ctx.getPackageName(), server.requestsTo("/push").get(0).text());
        assertTrue(Host.notifications().isEmpty());
        assertEquals("", Bridge.GetGiftFromPush());

        // A new id with an icon URL downloads the icon once and then shows the notification.
        poll(push(2, server.url() + "icon.png", "gold"));
        Host.waitFor(() -> !Host.notifications().isEmpty());
        assertEquals("[News 2: Event]", Host.notifications().toString());
        assertEquals(1, server.requestsTo("/icon.png").size());
        // The gift is handed out once, and a second read returns an empty string.
        assertEquals("gold", Bridge.GetGiftFromPush());
        assertEquals("", Bridge.GetGiftFromPush());
    }

    @Test
    public void repeatedIdAndNonJsonReplyShowNothing() throws Exception {
        poll(push(1, "", ""));
        // A repeated id and a non-JSON reply show nothing, yet the later id 3 is still shown.
        poll(push(1, "", ""));
        poll("not json");
        assertTrue(Host.notifications().isEmpty());
        poll(push(3, "", ""));
        assertEquals("[News 3: Event]", Host.notifications().toString());
    }

    @Test
    public void errorStatusAndUnreachableServerReachOnlyOnError() throws Exception {
        List<String> heard = new CopyOnWriteArrayList<>();
        Post.Callback callback = new Post.Callback() {
            @Override
            public void onResult(String result) {
                heard.add("result");
            }

            @Override
            public void onError(String result) {
                heard.add("error");
            }
        };
        // The 500 reply has a valid push body but must still reach onError, as must a call to an
        // address with no listener.
        server.answer("/push", 500, push(2, "", ""));
        for (String url : new String[]{server.url() + "push", "http://127.0.0.1:1/"}) {
            Post.Call(url, callback, new Pair<>("product_id", "game"));
            Host.waitFor(() -> Post.asyncTask.getStatus() == AsyncTask.Status.FINISHED);
        }
        // Both calls ended in onError, and onResult was never called.
        assertEquals("[error, error]", heard.toString());
    }
}
