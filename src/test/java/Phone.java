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
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7, CLEAR = -8;
    static final String SCORES = "rRecords1110", SETTINGS = "rSetng12148";

    @BeforeClass
    public static void startPhone() {
        start("--usesystemclassloader");
        waitFor("the title screen", () -> screen() == 1);
    }

    static void start(String... options) {
        List<String> args = new ArrayList<>(Arrays.asList(options));
        args.addAll(Arrays.asList("--resizableDevice", "240", "320", "GameMidlet"));
        Headless.main(args.toArray(new String[0]));
    }

    static MainCanvas canvas() {
        return ((GameMidlet) MIDletBridge.getCurrentMIDlet()).gameCanvas;
    }

    static int screen() {
        return MainCanvas.screenState;
    }

    static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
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

    /** Runs the task on the host's event thread, between the game's frames and key events. */
    static void onHost(Runnable task) {
        CountDownLatch done = new CountDownLatch(1);
        canvas().midlet.display.callSerially(() -> {
            task.run();
            done.countDown();
        });
        try {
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

    /** The music player that SoundPlayer holds, or null. */
    static Player music() {
        return (Player) field(MainCanvas.soundPlayer, "p");
    }

    /** True while the host's MIDI sequencer really plays the game's music. */
    static boolean musicPlaying() {
        Player p = music();
        return p != null && ((Sequencer) field(p, "sequencer")).isRunning();
    }

    static String record(String store, int id) {
        String[] value = new String[1];
        onHost(() -> {
            try {
                RecordStore rs = RecordStore.openRecordStore(store, false);
                value[0] = new String(rs.getRecord(id));
                rs.closeRecordStore();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        return value[0];
    }

    static Object field(Object owner, String name) {
        try {
            return declared(owner, name).get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field declared(Object owner, String name) throws NoSuchFieldException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
