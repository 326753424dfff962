/*
 * Plays stage two: catching ladder pieces up to a cap of fifteen, climbing to the top to win with
 * its music and score, and climbing refused until three pieces are caught.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StageTwoTest extends Phone {

    @Test
    public void ladderHoldsFifteenPiecesAndClimbingToTheTopWinsTheGame() {
        toStageTwo();
        ladder(15);
        // A sixteenth piece is dropped to show the count stops at fifteen.
        drop(LADDER);
        frames(2);
        assertEquals(15, game().stage2pieces);
        climbToTheTop();
        waitFor("the game-win screen", () -> game().finished);
        waitFor("game win music", Phone::musicPlaying);
        press(FIRE);
        // The total adds ten per life left, the stage one score, the whole seconds left and 750;
        // for example 2 lives, 552 and 30 s give 20 + 552 + 30 + 750 = 1352.
        assertEquals(game().lives * 10 + GamePlay.score + game().timer / 1000 + 750, GamePlay.totalscore);
        assertEquals(16, screen());
    }

    @Test
    public void romeoClimbsOnlyFromThreeLadderPiecesOn() {
        toStageTwo();
        // With two pieces, holding UP for three frames leaves Romeo standing where he was.
        ladder(2);
        int y = game().romeoY;
        hold(UP);
        frames(3);
        release(UP);
        assertEquals(GamePlay.INI, game().romeoState);
        assertEquals(y, game().romeoY);
        // one step right of the middle, Romeo spans the ladder as it spans him;
        // his box follows him at the end of the next frame
        onHost(() -> set(game(), "romeoX", game().romeoX + GamePlay.romeoWidth / 4));
        frames(2);
        ladder(3);
        waitFor("Romeo on the ladder", () -> game().romeoState == GamePlay.CLIMB);
        hold(UP);
        frames(3);
        release(UP);
        // A smaller y shows he moved up the screen.
        assertTrue(game().romeoY < y);
    }
}
