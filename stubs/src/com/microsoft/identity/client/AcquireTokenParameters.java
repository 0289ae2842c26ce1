/*
 * Sign-in service stand-in (the MSAL client and the company sign-in behind it cannot be had here):
 * see PublicClientApplication.
 */
package com.microsoft.identity.client;

import android.app.Activity;

import java.util.List;

public class AcquireTokenParameters {
    final Activity activity;
    final List<String> scopes;
    final Prompt prompt;
    final AuthenticationCallback callback;

    private AcquireTokenParameters(Builder builder) {
        activity = builder.activity;
        scopes = builder.scopes;
        prompt = builder.prompt;
        callback = builder.callback;
    }

    /**
     * This builder offers only activity, scopes, prompt and callback, unlike MSAL's, which also
     * has forAccount and withLoginHint.
     */
    public static class Builder {
        private Activity activity;
        private List<String> scopes;
        private Prompt prompt = Prompt.WHEN_REQUIRED;
        private AuthenticationCallback callback;

        public Builder startAuthorizationFromActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder withScopes(List<String> scopes) {
            this.scopes = scopes;
            return this;
        }

        public Builder withPrompt(Prompt prompt) {
            this.prompt = prompt;
            return this;
        }

        public Builder withCallback(AuthenticationCallback callback) {
            this.callback = callback;
            return this;
        }

        public AcquireTokenParameters build() {
            return new AcquireTokenParameters(this);
        }
    }
}
