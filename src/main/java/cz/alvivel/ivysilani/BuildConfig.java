package cz.alvivel.ivysilani;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "cz.alvivel.ivysilani";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prodApi";
  public static final int VERSION_CODE = 25071800;
  public static final String VERSION_NAME = "3.2.4";
  public static final String WEBSITE = "https://www.broadcaster.example/profil/prihlaseni/";
  public static final String GRAPHQL_SERVER_URL = "https://api.broadcaster.example/graphql/";
  public static final String IDENTITY_SERVER_URL = "https://oauth2.broadcaster.example/";
  public static final String PLAYLIST_SERVER_URL = "https://api.broadcaster.example/video/v1/";
  public static final String PCM_SERVER_URL = "https://personalization-content-manager.broadcaster.example/";
  public static final String ADSCRIPT_ID = "YOUR_ADSCRIPT_ID";
  public static final String MY_CT_WEB = "https://moje.broadcaster.example/";
  public static final String NIELSEN_APP_ID = "YOUR_NIELSEN_APP_ID";
  public static final boolean NIELSEN_DEBUG = Boolean.parseBoolean("false");
  public static final String ONE_TRUST_ID = "YOUR_ONE_TRUST_ID";
}
