/*
 * Edits the car profile of name, fuel type and litre price, prefilling each field from the stored
 * record and saving all three back as one record. The store is opened only around the reads in the
 * constructor and around the single write on Save, and both commands return to a new main menu.
 */
package src;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/*Class that shows car information*/

public final class SettingsForm extends Form implements CommandListener {

// Members
	private TextField nameField;
	private TextField priceField;
	private ChoiceGroup typeGroup;
	private String[] fuelTypes = {"petrol", "LPG", "diesel"};
	private Petrol_Calculator midlet;
	private Command saveCommand;
	private Command backCommand;
	private RecordStorage carStore = new RecordStorage("ReadWriteCARS");
	
// Constructor
    public SettingsForm(Petrol_Calculator midlet)
    {
        super("Settings");
        
        this.midlet = midlet;
        
        // The defaults "Opel" and "475" stay when no record exists, the same fallbacks the
        // calculation screen uses.
        nameField = new TextField("Name:", "Opel", 16, TextField.ANY);
        append(nameField);
        
		typeGroup = new ChoiceGroup("Type:", ChoiceGroup.EXCLUSIVE, fuelTypes, null);
		append(typeGroup);

		// Numeric input limited to three digits, so the stored price is at most 999.
		priceField = new TextField("Liter prise [gr]:", "475", 3, TextField.NUMERIC);
		append(priceField);

		carStore.open();

		if (carStore.getField("name") != null)
		{
			nameField.setString(carStore.getField("name"));
		}
		if (carStore.getField("oil") != null)
		{
			// The stored value is the selected index, and getField only lets 0 to 2 through,
			// matching the three fuel types.
			typeGroup.setSelectedIndex(Integer.parseInt(carStore.getField("oil")), true);
		}
		if (carStore.getField("price") != null) 
		{
			priceField.setString(carStore.getField("price"));
		}
		
		carStore.close();
		
		saveCommand = new Command("Save", Command.OK, 1);
		backCommand = new Command("Back", Command.BACK, 1);
		addCommand(saveCommand);
		addCommand(backCommand);
		setCommandListener(this);
	}
    
    /*CommandAction method*/
	public final void commandAction(Command command, Displayable displayable) 
	{
		if (command == saveCommand) { // Save Command
			carStore.open();
			// Writes "name#index#price#", for example "Opel#0#475#"; the trailing '#' is what lets
			// getField return the price field, and a '#' typed into the name would shift every
			// field read back.
			carStore.saveRaw(nameField.getString() + "#" + typeGroup.getSelectedIndex()
					+ "#" + priceField.getString() + "#");
			carStore.close();
			midlet.getDisplay().setCurrent(new MainMenu(midlet));
		} else if (command == backCommand) { // Back command
			midlet.getDisplay().setCurrent(new MainMenu(midlet));
		}
	}
}
