/* The start, not part of the app: launches AppActivity under Robolectric as the phone's launcher
 * does, then runs a game script against it. Each line of the script is one command as the game
 * sends it on androidListener (command;arg;arg); blank lines and lines that start with # are
 * skipped. The script is stubs/host/game-script.txt, or the file given with -Dscript=FILE. */
package host;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Launcher.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws IOException {
		System.out.println("phone: launch");
		Phone.start();
		// the store's catalogue for this run
		BillingClient.sell("com.magicgame.momskitchencrush.welcomeoffer", "Welcome Offer", 990000, "USD");
		BillingClient.sell("com.magicgame.momskitchencrush.removeads", "Remove Ads", 2990000, "USD");
		BillingClient.sellPlan("momskitchen.premium_user", "Premium", "premium-user-week", 1990000, "USD");
		BillingClient.sellPlan("momskitchen.premium_user", "Premium", "premium-user-month", 4990000, "USD");
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			System.out.println("game -> androidListener: " + line);
			Phone.send(line);
		}
	}
}
