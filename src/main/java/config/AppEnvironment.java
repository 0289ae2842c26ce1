package config;

import android.content.Context;

import com.bririlix.ap5.login.common.Constants;
import com.bririlix.ap5.login.model.entities.UserInfo;

import app.login.service.LoginService2;
import app.util.DeviceInfoProvider;

/**
 * Keeps the portal's one sign-on request (the signed-in user and this device) for the logout call.
 */
public final class AppEnvironment {
    private static UserInfo request;

    private AppEnvironment() {
    }

    public static void setRequest(UserInfo userInfo) {
        request = userInfo;
    }

    /** The kept request, or one made from the stored user when none was kept. */
    public static UserInfo getRequest(Context context) {
        if (request == null) {
            UserInfo userInfo = new UserInfo();
            userInfo.setUserID(new LoginService2(context, Constants.PORTAL_ID).getLoginUser().getUserName());
            userInfo.setDevice(new DeviceInfoProvider(context).buildDevice());
            request = userInfo;
        }
        return request;
    }
}
