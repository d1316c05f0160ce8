package src;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/*Main class*/

public class Petrol_Calculator extends MIDlet {

// Members
	private Display display = Display.getDisplay(this);
	/**
	 * Created in startApp; it asks once whether sound should be played.
	 */
	private StartCanvas startCanvas;
	
// Constructor
    public Petrol_Calculator()
    {
    	// nothing to do
    }
  
// Getters
    public Display getDisplay() {
        // All screens switch views through this single Display obtained for this MIDlet.
        return display;
    }
    
// Methods 
    /*StartMIDlet method, called when MIDlet is started*/
    public void startApp() {
    	// create StartCanvas class, with sound option
        startCanvas = new StartCanvas(this);
        
        // set displayable to StartCanvas
        display.setCurrent(startCanvas);
        
        destroyApp(true);
    }
    
    /*PauseMIDlet method, called when MIDlet is paused*/
    public void pauseApp() {
    }
    
    /*DestroyMIDlet method, called when MIDlet is destroyed*/
    public void destroyApp(boolean unconditional) {
    }
    
    /*Exit method, destroy all the resources that have been occupied by the application*/
    public void Exit() {
            // The platform does not call destroyApp after notifyDestroyed, so cleanup has to run
            // first.
            destroyApp(false);
            notifyDestroyed();
    }
}
