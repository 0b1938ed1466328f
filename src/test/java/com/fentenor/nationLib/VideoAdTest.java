package com.fentenor.nationLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.VideoView;

import com.ZalsaVan.Shahzad.Host;
import com.fentenor.nationLib.vasttool.vast.VASTActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoAdTest extends AdsHost {

    /**
     * mediaFiles goes inside the Linear creative's MediaFiles element, so reply("") gives a VAST
     * with no media file.
     */
    private String reply(String mediaFiles) throws Exception {
        String vast = "<VAST version='3.0'><Ad><InLine><Impression><![CDATA[" + server.url() + "impression]]></Impression>"
                + "<Creatives><Creative><Linear><VideoClicks><ClickThrough><![CDATA[https://example.org/landing]]>"
                + "</ClickThrough></VideoClicks><MediaFiles>" + mediaFiles + "</MediaFiles></Linear></Creative>"
                + "</Creatives></InLine></Ad></VAST>";
        // JSONObject builds the reply, so the XML with its quotes is escaped correctly inside the
        // AdTag string.
        return new JSONObject().put("Message", "success").put("Type", "video").put("AdTag", vast)
                .put("Copyright", server.url() + "load").put("CopyrightLanding", server.url() + "click").toString();
    }

    private String video() throws Exception {
        return reply("<MediaFile type='video/mp4'><![CDATA[" + server.url() + "video.mp4]]></MediaFile>");
    }

    // Unity's call, then the ad activity that it starts
    private FenteNorActivity startVideo(String reply) throws Exception {
        server.answer("/GetAd/", reply);
        AdsNationRunner.StartVideoAdsNation();
        Intent intent = Host.startedActivity();
        // A video reply should mark the intent with isVast; this assertion stops the test early if
        // it does not.
        assertTrue(intent.getBooleanExtra("isVast", false));
        return Robolectric.buildActivity(FenteNorActivity.class, intent).setup().get();
    }

    private VASTActivity player() throws Exception {
        return Robolectric.buildActivity(VASTActivity.class, Host.startedActivity()).setup().get();
    }

    private static ShadowVideoView videoOf(VASTActivity player) {
        return shadowOf(views(player, VideoView.class).get(0));
    }

    @Test
    public void videoPlaysToTheEndAndTheGameHearsOne() throws Exception {
        startVideo(video());
        assertFalse(new JSONObject(server.requestsTo("/GetAd/").get(0).text()).getBoolean("TestMode"));
        VASTActivity player = player();
        ShadowVideoView video = videoOf(player);
        assertEquals(server.url() + "video.mp4", video.getVideoURIString());
        video.getOnPreparedListener().onPrepared(null);
        Host.waitFor(() -> !server.requestsTo("/impression").isEmpty() && !server.requestsTo("/load").isEmpty());
        assertEquals("GET", server.requestsTo("/impression").get(0).method);
        assertEquals(1, server.requestsTo("/load").size());
        // Completion answers 1 and finishes the player.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals("adsNation.onVideoCallback(1)", lastMessage());
        assertTrue(player.isFinishing());
    }

    @Test
    public void aTapReportsAndOpensTheClickThroughAndBackAnswersZero() throws Exception {
        startVideo(video());
        VASTActivity player = player();
        // A touch on the video opens the ClickThrough URL and reports once to the click address.
        views(player, VideoView.class).get(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("https://example.org/landing", Host.nextStartedActivity().getDataString());
        Host.waitFor(() -> !server.requestsTo("/click").isEmpty());
        assertEquals(1, server.requestsTo("/click").size());
        player.onBackPressed();
        assertEquals("adsNation.onVideoCallback(0)", lastMessage());
        assertTrue(player.isFinishing());

        // Pressing back on the ad activity, before any player is built, also answers 0.
        startVideo(video()).onBackPressed();
        assertEquals("adsNation.onVideoCallback(0)", lastMessage());
    }

    @Test
    public void noMediaFileBadXmlAndNonJsonReplyAnswerMinusOne() throws Exception {
        // The three replies are a VAST with no MediaFile, an AdTag cut off mid-document, and a
        // body that is not JSON.
        String[] replies = {reply(""), new JSONObject(reply("")).put("AdTag", "<VAST><Ad>").toString(), "not json"};
        for (String reply : replies) {
            int before = Host.unity().size();
            FenteNorActivity activity = startVideo(reply);
            // Each reply makes the ad activity finish; the -1 answer is searched for among all
            // messages since before, not only the last one.
            Host.waitFor(activity::isFinishing);
            assertTrue(reply, Host.unity().subList(before, Host.unity().size()).contains("adsNation.onVideoCallback(-1)"));
        }
    }
}
