/*
 * Plays one MIDI resource at a time through the single Player held in p. Each public method stops
 * and releases the current player, then builds and starts a new one from a class-path resource.
 * Playback happens only when MainCanvas.soundOn is 0, and errors are printed and swallowed.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class SoundPlayer {
    private Player p;

    //Sound Stoping Method
    
    public final void stopSound() {
	if (p != null) { // A sound is already playing, stop it.
	    try {
		p.stop();
		p.deallocate();    		
		p.close();
	    } catch (Exception e) {
		System.out.println("sound stoping error"+e);
	    }
	    // Cleared even when stopping throws, so the next playSound can create a fresh player.
	    p = null;
	}
    }
    
    
    // Sound playing method
    
    private void playSound(String tName, String region,int i) {
	if (MainCanvas.soundOn == 0) {
	    try {
		// A player still held in p blocks any new sound, which is why each public method calls
		// stopSound first.
		if (p == null) {
		    p =Manager.createPlayer(getClass().getResourceAsStream(tName), region);
		    p.realize();
		    p.prefetch();
		    // Count of plays: 10 for most tracks, 1 for the high-score tune.
		    p.setLoopCount(i);
		    p.start();
		}
	    } catch (Exception e) {
		System.out.println(" Playing Sound    "+e);
	    }
	}
    }
    
    public final void playGameOver() {
	stopSound(); 
	playSound("/snds/gameover.mid", "audio/midi",10);
    }

    public final void playBackground() {
	stopSound(); //stop currently playing music
	playSound("/snds/bg.mid", "audio/midi",10);
    }

    public final void playHiscore() {
	stopSound(); //stop currently playing music
	playSound("/snds/hiscore.mid", "audio/midi",1);
    }
   
    public final void playGameWin() {
	stopSound(); //stop currently playing music
	playSound("/snds/gamewin.mid", "audio/midi",10);
    }

  
}
