/*
 * Top-level menu bar holding New Prognosis, Save and Exit, with disabled " | " items between them
 * as separators. New Prognosis opens a submenu with Hybrid and Full auto. A single command object
 * serves both Hybrid and Exit and tells them apart by item identity.
 */
package view.ui;

import com.vaadin.ui.Component;
import com.vaadin.ui.Layout;
import com.vaadin.ui.MenuBar;
import com.vaadin.ui.VerticalLayout;

import java.util.Iterator;

public class LotoMainMenu extends MenuBar{
    
    private MenuItem newPrognosis;
    
    private MenuItem hybrid;
    
    private MenuItem fullAuto;

    private MenuItem save;
    
    private MenuItem exit;
    
    public LotoMainMenu(){
        super();
        setSizeUndefined();
        newPrognosis = addItem("New Prognosis", null);
        addItem(" | ", null).setEnabled(false);
        save = addItem("Save", null);
        addItem(" | ", null).setEnabled(false);
        // hybridCommand is set by a field initializer, which runs before this constructor body, so
        // it is already non-null here even though it is declared below.
        exit = addItem("Exit", hybridCommand);

        hybrid = newPrognosis.addItem("Hybrid", hybridCommand);    
        fullAuto  =newPrognosis.addItem("Full auto", null); 
    }
    
    private MenuBar.Command hybridCommand = new MenuBar.Command() {
        public void menuSelected(MenuItem selectedItem) {
            getWindow().showNotification("Action " + selectedItem.getText());
            if (selectedItem == hybrid && selectedItem.getParent() == newPrognosis) {
                Layout extractionLayout = new ExtractionHorizontalLayout();
                
                // replace an existing extraction layout, if any
                Iterator<Component> i = getApplication().getMainWindow().getContent().getComponentIterator();
                while(i.hasNext()){
                    Component c = i.next();
                    if(c.getClass().equals(ExtractionHorizontalLayout.class)){
                        getApplication().getMainWindow().getContent().removeComponent(c);
                        // The loop stops after the first match, so at most one layout is removed
                        // and the iterator is not used after the content changes.
                        break;
                    }
                }
                // The new layout is given expand ratio 1 so it fills the space under the menu. The
                // cast relies on the window content being a VerticalLayout.
                getApplication().getMainWindow().getContent().addComponent(extractionLayout);
                ((VerticalLayout)getApplication().getMainWindow().getContent()).setExpandRatio(extractionLayout, 1);
            }
            if (selectedItem == exit) {
                getApplication().close();
            }
            
        }
    };
    
}
