import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ScoreListTest extends Phone {

    @Test
    public void aNewScoreTakesItsRankTheLowerOnesMoveDownTheLastDropsOffAndOneNotAboveTheLowestIsNotOffered() {
        // Fewer lives lost give a higher score, so these three rank high, low, middle.
        String high = save(0, '2', '3');
        String low = save(2, '4', '5');
        String middle = save(1, '6', '7');
        // Each takes its rank; the empty default entries stay below.
        assertEquals(Arrays.asList(high, middle, low, "-----;0;0", "-----;0;0"), records());
        List<String> top = Arrays.asList(high, save(0, '8', '9'), save(0, '2', '4'));
        List<String> full = records();
        // Their order among the three may vary, so only membership is checked.
        assertTrue(full.subList(0, 3).containsAll(top));
        // Two new scores above them push middle and low down and the two empty entries off.
        assertEquals(Arrays.asList(middle, low), full.subList(3, 5));

        // The score is the last field of the record.
        int lowest = Integer.parseInt(low.substring(low.lastIndexOf(';') + 1));
        // with one life left and ten roses, a clock bonus under the lowest one's keeps the score below it
        playGame(2, lowest - 510);
        assertTrue(GamePlay.score < lowest);
        assertEquals("a score not above the lowest is not offered", 2, screen());
        assertEquals(full, records());
    }

    /** Plays a game that loses the given lives in stage 1 and saves its score under the typed name. */
    private static String save(int livesLost, int... nameKeys) {
        playGame(livesLost);
        press(SOFT_LEFT);
        press(nameKeys);
        // The same form the store keeps: name padded to five, ";2;", score.
        String saved = String.format("%-5s;2;%d", MainCanvas.enteredName, GamePlay.score);
        // Submit, then leave the high score list.
        press(SOFT_LEFT, SOFT_RIGHT);
        return saved;
    }

    private static List<String> records() {
        return Arrays.asList(record(SCORES, 1), record(SCORES, 2), record(SCORES, 3), record(SCORES, 4), record(SCORES, 5));
    }
}
