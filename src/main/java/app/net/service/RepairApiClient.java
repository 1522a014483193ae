/*
 * Lazily builds one shared RepairService on the repair server's base URL and returns that same
 * object to every caller.
 */
package app.net.service;

/**
 * The repair server's API, on ServerConfig's repairUrl.
 */
public class RepairApiClient {

    private static RepairService service;

    public static synchronized RepairService getService() {
        // The URL is read only on first creation, so later changes to repairUrl are not picked up.
        if (service == null) {
            service = ApiClient.create(ServerConfig.instance.repairUrl).create(RepairService.class);
        }
        return service;
    }
}
