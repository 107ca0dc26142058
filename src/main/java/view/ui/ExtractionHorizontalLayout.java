/*
 * Builds a panel that draws six distinct numbers in 1..49 and lets each one be nudged up or down.
 * The constructor puts a grid of action buttons on the left and, on the right, a stack of three
 * six-button rows: increment, number and decrement. Buttons at the same position in the three rows
 * share one index into nrs, nrButtons, incrementNrs and decrementNrs. Generate fills nrs and the
 * number captions. The increment and decrement listeners then move one entry through getNextValid,
 * which skips values already drawn, and redraw that caption.
 */
package view.ui;

import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.GridLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Layout;
import com.vaadin.ui.NativeButton;
import com.vaadin.ui.VerticalLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class ExtractionHorizontalLayout extends HorizontalLayout implements Layout {
    
    /**
     * Current drawn values. The list is empty until Generate is clicked. After that it always
     * holds six entries, and the value at index i is shown on nrButtons at index i.
     */
    List<Integer> nrs = new ArrayList<Integer>();
    List<NativeButton> nrButtons = new ArrayList<NativeButton>();
    /**
     * Filled in construction order, so a button's list position is the index the listeners act on.
     * They find that index by comparing the click source by identity.
     */
    List<NativeButton> incrementNrs = new ArrayList<NativeButton>();
    List<NativeButton> decrementNrs = new ArrayList<NativeButton>();
    
    public ExtractionHorizontalLayout() {
        super();
        setSizeFull();
        // The action grid is added first, so it sits at the left. The three number rows are built
        // here, before any click can happen, so every list the listeners read is complete by the
        // time they run.
        addComponent(generateGLayout());
        VerticalLayout extractionsVLayout = new VerticalLayout();
        extractionsVLayout.addComponent(incrementButtonsGLayout());
        extractionsVLayout.addComponent(numberButtonsGLayout());
        extractionsVLayout.addComponent(decrementButtonsGLayout());
        addComponent(extractionsVLayout);
        // Ratio 1 gives all spare width to the number stack, so the action grid keeps its natural
        // width.
        setExpandRatio(extractionsVLayout, 1);
    }
    
    private GridLayout generateGLayout() {
        // Three columns by two rows. Each button is placed by (column, row), and only the top-row
        // buttons are centred.
        GridLayout generateGridLayout = new GridLayout(3, 2);
        generateGridLayout.setHeight("100%");
        
        
        Button generateButton = new Button("Generate");
        generateButton.setWidth("100px");
        generateButton.addListener(new Button.ClickListener() {
            
            @Override
            public void buttonClick(Button.ClickEvent event) {
                Random r = new Random(System.currentTimeMillis());
                Set<Integer> set = new HashSet<Integer>();
                // The set drops duplicates, so drawing continues until there are six distinct
                // values, each in 1..49.
                while (set.size() < 6) {
                    set.add(r.nextInt(49) + 1);
                }
                // The list is cleared before refilling, so nrs holds exactly the six new values,
                // in the set's iteration order. Each value lands at the same index as the button
                // whose caption shows it.
                nrs.clear();
                int i = 0;
                for(Integer value: set){
                    nrs.add(value);
                    nrButtons.get(i).setCaption(value.toString());
                    i++;
                }
            }
        });
        generateGridLayout.addComponent(generateButton, 0, 0);
        generateGridLayout.setComponentAlignment(generateButton, Alignment.MIDDLE_CENTER);
        
        Button analyseButton = new Button("Analyse");
        analyseButton.setWidth("100px");
        generateGridLayout.addComponent(analyseButton, 0, 1);
        
        Button saveButton = new Button("Save");
        saveButton.setWidth("100px");
        generateGridLayout.addComponent(saveButton, 1, 0);
        generateGridLayout.setComponentAlignment(saveButton, Alignment.MIDDLE_CENTER);
        
        Button saveAllButton = new Button("Save all");
        saveAllButton.setWidth("100px");
        generateGridLayout.addComponent(saveAllButton, 1, 1);
        
        Button listSavedButton = new Button("List saved");
        listSavedButton.setWidth("100px");
        generateGridLayout.addComponent(listSavedButton, 2, 0);
        generateGridLayout.setComponentAlignment(listSavedButton, Alignment.MIDDLE_CENTER);
        
        Button listAllButton = new Button("List all ");
        listAllButton.setWidth("100px");
        generateGridLayout.addComponent(listAllButton, 2, 1);
        return generateGridLayout;
    }
    
    private GridLayout numberButtonsGLayout(){
        // Six cells in one row. addComponent without coordinates fills the next free cell, so the
        // buttons appear left to right in the same order they enter nrButtons.
        GridLayout numbersGridLayout = new GridLayout(6, 1);
        numbersGridLayout.setHeight("100%");
        
        NativeButton first = new NativeButton();
        nrButtons.add(first);
        first.setWidth("50px");
        first.setHeight("50px");
        numbersGridLayout.addComponent(first);
        
        NativeButton second = new NativeButton();
        nrButtons.add(second);
        second.setWidth("50px");
        second.setHeight("50px");
        numbersGridLayout.addComponent(second);
        
        NativeButton third = new NativeButton();
        nrButtons.add(third);
        third.setWidth("50px");
        third.setHeight("50px");
        numbersGridLayout.addComponent(third);
        
        NativeButton fourth = new NativeButton();
        nrButtons.add(fourth);
        fourth.setWidth("50px");
        fourth.setHeight("50px");
        numbersGridLayout.addComponent(fourth);
        
        NativeButton fifth = new NativeButton();
        nrButtons.add(fifth);
        fifth.setWidth("50px");
        fifth.setHeight("50px");
        numbersGridLayout.addComponent(fifth);
        
        NativeButton sixth = new NativeButton();
        nrButtons.add(sixth);
        sixth.setWidth("50px");
        sixth.setHeight("50px");
        numbersGridLayout.addComponent(sixth);
        return numbersGridLayout;
    }

    private GridLayout incrementButtonsGLayout(){
        // A row of six 20px buttons above the numbers. Each button gets its own listener instance,
        // which works out the button's index from the click source.
        GridLayout increaseButtonsLayout = new GridLayout(6, 1);
        
        NativeButton plusNr1 = new NativeButton();
        incrementNrs.add(plusNr1);
        plusNr1.addListener(new IncrementButtonsClickListener());
        plusNr1.setWidth("50px");
        plusNr1.setHeight("20px");
        increaseButtonsLayout.addComponent(plusNr1);
        
        NativeButton plusNr2 = new NativeButton();
        incrementNrs.add(plusNr2);
        plusNr2.addListener(new IncrementButtonsClickListener());
        plusNr2.setWidth("50px");
        plusNr2.setHeight("20px");
        increaseButtonsLayout.addComponent(plusNr2);
        
        NativeButton plusNr3 = new NativeButton();
        incrementNrs.add(plusNr3);
        plusNr3.addListener(new IncrementButtonsClickListener());
        plusNr3.setWidth("50px");
        plusNr3.setHeight("20px");
        increaseButtonsLayout.addComponent(plusNr3);
        
        NativeButton plusNr4 = new NativeButton();
        incrementNrs.add(plusNr4);
        plusNr4.addListener(new IncrementButtonsClickListener());
        plusNr4.setWidth("50px");
        plusNr4.setHeight("20px");
        increaseButtonsLayout.addComponent(plusNr4);
        
        NativeButton plusNr5 = new NativeButton();
        incrementNrs.add(plusNr5);
        plusNr5.addListener(new IncrementButtonsClickListener());
        plusNr5.setWidth("50px");
        plusNr5.setHeight("20px");
        increaseButtonsLayout.addComponent(plusNr5);
        
        NativeButton plusNr6 = new NativeButton();
        incrementNrs.add(plusNr6);
        plusNr6.addListener(new IncrementButtonsClickListener());
        plusNr6.setWidth("50px");
        plusNr6.setHeight("20px");
        increaseButtonsLayout.addComponent(plusNr6);    
        return increaseButtonsLayout;
    }
    
    private GridLayout decrementButtonsGLayout(){
        // Built the same way as the increment row and placed below the numbers. Each button lowers
        // the value at its own index.
        GridLayout decrementButtonsLayout = new GridLayout(6, 1);
        
        NativeButton minusNr1 = new NativeButton();
        decrementNrs.add(minusNr1);
        minusNr1.addListener(new DecrementButtonsClickListener());
        minusNr1.setWidth("50px");
        minusNr1.setHeight("20px");
        decrementButtonsLayout.addComponent(minusNr1);
        
        NativeButton minusNr2 = new NativeButton();
        decrementNrs.add(minusNr2);
        minusNr2.addListener(new DecrementButtonsClickListener());
        minusNr2.setWidth("50px");
        minusNr2.setHeight("20px");
        decrementButtonsLayout.addComponent(minusNr2);
        
        NativeButton minusNr3 = new NativeButton();
        decrementNrs.add(minusNr3);
        minusNr3.addListener(new DecrementButtonsClickListener());
        minusNr3.setWidth("50px");
        minusNr3.setHeight("20px");
        decrementButtonsLayout.addComponent(minusNr3);
        
        NativeButton minusNr4 = new NativeButton();
        decrementNrs.add(minusNr4);
        minusNr4.addListener(new DecrementButtonsClickListener());
        minusNr4.setWidth("50px");
        minusNr4.setHeight("20px");
        decrementButtonsLayout.addComponent(minusNr4);
        
        NativeButton minusNr5 = new NativeButton();
        decrementNrs.add(minusNr5);
        minusNr5.addListener(new DecrementButtonsClickListener());
        minusNr5.setWidth("50px");
        minusNr5.setHeight("20px");
        decrementButtonsLayout.addComponent(minusNr5);
        
        NativeButton minusNr6 = new NativeButton();
        decrementNrs.add(minusNr6);
        minusNr6.addListener(new DecrementButtonsClickListener());
        minusNr6.setWidth("50px");
        minusNr6.setHeight("20px");
        decrementButtonsLayout.addComponent(minusNr6);
        
        return decrementButtonsLayout;
    }
    
    /**
     * Handles a click on any increment button. It finds the button's position by identity against
     * incrementNrs, asks getNextValid for the next free value above the current one, then redraws
     * that number's caption.
     */
    private class IncrementButtonsClickListener implements Button.ClickListener {
        @Override
        public void buttonClick(Button.ClickEvent event) {
            NativeButton nativeButton = (NativeButton) event.getSource();
            // Before Generate, nrs is empty, so nrs.get throws IndexOutOfBoundsException. The
            // exception is caught and printed, and nothing changes.
            try {
            if(nativeButton == incrementNrs.get(0)){
                getNextValid(nrs.get(0)+1, 0);
                nrButtons.get(0).setCaption(nrs.get(0).toString());
            } else if(nativeButton == incrementNrs.get(1)){
                getNextValid(nrs.get(1)+1, 1);
                nrButtons.get(1).setCaption(nrs.get(1).toString());
            } else if(nativeButton == incrementNrs.get(2)){
                getNextValid(nrs.get(2)+1, 2);
                nrButtons.get(2).setCaption(nrs.get(2).toString());
            } else if(nativeButton == incrementNrs.get(3)){
                getNextValid(nrs.get(3)+1, 3);
                nrButtons.get(3).setCaption(nrs.get(3).toString());
            } else if(nativeButton == incrementNrs.get(4)){
                getNextValid(nrs.get(4)+1, 4);
                nrButtons.get(4).setCaption(nrs.get(4).toString());
            } else if(nativeButton == incrementNrs.get(5)){
                getNextValid(nrs.get(5)+1, 5);
                nrButtons.get(5).setCaption(nrs.get(5).toString());
            }
            } catch  (IndexOutOfBoundsException e){
                e.printStackTrace();
            }
        }       
    }

    /**
     * Works like the increment listener but passes the value minus one, so getNextValid searches
     * downward. A number at 1 stays at 1, because 0 is out of range.
     */
    private class DecrementButtonsClickListener implements Button.ClickListener {
        @Override
        public void buttonClick(Button.ClickEvent event) {
            NativeButton nativeButton = (NativeButton) event.getSource();
            try {
            if(nativeButton == decrementNrs.get(0)){
                getNextValid(nrs.get(0)-1, 0);
                nrButtons.get(0).setCaption(nrs.get(0).toString());
            } else if(nativeButton == decrementNrs.get(1)){
                getNextValid(nrs.get(1)-1, 1);
                nrButtons.get(1).setCaption(nrs.get(1).toString());
            } else if(nativeButton == decrementNrs.get(2)){
                getNextValid(nrs.get(2)-1, 2);
                nrButtons.get(2).setCaption(nrs.get(2).toString());
            } else if(nativeButton == decrementNrs.get(3)){
                getNextValid(nrs.get(3)-1, 3);
                nrButtons.get(3).setCaption(nrs.get(3).toString());
            } else if(nativeButton == decrementNrs.get(4)){
                getNextValid(nrs.get(4)-1, 4);
                nrButtons.get(4).setCaption(nrs.get(4).toString());
            } else if(nativeButton == decrementNrs.get(5)){
                getNextValid(nrs.get(5)-1, 5);
                nrButtons.get(5).setCaption(nrs.get(5).toString());
            }
            } catch  (IndexOutOfBoundsException e){
                e.printStackTrace();
            }
        }       
    }
    

    // Moves the number at index to the nearest unused value in 1..49, keeping it if none is found
    private void getNextValid(Integer next, Integer index){
        // The direction comes from comparing the candidate with the current value. A larger
        // candidate means increment was pressed, so the worker searches upward.
        boolean increasing = false;
        if(next > nrs.get(index)){
            increasing = true;
        }
       // Worked example: with nrs = [5, 6, 7, 20, 30, 40], incrementing index 0 passes 6. Both 6
       // and 7 are taken, so the worker returns 8 and nrs[0] becomes 8.
       next  = getNextValidWorker(next, increasing);
       // The worker returns 0 or 50 when it runs off the range. For example, incrementing 48 while
       // 49 is taken yields 50, so the stored value is left unchanged.
       if(next < 50 && next > 0)
       {
           nrs.set(index, next);
       }
    }
    
    /**
     * Recursively steps past every value already in nrs, one step at a time in the given
     * direction. It returns the first free value, or the first value outside 1..49. The value
     * being moved is never matched, because the search starts one step away from it and keeps
     * moving further off.
     */
    private Integer getNextValidWorker(Integer i, boolean increasing) {
        // used by both listeners
        if(i < 50 && i > 0){    
            for(Integer nr : nrs){
                // On a hit, the candidate steps once and the method recurses, so the new candidate
                // is checked against the whole list again. The depth is bounded because stepping
                // stops once the candidate leaves 1..49.
                if(nr == i){
                    if(increasing){
                        i++;
                    } else {
                        i--;
                    }
                    i = getNextValidWorker(i, increasing);
                }
            }
        } else {
            // A candidate of 0 or 50 ends the search here, and getNextValid then rejects it.
            return i;
        }
        return i;
    }
}
