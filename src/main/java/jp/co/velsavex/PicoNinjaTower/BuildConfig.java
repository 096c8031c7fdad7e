package jp.co.velsavex.PicoNinjaTower;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String SERVER_URL = "http://localhost:8080/";
}
