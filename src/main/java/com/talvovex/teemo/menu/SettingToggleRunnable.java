package com.talvovex.teemo.menu;

class SettingToggleRunnable implements Runnable {
    final MainMenuScreen screen;

    SettingToggleRunnable(MainMenuScreen menuScreen) {
        this.screen = menuScreen;
    }

    @Override
    public void run() {
        if (screen.tableHidden) {
            screen.tableHidden = false;
            // Opening raises the table to the settings button's Y plus its height minus 10; e.g. Y
            // -5 and height 80 give 65.
            screen.moveTable(screen.buttonTable.getX(), screen.settingButton.getY()
                    + screen.settingButton.getHeight() - 10f);
        } else {
            // Closing drops the table to minus its height, which puts it fully off screen.
            screen.moveTable(screen.buttonTable.getX(), -screen.buttonTable.getHeight());
            screen.tableHidden = true;
        }
    }
}
