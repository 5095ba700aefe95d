package app;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * The main screen the start flow ends on: open the slide show or exit the app.
 */
public final class MainScreen extends List implements CommandListener {
    private final startMiddlet midlet;

    MainScreen(startMiddlet midlet) {
        super(midlet.getAppProperty("MIDlet-Name"), List.IMPLICIT);
        this.midlet = midlet;
        setCommandListener(this);
    }

    /** Fills the list afresh, with the first entry selected. */
    public void init() {
        // Emptied first, so calling init again does not append the entries twice.
        deleteAll();
        append("Slide Show", null);
        append("Exit", null);
    }

    /** Shows the app's name, version and vendor, then returns to the screen it came from. */
    public void showAbout() {
        Alert about = new Alert("About", midlet.getAppProperty("MIDlet-Name") + " "
                + midlet.getAppProperty("MIDlet-Version") + "\n" + midlet.getAppProperty("MIDlet-Vendor"),
                null, AlertType.INFO);
        about.setTimeout(Alert.FOREVER);
        // The current screen is the one shown after the alert, which stays up until dismissed.
        midlet.display.setCurrent(about, midlet.display.getCurrent());
    }

    public void showScreen(Displayable d) {
        midlet.display.setCurrent(d);
    }

    public void commandAction(Command c, Displayable d) {
        // In an IMPLICIT list a selection sends SELECT_COMMAND: index 0 is "Slide Show", any other
        // entry exits.
        if (getSelectedIndex() == 0) {
            startMiddlet.startSlideShow();
        } else {
            // The ads are stopped before the host is told the MIDlet is finished.
            midlet.destroyApp(true);
            midlet.notifyDestroyed();
        }
    }
}
