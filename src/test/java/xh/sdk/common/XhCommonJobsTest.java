/*
 * Runs XhCommon's logout, share, score and activity-result jobs on a fresh Robolectric activity
 * and checks their visible effects. These are published bus events, stored login data, the
 * floating ball's view, started intents and toasts. Each test gets a new receiver that appends the
 * key of each of its three subscribed events, so assertions compare the exact sequence of
 * published events.
 */
package xh.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.SpHelper;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.AppGlobals;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.common.base.even.Subscribe;
import xh.sdk.constanst.XhConstants;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.widget.roundview.ui.RoundView;

/** The jobs that run to their result through XhCommon. */
@RunWith(RobolectricTestRunner.class)
public class XhCommonJobsTest {

    private Activity activity;
    private final List<Integer> events = new ArrayList<>();
    private SDKEventReceiver receiver;

    @Before
    public void setUp() {
        AppGlobals.setApplication(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Constructing the receiver subscribes it. Keeping it in a field keeps it reachable, since
        // the bus holds receivers weakly and drops collected ones.
        receiver = new SDKEventReceiver() {
            @Subscribe(event = SDKEventKey.ON_LOGOUT_SUCCESS)
            public void logout() {
                events.add(SDKEventKey.ON_LOGOUT_SUCCESS);
            }

            @Subscribe(event = SDKEventKey.FACEBOOK_SHARE_SUCCESS)
            public void shared() {
                events.add(SDKEventKey.FACEBOOK_SHARE_SUCCESS);
            }

            @Subscribe(event = SDKEventKey.GOOGLE_SCORE_SUCCESS)
            public void scored() {
                events.add(SDKEventKey.GOOGLE_SCORE_SUCCESS);
            }
        };
    }

    @Test
    public void logoutPublishes13ClearsTheSavedLoginAndClosesTheBall() {
        XhLoginInfo login = CommonUtils.sGson.fromJson("{\"user_id\":\"u1\",\"token\":\"t1\"}", XhLoginInfo.class);
        XhDataCacheHelper.getInstance().setXhLoginInfo(login);
        // setXhLoginInfo also writes the login as JSON through SpHelper; reading it back here
        // proves the saved copy exists before logout.
        assertEquals("u1", CommonUtils.sGson.fromJson(SpHelper.getInstance().readUserInfo(), XhLoginInfo.class).getUserId());
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Counting the decor view's children before and after shows that the ball adds exactly one
        // view and that logout removes it.
        int children = decor.getChildCount();
        RoundView.getInstance().showRoundView(activity);
        assertEquals(children + 1, decor.getChildCount());

        XhCommon.getInstance().logout(activity);

        assertEquals(List.of(SDKEventKey.ON_LOGOUT_SUCCESS), events);
        assertNull(XhDataCacheHelper.getInstance().getXhLoginInfo());
        // Gson gives null for null or empty input, so this holds once the stored user info is
        // cleared.
        assertNull(CommonUtils.sGson.fromJson(SpHelper.getInstance().readUserInfo(), XhLoginInfo.class));
        assertEquals(children, decor.getChildCount());
    }

    @Test
    public void facebookSharePublishes25() {
        // The success event is already recorded when share returns, so no looper idling is needed.
        XhCommon.getInstance().share(activity, "https://share.example/demo/link", XhConstants.SnsType.FACE_BOOK);
        assertEquals(List.of(SDKEventKey.FACEBOOK_SHARE_SUCCESS), events);
    }

    @Test
    public void twitterShareOpensTheTweetLink() {
        String url = "https://twitter.com/intent/tweet?url=https://twitter.com/sample_account";
        XhCommon.getInstance().share(activity, url, XhConstants.SnsType.TWITTER);
        // Robolectric records the started intent instead of launching it; its data is the given
        // URL unchanged.
        assertEquals(url, shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    @Test
    public void playReviewPublishes28() {
        XhCommon.getInstance().score(activity, XhConstants.SnsType.GOOGLE);
        assertEquals(List.of(SDKEventKey.GOOGLE_SCORE_SUCCESS), events);
    }

    @Test
    public void cancelledGoogleSignInResultIsToastedByTheGoogleHelper() {
        XhCommon.getInstance().onActivityResult(1288, Activity.RESULT_CANCELED, new Intent());
        assertEquals("12501: sign in cancelled", ShadowToast.getTextOfLatestToast());
    }
}
