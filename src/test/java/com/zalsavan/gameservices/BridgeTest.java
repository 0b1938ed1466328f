/*
 * Checks the Java side of the game-services bridge under Robolectric: notifications, opening apps
 * and store pages, sharing, file helpers and the save upload. Each test calls Bridge or a helper
 * class on a freshly built Unity activity, then reads back the outcome through Host, the shadow
 * notification manager, the shadow package manager or the file system. Store and app lookups are
 * controlled by registering packages, or activities with intent filters, in the shadow package
 * manager before the call.
 */
package com.zalsavan.gameservices;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;

import com.ZalsaVan.Shahzad.Host;
import com.ZalsaVan.Shahzad.R;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    /**
     * JUnit creates a new instance for each test method, so every test gets its own activity.
     */
    private final Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

    /**
     * Reads the notification posted under the hashCode of the package name and returns the intent
     * its tap would send, or null when no notification is posted.
     */
    private Intent pushed() {
        NotificationManager manager = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(manager).getNotification(game.getPackageName().hashCode());
        return n == null ? null : shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void pushOpensUriOrLauncherAndCancelRemovesIt() {
        // A non-empty uri makes the tap open that address, while an empty one opens the game's
        // UnityPlayerActivity.
        Notifications.Push(game.getPackageName(), game, "T", "M", "https://example.org/event", null);
        assertEquals("https://example.org/event", pushed().getDataString());
        Notifications.Push(game.getPackageName(), game, "T", "M", "", null);
        assertEquals(UnityPlayerActivity.class.getName(), pushed().getComponent().getClassName());
        // Cancelling with the same package name removes the notification.
        Notifications.CancelNotification(Collections.singletonList(game.getPackageName()), game);
        assertNull(pushed());
    }

    @Test
    public void appLayerLeavesGameAloneWithoutTarget() {
        // With no target set up, InitialCheck followed by AppLayer must leave the game activity
        // running.
        AppLayer.InitialCheck(game);
        Bridge.AppLayer();
        assertFalse(game.isFinishing());
    }

    @Test
    public void openAppUsesAppWhenInstalledElseFallbackPage() {
        // Without the app installed, the fallback page with the id appended is opened, and no
        // package is set on the intent.
        Bridge.OpenIntent(game, "org.example.social", "social://page/", "https://example.org/page/", "42");
        Intent intent = Host.nextStartedActivity();
        assertEquals("https://example.org/page/42", intent.getDataString());
        assertNull(intent.getPackage());

        PackageInfo social = new PackageInfo();
        social.packageName = "org.example.social";
        // Once the package is installed, the app URI with the id appended is opened inside that
        // package.
        shadowOf(game.getPackageManager()).installPackage(social);
        Bridge.OpenIntent(game, "org.example.social", "social://page/", "https://example.org/page/", "42");
        intent = Host.nextStartedActivity();
        assertEquals("social://page/42", intent.getDataString());
        assertEquals("org.example.social", intent.getPackage());
    }

    @Test
    public void storePagesToastWithoutStoreAndOpenInIt() {
        // checkActivities makes a start with no matching handler fail, so with no store installed
        // each of the three calls shows a toast and starts nothing.
        shadowOf(game.getApplication()).checkActivities(true);
        Bridge.OpenCafebazaarSurveyPage(game, "com.ZalsaVan.Shahzad");
        Bridge.OpenProductPage(game, "com.ZalsaVan.Shahzad");
        Bridge.OpenDeveloperPage(game, "dev7");
        assertEquals(3, ShadowToast.shownToastCount());
        assertNull(Host.nextStartedActivity());

        // Registers the store activity with a filter for VIEW and EDIT on its scheme, so the same
        // three calls now resolve.
        ComponentName store = new ComponentName("com.farsitel.bazaar", "com.farsitel.bazaar.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addAction(Intent.ACTION_EDIT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("bazaar");
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(store, filter);
        Bridge.OpenCafebazaarSurveyPage(game, "com.ZalsaVan.Shahzad");
        // The survey page uses ACTION_EDIT, and the product and developer pages use URIs built
        // from the package name and the developer id.
        assertEquals(Intent.ACTION_EDIT, Host.nextStartedActivity().getAction());
        Bridge.OpenProductPage(game, "com.ZalsaVan.Shahzad");
        assertEquals("bazaar://details?id=com.ZalsaVan.Shahzad", Host.nextStartedActivity().getDataString());
        Bridge.OpenDeveloperPage(game, "dev7");
        assertEquals("bazaar://collection?slug=by_author&aid=dev7", Host.nextStartedActivity().getDataString());
        // The count is still three, so the calls that resolved added no toast.
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void openIntentStartsViewOrEdit() {
        Bridge.OpenIntent(game, "content://saves/1", "view");
        assertEquals(Intent.ACTION_VIEW, Host.nextStartedActivity().getAction());
        Bridge.OpenIntent(game, "content://saves/1", "edit");
        Intent intent = Host.nextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, intent.getAction());
        assertEquals("content://saves/1", intent.getDataString());
    }

    @Test
    public void shareStartsChooserWithTextAndImage() {
        Bridge.Share(game, "Play with me");
        // Share wraps the ACTION_SEND intent in a chooser, so the inner intent is read from
        // EXTRA_INTENT.
        Intent send = Host.nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Play with me", send.getStringExtra(Intent.EXTRA_TEXT));
        Bridge.Share(game, "My score", "/sdcard/shot.png");
        send = Host.nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("My score", send.getStringExtra(Intent.EXTRA_TEXT));
        // With an image path, the file URI is attached as EXTRA_STREAM alongside the text.
        assertEquals(Uri.fromFile(new File("/sdcard/shot.png")), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void filesServiceFoldersStateMoveAndRawResource() throws Exception {
        // getPicturesFolder returns a path that already exists as a directory.
        assertTrue(new File(FilesService.getPicturesFolder(game, "Shots")).isDirectory());
        assertEquals(game.getFilesDir().getAbsolutePath(), FilesService.getInternalStorageDirectory(game));
        // Writability follows the storage state: removed gives false and mounted gives true.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(FilesService.isExternalStorageWritable());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(FilesService.isExternalStorageWritable());

        File in = new File(game.getFilesDir(), "save.zip");
        Files.write(in.toPath(), new byte[]{1, 2, 3});
        // Using a plain file as the parent folder makes the move fail, and the source must then
        // stay in place.
        File blocked = new File(game.getFilesDir(), "plain");
        Files.write(blocked.toPath(), new byte[0]);
        assertFalse(FilesService.moveToExternalStorage(game, in.getPath(), blocked.getPath() + "/out.zip"));
        assertTrue(in.exists());
        File out = new File(game.getExternalFilesDir(null), "backup/save.zip");
        // A move into a backup folder that does not exist yet succeeds, removes the source and
        // keeps the bytes.
        assertTrue(FilesService.moveToExternalStorage(game, in.getPath(), out.getPath()));
        assertFalse(in.exists());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(out.toPath()));

        // The raw resource is copied to a file whose bytes match the resource stream.
        String icon = FilesService.extractRawResource(game, R.drawable.app_icon, "icon.png");
        assertArrayEquals(game.getResources().openRawResource(R.drawable.app_icon).readAllBytes(),
                Files.readAllBytes(new File(icon).toPath()));
    }

    @Test
    public void saveGameServicePostsTheBytes() throws Exception {
        StandInServer server = new StandInServer();
        server.answer("/save", "{}");
        SaveGameService.Launch(game, server.url() + "save", new byte[]{80, 75, 3, 4});
        // The upload only runs once the service is built from the intent that Launch started.
        Robolectric.buildService(SaveGameService.class, Host.nextStartedService()).create().startCommand(0, 1);
        Host.waitFor(() -> !server.requestsTo("/save").isEmpty());
        server.stop();
        // The recorded body must equal the exact byte array given to Launch.
        assertArrayEquals(new byte[]{80, 75, 3, 4}, server.requestsTo("/save").get(0).body);
    }
}
