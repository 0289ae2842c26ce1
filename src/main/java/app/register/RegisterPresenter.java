/*
 * Drives the registration screen. It sends requests through LoginService2 and turns each reply
 * into calls on the view, which is the same Context cast to RegisterView. Each request first
 * installs a fresh callback with setListener and then starts the call. registerByAzureAD branches
 * on the numeric result ID, requestAuth fills in the country code, and autoRegister fills the form
 * from the stored login user.
 */
package app.register;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.login.service.LoginService2;
import app.util.AppLogger;
import app.util.DialogHelper;

import com.bririlix.ap5.asusitmobileportal.R;
import com.bririlix.ap5.login.common.StringHolder;
import com.bririlix.ap5.login.model.entities.LoginUser;
import com.bririlix.ap5.login.model.entities.Message;

import java.util.concurrent.TimeoutException;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;

public class RegisterPresenter {
    private RegisterView view;
    private LoginUser loginUser;
    private LoginService2 client;
    private Context context;

    /**
     * The Context must implement RegisterView, or this cast throws ClassCastException.
     */
    public RegisterPresenter(Context theContext) {
        view = (RegisterView) theContext;
        context = theContext;
        client = new LoginService2(theContext, StringHolder.getValue());
    }

    /**
     * Sends the registration with the given login data. Progress is hidden on every reply, and the
     * dialog shown depends on the failure type or on the result ID.
     */
    public void registerByAzureAD(String loginName, String countryCode, String apId,String tokenId) {
        client.setListener(new LoginService2.LoginCallback() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                view.hideProgress();
                AppLogger.error("ACME_MOBILE_FRAMEWORK","RegisterPresenter","RegisterByAzureAD->onFailure","Exception Msg:"+error.getMessage());
                // Rethrowing lets the catch blocks pick a message by error type. TimeoutException
                // shows the network-timeout text, ConnectTimeoutException the activation-failure
                // title, and any other Exception the server-busy text, each titled with the status
                // code. A Throwable that is not an Exception, such as an Error, is only printed.
                try {
                    throw error;
                } catch (TimeoutException e) {
                    DialogHelper.createAlertDialog(context, String.valueOf(statusCode), context.getString(R.string.SYS_NETWORK_TIMEOUT),
                            context.getString(R.string.SYS_POSITIVE), null, null, null).show();
                } catch (ConnectTimeoutException e){
                    DialogHelper.createAlertDialog(context, String.valueOf(statusCode), context.getString(R.string.active_fail_title),
                            context.getString(R.string.SYS_POSITIVE), null, null, null).show();
                } catch (Exception e) {
                    DialogHelper.createAlertDialog(context, String.valueOf(statusCode), context.getString(R.string.SYS_SERVER_BUSY),
                            context.getString(R.string.SYS_POSITIVE), null, null, null).show();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] jsonBody, Message msg) {
                AppLogger.info("SERVICE_TUNING","RegisterPresenter","RegisterByAzureAD->onSuccess","Start");
                // The result code reaches the view before the branching, so it is recorded for
                // every ID, including the ones that only show a dialog.
                view.setResultCode(msg.getRetID());
                view.hideProgress();
                // ID 1 moves straight on. ID 13 also moves on, but only after a dialog is
                // confirmed. IDs 10, 14, 15 and 16 clear the stored user and token and show a
                // fixed message. Any other ID shows the server's message text.
                if (msg.getRetID() == 1) {
                    view.navigateToNextStep();
                    AppLogger.info("SERVICE_TUNING","RegisterPresenter","RegisterByAzureAD>onSuccess","TransToNextStep");
                } else if (msg.getRetID() == 10) {
                    client.clearLoginUser();
                    client.clearTokenInfo();
                    DialogHelper.showAlertDialog(context, "",context.getString(R.string.not_employee), context.getString(R.string.SYS_POSITIVE), null, null, null);
                }else if (msg.getRetID() == 13) {
                    AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(context);
                    myAlertDialog.setTitle(R.string.DeviceMoreThanLimit);
                    myAlertDialog.setMessage(R.string.DeviceLimitMessage);
                    // Not cancellable, so the confirm button is the only way out, and it leads to
                    // navigateToNextStep.
                    myAlertDialog.setCancelable(false);
                    myAlertDialog.setPositiveButton(R.string.confirm,new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface arg0, int arg1){
                            view.navigateToNextStep();
                        }
                    });
                    myAlertDialog.show();
                    AppLogger.info("SERVICE_TUNING","RegisterPresenter","RegisterByAzureAD->onSuccess->DeviceMoreThanLimit","TransToNextStep");
                }else if(msg.getRetID() == 14){
                    client.clearLoginUser();
                    client.clearTokenInfo();
                    DialogHelper.showAlertDialog(context, "",context.getString(R.string.AndroidIDIsExist), context.getString(R.string.SYS_POSITIVE), null, null, null);
                }else if(msg.getRetID() == 15){
                    client.clearLoginUser();
                    client.clearTokenInfo();
                    DialogHelper.showAlertDialog(context, "",context.getString(R.string.deviceIsDisabled), context.getString(R.string.SYS_POSITIVE), null, null, null);
                }else if(msg.getRetID() == 16){
                    client.clearLoginUser();
                    client.clearTokenInfo();
                    DialogHelper.showAlertDialog(context, "",context.getString(R.string.workIDNotMatch), context.getString(R.string.SYS_POSITIVE), null, null, null);
                }
                else {
                    // Expects getRetMsg to hold a String for any result ID outside the handled
                    // set.
                    DialogHelper.showAlertDialog(context, "",(String) msg.getRetMsg(), context.getString(R.string.SYS_POSITIVE), null, null, null);
                }
            }
        });
        client.registerByAzureAD(loginName, countryCode, apId, tokenId);
    }

    /**
     * Asks the server for a country code. The progress indicator is hidden whether the request
     * fails or succeeds.
     */
    public void requestAuth() {
        client.setListener(new LoginService2.LoginCallback() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Falls back to a default country code when the request fails
                view.setCountryCode("+886");
                view.hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] jsonBody, Message msg) {
                // The reply's message is taken as the country code.
                view.setCountryCode((String) msg.getRetMsg());
                view.hideProgress();
            }
        });
        client.requestCountryZipCode();
    }

    /**
     * Shows the stored name and work ID only when neither equals the empty string; otherwise both
     * fields are blanked. A null value does not equal "", so it passes this check.
     */
    public void autoRegister() {
        loginUser = client.getLoginUser();
        if (!"".equals(loginUser.getUserName()) && !"".equals(loginUser.getWorkId())) {
            view.setUserInfo(loginUser.getUserName(), loginUser.getWorkId());
        } else {
            view.setUserInfo("", "");
        }
    }

    /**
     * Callbacks the presenter drives. Every reply path in registerByAzureAD and requestAuth calls
     * hideProgress.
     */
    public interface RegisterView {
        void setUserInfo(String userName, String workId);

        void navigateToNextStep();

        void setResultCode(int code);
        void setCountryCode(String countryCode);

        void hideProgress();
    }
}
