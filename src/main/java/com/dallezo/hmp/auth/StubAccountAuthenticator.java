/*
 * An account authenticator with no working operations. addAccount and confirmCredentials return
 * null, and the other five overrides throw UnsupportedOperationException. Apart from passing the
 * context to the superclass, it holds no state.
 */
package com.dallezo.hmp.auth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.content.Context;
import android.os.Bundle;

public class StubAccountAuthenticator extends AbstractAccountAuthenticator {

    /**
     * Creates the stub authenticator using the context passed in.
     *
     * @param context Context we're running under.
     */
    public StubAccountAuthenticator(Context context) {
        super(context);
    }

    /**
     * Returns no result bundle and never uses the response object, so no account is added.
     */
    @Override
    public Bundle addAccount(AccountAuthenticatorResponse accountAuthenticatorResponse,
                             String accountType, String authTokenType, String[] requiredFeatures,
                             Bundle bundle) {
        return null;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse,
                                     Account account, Bundle bundle) {
        return null;
    }

    /**
     * Each throwing override makes that account operation fail at once with an unchecked exception
     * instead of returning a bundle.
     */
    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
                               String authTokenType, Bundle loginOptions) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account,
                              String[] features) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
                                    String authTokenType, Bundle loginOptions) {
        throw new UnsupportedOperationException();
    }
}
