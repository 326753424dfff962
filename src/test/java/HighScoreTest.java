/*
 * Walks from the save prompt into name entry, checks how the multi-tap keys build the name,
 * submits it, and finds it at the top of the stored list and on the high score screen.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HighScoreTest extends Phone {

    @Test
    public void yesOpensMultiTapNameEntryAndTheSubmittedNameGoesIntoTheList() {
        playGame(0);
        assertEquals(16, screen());
        int score = GamePlay.score;
        press(SOFT_LEFT);
        assertEquals(10, screen());
        // Left soft key is submit, and it does nothing while the name is empty.
        press(SOFT_LEFT);
        assertEquals("an empty name is not submitted", 10, screen());
        // Repeated presses of one key cycle through its letters: three presses of 2 give C, and a
        // fourth wraps round to A.
        press('2', '2', '2');
        assertEquals("C", MainCanvas.enteredName);
        press('2');
        assertEquals("A", MainCanvas.enteredName);
        // Waiting past the multi-tap window fixes the letter, so the next 2 starts a new one.
        sleep(1100);
        press('2', '3', '4', '5');
        assertEquals("AADGJ", MainCanvas.enteredName);
        // The name holds at most five letters, so a sixth key is dropped.
        press('6');
        assertEquals("AADGJ", MainCanvas.enteredName);
        press(CLEAR);
        assertEquals("AADG", MainCanvas.enteredName);
        // Right soft key empties the whole name at once.
        press(SOFT_RIGHT);
        assertEquals("", MainCanvas.enteredName);
        press('2', '2', '3', '3', '6', '6');
        press(SOFT_LEFT);
        assertEquals(5, screen());
        // The record keeps the name padded to five characters and ends with the score.
        assertEquals("BEN  ;2;" + score, record(SCORES, 1));
        assertEquals("BEN  ", canvas().playerNames[0]);
        waitFor("high score music", Phone::musicPlaying);
    }
}
