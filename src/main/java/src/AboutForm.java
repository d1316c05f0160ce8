/*
 * Builds a read-only help screen from three labelled text items and one Back command, with the
 * form listening for its own commands. A command of type BACK replaces it with a fresh main menu,
 * so nothing from this screen is kept.
 */
package src;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/*Class that shows how application works*/

public final class AboutForm extends Form implements CommandListener {

// Members
	private Petrol_Calculator midlet;
	private StringItem howToItem;
	private StringItem copyrightItem;
	private StringItem versionItem;
	private Command backCommand;
	
	public AboutForm(Petrol_Calculator midlet) 
	{
        super("About");
        
        this.midlet = midlet;
        
		// The text says coverage must be non-zero because the calculation screen divides by the
		// coverage value.
		howToItem = new StringItem("How to use:", "Simply fill all fields with proper values. Remember that the" +
				" coverage must be diffrent then zero. Use 'Calculate' button to see your" +
				" average use of gas and the cost of the trip.\n\n"); 
		append(howToItem);
		
		copyrightItem = new StringItem("Copyright\nAutor:", "Sample Author\n\nThis application was written by myself");
		append(copyrightItem);
	
		versionItem = new StringItem("Version:", "1.0.0");
		append(versionItem);
		
		backCommand = new Command("Back", Command.BACK, 2);
		addCommand(backCommand);
		setCommandListener(this);
	}
	
	/*CommandAction method*/	
	public final void commandAction(Command command, Displayable displayable) {
		// Matched by command type rather than by object, so any BACK-typed command on this form
		// leads back to the menu.
		if (command.getCommandType() == Command.BACK) 
		{ // Back command
			midlet.getDisplay().setCurrent(new MainMenu(midlet)); 
		}
	}
}
