import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;
import javax.sound.midi.Sequencer;

import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Plays the real GameMidlet in MicroEmulator's headless host: keys go in through
 * the host and the game's own frames run. Each test class gets a host of its own.
 */
public abstract class Phone {
    /**
     * Key codes as the host takes them: negative for joystick and soft keys; digits pass as their
     * characters.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7, CLEAR = -8;
    /**
     * Values of the "type" field of the game's falling sprites.
     */
    static final int BRICK = 1, SHOE = 2, ROSE = 3, LADDER = 4;
    /**
     * Names of the game's record stores.
     */
    static final String SCORES = "rRecords1110", SETTINGS = "rSetng12148";

    @BeforeClass
    public static void startPhone() {
        // The game's classes share the test's class loader, so the static fields the tests read
        // are the game's own.
        startToTheTitle("--usesystemclassloader");
    }

    /** Starts the game's own classes in the host and waits for the title screen. */
    static void startToTheTitle(String... options) {
        start(options);
        waitFor("the title screen", () -> screen() == 1);
    }

    static void start(String... options) {
        List<String> args = new ArrayList<>(Arrays.asList(options));
        // A 240 by 320 screen; the MIDlet class comes last.
        args.addAll(Arrays.asList("--resizableDevice", "240", "320", "GameMidlet"));
        Headless.main(args.toArray(new String[0]));
    }

    static MainCanvas canvas() {
        // Fails with a cast error once another MIDlet is current.
        return ((GameMidlet) MIDletBridge.getCurrentMIDlet()).gameCanvas;
    }

    static GamePlay game() {
        return canvas().gameWorld;
    }

    static int screen() {
        return MainCanvas.screenState;
    }

    static void waitFor(String what, BooleanSupplier done) {
        waitFor(what, 10, done);
    }

    static void waitFor(String what, int seconds, BooleanSupplier done) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean()) {
            // Fails the test once the deadline passes, so nothing hangs.
            assertTrue("waited for " + what, System.currentTimeMillis() < end);
            sleep(5);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the game to draw that many more frames. */
    static void frames(int count) {
        // lampCounter rises once per frame, so it serves as a frame count.
        int end = game().lampCounter + count;
        waitFor(count + " frames", () -> game().lampCounter >= end);
    }

    /** Runs the task on the host's event thread, between the game's frames and key events. */
    static void onHost(Runnable task) {
        CountDownLatch done = new CountDownLatch(1);
        // The task is queued behind the events already waiting, so it runs after them.
        canvas().midlet.display.callSerially(() -> {
            task.run();
            done.countDown();
        });
        try {
            // A stuck event thread fails the test after 10 s.
            assertTrue("host event thread", done.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    static DisplayAccess host() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static void hold(int key) {
        host().keyPressed(key);
        // Returns only once the host has handled the key.
        onHost(() -> { });
    }

    static void release(int key) {
        host().keyReleased(key);
        onHost(() -> { });
    }

    static void press(int... keys) {
        for (int key : keys) {
            hold(key);
            release(key);
        }
    }

    /** Leaves the title, or a game in play through the pause menu, for the main menu. */
    static void mainMenu() {
        if (screen() == 1) {
            press(FIRE);
        } else if (screen() == 8) {
            // Pauses, wraps up to the last pause item, the one that leaves, and selects it.
            press(SOFT_RIGHT, UP, FIRE);
        }
        assertEquals(2, screen());
    }

    /** Moves the main menu bar down to the item and selects it with the joystick. */
    static void select(int item) {
        mainMenu();
        // The item must be 0 to 4; the bar wraps, so each of these is reached.
        while (MainCanvas.menuIndex != item) {
            press(DOWN);
        }
        press(FIRE);
    }

    static void newGame() {
        select(0);
        inPlay(1);
    }

    /** Waits for the stage's intro to end. */
    static void inPlay(int stage) {
        waitFor("stage " + stage, () -> game().stage == stage && !game().stageCompleted);
    }

    /** Puts the first falling sprite of that type on Romeo, as if it had fallen there. */
    static void drop(int type) {
        for (Object sprite : (Object[]) field(game(), "sprites")) {
            // The first sprite of that type wins; none at all fails the test.
            if ((Integer) field(sprite, "type") == type) {
                // Both coordinates change on the host thread, so no frame sees only one moved.
                onHost(() -> {
                    set(sprite, "x", game().romeoX + 5);
                    set(sprite, "y", game().romeoY + 5);
                });
                return;
            }
        }
        throw new AssertionError("no falling sprite of type " + type);
    }

    static void hit(int times) {
        for (int i = 0; i < times; i++) {
            // Read before the drop: the wait needs exactly one life fewer.
            int lives = game().lives;
            drop(BRICK);
            waitFor("a hit", () -> game().lives == lives - 1);
        }
    }

    /** Catches ten roses: stage 1 is cleared. */
    static void collectRoses() {
        for (int n = 1; n <= 10; n++) {
            int roses = n;
            drop(ROSE);
            // Each rose must raise the count by one before the next is dropped.
            waitFor("rose " + n, () -> game().collectedRoses == roses);
        }
        waitFor("stage 1 cleared", () -> game().stageCompleted);
    }

    static void goOnToStageTwo() {
        // Left soft key on the cleared screen goes on to the next stage.
        press(SOFT_LEFT);
        inPlay(2);
    }

    static void toStageTwo() {
        newGame();
        collectRoses();
        goOnToStageTwo();
    }

    static void ladder(int pieces) {
        // Tops up from the current count, so fewer pieces than already caught drops none.
        while (game().stage2pieces < pieces) {
            int caught = game().stage2pieces + 1;
            drop(LADDER);
            waitFor("ladder piece " + caught, () -> game().stage2pieces == caught);
        }
    }

    /** Catches all fifteen ladder pieces and, once nothing falls in the way, climbs to the top. */
    static void climbToTheTop() {
        ladder(15);
        waitFor("Romeo on the ladder", () -> game().romeoState == GamePlay.CLIMB);
        // Climbing 3 a frame for 56 frames; what falls may take up to 30 s to pass.
        waitFor("a clear sky", 30, () -> clear(3, 56));
        // UP is held until the game reports the top, then let go.
        hold(UP);
        waitFor("the top", () -> game().finishing);
        release(UP);
    }

    /** Clears stage 1 after losing the given lives, loses stage 2 and presses the joystick on "Game Over". */
    static void playGame(int livesLost) {
        // With 60 the dodging ends once the clock drops under a full minute, at once.
        playGame(livesLost, 60);
    }

    /** The same, dodging in stage 1 until the clock shows fewer seconds than given. */
    static void playGame(int livesLost, int seconds) {
        newGame();
        hit(livesLost);
        // The timer counts milliseconds; this compares whole seconds.
        dodgeUntil(() -> game().timer / 1000 < seconds);
        collectRoses();
        goOnToStageTwo();
        hit(3);
        // The joystick on Game Over.
        press(FIRE);
    }

    /**
     * Plays on as a player who only dodges: walks Romeo away from all that falls
     * towards him until the condition holds.
     */
    static void dodgeUntil(BooleanSupplier done) {
        // A 90 s limit fails a dodge that never ends.
        long end = System.currentTimeMillis() + 90000;
        int held = 0;
        while (!done.getAsBoolean()) {
            assertTrue("dodging for 90 s", System.currentTimeMillis() < end);
            int key = dodge();
            // A key is pressed or let go only when the choice changes, so Romeo walks without
            // stutter.
            if (key != held) {
                if (held != 0) {
                    release(held);
                }
                if (key != 0) {
                    hold(key);
                }
                held = key;
            }
            sleep(10);
        }
        // No key may stay down after the dodging.
        if (held != 0) {
            release(held);
        }
    }

    /** The key that keeps Romeo longest out of the way of all that falls, walking the fewest steps; 0 to stand. */
    private static int dodge() {
        int key = 0;
        // Standing still is the baseline; only a strictly later hit changes the key, so ties keep
        // fewer steps and LEFT.
        int latest = firstHit(0, 0, 30);
        // One step is a quarter of Romeo's width: a 240 canvas and a 40 wide Romeo give steps of
        // 10, up to 23.
        for (int steps = 1; steps < MainCanvas.canvasWidth / (GamePlay.romeoWidth / 4); steps++) {
            for (int way : new int[] {LEFT, RIGHT}) {
                // Looks 30 frames ahead.
                int hit = firstHit(way == LEFT ? -steps : steps, 0, 30);
                if (hit > latest) {
                    latest = hit;
                    key = way;
                }
            }
        }
        return key;
    }

    /** True if nothing that falls meets Romeo where he stands within the frames while he climbs at the given speed. */
    static boolean clear(int climb, int frames) {
        return firstHit(0, climb, frames) > frames;
    }

    /**
     * The first of the coming frames in which something that falls meets Romeo, with
     * a margin, or frames + 1 if nothing does. He walks the given steps (negative:
     * left) as the game moves him, then stands, or climbs at the given speed. A
     * climber also waits for what is about to fall again from the top, as it could
     * reach him before he does.
     */
    static int firstHit(int steps, int climb, int frames) {
        GamePlay g = game();
        // frames + 1 means nothing hits in time.
        int first = frames + 1;
        for (Object sprite : (Object[]) field(g, "sprites")) {
            int type = (Integer) field(sprite, "type");
            if (type == LADDER) {
                // Ladder pieces are caught, not dodged.
                continue;
            }
            int sx = (Integer) field(sprite, "x");
            int sy = (Integer) field(sprite, "y");
            // Roses fall straight; others drift 2 a frame, to the right when "walk" is 1.
            int drift = type == ROSE ? 0 : (Integer) field(sprite, "walk") == 1 ? 2 : -2;
            int x = g.romeoX;
            // The bound shrinks to the earliest hit found, so later sprites need only be checked
            // before it.
            for (int f = 0; f < first; f++) {
                // One step a frame for the first |steps| frames, none past either edge.
                if (f > 0 && f <= Math.abs(steps)) {
                    if (steps < 0 && x > 0) {
                        x -= GamePlay.romeoWidth / 4;
                    } else if (steps > 0 && x + GamePlay.romeoWidth < MainCanvas.canvasWidth) {
                        x += GamePlay.romeoWidth / 4;
                    }
                }
                // Things fall 3 a frame.
                int y = sy + 3 * f;
                // A climber's top rises by the climb speed each frame.
                int top = g.romeoY - climb * f;
                int bx = sx + drift * f;
                // 20 below the canvas, a sprite has left the screen.
                if (y > MainCanvas.canvasHeight + 20) {
                    // For a climber, one that leaves within 33 frames counts as a hit, as it falls
                    // again from the top.
                    if (climb > 0 && f < 33) {
                        first = f;
                    }
                    break;
                }
                // Margins: Romeo at x 100, 40 wide, meets sprites at x 80 to 138, only in his
                // upper half.
                if (bx + 20 >= x && bx - 4 <= x + GamePlay.romeoWidth - 6
                        && y + 16 >= top && y <= top + GamePlay.romeoHeight / 2) {
                    first = f;
                }
            }
        }
        return first;
    }

    /** The music player that SoundPlayer holds, or null. */
    static Player music() {
        // SoundPlayer keeps its player in "p".
        return (Player) field(MainCanvas.soundPlayer, "p");
    }

    /** True while the host's MIDI sequencer really plays the game's music. */
    static boolean musicPlaying() {
        Player p = music();
        // A player that exists but has stopped does not count.
        return p != null && ((Sequencer) field(p, "sequencer")).isRunning();
    }

    static String record(String store, int id) {
        // An array carries the value out of the lambda.
        String[] value = new String[1];
        onHost(() -> {
            try {
                // false: the store must already exist.
                RecordStore rs = RecordStore.openRecordStore(store, false);
                value[0] = new String(rs.getRecord(id));
                rs.closeRecordStore();
            } catch (Exception e) {
                // Thrown before the latch counts down, so onHost fails after its 10 s wait.
                throw new IllegalStateException(e);
            }
        });
        return value[0];
    }

    static Object field(Object owner, String name) {
        try {
            // Only fields declared on the object's own class are found, not inherited ones.
            return declared(owner.getClass(), name).get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object owner, String name, int value) {
        try {
            declared(owner.getClass(), name).setInt(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static Field declared(Class<?> type, String name) throws NoSuchFieldException {
        Field f = type.getDeclaredField(name);
        // Lets private fields be read and set.
        f.setAccessible(true);
        return f;
    }
}
