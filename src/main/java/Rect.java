/**
 * Integer rectangle with an origin and size, used for overlap checks in which every edge is
 * inclusive, so rectangles that only touch count as overlapping.
 */
public final class Rect {
    int x;
    int y;
    int width;
    int height;

    public Rect(int l_x, int l_y, int l_width, int l_height) {
	this.x = l_x;
	this.y = l_y;
	this.width = l_width;
	this.height = l_height;
    }

    // Overlap test: true if any corner of either rectangle lies inside the other, or the two cross.
    final boolean intersects(Rect r2) {
	if (containsPoint(r2, x, y)) {
	    return true;
	}

	if (containsPoint(r2, x + width, y)) {
	    return true;
	}

	if (containsPoint(r2, x, y + height)) {
	    return true;
	}

	if (containsPoint(r2, x + width, y + height)) {
	    return true;
	}

	int r2_x = r2.x;
	int r2_y = r2.y;
	int r2_width = r2.width;
	int r2_height = r2.height;
	if (containsPoint(this, r2_x, r2_y)) {
	    return true;
	}

	if (containsPoint(this, r2_x + r2_width, r2_y)) {
	    return true;
	}

	if (containsPoint(this, r2_x, r2_y + r2_height)) {
	    return true;
	}

	if (containsPoint(this, r2_x + r2_width, r2_y + r2_height)) {
	    return true;
	}

	// Catches crossing shapes where no corner lies inside the other: this at (0,5,10,1) and r2 at
	// (4,0,1,10) fail all eight corner tests but pass here, since 0<=5, 4<=10, 5<=10 and 0<=6.
	return (x <= r2_x + r2_width) && (r2_x <= x + width) && (y <= r2_y + r2_height) && (r2_y <= y + height);
    }

    /**
     * Inclusive on all four edges: with r at (0,0,10,10), the point (10,10) counts as inside.
     */
    private static boolean containsPoint(final Rect r, int px, int py) {
	int r_x = r.x;
	int r_y = r.y;
	int r_width = r.width;
	int r_height = r.height;
	if ((px >= r_x) && (px <= r_x + r_width)
		&& (py >= r_y)
		&& (py <= r_y + r_height)) {
	    return true;
	}

	return false;
    }
}
