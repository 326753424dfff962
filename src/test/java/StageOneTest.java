/*
 * Plays stage one with the keys and sprites set on Romeo. It checks walking both ways, a life lost
 * to a brick and one to a shoe, the ten roses that clear the stage, and the score made from the
 * time left.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StageOneTest extends Phone {

    @Test
    public void romeoWalksBricksAndShoesCostLivesTenRosesClearTheStageAndRightSoftKeyGoesToTheMenu() {
        newGame();
        assertEquals(3, game().lives);
        long start = game().timer;
        // The clock counts down in milliseconds from at most 60000, and the test starts within
        // five seconds of its start.
        assertTrue(start <= 60000 && start > 55000);
        int x = game().romeoX;
        // Key 4 walks left like LEFT; two frames are enough to see a step.
        hold('4');
        frames(2);
        release('4');
        assertTrue(game().romeoX < x);
        x = game().romeoX;
        hold(RIGHT);
        frames(2);
        release(RIGHT);
        assertTrue(game().romeoX > x);
        hit(1);
        // A shoe costs a life like a brick, leaving one of the three.
        drop(SHOE);
        waitFor("a shoe's hit", () -> game().lives == 1);
        collectRoses();
        assertTrue(game().timer < start);
        // The score is the whole seconds left plus 510 with one life left; for example 42 s left
        // gives 552.
        assertEquals(game().timer / 1000 + 500 + 10, GamePlay.score);
        press(SOFT_RIGHT);
        assertEquals(2, screen());
    }
}
