// Stand-in for Huawei HMSAgent (a source module of the old HMS SDK, not served by any registry): only the members this app calls.
// HMS is not available in this build: connect, update check and sign-in report a failure code to their handlers.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;

public final class HMSAgent {

    public static final class AgentResultCode {
        public static final int HMSAGENT_SUCCESS = 0;
        /** HMSAgent / HMS Core is not available. */
        public static final int HMSAGENT_NO_INIT = -1000;
    }

    private HMSAgent() {
    }

    public static void connect(Activity activity, final ConnectHandler handler) {
        if (handler == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                handler.onConnect(AgentResultCode.HMSAGENT_NO_INIT);
            }
        });
    }

    public static void checkUpdate(Activity activity, final CheckUpdateHandler handler) {
        if (handler == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                handler.onResult(AgentResultCode.HMSAGENT_NO_INIT);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static final class Hwid {
        private Hwid() {
        }

        public static void signIn(boolean forceLogin, final SignInHandler handler) {
            if (handler == null) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(AgentResultCode.HMSAGENT_NO_INIT, null);
                }
            });
        }
    }
}
