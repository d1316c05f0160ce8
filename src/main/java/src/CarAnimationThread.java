/*
 * Drives the intro animation for a road canvas: it may play an engine sound, then redraws the
 * scene and moves the car each frame until the canvas stops running. The car moves left 2 pixels
 * per frame and down 2 pixels about every six frames; once its reference x passes -60 the canvas
 * returns to the menu, which clears the running flag and ends the loop.
 */
package src;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

final class CarAnimationThread extends Thread 
{
	// Members
	private final RoadCanvas canvas;
	
    // Constructor
    CarAnimationThread(RoadCanvas canvas) 
    {
        this.canvas = canvas;
    }
    
    // run method
    public final void run() 
    {
    	Player player = null;
    	
    	// if sound option selected
    	if (StartCanvas.soundEnabled)
    	{
    		// audio creation
    		try {
    			// If creating or realizing the player fails, player stays null and the next
    			// block's call throws and is swallowed, so the animation runs silent.
    			player = Manager.createPlayer(this.canvas.getClass().getResourceAsStream("/sounds/auto.mp3"),
    		                    "audio/mpeg");
    			player.realize();
    		} catch (Exception ex) {
    		}
    		
    		try {
    			player.prefetch();
    			player.start();
    		} catch (Exception ex) {
    		}
    	}
    	
    	// while running
        while (RoadCanvas.isRunning(canvas)) 
        {  
           	canvas.render(RoadCanvas.getBufferGraphics(canvas));
           	canvas.flushGraphics();
           	canvas.serviceRepaints();
            
            RoadCanvas.getCarSprite(canvas).move(-2, 0);
            // Offset counts 0 to 6 before the first drop, then is reset to 0 and incremented to 1,
            // so later drops come every six frames.
            if (RoadCanvas.getOffset(canvas) > 5)
            {
            	RoadCanvas.getCarSprite(canvas).move(0, 2);
            	RoadCanvas.resetOffset(canvas, 0);
            }
            RoadCanvas.incrementOffset(canvas);
            if (RoadCanvas.getCarSprite(canvas).getRefPixelX() < -60)
            	canvas.exitToMenu();
            try {
            	Thread.sleep(RoadCanvas.getSleepTime(canvas));
            } catch (InterruptedException e) {
            	e.printStackTrace();
            }
        }
        // The animation is over, so its sound is released.
        if (player != null)
        	player.close();
    }
}
