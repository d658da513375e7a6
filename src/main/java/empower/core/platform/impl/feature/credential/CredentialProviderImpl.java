package empower.core.platform.impl.feature.credential;

import app.sdk.credential.CredentialProvider;

/**
 * The host's keys for the mini-program services. This host is given none (EPConfig has no key
 * fields), so both keys are absent: null.
 */
public class CredentialProviderImpl implements CredentialProvider {

    @Override
    public String getAccessKey() {
        return null;
    }

    @Override
    public String getSecretKey() {
        return null;
    }
}
