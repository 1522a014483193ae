package com.galnonex.xdz.host;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;

/**
 * Starts the stub server, then the app under Robolectric from its launcher, with the setting
 * `environment` naming the local environment. Reads user actions one per line, from the file named
 * as the first argument or from stdin: `tap ID`, `type ID TEXT`, `back`, `wait MS` (ID is a view id
 * name). After each it prints the foreground activity and every visible view's id and text, and
 * saves a screenshot under target/screens/.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    public static void main(String[] args) {
        if (args.length > 0 && !args[0].isEmpty()) {
            System.setProperty("host.actions", args[0]);
        }
        Result result = new JUnitCore().run(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AppDriver.server();
        AppDriver.useLocalEnvironment();
        AppDriver driver = new AppDriver().launch();
        int step = 0;
        report(driver, step);
        String file = System.getProperty("host.actions");
        try (BufferedReader in = new BufferedReader(file == null ? new InputStreamReader(System.in) : new FileReader(file))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                String[] words = line.split(" ", 3);
                try {
                    switch (words[0]) {
                        case "tap":
                            driver.tap(words[1]);
                            break;
                        case "type":
                            driver.type(words[1], words.length > 2 ? words[2] : "");
                            break;
                        case "back":
                            driver.back();
                            break;
                        case "wait":
                            driver.settle(Long.parseLong(words[1]));
                            break;
                        default:
                            System.out.println("unknown action: " + words[0]);
                            continue;
                    }
                } catch (RuntimeException e) {
                    System.out.println("failed: " + e);
                }
                report(driver, ++step);
            }
        }
    }

    private static void report(AppDriver driver, int step) throws Exception {
        System.out.print(driver.describe());
        if (driver.current() != null) {
            File shot = new File("target/screens/" + String.format("%03d", step) + ".png");
            driver.screenshot(shot);
            System.out.println("screenshot: " + shot.getPath());
        }
    }
}
