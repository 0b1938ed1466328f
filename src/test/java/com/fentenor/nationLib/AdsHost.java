/*
 * Shared fixture for ad tests: before each test it starts a local server, points DataController at
 * it, builds the Unity activity and runs AdsNationRunner.init with developer mode off; after each
 * test it stops the server. Subclasses read what the game was told through lastMessage and
 * nextMessage, and find on-screen views with the recursive views helpers.
 */
package com.fentenor.nationLib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ZalsaVan.Shahzad.Host;
import com.fentenor.nationLib.controller.DataController;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The game, initialised as Unity does it, against the stand-in ad server.
 */
public abstract class AdsHost {

    protected StandInServer server;
    protected Activity game;

    @Before
    public void startGame() throws Exception {
        server = new StandInServer();
        DataController.serverAddress = server.url();
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // developerMode is static, so it is reset here; otherwise a test that turns it on would
        // carry over into the next one.
        AdsNationRunner.developerMode = false;
        AdsNationRunner.init(game, "app-id");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected String lastMessage() {
        List<String> messages = Host.unity();
        // Throws if the game has had no message yet, because the index is then -1.
        return messages.get(messages.size() - 1);
    }

    /** Waits for the game's next message and returns it. */
    protected String nextMessage(Runnable call) throws InterruptedException {
        // Counting before the call lets the wait end on any new message, even one whose text
        // repeats the previous one.
        int before = Host.unity().size();
        call.run();
        Host.waitFor(() -> Host.unity().size() > before);
        return lastMessage();
    }

    /**
     * Depth-first walk that adds root and every descendant of the given type to found, parents
     * before children.
     */
    protected static <T extends View> List<T> views(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) views(((ViewGroup) root).getChildAt(i), type, found);
        }
        return found;
    }

    protected static <T extends View> List<T> views(Activity activity, Class<T> type) {
        // The search starts from the content view, so only views the activity placed on screen are
        // found.
        return views(activity.findViewById(android.R.id.content), type, new ArrayList<>());
    }
}
