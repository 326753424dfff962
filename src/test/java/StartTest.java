/*
 * Checks the state that the first start leaves at the title screen: a finished loader, default
 * score and settings records, loaded images, a game world and playing music, and that the joystick
 * opens the menu and releases the music.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StartTest extends Phone {

    @Test
    public void loaderFillsStoresAndImagesThenTheTitlePlaysMusicAndTheJoystickOpensTheMenu() {
        // Phone's start has already waited for the title screen, so the loader has run all of its
        // steps.
        assertEquals(10, canvas().loadStep);
        // The fifth and last default score record, and the default settings.
        assertEquals("-----;0;0", record(SCORES, 5));
        assertEquals("0:0:3", record(SETTINGS, 1));
        assertNotNull(MainCanvas.logoImage);
        assertNotNull(MainCanvas.menuBackground);
        assertNotNull(canvas().gameWorld);
        waitFor("background music", Phone::musicPlaying);
        press(FIRE);
        assertEquals(2, screen());
        // Leaving the title releases its music player.
        assertNull(music());
    }
}
