package com.fentenor.nationLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ZalsaVan.Shahzad.Host;
import com.fentenor.nationLib.controller.DataController;
import com.fentenor.nationLib.controller.GsonUtility;
import com.fentenor.nationLib.controller.Utility;
import com.fentenor.nationLib.controller.enumeration.AdsActionType;
import com.fentenor.nationLib.model.response.GetAdsImageResponseModel;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsNationTest extends AdsHost {

    /**
     * Builds a success reply; type selects fullscreen, banner or adtag rendering, and actionId
     * with actionValue chooses the landing, e.g. 4 with a package name leads to a market details
     * URI.
     */
    private String ad(String type, int actionId, String actionValue) {
        return "{\"Message\":\"success\",\"Type\":\"" + type + "\",\"ImageUrlBanner\":\"" + server.url() + "ad.png\","
                + "\"AdTag\":\"<b>tag</b>\",\"Copyright\":\"" + server.url() + "c.png\",\"ActionId\":" + actionId
                + ",\"ActionValue\":\"" + actionValue + "\",\"ClickAddress\":\"" + server.url() + "click\"}";
    }

    /**
     * Only an ACTION_DOWN at 0,0 is sent; the tests show that the ad views already react to it
     * without an ACTION_UP.
     */
    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    @Test
    public void initAndDeveloperModeAnswerTheGame() throws Exception {
        // init in startGame has already answered the game, so the last message is its initial
        // callback.
        assertEquals("adsNation.onInitialCallback(true)", lastMessage());
        AdsNationRunner.DeveloperMode(true);
        assertEquals("adsNation.onExceptionCallback(DeveloperMode is  ==> true)", lastMessage());
        assertTrue(AdsNationRunner.developerMode);

        // Re-initialises and checks availability: one toast is shown by the time the call returns,
        // and a second toast with the reply's Message, no app, follows once the request completes.
        AdsNationRunner.init(game, "");
        server.answer("/GetAd/", "{\"Message\":\"no app\",\"Type\":null}");
        AdsNationRunner.CheckVideoAvailability();
        assertEquals(1, ShadowToast.shownToastCount());
        Host.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("no app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoAvailabilitySendsTheRequestAndFollowsTheReply() throws Exception {
        // Each row pairs a reply with the boolean the game should get: only a success message with
        // a non-null type gives true, while a null type, another message or non-JSON text gives
        // false.
        String[][] cases = {
                {ad("video", 3, ""), "true"},
                {"{\"Message\":\"success\",\"Type\":null}", "false"},
                {"{\"Message\":\"no ad\",\"Type\":\"video\"}", "false"},
                {"not json", "false"},
        };
        for (String[] reply : cases) {
            server.answer("/GetAd/", reply[0]);
            // The reply text is used as the assertion message, so a failing row names itself.
            assertEquals(reply[0], "adsNation.onVideoAvailableCallback(" + reply[1] + ")",
                    nextMessage(AdsNationRunner::CheckVideoAvailability));
        }
        // Only the first request is read; it carries the app id from init, the ad type, TestMode
        // matching developerMode false, and the screen size in pixels.
        JSONObject request = new JSONObject(server.requestsTo("/GetAd/").get(0).text());
        assertEquals("app-id", request.getString("AppId"));
        assertEquals("video", request.getString("AdType"));
        assertFalse(request.getBoolean("TestMode"));
        assertEquals(game.getResources().getDisplayMetrics().widthPixels, request.getInt("Width"));
        assertEquals(game.getResources().getDisplayMetrics().heightPixels, request.getInt("Height"));

        // Port 1 on the loopback address is not expected to have a listener, so this checks that a
        // failed connection also answers false.
        DataController.serverAddress = "http://127.0.0.1:1/";
        assertEquals("adsNation.onVideoAvailableCallback(false)", nextMessage(AdsNationRunner::CheckVideoAvailability));
    }

    @Test
    public void fullscreenAdShowsAndATapReportsAndOpensTheLanding() throws Exception {
        server.answer("/GetAd/", ad("fullscreen", 4, "org.example.game"));
        AdsNationRunner.StartFullscreenAdsNation();
        // The reply travels in the started intent, and the activity is then built from it by hand.
        Intent shown = Host.startedActivity();
        assertEquals("fullscreen", new JSONObject(server.requestsTo("/GetAd/").get(0).text()).getString("AdType"));
        FenteNorActivity activity = Robolectric.buildActivity(FenteNorActivity.class, shown).setup().get();
        List<WebView> webViews = views(activity, WebView.class);
        assertTrue(shadowOf(webViews.get(0)).getLastLoadDataWithBaseURL().data.contains(server.url() + "ad.png"));
        assertTrue(shadowOf(webViews.get(1)).getLastLoadDataWithBaseURL().data.contains(server.url() + "c.png"));

        // A tap answers true at once, opens the landing for action 4, and POSTs to the click
        // address in the background, which is why the test waits for it.
        tap(webViews.get(0));
        assertEquals("adsNation.onFullscreenCallback(true)", lastMessage());
        assertEquals("market://details?id=org.example.game", Host.nextStartedActivity().getDataString());
        Host.waitFor(() -> !server.requestsTo("/click").isEmpty());
        assertEquals("POST", server.requestsTo("/click").get(0).method);
        // The first ImageView is the close button; closing after a tap keeps the answer true.
        views(activity, ImageView.class).get(0).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("adsNation.onFullscreenCallback(true)", lastMessage());
    }

    @Test
    public void fullscreenClosedWithoutATapOrNotServedAnswersFalse() throws Exception {
        // Puts the reply directly in the result extra, bypassing the server, to test closing
        // without a tap.
        Intent shown = new Intent(game, FenteNorActivity.class).putExtra("result", ad("adtag", 3, ""));
        FenteNorActivity activity = Robolectric.buildActivity(FenteNorActivity.class, shown).setup().get();
        assertTrue(shadowOf(views(activity, WebView.class).get(0)).getLastLoadDataWithBaseURL().data.contains("<b>tag</b>"));
        views(activity, ImageView.class).get(0).performClick();
        assertEquals("adsNation.onFullscreenCallback(false)", lastMessage());
        Robolectric.buildActivity(FenteNorActivity.class, shown).setup().get().onBackPressed();
        // Three messages in total: init's, the close button's false and the back press's false, so
        // each close reports once.
        assertEquals(3, Host.unity().size());

        server.answer("/GetAd/", "{\"Message\":\"no ad\",\"Type\":\"fullscreen\"}");
        assertEquals("adsNation.onFullscreenCallback(false)", nextMessage(AdsNationRunner::StartFullscreenAdsNation));
        // After a failed reply, no ad activity is started at all.
        assertNull(Host.nextStartedActivity());
    }

    @Test
    public void bannerShowsOverTheGameATapOpensTheLandingAndCloseRemovesIt() throws Exception {
        server.answer("/GetAd/", ad("banner", 3, ""));
        AdsNationRunner.StartBannerAdsNation(0, false);
        // The banner is added to the game activity's own view tree once the reply arrives, so the
        // test waits for it.
        Host.waitFor(() -> !views(game, WebView.class).isEmpty());
        WebView banner = views(game, WebView.class).get(0);
        assertEquals("banner", new JSONObject(server.requestsTo("/GetAd/").get(0).text()).getString("AdType"));
        assertTrue(shadowOf(banner).getLastLoadDataWithBaseURL().data.contains(server.url() + "ad.png"));

        tap(banner);
        assertEquals("adsNation.onBannerCallback(true)", lastMessage());
        // Action 3 with an empty value opens the click address itself as the landing; unlike the
        // fullscreen tap, no request reaches /click.
        assertEquals(server.url() + "click", Host.nextStartedActivity().getDataString());
        assertTrue(server.requestsTo("/click").isEmpty());
        AdsNationRunner.CloseBannerAds();
        assertTrue(views(game, WebView.class).isEmpty());
        // A second close with no banner on screen must not throw.
        AdsNationRunner.CloseBannerAds();
    }

    @Test
    public void bannerSitsAtTopForRoleZeroElseAtBottomAndABadReplyAnswersFalse() throws Exception {
        // Role 0 places the banner at the top and role 1 at the bottom.
        int[][] roles = {{0, Gravity.TOP}, {1, Gravity.BOTTOM}};
        for (int[] role : roles) {
            server.answer("/GetAd/", ad("adtag", 1, "0912"));
            // The first banner is not closed inside the loop; the wait needs exactly one WebView
            // with the new gravity, so the second call replaces the first.
            AdsNationRunner.StartBannerAdsNation(role[0], true);
            Host.waitFor(() -> views(game, WebView.class).size() == 1
                    && ((FrameLayout.LayoutParams) views(game, WebView.class).get(0).getLayoutParams()).gravity == role[1]);
            WebView banner = views(game, WebView.class).get(0);
            assertEquals(role[1], ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
            assertTrue(shadowOf(banner).getLastLoadDataWithBaseURL().data.contains("<b>tag</b>"));
        }
        AdsNationRunner.CloseBannerAds();
        server.answer("/GetAd/", "{\"Message\":\"no ad\",\"Type\":null}");
        // After the close, a failed reply answers false and adds no WebView.
        assertEquals("adsNation.onBannerCallback(false)", nextMessage(() -> AdsNationRunner.StartBannerAdsNation(0, false)));
        assertTrue(views(game, WebView.class).isEmpty());
    }

    @Test
    public void gsonUtilityRejectsTextThatIsNotAJsonObjectAndKeepsDefaults() throws Exception {
        GsonUtility gson = new GsonUtility();
        // Empty text, plain text and a JSON array must each throw JSONException; reaching the
        // AssertionError means one was accepted.
        for (String text : new String[]{"", "Download failed", "[1]"}) {
            try {
                gson.fromJson(text, new GetAdsImageResponseModel());
                throw new AssertionError(text);
            } catch (JSONException expected) {
            }
        }
        // Fields missing from the object keep the model's defaults: an empty message and action id
        // 0.
        GetAdsImageResponseModel model = (GetAdsImageResponseModel) gson.fromJson("{\"Type\":\"banner\"}", new GetAdsImageResponseModel());
        assertEquals("banner", model.getType());
        assertEquals("", model.getMessage());
        assertEquals(0, model.getActionId());
    }

    @Test
    public void dependOnActionTypeOpensEachKindOfLanding() {
        Utility utility = Utility.getInstance(game);
        utility.dependOnActionType(AdsActionType.call, "0912");
        assertLanding(Intent.ACTION_DIAL, "tel:0912");
        utility.dependOnActionType(AdsActionType.email, "team@example.org");
        assertLanding(Intent.ACTION_SENDTO, "mailto:team@example.org");
        utility.dependOnActionType(AdsActionType.webpage, "https://example.org/");
        assertLanding(Intent.ACTION_VIEW, "https://example.org/");
        utility.dependOnActionType(AdsActionType.install, "org.example.game");
        assertLanding(Intent.ACTION_VIEW, "market://details?id=org.example.game");
        // A null action type starts no activity.
        utility.dependOnActionType(null, "https://example.org/");
        assertNull(Host.nextStartedActivity());
    }

    /**
     * Takes the next started activity and compares its action and data URI.
     */
    private static void assertLanding(String action, String uri) {
        Intent intent = Host.nextStartedActivity();
        assertEquals(action, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }
}
