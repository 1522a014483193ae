/*
 * Holds the five addresses of one environment; all fields are final and public, so a config is
 * fixed once built and is read directly.
 */
package app.client.common.env;

/**
 * The server addresses of one environment.
 */
public class EnvironmentConfig {
    public final String baseUrl;
    public final String repairUrl;
    public final String fileUrl;
    public final String portalUrl;
    public final String serverIp;

    public EnvironmentConfig(String baseUrl, String repairUrl, String fileUrl, String portalUrl, String serverIp) {
        this.baseUrl = baseUrl;
        this.repairUrl = repairUrl;
        this.fileUrl = fileUrl;
        this.portalUrl = portalUrl;
        this.serverIp = serverIp;
    }
}
