/*
 * Opens the currency section through Phone and checks the form's layout: the info note first, then
 * the rates, then the converter fields. It types into each converter field and checks that the
 * other two are refilled in hundredths, where 100 dollars equal 805.00 in the currency and 2700.00
 * in roubles.
 */
package zennolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class CurrencyTest {
    ZennoLioData data;

    Form open() throws Exception {
        List menu = Phone.home();
        data = Phone.midlet.data;
        return (Form) Phone.select(menu, 3);
    }

    @Test
    public void typedDollarsConvert() throws Exception {
        Form form = open();
        // One info note plus six appended items.
        assertEquals(7, form.size());
        assertEquals(data.currencyInfo, ((StringItem) form.get(0)).getText());
        assertSame(data.CurrencyForDollar, form.get(1));
        assertSame(data.converterRub, form.get(6));
        Phone.edit(data.converterDollar, "100");
        assertEquals("805.00", data.converterCurrency.getString());
        assertEquals("2700.00", data.converterRub.getString());
        // The currency form is not a sight screen, so back lands on the main menu.
        assertSame(Phone.midlet.mainMenu, Phone.back(form));
    }

    @Test
    public void eachConverterFieldSetsTheOtherTwo() throws Exception {
        open();
        Phone.edit(data.converterCurrency, "805");
        assertEquals("100.00", data.converterDollar.getString());
        assertEquals("2700.00", data.converterRub.getString());
        Phone.edit(data.converterRub, "2700");
        assertEquals("805.00", data.converterCurrency.getString());
        assertEquals("100.00", data.converterDollar.getString());
        // An edited rate reaches ProcessCurrenyChanged and changes nothing.
        Phone.edit(data.CurrencyForDollar, "9.00");
        assertEquals("805.00", data.converterCurrency.getString());
        assertEquals("100.00", data.converterDollar.getString());
        // The rouble field keeps the "2700" typed into it above, since only the other fields are
        // rewritten with two decimals.
        assertEquals("2700", data.converterRub.getString());
        Phone.edit(data.converterDollar, "");
        // MakeValueAtoi reads an empty text as 0, so both other fields show zero.
        assertEquals("0.00", data.converterCurrency.getString());
        assertEquals("0.00", data.converterRub.getString());
    }
}
