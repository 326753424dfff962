/*
 * Checks the main menu bar and each item's screen. UP and DOWN, or keys 2 and 8, move the bar and
 * wrap round its five items. High scores lists the stored records and plays its music once. Help
 * pages through four pages and stops at either end. About only goes back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.media.Player;

import org.junit.Test;

public class MenuTest extends Phone {

    @Test
    public void upAndDownMoveTheBarAndWrapRoundAndTheJoystickOrLeftSoftKeySelects() {
        mainMenu();
        // From item 0, UP wraps to the last item, 4, and DOWN wraps back.
        press(UP);
        assertEquals(4, MainCanvas.menuIndex);
        press(DOWN);
        assertEquals(0, MainCanvas.menuIndex);
        // Keys 8 and 2 move the bar like DOWN and UP.
        press('8', '8');
        assertEquals(2, MainCanvas.menuIndex);
        press('2');
        assertEquals(1, MainCanvas.menuIndex);
        // DOWN from item 1 reaches item 2, the high scores, and the left soft key selects it like
        // the joystick.
        press(DOWN, SOFT_LEFT);
        assertEquals(5, screen());
        press(SOFT_RIGHT);
        assertEquals(2, screen());
        // Going back from a menu screen resets the bar to the first item.
        assertEquals(0, MainCanvas.menuIndex);
    }

    @Test
    public void highScoresShowTheStoredListWithItsMusicPlayedOnce() {
        select(2);
        assertEquals(5, screen());
        waitFor("high score music", Phone::musicPlaying);
        for (int i = 0; i < 5; i++) {
            // Each of the five records must match the name and score shown at that rank, with 0 as
            // the middle field.
            assertEquals(record(SCORES, i + 1), canvas().playerNames[i] + ";0;" + MainCanvas.playerScores[i]);
        }
        // The music plays once: its player reaches CLOSED by itself, without looping.
        waitFor("its end", () -> music().getState() == Player.CLOSED);
        press(SOFT_RIGHT);
        assertEquals(2, screen());
        assertNull(music());
    }

    @Test
    public void helpTurnsItsFourPagesAndStopsAtTheFirstAndTheLast() {
        select(3);
        assertEquals(6, screen());
        press(UP);
        assertEquals(0, canvas().storyPage);
        // Key 8 turns a page like DOWN, so three turns go from page 0 to page 3.
        press(DOWN, '8', DOWN);
        assertEquals(3, canvas().storyPage);
        // Past the last page nothing moves.
        press(DOWN);
        assertEquals(3, canvas().storyPage);
        press('2');
        assertEquals(2, canvas().storyPage);
        press(SOFT_RIGHT);
        assertEquals(2, screen());
    }

    @Test
    public void aboutShowsTheCreditsAndGoesBack() {
        select(4);
        assertEquals(7, screen());
        press(SOFT_RIGHT);
        assertEquals(2, screen());
    }
}
