/*
 * Builds every screen once from ZennoLioData in startApp and shows the main menu; commandAction
 * then moves between the screens. A main-menu row opens the entry of sectionScreens with the same
 * index, a city opens a freshly built sights list, and a sight opens a freshly built form. The
 * back command climbs sight, sights, cities, main menu. Edits on the currency form pass through
 * itemStateChanged to data.ProcessCurrenyChanged, and MakeValueItoa and MakeValueAtoi turn amounts
 * held in hundredths into text and back.
 */
package zennolio;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

/**
 * The guide's MIDlet: creates ZennoLioData once and shows its sections as plain lcdui screens.
 * Every screen but the main menu has a command back to the screen it came from.
 */
public class ZennoLio extends MIDlet implements CommandListener, ItemStateListener {
    /**
     * Stays null until the first startApp, and so also marks whether the screens have been built.
     */
    ZennoLioData data = null;

    Command exitCommand = new Command("Выход", Command.EXIT, 1);
    Command backCommand = new Command("Назад", Command.BACK, 1);

    List mainMenu;
    List citiesList;
    List sightsList;
    Form sightForm;
    Form currencyForm;

    /** The main menu's entries, in the order of sectionScreens. */
    String sectionNames[] = {"Города", "Цены", "Общие сведения", "Валюта"};
    /**
     * commandAction indexes this by the main-menu row, so its order must match sectionNames.
     */
    Displayable sectionScreens[];

    protected void startApp() {
        // MIDP calls startApp again on resume after pauseApp, and this guard keeps the built
        // screens and the current display as they were.
        if (data == null) {
            data = new ZennoLioData(this);

            citiesList = new List(sectionNames[0], List.IMPLICIT);
            for (int i = 0; i < data.iNumCities; i++) {
                citiesList.append(data.cities[i], null);
            }
            // The form opens with the single currencyInfo note, and the six items appended below
            // follow it, seven items in all.
            currencyForm = MakeInfoForm(sectionNames[3], new String[] {data.currencyInfo}, 1);
            currencyForm.append(data.CurrencyForDollar);
            currencyForm.append(data.CurrencyForRub);
            currencyForm.append(data.RubForDollar);
            currencyForm.append(data.converterCurrency);
            currencyForm.append(data.converterDollar);
            currencyForm.append(data.converterRub);
            // Only this form gets the listener, so itemStateChanged sees only its rates and
            // converter fields.
            currencyForm.setItemStateListener(this);

            // citiesList gets its back command here, while the info forms get theirs inside
            // MakeInfoForm.
            sectionScreens = new Displayable[] {WithBack(citiesList),
                MakeInfoForm(sectionNames[1], data.priceInfo, data.iNumPrices),
                MakeInfoForm(sectionNames[2], data.commonInfo, data.iNumCommonInfo), currencyForm};

            mainMenu = new List(data.countyName, List.IMPLICIT);
            for (int i = 0; i < sectionNames.length; i++) {
                mainMenu.append(sectionNames[i], null);
            }
            // Only the main menu can exit, and it has no back command because there is nothing
            // above it.
            mainMenu.addCommand(exitCommand);
            mainMenu.setCommandListener(this);
            Display.getDisplay(this).setCurrent(mainMenu);
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    Displayable WithBack(Displayable screen) {
        screen.addCommand(backCommand);
        screen.setCommandListener(this);
        return screen;
    }

    /** A form titled title with the first iNum notes of info, one after another. */
    Form MakeInfoForm(String title, String info[], int iNum) {
        Form form = new Form(title);
        // The count comes from iNum, not from info.length, so info must hold at least iNum notes.
        for (int i = 0; i < iNum; i++) {
            form.append(info[i]);
        }
        WithBack(form);
        return form;
    }

    public void commandAction(Command c, Displayable d) {
        // Stays null after exit or on a screen not matched below, and then the display is left
        // unchanged.
        Displayable next = null;
        if (c == exitCommand) {
            notifyDestroyed();
        } else if (c == backCommand) {
            // From sightForm back goes to sightsList, from sightsList to citiesList, and from
            // citiesList or any section form to mainMenu.
            next = d == sightForm ? sightsList : d == sightsList ? citiesList : mainMenu;
        } else if (d == mainMenu) {
            // An IMPLICIT list sends SELECT_COMMAND; because exit and back are tested first, only
            // that command reaches this branch, and row 3 opens currencyForm.
            next = sectionScreens[mainMenu.getSelectedIndex()];
        } else if (d == citiesList) {
            int iCity = citiesList.getSelectedIndex();
            // MakeSightsList maps rows from 0, so it gets a new, empty list.
            sightsList = new List(data.cities[iCity], List.IMPLICIT);
            data.MakeSightsList(sightsList, iCity, null);
            next = WithBack(sightsList);
        } else if (d == sightsList) {
            // The row number is turned into a sight id that indexes sightNames, sightImages and
            // sightDescs; in the tests Xian's only row gives sight 3.
            int iSight = data.abMapSightId[sightsList.getSelectedIndex()];
            sightForm = new Form(data.sightNames[iSight]);
            // A sight without an image gets a form with its description alone, one item.
            if (data.sightImages[iSight] != null) {
                sightForm.append(data.sightImages[iSight]);
            }
            sightForm.append(data.sightDescs[iSight]);
            next = WithBack(sightForm);
        }
        if (next != null) {
            Display.getDisplay(this).setCurrent(next);
        }
    }

    public void itemStateChanged(Item item) {
        // Every edited item is passed on, and data decides which field changed and what to refill.
        data.ProcessCurrenyChanged(item);
    }

    /** An amount that carries a factor of 100 as text with two decimals: 805 is "8.05". */
    public String MakeValueItoa(long lValue) {
        // 2700 gives 27 and 0 cents, and the ".0" prefix makes "27.00"; 29 gives "0.29".
        long lCents = lValue % 100;
        return (lValue / 100) + (lCents < 10 ? ".0" : ".") + lCents;
    }

    /**
     * The reverse of MakeValueItoa: "8.05" gives 805, "100" gives 10000, "2.5" gives 250. Digits
     * past the second decimal are dropped; an empty text, or one that is no number, gives 0.
     */
    public long MakeValueAtoi(String sValue) {
        long lValue = 0;
        // -1 means no point has been seen yet; after the point it counts the decimals kept.
        int iDecimals = -1;
        for (int i = 0; i < sValue.length(); i++) {
            char ch = sValue.charAt(i);
            // Only the first point is accepted; a second one is not a digit and makes the result
            // 0.
            if (ch == '.' && iDecimals < 0) {
                iDecimals = 0;
            } else if (ch < '0' || ch > '9') {
                return 0;
            } else if (iDecimals < 2) {
                lValue = lValue*10 + (ch - '0');
                if (iDecimals >= 0) {
                    iDecimals++;
                }
            }
        }
        // Scales up for the decimals that are missing: "2.5" kept one, so it is multiplied once to
        // 250; "100" had no point, so -1 becomes 0 and it is multiplied twice to 10000.
        for (iDecimals = Math.max(iDecimals, 0); iDecimals < 2; iDecimals++) {
            lValue *= 10;
        }
        return lValue;
    }
}
