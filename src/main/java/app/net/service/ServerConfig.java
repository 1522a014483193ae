package app.net.service;

import app.util.PrefsGson;
import app.common.Constants;
import app.client.common.env.EnvironmentConfig;

import java.util.Hashtable;

public class ServerConfig {
  public static final Hashtable<String, EnvironmentConfig> environments = new Hashtable<>();
  /**
   * Keep environments declared above this line. Static fields initialise in source order, so this
   * constructor sees an empty table rather than null. The choice is made once, when the class
   * loads. Entries added later never change instance, and PrefsGson.preferences must be ready by
   * then.
   */
  public static final ServerConfig instance = new ServerConfig();
  public final String baseUrl;
  public final String fileUrl;
  public final String portalUrl;
  public final String repairUrl;
  public final String serverIp;

  private ServerConfig() {
    int i = Constants.mode;
    // Use the stored environment's endpoints if one is selected, else the defaults
    String string = PrefsGson.preferences.getString("environment", "");
    EnvironmentConfig environmentConfig = environments.get(string);
    if (environmentConfig != null) {
      this.baseUrl = environmentConfig.baseUrl;
      this.repairUrl = environmentConfig.repairUrl;
      this.fileUrl = environmentConfig.fileUrl;
      this.portalUrl = environmentConfig.portalUrl;
      this.serverIp = environmentConfig.serverIp;
      return;
    }
    this.baseUrl = "https://app.service.example/";
    this.repairUrl = "https://repair.service.example/";
    this.fileUrl = "https://file.service.example/";
    this.portalUrl = "http://www.service.example/m-portal";
    this.serverIp = "203.0.113.125";
  }
}
