/*
 * Runs the two calls of the activation screen: verifyCode posts the user's code and resendMail
 * asks the server to mail it again. Both build a fresh UserInfo from the logged-in user, the
 * view's AP_ID, the language and the device. They wrap it in PostData and send it as JSON through
 * one shared HttpHelper, then answer the view asynchronously. Every outcome ends with
 * hideProgress, whether success, refusal, network failure or encoding failure, so the view can
 * show progress before calling either method.
 */
package presenters;

import android.content.Context;
import android.os.Bundle;

import com.bririlix.ap5.asusitmobileportal.R;
import com.bririlix.ap5.login.common.CommonFunction;
import com.bririlix.ap5.login.common.Constants;
import com.bririlix.ap5.login.model.entities.LoginUser;
import com.bririlix.ap5.login.model.entities.Message;
import com.bririlix.ap5.login.model.entities.PostData;
import com.bririlix.ap5.login.model.entities.UserInfo;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

import java.io.UnsupportedEncodingException;

import app.login.service.HttpHelper;
import app.util.AppLogger;
import app.util.DeviceInfoProvider;

/**
 * Presenter of the activation screen: sends the mailed activation code for the registered device,
 * or asks for the mail again, and reports back through the ActivationView. The view must be a
 * Context.
 */
public class ActivationPresenter {
    private final ActivationView view;
    private final Context context;
    private final HttpHelper<Message> httpHelper = new HttpHelper<Message>();

    public ActivationPresenter(ActivationView view) {
        this.view = view;
        // The cast throws ClassCastException at construction if the view is not a Context; the
        // context is then used for strings, the user, the device and the HTTP call.
        this.context = (Context) view;
    }

    /** Posts the code to Authenticate/MailActive. */
    public void verifyCode(String code) {
        UserInfo userInfo = userInfo();
        userInfo.setMailActiveCode(code);
        post("Authenticate/MailActive", userInfo, new HttpHelper.ResponseHandler<Message>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody, Message message) {
                view.hideProgress();
                // Only a Message with RetID 1 counts as activated; a null Message or any other
                // RetID shows the generic activation failure.
                if (message != null && message.getRetID() == 1) {
                    // No extras are passed to the view on success.
                    view.onActivateSuccess(null);
                } else {
                    view.showFailure(context.getString(R.string.active_fail_title),
                            context.getString(R.string.active_fail_message));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                view.hideProgress();
                // Any transport failure is shown as the server being busy, whatever the status
                // code.
                view.showFailure(context.getString(R.string.active_fail_title), context.getString(R.string.SYS_SERVER_BUSY));
            }
        });
    }

    /** Posts Authenticate/ResendMail; success is reported with the resend_sucess_title title. */
    public void resendMail() {
        post("Authenticate/ResendMail", userInfo(), new HttpHelper.ResponseHandler<Message>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody, Message message) {
                view.hideProgress();
                if (message != null && message.getRetID() == 1) {
                    view.showFailure(context.getString(R.string.resend_sucess_title),
                            context.getString(R.string.resend_success_message));
                } else {
                    // On refusal the server's RetMsg is shown when it is a String; otherwise, or
                    // when no Message came back, the server-busy text is used.
                    view.showFailure(context.getString(R.string.active_fail_title),
                            message != null && message.getRetMsg() instanceof String ? (String) message.getRetMsg()
                                    : context.getString(R.string.SYS_SERVER_BUSY));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                view.hideProgress();
                view.showFailure(context.getString(R.string.active_fail_title), context.getString(R.string.SYS_SERVER_BUSY));
            }
        });
    }

    /**
     * Built anew for each request, so a change of user, language or AP_ID is picked up on the next
     * call.
     */
    private UserInfo userInfo() {
        LoginUser loginUser = LoginUser.getInstance(context);
        UserInfo userInfo = new UserInfo();
        userInfo.setApID(view.getApId());
        userInfo.setUserID(loginUser.getUserName());
        userInfo.setLang(CommonFunction.getLanguage());
        userInfo.setDevice(new DeviceInfoProvider(context).buildDevice());
        return userInfo;
    }

    private void post(String path, UserInfo userInfo, HttpHelper.ResponseHandler<Message> handler) {
        StringEntity entity;
        try {
            entity = new StringEntity(new Gson().toJson(new PostData<UserInfo>(context, userInfo)));
        } catch (UnsupportedEncodingException e) {
            AppLogger.error("MOBILE_FRAMEWORK", "ActivationPresenter", path, "StringEntity->Exception:" + e.getMessage());
            view.hideProgress();
            // If the body cannot be encoded the handler is never called, so hiding the progress
            // here is the only signal the view gets.
            return;
        }
        entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        // The path is appended to the API base, so "Authenticate/MailActive" becomes
        // MOBILE_PORTAL_API followed by that path; the answer is parsed into a Message.
        httpHelper.PostAsync(context, Constants.MOBILE_PORTAL_API + path, entity, handler, Message.class);
    }

    public interface ActivationView {
        void hideProgress();

        void showFailure(String title, String message);

        void onActivateSuccess(Bundle extras);

        String getApId();
    }
}
