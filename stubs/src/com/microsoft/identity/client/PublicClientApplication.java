/*
 * Sign-in service stand-in (the MSAL client library's classes that the code calls; the company
 * sign-in service behind it cannot be had here). It reads the raw configuration resource it is
 * given (client_id, authority), signs in the one account named by the system property
 * "msal.account" (default alice@bririlix.example) when an interactive sign-in runs, keeps it in the
 * app's preferences until signOut, and answers silent token requests only while an account is
 * signed in. Callbacks arrive on the main thread, as with the real client.
 */
package com.microsoft.identity.client;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalUiRequiredException;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

public class PublicClientApplication implements ISingleAccountPublicClientApplication {
    private static final String PREFS = "msal_standin_account";
    private final Handler main = new Handler(Looper.getMainLooper());
    private final SharedPreferences prefs;
    private final String authority;

    private PublicClientApplication(Context context, String authority) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.authority = authority;
    }

    public static void createSingleAccountPublicClientApplication(Context context, int configFileResourceId,
            final IPublicClientApplication.ISingleAccountApplicationCreatedListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        try (InputStream in = context.getResources().openRawResource(configFileResourceId);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JSONObject config = new JSONObject(scanner.hasNext() ? scanner.next() : "");
            if (config.optString("client_id").isEmpty()) {
                throw new IllegalArgumentException("client_id missing");
            }
            String authority = config.getJSONArray("authorities").getJSONObject(0)
                    .getJSONObject("audience").optString("tenant_id", "common");
            final PublicClientApplication app = new PublicClientApplication(context,
                    "https://login.microsoftonline.com/" + authority);
            main.post(() -> listener.onCreated(app));
        } catch (Exception e) {
            main.post(() -> listener.onError(new MsalClientException("invalid_configuration", e.getMessage())));
        }
    }

    private IAccount current() {
        String user = prefs.getString("user", "");
        return user.isEmpty() ? null : new Account(user, prefs.getString("id", ""), authority);
    }

    private IAccount signInConfiguredAccount() {
        String user = System.getProperty("msal.account", "alice@bririlix.example");
        prefs.edit().putString("user", user).putString("id", UUID.randomUUID().toString()).commit();
        return current();
    }

    @Override
    public void getCurrentAccountAsync(final CurrentAccountCallback callback) {
        final IAccount account = current();
        main.post(() -> callback.onAccountLoaded(account));
    }

    @Override
    public void signIn(Activity activity, String loginHint, String[] scopes, Prompt prompt, final AuthenticationCallback callback) {
        if (current() != null) {
            main.post(() -> callback.onError(new MsalClientException("invalid_api_call", "an account is already signed in")));
            return;
        }
        // No sign-in screen appears: the activity, login hint, scopes and prompt are ignored, and
        // the account from msal.account is simply stored, where the real client runs an
        // interactive sign-in.
        final IAccount account = signInConfiguredAccount();
        main.post(() -> callback.onSuccess(new Result(account)));
    }

    @Override
    public void acquireToken(AcquireTokenParameters parameters) {
        final AuthenticationCallback callback = parameters.callback;
        IAccount signedIn = current();
        // Scopes and activity are ignored and nothing is shown; a new account is stored only when
        // none is signed in or the prompt is LOGIN.
        final IAccount account = signedIn == null || parameters.prompt == Prompt.LOGIN ? signInConfiguredAccount() : signedIn;
        main.post(() -> callback.onSuccess(new Result(account)));
    }

    @Override
    public void acquireTokenSilentAsync(String[] scopes, String authority, final SilentAuthenticationCallback callback) {
        // The scopes and authority arguments are ignored, and success comes whenever an account is
        // stored, since nothing here expires.
        final IAccount account = current();
        if (account == null) {
            main.post(() -> callback.onError(new MsalUiRequiredException("no_account_found", "no account is signed in")));
        } else {
            main.post(() -> callback.onSuccess(new Result(account)));
        }
    }

    @Override
    public void signOut(final SignOutCallback callback) {
        prefs.edit().clear().commit();
        main.post(callback::onSignOut);
    }

    private static final class Account implements IAccount {
        private final Map<String, Object> claims = new HashMap<>();
        private final String authority;

        Account(String user, String id, String authority) {
            claims.put("preferred_username", user);
            claims.put("oid", id);
            this.authority = authority;
        }

        @Override
        public Map<String, ?> getClaims() {
            return claims;
        }

        /** An unsigned JWT holding the claims. */
        @Override
        public String getIdToken() {
            int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
            return Base64.encodeToString("{\"alg\":\"none\"}".getBytes(), flags) + "."
                    + Base64.encodeToString(new JSONObject(claims).toString().getBytes(), flags) + ".";
        }

        @Override
        public String getAuthority() {
            return authority;
        }
    }

    private static final class Result implements IAuthenticationResult {
        private final IAccount account;
        /**
         * A fresh random string for every result, so no token is cached or issued by a service as
         * with the real client.
         */
        private final String accessToken = "at-" + UUID.randomUUID();

        Result(IAccount account) {
            this.account = account;
        }

        @Override
        public String getAccessToken() {
            return accessToken;
        }

        @Override
        public IAccount getAccount() {
            return account;
        }
    }
}
