/*
 * Drives the main menu's exit prompt with the right soft key: a first press opens the prompt, its
 * right soft key returns to the menu, and its left soft key ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends Phone {

    @Test
    public void rightSoftKeyOnTheMenuAsksAndYesEndsTheMidletWhileNoReturns() {
        mainMenu();
        press(SOFT_RIGHT);
        assertEquals(14, screen());
        press(SOFT_RIGHT);
        assertEquals(2, screen());
        // The running MIDlet is kept so the wait can tell when the host has moved on from it.
        GameMidlet midlet = (GameMidlet) MIDletBridge.getCurrentMIDlet();
        press(SOFT_RIGHT);
        // Only pressed through the host, not through press, since press goes on through canvas(),
        // which casts the current MIDlet to GameMidlet and would fail once it has ended.
        host().keyPressed(SOFT_LEFT);
        waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof GameMidlet);
    }
}
