package me.garsavio.weibohelper;

/**
 * Resource ids of the app, under the names the code of this package reads them by. Each one is
 * the generated R value of the resource of the same name.
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class StringIds {
        private StringIds() {
        }

        public static final int SINA_CALLBACK = R.string.SINA_CALLBACK;
        public static final int SINA_KEY = R.string.SINA_KEY;
        public static final int weibo_toast_share_canceled = R.string.weibo_toast_share_canceled;
        public static final int weibosdk_demo_not_support_api_hint = R.string.weibosdk_demo_not_support_api_hint;
    }
}
