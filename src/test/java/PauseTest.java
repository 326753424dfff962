/*
 * Checks that the right soft key pauses a game in play and stops its clock, and that hiding the
 * canvas pauses it too. The three-item pause menu wraps, resumes, toggles sound for the session
 * only and leaves for the main menu. A second test shows the key is refused on intros, the
 * game-over and game-win screens and while reaching the top, and that on the stage-cleared screen
 * it goes to the menu.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Form;

import org.junit.Test;

public class PauseTest extends Phone {

    @Test
    public void rightSoftKeyOrAHiddenCanvasPausesAndThePauseMenuWrapsResumesTogglesSoundAndLeaves() {
        newGame();
        press(SOFT_RIGHT);
        assertEquals(3, screen());
        // The clock is read at once; while paused it must not change over the wait.
        long timer = game().timer;
        sleep(200);
        assertEquals("the clock stops", timer, game().timer);
        // UP from item 0 wraps to the last of the three items, 2.
        press(UP);
        assertEquals(2, MainCanvas.menuIndex);
        press(DOWN);
        assertEquals(0, MainCanvas.menuIndex);
        // Item 0 resumes play.
        press(FIRE);
        assertEquals(8, screen());

        // Showing another Displayable hides the canvas, which pauses the game; the canvas is then
        // shown again to go on with the pause menu.
        host().setCurrent(new Form("Incoming call"));
        waitFor("pause on hiding", () -> screen() == 3);
        host().setCurrent(canvas());
        // Item 1 toggles sound and stays on the pause menu.
        press(DOWN, FIRE);
        assertEquals(3, screen());
        assertEquals(1, MainCanvas.soundOn);
        assertEquals("only for the session", "0:0:3", record(SETTINGS, 1));
        // Item 2 leaves the game for the main menu and resets the bar.
        press(DOWN, FIRE);
        assertEquals(2, screen());
        assertEquals(0, MainCanvas.menuIndex);
    }

    @Test
    public void pauseIsRefusedOnIntrosClearedGameOverAndGameWinScreens() {
        select(0);
        press(SOFT_RIGHT);
        assertEquals("stage 1 intro", 8, screen());
        inPlay(1);
        collectRoses();
        press(SOFT_LEFT, SOFT_RIGHT);
        assertEquals("stage 2 intro", 8, screen());
        inPlay(2);
        climbToTheTop();
        press(SOFT_RIGHT);
        assertEquals("reaching the top", 8, screen());
        waitFor("the game-win screen", () -> game().finished);
        press(SOFT_RIGHT);
        assertEquals("game win", 8, screen());
        // FIRE on the game-win screen opens the save prompt, and its right soft key goes to the
        // main menu, where the next newGame starts.
        press(FIRE, SOFT_RIGHT);

        newGame();
        // Three hits take every life and reach the game-over screen.
        hit(3);
        press(SOFT_RIGHT);
        assertEquals("game over", 8, screen());
        press(FIRE);

        newGame();
        collectRoses();
        press(SOFT_RIGHT);
        assertEquals("stage 1 cleared: its right soft key is Menu", 2, screen());
    }
}
