package me.garsavio.GarsavioDoctor;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "me.garsavio.GarsavioDoctor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "normal";
  public static final int VERSION_CODE = 80704;
  public static final String VERSION_NAME = "8.7.4";
  public static final Boolean online = true;
  public static final Integer versionCode = 80704;
  public static final String versionName = "8.7.4";
  public static final String appFlavor = "normal";
}
