/*
 * Repeatedly renders the start canvas into its buffer and flushes it, without pausing, until a Yes
 * or No command clears the canvas's running flag.
 */
package src;

final class StartAnimationThread extends Thread 
{
	// Members
	private final StartCanvas canvas;
	
    // Constructor
	StartAnimationThread(StartCanvas canvas) 
    {
        this.canvas = canvas;
    }
    
    // run method
    public final void run() 
    {   	
    	// while running
        while (StartCanvas.isRunning(canvas)) 
        {  
           	canvas.render(StartCanvas.getBufferGraphics(canvas));
           	canvas.flushGraphics();
           	canvas.serviceRepaints();
        }
    }
}
