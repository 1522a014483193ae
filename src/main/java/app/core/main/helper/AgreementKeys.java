package app.core.main.helper;

import app.net.service.ServerConfig;

/**
 * Addresses of the agreement pages that the policy screens load as intent_key0. baseUrl already
 * ends with "/", so the paths have no leading slash.
 */
public class AgreementKeys {

    /** The user agreement (服务条款). */
    public static final String userAgreement = ServerConfig.instance.baseUrl + "html/instructions/userAgreement";

    /** The privacy policy (隐私政策). */
    public static final String privacyPolicy = ServerConfig.instance.baseUrl + "html/instructions/privacyAgreement";
}
