package src;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

	/*Class that calculates average use of petrol*/

public final class CalculateForm extends Form implements CommandListener {
	
// Members
	private Petrol_Calculator midlet;
	private String price;
	private String carName;
	private Command calculateCommand;
	private Command backCommand;
	private TextField coverageField;
	private TextField tankedField;
	private float consumption;
	private float cost;
	private Alert alert;
	private static Image stopImage;
	private RecordStorage carStore = new RecordStorage("ReadWriteCARS");
	private RecordStorage gasStore = new RecordStorage("ReadWriteGAS");
	
	private static int[] powers = {1, 10, 100, 1000, 10000, 100000};
	
// Constructor
    public CalculateForm(Petrol_Calculator midlet) {
        super("Calculate");
        
        this.midlet = midlet;
              
        // NUMERIC with 4 characters limits coverage to 9999 km. The tanked field below allows 3
        // characters, up to 999 l.
        coverageField = new TextField("Coverage [km]:", null, 4, TextField.NUMERIC);
        append(coverageField);
              
        tankedField = new TextField("Tanked [l]:", null, 3, TextField.NUMERIC);
        append(tankedField);
        
        carStore.open();
        
    	// Price is kept in hundredths and divided by 100 in the cost formula, so the default "475"
    	// means 4.75 per litre.
    	if (carStore.getField("price") != null) 
    	{
    		price = carStore.getField("price");
    	}
    	else 
    	{
    		price = "475";
    	}
    	
    	// The name is written into each archive entry. "Opel" is used until settings are saved.
    	if (carStore.getField("name") != null) 
    	{
    		carName = carStore.getField("name");
    	}
    	else 
    	{
    		carName = "Opel";
    	}
    	
    	carStore.close();
    	
        calculateCommand = new Command("Calculate", Command.OK, 1);
        backCommand = new Command("Back", Command.BACK, 1);
        addCommand(calculateCommand);
        addCommand(backCommand);
        
        setCommandListener(this);
    }
    
    /*CommandAction method*/
    public final void commandAction(Command command, Displayable displayable) {
        System.out.println("dupa" + tankedField.getString());
        if (command == calculateCommand) 
        {
        	// try/catch block, in case that user deleted data from fields
        	try
        	{
        		// if coverage field and tanked field are different than 0
        		if (Integer.parseInt(coverageField.getString()) != 0 && Integer.parseInt(tankedField.getString()) != 0) 
        		{
        			// counting how much car burned 100 kilometers
        			consumption = (Integer.parseInt(tankedField.getString()) * 100) / (float) Integer.parseInt(coverageField.getString());
        			System.out.println(consumption);
        			// Example: 45 l over 600 km gives 4500 / 600 = 7.5. roundTo scales it to 7500
        			// and returns 7.5, while 1/3 becomes 0.3333.
        			consumption = (float) roundTo(consumption, 4);
        			
        			// counting how much trip cost
        			cost = ((Integer.parseInt(coverageField.getString()) * consumption) / 100)
        					* Integer.parseInt(price) / 100;
        		
        			// record data
        			gasStore.open();
                	// Each calculation adds a new archive record, and the store is opened only
                	// around this write.
                	gasStore.appendEntry(Float.toString(consumption), carName);
                	gasStore.close();
        			
        			// Example cost: 600 km at 7.5 l/100km is 45 l, times 475 / 100 = 213.75.
        			midlet.getDisplay().setCurrent(new ResultForm(midlet, consumption,
							cost));
        		}
        		else
        		{
        			// When either field is 0, nothing is shown and the form stays.
        			return;
        		}
        	}
        	catch (Exception e)
        	{
        		// alert if user deleted data from fields
        		alert = new Alert(null, "fields must be diffrent than 0 or empty", 
        				loadStopImage(), AlertType.ERROR);
				// The alert stays until the user dismisses it, then returns to this form with the
				// entered values kept.
				alert.setTimeout(Alert.FOREVER);
				midlet.getDisplay().setCurrent(alert, this);
        	}
        }
        else if (command == backCommand) // Back command
        {
        	midlet.getDisplay().setCurrent(new MainMenu(midlet));
        }        
    }
	
    /*Rounding method, keeps four significant digits (the places argument is not used)*/
    private static double roundTo(double number, int places) 
	{
	    double power;
	    int multiplier;
	    int counter = 0;
	    
	    // Zero returns early because scaling it by 10 would never reach 1000.
	    if (number == 0)
	    	return number;
	    
	    power = Math.abs(number);
	    // The sign is split off so the scaling below works on the magnitude only.
	    if (number == power)
	    	multiplier = 1;
	    else
	    	multiplier = -1;
	    
	    // counter indexes powers, whose last entry is 100000, so the magnitude must be at least
	    // 0.01, the least the fields give (1 l over 9999 km). Values of 1000 or more are not scaled
	    // and round to whole numbers.
	    while (power < powers[3])
	    {
	    	power *= 10;
	    	counter++;
	    }
	   
	    // floor(x + 0.5) rounds halves upward before scaling back.
	    return multiplier * Math.floor(power + 0.5) / powers[counter];
	}
    
    /*Images loading methods*/
	private static Image loadStopImage() {
		// stopImage is static and reloaded on each call. It stays null if the file cannot be read.
		try {
			stopImage = Image.createImage("/images/stop.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return stopImage;
	}
}
