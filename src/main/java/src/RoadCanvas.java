package src;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

/*Class that shows road*/

public final class RoadCanvas extends GameCanvas 
{	
// Members
    private Petrol_Calculator midlet;
    private Graphics graphics;
    private volatile boolean running = true;
    private LayerManager layers = new LayerManager();
    private Sprite roadSprite; // sprites that will represent some images on canvas
    private Sprite carSprite; // sprites that will represent some images on canvas
    private Sprite backgroundSprite; // sprites that will represent some images on canvas
    private Image roadImage; // images to display
    private Image carImage; // images to display
    private Image backgroundImage; // images to display
    /**
     * Milliseconds slept between animation frames.
     */
    private int sleepTime = 2; // animation speed
    private int offset; // for animation 
    
// Constructor
    public RoadCanvas(Petrol_Calculator midlet)
    {
    	// false - key events are not suppressed
        super(false);
        // This is the off-screen buffer that flushGraphics copies to the display. The animation
        // thread reuses it for every frame.
        graphics = getGraphics();
        
        this.midlet = midlet;  
        
        // Full-screen mode is set before positioning, because getWidth and getHeight below depend
        // on it.
        setFullScreenMode(true);
        
        try
        {
        	// load images from files
            roadImage = Image.createImage("/images/road.png");
            carImage = Image.createImage("/images/car_m.png");
            backgroundImage = Image.createImage("/images/tlo2.png");
        } catch (Exception ex)
        {
        }
        
        // create sprites from images
        roadSprite = new Sprite(roadImage);
        carSprite = new Sprite(carImage);
        backgroundSprite = new Sprite(backgroundImage);

        // set position of each sprite to specified x and y coordinates
        roadSprite.setPosition(0, this.getHeight() - 80);
        // The car starts 10 px from the right edge and 100 px above the bottom, and drives left
        // across the road placed 80 px above the bottom.
        carSprite.setPosition(this.getWidth() - 10, this.getHeight() - 100);
        backgroundSprite.setPosition(0, 0);
        
        // layer stack scheme
        layers.append(carSprite);
        // Append order sets depth: the car, appended first, is drawn over the road, and the
        // background is drawn beneath both.
        layers.append(roadSprite);
        layers.append(backgroundSprite);	
        
      
        // viewing window on canvas
        layers.setViewWindow(0, 0, this.getWidth(), this.getHeight());

        // thread creation
        CarAnimationThread animation = new CarAnimationThread(this);

        // thread start
        animation.start();
    }
    
    /*paint method*/
    public final void paint(Graphics g)
    {
        // Only system repaints reach here. The animation draws through render into the buffer.
        g.setColor(255, 255, 255);
        g.setClip(0, 0, this.getWidth(), this.getHeight());
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
    }
    
    /*Rendering method*/
    protected final void render(Graphics g) 
    {
    	// Drawing goes to whatever Graphics is passed in, and it is remembered in the field.
    	this.graphics = g;
        graphics.setColor(0, 10, 200);
        graphics.setClip(0, 0, this.getWidth(), this.getHeight());
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        layers.paint(graphics, 0, 0);
    }
    
    /*Methods that get out to main menu*/
    public final void exitToMenu()
    {
    	// Clearing running stops CarAnimationThread at its next loop check.
    	running = false;
    	midlet.getDisplay().setCurrent(new MainMenu(midlet));
    }
    
    /*Key handle method*/
    protected final void keyPressed(int keyCode) 
    {
    	// Any key press skips the animation.
    	exitToMenu();
    }
    
    // getters and setters
    static boolean isRunning(RoadCanvas canvas) 
    {
        return canvas.running;
    }
    
    static Graphics getBufferGraphics(RoadCanvas canvas) 
    {
        return canvas.graphics;
    }
    
    static Sprite getCarSprite(RoadCanvas canvas) 
    {
        return canvas.carSprite;
    }
    
    static int getOffset(RoadCanvas canvas) 
    {
        return canvas.offset;
    }
    
    static int resetOffset(RoadCanvas canvas, int offset) 
    {
        return canvas.offset = 0;
    }
    
    static int incrementOffset(RoadCanvas canvas)
    {
    	// Post-increment returns the value before it is increased.
    	return canvas.offset++;
    }
    
    static int getSleepTime(RoadCanvas canvas)
    {
    	return canvas.sleepTime;
    }
}
