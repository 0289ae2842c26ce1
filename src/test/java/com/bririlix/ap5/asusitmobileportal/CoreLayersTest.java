/*
 * Robolectric tests of the layers under the screens, run against the same test server. They check
 * that the two DAOs insert rows and query them by the fields set on a probe object. They check
 * that CommonFunction's EncodeCompress and StrDC round-trip a text under a key and give an empty
 * string for other input. They also check that HttpHelper parses GET and POST answers into typed
 * objects and reports an unknown path through onFailure with its status code.
 */
package com.bririlix.ap5.asusitmobileportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.bririlix.ap5.asusitmobileportal.model.database.AppInfoDao;
import com.bririlix.ap5.asusitmobileportal.model.database.AppOrderInfoDao;
import com.bririlix.ap5.asusitmobileportal.model.entities.AppInfo;
import com.bririlix.ap5.asusitmobileportal.model.entities.AppOrderInfo;
import com.bririlix.ap5.login.common.CommonFunction;
import com.bririlix.ap5.login.common.Constants;
import com.bririlix.ap5.asusitmobileportal.model.entities.AppFeedbackInfo;
import com.bririlix.ap5.login.model.entities.Message;
import com.bririlix.ap5.login.model.entities.PostData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.login.service.HttpHelper;
import app.util.DeviceInfoProvider;
import portalserver.PortalServer;

/** The layers below the screens: LitePal DAOs, the wire encoding, HttpHelper. */
@RunWith(RobolectricTestRunner.class)
public class CoreLayersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private PortalServer server;

    @Before
    public void setUp() {
        server = Portal.server();
    }

    @Test
    public void daoStoresAndFindsRows() {
        AppOrderInfoDao orderDao = new AppOrderInfoDao();
        // Rows are InvID, app name and order number; two of them share the name Claims.
        String[][] rows = {{"INV2", "Rooms", "2"}, {"INV1", "Claims", "1"}, {"INV3", "Claims", "3"}};
        for (String[] row : rows) {
            AppOrderInfo info = new AppOrderInfo();
            info.setInvID(row[0]);
            info.setAppName(row[1]);
            info.setOrderNo(Integer.parseInt(row[2]));
            assertTrue(orderDao.insert(info));
        }
        AppOrderInfo probe = new AppOrderInfo();
        probe.setAppName("Claims");
        // Only fields set on the probe filter the rows; here the name alone gives INV1 and INV3,
        // which is both insertion and order-number order.
        List<AppOrderInfo> found = orderDao.get(probe);
        assertEquals(2, found.size());
        assertEquals("INV1", found.get(0).getInvID());
        assertEquals("INV3", found.get(1).getInvID());
        probe.setInvID("INV2");
        // Adding InvID INV2 to the probe combines both fields, and no row is both INV2 and Claims.
        assertEquals(0, orderDao.get(probe).size());

        AppInfoDao appDao = new AppInfoDao(context);
        AppInfo app = new AppInfo();
        app.setApID("050002");
        app.setAppName("Expense Claims");
        assertTrue(appDao.insert(app));
        AppInfo other = new AppInfo();
        other.setApID("060003");
        assertTrue(appDao.insert(other));
        AppInfo byId = new AppInfo();
        byId.setApID("050002");
        List<AppInfo> apps = appDao.get(byId);
        assertEquals(1, apps.size());
        assertEquals("Expense Claims", apps.get(0).getAppName());
        // deleteAll takes a where clause with placeholders and its arguments; a null probe to get
        // then returns every remaining row, here only 060003.
        assertTrue(appDao.deleteAll("apid = ?", "050002"));
        assertEquals(1, appDao.get(null).size());
    }

    @Test
    public void encodedTextDecodesBackAndGarbageGivesEmpty() throws Exception {
        String key = "358240051111110";
        // The text mixes JSON and non-ASCII characters, so the round trip covers both.
        String text = "{\"USER_ID\":\"alice\",\"LANG\":\"tw\"} 中文";
        String encoded = CommonFunction.EncodeCompress(key, text, context);
        assertEquals(text, CommonFunction.StrDC(key, encoded));
        // Input that is not an encoded text gives an empty string, not an exception.
        assertEquals("", CommonFunction.StrDC(key, "not an encoded text"));
    }

    @Test
    public void httpHelperDecodesEncodedAnswersAndReportsFailures() throws Exception {
        // Requests below go to MOBILE_PORTAL_API, so it must point at the test server for the
        // answers checked here.
        assertEquals(server.baseUrl(), Constants.MOBILE_PORTAL_API);
        // The device's IMEI serves as the activeId query parameter.
        String activeId = new DeviceInfoProvider(context).buildDevice().getIMEI();
        AtomicReference<ArrayList<AppInfo>> apps = new AtomicReference<>();
        new HttpHelper<ArrayList<AppInfo>>().GetAsync(context, Constants.MOBILE_PORTAL_API
                + "Home/GetAppInfos?deviceOS=A&lang=en&activeId=" + activeId, new HttpHelper.ResponseHandler<ArrayList<AppInfo>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody, ArrayList<AppInfo> message) {
                apps.set(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        }, new TypeToken<ArrayList<AppInfo>>() {}.getType());
        Portal.await(() -> apps.get() != null);
        assertEquals("Mobile Portal", apps.get().get(0).getAppName());
        // Checks a nested field: the second version entry of the second app.
        assertEquals("2.1", apps.get().get(1).getAppVerControls().get(1).getVersion());

        // a POST of PostData, answered with a Message
        AtomicReference<Message> answer = new AtomicReference<>();
        AppFeedbackInfo feedback = new AppFeedbackInfo();
        feedback.setFeedback("fine");
        // The body is encoded as UTF-8 here, and the server records its FEEDBACK field, which is
        // checked below.
        StringEntity entity = new StringEntity(new Gson().toJson(new PostData<AppFeedbackInfo>(context, feedback)), "UTF-8");
        new HttpHelper<Message>().PostAsync(context, Constants.MOBILE_PORTAL_API + "AppFeedback", entity,
                new HttpHelper.ResponseHandler<Message>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody, Message message) {
                answer.set(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        }, Message.class);
        Portal.await(() -> answer.get() != null);
        assertEquals(1, answer.get().getRetID());
        // The last recorded feedback entry is the one just posted.
        assertEquals("fine", server.feedback.get(server.feedback.size() - 1).get("FEEDBACK").getAsString());

        AtomicReference<Integer> failure = new AtomicReference<>();
        // Replacing the service root with "/nowhere" gives a path the server does not serve; this
        // GetAsync variant takes no Context.
        new HttpHelper<String>().GetAsync(server.baseUrl().replace("/mportal/services/", "/nowhere"),
                new HttpHelper.ResponseHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody, String message) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                failure.set(statusCode);
            }
        }, String.class);
        Portal.await(() -> failure.get() != null);
        // A 404 answer arrives through onFailure with its status code, not through onSuccess.
        assertEquals(404, (int) failure.get());
    }
}
