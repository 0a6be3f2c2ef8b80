package mars.nomad.com.a2_MoviePlayer;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "mars.nomad.com.a2_MoviePlayer";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "arab";
  public static final int VERSION_CODE = 132;
  public static final String VERSION_NAME = "1.3.2";
}
