/*
 * Checks Rect.intersects both ways round for a corner overlap, a box inside another, a bar
 * crossing a box and two boxes apart.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RectTest {

    @Test
    public void overlapIsFoundWhereverTheRectanglesMeetAndApartIsNone() {
        Rect romeo = new Rect(100, 250, 40, 35);
        // With x, y, width and height, Romeo spans x 100 to 140 and y 250 to 285, and the brick,
        // from x 130 and y 240 to 252, overlaps his top-right corner.
        Rect brick = new Rect(130, 240, 16, 12);
        Rect inside = new Rect(110, 260, 5, 5);
        assertTrue(romeo.intersects(brick));
        assertTrue(brick.intersects(romeo));
        assertTrue(romeo.intersects(inside));
        assertTrue(inside.intersects(romeo));
        // The ladder, x 115 to 135 and y 230 to 320, crosses Romeo without either holding a corner
        // of the other.
        Rect ladder = new Rect(115, 230, 20, 90);
        assertTrue(romeo.intersects(ladder));
        assertTrue(ladder.intersects(romeo));
        // Starting at x 150, past Romeo's right edge at 140, this box misses him.
        assertFalse(romeo.intersects(new Rect(150, 250, 16, 12)));
        // Ending at y 212, above Romeo's top at 250, this box misses him.
        assertFalse(new Rect(100, 200, 16, 12).intersects(romeo));
    }
}
