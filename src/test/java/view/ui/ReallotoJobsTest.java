/*
 * Drives the lottery application through its user interface inside the test JVM, with no browser.
 * Each test starts a fresh OosApplication and takes the main menu from index 0 of the main
 * window's content. The test then fires menu commands and button clicks directly. The helpers
 * chain together: item finds a menu entry by its text, select runs that entry's command, and
 * hybrid uses both to open the Hybrid extraction layout. withNumbers also seeds that layout's
 * number list, so the step buttons can be checked against known values. Assertions read the
 * layout's fields nrs, nrButtons, incrementNrs and decrementNrs directly.
 */
package view.ui;

import static org.junit.Assert.*;

import com.example.oos.OosApplication;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.ComponentContainer;
import com.vaadin.ui.MenuBar.MenuItem;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

/**
 * The application's jobs, run as OosApplication joins its components: start, the menu items and the
 * extraction layout's buttons.
 */
public class ReallotoJobsTest {

    private OosApplication app;
    private LotoMainMenu menu;

    @Before
    public void start() throws Exception {
        app = new OosApplication();
        app.start(new URL("http://localhost:8080/"), new Properties(), null);
        // The cast assumes the menu is the first child of the window content;
        // startOpensTheWindowWithTheMenu checks that it is the only child.
        menu = (LotoMainMenu) content().get(0);
    }

    private List<Component> content() {
        List<Component> components = new ArrayList<Component>();
        // The main window's children are copied into a list so tests can compare their order and
        // count; the cast requires the content to be a ComponentContainer.
        Iterator<Component> i = ((ComponentContainer) app.getMainWindow().getContent()).getComponentIterator();
        while (i.hasNext()) {
            components.add(i.next());
        }
        return components;
    }

    private MenuItem item(List<MenuItem> items, String text) {
        for (MenuItem item : items) {
            if (item.getText().equals(text)) {
                return item;
            }
        }
        // A missing entry fails the test with the entry's text, rather than with a null value
        // failing later.
        throw new AssertionError("no menu item " + text);
    }

    private void select(MenuItem item) {
        item.getCommand().menuSelected(item);
    }

    private ExtractionHorizontalLayout hybrid() {
        select(item(item(menu.getItems(), "New Prognosis").getChildren(), "Hybrid"));
        // The extraction layout is expected in the slot right after the menu; selecting Hybrid
        // again replaces it rather than adding a second layout.
        return (ExtractionHorizontalLayout) content().get(1);
    }

    private ExtractionHorizontalLayout withNumbers(Integer... nrs) {
        ExtractionHorizontalLayout layout = hybrid();
        // Only nrs is seeded, so the number button captions stay unset until a step button updates
        // them.
        layout.nrs.addAll(Arrays.asList(nrs));
        return layout;
    }

    @Test
    public void startOpensTheWindowWithTheMenu() {
        assertTrue(app.isRunning());
        assertEquals("Realloto Application", app.getMainWindow().getCaption());
        assertEquals("mytheme", app.getTheme());
        assertEquals(1, content().size());
        List<String> texts = new ArrayList<String>();
        for (MenuItem item : menu.getItems()) {
            if (item.isEnabled()) {
                texts.add(item.getText());
            }
        }
        assertEquals(Arrays.asList("New Prognosis", "Save", "Exit"), texts);
    }

    @Test
    public void hybridPlacesOneExtractionLayoutUnderTheMenu() {
        ExtractionHorizontalLayout first = hybrid();
        ExtractionHorizontalLayout second = hybrid();
        assertNotSame(first, second);
        assertEquals(Arrays.asList(menu, second), content());
    }

    @Test
    public void generateShowsSixDistinctNumbers() throws InterruptedException {
        ExtractionHorizontalLayout layout = hybrid();
        // The generate button is taken as the first child of the layout's first component.
        Button generate = (Button) ((ComponentContainer) layout.getComponent(0)).getComponentIterator().next();
        generate.click();
        Set<Integer> distinct = new HashSet<Integer>(layout.nrs);
        assertEquals(6, distinct.size());
        for (int i = 0; i < 6; i++) {
            int nr = layout.nrs.get(i);
            assertTrue(nr >= 1 && nr <= 49);
            assertEquals(String.valueOf(nr), layout.nrButtons.get(i).getCaption());
        }
        // 49 is drawn as well; a click in a new millisecond draws afresh.
        for (int click = 0; click < 200 && !layout.nrs.contains(49); click++) {
            Thread.sleep(1);
            generate.click();
        }
        assertTrue(layout.nrs.contains(49));
    }

    @Test
    public void stepButtonsMoveToTheNearestUnusedNumber() {
        ExtractionHorizontalLayout layout = withNumbers(5, 6, 7, 20, 30, 40);
        layout.incrementNrs.get(0).click();
        layout.decrementNrs.get(2).click();
        // Incrementing 5 skips 6 and 7, which are in use, and lands on 8. Decrementing 7 then
        // skips 6 and lands on 5, which the first step freed.
        assertEquals(Arrays.asList(8, 6, 5, 20, 30, 40), layout.nrs);
        assertEquals("8", layout.nrButtons.get(0).getCaption());
        assertEquals("5", layout.nrButtons.get(2).getCaption());
    }

    @Test
    public void stepsOutsideOneToFortyNineKeepTheNumber() {
        ExtractionHorizontalLayout layout = withNumbers(1, 47, 48, 49, 10, 20);
        layout.decrementNrs.get(0).click();
        layout.incrementNrs.get(1).click();
        // Below 1 there is nothing left. Above 47, the numbers 48 and 49 are taken and 50 is out
        // of range, so both values stay the same.
        assertEquals(Arrays.asList(1, 47, 48, 49, 10, 20), layout.nrs);
    }

    @Test
    public void stepBeforeGenerateChangesNothing() {
        ExtractionHorizontalLayout layout = hybrid();
        layout.incrementNrs.get(0).click();
        layout.decrementNrs.get(5).click();
        assertTrue(layout.nrs.isEmpty());
        // With nrs empty, the step buttons do nothing and the first caption is still null.
        assertNull(layout.nrButtons.get(0).getCaption());
    }

    @Test
    public void exitClosesTheApplication() {
        select(item(menu.getItems(), "Exit"));
        assertFalse(app.isRunning());
    }
}
