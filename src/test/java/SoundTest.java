/*
 * Toggles sound from the main menu and checks the settings record, that no music starts while it
 * is off, and that a second start reads the setting back. The record stores live in files under a
 * temporary home, so they outlast the first start. The second start loads the game classes in a
 * class loader of its own, so its state is read by reflection from that loader's MainCanvas, not
 * through the test's classes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class SoundTest extends Phone {

    /** Record stores in files of a home of its own, so that a second start finds them. */
    @BeforeClass
    public static void startPhone() {
        try {
            System.setProperty("user.home", Files.createTempDirectory("phone").toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        startToTheTitle("--usesystemclassloader", "--rms", "file");
    }

    @Test
    public void mainMenuSoundIsSavedAndReadBackByANewStartAndWhenOffNoMusicStarts() {
        // The loader's 0 leaves the title music playing; the first toggle sets 1, under which no
        // music starts, and writes it as the record's first field.
        select(1);
        assertEquals(1, MainCanvas.soundOn);
        assertEquals("1:0:3", record(SETTINGS, 1));
        // A second toggle sets 0 again and rewrites the record.
        select(1);
        assertEquals("0:0:3", record(SETTINGS, 1));
        // A third toggle sets 1, which the high score screen and the new start below both rely on.
        select(1);
        select(2);
        assertEquals(5, screen());
        // The pause gives the music time to start if it were going to.
        sleep(300);
        assertNull("no high score music", music());
        press(SOFT_RIGHT);

        // A second start from the location of GameMidlet's classes, with file stores, so it reads
        // the same settings record.
        start("--appclasspath", GameMidlet.class.getProtectionDomain().getCodeSource().getLocation().getPath(),
                "--rms", "file");
        // The new MIDlet's class comes from another loader, so it differs from the test's
        // GameMidlet though the name is the same.
        waitFor("the new start", () -> MIDletBridge.getCurrentMIDlet().getClass() != GameMidlet.class);
        waitFor("its title screen", () -> (Byte) newStart("screenState") == 1);
        assertEquals((byte) 1, newStart("soundOn"));
        sleep(300);
        // soundPlayer's p stays null: no music player was opened.
        assertNull("no title music", field(newStart("soundPlayer"), "p"));
    }

    /** A static field of MainCanvas as the new start, in a class loader of its own, holds it. */
    private static Object newStart(String name) {
        try {
            // Static fields are read with a null owner.
            return declared(MIDletBridge.getCurrentMIDlet().getClass().getClassLoader().loadClass("MainCanvas"), name).get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
