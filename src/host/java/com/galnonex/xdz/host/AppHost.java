/*
 * Runs the app as a scripted user inside a single JUnit test, so that the runner named on the
 * class sets up Robolectric's sandbox. main passes the action file on through a system property,
 * runs the test with JUnitCore and turns its outcome into the exit status. The test starts the
 * stub server, picks the local environment, installs two other apps that answer camera and scheme
 * intents, launches the app, then loops over the action lines. Each line is split into words and
 * handed to one AppDriver call, then a report follows. A failing action is printed and the loop
 * carries on.
 */
package com.galnonex.xdz.host;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.annotation.GraphicsMode;

import cn.jpush.android.api.JPushStandIn;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Starts the stub server, then the app under Robolectric from its launcher, with the setting
 * `environment` naming the local environment, on a phone with a camera and the Alipay app. Reads
 * a person's actions one per line, from the file named as the first argument or from stdin (the
 * README lists them). After each it prints the foreground activity with every visible view's id
 * and text (a checkable view's state, a web view's address), the windows over it, the permission
 * prompt, a toast shown since the previous action and the last intent to another app, and saves a
 * screenshot under target/screens/.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    public static void main(String[] args) {
        // An empty first argument counts as none, so the actions come from stdin.
        if (args.length > 0 && !args[0].isEmpty()) {
            // JUnit creates the test instance itself, so the path reaches run() through this
            // system property rather than as an argument.
            System.setProperty("host.actions", args[0]);
        }
        // Running the class through JUnitCore makes @RunWith take effect, so AppTestRunner builds
        // the Robolectric sandbox before run() is called.
        Result result = new JUnitCore().run(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit status is 1 only when the test itself threw, for example on an unreadable action
        // file; actions that fail inside the loop do not count.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The server is started before the driver exists and before the app launches, so the app's
        // first requests already have a server to reach.
        AppDriver.server();
        AppDriver.useLocalEnvironment();
        AppDriver driver = new AppDriver();
        // The phone has a camera app and the Alipay app besides this one.
        driver.install("camera.stand.in", "camera.stand.in.Camera", new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        // Answers ACTION_VIEW intents for alipays: links, so a payment handed to Alipay resolves
        // to an installed app.
        driver.install("com.eg.android.AlipayGphone", "com.alipay.mobile.quinox.SchemeLauncherActivity",
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")));
        driver.launch();
        // Step 0 is the state right after launch; its screenshot is 000.png.
        int step = 0;
        report(driver, step);
        String file = System.getProperty("host.actions");
        // The reader is closed when the loop ends, whether the input ran out or run() threw.
        try (BufferedReader in = new BufferedReader(file == null ? new InputStreamReader(System.in) : new FileReader(file))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                // Blank lines and lines starting with # get no echo, no report and no step number.
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                // Splitting on a single space means doubled spaces give empty words: 'tap  OK'
                // gives the words tap, an empty word and OK.
                String[] words = line.split(" ");
                // rest is everything after the action word, trimmed, so text with spaces survives:
                // 'tap Log in' gives rest 'Log in'.
                String rest = line.substring(words[0].length()).trim();
                try {
                    switch (words[0]) {
                        case "tap":
                            // 'tap item_title 2' taps index 2 of that id only when item_title is
                            // an id resource of the app; 'tap Page 2' falls through and taps by
                            // the text 'Page 2'.
                            if (words.length == 3 && words[2].matches("\\d+") && isId(words[1])) {
                                driver.tap(words[1], Integer.parseInt(words[2]));
                            } else {
                                driver.tap(rest);
                            }
                            break;
                        case "type":
                            // The second word names the field and the remainder, spaces kept, is
                            // the text: 'type phone 123 45' types '123 45' into phone.
                            driver.type(words[1], rest.substring(words[1].length()).trim());
                            break;
                        case "press":
                            // Coordinates are passed only when both are given; 'press ok 5' has
                            // three words and sends null for both.
                            driver.press(words[1], words.length > 3 ? Float.valueOf(words[2]) : null, words.length > 3 ? Float.valueOf(words[3]) : null);
                            break;
                        case "hold":
                            // The count is 1 when the line gives none, as it is for swipe below.
                            driver.hold(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 1);
                            break;
                        case "swipe":
                            driver.swipe(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 1);
                            break;
                        case "scroll":
                            driver.scroll(words[1]);
                            break;
                        case "pull":
                            driver.pull(words[1]);
                            break;
                        case "key":
                            driver.key(words[1], words[2]);
                            break;
                        case "back":
                            driver.back();
                            break;
                        case "wait":
                            driver.settle(Long.parseLong(words[1]));
                            break;
                        case "allow":
                        case "deny":
                            // One case serves both words; the answer is true only for allow.
                            driver.answerPrompt(words[0].equals("allow"));
                            break;
                        case "location":
                            // Latitude comes first, then longitude.
                            driver.location(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                            break;
                        case "pick":
                            // The path is the rest of the line, so it may contain spaces.
                            driver.pick(new File(rest));
                            break;
                        case "camera":
                            driver.camera(new File(rest));
                            break;
                        case "cancel":
                            driver.cancel();
                            break;
                        case "push":
                            // 'push message Hi|Body|1' gives the kind message and the fields Hi,
                            // Body, 1; String.split drops trailing empty fields, so 'Hi|' yields
                            // only Hi.
                            push(words[1], rest.substring(words[1].length()).trim().split("\\|"));
                            driver.settle(0);
                            break;
                        case "open":
                            // As the activity manager would: only an activity the manifest declares.
                            ComponentName component = new ComponentName(app(), words[1]);
                            // The returned info is not used; the call is here for the
                            // NameNotFoundException it throws when the manifest lacks the
                            // activity, which the catch below prints as failed.
                            app().getPackageManager().getActivityInfo(component, 0);
                            // NEW_TASK is set because the start comes from the application
                            // context, not from an activity.
                            driver.start(new Intent().setComponent(component).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            break;
                        default:
                            // continue skips the report, so an unknown action uses no step number
                            // and takes no screenshot.
                            System.out.println("unknown action: " + words[0]);
                            continue;
                    }
                } catch (RuntimeException | IOException | PackageManager.NameNotFoundException e) {
                    System.out.println("failed: " + e);
                }
                report(driver, ++step);
            }
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static boolean isId(String name) {
        // getIdentifier returns 0 when the app has no id resource by that name.
        return app().getResources().getIdentifier(name, "id", app().getPackageName()) != 0;
    }

    /** A push as the push service delivers it: a notification shown or opened, or a custom message (TYPE 1 is an alarm). */
    private static void push(String kind, String[] fields) {
        // A missing content field becomes an empty string. The title is fields[0], which split
        // always returns, though it may be empty.
        String title = fields[0], content = fields.length > 1 ? fields[1] : "";
        switch (kind) {
            case "arrived":
                JPushStandIn.deliverNotificationArrived(app(), title, content);
                break;
            case "opened":
                JPushStandIn.deliverNotificationOpened(app(), title, content);
                break;
            case "message":
                // The third field is the message type; it is "2" when the line gives only a title
                // and content.
                JPushStandIn.deliverCustomMessage(app(), title, content, fields.length > 2 ? fields[2] : "2");
                break;
            default:
                // This is a RuntimeException, so run() prints it as a failed action and still
                // reports.
                throw new IllegalArgumentException("no push " + kind);
        }
    }

    private static void report(AppDriver driver, int step) throws Exception {
        System.out.print(driver.describe());
        // With no foreground activity there is nothing to capture, so only the description is
        // printed.
        if (driver.current() != null) {
            // Step 7 gives target/screens/007.png; from step 1000 on, the name grows to four
            // digits.
            File shot = new File("target/screens/" + String.format("%03d", step) + ".png");
            driver.screenshot(shot);
            System.out.println("screenshot: " + shot.getPath());
        }
    }
}
