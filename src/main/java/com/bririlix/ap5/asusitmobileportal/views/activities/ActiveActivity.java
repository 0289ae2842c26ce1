/*
 * Runs an account activation screen where the user supplies a verification code, either typed or
 * taken from an incoming SMS through the Play Services SMS Retriever, and ActivationPresenter
 * verifies it or resends the mail. Each path that submits a code first checks that the field is
 * non-empty and a network is available, then shows a blocking progress dialog, then calls the
 * presenter. The presenter reports back through hideProgress, showFailure or onActivateSuccess. A
 * three-step progress bar at the top shows whether a code is present. After a resend, the resend
 * button is locked for 180 seconds by a background countdown, and the "wait_for_mail" preference
 * carries that lock over to a later instance of the screen.
 */
package com.bririlix.ap5.asusitmobileportal.views.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bririlix.ap5.asusitmobileportal.R;
import com.bririlix.ap5.asusitmobileportal.model.services.SMSBroadcastReceiver;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.DialogHelper;
import presenters.ActivationPresenter;
import com.bririlix.ap5.login.common.CommonFunction;
import com.bririlix.ap5.login.common.Constants;

/**
 * Implements the presenter's view callbacks. onCreate must run initData before setupListeners,
 * because the listeners use the presenter and connectivity manager that initData creates.
 */
public class ActiveActivity extends Activity implements ActivationPresenter.ActivationView {
    private ScrollView scrollView;
    private LinearLayout activeLayout;
    /**
     * The global layout listener sets this on every layout pass. Each submit path reads it to
     * decide whether to toggle the soft keyboard shut before showing the dialog.
     */
    private boolean keyboardVisible = false;
    private EditText verifyCodeInput;
    private Button finishButton, resendButton;
    private TextView messageView, processTextView, processTextView2;
    private View progressLayout;
    /**
     * apId stays empty and transToPackage stays null when the launch intent carries no extras. In
     * that case onActivateSuccess has nothing to launch for a non-portal id.
     */
    private String apId = "", transToPackage;
    private Bundle extras;
    /**
     * Holds the most recent blocking dialog. Each submit or resend replaces it, and hideProgress
     * dismisses whichever one is current.
     */
    private ProgressDialog progressDialog;
    private ConnectivityManager connectivityManager;
    private SharedPreferences settings;
    private SharedPreferences.Editor settingsEditor;
    SMSBroadcastReceiver smsReceiver;
    private Context context;
    /**
     * Reference time for the resend countdown. It is set in onCreate and set again when a resend
     * succeeds.
     */
    private long startTime;
    private Thread waitThread;
    /**
     * Mirrors the "wait_for_mail" preference. initData loads it, and the countdown clears it when
     * it ends.
     */
    private boolean waitingForMail = false;


    private ActivationPresenter presenter;

    /**
     * A message with what == 1 must carry the code string in obj. The handler fills the field,
     * marks step 3 done and runs the same checks as the finish button; messages with any other
     * what value are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                String activationCode = (String) message.obj;
                verifyCodeInput.setText(activationCode);
                View lineStep = progressLayout.findViewById(R.id.step3Line);
                ImageView stepImage = progressLayout.findViewById(R.id.step3Image);
                lineStep.setBackgroundColor(getResources().getColor(R.color.login_step_finish));
                stepImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_blue));

                // The check reads the field back instead of using activationCode, so an empty obj
                // leads to the empty-code alert.
                if (!"".equals(verifyCodeInput.getText().toString())) {
                    if (CommonFunction.hasNetwork(connectivityManager)) {
                        if (keyboardVisible) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            // The keyboard was judged open, so toggling it here closes it before
                            // the dialog appears.
                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                        }

                        // This four-argument show makes an indeterminate dialog that the user
                        // cannot cancel, so it stays up until the presenter calls hideProgress.
                        progressDialog = ProgressDialog.show(ActiveActivity.this, "", getString(R.string.active_processing), true);
                        presenter.verifyCode(verifyCodeInput.getText().toString());
                    } else {
                        DialogHelper.showAlertDialog(context, "",
                                getString(R.string.check_network), getString(R.string.SYS_POSITIVE),
                                null, null, null);
                    }
                } else {
                    DialogHelper.showAlertDialog(context, "",
                            getString(R.string.verify_code_empty), getString(R.string.SYS_POSITIVE),
                            null, null, null);
                }
            }
        }
    };

    SmsRetrieverClient smsClient;
    Task<Void> startTask;

    /**
     * Must run before any submit path, since it creates the presenter and connectivity manager
     * those paths use. It also loads the persisted wait flag that onCreate checks at its end.
     */
    private void initData() {
        presenter = new ActivationPresenter(this);

        connectivityManager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);

        context = this;

        settings = getSharedPreferences("settings", Activity.MODE_PRIVATE);
        // One editor is kept for the whole screen; the countdown and onDestroy write through it
        // with commit.
        settingsEditor = settings.edit();
        waitingForMail = settings.getBoolean("wait_for_mail", false);


        if (getIntent().getExtras() != null) {
            extras = getIntent().getExtras();
            apId = extras.getString("AP_ID");
            transToPackage = extras.getString("TRANS_TO_PKG");
        }
    }

    private void setupListeners() {
        activeLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        //r will be populated with the coordinates of your view that area still visible.
                        activeLayout.getLocalVisibleRect(r);
                        // Root view height minus the visible height of the layout. Example: root
                        // 1920 px and visible 1100 px give 820, above 100, so the keyboard counts
                        // as open. Visible 1900 px gives 20, so it counts as closed.
                        int heightDiff = activeLayout.getRootView().getHeight() - r.height();
                        // Scrolling to the bottom on every layout pass keeps the input and buttons
                        // in view when the visible area shrinks.
                        scrollView.fullScroll(View.FOCUS_DOWN);
                        // more than 100 pixels hidden is taken as an open keyboard
                        if (heightDiff > 100) {
                            keyboardVisible = true;
                        } else {
                            keyboardVisible = false;
                        }
                    }
                });

        // An empty field gives the empty-code alert, and no network gives the network alert.
        // Otherwise the keyboard is closed if needed, the dialog shown and the code sent.
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"".equals(verifyCodeInput.getText().toString())) {
                    if (CommonFunction.hasNetwork(connectivityManager)) {
                        if (keyboardVisible) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                        }

                        progressDialog = ProgressDialog.show(ActiveActivity.this, "", getString(R.string.active_processing), true);

                        presenter.verifyCode(verifyCodeInput.getText().toString());
                    } else {
                        DialogHelper.showAlertDialog(context, "",
                                getString(R.string.check_network), getString(R.string.SYS_POSITIVE),
                                null, null, null);
                    }
                } else {
                    DialogHelper.showAlertDialog(context, "",
                            getString(R.string.verify_code_empty), getString(R.string.SYS_POSITIVE),
                            null, null, null);
                }
            }
        });

        // Resend needs only a network check. The presenter reports the outcome through
        // showFailure, and that dialog starts the countdown when its title is the resend success
        // title.
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonFunction.hasNetwork(connectivityManager)) {
                    progressDialog = ProgressDialog.show(ActiveActivity.this, "", getString(R.string.resend_mail_processing), true);
                    presenter.resendMail();
                } else {
                    DialogHelper.showAlertDialog(context, "",
                            getString(R.string.check_network), getString(R.string.SYS_POSITIVE),
                            null, null, null);
                }
            }
        });

        // Colors step 3 as finished whenever the field holds any text, and back to the start color
        // when it is cleared.
        TextWatcher textWatcher = new TextWatcher() {
            View lineStep;
            ImageView stepImage;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // These lookups fill the fields that onTextChanged uses. Android calls
                // beforeTextChanged before onTextChanged for each edit, so the fields are set by
                // then.
                lineStep = progressLayout.findViewById(R.id.step3Line);
                stepImage = progressLayout.findViewById(R.id.step3Image);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (verifyCodeInput.getText().toString().length() > 0) {
                    lineStep.setBackgroundColor(getResources().getColor(R.color.login_step_finish));
                    stepImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_blue));
                } else {
                    lineStep.setBackgroundColor(getResources().getColor(R.color.login_step_start));
                    stepImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        verifyCodeInput.addTextChangedListener(textWatcher);
    }

    /**
     * Asks Play Services to listen for a matching SMS. The result arrives as an
     * SMS_RETRIEVED_ACTION broadcast to the receiver registered in onCreate, so the task listeners
     * below have no work to do.
     */
    private void startSmsRetriever() {
        smsClient = SmsRetriever.getClient(this);
        startTask = smsClient.startSmsRetriever();
        startTask.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        });

        startTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Failure to start the SMS retriever is ignored.
            }
        });
    }


    /**
     * Caches the views and draws the initial progress bar. It must run before setupListeners,
     * which attaches listeners to these views.
     */
    private void bindViews() {
        scrollView = findViewById(R.id.activeScrollView);
        scrollView.setVerticalScrollBarEnabled(false);
        activeLayout = findViewById(R.id.activeLayout);
        verifyCodeInput = findViewById(R.id.edActiveCode);
        finishButton = findViewById(R.id.btnFinishActive);
        resendButton = findViewById(R.id.btnResendMail);
        messageView = findViewById(R.id.tvMsg);
        processTextView = findViewById(R.id.processTextView);
        processTextView2 = findViewById(R.id.processTextView2);

        progressLayout = findViewById(R.id.progress_layout);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Each step circle is one ninth of the screen width tall. Example: a 1080-px-wide screen
        // gives 120 px.
        int stepImageWidth = metrics.widthPixels / 9;

        View lineStep1 = progressLayout.findViewById(R.id.step1Line);
        View lineStep2 = progressLayout.findViewById(R.id.step2Line);
        View lineStep3 = progressLayout.findViewById(R.id.step3Line);
        View lineEnd = progressLayout.findViewById(R.id.endLine);
        ImageView stepImage1 = progressLayout.findViewById(R.id.step1Image);
        ImageView stepImage2 = progressLayout.findViewById(R.id.step2Image);
        ImageView stepImage3 = progressLayout.findViewById(R.id.step3Image);

        stepImage1.getLayoutParams().height = stepImageWidth;
        stepImage2.getLayoutParams().height = stepImageWidth;
        stepImage3.getLayoutParams().height = stepImageWidth;

        // Steps 1 and 2 are drawn as done unconditionally.
        lineStep1.setBackgroundColor(getResources().getColor(R.color.login_step_finish));
        stepImage1.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_blue));

        lineStep2.setBackgroundColor(getResources().getColor(R.color.login_step_finish));
        stepImage2.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_blue));

        // Step 3 depends on whether the field already has text; the end line keeps the start color
        // in both branches.
        if (!"".equals(verifyCodeInput.getText().toString())) {
            lineStep3.setBackgroundColor(getResources().getColor(R.color.login_step_finish));
            stepImage3.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_blue));
            lineEnd.setBackgroundColor(getResources().getColor(R.color.login_step_start));
        } else {
            lineStep3.setBackgroundColor(getResources().getColor(R.color.login_step_start));
            lineEnd.setBackgroundColor(getResources().getColor(R.color.login_step_start));
        }


        processTextView.setText(Html.fromHtml(getString(R.string.proccess_desc)));
        // findViewById returns null when the inflated layout has no view with this id, so the
        // second description is set only where that view exists.
        if (processTextView2 != null) {
            processTextView2.setText(getString(R.string.proccess_desc2));
        }
    }

    /**
     * A background thread polls the clock until three minutes have passed since startTime or the
     * thread is interrupted. Label changes go through runOnUiThread, because views may only be
     * changed on the main thread.
     */
    private void startResendCountdown() {
        waitThread = new Thread(new Runnable() {
            public void run() {
                // Despite its name, seconds holds elapsed milliseconds. minutes and lastSecond are
                // derived from it by integer division.
                long seconds = System.currentTimeMillis() - startTime;
                long minutes = seconds / 60000;
                long lastSecond = seconds / 1000;
                while (minutes < 3 && !Thread.currentThread().isInterrupted()) {
                    seconds = System.currentTimeMillis() - startTime;
                    minutes = seconds / 60000;

                    // finish turns true in the iteration where elapsed time reaches 180000 ms. The
                    // whole-second count then differs from its last value below 180, so that final
                    // update is always posted.
                    final boolean finish = minutes >= 3;

                    // Posts only when the whole-second count changes, so the label refreshes about
                    // once a second. Example: 65400 ms elapsed gives lastSecond 65 and remainTime
                    // 115.
                    if (seconds / 1000 != lastSecond) {
                        lastSecond = seconds / 1000;

                        final long remainTime = 180 - lastSecond;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                resendButton.setText(getString(R.string.wait_for_mail) + " " + remainTime + " " + getString(R.string.wait_for_mail2));

                                // Restores the enabled look and clears both the field and the
                                // stored flag, so a later instance starts with resend available.
                                if (finish) {
                                    resendButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.resend_mail_button));
                                    resendButton.setTextColor(getResources().getColor(R.color.register_text));
                                    resendButton.setText(getString(R.string.resend_mail));
                                    resendButton.setTextSize(18);
                                    resendButton.setEnabled(true);
                                    waitingForMail = false;
                                    settingsEditor.putBoolean("wait_for_mail", false).commit();
                                }
                            }
                        });
                    }
                }
            }
        });

        waitThread.start();
    }

    @Override
    public void hideProgress() {
        // The null check covers a callback that arrives before any dialog was shown.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void showFailure(final String title, String message) {
        messageView.setText("Fail");

        DialogHelper.showAlertDialog(this, title, message, getString(R.string.SYS_POSITIVE), null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (title.equals(getString(R.string.resend_sucess_title))) {
                    resendButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.resend_mail_button_disable));
                    resendButton.setTextColor(getResources().getColor(R.color.resend_mail_disable));
                    resendButton.setEnabled(false);
                    resendButton.setTextSize(14);
                    // The label shows the full 180 seconds until the countdown's first post
                    // replaces it.
                    resendButton.setText(getString(R.string.wait_for_mail) + " 180 " + getString(R.string.wait_for_mail2));
                    startTime = System.currentTimeMillis();
                    startResendCountdown();
                }
            }
        }, null);
    }

    @Override
    public void onActivateSuccess(Bundle extras) {
        messageView.setText("Success");

        SharedPreferences.Editor editor = getSharedPreferences("settings", Activity.MODE_PRIVATE).edit();
        // Calling equals on the constant means a null apId simply takes the other branch.
        if (Constants.PORTAL_ID.equals(apId)) {
            editor.putString("LOGIN_APP", "PORTAL");
            editor.commit();
            Intent portalIntent = new Intent(ActiveActivity.this, AppProtalActivity.class);

            if (extras != null) {
                portalIntent.putExtras(extras);
            }

            // Clearing the task means Back from the portal does not return to this screen.
            portalIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(portalIntent);
            finish();
        } else {
            editor.putString("LOGIN_APP", "OTHERS");
            editor.commit();
            // No target package, or one that is not installed, has nothing to launch: the screen only
            // closes.
            Intent intent = transToPackage == null ? null : getPackageManager().getLaunchIntentForPackage(transToPackage);
            if (intent != null) {
                // This branch forwards the field extras from the launch intent, not the extras
                // parameter of this callback.
                intent.putExtras(this.extras);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            finish();
            // Also closes the registration screen when its static instance is set.
            if (RegisterActivity.instance != null) {
                RegisterActivity.instance.finish();
            }
        }
    }

    @Override
    public String getApId() {
        return apId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active);
        // Starts with the soft keyboard hidden, so keyboardVisible begins false.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // startTime is set here, so a countdown restored from the stored flag restarts from the
        // full 180 seconds.
        startTime = System.currentTimeMillis();
        initData();
        bindViews();
        setupListeners();

        // SMS auto-fill runs only when Play Services is available. onDestroy applies the same
        // check before unregistering, which keeps registration and release paired.
        if (CommonFunction.isPlayServicesAvailable(this)) {
            startSmsRetriever();
            smsReceiver = new SMSBroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                        Bundle extras = intent.getExtras();
                        // The status extra decides the handling. Only SUCCESS does anything, and
                        // every other code falls through with no action.
                        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

                        switch (status.getStatusCode()) {
                            case CommonStatusCodes.SUCCESS:
                                // Get SMS message content
                                String code = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                                // Finds a colon and a space followed by six digits; the loop
                                // leaves the last match in the field. Example: "code: 123456"
                                // yields "123456". With no match, the field keeps its current
                                // text.
                                Pattern p = Pattern.compile(": \\d{6}");
                                Matcher m = p.matcher(code);
                                while (m.find()) {
                                    code = m.group(0).replace(": ", "");
                                    verifyCodeInput.setText(code);
                                }
                                // Step 3 is marked done even when nothing matched. The empty check
                                // below then shows the empty-code alert.
                                View lineStep = progressLayout.findViewById(R.id.step3Line);
                                ImageView stepImage = progressLayout.findViewById(R.id.step3Image);
                                lineStep.setBackgroundColor(getResources().getColor(R.color.login_step_finish));
                                stepImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_blue));

                                if (!"".equals(verifyCodeInput.getText().toString())) {
                                    if (CommonFunction.hasNetwork(connectivityManager)) {
                                        if (keyboardVisible) {
                                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                                        }

                                        progressDialog = ProgressDialog.show(ActiveActivity.this, "", getString(R.string.active_processing), true);
                                        presenter.verifyCode(verifyCodeInput.getText().toString());
                                    } else {
                                        DialogHelper.showAlertDialog(ActiveActivity.this.context, "",
                                                getString(R.string.check_network), getString(R.string.SYS_POSITIVE),
                                                null, null, null);
                                    }
                                } else {
                                    DialogHelper.showAlertDialog(ActiveActivity.this.context, "",
                                            getString(R.string.verify_code_empty), getString(R.string.SYS_POSITIVE),
                                            null, null, null);
                                }

                                break;
                            // A retriever timeout is ignored, so the user can still type the code
                            // by hand.
                            case CommonStatusCodes.TIMEOUT:
                                break;
                        }
                    }
                }
            };

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
            // Only broadcasters holding SmsRetriever.SEND_PERMISSION can deliver to this receiver.
            registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        }

        // Restores the locked resend button when an earlier instance was destroyed during its
        // countdown, then counts down again.
        if (waitingForMail) {
            resendButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.resend_mail_button_disable));
            resendButton.setTextColor(getResources().getColor(R.color.resend_mail_disable));
            resendButton.setEnabled(false);
            resendButton.setTextSize(14);
            resendButton.setText(getString(R.string.wait_for_mail) + " 180 " + getString(R.string.wait_for_mail2));
            startResendCountdown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (CommonFunction.isPlayServicesAvailable(this)) {
            // Unregistering here releases the receiver registered in onCreate.
            unregisterReceiver(smsReceiver);
        }

        // If the countdown is still running, it is stopped and the flag is stored so the next
        // instance starts with resend disabled.
        if (waitThread != null && waitThread.isAlive()) {
            waitThread.interrupt();
            settingsEditor.putBoolean("wait_for_mail", true).commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens a confirmation instead of closing the screen. Returning true consumes the
        // key, and only the confirm button runs onBackPressed and finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogHelper.showAlertDialog(this, null, getString(R.string.back_to_login), getString(R.string.confirm), getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onBackPressed();
                            finish();
                        }
                    },
                    null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The SMS receiver is registered once, in onCreate, and released in onDestroy; registering it
     * again here would deliver each SMS once per registration.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
