/*
 * Collects free text and posts it through FeedbackService together with the stored user name and
 * this device's details. send validates the text, builds an AppFeedbackInfo, registers the result
 * callbacks and only then starts the request.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bririlix.ap5.asusitmobileportal.R;
import com.bririlix.ap5.asusitmobileportal.model.entities.AppFeedbackInfo;
import com.bririlix.ap5.asusitmobileportal.model.services.FeedbackService;
import com.bririlix.ap5.login.common.Constants;
import com.bririlix.ap5.login.model.entities.Device;
import com.bririlix.ap5.login.model.entities.Message;

import org.apache.http.Header;

import java.io.UnsupportedEncodingException;

import app.login.service.LoginService2;
import app.util.DeviceInfoProvider;

/**
 * A text box and a send button: the text goes to the portal with the user and this device.
 */
public class FeedbackFragment extends Fragment {
    private EditText feedbackText;

    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        feedbackText = view.findViewById(R.id.feedbackText);
        view.findViewById(R.id.sendFeedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        return view;
    }

    private void send() {
        String text = feedbackText.getText().toString().trim();
        // The text was trimmed, so whitespace-only input counts as empty; nothing is sent and a
        // toast explains why.
        if (text.isEmpty()) {
            Toast.makeText(getActivity(), R.string.feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        Device device = new DeviceInfoProvider(getActivity()).buildDevice();
        AppFeedbackInfo info = new AppFeedbackInfo();
        info.setFeedback(text);
        // The user name is read from the stored login on every send.
        info.setUserId(new LoginService2(getActivity(), Constants.PORTAL_ID).getLoginUser().getUserName());
        info.setDeviceName(device.getName());
        info.setAndroidId(device.getAndroidID());
        info.setDeviceOs(device.getDeviceOS());
        info.setOsVersion(device.getOsVersion());
        FeedbackService service = new FeedbackService(getActivity());
        // The listener is set before SaveUserFeedbackInfo so the answer has somewhere to go.
        service.SetServiceEvent(new FeedbackService.ServiceEvent() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The answer may arrive after the user left this screen; isAdded guards
                // getActivity, which is null once the fragment is detached.
                if (isAdded()) {
                    Toast.makeText(getActivity(), R.string.feedback_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody, Message message) {
                if (isAdded()) {
                    Toast.makeText(getActivity(), R.string.feedback_thanks, Toast.LENGTH_SHORT).show();
                    // The box is cleared only after the server accepted the text, so a failed send
                    // keeps it for another try.
                    feedbackText.setText("");
                }
            }
        });
        try {
            service.SaveUserFeedbackInfo(info);
        } catch (UnsupportedEncodingException e) {
            Toast.makeText(getActivity(), R.string.feedback_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
