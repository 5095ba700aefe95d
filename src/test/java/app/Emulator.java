package app;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * Test helper: runs the real MIDlet in MicroEmulator's headless host in this JVM, with the ad
 * server stand-in from stubs/ as a process, and drives it as a user would.
 */
public final class Emulator {
    /** URLs the MIDlet asked the device to open, from MicroEmulator's platformRequest messages. */
    public static final List<String> opened = Collections.synchronizedList(new ArrayList<String>());
    /** What the ad server stand-in printed. */
    public static final List<String> server = Collections.synchronizedList(new ArrayList<String>());
    private static startMiddlet midlet;

    /**
     * Starts the ad server stand-in with a data file and returns its address.
     */
    public static String startServer(String dataFile) throws Exception {
        Process stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/AdServer.java", "0", dataFile)
                .redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(stub.getInputStream()));
        String first = out.readLine();
        Thread reader = new Thread(() -> out.lines().forEach(server::add));
        reader.setDaemon(true);
        reader.start();
        return first.substring(first.indexOf("http://"));
    }

    /**
     * Launches the MIDlet with the shipped JAD, its attributes changed as given ("Name: value"),
     * and returns it once its first screen shows. The record store lives in a new folder.
     */
    public static startMiddlet launch(String serverUrl, String[] hostArgs, String... attributes) throws Exception {
        // Done once per JVM: later launches keep the same home folder and do not add a second
        // listener.
        if (!System.getProperty("user.home").contains("microemu-test")) {
            System.setProperty("user.home", Files.createTempDirectory("microemu-test").toString());
            Message.addListener((level, title, text, e) -> {
                if (text.contains("URL:")) {
                    opened.add(text.substring(text.indexOf("URL:") + 4).trim());
                }
            });
        }
        String jad = new String(Files.readAllBytes(Paths.get("src/main/jad/slideshow.jad")), "UTF-8")
                .replace("http://localhost:8080", serverUrl);
        for (String attribute : attributes) {   // "Name:" alone takes the attribute out
            String name = attribute.substring(0, attribute.indexOf(':') + 1);
            // The name keeps its colon, so "Ad-App" cannot match "Ad-App-Id"; the whole line and
            // its newline are replaced.
            jad = jad.replaceAll("(?m)^" + name + ".*\n", attribute.equals(name) ? "" : attribute + "\n");
        }
        Path file = Files.createTempFile("slideshow", ".jad");
        Files.write(file, jad.getBytes("UTF-8"));
        List<String> args = new ArrayList<String>();
        // Record stores go into files under the new home folder, and the app's classes load from
        // the test classpath.
        Collections.addAll(args, "--rms", "file", "--appclassloader", "system");
        Collections.addAll(args, hostArgs);
        Collections.addAll(args, "app.startMiddlet", "--propertiesjad", file.toString());
        // Compared with the earlier MIDlet, so a launch that starts none is not taken for success.
        Object before = MIDletBridge.getCurrentMIDlet();
        Headless.main(args.toArray(new String[0]));
        midlet = (startMiddlet) MIDletBridge.getCurrentMIDlet();
        if (midlet == before) {
            throw new IllegalStateException("MIDlet did not start");
        }
        waitFor(() -> current() != null);
        return midlet;
    }

    /** The start screen's "Continue", as its soft key gives it. */
    public static void passStartScreen() throws Exception {
        command(new Command("Continue", Command.OK, 1));
    }

    /** Passes the start flow's screens as a user does, up to the main screen. */
    public static void toMainScreen() throws Exception {
        // Each step is taken only when its screen shows, so launches that skip the start screen or
        // the ad page work too.
        if (current().getClass().getSimpleName().equals("StartScreen")) {
            passStartScreen();
        }
        if (current().getClass().getSimpleName().equals("AdCanvas")) {
            keys(-7);
        }
    }

    /** From the main screen, opens the slide show: a new slideshow canvas. */
    public static SlideShowCanvas openSlideShow() throws Exception {
        // The main screen is shown first, so this works from any screen, an earlier test's
        // slideshow included.
        midlet.display.setCurrent(midlet.navigator.screen);
        settle();
        midlet.navigator.screen.setSelectedIndex(0, true);
        // SELECT_COMMAND is what an IMPLICIT list sends on selection.
        command(javax.microedition.lcdui.List.SELECT_COMMAND);
        return (SlideShowCanvas) current();
    }

    /** An address where no server answers: the ad server stopped. */
    public static String noServer() throws Exception {
        // The port is free again once the socket closes, so nothing answers there.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            return "http://localhost:" + socket.getLocalPort();
        }
    }

    public static Displayable current() {
        return display().getCurrent();
    }

    private static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    private static Display display() {
        return access().getDisplay();
    }

    /** Presses and releases keys on the current screen and waits until they are handled. */
    public static void keys(int... codes) throws Exception {
        for (int code : codes) {
            access().keyPressed(code);
            access().keyReleased(code);
        }
        settle();
    }

    public static void touch(int x, int y) throws Exception {
        access().pointerPressed(x, y);
        access().pointerReleased(x, y);
        settle();
    }

    /** Gives a command of the current screen, as its soft key does. */
    public static void command(Command command) throws Exception {
        access().commandAction(command, current());
        settle();
    }

    /** Waits until the events queued so far have run, and those they queued (a new screen's). */
    public static void settle() throws Exception {
        // A callSerially runs after the events queued before it; the later rounds catch events
        // those queued. Anything queued deeper than that is not waited for.
        for (int round = 0; round < 3; round++) {
            CountDownLatch done = new CountDownLatch(1);
            display().callSerially(done::countDown);
            // A queue that does not drain within five seconds fails the test instead of hanging
            // it.
            if (!done.await(5, TimeUnit.SECONDS)) {
                throw new AssertionError("event queue stuck");
            }
        }
    }

    public static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls every 20 ms for up to ten seconds, then settles the event queue.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
        settle();
    }

    /** A field of the app's own classes, private ones included; of a class, a static one. */
    public static Object field(Object object, String name) {
        Class<?> start = object instanceof Class ? (Class<?>) object : object.getClass();
        // Walks up the superclasses, so fields declared in a base class are found too.
        for (Class<?> type = start; type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                // For a static field, the object passed to get is ignored.
                return field.get(object);
            } catch (ReflectiveOperationException e) {
                // not declared here: look in the superclass
            }
        }
        throw new IllegalArgumentException(name);
    }

    public static int intField(Object object, String name) {
        // The field has to hold an int, or the cast throws.
        return (Integer) field(object, name);
    }
}
