package com.dratelor.request;

import com.dratelor.acct.ClientSDK;
import com.dratelor.acct.ConstValue;
import com.dratelor.commons.ConfigUtil;
import com.dratelor.consts.AppConsts;

import java.util.concurrent.Future;

/**
 * Account calls through the account SDK (ClientSDK), each run by RequestHandler as a named
 * RequestBuilder request whose result reaches the listener on the main thread.
 */
public class JacJni {
    private static final JacJni INSTANCE = new JacJni();

    private JacJni() {
    }

    public static JacJni getInstance() {
        return INSTANCE;
    }

    /**
     * The SDK language code for the app language.
     */
    private static int sdkLanguage() {
        switch (ConfigUtil.getLanguage()) {
            case AppConsts.LANGUAGE_ZH:
                return ConstValue.JAC_LANGUAGE_ZHCN;
            case AppConsts.LANGUAGE_ZHTW:
                return ConstValue.JAC_LANGUAGE_ZHTW;
            case AppConsts.LANGUAGE_DE:
                return ConstValue.JAC_LANGUAGE_DEDE;
            default:
                return ConstValue.JAC_LANGUAGE_ENUS;
        }
    }

    /**
     * Sends a verification code to the account's phone or mail.
     *
     * @param propertyVal the phone or mail to send to, or null for the account's own
     * @param usage       what the code is for
     * @param route       phone or mail
     * @param validSeconds how long the code stays valid (the SDK decides; kept for the log)
     */
    public Future sendVeriyCode(final String username, final String propertyVal, final int usage,
                                final int route, final int validSeconds, ResponseListener listener) {
        RequestBuilder builder = new RequestBuilder("sendVeriyCode_" + username, listener,
                new RequestBuilder.OnRequestListener<Integer>() {
                    @Override
                    public Integer onWork() {
                        return ClientSDK.JAC_USER_SendSecCode(username, propertyVal, route, usage,
                                sdkLanguage(), ConstValue.JAC_PLATFORM_ANDROID, "");
                    }
                });
        return RequestHandler.execute(builder);
    }

    /**
     * Deletes the account, confirmed by the verification code.
     */
    public Future doCancel(final String username, final String secCode, ResponseListener listener) {
        RequestBuilder builder = new RequestBuilder("doCancel_" + username, listener,
                new RequestBuilder.OnRequestListener<Integer>() {
                    @Override
                    public Integer onWork() {
                        return ClientSDK.JAC_USER_Delete(username, secCode);
                    }
                });
        return RequestHandler.execute(builder);
    }
}
