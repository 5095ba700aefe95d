/*
 * A welcome form whose Continue command ends the first launch's start screen: it sets done, saves
 * "passed" through the given SavedState, then tells AdController to move the start flow on.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * The first screen of the first launch. Passing it is saved, so later launches go straight on.
 */
final class StartScreen extends Form implements CommandListener {
    private final SavedState savedState;
    private boolean done = false;

    StartScreen(String title, SavedState savedState) {
        super(title);
        this.savedState = savedState;
        append("Welcome! This free app is paid for by ads. Select Continue to start.");
        addCommand(new Command("Continue", Command.OK, 1));
        setCommandListener(this);
    }

    boolean isDone() {
        return done;
    }

    /**
     * Any command reaches here, but the form only ever gets Continue.
     */
    public void commandAction(Command c, Displayable d) {
        done = true;
        savedState.save("passed");
        AdController.advanceScreen();
    }
}
