/*
 * Each test starts from a freshly launched ControllerActivity while System.out is captured. Native
 * calls are read back as printed lines, and the main looper is driven by hand so posted ad loads
 * and delayed rewards run when a test asks.
 */
package com.almetix.candysmash;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Starts the game as the program does, ControllerActivity under Robolectric, and reads what the
 * native stand-in prints.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    /**
     * Gathers everything printed during one test and is never cleared, so nativeLines covers the
     * whole test.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream systemOut;
    protected ControllerActivity activity;

    @Before
    public void startGame() {
        systemOut = System.out;
        // Autoflush makes each printed line visible to nativeLines at once. It is set before the
        // launch so output from onCreate is caught too.
        System.setOut(new PrintStream(printed, true));
        // setup() takes the activity through create, start and resume, so onCreate has already set
        // the static fields.
        activity = Robolectric.buildActivity(ControllerActivity.class).setup().get();
    }

    @After
    public void restoreSystemOut() {
        // Puts back the stream saved in startGame so output from later tests is not lost.
        System.setOut(systemOut);
    }

    /** The calls that reached the native side, one line each. */
    protected List<String> nativeLines() {
        // Other output is dropped, so only lines starting with "nativeCallAction " are compared.
        return printed.toString().lines().filter(line -> line.startsWith("nativeCallAction ")).collect(Collectors.toList());
    }

    protected static void idle() {
        // Runs only tasks that are due now and leaves delayed ones waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Advances the main looper's clock by millis and runs every task that falls due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
