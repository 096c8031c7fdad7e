package jp.co.velsavex.PicoNinjaTower;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
