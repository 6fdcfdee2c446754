package com.lannetro.worddial;

//This thread calls MainPanel's load() method

public class LoadingThread extends Thread {
    private MainPanel mainPanel; //Maintain a reference to the MainPanel so we can call load()

    public LoadingThread(MainPanel mainPanel) {
        super();
        this.mainPanel = mainPanel;
    }

    @Override
    public void run() {
        // Runs load() off the UI thread so the loading screen can keep animating.
        mainPanel.load();
    }

}
