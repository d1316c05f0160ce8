/*
 * Opens the app by asking whether sound should play, with the question drawn by a background
 * thread that redraws until an answer arrives. Either answer stops that thread, records the choice
 * in a static flag that the road animation and the result screen read later, and switches to the
 * road canvas.
 */
package src;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/*Class that asks whether sound should be played*/

public final class StartCanvas extends GameCanvas implements CommandListener 
{	
// Members
	private Petrol_Calculator midlet;
    private Graphics graphics;
    /**
     * Volatile so the drawing thread sees the change made on the command thread and leaves its
     * loop.
     */
    private volatile boolean running = true;
    private Command yesCommand;
    private Command noCommand;
    /**
     * Static so screens created later read the choice without a reference to this canvas; it stays
     * true until the user answers.
     */
    public static boolean soundEnabled = true;
    
// Constructor
    public StartCanvas(Petrol_Calculator midlet)
    {
        super(false);
        // The GameCanvas off-screen buffer; what render draws there appears only after
        // flushGraphics.
        graphics = getGraphics();
       
        this.midlet = midlet;
        
		yesCommand = new Command("Yes", Command.OK, 1);
		noCommand = new Command("No", Command.BACK, 1);
		addCommand(yesCommand);
		addCommand(noCommand);
		setCommandListener(this);

        
        StartAnimationThread animation = new StartAnimationThread(this);
        animation.start();
    }
    
    /*paint method*/
    public final void paint(Graphics g)
    {
        g.setColor(255, 255, 255);
        g.setClip(0, 0, this.getWidth(), this.getHeight());
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
    }
    
    /*Rendering method*/
    protected final void render(Graphics g) 
    {
    	this.graphics = g;
        graphics.setColor(50, 50, 50);
        graphics.setClip(0, 0, this.getWidth(), this.getHeight());
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
 
        // Gray level 255 draws white text centred at mid-screen over the dark fill.
        g.setGrayScale(255);
        g.drawString("Do you want SOUND ?", this.getWidth()/2,
        		this.getHeight()/2, Graphics.BASELINE | Graphics.HCENTER);
    }
    
	/*CommandAction method*/
	public final void commandAction(Command command, Displayable displayable) 
	{
		if(command == yesCommand)
		{
			// Cleared before the road canvas is built so this canvas's thread leaves its loop
			// instead of drawing alongside the road animation.
			running = false;
			soundEnabled = true;
			midlet.getDisplay().setCurrent(new RoadCanvas(midlet));
		}
		else if(command == noCommand)
		{
			running = false;
			soundEnabled = false;
			midlet.getDisplay().setCurrent(new RoadCanvas(midlet));
		}
	}
   
    // getters and setters
    static boolean isRunning(StartCanvas canvas) 
    {
        return canvas.running;
    }
    
    static Graphics getBufferGraphics(StartCanvas canvas) 
    {
        return canvas.graphics;
    }
}
