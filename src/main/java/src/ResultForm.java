/*
 * Shows the computed consumption and trip cost under a centred image, playing a sound when sound
 * was chosen at start. The player is kept in a field so that either command can close it before
 * leaving; Back returns to a new main menu and Exit ends the MIDlet.
 */
package src;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/*Class that shows result form*/

public final class ResultForm extends Form implements CommandListener {

// Members
	private final Petrol_Calculator midlet;
	private Command backCommand;
	private Command exitCommand;
	private StringItem resultItem;
	private ImageItem gunItem;
	private Image gunImage;
	private Player player = null;
	private float consumption;
	private float tripCost;
	
// Constructor
    public ResultForm(Petrol_Calculator midlet, float consumption, float tripCost)
    {
    	super("Result");
    	
        this.midlet = midlet;
        this.consumption = consumption;
        this.tripCost = tripCost;
        
        gunItem = new ImageItem(null, loadGunImage(), Item.LAYOUT_CENTER | Item.LAYOUT_NEWLINE_BEFORE
				| Item.LAYOUT_NEWLINE_AFTER, "gas");
        
        append(gunItem);
        
        
		// The floats are concatenated in their default string form, so the digits shown depend on
		// the rounding done by the caller.
		resultItem = new StringItem(null, "Your car has burnt: \n" + this.consumption
				+ " l / 100km.\nThe trip cost: \n" + this.tripCost + "zl.");

		append(resultItem);		

		backCommand = new Command("Back", Command.BACK, 1);
		exitCommand = new Command("Exit", Command.EXIT, 1);
		
		addCommand(backCommand);
		addCommand(exitCommand);
		setCommandListener(this);
		
		if (StartCanvas.soundEnabled)
		{
			// audio creation
			try {
				// A failure here leaves player null; the following prefetch then throws and is
				// swallowed, so the form shows silently and the null check in commandAction skips
				// the close.
				player = Manager.createPlayer(this.getClass().getResourceAsStream("/sounds/gun.mp3"), "audio/mpeg");
				player.realize();
			} catch (Exception ex) {
			}

			try {
				player.prefetch();
				player.start();
			} catch (Exception ex) {
			}
		}
	}
    
    /*CommandAction method*/
	public final void commandAction(Command command, Displayable displayable) {
		// Both commands leave this form for good, so its player is released first.
		if (player != null) {
			player.close();
		}
		if (command == backCommand) { // Back command - return to MainMenu
			midlet.getDisplay().setCurrent(new MainMenu(midlet));
		} else if (command == exitCommand) { // Exit command - close MIDlet
			midlet.Exit();
		}
	}

	/*Load image for resultForm*/
	private Image loadGunImage() {
		// If loading fails the field stays null and null is returned for the image item.
		try {
			gunImage = Image.createImage("/images/gun.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return gunImage;
	}
}
