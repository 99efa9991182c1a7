package com.velrenix.womensaree.activity;

/**
 * Runs on the UI thread once a module is installed: the activity opens what the module offers.
 */
class ModuleInstalledRunnable implements Runnable {
    final BaseActivity.ModuleInstallListener listener;
    final String moduleName;

    ModuleInstalledRunnable(BaseActivity.ModuleInstallListener listener, String moduleName) {
        this.listener = listener;
        this.moduleName = moduleName;
    }

    @Override
    public void run() {
        listener.activity().onItemSelected(moduleName);
    }
}
