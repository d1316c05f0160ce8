/*
 * Presents the main menu as an implicit list of five icon entries and routes each choice to its
 * screen. Selection is matched on the entry's label text, so the labels appended in the
 * constructor and those tested in the dispatch must stay identical. For the history view it opens
 * the fuel record store itself, reads every record into one string, builds the archive form from
 * it, and only then closes the store.
 */
package src;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

/*Main Menu class*/

public final class MainMenu extends List implements CommandListener {
	
	// Members
	private Petrol_Calculator midlet;
	private Command exitCommand;
	private Image image;
	/**
	 * Null until Show saves opens it; if opening fails the read below throws, the error is
	 * swallowed and the archive gets an empty string.
	 */
	private RecordStore gasStore = null;

	// Constructor	
	public MainMenu(Petrol_Calculator midlet) {
		super("Choosen List", List.IMPLICIT);

		this.midlet = midlet;

		append("Calculate", getImage(0));
		append("Insert car information", getImage(1));
		append("Show saves", getImage(2));
		append("Help", getImage(3));
		append("Exit", getImage(4));

		exitCommand = new Command("Exit", Command.EXIT, 1);

		addCommand(exitCommand);
		setCommandListener(this);
		setSelectCommand(new Command("Choose", Command.OK, 0));

		// The menu makes itself current on construction, so callers that also pass it to
		// setCurrent set it twice.
		Display.getDisplay(this.midlet).setCurrent(this);
	}
	
	/*Image loading method*/
	public final Image getImage(int number) {
		try {
			if (number == 0)
			{
				image = Image.createImage("/images/calculator.png");
			}
			else if (number == 1)
			{
				image = Image.createImage("/images/car.png");
			}
			else if (number == 2)
			{
				image = Image.createImage("/images/save.png");
			}
			else if (number == 3) {
				image = Image.createImage("/images/about.png");
			}
			else if (number == 4) {
				image = Image.createImage("/images/exit.png");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return image;
	}
	
	/*CommandAction method*/
	public final void commandAction(Command command, Displayable displayable) 
	{
		// The implicit list fires its select command on a press; the OK-typed Choose command set
		// in the constructor is accepted too.
		if (command.equals(List.SELECT_COMMAND) || command.getCommandType() ==  Command.OK) 
		{
			String option = getString(getSelectedIndex());
			if (option.equals("Calculate")) { // Calculate Command
				midlet.getDisplay().setCurrent(new CalculateForm(midlet));
			} else if (option.equals("Insert car information")) { // Settings
																// Command
				midlet.getDisplay().setCurrent(new SettingsForm(midlet));
			} else if (option.equals("Show saves")) { // Show Saves Command
				try 
				{
					gasStore = RecordStore.openRecordStore("ReadWriteGAS", true);
				} catch (Exception e) 
				{
				}
				// readGasRecords runs while the form is being built, before the store is closed
				// below, so the close has to stay after this call.
				midlet.getDisplay().setCurrent(
						new ArchivesForm(midlet, readGasRecords()));
				try 
				{
					gasStore.closeRecordStore();
				} catch (Exception e) 
				{
				}
			} else if (option.equals("Help")) { // Help Command
				midlet.getDisplay().setCurrent(new AboutForm(midlet));
			} else if (option.equals("Exit")) { // Exit Command
				midlet.Exit();
			}
		}
		
		if (command == exitCommand)
		{
			midlet.Exit();
		}
	}

	/*Method that read gas records*/
	private String readGasRecords() {
		StringBuffer buffer = new StringBuffer();
		try {
			// Records are numbered from 1; the buffer starts at 5 bytes and is reallocated only
			// for a larger record. Records are joined with no separator, relying on each history
			// entry's own leading newline, and an error stops the loop but keeps the text read so
			// far.
			byte[] rec = new byte[5];
			for (int i = 1; i <= gasStore.getNumRecords(); i++) {
				if (gasStore.getRecordSize(i) > rec.length)
					rec = new byte[gasStore.getRecordSize(i)];
				int len = gasStore.getRecord(i, rec, 0);
				buffer.append(new String(rec, 0, len));
			}
		} catch (Exception e) {
		}
		return buffer.toString();
	}
}
