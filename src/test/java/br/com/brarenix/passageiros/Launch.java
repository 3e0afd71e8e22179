package br.com.brarenix.passageiros;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): starts the backend stand-in on a free local port, points the app
 * at it, optionally signs a user up there and keeps it as the stored session user (-Dapp.user =
 * "First Last,email"), starts the launcher SplashActivity, plays -Dapp.steps (separated by ';'),
 * prints the screen it reached and saves target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() {
        Host.startBackend();
        String user = System.getProperty("app.user", "");
        if (!user.isEmpty()) {
            String[] nameAndEmail = user.split(",");
            Host.signUp(nameAndEmail[0], nameAndEmail[1]);
        }
        Host.grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppDriver driver = new AppDriver();
        Activity reached = driver.start(SplashActivity.class);
        for (String step : System.getProperty("app.steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                System.out.println("> " + step.trim());
                driver.step(step.trim());
            }
        }
        System.out.print(driver.describe());
        File shot = driver.screenshot(new File("target/screens/start.png"));
        System.out.println("screenshot: " + shot.getAbsolutePath());
    }
}
