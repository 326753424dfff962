/*
 * MIDlet entry point that creates one MainCanvas, shows it when the platform starts or resumes the
 * app, clears the display on destroy, and lets game code quit through exit().
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet {
    public Display display = Display.getDisplay(this);
    /**
     * Built during field initialization, after display, with this MIDlet passed to the canvas.
     */
    public MainCanvas gameCanvas = new MainCanvas(this);

    /**
     * Creates a new instance of GameMidlet
     */
    public GameMidlet() {
    }

    protected final void startApp() {
        display.setCurrent(gameCanvas);
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
        display.setCurrent(null);
    }

    public final void exit() {
        destroyApp(true);
        notifyDestroyed();
    }
}
