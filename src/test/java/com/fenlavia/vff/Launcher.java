/*
 * Runs one start-up pass by hand instead of asserting anything. It starts the backend from a data
 * file chosen by a system property, builds the splash activity and waits for it to finish. It then
 * builds whichever activity the splash started and prints that activity's name.
 */
package com.fenlavia.vff;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * The start as a user sees it, with Robolectric as the host: the backend stand-in runs with the
 * data file given by -Ddata (the sample by default), the launcher activity opens and routes on,
 * and the screen it reaches is printed. Run through the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		// The whole file is read and decoded as UTF-8, and BackendServer.start receives it as one
		// string.
		BackendServer.start(new String(Files.readAllBytes(Paths.get(
				System.getProperty("data", "stubs/backend/sample-data.json"))), "UTF-8"));
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		TestHost.waitUntil(() -> splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		// The target class comes from the started intent's component name and is loaded by
		// reflection. The same intent is passed on, so the reached screen receives any extras the
		// splash set.
		Activity reached = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		System.out.println("Reached: " + reached.getClass().getSimpleName());
	}
}
