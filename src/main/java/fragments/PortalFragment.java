/*
 * Drives the home screen from three inputs. The publish-info service fills the announcements, the
 * app-list service fills the apps, and the hosting activity pushes the sign-on state through
 * onSsoSuccess, onSsoRetry and onSsoFail. Both service calls start in onCreateView and answer into
 * isAdded-guarded callbacks. App taps are refused until the state is SUCCESS. unbindDevice posts
 * the unbind call and, on success, clears the stored login before switching to registration.
 */
package fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bririlix.ap5.asusitmobileportal.R;
import com.bririlix.ap5.asusitmobileportal.model.entities.AppInfo;
import com.bririlix.ap5.asusitmobileportal.model.entities.AppOrderInfo;
import com.bririlix.ap5.asusitmobileportal.model.entities.AppPublishInfo;
import com.bririlix.ap5.asusitmobileportal.model.services.AppInfoListService;
import com.bririlix.ap5.asusitmobileportal.model.services.PublishInfoService;
import com.bririlix.ap5.asusitmobileportal.views.activities.AppIntroductionActivity;
import com.bririlix.ap5.asusitmobileportal.views.activities.AppProtalActivity;
import com.bririlix.ap5.login.common.CommonFunction;
import com.bririlix.ap5.login.common.Constants;
import com.bririlix.ap5.login.model.entities.Message;
import com.bririlix.ap5.login.model.entities.PostData;
import com.bririlix.ap5.login.model.entities.UserInfo;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.login.service.HttpHelper;
import app.login.service.LoginService2;
import app.util.DeviceInfoProvider;
import app.util.DialogHelper;

/**
 * The portal's home page: the announcements and the company's apps, in the order the user keeps
 * (AppOrderInfo) where one is stored. Apps open only after the sign-on succeeded.
 */
public class PortalFragment extends Fragment {
    /**
     * Copy of the server's list before any reordering; it stays null until the app list loads, as
     * does appInfos.
     */
    private ArrayList<AppInfo> initAppInfos;
    private ArrayList<AppInfo> appInfos;
    /**
     * Holds PROCESS, SUCCESS or FAIL; starting in PROCESS means the screen shows the checking text
     * until the activity reports a result.
     */
    private String ssoState = "PROCESS";
    private TextView ssoStateView;
    private LinearLayout announcementList;
    private LinearLayout appList;

    public static PortalFragment newInstance() {
        return new PortalFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_portal, container, false);
        ssoStateView = view.findViewById(R.id.ssoState);
        announcementList = view.findViewById(R.id.announcementList);
        appList = view.findViewById(R.id.appList);
        showSsoState();
        load();
        return view;
    }

    private void load() {
        // The listener is set before the request is sent so the answer has somewhere to go.
        PublishInfoService.getInstance(getActivity()).SetServiceEvent(new PublishInfoService.ServiceEvent() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody, ArrayList<AppPublishInfo> list) {
                // The answer may come after detaching, when getActivity and getString no longer
                // work; isAdded guards that.
                if (isAdded() && list != null) {
                    showAnnouncements(list);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (isAdded()) {
                    // A failure appends a single title-only notice row.
                    announcementList.addView(row(getString(R.string.load_failed), null));
                }
            }
        });
        PublishInfoService.getInstance(getActivity()).GetPublishInfo(CommonFunction.getLanguage());

        AppInfoListService.getInstance(getActivity()).SetServiceEvent(new AppInfoListService.ServiceEvent() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] errorResponse, ArrayList<AppInfo> responseItem) {
                if (isAdded() && responseItem != null) {
                    showApps(responseItem);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                if (isAdded()) {
                    appList.addView(row(getString(R.string.load_failed), null));
                }
            }
        });
        // The app-list request does not wait for the announcements, so either answer may arrive
        // first.
        AppInfoListService.getInstance(getActivity()).GetAppInfos("A", CommonFunction.getLanguage());
    }

    private void showAnnouncements(List<AppPublishInfo> list) {
        announcementList.removeAllViews();
        for (AppPublishInfo info : list) {
            // Date and detail share the second line, separated by two spaces.
            announcementList.addView(row(info.getInfo(), info.getPublishDate() + "  " + info.getInfoDetail()));
        }
    }

    private void showApps(List<AppInfo> list) {
        // Two fresh lists over the same AppInfo objects: initAppInfos keeps server order while
        // appInfos gets sorted, and setOrderNo below shows through both.
        initAppInfos = new ArrayList<AppInfo>(list);
        appInfos = new ArrayList<AppInfo>(list);
        List<AppOrderInfo> orders = AppInfoListService.getInstance(getActivity()).GetAppOrderInfos();
        // With no stored order the server order is kept and no sort runs.
        if (orders != null && !orders.isEmpty()) {
            for (int i = 0; i < appInfos.size(); i++) {
                AppInfo appInfo = appInfos.get(i);
                // This default is distinct for each app and rises with i; e.g. with 3 stored
                // orders, indexes 0 and 1 get 3 and 4 unless a stored entry matches.
                appInfo.setOrderNo(orders.size() + i);
                for (AppOrderInfo order : orders) {
                    // Matching is by InvID, and the last matching entry wins.
                    if (order.getInvID().equals(appInfo.getInvID())) {
                        appInfo.setOrderNo(order.getOrderNo());
                    }
                }
            }
            Collections.sort(appInfos);
        }
        appList.removeAllViews();
        for (final AppInfo appInfo : appInfos) {
            View row = row(appInfo.getAppName(), appInfo.getAppBriefIntro());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openApp(appInfo);
                }
            });
            appList.addView(row);
        }
    }

    /**
     * Shared row builder for announcements, apps and failure notices; a null text gives a
     * title-only row.
     */
    private View row(String title, String text) {
        LinearLayout row = new LinearLayout(getActivity());
        row.setOrientation(LinearLayout.VERTICAL);
        int padding = CommonFunction.getPx(getActivity(), 12);
        row.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(getActivity());
        titleView.setText(title);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(getResources().getColor(R.color.item1_text_color));
        row.addView(titleView);
        if (text != null) {
            TextView textView = new TextView(getActivity());
            textView.setText(text);
            textView.setTextColor(getResources().getColor(R.color.register_text));
            row.addView(textView);
        }
        return row;
    }

    private void openApp(AppInfo appInfo) {
        // Taps before the sign-on result, or after a failure, show the waiting toast instead of
        // opening the app.
        if (!"SUCCESS".equals(ssoState)) {
            Toast.makeText(getActivity(), R.string.sso_wait, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(getActivity(), AppIntroductionActivity.class);
        intent.putExtra("APP_INFO", appInfo);
        // Both lists travel along, so the introduction screen gets the shown order and the
        // server's original one.
        intent.putExtra("APP_INFOS", appInfos);
        intent.putExtra("INIT_APP_INFOS", initAppInfos);
        startActivity(intent);
    }

    /**
     * Null before onCreateView; state that arrives earlier is kept in ssoState and shown once the
     * view is built.
     */
    private void showSsoState() {
        if (ssoStateView != null) {
            // Any state other than SUCCESS or FAIL, i.e. PROCESS, shows the checking text.
            ssoStateView.setText("SUCCESS".equals(ssoState) ? R.string.sso_success
                    : "FAIL".equals(ssoState) ? R.string.sso_fail : R.string.checking_sign_in);
        }
    }

    public void onSsoSuccess() {
        ssoState = "SUCCESS";
        showSsoState();
    }

    public void onSsoRetry() {
        ssoState = "PROCESS";
        showSsoState();
    }

    public void onSsoFail() {
        ssoState = "FAIL";
        showSsoState();
    }

    /** The apps as the server gave them. */
    public ArrayList<AppInfo> getInitAppInfos() {
        return initAppInfos;
    }

    /** The apps as shown. */
    public ArrayList<AppInfo> getAppInfos() {
        return appInfos;
    }

    /**
     * Unbinds this phone from the user: asks first when ask is set, tells the server, clears the
     * stored user and token and opens registration.
     */
    public void unbindDevice(final AppProtalActivity activity, boolean ask) {
        // The confirm button calls this method again with ask false; cancel has a null listener
        // and does nothing further.
        if (ask) {
            DialogHelper.showAlertDialog(activity, "", activity.getString(R.string.unbind_message),
                    activity.getString(R.string.confirm), activity.getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            unbindDevice(activity, false);
                        }
                    }, null);
            return;
        }
        final LoginService2 loginService = new LoginService2(activity, Constants.PORTAL_ID);
        UserInfo userInfo = new UserInfo();
        userInfo.setApID(Constants.PORTAL_ID);
        userInfo.setUserID(loginService.getLoginUser().getUserName());
        userInfo.setDevice(new DeviceInfoProvider(activity).buildDevice());
        StringEntity entity;
        try {
            // PostData wraps the UserInfo before Gson builds the body; if the entity cannot be
            // built, the method returns silently and nothing is sent.
            entity = new StringEntity(new Gson().toJson(new PostData<UserInfo>(activity, userInfo)));
        } catch (UnsupportedEncodingException e) {
            return;
        }
        // StringEntity on its own labels the body as plain text, so the JSON type is set here.
        entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        new HttpHelper<Message>().PostAsync(activity, Constants.MOBILE_PORTAL_API + "Authenticate/UnbindDevice", entity,
                new HttpHelper.ResponseHandler<Message>() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody, Message message) {
                        // The phone forgets the login only after the server accepted: stored user,
                        // then token, then registration opens and this activity finishes so Back
                        // cannot return here.
                        loginService.clearLoginUser();
                        LoginService2.clearTokenInfo();
                        activity.openRegister();
                        activity.finish();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Nothing local is cleared on failure, so the device stays bound and the
                        // user can try again.
                        DialogHelper.showAlertDialog(activity, "", activity.getString(R.string.SYS_SERVER_BUSY),
                                activity.getString(R.string.SYS_POSITIVE), null, null, null);
                    }
                }, Message.class);
    }
}
