package app.net.service;

import app.util.PrefsGson;
import app.client.common.env.EnvironmentConfig;

import java.util.Hashtable;

public class ServerConfig {
  public static final Hashtable<String, EnvironmentConfig> environments = new Hashtable<>();

  static {
    environments.put("测试环境", new EnvironmentConfig("https://test.app.service.example/",
        "https://test.repair.service.example/", "https://test.file.service.example/",
        "http://test.www.service.example/m-portal", "192.0.2.10"));
    environments.put("214环境", new EnvironmentConfig("http://192.0.2.214:8080/", "http://192.0.2.214:8081/",
        "http://192.0.2.214:8082/", "http://192.0.2.214:8083/m-portal", "192.0.2.214"));
    // This machine: the stub server answers every address here.
    environments.put("tom本地环境", new EnvironmentConfig("http://127.0.0.1:8090/", "http://127.0.0.1:8090/repair/",
        "http://127.0.0.1:8090/file/", "http://127.0.0.1:8090/m-portal", "127.0.0.1"));
    environments.put("预发布环境", new EnvironmentConfig("https://pre.app.service.example/",
        "https://pre.repair.service.example/", "https://pre.file.service.example/",
        "http://pre.www.service.example/m-portal", "192.0.2.20"));
    environments.put("正式环境", new EnvironmentConfig("https://app.service.example/",
        "https://repair.service.example/", "https://file.service.example/",
        "http://www.service.example/m-portal", "203.0.113.125"));
  }
  /**
   * Keep environments declared above this line. Static fields initialise in source order, so this
   * constructor sees the table filled above. The choice is made once, when the class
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
    // Use the stored environment's endpoints if one is selected, else the defaults
    String environment = PrefsGson.preferences.getString("environment", "");
    EnvironmentConfig environmentConfig = environments.get(environment);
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
