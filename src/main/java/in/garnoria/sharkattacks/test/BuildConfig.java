package in.garnoria.sharkattacks.test;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
