/*
 * Walks the cities section from the city list to a sights list and a sight form, then checks each
 * back step. The checks use row texts, form items and the row-to-sight mapping. The price and
 * general-note forms must each show all of their notes in order. assertSame on each back step
 * proves that commandAction returns the stored screen objects and does not build new ones.
 */
package zennolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class GuideScreensTest {
    @Test
    public void citiesListTheirOwnSights() throws Exception {
        List menu = Phone.home();
        ZennoLioData data = Phone.midlet.data;
        List cities = (List) Phone.select(menu, 0);
        Phone.assertRows(cities, new String[] {"Пекин", "Сиань", "Тибет", "Гонконг", "Шанхай", "Гуанчжоу"});

        // Each city choice builds a new sights list titled with the city's name.
        List beijing = (List) Phone.select(cities, 0);
        assertEquals("Пекин", beijing.getTitle());
        Phone.assertRows(beijing, new String[] {"О городе", "Музеи", "Рынки"});
        Form museums = (Form) Phone.select(beijing, 1);
        assertEquals("Музеи", museums.getTitle());
        assertEquals(2, museums.size());
        // The museum sight has an image, so the image comes first and the description second.
        assertTrue(museums.get(0) instanceof ImageItem);
        assertEquals(data.sightDescs[1], ((StringItem) museums.get(1)).getText());
        assertSame(beijing, Phone.back(museums));
        Form about = (Form) Phone.select(beijing, 0);
        // The city sight has no image, so only its description is shown.
        assertEquals(1, about.size());
        assertEquals(data.sightDescs[0], ((StringItem) about.get(0)).getText());
        assertSame(beijing, Phone.back(about));
        assertSame(cities, Phone.back(beijing));

        // Choosing Xian replaces sightsList, and its single row maps to sight 3, not to row number
        // 0.
        List xian = (List) Phone.select(cities, 1);
        Phone.assertRows(xian, new String[] {"О городе"});
        Form xianAbout = (Form) Phone.select(xian, 0);
        assertEquals(data.sightDescs[3], ((StringItem) xianAbout.get(0)).getText());
        assertSame(xian, Phone.back(xianAbout));
        assertSame(cities, Phone.back(xian));
        assertSame(menu, Phone.back(cities));
    }

    @Test
    public void pricesAndGeneralNotesShowEveryNote() throws Exception {
        List menu = Phone.home();
        ZennoLioData data = Phone.midlet.data;
        Form prices = (Form) Phone.select(menu, 1);
        // Four price notes, each a StringItem in the order of priceInfo.
        assertEquals(4, prices.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(data.priceInfo[i], ((StringItem) prices.get(i)).getText());
        }
        assertSame(menu, Phone.back(prices));
        Form common = (Form) Phone.select(menu, 2);
        assertEquals(7, common.size());
        for (int i = 0; i < 7; i++) {
            assertEquals(data.commonInfo[i], ((StringItem) common.get(i)).getText());
        }
        assertSame(menu, Phone.back(common));
    }
}
