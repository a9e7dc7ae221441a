/*
 * Checks that the start screen shows the country title and the four section rows. It then checks
 * that MakeValueItoa and MakeValueAtoi turn amounts held in hundredths into text and back. Digits
 * past the second decimal are dropped, and empty or non-numeric text gives 0.
 */
package zennolio;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.List;

import org.junit.Test;

public class ZennoLioTest {
    @Test
    public void startShowsMainMenuWithSections() throws Exception {
        Phone.start();
        // Reads the recorded start screen, not the current one, so the check holds whichever test
        // ran first.
        List menu = (List) Phone.firstScreen;
        assertEquals("Китай", menu.getTitle());
        Phone.assertRows(menu, new String[] {"Города", "Цены", "Общие сведения", "Валюта"});
    }

    @Test
    public void amountsCarryAFactorOf100() throws Exception {
        ZennoLio midlet = Phone.start();
        assertEquals("8.05", midlet.MakeValueItoa(805));
        assertEquals("0.29", midlet.MakeValueItoa(29));
        assertEquals("27.00", midlet.MakeValueItoa(2700));
        assertEquals("0.00", midlet.MakeValueItoa(0));
        assertEquals(805, midlet.MakeValueAtoi("8.05"));
        assertEquals(10000, midlet.MakeValueAtoi("100"));
        assertEquals(250, midlet.MakeValueAtoi("2.5"));
        // The third decimal is dropped, not rounded.
        assertEquals(812, midlet.MakeValueAtoi("8.129"));
        assertEquals(0, midlet.MakeValueAtoi(""));
        assertEquals(0, midlet.MakeValueAtoi("abc"));
        // The second point is not a digit, so the whole text gives 0.
        assertEquals(0, midlet.MakeValueAtoi("1.2.3"));
        // The rate fields exist only when every text fit their 12 characters.
        assertEquals("0.29", midlet.data.CurrencyForRub.getString());
        assertEquals("27.00", midlet.data.RubForDollar.getString());
    }
}
