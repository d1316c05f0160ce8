/*
 * Shows the fuel history text handed in by the caller, with Back returning to the main menu and
 * Clear wiping the stored history. After clearing, the form rebuilds itself from a fresh read so
 * the screen shows the emptied state.
 */
package src;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/*Class that shows archive data*/

public final class ArchivesForm extends Form implements CommandListener {
	
// Members
	private Petrol_Calculator midlet;
	private StringItem archiveItem;
	private Command backCommand;
	private Command clearCommand;
	/**
	 * Never opened here, so its read after deletion finds no open store, the error is swallowed
	 * and an empty string comes back.
	 */
	private RecordStorage gasStore = new RecordStorage("ReadWriteGAS");
	
//	 Constructor
 public ArchivesForm(Petrol_Calculator midlet, String gasData) 
 {
     super("Archives");
     
     this.midlet = midlet;
     
     // An empty history, as after Clear, is shown as a placeholder line instead of a blank item.
     if (gasData.length() == 0)
	    {
	    	gasData = "no data saved";
	    }
	    
     archiveItem = new StringItem("All saved:", gasData);
		append(archiveItem);

		backCommand = new Command("Back", Command.BACK, 2);
		clearCommand = new Command("Clear", Command.OK, 2);	

     addCommand(backCommand);
     addCommand(clearCommand);
     setCommandListener(this);
 }
    
    /*CommandAction method*/
	public final void commandAction(Command command, Displayable displayable) 
	{
		if (command == backCommand) 
		{
			midlet.getDisplay().setCurrent(new MainMenu(midlet));
		}
		else if (command == clearCommand)
		{
			gasStore.delete();
			midlet.getDisplay().setCurrent(new ArchivesForm(midlet, gasStore.readAll()));
		}
	}
}
