/*
 * Starts MicroEmulator's headless phone on a daemon thread and waits until the MIDlet is current
 * and startApp has shown a screen. The tests then call commandAction and itemStateChanged directly
 * on their own thread and poll Display until the screen changes. All static state, and with it one
 * MIDlet, is shared by every test in the JVM. home resets only the display, so field values left
 * by an earlier test remain.
 */
package zennolio;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the guide in MicroEmulator's headless phone inside the test JVM, started once, and works
 * its screens as the emulator does: commands go to the screen's CommandListener, edits to the
 * form's ItemStateListener.
 */
class Phone {
    static ZennoLio midlet;
    /** The screen that startApp showed. */
    static Displayable firstScreen;

    /**
     * synchronized so that callers racing on the first start launch only one emulator.
     */
    static synchronized ZennoLio start() throws InterruptedException {
        if (midlet == null) {
            Thread host = new Thread(() -> Headless.main(
                    new String[] {"--rms", "memory", "--appclassloader", "system", "zennolio.ZennoLio"}));
            // A daemon thread, so the emulator does not keep the JVM alive after the tests end.
            host.setDaemon(true);
            host.start();
            // Waits up to 400 × 50 ms, 20 s, because startApp runs on the emulator's thread and
            // not on this one.
            for (int i = 0; i < 400 && (MIDletBridge.getCurrentMIDlet() == null
                    || Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() == null); i++) {
                Thread.sleep(50);
            }
            midlet = (ZennoLio) MIDletBridge.getCurrentMIDlet();
            // Recorded once, so ZennoLioTest can check the start screen after other tests have
            // moved the display.
            firstScreen = current();
        }
        return midlet;
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Shows the main menu again, so that each test starts from it. */
    static List home() throws InterruptedException {
        start();
        Display.getDisplay(midlet).setCurrent(midlet.mainMenu);
        // setCurrent may take effect later, so this polls for up to 200 × 50 ms, 10 s.
        for (int i = 0; i < 200 && current() != midlet.mainMenu; i++) {
            Thread.sleep(50);
        }
        return midlet.mainMenu;
    }

    /** Hands c on screen to the MIDlet and returns the screen the display changes to. */
    static Displayable choose(Displayable screen, Command c) throws InterruptedException {
        midlet.commandAction(c, screen);
        // If the command leaves the screen unchanged, this returns the same screen after 10 s.
        for (int i = 0; i < 200 && current() == screen; i++) {
            Thread.sleep(50);
        }
        return current();
    }

    static Displayable select(List list, int index) throws InterruptedException {
        // commandAction reads getSelectedIndex, so the row must be selected before the select
        // command is sent.
        list.setSelectedIndex(index, true);
        return choose(list, List.SELECT_COMMAND);
    }

    static Displayable back(Displayable screen) throws InterruptedException {
        return choose(screen, midlet.backCommand);
    }

    static void assertRows(List list, String rows[]) {
        assertEquals(rows.length, list.size());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], list.getString(i));
        }
    }

    static void edit(TextField field, String text) {
        field.setString(text);
        // Under MIDP, setString does not notify the ItemStateListener, so the listener is called
        // here as a user edit would trigger it.
        midlet.itemStateChanged(field);
    }
}
