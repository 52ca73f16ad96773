package com.welvatro.yjnh;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program under Robolectric, outside surefire (run-app.sh): the backend stand-in, then the manifest's
 * application and its MAIN/LAUNCHER activity (StartActivity), following each screen the app opens; prints each
 * screen's visible text. Arguments name views (resource entry names) to click on the screen shown.
 * Not named *Test, so `mvn test` does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() {
		AppDriver driver = new AppDriver();
		driver.launch();
		show(driver);
		// launcher.click is a comma-separated list; blank entries are skipped, so an unset
		// property clicks nothing.
		for (String name : System.getProperty("launcher.click", "").split(",")) {
			if (name.trim().isEmpty()) {
				continue;
			}
			driver.click(name.trim());
			System.out.println("== after click on " + name.trim());
			show(driver);
		}
	}

	private static void show(AppDriver driver) {
		System.out.println("== " + driver.current().getClass().getName());
		System.out.print(driver.screen());
	}

	public static void main(String[] args) {
		if (args.length > 0) {
			// Arguments pass through a system property because JUnit creates the test instance
			// itself.
			System.setProperty("launcher.click", String.join(",", args));
		}
		Result result = new JUnitCore().run(AppLauncher.class);
		for (Failure f : result.getFailures()) {
			System.err.println(f.getTrace());
		}
		// Exit status 1 if the launch or any click failed.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
