/*
 * Saves a score, then checks that the high score screen's left soft key opens a reset prompt: no
 * keeps the list, yes writes the five default records back.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ResetScoresTest extends Phone {

    @Test
    public void leftSoftKeyOnHighScoresAsksAndYesPutsTheDefaultListBackWhileNoKeepsIt() {
        playGame(0);
        // Yes, one press of key 2 and submit save the score under the name A.
        press(SOFT_LEFT, '2', SOFT_LEFT);
        assertEquals(5, screen());
        String saved = record(SCORES, 1);
        assertEquals("A    ;2;" + GamePlay.score, saved);
        press(SOFT_LEFT);
        assertEquals(12, screen());
        // No returns to the high scores with the saved record unchanged.
        press(SOFT_RIGHT);
        assertEquals(5, screen());
        assertEquals(saved, record(SCORES, 1));
        // The first left soft key opens the prompt again and the second answers yes.
        press(SOFT_LEFT, SOFT_LEFT);
        assertEquals(5, screen());
        for (int i = 1; i <= 5; i++) {
            assertEquals("-----;0;0", record(SCORES, i));
        }
        assertEquals("-----", canvas().playerNames[0]);
    }
}
