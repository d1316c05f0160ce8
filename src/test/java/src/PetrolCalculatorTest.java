/*
 * Tests the fuel calculator MIDlet end to end. Each test starts it headless, moves between screens
 * by firing the screens' own private Command fields and key handler through reflection, and reads
 * results off form items. The helpers chain together: menu() brings any screen back to the main
 * menu, choose() picks an entry there, submit() and calculate() fill the calculation form, and
 * archive() opens the saves screen, reads it and goes back. Every screen change is awaited by
 * polling in waitFor().
 */
package src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.Sprite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/* Drives the program as a user would, in MicroEmulator's headless mode with in-memory record stores. */
public class PetrolCalculatorTest {

	/**
	 * Set anew by each start(); compared with the bridge's current MIDlet to tell whether a test
	 * has already exited it.
	 */
	private Petrol_Calculator midlet;

	@Before
	public void start() throws Exception {
		// In-memory record stores mean the archive assertions expect no entries or settings left
		// over from earlier tests.
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "src.Petrol_Calculator"});
		midlet = (Petrol_Calculator) MIDletBridge.getCurrentMIDlet();
		waitFor(StartCanvas.class);
	}

	/* Leaves through the menu, so no screen's animation thread outlives its test. */
	@After
	public void exit() throws Exception {
		// Tests that exit the MIDlet themselves leave a different current MIDlet, so they are
		// skipped here.
		if (MIDletBridge.getCurrentMIDlet() == midlet)
			choose(menu(), "Exit");
	}

	@Test
	public void soundChoiceOpensRoad() throws Exception {
		// The start screen is kept and used again after the menu has opened, so its commands must
		// still act when it is no longer shown.
		Displayable start = current();
		command(start, "yesCommand");
		assertTrue(StartCanvas.soundEnabled);
		press(waitFor(RoadCanvas.class));
		waitFor(MainMenu.class);
		command(start, "noCommand");
		assertFalse(StartCanvas.soundEnabled);
		waitFor(RoadCanvas.class);
	}

	@Test
	public void roadAnimationOpensMenuOnKeyOrByItself() throws Exception {
		Displayable start = current();
		command(start, "noCommand");
		// Pressed at once, so this run is cut short, unlike the next one, which is left to reach
		// the menu by itself.
		RoadCanvas skipped = press(waitFor(RoadCanvas.class));
		waitFor(MainMenu.class);

		command(start, "noCommand");
		Sprite car = (Sprite) field(waitFor(RoadCanvas.class), "carSprite");
		waitFor(MainMenu.class);
		// A finished run ends with the car left of x = -60, while the skipped run's car stays to
		// the right of it.
		assertTrue(car.getRefPixelX() < -60);
		assertTrue(((Sprite) field(skipped, "carSprite")).getRefPixelX() > -60);
	}

	@Test
	public void menuEntriesOpenTheirScreens() throws Exception {
		String[] entries = {"Calculate", "Insert car information", "Show saves", "Help"};
		// Parallel to entries: each menu entry must open the screen at the same index.
		Class[] screens = {CalculateForm.class, SettingsForm.class, ArchivesForm.class, AboutForm.class};
		for (int i = 0; i < entries.length; i++) {
			choose(menu(), entries[i]);
			command(waitFor(screens[i]), "backCommand");
		}
		choose(menu(), "Exit");
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void exitCommandExitsWhateverEntryIsSelected() throws Exception {
		MainMenu menu = menu();
		// A selection is made first to show that exitCommand exits regardless of it.
		menu.setSelectedIndex(2, true);
		command(menu, "exitCommand");
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void calculateShowsResultAndArchivesIt() throws Exception {
		// 45 l over 600 km gives 45 / 600 × 100 = 7.5 l/100km, and 213.75 is 45 × 4.75.
		Form result = calculate("600", "45");
		assertTrue(text(result).indexOf("7.5 l / 100km.") >= 0);
		assertTrue(text(result).indexOf("213.75zl.") >= 0);
		assertEquals(entry("Opel", "7.5"), archive());
		calculate("600", "45");
		// A second calculation appends a second entry instead of replacing the first.
		assertEquals(entry("Opel", "7.5") + entry("Opel", "7.5"), archive());

		// An empty amount must raise an Alert instead of a result.
		Form form = submit("600", "");
		waitFor(Alert.class);
		command(form, "backCommand");
		waitFor(MainMenu.class);
		// Zero distance must not add a third archive entry.
		submit("0", "45");
		assertEquals(entry("Opel", "7.5") + entry("Opel", "7.5"), archive());
	}

	@Test
	public void savedSettingsAreShownAndUsed() throws Exception {
		choose(menu(), "Insert car information");
		Form settings = (Form) waitFor(SettingsForm.class);
		((TextField) settings.get(0)).setString("Fiat");
		((ChoiceGroup) settings.get(1)).setSelectedIndex(2, true);
		((TextField) settings.get(2)).setString("520");
		// Saved here are the name, the third fuel choice and a price; the reopened form must show
		// all three.
		command(settings, "saveCommand");

		choose(menu(), "Insert car information");
		settings = (Form) waitFor(SettingsForm.class);
		assertEquals("Fiat", ((TextField) settings.get(0)).getString());
		assertEquals(2, ((ChoiceGroup) settings.get(1)).getSelectedIndex());
		assertEquals("520", ((TextField) settings.get(2)).getString());
		command(settings, "backCommand");

		// 234.0 is 45 × 5.2, so the saved price replaces the default one in the cost.
		assertTrue(text(calculate("600", "45")).indexOf("234.0zl.") >= 0);
		assertEquals(entry("Fiat", "7.5"), archive());
	}

	@Test
	public void showSavesListsAndClears() throws Exception {
		calculate("3", "1");
		choose(menu(), "Show saves");
		Form archives = (Form) waitFor(ArchivesForm.class);
		// 1 l over 3 km gives 33.333..., listed as 33.33.
		assertEquals(entry("Opel", "33.33"), ((StringItem) archives.get(0)).getText());
		command(archives, "clearCommand");
		// Once cleared, the saves screen shows a fixed placeholder text.
		assertEquals("no data saved", archive());
	}

	@Test
	public void helpAndResultCommands() throws Exception {
		choose(menu(), "Help");
		Form about = (Form) waitFor(AboutForm.class);
		assertTrue(text(about).indexOf("1.0.0") >= 0);
		command(about, "backCommand");
		waitFor(MainMenu.class);

		command(calculate("600", "45"), "backCommand");
		waitFor(MainMenu.class);
		command(calculate("600", "45"), "exitCommand");
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void roundsToFourSignificantDigits() throws Exception {
		Method roundTo = CalculateForm.class.getDeclaredMethod("roundTo", double.class, int.class);
		roundTo.setAccessible(true);
		// Pairs of input and expected result: 1/3 keeps four digits after its leading zero,
		// 12345.6 keeps all five integer digits and only loses the fraction, and negatives round
		// symmetrically.
		double[][] cases = {{4500 / 600.0, 7.5}, {100 / 3.0, 33.33}, {200 / 3.0, 66.67}, {1 / 3.0, 0.3333},
				{12345.6, 12346}, {-100 / 3.0, -33.33}, {0, 0}};
		for (int i = 0; i < cases.length; i++)
			assertEquals(cases[i][1], (Double) roundTo.invoke(null, cases[i][0], 4), 1e-9);
	}

	@Test
	public void settingsRecordIsReadBackFieldByField() {
		RecordStorage store = new RecordStorage("ReadWriteCARS");
		store.open();
		// Nothing has been saved yet, so every field reads as null.
		assertNull(store.getField("name"));
		// Fields are '#'-separated in the order name, oil, price.
		store.saveRaw("Fiat#2#520#");
		assertEquals("Fiat", store.getField("name"));
		assertEquals("2", store.getField("oil"));
		assertEquals("520", store.getField("price"));
		store.saveRaw("Fiat#7#520#");
		// An oil value of 7 reads back as null while the price is still returned.
		assertNull(store.getField("oil"));
		assertEquals("520", store.getField("price"));
		store.close();
	}

	// Helpers
	private Displayable current() {
		return Display.getDisplay(midlet).getCurrent();
	}

	private Displayable waitFor(Class screen) throws InterruptedException {
		// Polls up to 500 times at 10 ms, so about five seconds, before failing with the expected
		// and actual screens.
		for (int i = 0; i < 500 && !screen.isInstance(current()); i++)
			Thread.sleep(10);
		assertTrue("expected " + screen.getName() + ", showing " + current(), screen.isInstance(current()));
		return current();
	}

	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/**
	 * Acts as if the user chose the Command stored in the screen's private field; the screen
	 * itself must be its listener.
	 */
	private static void command(Displayable screen, String name) throws Exception {
		((CommandListener) screen).commandAction((Command) field(screen, name), screen);
	}

	/**
	 * Starting from any screen: the start screen is answered with no sound, the road animation is
	 * skipped by a key, and any other screen must have a backCommand field.
	 */
	private MainMenu menu() throws Exception {
		Displayable screen = current();
		if (screen instanceof StartCanvas) {
			command(screen, "noCommand");
			screen = waitFor(RoadCanvas.class);
		}
		if (screen instanceof RoadCanvas)
			press(screen);
		else if (!(screen instanceof MainMenu))
			command(screen, "backCommand");
		return (MainMenu) waitFor(MainMenu.class);
	}

	private static RoadCanvas press(Displayable road) throws Exception {
		Method key = RoadCanvas.class.getDeclaredMethod("keyPressed", int.class);
		key.setAccessible(true);
		// keyPressed is protected, hence the reflection; the key code is passed as it stands.
		key.invoke(road, -5);
		return (RoadCanvas) road;
	}

	private void choose(MainMenu menu, String entry) {
		// Every matching entry gets selected; with no match, the earlier selection stays and is
		// submitted.
		for (int i = 0; i < menu.size(); i++)
			if (menu.getString(i).equals(entry))
				menu.setSelectedIndex(i, true);
		menu.commandAction(List.SELECT_COMMAND, menu);
	}

	private Form submit(String coverage, String tanked) throws Exception {
		choose(menu(), "Calculate");
		Form form = (Form) waitFor(CalculateForm.class);
		((TextField) form.get(0)).setString(coverage);
		((TextField) form.get(1)).setString(tanked);
		command(form, "calculateCommand");
		return form;
	}

	private Form calculate(String coverage, String tanked) throws Exception {
		submit(coverage, tanked);
		return (Form) waitFor(ResultForm.class);
	}

	private String archive() throws Exception {
		choose(menu(), "Show saves");
		Form archives = (Form) waitFor(ArchivesForm.class);
		// The saves screen holds all entries as one text in its first item.
		String text = ((StringItem) archives.get(0)).getText();
		command(archives, "backCommand");
		return text;
	}

	private static String text(Form form) {
		StringBuffer text = new StringBuffer();
		// StringItem texts are joined without separators, so a searched phrase may span two items.
		for (int i = 0; i < form.size(); i++)
			if (form.get(i) instanceof StringItem)
				text.append(((StringItem) form.get(i)).getText());
		return text.toString();
	}

	private static String entry(String name, String consumption) {
		Calendar today = Calendar.getInstance();
		// MONTH is zero-based, hence +1; day and month are unpadded and the year keeps only its
		// last two digits, matching the archive's own format.
		return "\n" + today.get(Calendar.DAY_OF_MONTH) + "-" + (today.get(Calendar.MONTH) + 1) + "-"
				+ String.valueOf(today.get(Calendar.YEAR)).substring(2) + ": " + name + " : " + consumption + " l/100km";
	}
}
