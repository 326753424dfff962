/*
 * Ends games in three ways and checks where each leads. Losing every life shows game over with its
 * music. The clock running out ends play with lives left. A game cleared in stage one and lost in
 * stage two reaches the save prompt, whose right soft key goes to the menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameOverTest extends Phone {

    @Test
    public void losingTheLastLifeShowsGameOverWithItsMusicAndAZeroScoreGoesToTheMenu() {
        newGame();
        // Romeo starts with three lives, so two hits leave the game running and the third ends it.
        hit(2);
        assertFalse(game().finished);
        hit(1);
        assertTrue(game().finished);
        waitFor("game over music", Phone::musicPlaying);
        press(FIRE);
        assertEquals(2, screen());
        assertNull(music());
    }

    @Test
    public void theClockReachingZeroEndsTheGame() {
        newGame();
        // Romeo only dodges, so the stage one clock runs down to zero before his lives do.
        dodgeUntil(() -> game().finished);
        assertTrue(game().timer <= 0);
        assertTrue(game().lives > 0);
        press(FIRE);
        assertEquals(2, screen());
    }

    @Test
    public void aClearedStageOneScoreOpensTheSavePromptWhoseNoGoesToTheMenu() {
        // playGame clears stage one, loses stage two and presses the joystick on Game Over.
        playGame(0);
        assertEquals(16, screen());
        press(SOFT_RIGHT);
        assertEquals(2, screen());
    }
}
