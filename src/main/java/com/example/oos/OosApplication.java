/*
 * Vaadin entry point: init sets the theme, creates the main window, makes its content fill it and
 * adds the menu bar.
 */
package com.example.oos;

import com.vaadin.Application;
import com.vaadin.ui.Window;

import view.ui.LotoMainMenu;

/**
 * Application's main class.
 */
public class OosApplication extends Application {

    @Override
    public void init() {
        setTheme("mytheme");
        setMainWindow(new Window("Realloto Application"));
        getMainWindow().getContent().setSizeFull();
        getMainWindow().getContent().addComponent(new LotoMainMenu());
      
    }

}
