package dual.weed.rasta.wallpaper;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
